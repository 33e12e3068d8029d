/*
 * Implements the tree as persistent nodes: insert and remove descend by the comparator, rebuild
 * each node through copy on the way back, and then balance it. Rotations and flips also build new
 * nodes through copy, so untouched subtrees are shared and an existing node changes only through
 * setLeft.
 */
package app.treemap;

import java.util.Comparator;

/**
 * A node holding a key and its value; BlackNode and RedNode give its color. Its left child may be
 * set once more, by ImmutableTreeMap's builder while it links a new tree; otherwise it stays as
 * built. insert and remove keep the tree balanced the left-leaning red-black way: no right child
 * is red, no red node has a red left child, and every path down has the same number of blacks.
 */
abstract class MutableNode implements TreeNode {
    private final Object key;
    private final Object value;
    private TreeNode left;
    private final TreeNode right;
    /**
     * -1 means the size is not yet computed; size() fills it in on the first call, so children of
     * sizes 2 and 1 give 4.
     */
    private int size = -1;

    MutableNode(Object key, Object value, TreeNode left, TreeNode right) {
        this.key = key;
        this.value = value;
        this.left = left == null ? EmptyNode.instance() : left;
        this.right = right == null ? EmptyNode.instance() : right;
    }

    abstract NodeColor color();

    void setLeft(TreeNode left) {
        this.left = left;
    }

    @Override
    public MutableNode copy(Object key, Object value, NodeColor color, TreeNode left, TreeNode right) {
        Object newKey = key == null ? this.key : key;
        Object newValue = value == null ? this.value : value;
        TreeNode newLeft = left == null ? this.left : left;
        TreeNode newRight = right == null ? this.right : right;
        // A null color keeps this node's own color; RED builds a RedNode, and anything else builds
        // a BlackNode.
        if ((color == null ? color() : color) == NodeColor.RED) {
            return new RedNode(newKey, newValue, newLeft, newRight);
        }
        return new BlackNode(newKey, newValue, newLeft, newRight);
    }

    @Override
    public TreeNode insert(Object key, Object value, Comparator comparator) {
        // Only the side the key goes down is rebuilt; an equal key replaces the key and value, so
        // the size stays the same.
        int cmp = comparator.compare(key, this.key);
        MutableNode node;
        if (cmp < 0) {
            node = copy(null, null, null, left.insert(key, value, comparator), null);
        } else if (cmp == 0) {
            node = copy(key, value, null, null, null);
        } else {
            node = copy(null, null, null, null, right.insert(key, value, comparator));
        }
        return node.balance();
    }

    @Override
    public TreeNode remove(Object key, Comparator comparator) {
        MutableNode node = this;
        // If the left child and its left child are both black, moveRedLeft first borrows a red, so
        // the removal below never starts at a lone black node.
        if (comparator.compare(key, node.key) < 0) {
            if (!node.left.isRed() && !node.left.left().isRed()) {
                node = node.moveRedLeft();
            }
            node = node.copy(null, null, null, node.left.remove(key, comparator), null);
        } else {
            // Turning a red left link to lean right lets a match with no right child be dropped
            // directly; the invariants then leave its left side empty too.
            if (node.left.isRed()) {
                node = node.rotateRight();
            }
            if (comparator.compare(key, node.key) == 0 && node.right.isEmpty()) {
                return EmptyNode.instance();
            }
            if (!node.right.isRed() && !node.right.left().isRed()) {
                node = node.moveRedRight();
            }
            // After the rotations above the match may now sit at this node, so the key is compared
            // again.
            if (comparator.compare(key, node.key) == 0) {
                // The smallest key on the right takes this node's place.
                TreeNode smallest = node.right.leftmost();
                node = node.copy(smallest.getKey(), smallest.getValue(), null, null,
                        ((MutableNode) node.right).removeLeftmost());
            } else {
                node = node.copy(null, null, null, null, node.right.remove(key, comparator));
            }
        }
        return node.balance();
    }

    private TreeNode removeLeftmost() {
        // With no left child the invariants leave no right child either, so this node alone is
        // removed.
        if (left.isEmpty()) {
            return EmptyNode.instance();
        }
        MutableNode node = this;
        if (!left.isRed() && !left.left().isRed()) {
            node = moveRedLeft();
        }
        node = node.copy(null, null, null, ((MutableNode) node.left).removeLeftmost(), null);
        return node.balance();
    }

    private MutableNode balance() {
        MutableNode node = this;
        // The order matters: a lone right red rotates left, two left reds in a row rotate right,
        // and two red children flip. For example, a black 1 with a red right child 2 rotates so
        // that 2 is on top, black, with a red left child 1.
        if (node.right.isRed() && !node.left.isRed()) {
            node = node.rotateLeft();
        }
        if (node.left.isRed() && node.left.left().isRed()) {
            node = node.rotateRight();
        }
        if (node.left.isRed() && node.right.isRed()) {
            node = node.flipColors();
        }
        return node;
    }

    private MutableNode moveRedLeft() {
        // After the flip both children are red; if the right child's left is also red, rotating
        // right and then left moves that red to the left side, and a second flip restores the
        // colors.
        MutableNode node = flipColors();
        if (node.right.left().isRed()) {
            node = node.copy(null, null, null, null, ((MutableNode) node.right).rotateRight());
            node = node.rotateLeft().flipColors();
        }
        return node;
    }

    private MutableNode moveRedRight() {
        MutableNode node = flipColors();
        // A red left-left pair lets the left side lend a red: rotating right and then flipping
        // shifts a red to the right.
        if (node.left.left().isRed()) {
            node = node.rotateRight().flipColors();
        }
        return node;
    }

    private MutableNode rotateLeft() {
        // This node drops to the left as red and keeps right.left() as its new right; the old
        // right child rises and takes this node's color. Callers use it only when right is red, so
        // the cast always meets a real node.
        MutableNode newLeft = copy(null, null, NodeColor.RED, null, right.left());
        return ((MutableNode) right).copy(null, null, color(), newLeft, null);
    }

    private MutableNode rotateRight() {
        MutableNode newRight = copy(null, null, NodeColor.RED, left.right(), null);
        return ((MutableNode) left).copy(null, null, color(), null, newRight);
    }

    private MutableNode flipColors() {
        // Empty children return themselves from copy, so they stay black.
        return copy(null, null, opposite(this), left.copy(null, null, opposite(left), null, null),
                right.copy(null, null, opposite(right), null, null));
    }

    private static NodeColor opposite(TreeNode node) {
        return node.isRed() ? NodeColor.BLACK : NodeColor.RED;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isRed() {
        return color() == NodeColor.RED;
    }

    @Override
    public Object getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public TreeNode left() {
        return left;
    }

    @Override
    public TreeNode right() {
        return right;
    }

    @Override
    public TreeNode leftmost() {
        return left.isEmpty() ? this : left.leftmost();
    }

    @Override
    public TreeNode rightmost() {
        return right.isEmpty() ? this : right.rightmost();
    }

    @Override
    public int size() {
        if (size == -1) {
            size = left.size() + 1 + right.size();
        }
        return size;
    }

    @Override
    public void visit(NodeVisitor visitor) {
        left.visit(visitor);
        visitor.visitEntry(key, value);
        right.visit(visitor);
    }
}
