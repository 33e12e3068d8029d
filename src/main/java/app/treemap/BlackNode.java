/*
 * A MutableNode that always reports BLACK; copy builds one whenever the chosen color is not RED.
 */
package app.treemap;

final class BlackNode extends MutableNode {
    BlackNode(Object key, Object value, TreeNode left, TreeNode right) {
        super(key, value, left, right);
    }

    @Override
    NodeColor color() {
        return NodeColor.BLACK;
    }
}
