/*
 * Immutable sorted map backed by a tree of TreeNode objects, built bottom-up from a sorted key
 * list. TreeBuilder sorts the keys and splits their count into power-of-two runs. It chains one
 * node per run down the left side, each node carrying a balanced right subtree. Lookups walk from
 * the root with the stored comparator. put and remove leave this map unchanged and return a new
 * map whose root is recolored black.
 */
package app.treemap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.common.base.Function;
import com.google.common.base.Functions;

public class ImmutableTreeMap extends SortedMapBase {

    private static class TreeBuilder {

        /**
         * Binary digits of size + 1 below its top bit, yielded from high to low; for 5 keys, 6 is
         * 110, so bitCount is 2 and bits is 10, giving a step of size 2 (bit set, not single) and
         * then a step of size 1 (single).
         */
        private static class BitSequence implements Iterable {
            private long bits;
            private final int bitCount;

            public BitSequence(int size) {
                size += 1;
                // Index of the highest set bit of size; only the bits below it are copied into
                // bits.
                bitCount = (int) Math.floor(Math.log(size) / Math.log(2));
                for (int i = 0; i < bitCount; ++i) {
                    int bit = size & (int) ((long) 1 << i);
                    bits |= bit;
                }
            }

            @Override
            public Iterator iterator() {
                return new Iterator() {
                    private int index = bitCount - 1;

                    @Override
                    public boolean hasNext() {
                        return index >= 0;
                    }

                    @Override
                    public BitStep next() {
                        long bit = bits & ((long) 1 << index);
                        BitStep step = new BitStep();
                        // The run length is 2^index; single means that bit of size + 1 is clear,
                        // giving one run of that length instead of two.
                        step.size = (int) Math.pow(2, index);
                        step.single = bit == 0;
                        --index;

                        return step;
                    }

                    @Override
                    public void remove() {

                    }
                };
            }
        }

        static class BitStep {
            public boolean single;
            public int size;
        }

        private final Map valueMap;
        private final Function keyFunction;
        private final List keys;

        private MutableNode head;
        private MutableNode tail;

        private TreeBuilder(List keys, Map valueMap, Function keyFunction) {
            this.keys = keys;
            this.valueMap = valueMap;
            this.keyFunction = keyFunction;
        }

        /**
         * Builds a balanced all-black subtree from keys[start .. start+size-1] with the middle key
         * at the root. Both halves get size / 2 keys, so every key is covered only when size is
         * 2^k - 1, which is what appendNode passes. Size 1 gives a node with null children.
         */
        private TreeNode buildTree(int start, int size) {
            if (size == 0) {
                return EmptyNode.instance();
            }

            if (size == 1) {
                Object key = keys.get(start);
                return new BlackNode(key, valueOf(key), null, null);
            }

            int halfSize = size / 2;
            int mid = start + halfSize;

            TreeNode leftNode = buildTree(start, halfSize);
            TreeNode rightNode = buildTree(mid + 1, halfSize);

            Object key = keys.get(mid);

            return new BlackNode(key, valueOf(key), leftNode, rightNode);
        }

        /**
         * Values are looked up by keyFunction(key) rather than by the key itself; fromMap passes
         * the identity function.
         */
        private Object valueOf(Object key) {
            return valueMap.get(keyFunction.apply(key));
        }

        /**
         * Sorts the caller's list in place. offset starts past the last key and drops by each run,
         * so runs are placed from the largest keys down; with 5 keys, runs start at index 3
         * (black), 1 (red) and 0 (black).
         */
        public static ImmutableTreeMap build(List keys, Map valueMap, Function keyFunction, Comparator comparator) {
            TreeBuilder b = new TreeBuilder(keys, valueMap, keyFunction);
            Collections.sort(keys, comparator);

            Iterator bitSequence = new BitSequence(keys.size()).iterator();

            int offset = keys.size();
            while (bitSequence.hasNext()) {
                BitStep bitStep = (BitStep) bitSequence.next();
                offset -= bitStep.size;
                if (bitStep.single) {
                    b.appendNode(TreeNode.NodeColor.BLACK, bitStep.size, offset);
                    continue;
                }

                b.appendNode(TreeNode.NodeColor.BLACK, bitStep.size, offset);
                offset -= bitStep.size;
                b.appendNode(TreeNode.NodeColor.RED, bitStep.size, offset);
            }

            // With no keys, size + 1 is 1 and yields no steps, so head stays null and the empty
            // node becomes the root.
            return new ImmutableTreeMap(b.head == null ? EmptyNode.instance() : b.head, comparator);
        }

