/*
 * Displays one lesson at a time, picked by a group and child position in the HistoryOutline
 * subtopic table, and lets the user page through all subtopics in order. The shared groupIndex and
 * childIndex cursor is read by every fragment factory call and by the title lookup, so each
 * handler that moves the cursor must call updateContent afterwards. Three tabs choose between
 * textbook, summary and OX fragments, while a menu toggle switches to a saved view that overrides
 * the tab choice. Other menu items write display settings to SettingsStore and re-render the
 * current lesson.
 */
package com.drabevel.user.randomgongmuwon.Edu_new;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.text.HistoryOutline;
import app.edu.lesson.OxFragment;
import lesson.PlaceholderFragment;
import app.edu.lesson.SummaryFragment;
import app.edu.lesson.TextbookFragment;
import app.text3.PrefsManager;
import app.text2.SettingsStore;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.drabevel.user.randomgongmuwon.R;

public class Act_New_Master extends AppCompatActivity {

    /**
     * Supplies the titles array, used as the group count, and the subtopics table, whose row
     * lengths bound childIndex for each group.
     */
    HistoryOutline contents = new HistoryOutline();

    TabLayout tabs;


    /**
     * Together with childIndex this is the position of the lesson on screen. Both must stay valid
     * indices into contents.subtopics, or the title lookup throws.
     */
    int groupIndex;

    TextView titleView;
    ImageButton backButton;
    ImageButton goButton;
    FrameLayout contentFrame;
    int childIndex;
    /**
     * Holds 0 for the tab-driven view and 1 for the saved view. Both updateContent and the saved
     * menu item branch on it.
     */
    int savedMode;
    SharedPreferences preferences;
    SettingsStore settingStore;


    private FirebaseAnalytics analytics;
    AppBarLayout appBar;

