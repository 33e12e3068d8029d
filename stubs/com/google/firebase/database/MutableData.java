// A stand-in for Firebase Realtime Database's MutableData, kept in the process: a transaction's own
// copy of the data, changed by doTransaction and written to the in-process tree if it succeeds.
package com.google.firebase.database;

import java.util.List;

public class MutableData {

    /** The transaction's whole value, shared with the MutableData of its children. */
    private final Object[] root;
    private final List<String> path;

    MutableData(Object[] root, List<String> path) {
        this.root = root;
        this.path = path;
    }

    Object node() {
        return LocalTree.get(root[0], path);
    }

    public <T> T getValue(Class<T> valueType) {
        return LocalTree.convert(node(), valueType);
    }

    public void setValue(Object value) {
        root[0] = LocalTree.put(root[0], path, 0, LocalTree.toTree(value));
    }

    public MutableData child(String path) {
        return new MutableData(root, LocalTree.join(this.path, path));
    }
}
