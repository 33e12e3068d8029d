/*
 * Shows the questions of one chronology group as swipeable pages, one YearQuizFragment per
 * question, with three tabs below for an error report, the previous question and the next
 * question. The group index comes from the launching intent, and the length of that group's event
 * array gives the page count, which also bounds every move. The pager adapter records each
 * fragment it holds in the fragments map, keyed by position. The tab handlers and the page-change
 * listener use that map to reach the fragment on screen. Selecting any page hides that page's
 * answers.
 */
package com.drabevel.user.randomgongmuwon.Year;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.drabevel.user.randomgongmuwon.R;

import app.chronology.ChronologyTable;
import app.chronology.YearQuizFragment;
import app.text2.SettingsStore;

import java.util.HashMap;

public class Act_Year_Question extends AppCompatActivity {
    private ViewPager pager;
    private TabLayout tabLayout;
    public SharedPreferences preferences;
    public SettingsStore settingsStore;

    /**
     * selectedNumber indexes questionData.eventTable, and questionCount is both the adapter's page
     * count and the upper bound for the next and last moves.
     */
    public int selectedNumber, questionCount;
    public ChronologyTable questionData = new ChronologyTable();
    /**
     * Maps each page position to the fragment the adapter holds for it, so tab actions can reach
     * the live page. Entries are added in getItem and instantiateItem and removed in destroyItem.
     */
    public HashMap fragments = new HashMap();


    /**
     * HashMap.get returns null for a position the adapter is not holding right now. The int index
     * is boxed to an Integer, which matches the boxed keys the adapter puts in.
     */
    public Fragment getFragment(int index)
    {
        return (Fragment) fragments.get(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.year_act_pager);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Falls back to group 0 when the intent carries no "selected_number" extra.
        selectedNumber = getIntent().getIntExtra("selected_number", 0);
        // This must run before the adapter is set, because getCount returns questionCount. For
        // example, a group with 12 events gives pages 0 to 11.
        questionCount = questionData.eventTable[selectedNumber].length;

        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        settingsStore = new SettingsStore(preferences);

        pager = (ViewPager) findViewById(R.id.viewPager_year);
        pager.setAdapter(new QuestionPagerAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Runs after a swipe or any setCurrentItem call. It looks up the newly current page's
            // fragment, so a page that arrives shows its question with the answers hidden.
            @Override
            public void onPageSelected(int position) {
                ((YearQuizFragment)getFragment(pager.getCurrentItem())).hideAnswers();
            }
        });

        // 오류 제보, 이전 문제, 다음 문제 탭
        tabLayout = (TabLayout) findViewById(R.id.tab_year);
        // The order of these three addTab calls fixes the positions 0, 1 and 2 that
        // forwardTabSelected switches on. The long-press setup below uses the same order.
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_report));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_previous));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.tab_next));

        // tab 선택 리스너 설정
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Both onTabSelected and onTabReselected route to the same handler, so a tab reacts the same way through either
            // callback.
            @Override
            public void onTabSelected(TabLayout.Tab tab) { forwardTabSelected(tab); }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { forwardTabSelected(tab); }
        });

        // 이전 문제, 다음 문제 탭을 길게 누르면 처음 혹은 마지막 문제로 이동함
        try {
            // Reaches into the tab strip, the first child of the TabLayout, whose children are the
            // tab views in the order they were added. Children 1 and 2 are the previous and next
            // tabs. If that structure is not found, the catch only prints the stack trace and the
            // tabs work without long-press.
            if(tabLayout.getChildCount() > 0) {
                ViewGroup slidingGroup = (LinearLayout)tabLayout.getChildAt(0);
                slidingGroup.getChildAt(1).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // At page 0 a long press only shows a toast; otherwise it jumps straight
                        // to the first page.
                        if(pager.getCurrentItem() <= 0) {
                            Toast.makeText(getApplicationContext(), "처음 문제입니다.", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            pager.setCurrentItem(0);
                        }

                        // Returning true consumes the long press, so the tab's normal click
                        // handling is not also run.
                        return true;
                    }
                });

                slidingGroup.getChildAt(2).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // For example, with questionCount 12 and the current page at 5, this jumps
                        // to page 11. At page 11 it only shows a toast.
                        if(pager.getCurrentItem() < questionCount - 1) {
                            pager.setCurrentItem(questionCount-1);
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "마지막 문제입니다.", Toast.LENGTH_SHORT).show();
                        }

                        return true;
                    }
                });
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 이전 버튼, 다음 버튼, 오류 제보 버튼 설정
    private void forwardTabSelected(TabLayout.Tab tab) {
        // The next or previous tab stays selected after a tap, so a repeated tap arrives as a
        // reselect. Routing both callbacks here lets each tap move one page.
        switch (tab.getPosition())
        {
            // 오류 제보
            case 0:
                ((YearQuizFragment)getFragment(pager.getCurrentItem())).sendErrorReport();
                break;
            // 이전 문제
            case 1:
                // The bounds match the long-press handlers: there is no move below page 0 or past
                // page questionCount - 1. At either end only a toast is shown.
                if(pager.getCurrentItem() <= 0) {
                    Toast.makeText(getApplicationContext(), "처음 문제입니다.", Toast.LENGTH_SHORT).show();
                }
                else {
                    pager.setCurrentItem((pager.getCurrentItem()-1));
                }
                break;
            // 다음 문제
            case 2:
                if(pager.getCurrentItem() < questionCount - 1) {
                    pager.setCurrentItem((pager.getCurrentItem()+1));
                }
                else {
                    Toast.makeText(getApplicationContext(), "마지막 문제입니다.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Creates one YearQuizFragment per position and keeps the activity's fragments map in step
     * with the pages it holds.
     */
    class QuestionPagerAdapter extends FragmentStatePagerAdapter
    {
        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The int position is boxed, so this removes the map entry rather than an index. After
            // this, the map holds only live pages.
            fragments.remove(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page restored from saved state skips getItem, so it is recorded here as well.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment gets both the group index and its own position within that group.
            YearQuizFragment fragment = YearQuizFragment.newInstance(selectedNumber, position);
            fragments.put(position, fragment);

            return fragment;
        }

        @Override
        public int getCount()
        {
            return questionCount;
        }

        @Override
        public int getItemPosition(Object item) {
            // Returning POSITION_NONE for every item makes each notifyDataSetChanged rebuild all
            // pages instead of keeping existing fragments.
            return POSITION_NONE;
        }
    }
}