    // Shows the fragment for the current tab (or the saved view) and updates the title
    private void updateContent() {
        // The fragment is rebuilt from the current cursor, so this runs after every cursor move or
        // setting change. Any selected position other than 0 or 1, including none, falls to the OX
        // fragment.
        if (savedMode == 0) {
            if (tabs.getSelectedTabPosition() == 0) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.new_master_frame, TextbookFragment.newInstance(groupIndex, childIndex));
                transaction.commit();
            }
            else if (tabs.getSelectedTabPosition() == 1) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.new_master_frame, SummaryFragment.newInstance(groupIndex, childIndex));
                transaction.commit();
            }
            else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.new_master_frame, OxFragment.newInstance(groupIndex, childIndex));
                transaction.commit();
            }
        }
        else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.new_master_frame, MasterTextbookFragment.newInstance(groupIndex, childIndex));
            transaction.commit();
        }

        // The title always follows the cursor, whichever fragment was chosen.
        titleView.setText(contents.subtopics[groupIndex][childIndex]);
        }



    private void showTabFragment(int position) {
        // A tab's fragment replaces the saved view, so saved mode ends and the menu shows its
        // first title again. Positions outside 0 to 2 leave the current fragment in place.
        savedMode = 0;
        invalidateOptionsMenu();
        switch (position) {
            case 0 :
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.new_master_frame, TextbookFragment.newInstance(groupIndex, childIndex));
                transaction.commit();
                break;


            case 1 :
                FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
                transaction2.replace(R.id.new_master_frame, SummaryFragment.newInstance(groupIndex, childIndex));
                transaction2.commit();
                break;


            case 2 :
                FragmentTransaction transaction3 = getSupportFragmentManager().beginTransaction();
                transaction3.replace(R.id.new_master_frame, OxFragment.newInstance(groupIndex, childIndex));
                transaction3.commit();
                break;
        }
        }



    /**
     * Replaces the content frame with a plain PlaceholderFragment without touching the cursor, the
     * title or savedMode.
     */
    public void showPlaceholder() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.new_master_frame, new PlaceholderFragment());
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edu_new_act);
        // Hides the status bar so the lesson uses the full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        appBar = findViewById(R.id.edu_new_act_appbar);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);


        titleView = findViewById(R.id.master_top_textView);

        backButton = (ImageButton) findViewById(R.id.back);
        goButton = (ImageButton) findViewById(R.id.go);
        contentFrame = findViewById(R.id.new_master_frame);
        tabs = (TabLayout) findViewById(R.id.new_master_tabs);

        // The tabs are added before the listener is attached, so the first tab's initial selection
        // does not call showTabFragment. The textbook fragment is instead committed directly
        // further down.
        tabs.addTab(tabs.newTab().setText("교과"));
        tabs.addTab(tabs.newTab().setText("요약"));
        tabs.addTab(tabs.newTab().setText("OX"));

        Intent intent = getIntent();
        // A missing extra starts at the first lesson, 0 and 0. An extra outside the subtopics
        // table makes the title lookup below throw.
        groupIndex = intent.getIntExtra("group", 0);
        childIndex = intent.getIntExtra("child", 0);

        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putInt("group", groupIndex);
        bundle.putInt("child", childIndex);

        // Logs which lesson was opened, keyed by the same group and child values.
        analytics.logEvent("Act_Master", bundle);


        savedMode = 0;

        // Display settings live in the private "settings" preferences file and are read and
        // written only through settingStore.
        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        settingStore = new SettingsStore(preferences);


        // initialize titles


        titleView.setText(contents.subtopics[groupIndex][childIndex]);

        // Matches tab 0, which is selected by default, so the first screen agrees with the tab
        // strip.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.new_master_frame, TextbookFragment.newInstance(groupIndex, childIndex));
        transaction.commit();

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabFragment(tab.getPosition());
                // Re-expands the app bar with animation, so the toolbar and title are visible
                // after the content changes. Each cursor move below does the same.
                appBar.setExpanded(true, true);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0,0 is the first lesson, so there is nothing earlier to show and only a
                // toast appears.
                if (groupIndex == 0 && childIndex == 0) {
                    Toast.makeText(getApplicationContext(), "처음 화면입니다.", Toast.LENGTH_LONG).show();
                }
                else {
                    // Stepping back from a group's first child wraps to the last child of the
                    // previous group. For example, from group 2 child 0 with five subtopics in
                    // group 1, the cursor becomes group 1 child 4.
                    if (childIndex == 0) {
                        groupIndex--;
                        childIndex = contents.subtopics[groupIndex].length - 1;
                        updateContent();
                        appBar.setExpanded(true, true);

                    } else {
                        childIndex--;
                        updateContent();
                        appBar.setExpanded(true, true);
                    }
                }
            }
        });

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last lesson is the final child of the final group, where the group count is
                // contents.titles.length.
                if (groupIndex == contents.titles.length - 1 && childIndex == contents.subtopics[groupIndex].length - 1) {
                    Toast.makeText(getApplicationContext(), "마지막 화면입니다.", Toast.LENGTH_LONG).show();
                }
                else {
                    if (PrefsManager.requireInstance().getInt("setting_purchase_master_book") == 0) {
                        // Stepping forward from a group's last child wraps to child 0 of the next
                        // group. For example, from group 1 child 4 with five subtopics in group 1,
                        // the cursor becomes group 2 child 0. Otherwise only childIndex grows.
                        if (childIndex == contents.subtopics[groupIndex].length - 1) {
                            groupIndex++;
                            childIndex = 0;
                            updateContent();
                            appBar.setExpanded(true, true);

                        } else {
                            childIndex++;
                            updateContent();
                            appBar.setExpanded(true, true);
                        }
                    }
                    else {
                        if (childIndex == contents.subtopics[groupIndex].length - 1) {
                            groupIndex++;
                            childIndex = 0;
                            updateContent();
                            appBar.setExpanded(true, true);

                        } else {
                            childIndex++;
                            updateContent();
                            appBar.setExpanded(true, true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_master, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opening this submenu checks the option matching the stored value. A stored 0 checks
        // from_on, and any other value checks from_off.
        if (id == R.id.hide_from_btn) {
            if (settingStore.getInt("setting_hide_from", 0) == 0) {
                item.getSubMenu().findItem(R.id.from_on).setChecked(true);
            } else {
                item.getSubMenu().findItem(R.id.from_off).setChecked(true);
            }

        } else if (id == R.id.from_on) {
            // The new setting is saved before updateContent, so the freshly created fragment sees
            // it.
            settingStore.putInt("setting_hide_from", 0);
            updateContent();

        } else if (id == R.id.from_off) {
            settingStore.putInt("setting_hide_from", 1);
            updateContent();

        } else if (id == R.id.hide_pen_btn) {
            // Same pattern as the hide_from submenu: a stored 0 checks hide_on, and anything else
            // checks hide_off.
            if (settingStore.getInt("setting_hide_pen", 0) == 0) {
                item.getSubMenu().findItem(R.id.hide_on).setChecked(true);
            } else {
                item.getSubMenu().findItem(R.id.hide_off).setChecked(true);
            }

        } else if (id == R.id.hide_on) {
            settingStore.putInt("setting_hide_pen", 0);
            updateContent();

        } else if (id == R.id.hide_off) {
            settingStore.putInt("setting_hide_pen", 1);
            updateContent();

        } else if (id == R.id.letter_btn) {

            // Stored sizes run from 18 to 26 in steps of 2, with 18 as the default. A stored value
            // outside these five leaves every item unchecked.
            switch (settingStore.getInt("setting_letter_size_master", 18)) {
                case 18:
                    item.getSubMenu().findItem(R.id.all_1).setChecked(true);
                    break;
                case 20:
                    item.getSubMenu().findItem(R.id.all_2).setChecked(true);
                    break;
                case 22:
                    item.getSubMenu().findItem(R.id.all_3).setChecked(true);
                    break;
                case 24:
                    item.getSubMenu().findItem(R.id.all_4).setChecked(true);
                    break;
                case 26:
                    item.getSubMenu().findItem(R.id.all_5).setChecked(true);
                    break;
            }

        } else if (id == R.id.all_5) {
            // Each size item stores its size, rebuilds the fragment and sets the title 2 dip
            // smaller than the stored size. For example, all_5 stores 26 and gives a 24 dip title.
            settingStore.putInt("setting_letter_size_master", 26);
            updateContent();
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)(settingStore.getInt("setting_letter_size_master", 18)) - 2);
        } else if (id == R.id.all_4) {
            settingStore.putInt("setting_letter_size_master", 24);
            updateContent();
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)(settingStore.getInt("setting_letter_size_master", 18)) - 2);
        } else if (id == R.id.all_3) {
            settingStore.putInt("setting_letter_size_master", 22);
            updateContent();
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)(settingStore.getInt("setting_letter_size_master", 18)) - 2);
        } else if (id == R.id.all_2) {
            settingStore.putInt("setting_letter_size_master", 20);
            updateContent();
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)(settingStore.getInt("setting_letter_size_master", 18)) - 2);
        } else if (id == R.id.all_1) {
            settingStore.putInt("setting_letter_size_master", 18);
            updateContent();
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)(settingStore.getInt("setting_letter_size_master", 18)) - 2);

        } else if (id == R.id.saved) {

            // Entering saved mode shows the saved view at once. Leaving it goes through
            // updateContent, which picks the fragment from the selected tab. Tab selection goes
            // through showTabFragment, which leaves saved mode.
            if (savedMode == 0) {

                savedMode = 1;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.new_master_frame, MasterTextbookFragment.newInstance(groupIndex, childIndex));
                transaction.commit();

                // Relabels the menu item so the next tap leaves saved mode. invalidateOptionsMenu
                // in showTabFragment re-inflates the menu, which restores the resource title.
                item.setTitle("저장소 모드 해제");
            } else {
                savedMode = 0;
                updateContent();
                item.setTitle("저장소 모드");
            }

        }
        // Handled items still return the superclass result. The submenus are filled in and checked
        // before they open.
        return super.onOptionsItemSelected(item);
    }

}