        /**
         * keys[start] becomes the node's key and the next size-1 keys its right subtree; left starts
         * null. The first node becomes head, which is the root, and each later node, holding smaller
         * keys, is linked through setLeft under the previous one.
         */
        private void appendNode(TreeNode.NodeColor color, int size, int start) {
            TreeNode hangingNode = buildTree(start + 1, size - 1);
            Object key = keys.get(start);
            MutableNode node;
            if (color == TreeNode.NodeColor.RED) {
                node = new RedNode(key, valueOf(key), null, hangingNode);
            } else {
                node = new BlackNode(key, valueOf(key), null, hangingNode);
            }
            if (head == null) {
                head = node;
                tail = head;
                return;
            }

            tail.setLeft(node);
            tail = node;
        }
    }

    public static ImmutableTreeMap fromSortedList(List keys, Map valueMap, Function keyFunction, Comparator comparator) {
        return TreeBuilder.build(keys, valueMap, keyFunction, comparator);
    }

    public static ImmutableTreeMap fromMap(Map map, Comparator comparator) {
        // Copied into a new list because build sorts its list in place.
        List keys = new ArrayList(map.keySet());
        return TreeBuilder.build(keys, (Map) map, Functions.identity(), comparator);
    }

    private TreeNode root;
    private Comparator comparator;

    private ImmutableTreeMap(TreeNode root, Comparator comparator) {
        this.root = root;
        this.comparator = comparator;
    }

    /**
     * Binary search from the root; it returns null for an absent key, which containsKey and get
     * depend on.
     */
    private TreeNode findNode(Object key) {
        TreeNode current = root;
        while (!current.isEmpty()) {
            int cmp = comparator.compare(key, current.getKey());
            if (cmp < 0) {
                current = current.left();
                continue;
            }
            if (cmp == 0) {
                return current;
            }

            current = current.right();
        }

        return null;
    }

    @Override
    public boolean containsKey(Object key) {
        TreeNode node = findNode(key);
        return node != null;
    }

    /**
     * Returns null both for an absent key and for a key mapped to null.
     */
    @Override
    public Object get(Object key) {
        TreeNode node = findNode(key);
        if (node != null)
            return node.getValue();
        else
            return null;
    }

    @Override
    public int size() {
        return root.size();
    }

    @Override
    public Comparator comparator() {
        return comparator;
    }

    @Override
    public Object firstKey() {
        return root.leftmost().getKey();
    }

    @Override
    public boolean isEmpty() {
        return root.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new NodeIterator(root, null, comparator, false);
    }

    @Override
    public Object lastKey() {
        return root.rightmost().getKey();
    }

    /**
     * For a key that must be present, returns the largest key of its left subtree if there is one,
     * otherwise the last ancestor left by a right turn, otherwise null. In a tree of 10, 20, 30
     * rooted at 20, lowerKey(30) records 20 as prev, reaches 30 with an empty left, and returns
     * 20.
     */
    @Override
    public Object lowerKey(Object key) {
        TreeNode current = root;
        TreeNode prev = null;
        while (!current.isEmpty()) {
            int cmp = comparator.compare(key, current.getKey());
            if (cmp == 0) {
                if (!current.left().isEmpty()) {
                    TreeNode node = current.left();
                    while (!node.right().isEmpty()) {
                        node = node.right();
                    }

                    return node.getKey();
                }
                if (prev != null) {
                    return prev.getKey();
                }

                return null;
            } else if (cmp < 0) {
                current = current.left();
            } else /* cmp > 0 */ {
                prev = current;
                current = current.right();
            }
        }

        // Reached only when the walk runs off the tree, meaning the key is not in the map.
        throw new IllegalArgumentException("Couldn't find predecessor key of non-present key: " + key);
    }

    /**
     * Same walk as iterator(), with the last flag set to true for descending order.
     */
    @Override
    public Iterator descendingIterator() {
        return new NodeIterator(root, null, comparator, true);
    }

    @Override
    public void visitNodes(TreeNode.NodeVisitor visitor) {
        root.visit(visitor);
    }

    @Override
    public SortedMapBase put(Object key, Object value) {
        TreeNode newRoot = root.insert(key, value, comparator);
        // The new root is recolored black after the insertion.
        newRoot = newRoot.copy(null, null, TreeNode.NodeColor.BLACK, null, null);

        return new ImmutableTreeMap(newRoot, comparator);
    }

    @Override
    public SortedMapBase remove(Object key) {
        // An absent key returns this same map, so root.remove only sees keys that are in the tree.
        if (!containsKey(key)) {
            return this;
        }

        TreeNode newRoot = root.remove(key, comparator);
        newRoot = newRoot.copy(null, null, TreeNode.NodeColor.BLACK, null, null);

        return new ImmutableTreeMap(newRoot, comparator);
    }
}
