package app.history;

/**
 * Textbook tables of group 10, read through NoteLookup.
 * Columns of a row: 0 type (tit, sub, txt, src, con), 1 title, 2 text, 3 summary, 4 image "source#title#drawable",
 * 5 to 7 unused. The rows are placeholders that name their place.
 */
public class ContentTable {
    // group 10 topic 0
    public String[][] foundingEntries = {
        {"tit", "group 10 topic 0 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 0 text", "", "", "", "", ""},
        {"con", "group 10 topic 0 concept", "group 10 topic 0 concept text", "group 10 topic 0 summary", "group 10 topic 0 image source#group 10 topic 0 image#textbook_image", "", "", ""}
    };

    // group 10 topic 1
    public String[][] kingPowerEntries = {
        {"tit", "group 10 topic 1 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 1 text", "", "", "", "", ""},
        {"con", "group 10 topic 1 concept", "group 10 topic 1 concept text", "group 10 topic 1 summary", "group 10 topic 1 image source#group 10 topic 1 image#textbook_image", "", "", ""}
    };

    // group 10 topic 2
    public String[][] sejongEntries = {
        {"tit", "group 10 topic 2 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 2 text", "", "", "", "", ""},
        {"con", "group 10 topic 2 concept", "group 10 topic 2 concept text", "group 10 topic 2 summary", "group 10 topic 2 image source#group 10 topic 2 image#textbook_image", "", "", ""}
    };

    // group 10 topic 3
    public String[][] sejoEntries = {
        {"tit", "group 10 topic 3 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 3 text", "", "", "", "", ""},
        {"con", "group 10 topic 3 concept", "group 10 topic 3 concept text", "group 10 topic 3 summary", "group 10 topic 3 image source#group 10 topic 3 image#textbook_image", "", "", ""}
    };

    // group 10 topic 4
    public String[][] royalInstitutions = {
        {"tit", "group 10 topic 4 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 4 text", "", "", "", "", ""},
        {"con", "group 10 topic 4 concept", "group 10 topic 4 concept text", "group 10 topic 4 summary", "group 10 topic 4 image source#group 10 topic 4 image#textbook_image", "", "", ""}
    };

    // group 10 topic 5
    public String[][] bureaucracyOffices = {
        {"tit", "group 10 topic 5 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 5 text", "", "", "", "", ""},
        {"con", "group 10 topic 5 concept", "group 10 topic 5 concept text", "group 10 topic 5 summary", "group 10 topic 5 image source#group 10 topic 5 image#textbook_image", "", "", ""}
    };

    // group 10 topic 6
    public String[][] orgEntries = {
        {"tit", "group 10 topic 6 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 6 text", "", "", "", "", ""},
        {"con", "group 10 topic 6 concept", "group 10 topic 6 concept text", "group 10 topic 6 summary", "group 10 topic 6 image source#group 10 topic 6 image#textbook_image", "", "", ""}
    };

    // group 10 topic 7
    public String[][] unitEntries = {
        {"tit", "group 10 topic 7 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 7 text", "", "", "", "", ""},
        {"con", "group 10 topic 7 concept", "group 10 topic 7 concept text", "group 10 topic 7 summary", "group 10 topic 7 image source#group 10 topic 7 image#textbook_image", "", "", ""}
    };

    // group 10 topic 8
    public String[][] personnelEntries = {
        {"tit", "group 10 topic 8 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 8 text", "", "", "", "", ""},
        {"con", "group 10 topic 8 concept", "group 10 topic 8 concept text", "group 10 topic 8 summary", "group 10 topic 8 image source#group 10 topic 8 image#textbook_image", "", "", ""}
    };

    // group 10 topic 9
    public String[][] transportEntries = {
        {"tit", "group 10 topic 9 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 9 text", "", "", "", "", ""},
        {"con", "group 10 topic 9 concept", "group 10 topic 9 concept text", "group 10 topic 9 summary", "group 10 topic 9 image source#group 10 topic 9 image#textbook_image", "", "", ""}
    };

    // group 10 topic 10
    public String[][] diplomacyEntries = {
        {"tit", "group 10 topic 10 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 10 text", "", "", "", "", ""},
        {"con", "group 10 topic 10 concept", "group 10 topic 10 concept text", "group 10 topic 10 summary", "group 10 topic 10 image source#group 10 topic 10 image#textbook_image", "", "", ""}
    };

    // group 10 topic 11
    public String[][] sarimRiseEntries = {
        {"tit", "group 10 topic 11 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 11 text", "", "", "", "", ""},
        {"con", "group 10 topic 11 concept", "group 10 topic 11 concept text", "group 10 topic 11 summary", "group 10 topic 11 image source#group 10 topic 11 image#textbook_image", "", "", ""}
    };

    // group 10 topic 12
    public String[][] sarimPurgeEntries = {
        {"tit", "group 10 topic 12 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 12 text", "", "", "", "", ""},
        {"con", "group 10 topic 12 concept", "group 10 topic 12 concept text", "group 10 topic 12 summary", "group 10 topic 12 image source#group 10 topic 12 image#textbook_image", "", "", ""}
    };

    // group 10 topic 13
    public String[][] factionEntries = {
        {"tit", "group 10 topic 13 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 13 text", "", "", "", "", ""},
        {"con", "group 10 topic 13 concept", "group 10 topic 13 concept text", "group 10 topic 13 summary", "group 10 topic 13 image source#group 10 topic 13 image#textbook_image", "", "", ""}
    };

    // group 10 topic 14
    public String[][] gwanghaegunEntries = {
        {"tit", "group 10 topic 14 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 14 text", "", "", "", "", ""},
        {"con", "group 10 topic 14 concept", "group 10 topic 14 concept text", "group 10 topic 14 summary", "group 10 topic 14 image source#group 10 topic 14 image#textbook_image", "", "", ""}
    };

    // group 10 topic 15
    public String[][] imjinWarEntries = {
        {"tit", "group 10 topic 15 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 15 text", "", "", "", "", ""},
        {"con", "group 10 topic 15 concept", "group 10 topic 15 concept text", "group 10 topic 15 summary", "group 10 topic 15 image source#group 10 topic 15 image#textbook_image", "", "", ""}
    };

    // group 10 topic 16
    public String[][] byeongjaWarEntries = {
        {"tit", "group 10 topic 16 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 16 text", "", "", "", "", ""},
        {"con", "group 10 topic 16 concept", "group 10 topic 16 concept text", "group 10 topic 16 summary", "group 10 topic 16 image source#group 10 topic 16 image#textbook_image", "", "", ""}
    };

    // group 10 topic 17
    public String[][] northernExpeditionEntries = {
        {"tit", "group 10 topic 17 title", "", "", "", "", "", ""},
        {"txt", "", "group 10 topic 17 text", "", "", "", "", ""},
        {"con", "group 10 topic 17 concept", "group 10 topic 17 concept text", "group 10 topic 17 summary", "group 10 topic 17 image source#group 10 topic 17 image#textbook_image", "", "", ""}
    };
}
