package app.quiz;

/**
 * The exam tables 2019-2022 국가직 (questions, examQuestions, questions2, questions3) and 2019-2022
 * 지방직 (questionRows, questions4, questions5, entries), in CoreTextTable's row form. The first
 * commit holds no exam content, so every row is a placeholder naming its place.
 */
public class ExamQuestionBank {
    public String[][] questions = CoreTextTable.placeholderRows("2019년 국가직");
    public String[][] examQuestions = CoreTextTable.placeholderRows("2020년 국가직");
    public String[][] questions2 = CoreTextTable.placeholderRows("2021년 국가직");
    public String[][] questions3 = CoreTextTable.placeholderRows("2022년 국가직");
    public String[][] questionRows = CoreTextTable.placeholderRows("2019년 지방직");
    public String[][] questions4 = CoreTextTable.placeholderRows("2020년 지방직");
    public String[][] questions5 = CoreTextTable.placeholderRows("2021년 지방직");
    public String[][] entries = CoreTextTable.placeholderRows("2022년 지방직");
}
