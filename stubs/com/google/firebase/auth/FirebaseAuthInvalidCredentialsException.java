// Stand-in for Firebase Authentication's FirebaseAuthInvalidCredentialsException (com.google.firebase:firebase-auth,
// not served here): a badly formatted e-mail, a wrong password or a malformed credential.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {

    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
