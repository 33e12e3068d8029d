/*
 * Serves the concept rows of one textbook topic at a time from a fixed in-memory table. The nested
 * array is indexed by group, then child, then row, then column. load points rows at one child
 * table, and every named getter then reads a single column of one row of that table, chosen by row
 * index. getRows hands out the whole current table, and it is the only way to reach the
 * previous-exam entries from column 8 on. Calls must come in order: load first, then getters,
 * because rows stays null until load runs and the getters dereference it directly.
 */
package app.history;

/**
 * Concept cards of the master textbook, one table per (group, child) of HistoryOutline.subtopics.
 * Columns of a row: 0 source, 1 previous-exam note, 2 concept text (a leading @, #, $ or % marks
 * a header style), 3 "#"-list of words to highlight, 4 data text, 5 image "#source#title#drawable",
 * 6 and 7 unused; columns from 8 on are previous-exam entries "#source#sentence@struck word".
 * The rows are placeholders that name their place.
 */
public class ConceptData {
    /**
     * There are twelve groups, indexed 0 to 11, and they hold different numbers of child tables:
     * group 0 has 1, groups 1 and 2 have 11 each, group 3 has 2, group 4 has 3, group 5 has 7,
     * group 6 has 6, group 7 has 4, group 8 has 3, group 9 has 8, group 10 has 18 and group 11 has
     * 4. Every child table holds two rows: a header row of 8 columns whose column 2 starts with @,
     * then one card row of 9 columns. Because this is an instance field, the whole array is built
     * anew for every ConceptData object.
     */
    public String[][][][] tables = {
        // group 0
        {
            {
                {"", "", "@group 0 topic 0", "", "", "", "", ""},
                {"group 0 topic 0 source", "group 0 topic 0 previous exams", "group 0 topic 0 concept 1", "#data 1", "group 0 topic 0 data 1", "#group 0 topic 0 image source#group 0 topic 0 image#concept_image", "", "", "#group 0 topic 0 exam 1#exam sentence 1@sentence"}
            }
        },
        // group 1
        {
            {
                {"", "", "@group 1 topic 0", "", "", "", "", ""},
                {"group 1 topic 0 source", "group 1 topic 0 previous exams", "group 1 topic 0 concept 1", "#data 1", "group 1 topic 0 data 1", "#group 1 topic 0 image source#group 1 topic 0 image#concept_image", "", "", "#group 1 topic 0 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 1 topic 1", "", "", "", "", ""},
                {"group 1 topic 1 source", "group 1 topic 1 previous exams", "group 1 topic 1 concept 1", "#data 1", "group 1 topic 1 data 1", "#group 1 topic 1 image source#group 1 topic 1 image#concept_image", "", "", "#group 1 topic 1 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 1 topic 2", "", "", "", "", ""},
                {"group 1 topic 2 source", "group 1 topic 2 previous exams", "group 1 topic 2 concept 1", "#data 1", "group 1 topic 2 data 1", "#group 1 topic 2 image source#group 1 topic 2 image#concept_image", "", "", "#group 1 topic 2 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 1 topic 3", "", "", "", "", ""},
                {"group 1 topic 3 source", "group 1 topic 3 previous exams", "group 1 topic 3 concept 1", "#data 1", "group 1 topic 3 data 1", "#group 1 topic 3 image source#group 1 topic 3 image#concept_image", "", "", "#group 1 topic 3 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 1 topic 4", "", "", "", "", ""},
                {"group 1 topic 4 source", "group 1 topic 4 previous exams", "group 1 topic 4 concept 1", "#data 1", "group 1 topic 4 data 1", "#group 1 topic 4 image source#group 1 topic 4 image#concept_image", "", "", "#group 1 topic 4 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 1 topic 5", "", "", "", "", ""},
                {"group 1 topic 5 source", "group 1 topic 5 previous exams", "group 1 topic 5 concept 1", "#data 1", "group 1 topic 5 data 1", "#group 1 topic 5 image source#group 1 topic 5 image#concept_image", "", "", "#group 1 topic 5 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 1 topic 6", "", "", "", "", ""},
                {"group 1 topic 6 source", "group 1 topic 6 previous exams", "group 1 topic 6 concept 1", "#data 1", "group 1 topic 6 data 1", "#group 1 topic 6 image source#group 1 topic 6 image#concept_image", "", "", "#group 1 topic 6 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 1 topic 7", "", "", "", "", ""},
                {"group 1 topic 7 source", "group 1 topic 7 previous exams", "group 1 topic 7 concept 1", "#data 1", "group 1 topic 7 data 1", "#group 1 topic 7 image source#group 1 topic 7 image#concept_image", "", "", "#group 1 topic 7 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 1 topic 8", "", "", "", "", ""},
                {"group 1 topic 8 source", "group 1 topic 8 previous exams", "group 1 topic 8 concept 1", "#data 1", "group 1 topic 8 data 1", "#group 1 topic 8 image source#group 1 topic 8 image#concept_image", "", "", "#group 1 topic 8 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 1 topic 9", "", "", "", "", ""},
                {"group 1 topic 9 source", "group 1 topic 9 previous exams", "group 1 topic 9 concept 1", "#data 1", "group 1 topic 9 data 1", "#group 1 topic 9 image source#group 1 topic 9 image#concept_image", "", "", "#group 1 topic 9 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 1 topic 10", "", "", "", "", ""},
                {"group 1 topic 10 source", "group 1 topic 10 previous exams", "group 1 topic 10 concept 1", "#data 1", "group 1 topic 10 data 1", "#group 1 topic 10 image source#group 1 topic 10 image#concept_image", "", "", "#group 1 topic 10 exam 1#exam sentence 1@sentence"}
            }
        },
        // group 2
        {
            {
                {"", "", "@group 2 topic 0", "", "", "", "", ""},
                {"group 2 topic 0 source", "group 2 topic 0 previous exams", "group 2 topic 0 concept 1", "#data 1", "group 2 topic 0 data 1", "#group 2 topic 0 image source#group 2 topic 0 image#concept_image", "", "", "#group 2 topic 0 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 2 topic 1", "", "", "", "", ""},
                {"group 2 topic 1 source", "group 2 topic 1 previous exams", "group 2 topic 1 concept 1", "#data 1", "group 2 topic 1 data 1", "#group 2 topic 1 image source#group 2 topic 1 image#concept_image", "", "", "#group 2 topic 1 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 2 topic 2", "", "", "", "", ""},
                {"group 2 topic 2 source", "group 2 topic 2 previous exams", "group 2 topic 2 concept 1", "#data 1", "group 2 topic 2 data 1", "#group 2 topic 2 image source#group 2 topic 2 image#concept_image", "", "", "#group 2 topic 2 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 2 topic 3", "", "", "", "", ""},
                {"group 2 topic 3 source", "group 2 topic 3 previous exams", "group 2 topic 3 concept 1", "#data 1", "group 2 topic 3 data 1", "#group 2 topic 3 image source#group 2 topic 3 image#concept_image", "", "", "#group 2 topic 3 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 2 topic 4", "", "", "", "", ""},
                {"group 2 topic 4 source", "group 2 topic 4 previous exams", "group 2 topic 4 concept 1", "#data 1", "group 2 topic 4 data 1", "#group 2 topic 4 image source#group 2 topic 4 image#concept_image", "", "", "#group 2 topic 4 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 2 topic 5", "", "", "", "", ""},
                {"group 2 topic 5 source", "group 2 topic 5 previous exams", "group 2 topic 5 concept 1", "#data 1", "group 2 topic 5 data 1", "#group 2 topic 5 image source#group 2 topic 5 image#concept_image", "", "", "#group 2 topic 5 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 2 topic 6", "", "", "", "", ""},
                {"group 2 topic 6 source", "group 2 topic 6 previous exams", "group 2 topic 6 concept 1", "#data 1", "group 2 topic 6 data 1", "#group 2 topic 6 image source#group 2 topic 6 image#concept_image", "", "", "#group 2 topic 6 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 2 topic 7", "", "", "", "", ""},
                {"group 2 topic 7 source", "group 2 topic 7 previous exams", "group 2 topic 7 concept 1", "#data 1", "group 2 topic 7 data 1", "#group 2 topic 7 image source#group 2 topic 7 image#concept_image", "", "", "#group 2 topic 7 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 2 topic 8", "", "", "", "", ""},
                {"group 2 topic 8 source", "group 2 topic 8 previous exams", "group 2 topic 8 concept 1", "#data 1", "group 2 topic 8 data 1", "#group 2 topic 8 image source#group 2 topic 8 image#concept_image", "", "", "#group 2 topic 8 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 2 topic 9", "", "", "", "", ""},
                {"group 2 topic 9 source", "group 2 topic 9 previous exams", "group 2 topic 9 concept 1", "#data 1", "group 2 topic 9 data 1", "#group 2 topic 9 image source#group 2 topic 9 image#concept_image", "", "", "#group 2 topic 9 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 2 topic 10", "", "", "", "", ""},
                {"group 2 topic 10 source", "group 2 topic 10 previous exams", "group 2 topic 10 concept 1", "#data 1", "group 2 topic 10 data 1", "#group 2 topic 10 image source#group 2 topic 10 image#concept_image", "", "", "#group 2 topic 10 exam 1#exam sentence 1@sentence"}
            }
        },
        // group 3
        {
            {
                {"", "", "@group 3 topic 0", "", "", "", "", ""},
                {"group 3 topic 0 source", "group 3 topic 0 previous exams", "group 3 topic 0 concept 1", "#data 1", "group 3 topic 0 data 1", "#group 3 topic 0 image source#group 3 topic 0 image#concept_image", "", "", "#group 3 topic 0 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 3 topic 1", "", "", "", "", ""},
                {"group 3 topic 1 source", "group 3 topic 1 previous exams", "group 3 topic 1 concept 1", "#data 1", "group 3 topic 1 data 1", "#group 3 topic 1 image source#group 3 topic 1 image#concept_image", "", "", "#group 3 topic 1 exam 1#exam sentence 1@sentence"}
            }
        },
        // group 4
        {
            {
                {"", "", "@group 4 topic 0", "", "", "", "", ""},
                {"group 4 topic 0 source", "group 4 topic 0 previous exams", "group 4 topic 0 concept 1", "#data 1", "group 4 topic 0 data 1", "#group 4 topic 0 image source#group 4 topic 0 image#concept_image", "", "", "#group 4 topic 0 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 4 topic 1", "", "", "", "", ""},
                {"group 4 topic 1 source", "group 4 topic 1 previous exams", "group 4 topic 1 concept 1", "#data 1", "group 4 topic 1 data 1", "#group 4 topic 1 image source#group 4 topic 1 image#concept_image", "", "", "#group 4 topic 1 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 4 topic 2", "", "", "", "", ""},
                {"group 4 topic 2 source", "group 4 topic 2 previous exams", "group 4 topic 2 concept 1", "#data 1", "group 4 topic 2 data 1", "#group 4 topic 2 image source#group 4 topic 2 image#concept_image", "", "", "#group 4 topic 2 exam 1#exam sentence 1@sentence"}
            }
        },
        // group 5
        {
            {
                {"", "", "@group 5 topic 0", "", "", "", "", ""},
                {"group 5 topic 0 source", "group 5 topic 0 previous exams", "group 5 topic 0 concept 1", "#data 1", "group 5 topic 0 data 1", "#group 5 topic 0 image source#group 5 topic 0 image#concept_image", "", "", "#group 5 topic 0 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 5 topic 1", "", "", "", "", ""},
                {"group 5 topic 1 source", "group 5 topic 1 previous exams", "group 5 topic 1 concept 1", "#data 1", "group 5 topic 1 data 1", "#group 5 topic 1 image source#group 5 topic 1 image#concept_image", "", "", "#group 5 topic 1 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 5 topic 2", "", "", "", "", ""},
                {"group 5 topic 2 source", "group 5 topic 2 previous exams", "group 5 topic 2 concept 1", "#data 1", "group 5 topic 2 data 1", "#group 5 topic 2 image source#group 5 topic 2 image#concept_image", "", "", "#group 5 topic 2 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 5 topic 3", "", "", "", "", ""},
                {"group 5 topic 3 source", "group 5 topic 3 previous exams", "group 5 topic 3 concept 1", "#data 1", "group 5 topic 3 data 1", "#group 5 topic 3 image source#group 5 topic 3 image#concept_image", "", "", "#group 5 topic 3 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 5 topic 4", "", "", "", "", ""},
                {"group 5 topic 4 source", "group 5 topic 4 previous exams", "group 5 topic 4 concept 1", "#data 1", "group 5 topic 4 data 1", "#group 5 topic 4 image source#group 5 topic 4 image#concept_image", "", "", "#group 5 topic 4 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 5 topic 5", "", "", "", "", ""},
                {"group 5 topic 5 source", "group 5 topic 5 previous exams", "group 5 topic 5 concept 1", "#data 1", "group 5 topic 5 data 1", "#group 5 topic 5 image source#group 5 topic 5 image#concept_image", "", "", "#group 5 topic 5 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 5 topic 6", "", "", "", "", ""},
                {"group 5 topic 6 source", "group 5 topic 6 previous exams", "group 5 topic 6 concept 1", "#data 1", "group 5 topic 6 data 1", "#group 5 topic 6 image source#group 5 topic 6 image#concept_image", "", "", "#group 5 topic 6 exam 1#exam sentence 1@sentence"}
            }
        },
        // group 6
        {
            {
                {"", "", "@group 6 topic 0", "", "", "", "", ""},
                {"group 6 topic 0 source", "group 6 topic 0 previous exams", "group 6 topic 0 concept 1", "#data 1", "group 6 topic 0 data 1", "#group 6 topic 0 image source#group 6 topic 0 image#concept_image", "", "", "#group 6 topic 0 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 6 topic 1", "", "", "", "", ""},
                {"group 6 topic 1 source", "group 6 topic 1 previous exams", "group 6 topic 1 concept 1", "#data 1", "group 6 topic 1 data 1", "#group 6 topic 1 image source#group 6 topic 1 image#concept_image", "", "", "#group 6 topic 1 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 6 topic 2", "", "", "", "", ""},
                {"group 6 topic 2 source", "group 6 topic 2 previous exams", "group 6 topic 2 concept 1", "#data 1", "group 6 topic 2 data 1", "#group 6 topic 2 image source#group 6 topic 2 image#concept_image", "", "", "#group 6 topic 2 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 6 topic 3", "", "", "", "", ""},
                {"group 6 topic 3 source", "group 6 topic 3 previous exams", "group 6 topic 3 concept 1", "#data 1", "group 6 topic 3 data 1", "#group 6 topic 3 image source#group 6 topic 3 image#concept_image", "", "", "#group 6 topic 3 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 6 topic 4", "", "", "", "", ""},
                {"group 6 topic 4 source", "group 6 topic 4 previous exams", "group 6 topic 4 concept 1", "#data 1", "group 6 topic 4 data 1", "#group 6 topic 4 image source#group 6 topic 4 image#concept_image", "", "", "#group 6 topic 4 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 6 topic 5", "", "", "", "", ""},
                {"group 6 topic 5 source", "group 6 topic 5 previous exams", "group 6 topic 5 concept 1", "#data 1", "group 6 topic 5 data 1", "#group 6 topic 5 image source#group 6 topic 5 image#concept_image", "", "", "#group 6 topic 5 exam 1#exam sentence 1@sentence"}
            }
        },
        // group 7
        {
            {
                {"", "", "@group 7 topic 0", "", "", "", "", ""},
                {"group 7 topic 0 source", "group 7 topic 0 previous exams", "group 7 topic 0 concept 1", "#data 1", "group 7 topic 0 data 1", "#group 7 topic 0 image source#group 7 topic 0 image#concept_image", "", "", "#group 7 topic 0 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 7 topic 1", "", "", "", "", ""},
                {"group 7 topic 1 source", "group 7 topic 1 previous exams", "group 7 topic 1 concept 1", "#data 1", "group 7 topic 1 data 1", "#group 7 topic 1 image source#group 7 topic 1 image#concept_image", "", "", "#group 7 topic 1 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 7 topic 2", "", "", "", "", ""},
                {"group 7 topic 2 source", "group 7 topic 2 previous exams", "group 7 topic 2 concept 1", "#data 1", "group 7 topic 2 data 1", "#group 7 topic 2 image source#group 7 topic 2 image#concept_image", "", "", "#group 7 topic 2 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 7 topic 3", "", "", "", "", ""},
                {"group 7 topic 3 source", "group 7 topic 3 previous exams", "group 7 topic 3 concept 1", "#data 1", "group 7 topic 3 data 1", "#group 7 topic 3 image source#group 7 topic 3 image#concept_image", "", "", "#group 7 topic 3 exam 1#exam sentence 1@sentence"}
            }
        },
        // group 8
        {
            {
                {"", "", "@group 8 topic 0", "", "", "", "", ""},
                {"group 8 topic 0 source", "group 8 topic 0 previous exams", "group 8 topic 0 concept 1", "#data 1", "group 8 topic 0 data 1", "#group 8 topic 0 image source#group 8 topic 0 image#concept_image", "", "", "#group 8 topic 0 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 8 topic 1", "", "", "", "", ""},
                {"group 8 topic 1 source", "group 8 topic 1 previous exams", "group 8 topic 1 concept 1", "#data 1", "group 8 topic 1 data 1", "#group 8 topic 1 image source#group 8 topic 1 image#concept_image", "", "", "#group 8 topic 1 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 8 topic 2", "", "", "", "", ""},
                {"group 8 topic 2 source", "group 8 topic 2 previous exams", "group 8 topic 2 concept 1", "#data 1", "group 8 topic 2 data 1", "#group 8 topic 2 image source#group 8 topic 2 image#concept_image", "", "", "#group 8 topic 2 exam 1#exam sentence 1@sentence"}
            }
        },
        // group 9
        {
            {
                {"", "", "@group 9 topic 0", "", "", "", "", ""},
                {"group 9 topic 0 source", "group 9 topic 0 previous exams", "group 9 topic 0 concept 1", "#data 1", "group 9 topic 0 data 1", "#group 9 topic 0 image source#group 9 topic 0 image#concept_image", "", "", "#group 9 topic 0 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 9 topic 1", "", "", "", "", ""},
                {"group 9 topic 1 source", "group 9 topic 1 previous exams", "group 9 topic 1 concept 1", "#data 1", "group 9 topic 1 data 1", "#group 9 topic 1 image source#group 9 topic 1 image#concept_image", "", "", "#group 9 topic 1 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 9 topic 2", "", "", "", "", ""},
                {"group 9 topic 2 source", "group 9 topic 2 previous exams", "group 9 topic 2 concept 1", "#data 1", "group 9 topic 2 data 1", "#group 9 topic 2 image source#group 9 topic 2 image#concept_image", "", "", "#group 9 topic 2 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 9 topic 3", "", "", "", "", ""},
                {"group 9 topic 3 source", "group 9 topic 3 previous exams", "group 9 topic 3 concept 1", "#data 1", "group 9 topic 3 data 1", "#group 9 topic 3 image source#group 9 topic 3 image#concept_image", "", "", "#group 9 topic 3 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 9 topic 4", "", "", "", "", ""},
                {"group 9 topic 4 source", "group 9 topic 4 previous exams", "group 9 topic 4 concept 1", "#data 1", "group 9 topic 4 data 1", "#group 9 topic 4 image source#group 9 topic 4 image#concept_image", "", "", "#group 9 topic 4 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 9 topic 5", "", "", "", "", ""},
                {"group 9 topic 5 source", "group 9 topic 5 previous exams", "group 9 topic 5 concept 1", "#data 1", "group 9 topic 5 data 1", "#group 9 topic 5 image source#group 9 topic 5 image#concept_image", "", "", "#group 9 topic 5 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 9 topic 6", "", "", "", "", ""},
                {"group 9 topic 6 source", "group 9 topic 6 previous exams", "group 9 topic 6 concept 1", "#data 1", "group 9 topic 6 data 1", "#group 9 topic 6 image source#group 9 topic 6 image#concept_image", "", "", "#group 9 topic 6 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 9 topic 7", "", "", "", "", ""},
                {"group 9 topic 7 source", "group 9 topic 7 previous exams", "group 9 topic 7 concept 1", "#data 1", "group 9 topic 7 data 1", "#group 9 topic 7 image source#group 9 topic 7 image#concept_image", "", "", "#group 9 topic 7 exam 1#exam sentence 1@sentence"}
            }
        },
        // group 10
        {
            {
                {"", "", "@group 10 topic 0", "", "", "", "", ""},
                {"group 10 topic 0 source", "group 10 topic 0 previous exams", "group 10 topic 0 concept 1", "#data 1", "group 10 topic 0 data 1", "#group 10 topic 0 image source#group 10 topic 0 image#concept_image", "", "", "#group 10 topic 0 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 1", "", "", "", "", ""},
                {"group 10 topic 1 source", "group 10 topic 1 previous exams", "group 10 topic 1 concept 1", "#data 1", "group 10 topic 1 data 1", "#group 10 topic 1 image source#group 10 topic 1 image#concept_image", "", "", "#group 10 topic 1 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 2", "", "", "", "", ""},
                {"group 10 topic 2 source", "group 10 topic 2 previous exams", "group 10 topic 2 concept 1", "#data 1", "group 10 topic 2 data 1", "#group 10 topic 2 image source#group 10 topic 2 image#concept_image", "", "", "#group 10 topic 2 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 3", "", "", "", "", ""},
                {"group 10 topic 3 source", "group 10 topic 3 previous exams", "group 10 topic 3 concept 1", "#data 1", "group 10 topic 3 data 1", "#group 10 topic 3 image source#group 10 topic 3 image#concept_image", "", "", "#group 10 topic 3 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 4", "", "", "", "", ""},
                {"group 10 topic 4 source", "group 10 topic 4 previous exams", "group 10 topic 4 concept 1", "#data 1", "group 10 topic 4 data 1", "#group 10 topic 4 image source#group 10 topic 4 image#concept_image", "", "", "#group 10 topic 4 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 5", "", "", "", "", ""},
                {"group 10 topic 5 source", "group 10 topic 5 previous exams", "group 10 topic 5 concept 1", "#data 1", "group 10 topic 5 data 1", "#group 10 topic 5 image source#group 10 topic 5 image#concept_image", "", "", "#group 10 topic 5 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 6", "", "", "", "", ""},
                {"group 10 topic 6 source", "group 10 topic 6 previous exams", "group 10 topic 6 concept 1", "#data 1", "group 10 topic 6 data 1", "#group 10 topic 6 image source#group 10 topic 6 image#concept_image", "", "", "#group 10 topic 6 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 7", "", "", "", "", ""},
                {"group 10 topic 7 source", "group 10 topic 7 previous exams", "group 10 topic 7 concept 1", "#data 1", "group 10 topic 7 data 1", "#group 10 topic 7 image source#group 10 topic 7 image#concept_image", "", "", "#group 10 topic 7 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 8", "", "", "", "", ""},
                {"group 10 topic 8 source", "group 10 topic 8 previous exams", "group 10 topic 8 concept 1", "#data 1", "group 10 topic 8 data 1", "#group 10 topic 8 image source#group 10 topic 8 image#concept_image", "", "", "#group 10 topic 8 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 9", "", "", "", "", ""},
                {"group 10 topic 9 source", "group 10 topic 9 previous exams", "group 10 topic 9 concept 1", "#data 1", "group 10 topic 9 data 1", "#group 10 topic 9 image source#group 10 topic 9 image#concept_image", "", "", "#group 10 topic 9 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 10", "", "", "", "", ""},
                {"group 10 topic 10 source", "group 10 topic 10 previous exams", "group 10 topic 10 concept 1", "#data 1", "group 10 topic 10 data 1", "#group 10 topic 10 image source#group 10 topic 10 image#concept_image", "", "", "#group 10 topic 10 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 11", "", "", "", "", ""},
                {"group 10 topic 11 source", "group 10 topic 11 previous exams", "group 10 topic 11 concept 1", "#data 1", "group 10 topic 11 data 1", "#group 10 topic 11 image source#group 10 topic 11 image#concept_image", "", "", "#group 10 topic 11 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 12", "", "", "", "", ""},
                {"group 10 topic 12 source", "group 10 topic 12 previous exams", "group 10 topic 12 concept 1", "#data 1", "group 10 topic 12 data 1", "#group 10 topic 12 image source#group 10 topic 12 image#concept_image", "", "", "#group 10 topic 12 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 13", "", "", "", "", ""},
                {"group 10 topic 13 source", "group 10 topic 13 previous exams", "group 10 topic 13 concept 1", "#data 1", "group 10 topic 13 data 1", "#group 10 topic 13 image source#group 10 topic 13 image#concept_image", "", "", "#group 10 topic 13 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 14", "", "", "", "", ""},
                {"group 10 topic 14 source", "group 10 topic 14 previous exams", "group 10 topic 14 concept 1", "#data 1", "group 10 topic 14 data 1", "#group 10 topic 14 image source#group 10 topic 14 image#concept_image", "", "", "#group 10 topic 14 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 15", "", "", "", "", ""},
                {"group 10 topic 15 source", "group 10 topic 15 previous exams", "group 10 topic 15 concept 1", "#data 1", "group 10 topic 15 data 1", "#group 10 topic 15 image source#group 10 topic 15 image#concept_image", "", "", "#group 10 topic 15 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 16", "", "", "", "", ""},
                {"group 10 topic 16 source", "group 10 topic 16 previous exams", "group 10 topic 16 concept 1", "#data 1", "group 10 topic 16 data 1", "#group 10 topic 16 image source#group 10 topic 16 image#concept_image", "", "", "#group 10 topic 16 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 10 topic 17", "", "", "", "", ""},
                {"group 10 topic 17 source", "group 10 topic 17 previous exams", "group 10 topic 17 concept 1", "#data 1", "group 10 topic 17 data 1", "#group 10 topic 17 image source#group 10 topic 17 image#concept_image", "", "", "#group 10 topic 17 exam 1#exam sentence 1@sentence"}
            }
        },
        // group 11
        {
            {
                {"", "", "@group 11 topic 0", "", "", "", "", ""},
                {"group 11 topic 0 source", "group 11 topic 0 previous exams", "group 11 topic 0 concept 1", "#data 1", "group 11 topic 0 data 1", "#group 11 topic 0 image source#group 11 topic 0 image#concept_image", "", "", "#group 11 topic 0 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 11 topic 1", "", "", "", "", ""},
                {"group 11 topic 1 source", "group 11 topic 1 previous exams", "group 11 topic 1 concept 1", "#data 1", "group 11 topic 1 data 1", "#group 11 topic 1 image source#group 11 topic 1 image#concept_image", "", "", "#group 11 topic 1 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 11 topic 2", "", "", "", "", ""},
                {"group 11 topic 2 source", "group 11 topic 2 previous exams", "group 11 topic 2 concept 1", "#data 1", "group 11 topic 2 data 1", "#group 11 topic 2 image source#group 11 topic 2 image#concept_image", "", "", "#group 11 topic 2 exam 1#exam sentence 1@sentence"}
            },
            {
                {"", "", "@group 11 topic 3", "", "", "", "", ""},
                {"group 11 topic 3 source", "group 11 topic 3 previous exams", "group 11 topic 3 concept 1", "#data 1", "group 11 topic 3 data 1", "#group 11 topic 3 image source#group 11 topic 3 image#concept_image", "", "", "#group 11 topic 3 exam 1#exam sentence 1@sentence"}
            }
        }
    };

