// A stand-in for Firebase Realtime Database's DataSnapshot, kept in the process: the data at one place
// of the in-process tree (LocalTree) as it was when the snapshot was taken.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object node;
    private final boolean byValue;

    DataSnapshot(DatabaseReference ref, Object node, boolean byValue) {
        this.ref = ref;
        this.node = node;
        this.byValue = byValue;
    }

    public boolean exists() {
        return node != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    /** String, Long, Double, Boolean, Map<String, Object>, List<Object> or null. */
    public Object getValue() {
        return LocalTree.toPlain(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return LocalTree.convert(node, valueType);
    }

    public DataSnapshot child(String path) {
        // Keys holding . # $ [ or ] pass here; Firebase throws DatabaseException for such a path.
        return new DataSnapshot(ref.child(path), LocalTree.get(node, LocalTree.join(Collections.emptyList(), path)), false);
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    /** In key order, or in the order of their values when read through orderByValue(). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : LocalTree.keys(node, byValue)) {
            children.add(child(key));
        }
        return children;
    }
}
