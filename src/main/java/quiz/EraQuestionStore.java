/*
 * Fills eight row groups at construction, one per era, each from CoreTextTable.placeholderRows.
 */
package quiz;

import app.quiz.CoreTextTable;
import app.quiz.ExamCatalog;

/**
 * The 4-choice questions grouped by the eight eras of the era hub's spinner, in the exam row form
 * of CoreTextTable, read through setRows and the getters. Every row is a placeholder naming its
 * place.
 */
public class EraQuestionStore extends ExamCatalog {
    public String[][][] groupedLists = new String[8][][];

    public EraQuestionStore() {
        for (int i = 0; i < groupedLists.length; i++) {
            // i + 1 makes the labels 1-based: group 0 gets "시대 1" and group 7 gets "시대 8".
            groupedLists[i] = CoreTextTable.placeholderRows("시대 " + (i + 1));
        }
    }
}