    /**
     * The current child table, chosen by load and read by every getter; nothing else in this class
     * writes it. It is null until the first load, so any getter called earlier throws
     * NullPointerException. It refers to the same array object stored in tables, not a copy, so a
     * later load simply repoints it and leaves the earlier table as it was. Rows within one table
     * differ in length (8 and 9 in the present data), so code that reads past column 5 must check
     * each row's own length first.
     */
    String[][] rows;

    /**
     * Selects the table that later getters read, using plain array indexing with no range check of
     * its own. Valid arguments are group 0 to 11 and child from 0 up to that group's child count
     * minus one. For example, load(1, 10) picks group 1's last table, while load(3, 2) throws
     * ArrayIndexOutOfBoundsException because group 3 has only children 0 and 1. A failing call
     * throws before the assignment, so rows keeps its old value. Getters then still answer from
     * the previously loaded table, or throw if none was loaded.
     */
    public void load(int group, int child) {
        // Only the reference is stored, so the cost does not depend on table size and the call can
        // be repeated freely. Calling load(2, 4) twice yields the same array object both times.
        // Negative indexes throw just like indexes that are too large.
        rows = tables[group][child];
    }

    public String[][] getRows() {
        // Hands back the very array held in tables. Assigning into a returned row therefore
        // changes that table for every later load of the same group and child on this object,
        // while other ConceptData objects keep their own copies of the data. Returns null if load
        // has not run. The number of rows to walk is the returned array's length, currently 2 for
        // every table.
        return rows;
    }

