/*
 * Shows one lesson item, chosen by a group and child index into HistoryOutline's tables, in a
 * frame under three tabs, and lets the user step through the items in order across groups. The
 * back and forward buttons change group and child, and then showCurrentFragment rebuilds the frame
 * for the selected tab; a tab change calls showFragmentAt with that tab's position. Group 10 gets
 * its first two tabs' fragments from app.textbook, and every group uses OxFragment for the third
 * tab. The options menu writes display settings through SettingsStore and rebuilds the frame, and
 * a saved toggle swaps the frame to MasterTextbookFragment and back.
 */
package com.drabevel.user.randomgongmuwon.BrainMaster;

import android.content.Context;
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.drabevel.user.randomgongmuwon.R;
import com.drabevel.user.randomgongmuwon.Edu_new.MasterTextbookFragment;

import app.text.HistoryOutline;
import app.edu.lesson.OxFragment;
import app.edu.lesson.SummaryFragment;
import app.edu.lesson.TextbookFragment;
import app.text3.PrefsManager;
import app.textbook.NoteFragment;
import app.text2.SettingsStore;
import lesson.PlaceholderFragment;

public class Act_Brain_Master extends AppCompatActivity {

    TextView titleText;
    ImageButton backButton;
    ImageButton goButton;
    AppBarLayout appBar;
    TabLayout tabLayout;

    FrameLayout frame;

    /**
     * Supplies titles, one entry per group, and subtopics[group][child], the item names shown in
     * titleText; group and child index both arrays and must stay in range.
     */
    HistoryOutline masterData = new HistoryOutline();
    /**
     * Current position: both are 0, the first item, when the intent lacks the extra. The buttons
     * change them, and every rebuild reads them.
     */
    int group;

    int child;

