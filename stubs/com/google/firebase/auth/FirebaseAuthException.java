// Stand-in for Firebase Authentication's FirebaseAuthException (com.google.firebase:firebase-auth, not served here):
// the failure of a FirebaseAuth stand-in task, with Firebase's error code and message.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
