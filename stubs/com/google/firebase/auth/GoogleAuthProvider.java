// Stand-in for Firebase Authentication's GoogleAuthProvider (com.google.firebase:firebase-auth, not served here):
// makes a Google credential from the id token of the Google Sign-In stand-in, an unsigned JWT
// ("<header>.<payload>.", base64url) whose payload holds "email" and, if known, "name". A token that does not
// read so gives a credential without an e-mail, which the FirebaseAuth stand-in refuses as malformed.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        String email = null;
        String name = null;
        try {
            // Firebase passes the token on unread for its server to check; this stub reads the
            // e-mail and name from the payload itself.
            JSONObject claims = new JSONObject(new String(
                    Base64.decode(idToken.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            email = claims.getString("email").toLowerCase(Locale.ROOT);
            name = claims.has("name") ? claims.getString("name") : null;
        } catch (Exception e) {
            // not a token of the stand-in: no e-mail
        }
        return new AuthCredential("google.com", email, null, name);
    }
}
