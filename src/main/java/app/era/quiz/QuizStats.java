/*
 * Holds one theme's title and its right, wrong and unsolved counts, all set by the constructor and
 * publicly mutable.
 */
package app.era.quiz;

/**
 * Right, wrong and unsolved counts of one theme, shown as one bar row in the theme hub.
 */
public class QuizStats {
    public String title;
    public int correct;
    public int wrong;
    public int unsolved;

    public QuizStats(String title, int correct, int wrong, int unsolved) {
        this.title = title;
        this.correct = correct;
        this.wrong = wrong;
        this.unsolved = unsolved;
    }
}
