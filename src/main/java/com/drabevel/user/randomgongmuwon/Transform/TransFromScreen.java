/*
 * Runs a timed practice exam over one question set: onCreate loads the set picked by the
 * trans_number extra, gives every question an unanswered entry and a shuffled choice order, and
 * lists the questions in a RecyclerView whose rows map through a fixed shuffled position order.
 * Tapping a radio button stores that choice's text in answers. The score button then sets scored,
 * rebinds every row to reveal explanations and colour the picks, adds five points per match and
 * stores the result. The Chronometer is stopped and shifted around onPause and onResume so
 * background time is not counted. A popup menu writes text sizes to settings and rebinds the rows.
 */
package com.drabevel.user.randomgongmuwon.Transform;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.drabevel.user.randomgongmuwon.R;

import app.quiz.ExamRepository;
import app.feed.FeedDatabase;
import app.text2.SettingsStore;
import app.text2.SpanHelper;

import java.util.ArrayList;
import java.util.Random;

import quiz.KeywordList;

/**
 * Also serves as the click listener for the four header buttons; answers, choiceOrders and scored
 * are shared between the row binding code and the scoring code in onClick.
 */
public class TransFromScreen extends AppCompatActivity implements View.OnClickListener {
    private Button btnSettings, btnScore, btnBack, btnGo;
    private AppBarLayout appBar;
    private Chronometer timer;
    private TextView scoreText;
    private LinearLayout topLine;
    private RecyclerView recyclerView;
    private NestedScrollView scrollView;

