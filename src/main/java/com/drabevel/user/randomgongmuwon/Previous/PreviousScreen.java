/*
 * Runs one past exam as a quiz screen. It loads the exam's rows and shows them in shuffled order,
 * each with its four choices shuffled too. It keeps the picked choice text per row while a
 * chronometer runs, paused while the screen is away. The first score press compares each pick with
 * column 5 at 5 points per match, saves the score, rebinds the list to reveal explanations and
 * references, and starts the Firebase update chain for a signed-in user. userAnswers, choiceOrders
 * and correctFlags are indexed by row, not by display position.
 */
package com.drabevel.user.randomgongmuwon.Previous;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.drabevel.user.randomgongmuwon.BrainNote.Act_Brain_Note;
import com.drabevel.user.randomgongmuwon.Module.Module_Span_Info;
import com.drabevel.user.randomgongmuwon.R;

import app.feed.FeedDatabase;
import app.quiz.ExamRepository;
import app.text2.OutlineBoxSpan;
import app.text2.RightAlignedSpan;
import app.text2.SettingsStore;
import app.text2.SpanHelper;

import java.util.ArrayList;
import java.util.Random;

import quiz.KeywordList;

public class PreviousScreen extends AppCompatActivity implements View.OnClickListener {

    //region Views
    private AppBarLayout appBar;
    /**
     * Runs while the exam is open; its text at scoring time is saved with the score.
     */
    private Chronometer timer;
    private TextView scoreText;
    private Button settingsButton;
    private Button goButton;
    private Button backButton;
    private Button scoreButton;
    private RecyclerView questionList;
    private NestedScrollView scrollView;
    private LinearLayout topLine;
    private QuestionAdapter questionAdapter;
    //endregion

    //region 변수 선언
    private ExamRepository quizData = new ExamRepository();
    private SpanHelper textFormatter = new SpanHelper();
    /**
     * Rows of the loaded exam, one per question. Column 1 is read as the question text. Columns 5
     * to 8 are the four choices, column 5 the correct one, and columns 9 to 12 their explanations.
     * Columns 2 to 4 hold optional lists, column 13 names a drawable when it contains "image", and
     * column 14, when present, holds "#"-separated references.
     */
    String[][] questions;
    private KeywordList keywordList = new KeywordList();
    private Random random;
    private SettingsStore settingsStore;

    /**
     * Exam index from the launching intent; getTable takes it as is, while exam names are read at
     * testIndex + 1.
     */
    private int testIndex;
    /**
     * Sum of 5 points per correct row, added up only on the first score press.
     */
    private int score;
    /**
     * Elapsed-realtime moment of the last pause before scoring; 0 means no pause yet.
     */
    private long pausedAt;
    /**
     * Picked choice text per row index. The string "null" marks an unanswered row, and every check
     * compares text, not choice position.
     */
    private ArrayList userAnswers = new ArrayList();
    private SharedPreferences prefs;
    /**
     * Set once, on the first score press. From then on, binds show explanations and lock the
     * radios, and the score button leaves the screen.
     */
    private boolean scored = false;
    private boolean isLocked = false;
    private int[] indexOrder = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
    /**
     * Maps display position to row index. It is built in a field initializer from quizData, which
     * is declared above and so already set. The bind code reads one entry for each of the
     * questions.length positions, so it covers rows 0 to 19.
     */
    private int[] shuffledOrder = quizData.shuffleIndices(indexOrder);

    /**
     * For each row, a shuffled copy of {5, 6, 7, 8}. Entry k is the column shown on radio k + 1,
     * and that column plus 4 is its explanation.
     */
    private ArrayList choiceOrders = new ArrayList();
    private String[] keywords;

    /**
     * Set by loadAnswerStats just before the listener chain starts, then read by the listener
     * classes of this package.
     */
    DatabaseReference userTestRef, testRef;
    FirebaseAnalytics analytics;

    /**
     * One true or false per row index, filled when scoring and read by the Firebase listeners. It
     * is empty before scoring.
     */
    ArrayList correctFlags = new ArrayList();
    //endregion


