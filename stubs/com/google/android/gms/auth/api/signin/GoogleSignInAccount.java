// Stand-in for Google Sign-In's GoogleSignInAccount (com.google.android.gms:play-services-auth, not served here):
// the account from the sign-in result (see GoogleSignIn). Its id token is an unsigned JWT
// ("<header>.<payload>.", base64url) whose payload holds "email" and, if given, "name"; the Firebase Auth
// stand-in's GoogleAuthProvider reads them back.
package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GoogleSignInAccount {

    private final String idToken;

    GoogleSignInAccount(String email, String displayName) {
        Map<String, String> claims = new HashMap<>();
        claims.put("email", email);
        if (displayName != null) {
            claims.put("name", displayName);
        }
        idToken = base64url("{\"alg\":\"none\"}") + "." + base64url(new JSONObject(claims).toString()) + ".";
    }

    private static String base64url(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * This stub always returns a token. The real account gives null unless the sign-in options
     * asked for an id token.
     */
    public String getIdToken() {
        return idToken;
    }
}
