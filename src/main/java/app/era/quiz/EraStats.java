/*
 * Holds one group's label and its right, wrong and unsolved counts, all set by the constructor and
 * publicly mutable.
 */
package app.era.quiz;

/**
 * Right, wrong and unsolved counts of one quiz group, shown as one bar row in a hub's list.
 */
public class EraStats {
    public String label;
    public int correct;
    public int wrong;
    public int unsolved;

    public EraStats(String label, int correct, int wrong, int unsolved) {
        this.label = label;
        this.correct = correct;
        this.wrong = wrong;
        this.unsolved = unsolved;
    }
}
