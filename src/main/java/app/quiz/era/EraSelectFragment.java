/*
 * Shows the OX quiz progress for eight history eras as rows of weighted bars, and starts quiz
 * screens from those rows. onCreateView builds the views, fills eraStatsList from the database
 * cursor through listInit, and binds StatsAdapter to that same list. onResume later refills the
 * list in place and notifies the adapter, so the list object must never be replaced. The spinner
 * starts a quiz for the chosen era, and tapping a row opens that era's wrong answers. The "?"
 * button toggles a help text, and a long press offers to reset the table, which refreshes through
 * onResume.
 */
package app.quiz.era;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.era.quiz.EraStats;
import app.feed.FeedDatabase;
import app.text2.SpanHelper;
import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.drabevel.user.randomgongmuwon.OX.Act_OX;
import com.drabevel.user.randomgongmuwon.R;
import quiz.TextTable;

import java.util.ArrayList;

public class EraSelectFragment extends Fragment {

    private Act_Main activity;
    private ViewGroup rootView;

    private Button reset;
    private TextView explanation;
    private ListView listView;
    private Spinner eraSpinner;
    private LinearLayout startLayout;

    private StatsAdapter adapter;
    private Cursor cursor;

    private EraStats eraStats;

    /**
     * Raw list of EraStats, one per era in era order and shared with the adapter as its items;
     * listInit clears and refills it rather than assigning a new list.
     */
    private ArrayList eraStatsList = new ArrayList();

    /**
     * Scratch counters that listInit resets and fills once per era before copying them into an
     * EraStats.
     */
    private int correctCount;
    private int wrongCount;
    private int nonCount;
    /**
     * Current spinner position, where 0 is the prompt entry rather than an era.
     */
    private int spinnerEra;

    private SpanHelper spanHelper = new SpanHelper();
    private TextTable textTable = new TextTable();

    /**
     * Entry 0 is the spinner prompt and entries 1 to 8 are the eras, so an era index is a spinner
     * position minus 1.
     */
    public String[] eraKinds = {"시대를 선택하세요", "선사 ~ 초기국가", "고대", "고려", "조선 전기",
            "조선 후기", "개항 ~ 국권피탈", "일제강점기", "현대"};

    /**
     * Cached on each row view as its tag, so a recycled row skips the findViewById lookups.
     */
    class StatsViewHolder{
        TextView label;
        ProgressBar correctBar;
        ProgressBar wrongBar;
        ProgressBar nonBar;
        LinearLayout lineLayout;
    }

    class StatsAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList items;
        /**
         * Shared field that getView sets before calling bindBarWeights, which reads its bars from
         * whichever row holder was set last.
         */
        private StatsViewHolder holder;

        public StatsAdapter(Context context, ArrayList items){
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            if(convertView == null){
                holder = new StatsViewHolder();

                convertView = inflater.inflate(R.layout.each_item_list, null);

                holder.label = (TextView)convertView.findViewById(R.id.category_item);
                holder.correctBar = (ProgressBar)convertView.findViewById(R.id.eraItem_proCorrect);
                holder.wrongBar = (ProgressBar)convertView.findViewById(R.id.eraItem_proWrong);
                holder.nonBar = (ProgressBar)convertView.findViewById(R.id.eraItem_proNull);
                holder.lineLayout = (LinearLayout)convertView.findViewById(R.id.eraItem_line);
                convertView.setTag(holder);
            }
            else {
                holder = (StatsViewHolder)convertView.getTag();
            }

            // Rows are read from eraStatsList, the same list handed to the adapter as items, so index i
            // is the era index 0 to 7.
            holder.label.setText(((EraStats) eraStatsList.get(i)).label);

            // The three counts become layout weights, so correct 3, wrong 1 and unsolved 6 split
            // the row's spare space in the ratio 3:1:6.
            bindBarWeights(((EraStats) eraStatsList.get(i)).correct, ((EraStats) eraStatsList.get(i)).wrong, ((EraStats) eraStatsList.get(i)).unsolved);

            // Grows the bar line from 10% to full width on every getView call, so it also replays
            // when rows are recycled while scrolling.
            Animation animation = new ScaleAnimation(0.1f, 1.0f, 1.0f, 1.0f);
            animation.setDuration(500);
            animation.setInterpolator(new AccelerateInterpolator());
            holder.lineLayout.startAnimation(animation);

            return convertView;
        }

