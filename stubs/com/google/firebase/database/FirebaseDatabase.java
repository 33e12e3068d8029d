// A stand-in for Firebase Realtime Database's FirebaseDatabase, kept in the process: the app's server
// can't be had, so every reference reads and writes one tree of values held in this process (LocalTree),
// which starts from the seed file stubs/firebase-database-seed.json.
package com.google.firebase.database;

import java.util.Collections;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.emptyList());
    }

    /** path may walk several levels ("brain_test/cur"). */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
