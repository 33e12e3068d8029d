// Stand-in for Firebase Authentication's FirebaseAuthInvalidUserException (com.google.firebase:firebase-auth, not
// served here): no account for the e-mail, or a credential of another user than the one signed in.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {

    public FirebaseAuthInvalidUserException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
