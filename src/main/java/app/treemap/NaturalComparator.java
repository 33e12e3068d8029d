/*
 * Shared comparator that orders objects by their own compareTo; getInstance ignores its class
 * argument and returns the single instance, and non-Comparable arguments fail the cast in compare.
 */
package app.treemap;

import java.util.Comparator;

public class NaturalComparator implements Comparator {
    private static NaturalComparator INSTANCE = new NaturalComparator();

    public static NaturalComparator getInstance(Class cls) {
        return INSTANCE;
    }

    private NaturalComparator() {

    }

    public int compareComparables(Comparable a, Comparable b) {
        return a.compareTo(b);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareComparables((Comparable) a, (Comparable) b);
    }
}
