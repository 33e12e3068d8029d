/*
 * Declares the node operations that MutableNode and EmptyNode share, so tree code can recurse into
 * any child, empty or not, through one type.
 */
package app.treemap;

import java.util.Comparator;

/**
 * A node of ImmutableTreeMap's left-leaning red-black tree. An EmptyNode stands for every missing
 * child. insert, remove and copy build new nodes along the changed path and share the rest.
 */
public interface TreeNode {

    enum NodeColor { RED, BLACK }

    /** Receives the entries of a tree in key order. */
    interface NodeVisitor {
        void visitEntry(Object key, Object value);
    }

    /** A copy of this node; each null argument keeps this node's own key, value, color or child. */
    TreeNode copy(Object key, Object value, NodeColor color, TreeNode left, TreeNode right);

    /** The tree with the key set to the value; an existing key gets the new value. */
    TreeNode insert(Object key, Object value, Comparator comparator);

    /** The tree without the key, which must be present. */
    TreeNode remove(Object key, Comparator comparator);

    boolean isEmpty();

    /**
     * EmptyNode answers false, so missing children count as black in the balancing checks.
     */
    boolean isRed();

    Object getKey();

    Object getValue();

    TreeNode left();

    TreeNode right();

    /** The node with the smallest key, or the empty node for an empty tree. */
    TreeNode leftmost();

    /** The node with the largest key, or the empty node for an empty tree. */
    TreeNode rightmost();

    /**
     * The number of entries in this subtree, which is 0 for the empty node.
     */
    int size();

    /**
     * Calls the visitor for every entry in this subtree: the left subtree first, then the node,
     * then the right subtree.
     */
    void visit(NodeVisitor visitor);
}
