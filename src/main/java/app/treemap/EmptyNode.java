/*
 * A single shared empty tree whose methods return fixed answers or the node itself, so node code
 * can call left(), right() and isRed() on any child without null checks.
 */
package app.treemap;

import java.util.Comparator;

/**
 * The empty tree, and every missing child of a node. It is black and holds nothing.
 */
final class EmptyNode implements TreeNode {
    private static final EmptyNode INSTANCE = new EmptyNode();

    static EmptyNode instance() {
        return INSTANCE;
    }

    private EmptyNode() {
    }

    @Override
    public TreeNode copy(Object key, Object value, NodeColor color, TreeNode left, TreeNode right) {
        // Returns itself whatever the arguments, so copy and flipColors leave empty children empty
        // and black.
        return this;
    }

    @Override
    public TreeNode insert(Object key, Object value, Comparator comparator) {
        // A new key in an empty spot becomes a red leaf; its null children become EmptyNode in
        // MutableNode's constructor.
        return new RedNode(key, value, null, null);
    }

    @Override
    public TreeNode remove(Object key, Comparator comparator) {
        // Removing from the empty tree yields the empty tree.
        return this;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean isRed() {
        return false;
    }

    @Override
    public Object getKey() {
        return null;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public TreeNode left() {
        return this;
    }

    @Override
    public TreeNode right() {
        return this;
    }

    @Override
    public TreeNode leftmost() {
        return this;
    }

    @Override
    public TreeNode rightmost() {
        return this;
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public void visit(NodeVisitor visitor) {
    }
}
