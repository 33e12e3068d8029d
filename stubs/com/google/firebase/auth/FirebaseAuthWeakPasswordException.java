// Stand-in for Firebase Authentication's FirebaseAuthWeakPasswordException (com.google.firebase:firebase-auth, not
// served here): a new password under 6 characters.
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {

    public FirebaseAuthWeakPasswordException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
