/*
 * Pages through one subject's subjective questions in a ViewPager, one EraFragment per page.
 * onCreate reads the subject and mode from the intent and loads that subject's question set. In
 * mode 1 it resumes at the index stored in settings under the subject name; in other modes it
 * keeps only the questions flagged 1 in the subject's database column and starts at the first of
 * them. A tab strip offers random, error report, previous and next, and long presses on previous
 * and next jump to the first and last page. Swipes, tabs and long presses all keep currentIndex on
 * the shown page.
 */
package com.drabevel.user.randomgongmuwon.Subjectivie;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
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

import era.EraFragment;
import app.feed.FeedDatabase;
import app.text2.FeedbackMenuHelper;
import app.text2.SettingsStore;
import quiz.QuizBank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Act_Sub extends AppCompatActivity {

    /**
     * 0-based question indexes of rows whose subject column holds 1. The list is filled and used
     * only when classificationMode is not 1, and navigate maps a page to its question through it.
     */
    public ArrayList filteredIndexes = new ArrayList<>();
    /**
     * Live page fragments keyed by page position, added in getItem and removed in destroyItem.
     */
    public HashMap fragments = new HashMap<>();
    public QuizBank questions = new QuizBank();
    public SettingsStore settings;
    public String subjectName; // Name of the Subject
    public Cursor cursor;
    public Random random = new Random();
    public SharedPreferences preferences;
    private ViewPager pager;
    private FeedbackMenuHelper feedbackHelper = new FeedbackMenuHelper();
    private TabLayout tabs;
    /**
     * 1 pages every question of the subject; any other value pages only filteredIndexes.
     */
    public int classificationMode; // Defaults to 1
    /**
     * Size of the subject's question set; this is the page count and navigation bound in mode 1.
     */
    public int questionCount;
    public int subNumber; // Number of the Subject
    /**
     * Page currently shown; it equals the question index only in mode 1.
     */
    public int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_act);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        subNumber = getIntent().getIntExtra("sub_number", 0);
        classificationMode = getIntent().getIntExtra("classification", 1);
        questions.setQuestions(questions.allQuestionSets[subNumber]);
        questionCount = questions.allQuestionSets[subNumber].length;
        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        settings = new SettingsStore(preferences);
        subjectName = settings.subNames[subNumber]; // Assigns the Name of the each Subject
        cursor = FeedDatabase.requireInstance().getSubjective();
        // Mode 1 resumes at the index saved under the subject name, defaulting to 0.
        if (classificationMode == 1) currentIndex = settings.getInt(subjectName, 0);
        else {
            // Scans the first questionCount rows. Column 0 is a 1-based id and column subNumber+1
            // is the subject's flag, so a row with id 7 flagged 1 adds index 6.
            for (int i = 0; i < questionCount; i++) {
                cursor.moveToPosition(i);
                if (cursor.getInt(subNumber + 1) == 1) filteredIndexes.add(cursor.getInt(0) - 1);
            }
            currentIndex = 0;
        }
        // The cursor is needed only for that scan and is closed before the pager is built.
        cursor.close();
        pager = (ViewPager) findViewById(R.id.sub_pager);
        pager.setAdapter(new SubPagerAdapter(getSupportFragmentManager()));
        pager.setCurrentItem(currentIndex);
        // A swipe keeps currentIndex on the page shown, as the tab and long-press handlers below
        // do.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }
        });
        tabs = ((TabLayout) findViewById(R.id.sub_tab));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.tab_random));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.tab_report));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.tab_previous));
        tabs.addTab(tabs.newTab().setIcon(R.drawable.tab_next));
        // Reselection also navigates, so tapping the same tab again repeats its action, e.g. next
        // several times in a row.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                navigate(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                navigate(tab);
            }
        });
        try {
            // Reaches the tab views through the strip's first child, a LinearLayout whose children
            // 2 and 3 are the previous and next tabs added above. Any failure there is printed and
            // leaves the long presses unset.
            if (tabs.getChildCount() > 0) {
                ViewGroup viewGroup = ((LinearLayout) tabs.getChildAt(0));
                viewGroup.getChildAt(2).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press on previous jumps to page 0, or shows a toast when already
                        // there.
                        if (currentIndex <= 0) {
                            Toast.makeText(getApplicationContext(), "처음 문제입니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            currentIndex = 0;
                            pager.setCurrentItem(currentIndex);
                        }
                        return true;
                    }
                });
                viewGroup.getChildAt(3).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press on next jumps to the last page of the current mode:
                        // questionCount - 1 in mode 1, filteredIndexes.size() - 1 otherwise.
                        if (classificationMode == 1) {
                            if (currentIndex < questionCount - 1) {
                                currentIndex = questionCount - 1;
                                pager.setCurrentItem(currentIndex);
                            } else Toast.makeText(getApplicationContext(), "마지막 문제입니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (currentIndex < filteredIndexes.size() - 1) {
                                currentIndex = filteredIndexes.size() - 1;
                                pager.setCurrentItem(currentIndex);
                            } else Toast.makeText(getApplicationContext(), "마지막 문제입니다.", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                });
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Handles a tab by its position: 0 is random, 1 error report, 2 previous, 3 next. Moves update
     * currentIndex before calling pager.setCurrentItem, and out-of-range moves show a toast
     * instead.
     */
    private void navigate(TabLayout.Tab tab) {
        int index = tab.getPosition();
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index == 3) {
                        if (classificationMode == 1) {
                            // With 50 questions, next at currentIndex 48 moves to page 49, while
                            // at 49 it shows the last-question toast.
                            if (currentIndex < questionCount - 1) pager.setCurrentItem(++currentIndex);
                            else Toast.makeText(getApplicationContext(), "마지막 문제입니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (currentIndex < filteredIndexes.size() - 1)
                                pager.setCurrentItem(++currentIndex);
                            else Toast.makeText(getApplicationContext(), "마지막 문제입니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (currentIndex <= 0)
                        Toast.makeText(getApplicationContext(), "처음 문제입니다.", Toast.LENGTH_SHORT).show();
                    else pager.setCurrentItem(--currentIndex);
                }
            } else {
                // In filtered mode the page is mapped to its question through filteredIndexes
                // before reporting; nothing is sent when that list is empty.
                if (classificationMode == 1)
                    feedbackHelper.sendErrorReport(this, questions.getQuestionText(currentIndex));
                else if (filteredIndexes.size() > 0)
                    feedbackHelper.sendErrorReport(this, questions.getQuestionText((Integer) filteredIndexes.get(currentIndex)));
            }
        } else {
            // Random picks a page in [0, count) for the current mode; an empty filtered list
            // leaves the page unchanged.
            if (classificationMode == 1) {
                currentIndex = random.nextInt(questionCount);
                pager.setCurrentItem(currentIndex);
            } else if (filteredIndexes.size() > 0) {
                currentIndex = random.nextInt(filteredIndexes.size());
                pager.setCurrentItem(currentIndex);
            }
        }
    }

    /**
     * Supplies the pager's pages; the count follows the mode, and each page fragment receives only
     * its page position.
     */
    class SubPagerAdapter extends FragmentStatePagerAdapter {

        public SubPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return classificationMode == 1 ? questionCount : filteredIndexes.size();
        }

        @Override
        public Fragment getItem(int position) {
            EraFragment fragment = EraFragment.newInstance(position);
            // Registers the page so that fragments holds each page the adapter has created and not
            // yet destroyed.
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Removes the entry that getItem added for this position.
            fragments.remove(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are always recreated.
            return POSITION_NONE;
        }
    }
}
