// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth, not served here; a sign-in service is not
// rebuilt): a plain stand-in. GoogleSignInClient.getSignInIntent() gives an Intent with the stand-in's own action
// GoogleSignInClient.ACTION_SIGN_IN, which nothing on this machine answers; whoever handles it answers with a
// result Intent carrying the account as the String extras "email" and "displayName" (optional).
// getSignedInAccountFromIntent reads that result: an account (its id token made by GoogleSignInAccount), or a
// failed Task with ApiException: status 12501 (SIGN_IN_CANCELLED) when there is no result Intent, 12500
// (SIGN_IN_FAILED) when the result holds no "email".
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private static final int SIGN_IN_FAILED = 12500;
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // The activity and options are ignored here. The real client builds its sign-in request
        // from the options, such as whether an id token or email is asked for.
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        String email = data.getStringExtra("email");
        if (email == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_FAILED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(email, data.getStringExtra("displayName")));
    }
}
