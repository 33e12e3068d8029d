/*
 * Abstract base for a full-screen quiz pager built on ViewPager. onCreate asks subclasses to set
 * up preferences, open a cursor and load the question data, then attaches an adapter whose page
 * count and fragments come from getPageCount and createFragment. Tab positions 0 to 4 drive
 * navigation: tab 0 jumps to a random page, tabs 1 and 2 go to openSection, and tabs 3 and 4 step
 * back and forward. Long presses on those last two tab views jump to the first or last page. Live
 * page fragments are kept in the fragments map so getFragment can reach the one at a given
 * position.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.text2.SettingsStore;

import com.google.android.material.tabs.TabLayout;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public abstract class OxPagerActivity extends AppCompatActivity {
    public ViewPager pager;
    public SharedPreferences prefs;
    public SettingsStore prefStore;
    public TabLayout tabLayout;
    public int selectedTab;
    public int savedPosition;
    public ArrayList pageList = new ArrayList();
    public ArrayList solvedList = new ArrayList();
    public Cursor cursor;

    public Random random = new Random();

    /**
     * Maps a boxed Integer page position to the Fragment the adapter created for it; entries are
     * added in getItem and dropped in destroyItem, so the map holds only fragments the adapter
     * still keeps.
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

    /**
     * Returns null when no fragment is stored for that position, for example after the adapter
     * destroyed it; the int argument is boxed to Integer to match the stored keys.
     */
    public Fragment getFragment(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ox_act_pager);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // initPrefs runs before prefs and prefStore are assigned below, so both fields are still
        // null inside it.
        initPrefs();

        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        prefStore = new SettingsStore(prefs);

        // The cursor and question data are loaded before the adapter is attached, because the
        // adapter takes its page count from getPageCount.
        cursor = queryCursor();
        loadQuestions();

        pager = findViewById(R.id.oxActPager_viewPager);

        pager.setAdapter(new OxPageAdapter(getSupportFragmentManager()));
        pager.setCurrentItem(getStartPage());

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every selected page, whether reached by swiping or by the tab buttons, is
                // reported to the subclass through onPageChanged.
                onPageChanged(position);
            }
        });

        tabLayout = findViewById(R.id.new_ox_tab);

        // setupTabs must add the tabs before the listener and the long-press lookup below, which
        // reads tab views 3 and 4.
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

                // Reselection goes through the same handler, so tapping a tab again repeats its
                // action, such as drawing another random page or stepping once more.
                navigateTab(tab);
            }
        });

        // Any failure here is caught and printed, such as fewer than five tab views or a tab strip
        // that is not a LinearLayout, and only tap navigation remains.
        try {
            if (tabLayout.getChildCount() > 0) {
                // Child 0 of the TabLayout is the strip holding one view per tab, so children 3
                // and 4 are the views of the back and next tabs handled in navigateTab.
                ViewGroup tabViewGroup = (LinearLayout) tabLayout.getChildAt(0);
                View back = tabViewGroup.getChildAt(3);
                View next = tabViewGroup.getChildAt(4);

                back.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // A long press on back jumps straight to page 0, unless the pager is
                        // already there, in which case only a toast is shown.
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
                        // A long press on next jumps to the last index, getPageCount() - 1; with
                        // 10 pages that is index 9.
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
                // nextInt needs a positive bound, so this case expects at least one page; with 10
                // pages it picks an index from 0 to 9.
                int random_number = random.nextInt(getPageCount());
                pager.setCurrentItem(random_number);
                break;
            case 1:
                openSection(1);
                break;
            case 2:
                openSection(2);
                break;
            case 3:

                // At page 0 a toast is shown instead of moving; otherwise the pager steps one page
                // back.
                if (pager.getCurrentItem() <= 0) {
                    Toast.makeText(getApplicationContext(), "처음 문제입니다.", Toast.LENGTH_SHORT).show();
                } else {
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                }

                break;
            case 4:
                // Moves forward only while the current page is below the last index; on the last
                // page a toast is shown instead.
                if (pager.getCurrentItem() < getPageCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                } else {
                    Toast.makeText(getApplicationContext(), "마지막 문제입니다.", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    class OxPageAdapter extends FragmentStatePagerAdapter {
        public OxPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = createFragment(position);
            // Recorded so getFragment can find this fragment; the position is boxed to an Integer
            // key.
            fragments.put(position, fragment);

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Removing the entry keeps the map in step with the fragments the adapter still holds.
            fragments.remove(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page count as changed whenever the adapter is notified, so
            // the pager destroys and recreates each page instead of keeping old fragments.
            return POSITION_NONE;
        }
    }
}
