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

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    /** Called now and again after each later write that changes the data here. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        LocalTree.watch(this, listener);
        deliver(listener);
        return listener;
    }

    /** Posts the data as it is now. */
    void deliver(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(path), LocalTree.get(path), byValue);
        LocalTree.post(() -> listener.onDataChange(snapshot));
    }
}
