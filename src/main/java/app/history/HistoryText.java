package app.history;

/**
 * Textbook tables of group 11, read through NoteLookup.
 * Columns of a row: 0 type (tit, sub, txt, src, con), 1 title, 2 text, 3 summary, 4 image "source#title#drawable",
 * 5 to 7 unused. The rows are placeholders that name their place.
 */
public class HistoryText {
    // group 11 topic 0
    public String[][] politicalAndMilitaryChanges = {
        {"tit", "group 11 topic 0 title", "", "", "", "", "", ""},
        {"txt", "", "group 11 topic 0 text", "", "", "", "", ""}
    };

    // group 11 topic 1
    public String[][] factionalPolitics = {
        {"tit", "group 11 topic 1 title", "", "", "", "", "", ""},
        {"txt", "", "group 11 topic 1 text", "", "", "", "", ""}
    };

    // group 11 topic 2
    public String[][] sedoPolitics = {
        {"tit", "group 11 topic 2 title", "", "", "", "", "", ""},
        {"txt", "", "group 11 topic 2 text", "", "", "", "", ""}
    };

    // group 11 topic 3
    public String[][] foreignRelations = {
        {"tit", "group 11 topic 3 title", "", "", "", "", "", ""},
        {"txt", "", "group 11 topic 3 text", "", "", "", "", ""}
    };
}
