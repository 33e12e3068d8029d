// Stand-in for Firebase Authentication's FirebaseUser (com.google.firebase:firebase-auth, not served here): a user
// of the in-process FirebaseAuth stand-in. An anonymous user has a uid and no providers; linking a credential
// gives it an e-mail ("password" or "google.com" provider) under the same uid.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseUser {

    private final String uid;
    String email;
    String password;
    String displayName;
    final List<String> providers = new ArrayList<>();

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isAnonymous() {
        return providers.isEmpty();
    }

    /** "firebase" first, then one entry per linked provider ("password", "google.com"). */
    public List<? extends UserInfo> getProviderData() {
        List<UserInfo> data = new ArrayList<>();
        data.add(() -> "firebase");
        for (String provider : providers) {
            data.add(() -> provider);
        }
        return data;
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return FirebaseAuth.getInstance().link(this, credential);
    }

    public Task<Void> reauthenticate(AuthCredential credential) {
        return FirebaseAuth.getInstance().reauthenticate(this, credential);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        // A request built without setDisplayName clears the name here; Firebase leaves the name as
        // it was.
        displayName = request.displayName;
        return Tasks.forResult(null);
    }

    /** Removes the account and, if this is the current user, signs out. */
    public Task<Void> delete() {
        return FirebaseAuth.getInstance().delete(this);
    }
}
