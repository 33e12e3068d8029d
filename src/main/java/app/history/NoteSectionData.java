package app.history;

/**
 * Textbook tables of groups 6 to 9, read through NoteLookup.
 * Columns of a row: 0 type (tit, sub, txt, src, con), 1 title, 2 text, 3 summary, 4 image "source#title#drawable",
 * 5 to 7 unused. The rows are placeholders that name their place.
 */
public class NoteSectionData {
    // group 6 topic 0
    public String[][] section1 = {
        {"tit", "group 6 topic 0 title", "", "", "", "", "", ""},
        {"txt", "", "group 6 topic 0 text", "", "", "", "", ""}
    };

    // group 6 topic 1
    public String[][] section2 = {
        {"tit", "group 6 topic 1 title", "", "", "", "", "", ""},
        {"txt", "", "group 6 topic 1 text", "", "", "", "", ""}
    };

    // group 6 topic 2
    public String[][] section3 = {
        {"tit", "group 6 topic 2 title", "", "", "", "", "", ""},
        {"txt", "", "group 6 topic 2 text", "", "", "", "", ""}
    };

    // group 6 topic 3
    public String[][] section4 = {
        {"tit", "group 6 topic 3 title", "", "", "", "", "", ""},
        {"txt", "", "group 6 topic 3 text", "", "", "", "", ""}
    };

    // group 6 topic 4
    public String[][] section5 = {
        {"tit", "group 6 topic 4 title", "", "", "", "", "", ""},
        {"txt", "", "group 6 topic 4 text", "", "", "", "", ""}
    };

    // group 6 topic 5
    public String[][] section6 = {
        {"tit", "group 6 topic 5 title", "", "", "", "", "", ""},
        {"txt", "", "group 6 topic 5 text", "", "", "", "", ""}
    };

    // group 7 topic 0
    public String[][] section7 = {
        {"tit", "group 7 topic 0 title", "", "", "", "", "", ""},
        {"txt", "", "group 7 topic 0 text", "", "", "", "", ""}
    };

    // group 7 topic 1
    public String[][] section8 = {
        {"tit", "group 7 topic 1 title", "", "", "", "", "", ""},
        {"txt", "", "group 7 topic 1 text", "", "", "", "", ""}
    };

    // group 7 topic 2
    public String[][] section9 = {
        {"tit", "group 7 topic 2 title", "", "", "", "", "", ""},
        {"txt", "", "group 7 topic 2 text", "", "", "", "", ""}
    };

    // group 7 topic 3
    public String[][] section10 = {
        {"tit", "group 7 topic 3 title", "", "", "", "", "", ""},
        {"txt", "", "group 7 topic 3 text", "", "", "", "", ""}
    };

    // group 8 topic 0
    public String[][] section11 = {
        {"tit", "group 8 topic 0 title", "", "", "", "", "", ""},
        {"txt", "", "group 8 topic 0 text", "", "", "", "", ""}
    };

    // group 8 topic 1
    public String[][] section12 = {
        {"tit", "group 8 topic 1 title", "", "", "", "", "", ""},
        {"txt", "", "group 8 topic 1 text", "", "", "", "", ""}
    };

    // group 8 topic 2
    public String[][] section13 = {
        {"tit", "group 8 topic 2 title", "", "", "", "", "", ""},
        {"txt", "", "group 8 topic 2 text", "", "", "", "", ""}
    };

    // group 9 topic 0
    public String[][] section14 = {
        {"tit", "group 9 topic 0 title", "", "", "", "", "", ""},
        {"txt", "", "group 9 topic 0 text", "", "", "", "", ""}
    };

    // group 9 topic 1
    public String[][] section15 = {
        {"tit", "group 9 topic 1 title", "", "", "", "", "", ""},
        {"txt", "", "group 9 topic 1 text", "", "", "", "", ""}
    };

    // group 9 topic 2
    public String[][] section16 = {
        {"tit", "group 9 topic 2 title", "", "", "", "", "", ""},
        {"txt", "", "group 9 topic 2 text", "", "", "", "", ""}
    };

    // group 9 topic 3
    public String[][] section17 = {
        {"tit", "group 9 topic 3 title", "", "", "", "", "", ""},
        {"txt", "", "group 9 topic 3 text", "", "", "", "", ""}
    };

    // group 9 topic 4
    public String[][] section18 = {
        {"tit", "group 9 topic 4 title", "", "", "", "", "", ""},
        {"txt", "", "group 9 topic 4 text", "", "", "", "", ""}
    };

    // group 9 topic 5
    public String[][] section19 = {
        {"tit", "group 9 topic 5 title", "", "", "", "", "", ""},
        {"txt", "", "group 9 topic 5 text", "", "", "", "", ""}
    };

    // group 9 topic 6
    public String[][] section20 = {
        {"tit", "group 9 topic 6 title", "", "", "", "", "", ""},
        {"txt", "", "group 9 topic 6 text", "", "", "", "", ""}
    };

    // group 9 topic 7
    public String[][] section21 = {
        {"tit", "group 9 topic 7 title", "", "", "", "", "", ""},
        {"txt", "", "group 9 topic 7 text", "", "", "", "", ""}
    };
}
