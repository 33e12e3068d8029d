// Stand-in for Firebase Authentication's FirebaseAuthUserCollisionException (com.google.firebase:firebase-auth, not
// served here): the e-mail is already in use by another account.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {

    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
