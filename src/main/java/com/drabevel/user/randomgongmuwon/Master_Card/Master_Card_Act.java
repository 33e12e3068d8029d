/*
 * Shows one master-card lesson: onCreate reads the group and child indices and the title lists
 * from the launching Intent, builds the toolbar, tabs and buttons, then loadMasterCards queries
 * the matching rows from FeedDatabase. Each row becomes a Module_Master_Card, and the list is
 * handed to a MasterTextbookFragment placed in the frame. The child titles arrive as '#'-joined
 * strings, one per group, so childArrays.get(groupIndex)[childIndex] is the heading text.
 * loadMasterCards needs cursor, topTextView, both indices and childArrays to be set first, and
 * onCreate sets them before calling it.
 */
package com.drabevel.user.randomgongmuwon.Master_Card;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.drabevel.user.randomgongmuwon.Module.Module_Master_Card;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

import app.feed.FeedDatabase;
import app.ui.textbook.MasterTextbookFragment;

public class Master_Card_Act extends AppCompatActivity {

    /**
     * Holds the latest query result; loadMasterCards closes it both before requerying and after
     * reading, so it is closed between loads.
     */
    public Cursor cursor;
    public TextView topTextView;
    public AppBarLayout appBar;
    /**
     * Defaults to 0 when the Intent has no "group" extra; it serves both as the database key
     * (passed as a string) and as the index into childArrays.
     */
    public int groupIndex;
    public int childIndex;
    private ArrayList groupArray;
    /**
     * One String[] per entry of the "child_array" extra, in the same order, so its positions line
     * up with groupIndex.
     */
    private ArrayList childArrays= new ArrayList();
    public void replaceFragment(Fragment fragment, String tag) { // 프래그먼트를 Frame에 사상함

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is currently in the frame before adding the new one
        // under the given tag.
        fragmentTransaction.replace(R.id.new_master_frame, fragment, tag);

        // commit schedules the transaction rather than running it at once.
        fragmentTransaction.commit();
    } //프래그먼트 바꾸기

    public void loadMasterCards(){
        // The cursor opened before this load is closed, since only the one below is read.
        cursor.close();
        // Both indices go to the query as decimal strings, so groupIndex 2 and childIndex 5 become
        // "2" and "5".
        cursor = FeedDatabase.requireInstance().getMasterCardContentsByIndex(String.valueOf(groupIndex),String.valueOf(childIndex));
        // With titles "A#B" for group 0 and childIndex 1, the heading becomes "B"; an index beyond
        // the list or array throws here.
        topTextView.setText(((String[])childArrays.get(groupIndex))[childIndex]);

        ArrayList<Module_Master_Card> list = new ArrayList<>();
        // A fresh cursor sits before its first row, so this loop visits every row; an empty result
        // gives an empty list and the fragment is still replaced.
        while(cursor.moveToNext()){
            // Columns are looked up by name on each row, and the "_from" column fills the card's
            // from field; the argument order must match the Module_Master_Card constructor.
            list.add(new Module_Master_Card(
                    cursor.getString(cursor.getColumnIndex("format")),
                    cursor.getString(cursor.getColumnIndex("_from")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("body")),
                    cursor.getString(cursor.getColumnIndex("img_from")),
                    cursor.getString(cursor.getColumnIndex("img_title")),
                    cursor.getString(cursor.getColumnIndex("img_adr")),
                    cursor.getBlob(cursor.getColumnIndex("img_file")),
                    cursor.getString(cursor.getColumnIndex("pre"))
            ));
        }
        // Closed here because the cards already hold copies of the strings and blobs read from the
        // rows.
        cursor.close();

        // Every load replaces the frame's fragment under the same tag "book".
        replaceFragment(MasterTextbookFragment.newInstance(list),"book");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_master_card);
        // Hides the status bar for this activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        groupIndex = getIntent().getIntExtra("group",0);
        childIndex = getIntent().getIntExtra("child",0);

        groupArray = getIntent().getStringArrayListExtra("group_array");
        ArrayList<String> joinedChildTitles = getIntent().getStringArrayListExtra("child_array");
        for(String joined : joinedChildTitles){
            // String.split drops trailing empty strings, so "A#B#" gives {"A","B"}, while "A##B"
            // keeps the empty middle entry.
            childArrays.add(joined.split("#"));
        }

        appBar = findViewById(R.id.edu_new_act_appbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TabLayout tabLayout = findViewById(R.id.new_master_tabs);
        tabLayout.addTab(tabLayout.newTab().setText("본문"));
        tabLayout.addTab(tabLayout.newTab().setText("요약"));
        tabLayout.addTab(tabLayout.newTab().setText("퀴즈"));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab selection re-expands the app bar with animation, so the tab row is
                // visible again after scrolling.
                appBar.setExpanded(true,true);
            }
        });

        ImageButton backButton =  findViewById(R.id.back);
        ImageButton goButton =  findViewById(R.id.go);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        topTextView = findViewById(R.id.master_top_textView);
        // Opened here so that the close at the start of loadMasterCards has a cursor to act on.
        cursor = FeedDatabase.requireInstance().getMasterCardContents();

        // Runs last because it needs the indices, childArrays, topTextView and cursor set above.
        loadMasterCards();
    }


}