    @Override
    public void onBackPressed() {
        // Returns result code 1011 with whether the exam was scored, both on a back press and on
        // the second score press.
        Intent intent = new Intent();
        intent.putExtra("is_scored", scored);
        setResult(1011, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.previousScreen_settings) {
            showSettingsMenu(v);
        }
        if (v.getId() == R.id.previousScreen_score) {
            // The first press scores the exam; any later press only leaves the screen.
            if (!scored) {
                // Logs whether at least one row was left at the "null" placeholder.
                if (userAnswers.contains("null")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scored", "풀지 않은 문제가 있음");
                    analytics.logEvent("Act_Previous", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("scored", "모든 문제를 풀었음");
                    analytics.logEvent("Act_Previous", bundle);
                }

                // scored must be true before the rebind below, so the rows come back with
                // explanations and disabled radios.
                scored = true;
                timer.stop();
                timer.setVisibility(View.VISIBLE);

                scrollView.scrollTo(0, 0);
                questionAdapter.notifyDataSetChanged();


                // Compares each row's picked text with column 5, the correct choice. For example,
                // with 20 rows and 17 matches the score becomes 85, and correctFlags holds 17 true
                // and 3 false entries in row order.
                for (int i = 0; i < questions.length; i++) {
                    if (userAnswers.get(i).toString().equals(questions[i][5].toString())) {
                        score += 5;
                        correctFlags.add(true);
                    } else {
                        correctFlags.add(false);
                    }

                }

                scoreText.setText("총점 : " + score + "점");

                // Saves the exam name, the stopped chronometer's text and the score.
                FeedDatabase.requireInstance().insertScore(quizData.getExamNames()[testIndex + 1], timer.getText().toString(), score);
                scoreButton.setText("나가기");
                appBar.setExpanded(true, true);


                // Must come after the loop, since the listeners it starts read correctFlags by row
                // index.
                loadAnswerStats();

            } else {
                onBackPressed();

            }
        }
        if (v.getId() == R.id.previousScreen_go) {
            // The scroll runs on a later pass of the UI thread rather than inside the click.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });

        }
        if (v.getId() == R.id.previousScreen_back) {
            scrollView.scrollTo(0, 0);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.previous_act);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must be set before loadTest, which logs an analytics event.
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());

        // Falls back to exam 0 when the intent carries no number.
        testIndex = getIntent().getIntExtra("previous_number", 0);

        // Loads questions, which the loop below and the adapter both need.
        loadTest(testIndex);


        random = new Random();
        score = 0;
        pausedAt = 0;
        prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        settingsStore = new SettingsStore(prefs);

        // Gives each row an unanswered placeholder and its own choice order, both indexed by row.
        for (int i = 0; i < questions.length; i++) {
            userAnswers.add("null");
            int[] order = quizData.shuffleIndices(new int[]{5, 6, 7, 8});
            choiceOrders.add(order);

        }

        appBar = findViewById(R.id.previous_appbar);
        setSupportActionBar(findViewById(R.id.previous_toolbar));

        topLine = findViewById(R.id.previousScreen_line_top);
        timer = findViewById(R.id.previousScreen_chronometer);
        // The chronometer counts from now; onResume moves this base forward to leave out paused
        // time.
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
        timer.setVisibility(View.VISIBLE);

        scoreText = findViewById(R.id.previousScreen_scoreText);
        // The title shows the exam name until scoring replaces it with the total.
        scoreText.setText(quizData.getExamNames()[testIndex + 1]);

        settingsButton = findViewById(R.id.previousScreen_settings);
        settingsButton.setText(this.textFormatter.createSizedSample());
        backButton = findViewById(R.id.previousScreen_back);

        goButton = findViewById(R.id.previousScreen_go);
        scoreButton = findViewById(R.id.previousScreen_score);

        questionList = findViewById(R.id.previousScreen_recyclerView);

        scrollView = findViewById(R.id.previousScreen_scroll);


        settingsButton.setOnClickListener(this);
        scoreButton.setOnClickListener(this);
        goButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        goButton.setText("▼");
        backButton.setText("▲");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        questionList.setLayoutManager(linearLayoutManager);
        // The adapter gets the same questions array, so the list has one item per row.
        questionAdapter = new QuestionAdapter(getApplicationContext(), questions);
        questionList.setAdapter(questionAdapter);


    }


    @Override
    public void onPause() {
        super.onPause();
        // After scoring the chronometer is already stopped, so no pause time is kept.
        if (!scored) {
            timer.stop();
            pausedAt = SystemClock.elapsedRealtime();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!scored) {
            // pausedAt stays 0 until the first pause, so the onResume that follows onCreate
            // changes nothing.
            if (pausedAt != 0) {
                // Moves the base forward by the time spent away. For example, paused at 100000 ms
                // and resumed at 130000 ms, the base grows by 30000 ms and the display carries on
                // from where it stopped.
                long timePassed = SystemClock.elapsedRealtime() - pausedAt;
                timer.setBase(timer.getBase() + timePassed);
                timer.start();
            }
        }

    }


