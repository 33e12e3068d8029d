/*
 * Declares the lookup, navigation, iteration and update operations of an ordered map, and
 * implementations supply the storage. Updates return a SortedMapBase, so callers must keep the
 * returned map to see a change.
 */
package app.treemap;

import java.util.Comparator;
import java.util.Iterator;

/**
 * An immutable map kept in key order: put and remove return a new map and leave this one as it
 * is. Its iterators yield Map.Entry values.
 */
public abstract class SortedMapBase implements Iterable {

    public abstract boolean containsKey(Object key);

    public abstract Object get(Object key);

    public abstract int size();

    public abstract boolean isEmpty();

    public abstract Comparator comparator();

    public abstract Object firstKey();

    public abstract Object lastKey();

    /** The key just before the given key, which must be in the map; null for the first key. */
    public abstract Object lowerKey(Object key);

    /**
     * The iterator is raw, so each entry needs a cast to Map.Entry.
     */
    @Override
    public abstract Iterator iterator();

    public abstract Iterator descendingIterator();

    /** Calls the visitor with each entry in key order. */
    public abstract void visitNodes(TreeNode.NodeVisitor visitor);

    public abstract SortedMapBase put(Object key, Object value);

    public abstract SortedMapBase remove(Object key);
}
