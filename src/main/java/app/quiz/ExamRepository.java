/*
 * Gathers 37 question tables from two sources into one array so a caller can fetch a table by
 * position, and also exposes the exam title list and an in-place index shuffle. Positions 10–13
 * and 24–27 come from ExamQuestionBank; every other position comes from CoreTextTable.
 */
package app.quiz;

public class ExamRepository {
    //DB의 Java 게터
    CoreTextTable examData = new CoreTextTable();
    ExamQuestionBank extraData = new ExamQuestionBank();
    /**
     * Filled when the object is constructed from the two fields above, so position i holds the
     * array that source's tableI field referenced at that time.
     */
    public String[][][] tables = new String[][][]{ examData.table0,
            examData.table1, examData.table2, examData.table3, examData.table4, examData.table5,
            examData.table6, examData.table7, examData.table8, examData.table9, extraData.table10,
            extraData.table11, extraData.table12, extraData.table13,
            examData.table14, examData.table15, examData.table16, examData.table17, examData.table18,
            examData.table19, examData.table20, examData.table21, examData.table22, examData.table23, extraData.table24,
            extraData.table25, extraData.table26, extraData.table27,
            examData.table28, examData.table29, examData.table30, examData.table31,
            examData.table32, examData.table33, examData.table34, examData.table35, examData.table36};

    /**
     * An index outside 0–36 throws ArrayIndexOutOfBoundsException.
     */
    public String[][] getTable(int index) {
        return this.tables[index];
    }
    public String[] getExamNames(){
        return examData.examTitles;
    }
    /**
     * Same steps as ExamCatalog.shuffle: 2 × length random swaps on the given array, which is
     * modified and returned.
     */
    public int[] shuffleIndices(int[] original) {
        if (original == null || original.length == 0) {
            return original;
        }
        for (int i = 0; i < (original.length * 2); i++) {
            int one = (int) (Math.random() * original.length);
            int two = (int) (Math.random() * original.length);
            //서로의 자리를 바꿈
            int tmp = original[one];
            original[one] = original[two];
            original[two] = tmp;
        }
        return original;
    }

}
