// A stand-in for Firebase Realtime Database's Query, kept in the process: reads of the in-process tree
// (LocalTree), with listeners called back on the main looper, never inside the call.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final List<String> path;
    final boolean byValue;

    Query(List<String> path, boolean byValue) {
        this.path = path;
        this.byValue = byValue;
    }

    /** The same data, its children given in the order of their values. */
    public Query orderByValue() {
        return new Query(path, true);
    }

    /** Posts the data as it is now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(path), LocalTree.get(path), byValue);
        // Only onDataChange is ever called here, while Firebase calls onCancelled when a read is
        // denied.
        LocalTree.post(() -> listener.onDataChange(snapshot));
    }
}
