/*
 * Feed screen that pages through rows of the feed cursor, one question per page, by filling in the
 * hooks of QuizPagerActivity. The cursor from queryCursor sets the page count, and the
 * "selected_position" extra picks the first page. Each page is an EachFeedFragment built with the
 * "classification" extra and its row index. Menu sections and page changes are passed on to the
 * fragment on the current page.
 */
package com.drabevel.user.randomgongmuwon.Feed;

import android.database.Cursor;

import androidx.fragment.app.Fragment;

import com.drabevel.user.randomgongmuwon.R;

import app.feed.FeedDatabase;
import app.quiz2.QuizPagerActivity;

public class Act_Feed_Each
        extends QuizPagerActivity {

    @Override
    protected void initPrefs() {

        // Defaults to 3 when the extra is missing, and the value is handed unchanged to every
        // fragment as its classification.
        savedPosition = getIntent().getIntExtra("classification", 3);
    }

    @Override
    protected void setupTabs() {

        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_selector_all));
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
                .getFeedV2();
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
        return EachFeedFragment.newInstance(savedPosition, index);
    }

    @Override
    protected void onPageChanged(int position) {

        EachFeedFragment fragment = (EachFeedFragment) getFragment(pager.getCurrentItem());
        if (fragment != null) fragment.refreshPage();
    }

    @Override
    protected void openSection(int sectionIndex) {

        // Sections 0 and 1 map to the same action numbers, and any other index maps to action 2,
        // which deletes the current row. Nothing happens while the current page has no fragment.
        EachFeedFragment fragment = (EachFeedFragment) getFragment(pager.getCurrentItem());
        if (fragment!=null){

            if (sectionIndex == 0){
                fragment.performAction(0);
            }else if (sectionIndex == 1) {
                fragment.performAction(1);
            }else{
                fragment.performAction(2);
            }
        }
    }

}