        /**
         * Visibility is set in both branches so a recycled row never keeps a stale GONE state. A
         * zero count hides the correct or wrong bar, and the unsolved bar stays visible even at
         * weight 0.
         */
        private void bindBarWeights(int correct, int wrong, int non){
            LinearLayout.LayoutParams correctPRO = (LinearLayout.LayoutParams) holder.correctBar.getLayoutParams();
            correctPRO.weight = correct;
            holder.correctBar.setLayoutParams(correctPRO);

            if(correct == 0){
                holder.correctBar.setVisibility(View.GONE);
            }
            else{
                holder.correctBar.setVisibility(View.VISIBLE);
            }


            LinearLayout.LayoutParams wrongPRO = (LinearLayout.LayoutParams) holder.wrongBar.getLayoutParams();
            wrongPRO.weight = wrong;
            holder.wrongBar.setLayoutParams(wrongPRO);

            if(wrong == 0) {
                holder.wrongBar.setVisibility(View.GONE);
            }
            else {
                holder.wrongBar.setVisibility(View.VISIBLE);
            }

            LinearLayout.LayoutParams nonPRO = (LinearLayout.LayoutParams) holder.nonBar.getLayoutParams();
            nonPRO.weight = non;
            holder.nonBar.setLayoutParams(nonPRO);

        }
    }

    public EraSelectFragment() {
        // Required empty public constructor
    }

    private void initView() {
        reset = (Button) rootView.findViewById(R.id.reset_quiz);
        explanation = (TextView) rootView.findViewById(R.id.explanation_Era);
        listView = (ListView) rootView.findViewById(R.id.listView_Era);
        eraSpinner = (Spinner) rootView.findViewById(R.id.spinner_era1);
        startLayout = (LinearLayout) rootView.findViewById(R.id.startLinear);
    }

    private void select() {
        Intent intent = new Intent(activity, Act_OX.class);
        // Removes the prompt offset: spinner position 3 sends era index 2. Classification 1 here
        // differs from the 2 sent by openWrongQuiz.
        intent.putExtra("selected_number_ox", spinnerEra - 1);
        intent.putExtra("classification_number_ox", 1);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_leftin, R.anim.anim_leftout);
    }

    private void openWrongQuiz(int i) {
        Intent intent = new Intent(activity, Act_OX.class);
        // The list row index doubles as the era index, since eraStatsList is built in era order.
        intent.putExtra("selected_number_ox", i);
        intent.putExtra("classification_number_ox", 2);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_leftin, R.anim.anim_leftout);
    }

    /**
     * Checks the row's wrong count first, so a wrong-answer quiz with no questions is never opened
     * and a toast shows instead.
     */
    private void openWrongQuizIfAny(int i){
        if(((EraStats) eraStatsList.get(i)).wrong == 0){
            Toast.makeText(activity, "틀린 문제가 없습니다.", Toast.LENGTH_SHORT).show();
        }
        else{
            openWrongQuiz(i);
        }
    }

    /**
     * Rebuilds eraStatsList from the era table, where each cursor row is one question and column i
     * + 1 is era i, with column 0 never read.
     */
    private void listInit() {

        cursor = FeedDatabase.requireInstance().getOxEra();

        eraStatsList.clear();

        // An empty table is seeded, and the old cursor is closed before a new one is opened so the
        // fresh rows are read.
        if(cursor.getCount() < 1){
            FeedDatabase.requireInstance().initOxEraRows();
            cursor.close();
            cursor = FeedDatabase.requireInstance().getOxEra();
        }

        // Example: era column values 2, 2, 1, 0 give correct 2, wrong 1, unsolved 1. Values other
        // than 0, 1 and 2 are counted nowhere. Rows read per era equal textTable.groups[i].length.
        for(int i = 0; i < 8; i++) {
            String categories = eraKinds[i + 1];
            correctCount = 0;
            wrongCount = 0;
            nonCount = 0;

            // column i + 1 holds the state of each question of era i: 2 correct, 1 wrong, 0 not solved
            for(int j = 0; j < textTable.groups[i].length; j++) {
                cursor.moveToPosition(j);

                if(cursor.getInt(i + 1) == 2){
                    correctCount++;
                }
                if(cursor.getInt(i + 1) == 1){
                    wrongCount++;
                }
                if(cursor.getInt(i + 1) == 0){
                    nonCount++;
                }
            }
            eraStats = new EraStats(categories, correctCount, wrongCount, nonCount);
            eraStatsList.add(eraStats);
        }
        // The cursor field is left closed; the long-press handler opens its own cursor.
        cursor.close();
    }

    /**
     * Each highlight call gets the plain text to search and the spannable to style, colouring the
     * named keyword. The final call underlines the row-tap hint.
     */
    private SpannableString buildHelpText(){
        SpannableString spString = new SpannableString("초록색바: 맞힌 문제\n주황색바: 틀린 문제\n회색바: 풀지 않은 문제\n그래프 클릭: 틀린 문제로 이동\n\n?버튼 롱클릭: 리셋 선택창\n!버튼 클릭: 돌아가기");

        spanHelper.highlightForeground(spString.toString(), "초록색바", spString, Color.parseColor("#FF139F6C"));

        spanHelper.highlightForeground(spString.toString(), "주황색바", spString, Color.parseColor("#FFEC694C"));

        spanHelper.highlightForeground(spString.toString(), "회색바", spString, Color.parseColor("#FF8B8A8A"));

        spanHelper.highlightForeground(spString.toString(), "?버튼", spString, Color.parseColor("#788C3C2B"));

        spanHelper.highlightForeground(spString.toString(), "!버튼", spString, Color.parseColor("#788C3C2B"));

        spanHelper.highlightForeground(spString.toString(), "리셋", spString, Color.parseColor("#303F9F"));

        spanHelper.underlineText(spString.toString(), "그래프 클릭", spString);

        return spString;
    }

    /**
     * Puts the fragment back in list mode with "?" on the button, so returning to the fragment
     * never leaves the help text showing.
     */
    private void resetView(){
        reset.setText("?");
        explanation.setText(buildHelpText());
        explanation.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Uses getActivity rather than the context argument, and the cast needs the host activity
        // to be Act_Main.
        activity = (Act_Main) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any exception during the refresh is printed and the refresh is dropped, leaving the
        // previous counts on screen.
        try {
            resetView();
            listInit();
            // The list was refilled in place, so notifying the existing adapter is enough to
            // redraw the rows.
            adapter.notifyDataSetChanged();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup)inflater.inflate(R.layout.each_frag_select, container, false);

        initView();
        resetView();

        // Filled before the adapter is created so the first layout already has all eight rows.
        listInit();

        adapter = new StatsAdapter(activity, eraStatsList);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                openWrongQuizIfAny(i);
            }
        });

        ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, eraKinds);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        eraSpinner.setAdapter(arrayAdapter);

        eraSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the prompt and starts nothing. Resetting to 0 after a launch lets
                // the same era be picked again, and any callback for position 0 takes the skip
                // branch.
                spinnerEra = adapterView.getSelectedItemPosition();
                if(spinnerEra != 0){
                    select();
                    eraSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Makes the start area blink: it fades in over 500 ms after a 200 ms delay and reverses
        // forever.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setStartOffset(200);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        startLayout.startAnimation(animation);

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text doubles as the mode flag, where "?" means the list is shown and
                // "!" means the help is shown. INVISIBLE keeps the list's space while hidden.
                if(reset.getText().equals("?")) {
                    explanation.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                    reset.setText("!");
                }
                else {
                    explanation.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    reset.setText("?");
                }
            }
        });

        reset.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // A reset is offered only when the table has rows; an empty table gets a notice
                // instead.
                cursor = FeedDatabase.requireInstance().getOxEra();

                if(cursor.getCount() < 1) {
                    Toast.makeText(activity, "데이터가 초기화 상태입니다.", Toast.LENGTH_LONG).show();
                }
                else {
                    showResetConfirm();
                }
                cursor.close();
                return true;
            }
        });

        return rootView;
    }

    /**
     * Confirming recreates the table and calls onResume directly to rebuild the counts. listInit
     * seeds rows again if the new table is empty.
     */
    public void showResetConfirm(){
        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(activity);
        alert_confirm.setTitle("데이터 리셋");
        alert_confirm.setMessage("OX퀴즈의 데이터를 초기화시키겠습니까?");
        alert_confirm.setIcon(android.R.drawable.ic_dialog_alert);

        alert_confirm.setPositiveButton("예", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                FeedDatabase.requireInstance().recreateOxEraTable();

                Toast.makeText(activity, "데이터가 초기화되었습니다.", Toast.LENGTH_LONG).show();

                onResume();
            }
        });
        // The negative choice does nothing beyond closing the dialog.
        alert_confirm.setNegativeButton("아니요", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alert = alert_confirm.create();
        alert.show();
    }
}