    /**
     * Reads column 0, the source of row i in the current table. Row 0 of every present table is
     * the header, which leaves the source blank. After load(5, 6), getFrom(1) returns "group 5
     * topic 6 source". Only the card row carries a source; the header's column 0 holds no text.
     */
    public String getFrom(int i) {
        // i must lie between 0 and rows.length - 1, which is 0 or 1 with the present data.
        // getFrom(2) throws ArrayIndexOutOfBoundsException.
        return rows[i][0];
    }

    /**
     * Reads column 1, the previous-exam note of row i. This is one plain string per row, unlike
     * the #-separated per-exam entries at column 8 and beyond, which only getRows reaches. After
     * load(9, 7), getPrevious(1) gives "group 9 topic 7 previous exams". The header row, at index
     * 0, carries nothing in this column.
     */
    public String getPrevious(int i) {
        // Like the other getters it reads whatever table was loaded last, so the result for the
        // same i changes after each load.
        return rows[i][1];
    }

    public String getQuestion(int i) {
        // Header and card rows come back alike here; only the leading mark tells them apart.
        return rows[i][2];
    }

    /**
     * Reads column 3, the #-list of words to highlight in the row's text. Each list begins with #,
     * so "#data 1".split("#") yields an empty first element followed by "data 1". The words
     * therefore start at index 1 of the split result. The header row does not fill this column.
     */
    public String getHighlight(int i) {
        // No parsing happens here: the leading # and any separators all come back as part of the
        // result.
        return rows[i][3];
    }

    /**
     * Reads column 4, the data text that sits beside the highlight list in column 3. On the card
     * row of group 0 topic 0 it returns "group 0 topic 0 data 1", while column 3 of that row holds
     * "#data 1". The header row does not fill this column.
     */
    public String getData(int i) {
        // The index rules are the same as for getFrom: i runs from 0 to rows.length - 1 of the
        // loaded table.
        return rows[i][4];
    }

    /**
     * Reads column 5, the image descriptor "#source#title#drawable". Because the descriptor starts
     * with #, split("#") on the card row of group 4 topic 2 gives four parts: "", "group 4 topic 2
     * image source", "group 4 topic 2 image" and "concept_image". Source, title and drawable name
     * therefore sit at indexes 1, 2 and 3. The header row has no descriptor in this column.
     */
    public String getImage(int i) {
        // Every card row in the present data names the same drawable, concept_image, and this
        // getter does not check that such a drawable exists.
        return rows[i][5];
    }
}
