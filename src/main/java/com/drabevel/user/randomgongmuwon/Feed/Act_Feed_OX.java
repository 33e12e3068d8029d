/*
 * True/false feed screen that pages through the rows of the OX feed cursor, one OxFeedFragment per
 * row, by filling in the hooks of OxPagerActivity. The row count sets the page count, and the
 * "selected_position" extra picks the first page.
 */
package com.drabevel.user.randomgongmuwon.Feed;

import android.database.Cursor;

import androidx.fragment.app.Fragment;

import com.drabevel.user.randomgongmuwon.R;

import app.feed.FeedDatabase;
import app.quiz2.OxPagerActivity;

public class Act_Feed_OX extends OxPagerActivity {

    @Override
    protected void initPrefs() {
    }

    @Override
    protected void setupTabs() {

        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_selector_all_ox));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_selector_wrong));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_selector_feed));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_selector_left_over));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_selector_right_answer));
    }

    @Override
    protected void loadQuestions() {
    }

    @Override
    protected Cursor queryCursor() {
        return FeedDatabase.requireInstance()
                .getFeedOx();
    }

    @Override
    protected int getPageCount() {
        return cursor.getCount();
    }

    @Override
    protected int getStartPage() {
        return getIntent().getIntExtra("selected_position", 0);
    }

    @Override
    protected Fragment createFragment(int index) {
        // Only the row index is passed; unlike the multiple-choice feed, there is no
        // classification argument.
        return OxFeedFragment.newInstance(index);
    }

    @Override
    protected void onPageChanged(int position) {

        OxFeedFragment fragment = (OxFeedFragment) getFragment(pager.getCurrentItem());
        if (fragment != null) fragment.refresh();
    }

    @Override
    protected void openSection(int sectionIndex) {

        // Section 0 reaches performAction(0), which OxFeedFragment ignores. Section 1 sends an
        // error report, and any other index deletes the current row.
        OxFeedFragment fragment = (OxFeedFragment) getFragment(pager.getCurrentItem());
        if (fragment != null) {

            if (sectionIndex == 0) {
                fragment.performAction(0);
            } else if (sectionIndex == 1) {
                fragment.performAction(1);
            } else {
                fragment.performAction(2);
            }
        }
    }
}
