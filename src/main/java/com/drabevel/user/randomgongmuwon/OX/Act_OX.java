/*
 * Runs a paged true/false quiz over one group of questions by filling in the hooks of a pager
 * activity. initPrefs reads the group (selectedTab) and the mode (savedPosition) from the
 * launching intent. loadQuestions loads that group's text and scans the cursor rows to fill
 * pageList and solvedList. In mode 1 every question is a page, and the pager position is saved per
 * group in prefStore on stop and destroy; in other modes only the pageList questions are paged.
 * Page changes and menu sections are forwarded to the OxQuestionFragment on the current page.
 */
package com.drabevel.user.randomgongmuwon.OX;

import android.database.Cursor;

import androidx.fragment.app.Fragment;

import com.drabevel.user.randomgongmuwon.R;

import app.quiz2.OxPagerActivity;
import app.feed.FeedDatabase;
import quiz.TextTable;

public class Act_OX extends OxPagerActivity {

    /**
     * Holds the current group's question text after loadQuestions; OxQuestionFragment reads its
     * columns by question index.
     */
    public TextTable questions = new TextTable();

    @Override
    protected void setupTabs() {
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_random));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_report));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_save));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_previous));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_next));
    }

    @Override
    protected void loadQuestions() {
        questions.setTable(getQuestions());
        // Column 0 is a 1-based row id and column selectedTab+1 holds this group's result:
        // OxQuestionFragment.recordResult writes 1 after a wrong answer and 2 after a right one,
        // so nonzero means answered. A row with id 5 and value 1 puts index 4 in both lists.
        for (int i = 0; i < getQuestions().length; i++) {
            cursor.moveToPosition(i);
            if (cursor.getInt(selectedTab + 1) == 1) {
                pageList.add(cursor.getInt(0) - 1);
            }
            if (cursor.getInt(selectedTab + 1) != 0) {
                solvedList.add(cursor.getInt(0) - 1);
            }
        }
    }

    @Override
    protected int getPageCount() {
        // Mode 1 pages the whole group; any other mode pages only the wrongly answered questions
        // in pageList.
        return savedPosition == 1 ? getQuestions().length : pageList.size();
    }

    @Override
    protected Fragment createFragment(int position) {
        return OxQuestionFragment.newInstance(selectedTab, savedPosition, position);
    }

    @Override
    protected int getStartPage() {
        // Only mode 1 restores a position, stored under the group's name; other modes start on the
        // first page.
        return savedPosition == 1 ? prefStore.getInt(getCategoryName(), 0) : 0;
    }

    @Override
    protected Cursor queryCursor() {
        return FeedDatabase.requireInstance().getOxEra();
    }

    @Override
    protected void onPageChanged(int position) {
        OxQuestionFragment fragment = (OxQuestionFragment) getFragment(pager.getCurrentItem());
        if (fragment != null) fragment.refresh();
    }

    @Override
    protected void openSection(int section) {
        OxQuestionFragment fragment = (OxQuestionFragment) getFragment(pager.getCurrentItem());
        if (fragment != null) {
            // Section 0 maps to action 0, which handleMenuAction ignores; section 1 sends an error
            // report; any other value saves the question.
            if (section == 0) fragment.handleMenuAction(0);
            else if (section == 1) fragment.handleMenuAction(1);
            else fragment.handleMenuAction(2);
        }
    }

    @Override
    protected void initPrefs() {
        selectedTab = getIntent().getIntExtra("selected_number_ox", 0);
        // Defaults are group 0 and mode 1.
        savedPosition = getIntent().getIntExtra("classification_number_ox", 1);
    }

    protected String getCategoryName() {
        return prefStore.oxeraNames[selectedTab];
    }

    protected String[][] getQuestions() {
        return questions.groups[selectedTab];
    }

    @Override
    public void onDestroy() {
        try {
            // Saves the current page under the group name so getStartPage resumes there;
            // exceptions are printed so the call to super still runs.
            if (savedPosition == 1 && prefs != null) {
                prefStore.putInt(getCategoryName(), pager.getCurrentItem());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        try {
            // Same save on stop, since Android does not guarantee that onDestroy runs.
            if (savedPosition == 1 && prefs != null) {
                prefStore.putInt(getCategoryName(), pager.getCurrentItem());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
