package app.history;

/**
 * Textbook tables of groups 0 and 1, read through NoteLookup.
 * Columns of a row: 0 type (tit, sub, txt, src, con), 1 title, 2 text, 3 summary, 4 image "source#title#drawable",
 * 5 to 7 unused. The rows are placeholders that name their place.
 */
public class BronzeAgeEntries {
    // group 0 topic 0
    public String[][] helpEntries = {
        {"tit", "group 0 topic 0 title", "", "", "", "", "", ""},
        {"txt", "", "group 0 topic 0 text", "", "", "", "", ""}
    };

    // group 1 topic 0
    public String[][] originEntries = {
        {"tit", "group 1 topic 0 title", "", "", "", "", "", ""},
        {"txt", "", "group 1 topic 0 text", "", "", "", "", ""}
    };

    // group 1 topic 1
    public String[][] paleolithicEntries = {
        {"tit", "group 1 topic 1 title", "", "", "", "", "", ""},
        {"txt", "", "group 1 topic 1 text", "", "", "", "", ""}
    };

    // group 1 topic 2
    public String[][] neolithicEntries = {
        {"tit", "group 1 topic 2 title", "", "", "", "", "", ""},
        {"txt", "", "group 1 topic 2 text", "", "", "", "", ""}
    };

    // group 1 topic 3
    public String[][] bronzeIronEntries = {
        {"tit", "group 1 topic 3 title", "", "", "", "", "", ""},
        {"txt", "", "group 1 topic 3 text", "", "", "", "", ""}
    };

    // group 1 topic 4
    public String[][] bronzeIronLifeEntries = {
        {"tit", "group 1 topic 4 title", "", "", "", "", "", ""},
        {"txt", "", "group 1 topic 4 text", "", "", "", "", ""}
    };

    // group 1 topic 5
    public String[][] gojoseonEntries = {
        {"tit", "group 1 topic 5 title", "", "", "", "", "", ""},
        {"txt", "", "group 1 topic 5 text", "", "", "", "", ""}
    };

    // group 1 topic 6
    public String[][] wimanJoseonEntries = {
        {"tit", "group 1 topic 6 title", "", "", "", "", "", ""},
        {"txt", "", "group 1 topic 6 text", "", "", "", "", ""}
    };

    // group 1 topic 7
    public String[][] buyeoEntries = {
        {"tit", "group 1 topic 7 title", "", "", "", "", "", ""},
        {"txt", "", "group 1 topic 7 text", "", "", "", "", ""}
    };

    // group 1 topic 8
    public String[][] goguryeoEntries = {
        {"tit", "group 1 topic 8 title", "", "", "", "", "", ""},
        {"txt", "", "group 1 topic 8 text", "", "", "", "", ""}
    };

    // group 1 topic 9
    public String[][] okjeoDongyeEntries = {
        {"tit", "group 1 topic 9 title", "", "", "", "", "", ""},
        {"txt", "", "group 1 topic 9 text", "", "", "", "", ""}
    };

    // group 1 topic 10
    public String[][] samhanEntries = {
        {"tit", "group 1 topic 10 title", "", "", "", "", "", ""},
        {"txt", "", "group 1 topic 10 text", "", "", "", "", ""}
    };
}
