package app.history;

/**
 * Textbook tables of groups 2 to 5, read through NoteLookup.
 * Columns of a row: 0 type (tit, sub, txt, src, con), 1 title, 2 text, 3 summary, 4 image "source#title#drawable",
 * 5 to 7 unused. The rows are placeholders that name their place.
 */
public class NoteChapterData {
    // group 2 topic 0
    public String[][] chapter1 = {
        {"tit", "group 2 topic 0 title", "", "", "", "", "", ""},
        {"txt", "", "group 2 topic 0 text", "", "", "", "", ""}
    };

    // group 2 topic 1
    public String[][] chapter2 = {
        {"tit", "group 2 topic 1 title", "", "", "", "", "", ""},
        {"txt", "", "group 2 topic 1 text", "", "", "", "", ""}
    };

    // group 2 topic 2
    public String[][] chapter3 = {
        {"tit", "group 2 topic 2 title", "", "", "", "", "", ""},
        {"txt", "", "group 2 topic 2 text", "", "", "", "", ""}
    };

    // group 2 topic 3
    public String[][] chapter4 = {
        {"tit", "group 2 topic 3 title", "", "", "", "", "", ""},
        {"txt", "", "group 2 topic 3 text", "", "", "", "", ""}
    };

    // group 2 topic 4
    public String[][] chapter5 = {
        {"tit", "group 2 topic 4 title", "", "", "", "", "", ""},
        {"txt", "", "group 2 topic 4 text", "", "", "", "", ""}
    };

    // group 2 topic 5
    public String[][] chapter6 = {
        {"tit", "group 2 topic 5 title", "", "", "", "", "", ""},
        {"txt", "", "group 2 topic 5 text", "", "", "", "", ""}
    };

    // group 2 topic 6
    public String[][] chapter7 = {
        {"tit", "group 2 topic 6 title", "", "", "", "", "", ""},
        {"txt", "", "group 2 topic 6 text", "", "", "", "", ""}
    };

    // group 2 topic 7
    public String[][] chapter8 = {
        {"tit", "group 2 topic 7 title", "", "", "", "", "", ""},
        {"txt", "", "group 2 topic 7 text", "", "", "", "", ""}
    };

    // group 2 topic 8
    public String[][] chapter9 = {
        {"tit", "group 2 topic 8 title", "", "", "", "", "", ""},
        {"txt", "", "group 2 topic 8 text", "", "", "", "", ""}
    };

    // group 2 topic 9
    public String[][] chapter10 = {
        {"tit", "group 2 topic 9 title", "", "", "", "", "", ""},
        {"txt", "", "group 2 topic 9 text", "", "", "", "", ""}
    };

    // group 2 topic 10
    public String[][] chapter11 = {
        {"tit", "group 2 topic 10 title", "", "", "", "", "", ""},
        {"txt", "", "group 2 topic 10 text", "", "", "", "", ""}
    };

    // group 3 topic 0
    public String[][] chapter12 = {
        {"tit", "group 3 topic 0 title", "", "", "", "", "", ""},
        {"txt", "", "group 3 topic 0 text", "", "", "", "", ""}
    };

    // group 3 topic 1
    public String[][] chapter13 = {
        {"tit", "group 3 topic 1 title", "", "", "", "", "", ""},
        {"txt", "", "group 3 topic 1 text", "", "", "", "", ""}
    };

    // group 4 topic 0
    public String[][] chapter14 = {
        {"tit", "group 4 topic 0 title", "", "", "", "", "", ""},
        {"txt", "", "group 4 topic 0 text", "", "", "", "", ""}
    };

    // group 4 topic 1
    public String[][] chapter15 = {
        {"tit", "group 4 topic 1 title", "", "", "", "", "", ""},
        {"txt", "", "group 4 topic 1 text", "", "", "", "", ""}
    };

    // group 4 topic 2
    public String[][] chapter16 = {
        {"tit", "group 4 topic 2 title", "", "", "", "", "", ""},
        {"txt", "", "group 4 topic 2 text", "", "", "", "", ""}
    };

    // group 5 topic 0
    public String[][] chapter17 = {
        {"tit", "group 5 topic 0 title", "", "", "", "", "", ""},
        {"txt", "", "group 5 topic 0 text", "", "", "", "", ""}
    };

    // group 5 topic 1
    public String[][] chapter18 = {
        {"tit", "group 5 topic 1 title", "", "", "", "", "", ""},
        {"txt", "", "group 5 topic 1 text", "", "", "", "", ""}
    };

    // group 5 topic 2
    public String[][] chapter19 = {
        {"tit", "group 5 topic 2 title", "", "", "", "", "", ""},
        {"txt", "", "group 5 topic 2 text", "", "", "", "", ""}
    };

    // group 5 topic 3
    public String[][] chapter20 = {
        {"tit", "group 5 topic 3 title", "", "", "", "", "", ""},
        {"txt", "", "group 5 topic 3 text", "", "", "", "", ""}
    };

    // group 5 topic 4
    public String[][] chapter21 = {
        {"tit", "group 5 topic 4 title", "", "", "", "", "", ""},
        {"txt", "", "group 5 topic 4 text", "", "", "", "", ""}
    };

    // group 5 topic 5
    public String[][] chapter22 = {
        {"tit", "group 5 topic 5 title", "", "", "", "", "", ""},
        {"txt", "", "group 5 topic 5 text", "", "", "", "", ""}
    };

    // group 5 topic 6
    public String[][] chapter23 = {
        {"tit", "group 5 topic 6 title", "", "", "", "", "", ""},
        {"txt", "", "group 5 topic 6 text", "", "", "", "", ""}
    };
}
