/*
 * ViewPager2 version of the quiz pager. onCreate loads preferences, the cursor and the questions
 * through subclass hooks, then attaches a FragmentStateAdapter whose item count and fragments come
 * from getPageCount and createFragment. Tab positions 0 to 2 are passed to openSection, and
 * positions 3 and 4 step back and forward; long presses on those two tab views jump to the first
 * or last page. Created fragments are kept in the fragments map, keyed by position. An entry is
 * dropped when its page view is detached from the window, so getFragment returns null for that
 * page until createFragment runs for it again.
 */
package app.quiz2;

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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;
import androidx.viewpager2.widget.ViewPager2;

import app.text2.SettingsStore;

import com.google.android.material.tabs.TabLayout;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class QuizPagerActivity extends AppCompatActivity {
    public ViewPager2 pager;
    public SharedPreferences prefs;
    public SettingsStore prefStore;
    public TabLayout tabLayout;
    public int selectedTab;
    public int savedPosition;
    public ArrayList pageList = new ArrayList();
    public ArrayList solvedList = new ArrayList();
    public Cursor cursor;
    /**
     * Position-to-fragment map, filled by PageAdapter.createFragment and emptied one entry at a
     * time by releaseFragment.
     */
    public HashMap fragments = new HashMap();

    protected abstract void initPrefs();

    protected abstract Cursor queryCursor();

    protected abstract void loadQuestions();

    protected abstract int getStartPage();

    protected abstract void setupTabs();

    protected abstract void onPageChanged(int position);

    protected abstract void openSection(int index);

    protected abstract Fragment createFragment(int position);

    protected abstract int getPageCount();

    public Fragment getFragment(int position) {
        // Returns null for a position with no stored fragment; the int argument is boxed to match
        // the Integer keys.
        return (Fragment) fragments.get(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.each_act_pager);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initPrefs runs while prefs and prefStore are still null; they are assigned just after
        // it.
        initPrefs();

        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        prefStore = new SettingsStore(prefs);

        // Question data is loaded before the adapter is attached, because the adapter's item count
        // comes from getPageCount.
        cursor = queryCursor();
        loadQuestions();

        pager = findViewById(R.id.viewPager_era);

        pager.setAdapter(new PageAdapter(this));
        pager.setCurrentItem(getStartPage());
        // Keeps up to five pages on each side of the current page beyond the visible one.
        pager.setOffscreenPageLimit(5);

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Each selected page, whether reached by swiping or by tab navigation, goes to the
                // subclass through onPageChanged.
                onPageChanged(position);
            }
        });

        tabLayout = findViewById(R.id.new_quiz_tab);

        // The tabs must exist before the lookup of tab views 3 and 4 below.
        setupTabs();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                navigateTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Reselecting a tab repeats its action, so repeated taps on back or next keep
                // stepping.
                navigateTab(tab);
            }
        });

        // If the tab strip has fewer than five tab views or is not a LinearLayout, the exception
        // is printed and only tap navigation remains.
        try {
            if (tabLayout.getChildCount() > 0) {
                // Child 0 of the TabLayout holds one view per tab; indices 3 and 4 are the back
                // and next tabs handled in navigateTab.
                ViewGroup tabViewGroup = (LinearLayout) tabLayout.getChildAt(0);
                View back = tabViewGroup.getChildAt(3);
                View next = tabViewGroup.getChildAt(4);

                back.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press on back jumps to page 0; on page 0 itself only a toast
                        // appears.
                        if (pager.getCurrentItem() <= 0) {
                            Toast.makeText(getApplicationContext(), "처음 문제입니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            pager.setCurrentItem(0);
                        }

                        return true;
                    }
                });

                next.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press on next jumps to index getPageCount() - 1, which is 9 with
                        // 10 pages, unless the pager is already there.
                        if (pager.getCurrentItem() < getPageCount() - 1) {
                            pager.setCurrentItem(getPageCount() - 1);
                        } else {
                            Toast.makeText(getApplicationContext(), "마지막 문제입니다.", Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateTab(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                // Positions 0 to 2 all go to openSection with the same index.
                openSection(0);
                break;
            case 1:
                openSection(1);
                break;
            case 2:
                openSection(2);
                break;
            case 3:

                // Steps back one page, or shows a toast at page 0.
                if (pager.getCurrentItem() <= 0) {
                    Toast.makeText(getApplicationContext(), "처음 문제입니다.", Toast.LENGTH_SHORT).show();
                } else {
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                }

                break;
            case 4:
                // Steps forward while below the last index; on the last page only a toast appears.
                if (pager.getCurrentItem() < getPageCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    Toast.makeText(getApplicationContext(), "마지막 문제입니다.", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    class PageAdapter extends FragmentStateAdapter {
        public PageAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            return getPageCount();
        }

        @Override
        public Fragment createFragment(int position) {
            Fragment fragment = QuizPagerActivity.this.createFragment(position);
            // Stored under a boxed Integer key so getFragment and releaseFragment find the same
            // entry.
            fragments.put(Integer.valueOf(position), fragment);

            return fragment;
        }

        @Override
        public void onViewDetachedFromWindow(FragmentViewHolder holder) {

            // All cleanup for a detached page goes through releaseFragment, which also calls the
            // superclass handler.
            releaseFragment(holder);
        }


        /**
         * super.onViewDetachedFromWindow runs before the entry is removed. The int position boxes to Integer to match the
         * stored key.
         */
        public void releaseFragment(FragmentViewHolder holder) {
            super.onViewDetachedFromWindow(holder);

            // The position read from the holder locates the map entry, and remove boxes it to an
            // Integer key.
            int position = holder.getAdapterPosition();
            fragments.remove(position);
        }
    }
}