    public SharedPreferences settings;
    public SettingsStore settingsStore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edu_new_act);
        // FLAG_FULLSCREEN hides the status bar while this activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        appBar = findViewById(R.id.edu_new_act_appbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        titleText = findViewById(R.id.master_top_textView);

        backButton = findViewById(R.id.back);
        goButton = findViewById(R.id.go);
        frame = findViewById(R.id.new_master_frame);
        tabLayout = findViewById(R.id.new_master_tabs);

        // Positions 0, 1 and 2 follow this order in both showFragmentAt and showCurrentFragment,
        // so adding or reordering tabs means changing both.
        tabLayout.addTab(tabLayout.newTab().setText("교과"));
        tabLayout.addTab(tabLayout.newTab().setText("요약"));
        tabLayout.addTab(tabLayout.newTab().setText("OX"));

        group = getIntent().getIntExtra("group",0);
        child = getIntent().getIntExtra("child",0);

        // Logs one Act_Master event per launch, carrying the starting group and child.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putInt("group",group);
        bundle.putInt("child",child);
        mFirebaseAnalytics.logEvent("Act_Master",bundle);

        // SettingsStore wraps this "settings" file and is what the menu reads and writes.
        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        settingsStore = new SettingsStore(settings);


        // Indexing throws if the group or child from the intent lies outside subtopics.
        titleText.setText(masterData.subtopics[group][child]);

        // The first tab added becomes the selected one, and the listener is added only after the
        // tabs, so that first selection fires no onTabSelected; this transaction fills the frame
        // with tab 0's content instead.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (group == 10){
            transaction.replace(R.id.new_master_frame, app.textbook.TextbookFragment.newInstance(group,child));
        }else {
            transaction.replace(R.id.new_master_frame, TextbookFragment.newInstance(group, child));
        }

        transaction.commit();




        // Only onTabSelected reacts: it swaps the frame for the tab at tab.getPosition() and calls
        // appBar.setExpanded(true, true).
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragmentAt(tab.getPosition());
                // Expands the app bar with animation so the title and tabs show above the new
                // content.
                appBar.setExpanded(true,true);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing comes before the first child of group 0, so only a toast is shown and
                // the position stays.
                if (group == 0 && child == 0){
                    Toast.makeText(getApplicationContext(),"처음 화면입니다.", Toast.LENGTH_LONG).show();
                }else if (child == 0) {
                    // step back to the last item of the previous group
                    group -=  1;
                    // For example, going back from group 3 child 0 when subtopics[2] has 5 entries
                    // lands on group 2 child 4.
                    child = masterData.subtopics[group].length-1;
                    showCurrentFragment();
                    appBar.setExpanded(true,true);
                }else {

                    child -= 1;
                    showCurrentFragment();
                    appBar.setExpanded(true,true);
                }
            }
        });

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last item is the final child of the last group, with the group count taken
                // from titles.length; there only a toast appears.
                if (group == masterData.titles.length-1 && child == masterData.subtopics[group].length-1){
                    Toast.makeText(getApplicationContext(),"마지막 화면입니다.", Toast.LENGTH_LONG).show();
                }else if (PrefsManager.requireInstance().getInt("setting_purchase_master_book") == 0) {
                    // For example, from group 2 child 4 when subtopics[2] has 5 entries, the next
                    // item is group 3 child 0.
                    if (child ==  masterData.subtopics[group].length-1){
                        group += 1;
                        child = 0;
                        showCurrentFragment();
                        appBar.setExpanded(true, true);
                    }else{
                        child += 1;
                        showCurrentFragment();
                        appBar.setExpanded(true, true);
                    }
                }else{
                    if (child ==  masterData.subtopics[group].length-1){
                        group += 1;
                        child = 0;
                        showCurrentFragment();
                        appBar.setExpanded(true, true);
                    }else{
                        child += 1;
                        showCurrentFragment();
                        appBar.setExpanded(true, true);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the frame for the selected tab at the current group and child, then refreshes the
     * title; the buttons and the menu call it after changing the position or a setting. Any
     * position other than 0 or 1 falls to the OX tab.
     */
    private void showCurrentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (tabLayout.getSelectedTabPosition() == 0) {
            if (group == 10) {
                transaction.replace(R.id.new_master_frame, app.textbook.TextbookFragment.newInstance(group,child));
            }else {
                transaction.replace(R.id.new_master_frame, TextbookFragment.newInstance(group, child));
            }
        }else if (tabLayout.getSelectedTabPosition() == 1){
            if (group == 10){
                transaction.replace(R.id.new_master_frame, NoteFragment.newInstance(group,child));
            }else {
                transaction.replace(R.id.new_master_frame, SummaryFragment.newInstance(group, child));
            }
        } else {
            OxFragment oxFrag = OxFragment.newInstance(group,child);
            transaction.replace(R.id.new_master_frame, oxFrag);
        }

        transaction.commit();
        titleText.setText(masterData.subtopics[group][child]);
    }

    /**
     * Runs on a tab change, when group and child stay the same, so unlike showCurrentFragment it
     * leaves the title alone; a position outside 0 to 2 commits an empty transaction.
     */
    private void showFragmentAt(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position){
            case 0:
                if (group == 10){
                    transaction.replace(R.id.new_master_frame, app.textbook.TextbookFragment.newInstance(group,child));
                }else {
                    transaction.replace(R.id.new_master_frame, TextbookFragment.newInstance(group, child));
                }
                break;
            case 1:
                if (group == 10){
                    transaction.replace(R.id.new_master_frame, NoteFragment.newInstance(group,child));
                }else {
                    transaction.replace(R.id.new_master_frame, SummaryFragment.newInstance(group, child));
                }
                break;
            case 2:
                OxFragment oxFrag = OxFragment.newInstance(group,child);
                transaction.replace(R.id.new_master_frame, oxFrag);
                break;
        }
        transaction.commit();
    }

    /**
     * Shown by the saved list when this topic has no saved concept.
     */
    public void showPlaceholder() {
        // A PlaceholderFragment in the frame counts as saved mode in onOptionsItemSelected, so
        // choosing saved again goes back to the tab content.
        getSupportFragmentManager().beginTransaction().replace(R.id.new_master_frame, new PlaceholderFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_master,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Tapping a parent item checks the submenu entry that matches the stored value before the
        // submenu opens; tapping an entry stores its value and rebuilds the frame.
        if(id == R.id.hide_from_btn){
            // Value 0, also the default when nothing is stored, maps to from_on, and 1 maps to
            // from_off.
            if (settingsStore.getInt("setting_hide_from", 0) == 0) {
                item.getSubMenu().findItem(R.id.from_on).setChecked(true);
            } else {
                item.getSubMenu().findItem(R.id.from_off).setChecked(true);
            }
        } else if(id == R.id.from_on){
            settingsStore.putInt("setting_hide_from", 0);
            showCurrentFragment();
        } else if(id == R.id.from_off){
            settingsStore.putInt("setting_hide_from", 1);
            showCurrentFragment();
        }
        else if(id == R.id.hide_pen_btn){
            // Same 0/1 mapping as setting_hide_from, with hide_on for 0 and hide_off for 1.
            if (settingsStore.getInt("setting_hide_pen", 0) == 0) {
                item.getSubMenu().findItem(R.id.hide_on).setChecked(true);
            } else {
                item.getSubMenu().findItem(R.id.hide_off).setChecked(true);
            }
        } else if(id == R.id.hide_on){
            settingsStore.putInt("setting_hide_pen", 0);
            showCurrentFragment();
        } else if(id == R.id.hide_off){
            settingsStore.putInt("setting_hide_pen", 1);
            showCurrentFragment();
        }else if(id == R.id.letter_btn){
            // Sizes run from 18 to 26 in steps of 2 and match all_1 to all_5; a stored value
            // outside these checks no entry.
            int size = settingsStore.getInt("setting_letter_size_master", 18);
            if (size == 18) {
                item.getSubMenu().findItem(R.id.all_1).setChecked(true);
            } else if (size == 20) {
                item.getSubMenu().findItem(R.id.all_2).setChecked(true);
            } else if (size == 22) {
                item.getSubMenu().findItem(R.id.all_3).setChecked(true);
            } else if (size == 24) {
                item.getSubMenu().findItem(R.id.all_4).setChecked(true);
            } else if (size == 26) {
                item.getSubMenu().findItem(R.id.all_5).setChecked(true);
            }
        }else if(id == R.id.all_1){
            // Stores the size, rebuilds the frame, then sets the title 2 dip smaller; for example,
            // all_3 stores 22 and gives a 20 dip title.
            settingsStore.putInt("setting_letter_size_master", 18);
            showCurrentFragment();
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_master", 18) - 2);
        }else if(id == R.id.all_2){
            settingsStore.putInt("setting_letter_size_master", 20);
            showCurrentFragment();
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_master", 18) - 2);
        }else if(id == R.id.all_3){
            settingsStore.putInt("setting_letter_size_master", 22);
            showCurrentFragment();
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_master", 18) - 2);
        }else if(id == R.id.all_4){
            settingsStore.putInt("setting_letter_size_master", 24);
            showCurrentFragment();
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_master", 18) - 2);
        }else if(id == R.id.all_5) {
            settingsStore.putInt("setting_letter_size_master", 26);
            showCurrentFragment();
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_master", 18) - 2);
        }else if(id == R.id.saved){
            // Saved mode lists the concepts saved from this topic; choosing it again leaves it.
            if (getSupportFragmentManager().findFragmentById(R.id.new_master_frame) instanceof MasterTextbookFragment
                    || getSupportFragmentManager().findFragmentById(R.id.new_master_frame) instanceof PlaceholderFragment) {
                // Either fragment type counts as saved mode, so the frame returns to the selected
                // tab's content for the current item.
                showCurrentFragment();
            } else {
                // Any tab fragment in the frame is swapped for the saved list of the current group
                // and child.
                getSupportFragmentManager().beginTransaction().replace(R.id.new_master_frame, MasterTextbookFragment.newInstance(group, child)).commit();
            }
        }
        // Every branch, including those handled above, returns the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
