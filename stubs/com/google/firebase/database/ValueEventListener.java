// A stand-in for Firebase Realtime Database's ValueEventListener, kept in the process: called back on
// the main looper with the data of the in-process tree.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