    /**
     * Turns inline tags of the form </u…/>, </b…/>, </sq…/> and </alr…/> into spans, in text order:
     * a kind is handled only while its tag is the first one left. Each tag ends at the first "/>"
     * in the text, so tags must not nest. Tags from the first one of another kind on are shown as
     * they are. If "</" remains with no "/>", the method returns without touching the view, which
     * keeps its earlier text.
     */
    public void applyMarkup(TextView targetTextView, String text) {

        ArrayList spanArray = new ArrayList();

        // Each pass strips the first remaining tag. That tag comes before every tag still in the
        // text, so later removals leave the recorded offsets valid.
        while (text.contains("</")) {
            if (text.contains("/>")) {
                if (text.startsWith("</u", text.indexOf("</"))) {
                    int startPoint = text.indexOf("</u");
                    // The end is taken before the removal, so the opener's length is subtracted: 3
                    // here, 4 for sq, 5 for alr. For example, in "a</ubc/>d" the opener is at 1
                    // and "/>" at 6. The span is 1 to 3, which is "bc" once the text becomes
                    // "abcd".
                    int endPoint = text.indexOf("/>") - 3;
                    spanArray.add(new Module_Span_Info(startPoint, endPoint, "u"));

                    // replaceFirst takes a regular expression, but these tags hold no special
                    // characters, so it removes the first literal match.
                    text = text.replaceFirst("</u", "");
                    text = text.replaceFirst("/>", "");
                }

                else if (text.startsWith("</b", text.indexOf("</"))) {
                    int startPoint = text.indexOf("</b");
                    int endPoint = text.indexOf("/>") - 3;
                    spanArray.add(new Module_Span_Info(startPoint, endPoint, "b"));

                    text = text.replaceFirst("</b", "");
                    text = text.replaceFirst("/>", "");
                }

                else if (text.startsWith("</sq", text.indexOf("</"))) {
                    int startPoint = text.indexOf("</sq");
                    int endPoint = text.indexOf("/>") - 4;
                    spanArray.add(new Module_Span_Info(startPoint, endPoint, "sq"));

                    text = text.replaceFirst("</sq", "");
                    text = text.replaceFirst("/>", "");
                }

                else if (text.startsWith("</alr", text.indexOf("</"))) {
                    int startPoint = text.indexOf("</alr");
                    int endPoint = text.indexOf("/>") - 5;
                    spanArray.add(new Module_Span_Info(startPoint, endPoint, "alr"));

                    text = text.replaceFirst("</alr", "");
                    text = text.replaceFirst("/>", "");
                }
                // An opener of another kind is left in the text as it is, with those after it.
                else break;

            } else {
                return;
            }
        }

        // Spans are set only after every tag is gone, so each offset refers to the final text.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        for (Module_Span_Info info : (ArrayList<Module_Span_Info>) spanArray) {
            switch (info.getSpan()) {
                case "u":
                    ssb.setSpan(new UnderlineSpan(), info.getStart(), info.getEnd(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                // Bold text also gets the outline box that sq gives.
                case "b":
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), info.getStart(), info.getEnd(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new OutlineBoxSpan(), info.getStart(), info.getEnd(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "sq":
                    ssb.setSpan(new OutlineBoxSpan(), info.getStart(), info.getEnd(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "alr":
                    ssb.setSpan(new RightAlignedSpan(), info.getStart(), info.getEnd(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        }

        targetTextView.setText(ssb);
    }


    private void loadTest(int examIndex) {
        this.questions = quizData.getTable(examIndex);
        this.keywords = keywordList.words;

        Bundle bundle = new Bundle();
        bundle.putString("selected_test", this.questions[0][0]);
        analytics.logEvent("Act_Previous", bundle);

    }


    /**
     * Colours the first 6 characters one way and the rest another, and underlines all of it. The
     * title must be at least 6 characters long, or setSpan throws. For "브레인노트 #12", the first
     * colour covers "브레인노트 " and the second "#12".
     */
    public SpannableStringBuilder styleTitle(String title) {
        SpannableStringBuilder ssb;
        int length = title.length();
        ssb = new SpannableStringBuilder(title);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
                R.color.main_btn_color)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(),
                R.color.brain_keyword)), 6, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }


    /**
     * Nothing is sent when no user is signed in. Two references are built: one from the segments
     * "users", the id and "test", and one from "test". The listener on the second decides per
     * question what to write.
     */
    public void loadAnswerStats() {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return;
        }

        String userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        userTestRef = FirebaseDatabase.getInstance().getReference().child("users").child(userId).child("test");
        testRef = FirebaseDatabase.getInstance().getReference().child("test");

        // Reads the whole shared tree once; AnswerStatsListener then decides what to write for
        // each question.
        testRef.addListenerForSingleValueEvent(new AnswerStatsListener(this));

    }


    /**
     * Each of the four size groups has five items, found by resource name as a prefix plus 1 to 5.
     * Item N stands for the group's base size plus N − 1; the bases are 18 for question, 16 for je
     * and select, and 15 for exp.
     */
    private void showSettingsMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_settings, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Opening the question submenu ticks the item for the stored size. For example, a
                // stored 20 is i = 2, so "que_3" is checked; a stored size outside 18 to 22 ticks
                // nothing.
                if (item.getItemId() == R.id.select_letter_question) {
                    for (int i = 0; i < 5; i++) {
                        if (settingsStore.getInt("setting_letter_size_of_question", 18) == (18 + i)) {
                            popup.getMenu()
                                    .findItem(getResources().getIdentifier("que_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon"))
                                    .setChecked(true);
                        }
                    }
                }
                if (item.getItemId() == R.id.select_letter_je) {
                    for (int i = 0; i < 5; i++) {
                        if (settingsStore.getInt("setting_letter_size_of_je", 16) == (16 + i)) {
                            popup.getMenu()
                                    .findItem(getResources().getIdentifier("je_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon"))
                                    .setChecked(true);
                        }
                    }
                }
                if (item.getItemId() == R.id.select_letter_button) {
                    for (int i = 0; i < 5; i++) {
                        if (settingsStore.getInt("setting_letter_size_of_select", 16) == (16 + i)) {
                            popup.getMenu()
                                    .findItem(getResources().getIdentifier("btn_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon"))
                                    .setChecked(true);
                        }
                    }
                }
                if (item.getItemId() == R.id.select_letter_exp) {
                    for (int i = 0; i < 5; i++) {
                        if (settingsStore.getInt("setting_letter_size_of_exp", 15) == (15 + i)) {
                            popup.getMenu()
                                    .findItem(getResources().getIdentifier("exp_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon"))
                                    .setChecked(true);
                        }
                    }
                }

                // all_N sets all four sizes at once and keeps their offsets, so all_3 gives 20,
                // 18, 18 and 17. Each change rebinds the list so the new sizes show at once.
                for (int i = 0; i < 5; i++) {
                    if (item.getItemId() == getResources().getIdentifier("all_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")) {
                        settingsStore.putInt("setting_letter_size_of_question", 18 + i);
                        settingsStore.putInt("setting_letter_size_of_je", 16 + i);
                        settingsStore.putInt("setting_letter_size_of_select", 16 + i);
                        settingsStore.putInt("setting_letter_size_of_exp", 15 + i);
                        questionAdapter.notifyDataSetChanged();
                    }

                    if (item.getItemId() == getResources().getIdentifier("que_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")) {
                        settingsStore.putInt("setting_letter_size_of_question", 18 + i);
                        questionAdapter.notifyDataSetChanged();
                    }
                    if (item.getItemId() == getResources().getIdentifier("je_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")) {
                        settingsStore.putInt("setting_letter_size_of_je", 16 + i);
                        questionAdapter.notifyDataSetChanged();
                    }
                    if (item.getItemId() == getResources().getIdentifier("btn_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")) {
                        settingsStore.putInt("setting_letter_size_of_select", 16 + i);
                        questionAdapter.notifyDataSetChanged();
                    }
                    if (item.getItemId() == getResources().getIdentifier("exp_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")) {
                        settingsStore.putInt("setting_letter_size_of_exp", 15 + i);
                        questionAdapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });
        popup.show();
    }


    /**
     * Binds one item per row in display order. Each bind reads the activity's scored flag,
     * userAnswers, choiceOrders and stored sizes, so notifyDataSetChanged is enough to show any
     * change to them.
     */
    class QuestionAdapter extends RecyclerView.Adapter {

        private String[][] questions;
        private Context context;

        public QuestionAdapter(Context context, String[][] questions) {
            this.context = context;
            this.questions = questions;
        }

        @Override
        public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_item_question, parent, false);
            QuestionViewHolder questionViewHolder = new QuestionViewHolder(view);
            return questionViewHolder;
        }

        @Override
        public int getItemCount() {
            return this.questions.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            QuestionAdapter.QuestionViewHolder questionViewHolder = (QuestionAdapter.QuestionViewHolder) holder;
            bindQuestion(questionViewHolder, position);
        }

        /**
         * Every view used here is set on each bind, because holders are reused across rows.
         */
        public void bindQuestion(QuestionViewHolder vh, final int position) {

            // 글자 크기 조절
            vh.questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_of_question", 18));
            vh.numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_of_question", 18));
            vh.radio1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_of_select", 16));
            vh.radio2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_of_select", 16));
            vh.radio3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_of_select", 16));
            vh.radio4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_of_select", 16));
            vh.choice1Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_of_exp", 15));
            vh.choice2Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_of_exp", 15));
            vh.choice3Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_of_exp", 15));
            vh.choice4Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_of_exp", 15));

            // 표시 순서에 해당하는 문제 번호
            int q = shuffledOrder[position];

            // The shown number follows the display position, while all content comes from row q.
            vh.numberText.setText(position + 1 + ". ");
            vh.fromText.setText(questions[q][0]);

            // Radio k shows the column in entry k of the row's choice order. For example, order
            // {7, 5, 8, 6} puts the correct column 5 on radio 2.
            vh.radio1.setText(questions[q][((int[]) choiceOrders.get(q))[0]]);
            vh.radio2.setText(questions[q][((int[]) choiceOrders.get(q))[1]]);
            vh.radio3.setText(questions[q][((int[]) choiceOrders.get(q))[2]]);
            vh.radio4.setText(questions[q][((int[]) choiceOrders.get(q))[3]]);

            // Before scoring, explanations, action buttons and references stay hidden, and the
            // radios keep taking picks.
            if (!scored) {
                vh.choice1Text.setVisibility(View.GONE);
                vh.choice2Text.setVisibility(View.GONE);
                vh.choice3Text.setVisibility(View.GONE);
                vh.choice4Text.setVisibility(View.GONE);

                vh.buttonLayout.setVisibility(View.GONE);
                vh.fromText.setVisibility(View.GONE);
                vh.ref1Recycler.setVisibility(View.GONE);
                vh.ref2Recycler.setVisibility(View.GONE);
                vh.ref3Recycler.setVisibility(View.GONE);
                vh.ref4Recycler.setVisibility(View.GONE);


            } else {
                vh.choice1Text.setVisibility(View.VISIBLE);
                vh.choice2Text.setVisibility(View.VISIBLE);
                vh.choice3Text.setVisibility(View.VISIBLE);
                vh.choice4Text.setVisibility(View.VISIBLE);

                vh.buttonLayout.setVisibility(View.VISIBLE);
                vh.fromText.setVisibility(View.GONE);
                vh.radio1.setEnabled(false);
                vh.radio2.setEnabled(false);
                vh.radio3.setEnabled(false);
                vh.radio4.setEnabled(false);

                // The holder may still show another row's references under another choice. Rows
                // shorter than 15 columns have no column 14, hence no references.
                vh.ref1Recycler.setVisibility(View.GONE);
                vh.ref2Recycler.setVisibility(View.GONE);
                vh.ref3Recycler.setVisibility(View.GONE);
                vh.ref4Recycler.setVisibility(View.GONE);
                // References go under the radio whose text equals column 5, one link per
                // "#"-separated part of column 14. The last branch also catches the case where
                // none of the first three radios matches.
                if (questions[q].length >= 15) {
                    if (vh.radio1.getText().equals(questions[q][5])) {
                        vh.ref1Recycler.setVisibility(View.VISIBLE);
                        vh.ref1Recycler.setLayoutManager(new LinearLayoutManager(context));
                        vh.ref1Recycler.setAdapter(new ReferenceAdapter(questions[q][14].split("#"), position));
                    } else if (vh.radio2.getText().equals(questions[q][5])) {
                        vh.ref2Recycler.setVisibility(View.VISIBLE);
                        vh.ref2Recycler.setLayoutManager(new LinearLayoutManager(context));
                        vh.ref2Recycler.setAdapter(new ReferenceAdapter(questions[q][14].split("#"), position));
                    } else if (vh.radio3.getText().equals(questions[q][5])) {
                        vh.ref3Recycler.setVisibility(View.VISIBLE);
                        vh.ref3Recycler.setLayoutManager(new LinearLayoutManager(context));
                        vh.ref3Recycler.setAdapter(new ReferenceAdapter(questions[q][14].split("#"), position));
                    } else {
                        vh.ref4Recycler.setVisibility(View.VISIBLE);
                        vh.ref4Recycler.setLayoutManager(new LinearLayoutManager(context));
                        vh.ref4Recycler.setAdapter(new ReferenceAdapter(questions[q][14].split("#"), position));
                    }


                }


            }

            textFormatter.setHighlightedText(vh.questionText, questions[q][1]);

            // A non-empty column 2 is split by the helper into a list shown with column 3 as
            // footer; column 4 fills the "보기" box the same way.
            if (questions[q][2].equals("")) {
                vh.listRecycler.setVisibility(View.GONE);
                vh.jeLayout.setVisibility(View.GONE);
            } else {
                vh.listRecycler.setVisibility(View.VISIBLE);
                vh.jeLayout.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                vh.listRecycler.setLayoutManager(linearLayoutManager);
                ChoiceAdapter choiceAdapter = new ChoiceAdapter(getApplicationContext(), textFormatter.splitByHashOrDefault(questions[q][2]), questions[q][3]);
                vh.listRecycler.setAdapter(choiceAdapter);

            }

            if (questions[q][4].equals("")) {
                vh.boLayout.setVisibility(View.GONE);
                vh.boRecycler.setVisibility(View.GONE);
                vh.boText.setVisibility(View.GONE);
            } else {
                vh.boLayout.setVisibility(View.VISIBLE);
                vh.boRecycler.setVisibility(View.VISIBLE);
                vh.boText.setVisibility(View.VISIBLE);
                vh.boText.setText("<보  기>");

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                vh.boRecycler.setLayoutManager(linearLayoutManager);
                ChoiceAdapter choiceAdapter = new ChoiceAdapter(getApplicationContext(), textFormatter.splitByHashOrDefault(questions[q][4]),
                        questions[q][3]);
                vh.boRecycler.setAdapter(choiceAdapter);

            }

            // A column 13 containing "image" names a drawable of this package; getIdentifier
            // returns 0 for a name it cannot find.
            if (questions[q][13].contains("image")) {
                vh.image.setVisibility(View.VISIBLE);
                vh.image.setImageResource(getResources().getIdentifier(questions[q][13], "drawable", getPackageName()));
            } else {
                vh.image.setVisibility(View.GONE);
            }

            // Each radio's explanation is its choice column plus 4. For example, with order {7, 5,
            // 8, 6}, choice1Text shows column 11.
            textFormatter.setFormattedText(vh.choice1Text, questions[q][((int[]) choiceOrders.get(q))[0] + 4]);
            textFormatter.setFormattedText(vh.choice2Text, questions[q][((int[]) choiceOrders.get(q))[1] + 4]);
            textFormatter.setFormattedText(vh.choice3Text, questions[q][((int[]) choiceOrders.get(q))[2] + 4]);
            textFormatter.setFormattedText(vh.choice4Text, questions[q][((int[]) choiceOrders.get(q))[3] + 4]);

            // Each listener captures the text its radio shows now and stores it under row q on
            // click; the next bind replaces these listeners.
            setAnswerListener(vh.radio1, q, vh.radio1.getText().toString());
            setAnswerListener(vh.radio2, q, vh.radio2.getText().toString());
            setAnswerListener(vh.radio3, q, vh.radio3.getText().toString());
            setAnswerListener(vh.radio4, q, vh.radio4.getText().toString());


            // Copies the row into the feed database, passing column 5 again as the answer and
            // column 14 as the memo, or an empty memo when the row has no column 14.
            vh.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.logo));

