/*
 * Builds an index of tables by group and child and keeps the one the constructor picks, whose
 * cells the getters then read by row and column. Every construction creates the five data holders
 * and the full index afresh. Groups 0 to 10 line up with JoseonHistoryTable.entries child for
 * child, so one pair of indexes picks both a topic name and its table.
 */
package app.textbook;

import app.history.BronzeAgeEntries;
import app.history.ContentTable;
import app.history.HistoryText;
import app.history.NoteChapterData;
import app.history.NoteSectionData;

public class NoteLookup {
    /**
     * These data holders are instance fields, so they are created before the constructor body
     * runs, and the array initialiser can read their tables.
     */
    private NoteChapterData chapterData = new NoteChapterData();
    private BronzeAgeEntries introData = new BronzeAgeEntries();
    private NoteSectionData sectionData = new NoteSectionData();

    private ContentTable topicData = new ContentTable();
    private HistoryText summaryData = new HistoryText();
    /**
     * Indexed as tables[group][child][row][column]. It is public and holds every table, not just
     * the chosen one.
     */
    public String[][][][] tables;

    int group, child;
    String[][] rows;

    public NoteLookup(int group, int child) {
        // Twelve groups. Group 0 holds one table and group 10 holds eighteen, matching the row
        // lengths in JoseonHistoryTable.
        tables = new String[][][][] {
                {introData.helpEntries},
                {introData.originEntries, introData.paleolithicEntries, introData.neolithicEntries, introData.bronzeIronEntries,
                        introData.bronzeIronLifeEntries, introData.gojoseonEntries, introData.wimanJoseonEntries,
                        introData.buyeoEntries, introData.goguryeoEntries, introData.okjeoDongyeEntries,
                        introData.samhanEntries},
                {chapterData.chapter1, chapterData.chapter2, chapterData.chapter3, chapterData.chapter4,
                        chapterData.chapter5, chapterData.chapter6, chapterData.chapter7,
                        chapterData.chapter8, chapterData.chapter9, chapterData.chapter10,
                        chapterData.chapter11},
                {chapterData.chapter12, chapterData.chapter13},
                {chapterData.chapter14, chapterData.chapter15, chapterData.chapter16},
                {chapterData.chapter17, chapterData.chapter18, chapterData.chapter19, chapterData.chapter20,
                        chapterData.chapter21, chapterData.chapter22, chapterData.chapter23},
                {sectionData.section1, sectionData.section2, sectionData.section3,
                        sectionData.section4, sectionData.section5, sectionData.section6},
                {sectionData.section7, sectionData.section8, sectionData.section9, sectionData.section10},
                {sectionData.section11, sectionData.section12, sectionData.section13},
                {sectionData.section14, sectionData.section15, sectionData.section16, sectionData.section17,
                        sectionData.section18, sectionData.section19, sectionData.section20, sectionData.section21},

                {topicData.foundingEntries, topicData.kingPowerEntries, topicData.sejongEntries, topicData.sejoEntries,
                        topicData.royalInstitutions, topicData.bureaucracyOffices, topicData.orgEntries, topicData.unitEntries,
                        topicData.personnelEntries, topicData.transportEntries, topicData.diplomacyEntries,
                        topicData.sarimRiseEntries, topicData.sarimPurgeEntries,
                        topicData.factionEntries, topicData.gwanghaegunEntries,
                        topicData.imjinWarEntries, topicData.byeongjaWarEntries, topicData.northernExpeditionEntries},
                {summaryData.politicalAndMilitaryChanges, summaryData.factionalPolitics, summaryData.sedoPolitics, summaryData.foreignRelations}
        };
        this.group = group;
        this.child = child;
        // Only this table is kept for the getters. Both indexes must be in range for tables, or
        // construction fails.
        rows = tables[group][child];
    }
    /**
     * Each getter returns cell N of row i in the chosen table, where N is the digit in its name. i
     * must be below rows.length and that row must have more than N cells, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public String getColumn3(int i) {
        return rows[i][3];
    }
    public String getColumn1(int i) {
        return rows[i][1];
    }
    public String getColumn5(int i) {
        return rows[i][5];
    }
    public String getColumn6(int i) {
        return rows[i][6];
    }
    /**
     * Column 7 is the highest one read, so any row read through every getter needs at least eight
     * cells.
     */
    public String getColumn7(int i) {
        return rows[i][7];
    }public String getColumn4(int i) {
        return rows[i][4];
    }
    public String getColumn2(int i) {
        return rows[i][2];
    }
    /**
     * Column 0 only needs the row to be non-empty.
     */
    public String getColumn0(int i) {
        return rows[i][0];
    }

}
