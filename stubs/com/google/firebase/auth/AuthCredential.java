// Stand-in for Firebase Authentication's AuthCredential (com.google.firebase:firebase-auth, not served here): what
// EmailAuthProvider (e-mail and password) or GoogleAuthProvider (the e-mail and name read from the id token) hands
// to the FirebaseAuth stand-in.
package com.google.firebase.auth;

/**
 * Unlike Firebase's abstract AuthCredential, this one has no public getProvider().
 */
public class AuthCredential {

    final String provider;
    final String email;
    final String password;
    final String displayName;

    AuthCredential(String provider, String email, String password, String displayName) {
        this.provider = provider;
        this.email = email;
        this.password = password;
        this.displayName = displayName;
    }
}
