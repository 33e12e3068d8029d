/*
 * Shows one study topic at a time in a three-tab pager, with back and forward buttons that step
 * through the topic labels held by a HistoryOutline. listIndex is the shared state: it starts from
 * the "edu_list" intent extra, the buttons move it, and every fragment the adapter builds is
 * created for the current listIndex. Changing the topic, the pen setting or the letter size calls
 * notifyDataSetChanged. Because the adapter reports every page as gone, the pager then rebuilds
 * all three fragments from the new state. Each tab shows the same topic in a different fragment
 * type, and the tab strip and the pager follow each other both ways.
 */
package com.drabevel.user.randomgongmuwon.Education;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.text.EduExerciseFragment;
import app.text.EduTextFragment;
import app.text.EducationTextFragment;
import app.text.HistoryOutline;
import app.text2.SettingsStore;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.drabevel.user.randomgongmuwon.R;

public class Edu_Screen extends AppCompatActivity
        implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AppBarLayout appBar;
    private TextView titleText;

    private ImageButton backButton, goButton;

    /**
     * Supplies topicLabels, the array that listIndex indexes into; the title is set from
     * topicLabels[listIndex] whenever listIndex changes.
     */
    private HistoryOutline contents = new HistoryOutline();
    private SharedPreferences prefs;
    private SettingsStore settings;
    /**
     * Preference key that the adapter reads through getSettingInt. A stored 0 or 1 gives the three
     * content fragments, and any other value gives blank pages.
     */
    public String masterBookKey = "setting_purchase_master_book";

    /**
     * Index of the current topic in contents.topicLabels, read by the adapter each time it builds
     * a fragment.
     */
    public int listIndex;

    /**
     * Used by the adapter's getCount, so the page count always equals the number of tabs.
     */
    TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Reads the "settings" preferences directly rather than through SettingsStore. prefs is
     * assigned in onCreate, so calling this earlier throws NullPointerException.
     */
    public int getSettingInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public void onClick(View view) {

        // Stepping back stops at index 0, where a toast is shown and nothing else changes.
        if (view.getId() == R.id.edu_back) {
            if (listIndex > 0) {
                listIndex--;
                titleText.setText(contents.topicLabels[listIndex]);
                // getItemPosition returns POSITION_NONE, so this rebuilds every page for the new
                // listIndex; the app bar is expanded so the new title is in view.
                viewPager.getAdapter().notifyDataSetChanged();
                appBar.setExpanded(true, true);
            } else {
                Toast.makeText(getApplicationContext(), "처음 항목입니다.", Toast.LENGTH_LONG).show();
            }
        }

        if (view.getId() == R.id.edu_go) {
            // Forward stops at the last label: with ten labels, pressing forward at index 9 only
            // shows a toast.
            if (listIndex < contents.topicLabels.length - 1) {
                listIndex++;
                // A label containing "<" is skipped by advancing one more. With labels A, <B>, C
                // at 0 to 2, pressing forward from 0 lands on 2.
                if (contents.topicLabels[listIndex].contains("<")) {
                    listIndex = listIndex + 1;
                }
                titleText.setText(contents.topicLabels[listIndex]);
                viewPager.getAdapter().notifyDataSetChanged();
                appBar.setExpanded(true, true);
            } else {
                Toast.makeText(getApplicationContext(), "마지막 항목입니다.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edu_act_pager);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run before the adapter is attached, since getItem reads prefs through
        // getSettingInt.
        prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        settings = new SettingsStore(prefs);

        // Defaults to 0, the first topic. The value is used at once as an array index, so it has
        // to lie within topicLabels.
        listIndex = getIntent().getIntExtra("edu_list", 0);

        appBar = (AppBarLayout) findViewById(R.id.edu_act_appbar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = (ViewPager) findViewById(R.id.viewPager_Edu);

        backButton = (ImageButton) findViewById(R.id.edu_back);
        goButton = (ImageButton) findViewById(R.id.edu_go);
        backButton.setOnClickListener(this);
        goButton.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tab count set here becomes the page count through getCount, so the tabs have to
        // exist before the adapter is attached below.
        tabLayout.addTab(tabLayout.newTab().setText("교과"));
        tabLayout.addTab(tabLayout.newTab().setText("자료"));
        tabLayout.addTab(tabLayout.newTab().setText("기출"));

        titleText = (TextView) findViewById(R.id.textView_edu_list);
        titleText.setText(contents.topicLabels[listIndex]);

        // Selecting a tab moves the pager to the same position, and the page-change listener added
        // at the end moves the tab when the user swipes, so the two stay in step.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                appBar.setExpanded(true, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        EduPagerAdapter eduPagerAdapter = new EduPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(eduPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Tapping the parent item only marks the matching submenu entry before the submenu opens.
        // The value itself is written by the hide_on and hide_off branches below, which also
        // rebuild the pages so they pick it up.
        if (id == R.id.hide_pen_btn) {
            int isOn = settings.getInt("setting_hide_pen", 0);
            //on id: 0 , off id: 1
            if (isOn == 0) {
                item.getSubMenu().findItem(R.id.hide_on).setChecked(true);
            } else {
                item.getSubMenu().findItem(R.id.hide_off).setChecked(true);
            }
        }else if (id == R.id.hide_on) {
            settings.putInt("setting_hide_pen", 0);
            viewPager.getAdapter().notifyDataSetChanged();
        }else if (id == R.id.hide_off) {
            settings.putInt("setting_hide_pen", 1);
            viewPager.getAdapter().notifyDataSetChanged();
        }else if (id == R.id.letter_btn) {
            // Sizes 18 to 26 in steps of 2 map to all_1 through all_5; a stored value outside that
            // set leaves no entry checked.
            int size = settings.getInt("setting_letter_size_master", 18);
            if (size == 18) {
                item.getSubMenu().findItem(R.id.all_1).setChecked(true);
            }else if (size == 20) {
                item.getSubMenu().findItem(R.id.all_2).setChecked(true);
            }else if (size == 22) {
                item.getSubMenu().findItem(R.id.all_3).setChecked(true);
            }else if (size == 24) {
                item.getSubMenu().findItem(R.id.all_4).setChecked(true);
            }else if (size == 26) {
                item.getSubMenu().findItem(R.id.all_5).setChecked(true);
            }
        }else if (id == R.id.all_5) {
            settings.putInt("setting_letter_size_master", 26);
            viewPager.getAdapter().notifyDataSetChanged();
            // The title is set 2 below the stored size, in dip, so a stored 26 gives a 24 dip
            // title.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settings.getInt("setting_letter_size_master",18) - 2);
        }else if (id == R.id.all_4) {
            settings.putInt("setting_letter_size_master", 24);
            viewPager.getAdapter().notifyDataSetChanged();
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settings.getInt("setting_letter_size_master",18) - 2);
        }else if (id == R.id.all_3) {
            settings.putInt("setting_letter_size_master", 22);
            viewPager.getAdapter().notifyDataSetChanged();
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settings.getInt("setting_letter_size_master",18) - 2);
        }else if (id == R.id.all_2) {
            settings.putInt("setting_letter_size_master", 20);
            viewPager.getAdapter().notifyDataSetChanged();
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settings.getInt("setting_letter_size_master",18) - 2);
        }else if (id == R.id.all_1) {
            // all_1 restores the default size of 18, which gives a 16 dip title.
            settings.putInt("setting_letter_size_master", 18);
            viewPager.getAdapter().notifyDataSetChanged();
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settings.getInt("setting_letter_size_master",18) - 2);
        }

        // Every branch falls through to here, so the method returns whatever the base
        // implementation returns for the item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds each page fresh from listIndex and the master book setting whenever the pager asks,
     * since getItemPosition sends every existing page back to be rebuilt.
     */
    class EduPagerAdapter extends FragmentStatePagerAdapter {

        public EduPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment;

            // Read on every page build, so a change to this setting takes effect at the next
            // notifyDataSetChanged.
            int target = getSettingInt(masterBookKey, 0);

            // Values 0 and 1 give the same three fragments for positions 0 to 2. Position 3 or
            // higher, or any other setting value, gives an empty Fragment.
            if(target == 0) {
                switch (pos) {
                    case 0:
                        fragment = EducationTextFragment.newInstance(listIndex);
                        break;
                    case 1:
                        fragment = EduExerciseFragment.newInstance(listIndex);
                        break;
                    case 2:
                        fragment = EduTextFragment.newInstance(listIndex);
                        break;
                    default:
                        fragment = new Fragment();
                }
            }else if (target == 1){

                switch (pos) {
                    case 0:
                        fragment = EducationTextFragment.newInstance(listIndex);

                        break;
                    case 1:
                        fragment = EduExerciseFragment.newInstance(listIndex);

                        break;
                    case 2:
                        fragment = EduTextFragment.newInstance(listIndex);

                        break;
                    default:
                        fragment = new Fragment();
                }

            }else{
                fragment = new Fragment();
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return getTabLayout().getTabCount();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged discard and recreate all
            // fragments, which is how a new listIndex or setting reaches pages already on screen.
            return POSITION_NONE;
        }
    }

}
