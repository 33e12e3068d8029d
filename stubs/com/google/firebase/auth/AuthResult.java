// Stand-in for Firebase Authentication's AuthResult (com.google.firebase:firebase-auth, not served here): the result
// of a sign-in, create or link task of the FirebaseAuth stand-in.
package com.google.firebase.auth;

public interface AuthResult {

    /**
     * Firebase's AuthResult also has getAdditionalUserInfo and getCredential.
     */
    FirebaseUser getUser();
}
