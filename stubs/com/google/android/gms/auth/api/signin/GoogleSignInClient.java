// Stand-in for Google Sign-In's GoogleSignInClient (com.google.android.gms:play-services-auth, not served here):
// its sign-in Intent has the stand-in's own action, which nothing on this machine answers (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.STAND_IN_SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
