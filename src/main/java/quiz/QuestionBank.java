/*
 * Builds all 446 rows when constructed and serves each field of a row by index through four
 * getters.
 */
package quiz;

/**
 * The O/X statement bank. Row n is statement n everywhere: TextTable groups these rows into the
 * eight eras, QuizFragment finds a page's row by its statement text, and Lock_Act draws rows by
 * index, and all of them keep the shared stats under ox/n. Every row is read by position: index 0
 * is the source, 1 the statement, 2 the answer ("1" is O, "2" is X) and 3 the explanation.
 * TextTable reads rows 0 to 445, so the bank holds 446 rows. Each row here is a placeholder that
 * names its place.
 */
public class QuestionBank {

    /**
     * Every getter indexes this array, so an index outside 0 to 445 throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[][] values = new String[446][];

    public QuestionBank() {
        // Even rows are O, odd rows X.
        for (int i = 0; i < values.length; i++) {
            // Example: row 4 is even, so its answer is "1" (O); row 5 gives "2" (X).
            values[i] = new String[]{"O/X " + i + " 출처", "O/X " + i + " 지문", i % 2 == 0 ? "1" : "2", "O/X " + i + " 해설"};
        }
    }

    public String getSource(int ind) {
        return values[ind][0];
    }

    public String getQuestion(int ind) {
        return values[ind][1];
    }

    /**
     * The answer stays a string, so callers compare it with "1" or "2", not with an int.
     */
    public String getAnswer(int ind) {
        return values[ind][2];
    }

    /**
     * The explanation, shown after the answer.
     */
    public String getExample(int ind) {
        return values[ind][3];
    }
}
