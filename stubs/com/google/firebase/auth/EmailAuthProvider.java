// Stand-in for Firebase Authentication's EmailAuthProvider (com.google.firebase:firebase-auth, not served here):
// makes e-mail and password credentials for the FirebaseAuth stand-in. E-mails are kept in lower case, as Firebase
// treats them.
package com.google.firebase.auth;

import java.util.Locale;

public class EmailAuthProvider {

    static final String PROVIDER_ID = "password";

    public static AuthCredential getCredential(String email, String password) {
        return new AuthCredential(PROVIDER_ID, email.toLowerCase(Locale.ROOT), password, null);
    }
}
