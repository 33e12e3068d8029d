/*
 * Builds every exam table at construction from the matching examTitles entry through
 * placeholderRows, so each table holds twenty rows whose strings are formed from the exam title
 * and the question number. Only table0 passes column 14 keys. placeholderRows is static and
 * public, so ExamQuestionBank builds its tables the same way without an instance.
 */
package app.quiz;

/**
 * The exam tables 2009-2018 국가직 (table0-9), 2009-2018 지방직 (table14-23), 2015-2018 서울시
 * (table28-31), 2014-2017 사복직 (table32-35) and 2018 경찰직 (table36); table N is examTitles[N + 1].
 * Rows: 0 exam label, 1 question, 2 passage pairs "#a#b" or "", 3 passage source, 4 보기 or "",
 * 5 correct choice, 6-8 other choices, 9-12 their explanations, 13 question code, 14 optional
 * brain-note keys, '#'-separated (2009년 국가직 questions 1 and 2 hold placeholder keys). No
 * exam content is held here, so every row is a placeholder naming its place; its first
 * explanation marks one term (</c…/>), which app.text2.SpanHelper links to the dictionary card.
 */
public class CoreTextTable extends ExamCatalog {
    /**
     * Two keys are given, so rows 0 and 1 are widened to fifteen columns that carry these keys,
     * and rows 2 to 19 keep fourteen columns.
     */
    public String[][] table0 = placeholderRows(examTitles[1], "pre_2009_1", "pre_2009_2#pre_2009_3");
    public String[][] table1 = placeholderRows(examTitles[2]);
    public String[][] table2 = placeholderRows(examTitles[3]);
    public String[][] table3 = placeholderRows(examTitles[4]);
    public String[][] table4 = placeholderRows(examTitles[5]);
    public String[][] table5 = placeholderRows(examTitles[6]);
    public String[][] table6 = placeholderRows(examTitles[7]);
    public String[][] table7 = placeholderRows(examTitles[8]);
    public String[][] table8 = placeholderRows(examTitles[9]);
    public String[][] table9 = placeholderRows(examTitles[10]);
    public String[][] table14 = placeholderRows(examTitles[15]);
    public String[][] table15 = placeholderRows(examTitles[16]);
    public String[][] table16 = placeholderRows(examTitles[17]);
    public String[][] table17 = placeholderRows(examTitles[18]);
    public String[][] table18 = placeholderRows(examTitles[19]);
    public String[][] table19 = placeholderRows(examTitles[20]);
    public String[][] table20 = placeholderRows(examTitles[21]);
    public String[][] table21 = placeholderRows(examTitles[22]);
    public String[][] table22 = placeholderRows(examTitles[23]);
    public String[][] table23 = placeholderRows(examTitles[24]);
    public String[][] table28 = placeholderRows(examTitles[29]);
    public String[][] table29 = placeholderRows(examTitles[30]);
    public String[][] table30 = placeholderRows(examTitles[31]);
    public String[][] table31 = placeholderRows(examTitles[32]);
    public String[][] table32 = placeholderRows(examTitles[33]);
    public String[][] table33 = placeholderRows(examTitles[34]);
    public String[][] table34 = placeholderRows(examTitles[35]);
    public String[][] table35 = placeholderRows(examTitles[36]);
    public String[][] table36 = placeholderRows(examTitles[37]);

    /**
     * Twenty placeholder rows for one exam; noteKeys[i], when given, is row i's column 14.
     */
    public static String[][] placeholderRows(String exam, String... noteKeys) {
        String[][] rows = new String[20][];
        // Each row is built from q, which is the exam title, a space, the question number i + 1
        // and the suffix; for i = 0 column 13 becomes "q1", and for i = 19 it becomes "q20".
        for (int i = 0; i < 20; i++) {
            String q = exam + " " + (i + 1) + "번";
            // Columns 2 to 4 are empty strings, so these rows have no passage pairs, source or 보기;
            // only column 9, the first explanation, carries the term marker.
            rows[i] = new String[]{exam, q + " 문제", "", "", "", q + " 선택지 1", q + " 선택지 2", q + " 선택지 3",
                    q + " 선택지 4", q + " 해설 1 </c걸사표/>", q + " 해설 2", q + " 해설 3", q + " 해설 4", "q" + (i + 1)};
            // Keys past the twentieth are ignored; copyOf pads the row from 14 to 15 entries
            // before column 14 is set, so readers must check a row's length before reading column
            // 14.
            if (i < noteKeys.length) {
                rows[i] = java.util.Arrays.copyOf(rows[i], 15);
                rows[i][14] = noteKeys[i];
            }
        }
        return rows;
    }
}
