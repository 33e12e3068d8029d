// Stand-in for Firebase Authentication's UserInfo (com.google.firebase:firebase-auth, not served here): one entry of
// FirebaseUser.getProviderData(), telling which provider ("firebase", "password", "google.com") it stands for.
package com.google.firebase.auth;

public interface UserInfo {

    /**
     * Firebase's UserInfo also has getUid, getEmail and other getters.
     */
    String getProviderId();
}
