/*
 * Runs a theme quiz as a pager of ThemePageFragment pages, built on the hooks of
 * QuizPagerActivity. initPrefs takes the group and mode from the intent. loadQuestions puts the
 * group's reversed rows into questionBank and reads each cursor row's answer state: wrong answers
 * go into pageList, and any answered question goes into solvedList. In mode 1 all rows of the
 * group are pages, and the current page is kept in prefStore under the theme name so getStartPage
 * can resume it; otherwise only pageList is paged. ThemePageFragment reads these fields straight
 * from this activity.
 */
package com.drabevel.user.randomgongmuwon.Each;

import android.database.Cursor;

import androidx.fragment.app.Fragment;

import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.feed.FeedDatabase;
import app.quiz2.QuizPageFragment;
import app.quiz2.QuizPagerActivity;
import quiz.TextBundle;

public class Act_Theme extends QuizPagerActivity {
    /**
     * Public so ThemePageFragment can pull question fields through its hosting activity.
     */
    public TextBundle questionBank = new TextBundle();

    @Override
    protected void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_settings));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_report));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_save));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_previous));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_next));
    }

    @Override
    protected void loadQuestions() {
        questionBank.setRows(getSelectedRows());

        // Column selectedTab + 1 holds the answer state: 0 = unanswered, 1 = wrong, 2 = right
        for (int i = 0; i < getSelectedRows().size(); i++) {
            // Reading stops at the size of the selected group, so the cursor needs at least that
            // many rows or getInt throws.
            cursor.moveToPosition(i);
            if (cursor.getInt(selectedTab + 1) == 1) {
                // Converts the 1-based id in column 0 to a 0-based question index, for example row
                // 12 to index 11.
                pageList.add(Integer.valueOf(cursor.getInt(0) - 1));
            }
            if (cursor.getInt(selectedTab + 1) != 0) {
                solvedList.add(Integer.valueOf(cursor.getInt(0) - 1));
            }
        }
    }

    @Override
    protected int getPageCount() {
        // In mode 1 the page count is the full group size; in other modes it is only the number of
        // wrong answers recorded in pageList.
        if (savedPosition == 1) {
            return getSelectedRows().size();
        } else {
            return pageList.size();
        }
    }

    @Override
    protected Fragment createFragment(int pos) {
        return ThemePageFragment.newInstance(selectedTab, savedPosition, pos);
    }

    @Override
    protected int getStartPage() {
        if (savedPosition == 1) {
            // Resumes at the page last stored for this theme name, or the first page if none was
            // stored.
            return prefStore.getInt(getTitleKey(), 0);
        }
        return 0;
    }

    @Override
    protected Cursor queryCursor() {
        return FeedDatabase.requireInstance().getTheme();
    }

    @Override
    protected void onPageChanged(int position) {
        QuizPageFragment page = (ThemePageFragment) getFragment(pager.getCurrentItem());
        if (page != null) {
            page.refreshPage();
        }
    }

    @Override
    protected void openSection(int section) {
        ThemePageFragment page = (ThemePageFragment) getFragment(pager.getCurrentItem());
        if (page != null) {
            if (section == 0) {
                page.onOptionSelected(0);
            } else if (section == 1) {
                page.onOptionSelected(1);
            } else {
                page.onOptionSelected(2);
            }
        }
    }

    @Override
    protected void initPrefs() {
        selectedTab = getIntent().getIntExtra("selected_number", 0);
        savedPosition = getIntent().getIntExtra("classification", 1);
    }

    protected String getTitleKey() {
        return prefStore.themeNames[selectedTab];
    }

    protected ArrayList getSelectedRows() {
        // A new reversed list is built on every call, so index 0 is the group's last entry; the
        // array in groupedLists keeps its order.
        String[][] list = questionBank.groupedLists[selectedTab];
        ArrayList rows = new ArrayList<>(Arrays.asList(list));
        Collections.reverse(rows);
        return rows;
    }

    @Override
    public void onDestroy() {
        try {
            // Saving is limited to mode 1, the only mode getStartPage restores. Catching the
            // exception still lets super.onDestroy run.
            if (savedPosition == 1) {
                if (prefs != null) {
                    int currentPosition = pager.getCurrentItem();
                    prefStore.putInt(getTitleKey(), currentPosition);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // Saving on pause as well keeps the position even when the activity is ended without
            // reaching onDestroy.
            if (savedPosition == 1) {
                if (prefs != null) {
                    int currentPosition = pager.getCurrentItem();
                    prefStore.putInt(getTitleKey(), currentPosition);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }
}
