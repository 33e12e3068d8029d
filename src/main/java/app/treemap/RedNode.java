/*
 * A MutableNode that always reports RED; copy builds one when the chosen color is RED.
 */
package app.treemap;

final class RedNode extends MutableNode {
    RedNode(Object key, Object value, TreeNode left, TreeNode right) {
        super(key, value, left, right);
    }

    @Override
    NodeColor color() {
        return NodeColor.RED;
    }
}