                    String memo = "";

                    if (questions[q].length > 14) {
                        memo = questions[q][14];
                    }

                    FeedDatabase.requireInstance().insertFeedV2(questions[q][0], questions[q][1],
                            questions[q][2], questions[q][3], questions[q][4], questions[q][5], questions[q][6],
                            questions[q][7], questions[q][8], questions[q][9], questions[q][10], questions[q][11],
                            questions[q][12], questions[q][13], questions[q][5], memo);

                    Toast.makeText(getApplicationContext(), "저장되었습니다.", Toast.LENGTH_LONG).show();
                }
            });


            // Opens a send intent with the question text as subject and a fixed reporting form as
            // body.
            vh.errorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.logo));

                    Intent email = new Intent(android.content.Intent.ACTION_SEND);
                    String[] emailAddress = {"feedback@mail.example"};

                    email.setType("text/plain");
                    email.putExtra(Intent.EXTRA_EMAIL, emailAddress);
                    email.putExtra(Intent.EXTRA_SUBJECT, "오류 문항: " + vh.questionText.getText().toString()); // 이메일 제목
                    email.putExtra(Intent.EXTRA_TEXT, "★오류 사항을 하단의 [    ] 안에 표시해주세요.★\n\n1. 오탈자: 문제, 제시문, 보기, 선택지, 해설 등\n" +
                            "2. 표시 오류: 정답이 잘못 표시됨\n" +
                            "3. 표시 오류: 해설의 위치가 잘못됨\n" +
                            "4. 표시 오류: 밑줄이 없거나 다른 곳에 있음\n" +
                            "5. 기타 오류 & 개발자에게 건의사항 등은 아래에 기술해주세요. 다음 업데이트에 반영하도록 노력하겠습니다^^\n" +
                            "\n" +
                            " [                   ]");
                    startActivity(email);

                }
            });

            // Holders are recycled, so the saved answer's check is restored from userAnswers on
            // each bind, after clearing the check that the holder's last row left.
            vh.radioGroup.clearCheck();
            // A row still at the "null" placeholder matches no radio, so it stays unchecked.
            if (vh.radio1.getText().toString().equals(userAnswers.get(q))) {
                vh.radio1.setChecked(true);
            }
            if (vh.radio2.getText().toString().equals(userAnswers.get(q))) {
                vh.radio2.setChecked(true);
            }
            if (vh.radio3.getText().toString().equals(userAnswers.get(q))) {
                vh.radio3.setChecked(true);
            }
            if (vh.radio4.getText().toString().equals(userAnswers.get(q))) {
                vh.radio4.setChecked(true);
            }
            // The user's pick turns blue if right and red if wrong, the rest keep their own colour.
            // The second loop then paints the correct choice blue, even when it was not picked.
            if (scored) {
                RadioButton[] buttons = {vh.radio1, vh.radio2, vh.radio3, vh.radio4};

                for (int i = 0; i < 4; i++) {

                    // Resets the colour first, since a reused holder may still carry another row's
                    // blue or red.
                    buttons[i].setTextColor(vh.choiceColors);
                    if (buttons[i].getText().toString().equals(userAnswers.get(q))) {
                        if (buttons[i].getText().toString().equals(questions[q][5])) {
                            buttons[i].setTextColor(Color.BLUE);
                        } else {
                            buttons[i].setTextColor(Color.RED);
                        }
                    }
                }

                for (int i = 0; i < 4; i++) {
                    if (buttons[i].getText().toString().equals(questions[q][5])) {
                        buttons[i].setTextColor(Color.BLUE);
                    }
                }

            }
        }


        /**
         * Looks up every view of one question item once, when the holder is created.
         */
        class QuestionViewHolder extends RecyclerView.ViewHolder {
            public TextView fromText, numberText, questionText, choice1Text, choice2Text, choice3Text, choice4Text, boText;
            public RecyclerView listRecycler, boRecycler;
            public RecyclerView ref1Recycler, ref2Recycler, ref3Recycler, ref4Recycler;
            public RadioGroup radioGroup;
            public RadioButton radio1, radio2, radio3, radio4;
            public ColorStateList choiceColors;
            public ImageView image;
            public LinearLayout jeLayout, boLayout, buttonLayout;
            public ImageButton saveButton, errorButton;


            public QuestionViewHolder(View itemView) {
                super(itemView);
                fromText = (TextView) itemView.findViewById(R.id.item_pre_from);
                numberText = (TextView) itemView.findViewById(R.id.item_pre_number);
                questionText = (TextView) itemView.findViewById(R.id.item_pre_question);
                listRecycler = (RecyclerView) itemView.findViewById(R.id.item_pre_list);
                boRecycler = (RecyclerView) itemView.findViewById(R.id.item_pre_bo);
                boText = (TextView) itemView.findViewById(R.id.item_pre_bo_text);
                choice1Text = (TextView) itemView.findViewById(R.id.item_pre_e1);
                choice2Text = (TextView) itemView.findViewById(R.id.item_pre_e2);
                choice3Text = (TextView) itemView.findViewById(R.id.item_pre_e3);
                choice4Text = (TextView) itemView.findViewById(R.id.item_pre_e4);
                image = (ImageView) itemView.findViewById(R.id.item_pre_image);
                jeLayout = (LinearLayout) itemView.findViewById(R.id.item_pre_line_je);
                boLayout = (LinearLayout) itemView.findViewById(R.id.item_pre_line_bo);
                buttonLayout = (LinearLayout) itemView.findViewById(R.id.item_pre_line_button);
                radioGroup = (RadioGroup) itemView.findViewById(R.id.item_pre_rg);
                radio1 = (RadioButton) itemView.findViewById(R.id.item_pre_r1);
                radio2 = (RadioButton) itemView.findViewById(R.id.item_pre_r2);
                radio3 = (RadioButton) itemView.findViewById(R.id.item_pre_r3);
                radio4 = (RadioButton) itemView.findViewById(R.id.item_pre_r4);
                // The radios' default colour list, kept to undo the blue and red set after
                // scoring.
                choiceColors = radio1.getTextColors();

                ref1Recycler = (RecyclerView) itemView.findViewById(R.id.item_re_ref_1);
                ref2Recycler = (RecyclerView) itemView.findViewById(R.id.item_re_ref_2);
                ref3Recycler = (RecyclerView) itemView.findViewById(R.id.item_re_ref_3);
                ref4Recycler = (RecyclerView) itemView.findViewById(R.id.item_re_ref_4);

                errorButton = (ImageButton) itemView.findViewById(R.id.item_pre_error);
                saveButton = (ImageButton) itemView.findViewById(R.id.item_pre_save);

            }
        }
    }

    /**
     * Shows a "#"-split list as rows of two items: a label and its text with markup. A list of
     * exactly two items is shown instead as one text, followed by the footer when it is set.
     */
    class ChoiceAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList items;
        String footer;

        public ChoiceAdapter(Context context, ArrayList items, String footer) {
            this.context = context;
            this.items = items;
            this.footer = footer;
        }


        @Override
        public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_item_je, parent, false);
            ChoiceAdapter.ChoiceViewHolder choiceViewHolder = new ChoiceAdapter.ChoiceViewHolder(view);
            return choiceViewHolder;
        }

        @Override
        public int getItemCount() {
            // Each row uses two items, so an odd last item is dropped; 5 items give 2 rows.
            return this.items.size() / 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChoiceAdapter.ChoiceViewHolder choiceViewHolder = (ChoiceAdapter.ChoiceViewHolder) holder;
            bindChoice(choiceViewHolder, position);
        }

        public void bindChoice(ChoiceViewHolder vh, int position) {

            vh.choice1Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_of_je", 16));
            vh.choice2Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_of_je", 16));
            vh.choice3Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, settingsStore.getInt("setting_letter_size_of_je", 16));

            // With exactly two items there is a single row, and it shows only the first item.
            if (items.size() == 2) {

                String firstText = (String) items.get(0);

                // Plain text goes in first, so that if applyMarkup returns early on an unclosed
                // tag, the view shows this item rather than a reused holder's old text.
                vh.choice1Text.setText(firstText);

                applyMarkup(vh.choice1Text, firstText);

                // For each keyword found in the item, the text is rebuilt from the item and set
                // again, replacing what applyMarkup set. With several matches, the last one set
                // stays.
                for (int j = 0; j < keywords.length; j++) {
                    if (((String) items.get(0)).contains(keywords[j])) {
                        SpannableString ss = new SpannableString((String) items.get(0));
                        textFormatter.underlineText((String) items.get(0), keywords[j], ss);
                        textFormatter.highlightForeground((String) items.get(0), keywords[j], ss, Color.parseColor("#000000"));
                        vh.choice1Text.setText(ss);
                    }
                }


                vh.choice2Text.setVisibility(View.GONE);

                if (footer.equals("")) {
                    vh.choice3Text.setVisibility(View.GONE);
                } else {
                    vh.choice3Text.setText(footer);
                }

            } else {
                // Row p shows item 2p as the label and item 2p + 1 through applyMarkup. For
                // example, items [a, b, c, d] give rows (a, b) and (c, d); position 0 reads items
                // 0 and 1, as the general formula would.
                if (position == 0) {
                    vh.choice1Text.setText((String) items.get(position) + " ");
                } else {
                    vh.choice1Text.setText((String) items.get(position * 2) + " ");
                }

                if (position == 0) {
                    applyMarkup(vh.choice2Text, (String) items.get(position + 1));
                } else {
                    applyMarkup(vh.choice2Text, (String) items.get(position * 2 + 1));
                }
                vh.choice3Text.setVisibility(View.GONE);
            }


        }

        class ChoiceViewHolder extends RecyclerView.ViewHolder {
            TextView choice1Text, choice2Text, choice3Text;

            public ChoiceViewHolder(View itemView) {
                super(itemView);
                choice1Text = (TextView) itemView.findViewById(R.id.item_je_1);
                choice2Text = (TextView) itemView.findViewById(R.id.item_je_2);
                choice3Text = (TextView) itemView.findViewById(R.id.item_je_3);
            }
        }
    }

    /**
     * Lists reference parts as tappable titles; a tap opens Act_Brain_Note for that part.
     */
    class ReferenceAdapter extends RecyclerView.Adapter {
        /**
         * The split parts of column 14. Inside this adapter, this field hides the activity's
         * keyword list.
         */
        String[] keywords;
        /**
         * The display position passed from bindQuestion, not the row index; it is sent as
         * "q_number".
         */
        int questionIndex;

        public ReferenceAdapter(String[] keywords, int questionIndex) {
            this.keywords = keywords;
            this.questionIndex = questionIndex;

        }

        @Override
        public ReferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pre_item_ref, parent, false);
            ReferenceAdapter.ReferenceViewHolder referenceViewHolder = new ReferenceAdapter.ReferenceViewHolder(view);
            return referenceViewHolder;
        }

        @Override
        public int getItemCount() {
            return this.keywords.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReferenceAdapter.ReferenceViewHolder referenceViewHolder = (ReferenceAdapter.ReferenceViewHolder) holder;
            bindReference(referenceViewHolder, position);
        }

        public void bindReference(ReferenceViewHolder vh, int position) {
            String referenceAddress = keywords[position];

            // The "브레인노트 " prefix is exactly 6 characters, so styleTitle's first colour ends just
            // before the "#".
            vh.refAddressText.setText(styleTitle("브레인노트 #" + referenceAddress));
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent brainNote = new Intent(v.getContext(), Act_Brain_Note.class);
                    brainNote.putExtra("adr", referenceAddress);
                    brainNote.putExtra("q_number", questionIndex);
                    v.getContext().startActivity(brainNote);


                }
            });
        }

        class ReferenceViewHolder extends RecyclerView.ViewHolder {
            ImageView refImage;
            TextView refAddressText;

            public ReferenceViewHolder(View itemView) {
                super(itemView);
                refImage = (ImageView) itemView.findViewById(R.id.img_ref);
                refAddressText = (TextView) itemView.findViewById(R.id.txt_ref_adr);
            }
        }
    }

    /**
     * Replaces the button's click listener so that a click records the given text as the answer of
     * row questionIndex. After scoring the radios are disabled, so the stored answers stay as they
     * were when scored.
     */
    private void setAnswerListener(RadioButton button, final int questionIndex, final String answer) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userAnswers.set(questionIndex, answer);

            }
        });
    }


}
