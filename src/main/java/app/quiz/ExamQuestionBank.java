/*
 * Builds eight twenty-row tables by calling CoreTextTable.placeholderRows with a literal title and
 * no note keys, so every row has fourteen columns and none has a column 14. It does not extend
 * CoreTextTable or ExamCatalog.
 */
package app.quiz;

/**
 * The exam tables 2019-2022 국가직 (table10-13) and 2019-2022 지방직 (table24-27), in CoreTextTable's
 * row form. No exam content is held here, so every row is a placeholder naming its place.
 */
public class ExamQuestionBank {
    public String[][] table10 = CoreTextTable.placeholderRows("2019년 국가직");
    public String[][] table11 = CoreTextTable.placeholderRows("2020년 국가직");
    public String[][] table12 = CoreTextTable.placeholderRows("2021년 국가직");
    public String[][] table13 = CoreTextTable.placeholderRows("2022년 국가직");
    public String[][] table24 = CoreTextTable.placeholderRows("2019년 지방직");
    public String[][] table25 = CoreTextTable.placeholderRows("2020년 지방직");
    public String[][] table26 = CoreTextTable.placeholderRows("2021년 지방직");
    public String[][] table27 = CoreTextTable.placeholderRows("2022년 지방직");
}
