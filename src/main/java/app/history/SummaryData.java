/*
 * Holds the summary tables for every group and child in one four-level array and serves one table
 * at a time. A caller first calls load with a group and child index, which stores a reference to
 * that table in the rows field; getRows then returns it. The two calls share only rows, so the
 * order matters: getRows returns null until load has succeeded once, and afterwards it returns
 * whichever table was loaded last. No other state is kept, and both methods read the same array
 * that the field initializer builds.
 */
package app.history;

/**
 * Summaries of the master textbook, one table per (group, child) of HistoryOutline.subtopics.
 * Column 0 of a row is its heading; each later column is "#sub-title#case#case...". The rows are
 * placeholders that name their place.
 */
public class SummaryData {
    /**
     * Indexed as tables[group][child][row][column], with twelve groups numbered 0 to 11. The child
     * counts per group are 1, 11, 11, 2, 3, 7, 6, 4, 3, 8, 18 and 4, so valid pairs vary by group.
     * The placeholder text matches the indices: tables[5][3][0][0] is "group 5 topic 3 summary",
     * and tables[10][17] is the last table of group 10. Every table here has exactly one row of
     * two columns, a heading and one '#'-led entry. Callers must not assume that fixed shape,
     * because the declared type allows any number of rows and columns. Adding a topic means adding
     * a table at the matching child position, since indices are purely positional.
     */
    public String[][][][] tables = {
        // group 0
        {
            {
                {"group 0 topic 0 summary", "#group 0 topic 0 point 1#case 1#case 2"}
            }
        },
        // group 1
        {
            {
                {"group 1 topic 0 summary", "#group 1 topic 0 point 1#case 1#case 2"}
            },
            {
                {"group 1 topic 1 summary", "#group 1 topic 1 point 1#case 1#case 2"}
            },
            {
                {"group 1 topic 2 summary", "#group 1 topic 2 point 1#case 1#case 2"}
            },
            {
                {"group 1 topic 3 summary", "#group 1 topic 3 point 1#case 1#case 2"}
            },
            {
                {"group 1 topic 4 summary", "#group 1 topic 4 point 1#case 1#case 2"}
            },
            {
                {"group 1 topic 5 summary", "#group 1 topic 5 point 1#case 1#case 2"}
            },
            {
                {"group 1 topic 6 summary", "#group 1 topic 6 point 1#case 1#case 2"}
            },
            {
                {"group 1 topic 7 summary", "#group 1 topic 7 point 1#case 1#case 2"}
            },
            {
                {"group 1 topic 8 summary", "#group 1 topic 8 point 1#case 1#case 2"}
            },
            {
                {"group 1 topic 9 summary", "#group 1 topic 9 point 1#case 1#case 2"}
            },
            {
                {"group 1 topic 10 summary", "#group 1 topic 10 point 1#case 1#case 2"}
            }
        },
        // group 2
        {
            {
                {"group 2 topic 0 summary", "#group 2 topic 0 point 1#case 1#case 2"}
            },
            {
                {"group 2 topic 1 summary", "#group 2 topic 1 point 1#case 1#case 2"}
            },
            {
                {"group 2 topic 2 summary", "#group 2 topic 2 point 1#case 1#case 2"}
            },
            {
                {"group 2 topic 3 summary", "#group 2 topic 3 point 1#case 1#case 2"}
            },
            {
                {"group 2 topic 4 summary", "#group 2 topic 4 point 1#case 1#case 2"}
            },
            {
                {"group 2 topic 5 summary", "#group 2 topic 5 point 1#case 1#case 2"}
            },
            {
                {"group 2 topic 6 summary", "#group 2 topic 6 point 1#case 1#case 2"}
            },
            {
                {"group 2 topic 7 summary", "#group 2 topic 7 point 1#case 1#case 2"}
            },
            {
                {"group 2 topic 8 summary", "#group 2 topic 8 point 1#case 1#case 2"}
            },
            {
                {"group 2 topic 9 summary", "#group 2 topic 9 point 1#case 1#case 2"}
            },
            {
                {"group 2 topic 10 summary", "#group 2 topic 10 point 1#case 1#case 2"}
            }
        },
        // group 3
        {
            {
                {"group 3 topic 0 summary", "#group 3 topic 0 point 1#case 1#case 2"}
            },
            {
                {"group 3 topic 1 summary", "#group 3 topic 1 point 1#case 1#case 2"}
            }
        },
        // group 4
        {
            {
                {"group 4 topic 0 summary", "#group 4 topic 0 point 1#case 1#case 2"}
            },
            {
                {"group 4 topic 1 summary", "#group 4 topic 1 point 1#case 1#case 2"}
            },
            {
                {"group 4 topic 2 summary", "#group 4 topic 2 point 1#case 1#case 2"}
            }
        },
        // group 5
        {
            {
                {"group 5 topic 0 summary", "#group 5 topic 0 point 1#case 1#case 2"}
            },
            {
                {"group 5 topic 1 summary", "#group 5 topic 1 point 1#case 1#case 2"}
            },
            {
                {"group 5 topic 2 summary", "#group 5 topic 2 point 1#case 1#case 2"}
            },
            {
                {"group 5 topic 3 summary", "#group 5 topic 3 point 1#case 1#case 2"}
            },
            {
                {"group 5 topic 4 summary", "#group 5 topic 4 point 1#case 1#case 2"}
            },
            {
                {"group 5 topic 5 summary", "#group 5 topic 5 point 1#case 1#case 2"}
            },
            {
                {"group 5 topic 6 summary", "#group 5 topic 6 point 1#case 1#case 2"}
            }
        },
        // group 6
        {
            {
                {"group 6 topic 0 summary", "#group 6 topic 0 point 1#case 1#case 2"}
            },
            {
                {"group 6 topic 1 summary", "#group 6 topic 1 point 1#case 1#case 2"}
            },
            {
                {"group 6 topic 2 summary", "#group 6 topic 2 point 1#case 1#case 2"}
            },
            {
                {"group 6 topic 3 summary", "#group 6 topic 3 point 1#case 1#case 2"}
            },
            {
                {"group 6 topic 4 summary", "#group 6 topic 4 point 1#case 1#case 2"}
            },
            {
                {"group 6 topic 5 summary", "#group 6 topic 5 point 1#case 1#case 2"}
            }
        },
        // group 7
        {
            {
                {"group 7 topic 0 summary", "#group 7 topic 0 point 1#case 1#case 2"}
            },
            {
                {"group 7 topic 1 summary", "#group 7 topic 1 point 1#case 1#case 2"}
            },
            {
                {"group 7 topic 2 summary", "#group 7 topic 2 point 1#case 1#case 2"}
            },
            {
                {"group 7 topic 3 summary", "#group 7 topic 3 point 1#case 1#case 2"}
            }
        },
        // group 8
        {
            {
                {"group 8 topic 0 summary", "#group 8 topic 0 point 1#case 1#case 2"}
            },
            {
                {"group 8 topic 1 summary", "#group 8 topic 1 point 1#case 1#case 2"}
            },
            {
                {"group 8 topic 2 summary", "#group 8 topic 2 point 1#case 1#case 2"}
            }
        },
        // group 9
        {
            {
                {"group 9 topic 0 summary", "#group 9 topic 0 point 1#case 1#case 2"}
            },
            {
                {"group 9 topic 1 summary", "#group 9 topic 1 point 1#case 1#case 2"}
            },
            {
                {"group 9 topic 2 summary", "#group 9 topic 2 point 1#case 1#case 2"}
            },
            {
                {"group 9 topic 3 summary", "#group 9 topic 3 point 1#case 1#case 2"}
            },
            {
                {"group 9 topic 4 summary", "#group 9 topic 4 point 1#case 1#case 2"}
            },
            {
                {"group 9 topic 5 summary", "#group 9 topic 5 point 1#case 1#case 2"}
            },
            {
                {"group 9 topic 6 summary", "#group 9 topic 6 point 1#case 1#case 2"}
            },
            {
                {"group 9 topic 7 summary", "#group 9 topic 7 point 1#case 1#case 2"}
            }
        },
        // group 10
        {
            {
                {"group 10 topic 0 summary", "#group 10 topic 0 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 1 summary", "#group 10 topic 1 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 2 summary", "#group 10 topic 2 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 3 summary", "#group 10 topic 3 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 4 summary", "#group 10 topic 4 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 5 summary", "#group 10 topic 5 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 6 summary", "#group 10 topic 6 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 7 summary", "#group 10 topic 7 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 8 summary", "#group 10 topic 8 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 9 summary", "#group 10 topic 9 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 10 summary", "#group 10 topic 10 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 11 summary", "#group 10 topic 11 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 12 summary", "#group 10 topic 12 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 13 summary", "#group 10 topic 13 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 14 summary", "#group 10 topic 14 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 15 summary", "#group 10 topic 15 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 16 summary", "#group 10 topic 16 point 1#case 1#case 2"}
            },
            {
                {"group 10 topic 17 summary", "#group 10 topic 17 point 1#case 1#case 2"}
            }
        },
        // group 11
        {
            {
                {"group 11 topic 0 summary", "#group 11 topic 0 point 1#case 1#case 2"}
            },
            {
                {"group 11 topic 1 summary", "#group 11 topic 1 point 1#case 1#case 2"}
            },
            {
                {"group 11 topic 2 summary", "#group 11 topic 2 point 1#case 1#case 2"}
            },
            {
                {"group 11 topic 3 summary", "#group 11 topic 3 point 1#case 1#case 2"}
            }
        }
    };

    /**
     * Package-private and null until load assigns it. It is an alias of one inner array of tables,
     * not a copy, so writing into it also changes the shared table.
     */
    String[][] rows;

    /**
     * Selects one table without any bounds check. A group outside 0..11, or a child beyond that
     * group's count, throws ArrayIndexOutOfBoundsException. For example, load(3, 2) fails because
     * group 3 has only children 0 and 1. Negative indices fail the same way. Because the exception
     * is raised while indexing, before the assignment runs, a failed call leaves rows holding the
     * previous table, or null if nothing was loaded yet. Repeated calls simply replace the
     * selection, so the last successful call wins.
     */
    public void load(int group, int child) {
        // Both index steps are evaluated before the assignment, which is why a bad child index
        // cannot leave rows half-updated. Java array assignment copies only the reference, so
        // later edits to tables[group][child] are seen through rows as well.
        rows = tables[group][child];
    }

    /**
     * Returns the current selection as is. That is null before the first successful load, and
     * otherwise the most recently loaded table. Each element is a row whose column 0 is the
     * heading; in the shown data, column 1 is the only '#'-led entry.
     */
    public String[][] getRows() {
        // The caller receives the live inner array, so any change it makes to a row persists for
        // later loads of the same group and child.
        return rows;
    }
}
