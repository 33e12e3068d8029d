// Stand-in for Firebase Authentication's FirebaseAuthException (com.google.firebase:firebase-auth, not served here):
// the failure of a FirebaseAuth stand-in task, with Firebase's message.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    /**
     * Firebase's exception also carries getErrorCode(); this one has none.
     */
    FirebaseAuthException(String detailMessage) {
        super(detailMessage);
    }
}