    private ExamRepository dataSource = new ExamRepository();
    /**
     * Rows are read by column: 0 feeds fromText, 1 the question, 2 and 4 optional passage and box
     * text, 3 a note for those lists, 5 to 8 the four choices with 5 the correct one, 9 to 12 the
     * explanations for 5 to 8, 13 an image marker, and 14, when present, a note saved with the
     * question.
     */
    private String[][] questionData;
    private SpanHelper textFormatter = new SpanHelper();
    /**
     * Grows by five for each matched answer in the scoring pass; with twenty questions the top
     * total is 100.
     */
    private int transNumber, score;
    private KeywordList wordBank = new KeywordList();
    private String[] keywords;
    private Random random;
    private SettingsStore prefs;
    /**
     * Indexed by question index, not by list position; each entry holds the chosen choice text, or
     * the string "null" until the user picks one.
     */
    private ArrayList answers = new ArrayList();                   // parallel to questionData
    private boolean scored = false;
    private SharedPreferences preferences;
    private int[] identityOrder = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19};
    /**
     * Computed once when the activity is built, so the question shown at a given list position
     * stays the same across scrolling, rebinds and scoring.
     */
    private int[] shuffledOrder = dataSource.shuffleIndices(identityOrder);
    /**
     * For each question an int[4] of the column numbers 5 to 8 in shuffled order: option slot k
     * shows column order[k] and its explanation in column order[k] + 4.
     */
    private ArrayList choiceOrders = new ArrayList();        // parallel to questionData
    /**
     * Holds the elapsedRealtime of the last pause; 0 means no pause has happened yet.
     */
    private long pausedAt;
    private QuestionAdapter questionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.previous_act);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Falls back to set 0 when the starting Intent carries no trans_number extra.
        transNumber = getIntent().getIntExtra("trans_number", 0);
        // Must run before the loop below and before the adapter is built, since both take their
        // sizes from questionData.
        loadData(transNumber);
        random = new Random();
        score = 0;
        // Starting at 0 makes the onResume that follows onCreate leave the timer base untouched.
        pausedAt = 0L;
        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        preferences = settings;
        prefs = new SettingsStore(settings);

        // Fills answers and choiceOrders to the same length as questionData so every question
        // index used while binding or scoring has an entry.
        for (int i = 0; i < questionData.length; i++) {
            answers.add("null");
            int[] order = dataSource.shuffleIndices(new int[]{5, 6, 7, 8});
            choiceOrders.add(order);
        }

        appBar = (AppBarLayout) findViewById(R.id.previous_appbar);
        setSupportActionBar((Toolbar) findViewById(R.id.previous_toolbar));
        topLine = (LinearLayout) findViewById(R.id.previousScreen_line_top);

        timer = (Chronometer) findViewById(R.id.previousScreen_chronometer);
        // Setting the base to now makes the Chronometer start from zero.
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
        timer.setVisibility(View.VISIBLE);

        scoreText = (TextView) findViewById(R.id.previousScreen_scoreText);
        // Shows the set's name, taken from index transNumber + 1; the same index names the score
        // record written after scoring.
        scoreText.setText(dataSource.getExamNames()[transNumber + 1]);

        btnSettings = (Button) findViewById(R.id.previousScreen_settings);
        btnSettings.setText(textFormatter.createSizedSample());
        btnBack = (Button) findViewById(R.id.previousScreen_back);
        btnGo = (Button) findViewById(R.id.previousScreen_go);
        btnScore = (Button) findViewById(R.id.previousScreen_score);

        recyclerView = (RecyclerView) findViewById(R.id.previousScreen_recyclerView);
        scrollView = (NestedScrollView) findViewById(R.id.previousScreen_scroll);

        btnSettings.setOnClickListener(this);
        btnScore.setOnClickListener(this);
        btnGo.setOnClickListener(this);
        btnBack.setOnClickListener(this);

        btnGo.setText("▼");       // scroll to bottom
        btnBack.setText("▲");     // scroll to top

        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(lm);
        // Built last, after answers and choiceOrders are filled, because binding a row reads both.
        questionAdapter = new QuestionAdapter(getApplicationContext(), questionData);
        recyclerView.setAdapter(questionAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After scoring the timer is already stopped and its text recorded, so there is nothing to
        // pause.
        if (!scored) {
            timer.stop();
            pausedAt = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shifting the base forward by the paused span keeps the elapsed time unchanged; for
        // example a pause at 100000 ms resumed at 130000 ms moves the base on by 30000 ms, so the
        // 30 s away are not counted.
        if (!scored && pausedAt != 0L) {
            long delta = SystemClock.elapsedRealtime() - pausedAt;
            timer.setBase(timer.getBase() + delta);
            timer.start();
        }
    }

    /**
     * Takes the question table for the chosen set and the keyword list used to mark passage text
     * in JeAdapter.
     */
    private void loadData(int transNumber) {
        questionData = dataSource.getTable(transNumber);
        keywords = wordBank.words;
    }

    /**
     * Binds one row per question; the rows show questions in shuffledOrder, not table order.
     */
    class QuestionAdapter extends RecyclerView.Adapter {
        private Context context;
        private String[][] questions;

        public QuestionAdapter(Context c, String[][] questions) {
            context = c;
            this.questions = questions;
        }

        @Override
        public QuestionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.previous_item_question, parent, false);
            return new QuestionHolder(v);
        }

        class QuestionHolder extends RecyclerView.ViewHolder {
            public TextView numberText, questionText, fromText, boText;
            public TextView choice1Text, choice2Text, choice3Text, choice4Text;
            public RadioGroup radioGroup;
            public RadioButton option1, option2, option3, option4;
            public ColorStateList optionColors;
            public ImageButton errorButton, saveButton;
            public ImageView image;
            public LinearLayout jeLine, boLine, buttonLine;
            public RecyclerView jeList, boList;

            public QuestionHolder(View v) {
                super(v);
                fromText = (TextView) v.findViewById(R.id.item_pre_from);
                numberText = (TextView) v.findViewById(R.id.item_pre_number);
                questionText = (TextView) v.findViewById(R.id.item_pre_question);
                jeList = (RecyclerView) v.findViewById(R.id.item_pre_list);
                boList = (RecyclerView) v.findViewById(R.id.item_pre_bo);
                boText = (TextView) v.findViewById(R.id.item_pre_bo_text);
                choice1Text = (TextView) v.findViewById(R.id.item_pre_e1);
                choice2Text = (TextView) v.findViewById(R.id.item_pre_e2);
                choice3Text = (TextView) v.findViewById(R.id.item_pre_e3);
                choice4Text = (TextView) v.findViewById(R.id.item_pre_e4);
                image = (ImageView) v.findViewById(R.id.item_pre_image);
                jeLine = (LinearLayout) v.findViewById(R.id.item_pre_line_je);
                boLine = (LinearLayout) v.findViewById(R.id.item_pre_line_bo);
                buttonLine = (LinearLayout) v.findViewById(R.id.item_pre_line_button);
                radioGroup = (RadioGroup) v.findViewById(R.id.item_pre_rg);
                option1 = (RadioButton) v.findViewById(R.id.item_pre_r1);
                option2 = (RadioButton) v.findViewById(R.id.item_pre_r2);
                option3 = (RadioButton) v.findViewById(R.id.item_pre_r3);
                option4 = (RadioButton) v.findViewById(R.id.item_pre_r4);
                // Captured while the holder is new, before any recolouring, so scored rows can
                // restore the default colours of a recycled holder.
                optionColors = option1.getTextColors();
                errorButton = (ImageButton) v.findViewById(R.id.item_pre_error);
                saveButton = (ImageButton) v.findViewById(R.id.item_pre_save);
            }
        }

        /**
         * Sets every part of the row again on each bind, since holders are recycled and keep the
         * previous row's text, visibility, listeners and colours.
         */
        public void bindQuestion(final QuestionHolder holder, final int position) {
            // Sizes are in dip. The defaults match the base sizes used by the settings menu.
            holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("setting_letter_size_of_question", 18));
            holder.numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("setting_letter_size_of_question", 18));
            holder.option1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("setting_letter_size_of_select", 16));
            holder.option2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("setting_letter_size_of_select", 16));
            holder.option3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("setting_letter_size_of_select", 16));
            holder.option4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("setting_letter_size_of_select", 16));
            holder.choice1Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("setting_letter_size_of_exp", 15));
            holder.choice2Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("setting_letter_size_of_exp", 15));
            holder.choice3Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("setting_letter_size_of_exp", 15));
            holder.choice4Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("setting_letter_size_of_exp", 15));

            // Explanations and the save and error buttons stay hidden until scoring; once scored,
            // the options are disabled so answers can no longer change.
            if (!scored) {   // pre-scoring state
                holder.choice1Text.setVisibility(View.GONE);
                holder.choice2Text.setVisibility(View.GONE);
                holder.choice3Text.setVisibility(View.GONE);
                holder.choice4Text.setVisibility(View.GONE);
                holder.buttonLine.setVisibility(View.GONE);
                holder.fromText.setVisibility(View.GONE);
            } else { // post-scoring state
                holder.choice1Text.setVisibility(View.VISIBLE);
                holder.choice2Text.setVisibility(View.VISIBLE);
                holder.choice3Text.setVisibility(View.VISIBLE);
                holder.choice4Text.setVisibility(View.VISIBLE);
                holder.buttonLine.setVisibility(View.VISIBLE);
                holder.fromText.setVisibility(View.GONE);
                holder.option1.setEnabled(false);
                holder.option2.setEnabled(false);
                holder.option3.setEnabled(false);
                holder.option4.setEnabled(false);
            }

            // Maps the list position to a question index; everything below, including answers and
            // choiceOrders, is looked up by qIndex.
            final int qIndex = shuffledOrder[position];
            holder.numberText.setText((position + 1) + ". ");
            holder.fromText.setText(questions[qIndex][0]);
            textFormatter.setFormattedText(holder.questionText, questions[qIndex][1]);

            // An empty column 2 hides the passage list; otherwise the text is split into parts
            // that JeAdapter shows two per row, with column 3 as its note.
            if (questions[qIndex][2].equals("")) {
                holder.jeList.setVisibility(View.GONE);
                holder.jeLine.setVisibility(View.GONE);
            } else {
                holder.jeList.setVisibility(View.VISIBLE);
                holder.jeLine.setVisibility(View.VISIBLE);
                LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
                holder.jeList.setLayoutManager(lm);
                JeAdapter jeAdapter = new JeAdapter(getApplicationContext(),
                        textFormatter.splitByHashOrDefault(questions[qIndex][2]), questions[qIndex][3]);
                holder.jeList.setAdapter(jeAdapter);
            }

            // The box uses the same JeAdapter layout as the passage, fed from column 4, and is
            // hidden entirely when that column is empty.
            if (questions[qIndex][4].equals("")) {
                holder.boLine.setVisibility(View.GONE);
                holder.boList.setVisibility(View.GONE);
                holder.boText.setVisibility(View.GONE);
            } else {
                holder.boLine.setVisibility(View.VISIBLE);
                holder.boList.setVisibility(View.VISIBLE);
                holder.boText.setVisibility(View.VISIBLE);
                holder.boText.setText("<보  기>");
                LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
                holder.boList.setLayoutManager(lm);
                JeAdapter jeAdapter = new JeAdapter(getApplicationContext(),
                        textFormatter.splitByHashOrDefault(questions[qIndex][4]), questions[qIndex][3]);
                holder.boList.setAdapter(jeAdapter);
            }

            // Only the exact marker "image1" in column 13 shows the bundled image; any other value
            // hides the image view.
            if (questions[qIndex][13].equals("image1")) {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.image1);
            } else {
                holder.image.setVisibility(View.GONE);
            }

            // Shows the choices in this question's shuffled order; with an order of {7, 5, 8, 6},
            // option1 shows column 7 and option2 the correct column 5.
            holder.option1.setText(questions[qIndex][((int[]) choiceOrders.get(qIndex))[0]]);
            holder.option2.setText(questions[qIndex][((int[]) choiceOrders.get(qIndex))[1]]);
            holder.option3.setText(questions[qIndex][((int[]) choiceOrders.get(qIndex))[2]]);
            holder.option4.setText(questions[qIndex][((int[]) choiceOrders.get(qIndex))[3]]);

            // Each explanation follows its option: adding 4 to the choice column gives the
            // explanation column, so with the order above choice1Text shows column 11.
            textFormatter.setHighlightedText(holder.choice1Text, questions[qIndex][((int[]) choiceOrders.get(qIndex))[0] + 4]);
            textFormatter.setHighlightedText(holder.choice2Text, questions[qIndex][((int[]) choiceOrders.get(qIndex))[1] + 4]);
            textFormatter.setHighlightedText(holder.choice3Text, questions[qIndex][((int[]) choiceOrders.get(qIndex))[2] + 4]);
            textFormatter.setHighlightedText(holder.choice4Text, questions[qIndex][((int[]) choiceOrders.get(qIndex))[3] + 4]);

            // Each listener captures the option's text as bound here, so the stored answer is the
            // choice text, not its slot, and scoring can compare it with column 5 whatever the
            // shuffled order.
            setAnswerListener(holder.option1, qIndex, holder.option1.getText().toString());
            setAnswerListener(holder.option2, qIndex, holder.option2.getText().toString());
            setAnswerListener(holder.option3, qIndex, holder.option3.getText().toString());
            setAnswerListener(holder.option4, qIndex, holder.option4.getText().toString());

            // save the question
            holder.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(TransFromScreen.this.getApplicationContext(), R.anim.logo));
                    String note = "";
                    // Rows with only 14 columns have no note, so an empty string is saved instead.
                    if (questions[qIndex].length > 14) { note = questions[qIndex][14]; }
                    // Passes columns 0 to 13 in order, then column 5, the correct choice, again,
                    // and the note last.
                    FeedDatabase.requireInstance().insertFeedV2(
                            questions[qIndex][0], questions[qIndex][1], questions[qIndex][2], questions[qIndex][3],
                            questions[qIndex][4], questions[qIndex][5], questions[qIndex][6], questions[qIndex][7],
                            questions[qIndex][8], questions[qIndex][9], questions[qIndex][10], questions[qIndex][11],
                            questions[qIndex][12], questions[qIndex][13], questions[qIndex][5], note);
                    Toast.makeText(TransFromScreen.this.getApplicationContext(), "저장되었습니다.", Toast.LENGTH_LONG).show();
                }
            });

            // error-report mail
            holder.errorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(TransFromScreen.this.getApplicationContext(), R.anim.logo));
                    // Builds a plain-text send Intent whose subject carries the question text and
                    // whose body is a form for marking the kind of error.
                    Intent mail = new Intent(Intent.ACTION_SEND);
                    String[] address = {"report@mail.example"};
                    mail.setType("text/plain");
                    mail.putExtra(Intent.EXTRA_EMAIL, address);
                    mail.putExtra(Intent.EXTRA_SUBJECT, "오류 문항: " + holder.questionText.getText().toString());
                    mail.putExtra(Intent.EXTRA_TEXT,
                            "★오류 사항을 하단의 [    ] 안에 표시해주세요.★\n\n" +
                                    "1. 오탈자: 문제, 제시문, 보기, 선택지, 해설 등\n" +
                                    "2. 표시 오류: 정답이 잘못 표시됨\n" +
                                    "3. 표시 오류: 해설의 위치가 잘못됨\n" +
                                    "4. 표시 오류: 밑줄이 없거나 다른 곳에 있음\n" +
                                    "5. 기타 오류 & 개발자에게 건의사항 등은 아래에 기술해주세요. 다음 업데이트에 반영하도록 노력하겠습니다^^\n\n" +
                                    " [                   ]");
                    startActivity(mail);
                }
            });

            // Holders are recycled, so the checked option is restored from answers on every bind,
            // after clearing the check that the holder's last row left.
            holder.radioGroup.clearCheck();
            // An option is checked only when its text equals the stored answer, so a question
            // still holding the "null" entry ends up with no option checked.
            if (holder.option1.getText().toString().equals(answers.get(qIndex))) {
                holder.option1.setChecked(true);
            }
            if (holder.option2.getText().toString().equals(answers.get(qIndex))) {
                holder.option2.setChecked(true);
            }
            if (holder.option3.getText().toString().equals(answers.get(qIndex))) {
                holder.option3.setChecked(true);
            }
            if (holder.option4.getText().toString().equals(answers.get(qIndex))) {
                holder.option4.setChecked(true);
            }

            // Order matters. The first loop gives each option back its own colour and marks the
            // user's pick. The second repaints the correct option blue, so a wrong pick shows red
            // next to a blue correct answer.
            if (scored) {
                // Runs only after scoring, when every row is rebound with the answers fixed.
                RadioButton[] option = new RadioButton[]{holder.option1, holder.option2, holder.option3, holder.option4};
                int i;
                for (i = 0; i < 4; i++) {
                    option[i].setTextColor(holder.optionColors);
                    if (option[i].getText().toString().equals(answers.get(qIndex))) {
                        if (option[i].getText().toString().equals(questions[qIndex][5])) {
                            option[i].setTextColor(Color.BLUE);  // correct answer chosen
                        } else {
                            option[i].setTextColor(Color.RED);     // user picked wrong
                        }
                    }
                }
                for (i = 0; i < 4; i++) {
                    if (option[i].getText().toString().equals(questions[qIndex][5])) {
                        option[i].setTextColor(Color.BLUE);      // always show correct choice
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // One row per question in the table, though each row's content comes from
            // shuffledOrder.
            return questions.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            QuestionHolder h = (QuestionHolder) holder;
            bindQuestion(h, position);
        }
    }   // /QuestionAdapter

    /**
     * Shows a list of text parts as rows of two, left and right; a list of exactly two parts is
     * shown as one keyword-marked line with the note below.
     */
    class JeAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList items;
        String note;

        public JeAdapter(Context context, ArrayList list, String note) {
            this.context = context;
            this.items = list;
            this.note = note;
        }

        @Override
        public JeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.previous_item_je, parent, false);
            JeHolder holder = new JeHolder(v);
            return holder;
        }

        @Override
        public int getItemCount() {
            // Each row consumes two parts, so six parts make three rows; an odd last part gets no
            // row, and a single part gives none.
            return items.size() / 2;
        }

        public void bindJe(JeHolder holder, int position) {
            holder.leftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("setting_letter_size_of_je", 16));
            holder.rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("setting_letter_size_of_je", 16));
            holder.noteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, prefs.getInt("setting_letter_size_of_je", 16));

            // With exactly two parts only the first is shown, on one line; the second part is not
            // shown and the right view is hidden.
            if (items.size() == 2) {
                holder.leftText.setText(items.get(0).toString());
                SpannableString spannable;
                // For each keyword found in the text, the text is underlined and coloured at that
                // keyword through SpanHelper before it is set on the view.
                for (int i = 0; i < keywords.length; i++) {
                    if (items.get(0).toString().contains(keywords[i])) {
                        spannable = new SpannableString(items.get(0).toString());
                        textFormatter.underlineText(items.get(0).toString(), keywords[i], spannable);
                        textFormatter.highlightForeground(items.get(0).toString(), keywords[i], spannable, Color.parseColor("#000000"));
                        holder.leftText.setText(spannable);
                    }
                }
                holder.rightText.setVisibility(View.GONE);
                // A non-empty note from column 3 appears only in this two-part layout; the pair
                // rows below always hide it.
                if (note.equals("")) {
                    holder.noteText.setVisibility(View.GONE);
                } else {
                    holder.noteText.setText(note);
                }
            } else {
                // Row k shows part 2k on the left, with a trailing space, and part 2k + 1 on the
                // right; row 1 of a six-part list shows parts 2 and 3.
                if (position == 0) {
                    holder.leftText.setText(items.get(position).toString() + " ");
                    holder.rightText.setText(items.get(position + 1).toString());
                    holder.noteText.setVisibility(View.GONE);
                } else {
                    holder.leftText.setText(items.get(position * 2).toString() + " ");
                    holder.rightText.setText(items.get(position * 2 + 1).toString());
                    holder.noteText.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            JeHolder h = (JeHolder) holder;
            bindJe(h, position);
        }

        class JeHolder extends RecyclerView.ViewHolder {
            TextView leftText, rightText, noteText;

            public JeHolder(View v) {
                super(v);
                leftText = (TextView) v.findViewById(R.id.item_je_1);
                rightText = (TextView) v.findViewById(R.id.item_je_2);
                noteText = (TextView) v.findViewById(R.id.item_je_3);
            }
        }
    }   // /JeAdapter

    /**
     * Records the given choice text as the answer to question qIndex whenever the button is
     * tapped; scoring reads the same answers list.
     */
    private void setAnswerListener(final RadioButton button, final int qIndex, final String text) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answers.set(qIndex, text);
            }
        });
    }

    /**
     * Builds the text-size popup; sizes stored by it are read back with the same keys and defaults
     * in bindQuestion and bindJe.
     */
    private void showSettingsMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.menu_settings, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int i;
                // Opening one of the four size sub-menus ticks the entry matching the stored size,
                // for example a question size of 20 gives i = 2 and ticks que_3; a stored size
                // outside the five steps ticks nothing.
                if (item.getItemId() == R.id.select_letter_question) {
                    for (i = 0; i < 5; i++) {
                        if (prefs.getInt("setting_letter_size_of_question", 18) == i + 18) {
                            popup.getMenu().findItem(getResources().getIdentifier("que_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")).setChecked(true);
                        }
                    }
                }
                if (item.getItemId() == R.id.select_letter_je) {
                    for (i = 0; i < 5; i++) {
                        if (prefs.getInt("setting_letter_size_of_je", 16) == i + 16) {
                            popup.getMenu().findItem(getResources().getIdentifier("je_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")).setChecked(true);
                        }
                    }
                }
                if (item.getItemId() == R.id.select_letter_button) {
                    for (i = 0; i < 5; i++) {
                        if (prefs.getInt("setting_letter_size_of_select", 16) == i + 16) {
                            popup.getMenu().findItem(getResources().getIdentifier("btn_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")).setChecked(true);
                        }
                    }
                }
                if (item.getItemId() == R.id.select_letter_exp) {
                    for (i = 0; i < 5; i++) {
                        if (prefs.getInt("setting_letter_size_of_exp", 15) == i + 15) {
                            popup.getMenu().findItem(getResources().getIdentifier("exp_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")).setChecked(true);
                        }
                    }
                }

                // Each of the five steps in a group adds i to its base size, so step all_3 sets
                // question 20, passage 18, choices 18 and explanations 17; menu ids are looked up
                // by name at runtime.
                for (i = 0; i < 5; i++) {
                    if (item.getItemId() == getResources().getIdentifier("all_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")) {
                        prefs.putInt("setting_letter_size_of_question", i + 18);
                        prefs.putInt("setting_letter_size_of_je", i + 16);
                        prefs.putInt("setting_letter_size_of_select", i + 16);
                        prefs.putInt("setting_letter_size_of_exp", i + 15);
                        // Rebinding every row applies the new sizes; passage and box adapters are
                        // rebuilt during the rebind, so they pick up the passage size too.
                        questionAdapter.notifyDataSetChanged();
                    }
                    if (item.getItemId() == getResources().getIdentifier("que_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")) {
                        prefs.putInt("setting_letter_size_of_question", i + 18);
                        questionAdapter.notifyDataSetChanged();
                    }
                    if (item.getItemId() == getResources().getIdentifier("je_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")) {
                        prefs.putInt("setting_letter_size_of_je", i + 16);
                        questionAdapter.notifyDataSetChanged();
                    }
                    if (item.getItemId() == getResources().getIdentifier("btn_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")) {
                        prefs.putInt("setting_letter_size_of_select", i + 16);
                        questionAdapter.notifyDataSetChanged();
                    }
                    if (item.getItemId() == getResources().getIdentifier("exp_" + (i + 1), "id", "com.drabevel.user.randomgongmuwon")) {
                        prefs.putInt("setting_letter_size_of_exp", i + 15);
                        questionAdapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });
        popup.show();
    }

    @Override
    public void onBackPressed() {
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
            // The button's first label means the exam is unscored; after scoring the label is
            // changed, so a second press takes the exit branch below.
            if (btnScore.getText().equals("채점하기")) {
                scored = true;
                // Stopping the timer before reading its text freezes the elapsed time that is
                // shown and saved with the score.
                timer.stop();
                timer.setVisibility(View.VISIBLE);
                scrollView.scrollTo(0, 0);
                // Rebinding with scored set reveals explanations, disables options and colours the
                // picks in every row.
                questionAdapter.notifyDataSetChanged();
                // Compares each question's stored choice text with its correct column 5; the
                // "null" entry of an unanswered question never matches a real choice, so it adds
                // nothing.
                for (int i = 0; i < questionData.length; i++) {
                    if (answers.get(i).toString().equals(questionData[i][5].toString())) {
                        score += 5;
                    }
                }
                scoreText.setText("총점 : " + score + "점");
                // Saves the set name, the elapsed time text and the total; because the label
                // changes next, this runs once per exam.
                FeedDatabase.requireInstance().insertScore(dataSource.getExamNames()[transNumber+1], timer.getText().toString(), score);
                btnScore.setText("나가기");
                appBar.setExpanded(true, true);   // expand toolbar on score
            } else {
                onBackPressed();      // exit now
            }
        }
        if (v.getId() == R.id.previousScreen_go) {
            // Posted so the scroll runs after pending layout.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN); // scroll to bottom
                }
            });
        }
        if (v.getId() == R.id.previousScreen_back) {
            scrollView.scrollTo(0, 0);   // scroll to top
        }
    }
}
