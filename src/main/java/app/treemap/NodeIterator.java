/*
 * Keeps a stack of nodes still to be yielded, with the next entry on top. The constructor pushes
 * the nodes on the search path that fall at or after startKey, and each next pops one and pushes
 * the near spine of its far subtree.
 */
package app.treemap;

import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Walks a tree's entries in key order, or in reverse order, from startKey on (from the first, or
 * in reverse from the last, entry when startKey is null). Yields Map.Entry values.
 */
class NodeIterator implements Iterator {
    private final ArrayDeque<TreeNode> stack = new ArrayDeque<>();
    private final boolean reverse;

    NodeIterator(TreeNode root, Object startKey, Comparator comparator, boolean reverse) {
        this.reverse = reverse;
        TreeNode node = root;
        while (!node.isEmpty()) {
            // cmp < 0: the node comes before startKey in walking order and is skipped.
            int cmp = startKey == null ? 1
                    : reverse ? comparator.compare(startKey, node.getKey())
                    : comparator.compare(node.getKey(), startKey);
            if (cmp < 0) {
                node = reverse ? node.left() : node.right();
            } else {
                // For example, with keys 1 to 7 and root 4, walking forward from 3: 4 is pushed, 2
                // is skipped to its right, 3 is pushed and the walk stops, so next yields 3 and
                // then 4.
                stack.push(node);
                if (cmp == 0) {
                    break;
                }
                node = reverse ? node.right() : node.left();
            }
        }
    }

    @Override
    public boolean hasNext() {
        return !stack.isEmpty();
    }

    @Override
    public Object next() {
        // pop throws NoSuchElementException once the stack is empty.
        TreeNode node = stack.pop();
        Object entry = new AbstractMap.SimpleImmutableEntry(node.getKey(), node.getValue());
        TreeNode next = reverse ? node.left() : node.right();
        while (!next.isEmpty()) {
            stack.push(next);
            next = reverse ? next.right() : next.left();
        }
        return entry;
    }
}
