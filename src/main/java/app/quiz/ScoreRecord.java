/*
 * A plain holder with public mutable fields, set by the constructor and free to change afterwards.
 */
package app.quiz;

/**
 * One row of the local score_table (exam name, time taken, score; the row id is not kept), as
 * HistoryFragment lists it.
 */
public class ScoreRecord {

    public String text;
    public String time;
    public int score;

    public ScoreRecord(int id, String text, String time, int score) {
        this.text = text;
        this.time = time;
        this.score = score;
    }
}
