/*
 * Runs an O/X quiz over the lock screen: each draw picks a random QuestionBank question whose
 * stats row in FeedDatabase is not excluded and shows it until O or X is tapped. Answering reveals
 * the answer and example, bumps the correct and total counters in PrefsManager, writes the
 * question's correct or wrong count back to the database, refreshes the status notification and
 * reports to the QuestionStats widget. Wrong answers are also saved to the wrong-answer feed. The
 * cursor cr ties drawing to updating: position i holds bank question i, and updates address that
 * row as i + 1.
 */
package com.drabevel.user.randomgongmuwon.LockScreen;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.drabevel.user.randomgongmuwon.R;

import java.util.Random;

import app.text3.AppUtils;
import app.text3.PrefsManager;

import app.feed.FeedDatabase;

import app.quiz2.QuestionStats;

import quiz.QuestionBank;

public class Lock_Act extends AppCompatActivity implements View.OnClickListener {

    // 읽을 문제
    private Cursor cr;

    // 분석
    private FirebaseAnalytics analytics;

    // 정답 확인 여부
    private boolean answered = false;
    /**
     * Correct answer of the shown question: "1" for O and "2" for X, the same codes onClick passes
     * to checkAnswer.
     */
    private String answer;

    // 문제 출력 요소
    private TextView fromText, questionText, exampleText, answerText;
    private ImageButton settingsButton;
    private Button btnO, btnX;
    private View onlineView;
    private LinearLayout oxLayout, bottomLayout;
    private LinearLayout bodyLayout;

    private Button btnRemove;
    private Button btnExit;
    /**
     * Stored counts of the shown question, read from its cursor row on each draw; checkAnswer
     * displays and stores these plus one without changing the fields.
     */
    private int correctCount, wrongCount;
    private int percentage;

    private QuestionBank questionBank = new QuestionBank();
    /**
     * Rebuilt in showQuestion for every question, so checkAnswer reports to the widget of the
     * question on screen.
     */
    private QuestionStats questionWidget;
    /**
     * Zero-based bank index and cursor position of the shown question; database updates use
     * questionIndex + 1 for its row.
     */
    private int questionIndex;
    private Random random = new Random();

    /**
     * Runs after onCreate as well as on each return, so every time the activity comes to the front
     * a fresh question is drawn.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 문제 불러와서 셋
        loadNextQuestion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_act);

        // 잠금화면 위에 표시
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // 전체 화면
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // No callback is passed, so whether the keyguard was actually dismissed is not observed.
        KeyguardManager keyguard = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);

        keyguard.requestDismissKeyguard(this, null);

        // 컨텍스트 저장
        PrefsManager.getInstance(Lock_Act.this);
        // Set up, like PrefsManager above, before any requireInstance() call below.
        FeedDatabase.getInstance(Lock_Act.this);

        // 커서 초기화
        cr = FeedDatabase.requireInstance().getLockInfo();

        // 예전 형식의 테이블이면 새로 생성
        if(cr.getColumnName(2).equals("b")){
            // The open cursor still describes the old table, so it is closed and reopened after
            // the rebuild; the empty-table branch below does the same after filling rows.
            FeedDatabase.requireInstance().recreateLockInfoTable();
            cr.close();
            cr = FeedDatabase.requireInstance().getLockInfo();
        }

        // 문제가 없는 경우 문제가 들어있는 곳을 초기화
        if(cr.getCount() < 1){
            // Checked after the format check, so a freshly rebuilt table that comes back empty is
            // filled here too.
            FeedDatabase.requireInstance().initLockInfoRows();
            cr.close();
            cr = FeedDatabase.requireInstance().getLockInfo();
        }

        fromText = findViewById(R.id.lock_frag_ox_from);
        questionText = findViewById(R.id.lock_frag_ox_question);
        exampleText = findViewById(R.id.lock_frag_ox_ex);
        answerText = findViewById(R.id.answer_OX);
        AppUtils.applySettingTextSizes(questionText, exampleText);
        settingsButton = findViewById(R.id.lock_frag_ox_settings);
        btnO = findViewById(R.id.frag_lock_btn_o);
        btnX = findViewById(R.id.frag_lock_btn_x);
        btnRemove = findViewById(R.id.lock_act_remove);
        btnExit = findViewById(R.id.lock_act_exit);
        oxLayout = findViewById(R.id.lock_act_line_ox);
        bottomLayout = findViewById(R.id.lock_act_line_bottom);
        bodyLayout = findViewById(R.id.lock_act_line_body);
        settingsButton.setOnClickListener(this);
        btnO.setOnClickListener(this);
        btnX.setOnClickListener(this);
        btnRemove.setOnClickListener(this);
        btnExit.setOnClickListener(this);

        onlineView = findViewById(R.id.include_online);

        loadNextQuestion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cr.close();
    }

    @Override
    public void onBackPressed() {
        // 정답을 확인한 뒤에만 뒤로 가기 허용
        if(answered){
            super.onBackPressed();
        }
    }

    /**
     * It first switches the screen to the answered state and sets answered so back works, then
     * compares pressed with answer. Both branches bump setting_total_OX before updateAccuracy so
     * the notification counts this answer; only a correct answer also bumps setting_percentage_OX.
     * Needs showQuestion to have run, since answer and questionWidget come from it.
     */
    private void checkAnswer(String pressed){
        setAnswerVisible(true);
        answered = true;
        // An empty example means nothing new is revealed, so the question keeps its colour and no
        // animation runs.
        if(!exampleText.getText().toString().equals("")){
            // 예시가 있는 문제인 경우
            questionText.setTextColor(Color.parseColor("#B1B1B1"));
            exampleText.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.lock_anim_visible));
        }
        if(answer.equals(pressed)){
            // 정답
            PrefsManager.requireInstance().putInt("setting_total_OX",
                    PrefsManager.requireInstance().getInt("setting_total_OX") + 1);
            PrefsManager.requireInstance().putInt("setting_percentage_OX",
                    PrefsManager.requireInstance().getInt("setting_percentage_OX") + 1);

            // 퍼센트 변수 바꾸고 알림 갱신
            updateAccuracy();

            showStatusNotification();

            // The fields still hold the pre-answer counts, so one is added for display and for the
            // row; the next draw reloads them from that row.
            fromText.setText(buildScoreText(correctCount + 1, wrongCount));

            // DB 갱신
            FeedDatabase.requireInstance().updateLockInfo("correct", correctCount + 1, questionIndex + 1);
            questionWidget.submitAnswer(true);

        } else {
            // 오답
            answerText.setBackgroundResource(R.drawable.button_selector_error);
            answerText.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.anim_button_wrong));
            PrefsManager.requireInstance().putInt("setting_total_OX",
                    PrefsManager.requireInstance().getInt("setting_total_OX") + 1);
            updateAccuracy();
            showStatusNotification();

            fromText.setText(buildScoreText(correctCount, wrongCount + 1));

            FeedDatabase.requireInstance().updateLockInfo("wrong", wrongCount + 1, questionIndex + 1);
            // 오답노트 작성
            try{
                // Any exception is printed and swallowed, so the snackbar shows only when the note
                // was saved, and submitAnswer(false) runs either way.
                FeedDatabase.requireInstance().insertFeedOx(
                        questionBank.getSource(questionIndex),
                        questionText.getText().toString(),
                        exampleText.getText().toString(),
                        answer);

                // 오답노트 작성에 성공하면
                Snackbar.make(bodyLayout, "저장되었습니다.", Snackbar.LENGTH_SHORT).show();
            } catch (Exception e){
                e.printStackTrace();
            }
            questionWidget.submitAnswer(false);
        }
    }

    /**
     * Builds the score line that replaces the source text in fromText, tinting the whole string
     * with one colour.
     */
    private SpannableString buildScoreText(int correct, int wrong) {
        String score = "맞힌 횟수: " + correct + "   /   틀린 횟수: " + wrong;
        SpannableString spannable = new SpannableString(score);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#C4A3DA")), 0, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * setting_percentage_OX holds correct answers and setting_total_OX all answers, so the ratio
     * times 100 is truncated by the cast: 2 of 3 gives 66.66… and becomes 66, 3 of 4 gives 75.
     * Both zero yields 0 without dividing.
     */
    private void updateAccuracy() {
        if (PrefsManager.requireInstance().getInt("setting_percentage_OX") == 0
                && PrefsManager.requireInstance().getInt("setting_total_OX") == 0) {
            percentage = 0;
        } else {
            percentage = (int) (PrefsManager.requireInstance().getInt("setting_percentage_OX")
                    / ((double) PrefsManager.requireInstance().getInt("setting_total_OX")) * 100);
        }
    }

    /**
     * true shows answer, example and bottom buttons and hides the O/X buttons, so no second answer
     * can be given; false restores the question state. onlineView is only hidden here, the true
     * branch leaves it as it is.
     */
    private void setAnswerVisible(boolean answered) {
        if (answered) {
            exampleText.setVisibility(View.VISIBLE);
            answerText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            oxLayout.setVisibility(View.GONE);
        } else {
            exampleText.setVisibility(View.GONE);
            answerText.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            oxLayout.setVisibility(View.VISIBLE);
            onlineView.setVisibility(View.GONE);
        }
    }

    /**
     * which selects the reset run on 예: 0 clears both accuracy counters, 1 clears every exclusion
     * and the exclusion count, 2 zeroes every question's correct and wrong counts. 아니요 only closes
     * the dialog.
     */
    private void showResetDialog(String message, final int which) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("초기화");
        alertDialog.setMessage(message);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        // OK 버튼 설정
        alertDialog.setPositiveButton("예",
                (dialog, button) -> {
                    switch (which) {
                        case 0:
                            PrefsManager.requireInstance().putInt("setting_total_OX", 0);
                            PrefsManager.requireInstance().putInt("setting_percentage_OX", 0);

                            Toast.makeText(Lock_Act.this.getApplicationContext(), "정답률이 초기화되었습니다.", Toast.LENGTH_LONG).show();
                            break;
                        case 1:
                            // The cursor is reopened to get the current row count; rows are then
                            // updated as i + 1, the same numbering as questionIndex + 1.
                            cr.close();
                            cr = FeedDatabase.requireInstance().getLockInfo();
                            for (int i = 0; i < cr.getCount(); i++) {
                                FeedDatabase.requireInstance().updateLockInfo("appearance", 0, i + 1);
                            }
                            // 복구했으므로 제외 개수도 초기화
                            PrefsManager.requireInstance().putInt("setting_saving_count", 0);

                            Toast.makeText(Lock_Act.this.getApplicationContext(), "제외된 문항이 복구되었습니다.", Toast.LENGTH_LONG).show();
                            break;
                        case 2:
                            cr.close();
                            cr = FeedDatabase.requireInstance().getLockInfo();
                            for (int i = 0; i< cr.getCount(); i++){
                                FeedDatabase.requireInstance().updateLockInfo("correct", 0, i + 1);
                                FeedDatabase.requireInstance().updateLockInfo("wrong", 0, i + 1);
                            }
                            // The question on screen counts on from the reset as well.
                            correctCount = 0;
                            wrongCount = 0;
                            Toast.makeText(Lock_Act.this.getApplicationContext(), "풀이 횟수가 초기화되었습니다.", Toast.LENGTH_LONG).show();
                            break;
                    }
                });

        // Cancel 버튼 설정
        alertDialog.setNegativeButton("아니요", (dialog, button) -> dialog.dismiss());

        // Alert 생성 및 출력
        alertDialog.create().show();
    }

    @Override
    public void onClick(View src) {
        if(src.getId() == R.id.frag_lock_btn_o){
            checkAnswer("1");
        } else if(src.getId() == R.id.frag_lock_btn_x){
            checkAnswer("2");
        } else if(src.getId() == R.id.lock_act_remove) {
            // The label carries the toggle state: the remove_overlap text means the question is
            // shown, "취소" means it was excluded on this visit. showQuestion resets the label on
            // each draw.
            if(btnRemove.getText().toString().equals(getResources().getString(R.string.remove_overlap))){
                int savingCount = PrefsManager.requireInstance().getInt("setting_saving_count");
                // At most 500 exclusions are allowed; appearance 1 keeps loadNextQuestion from
                // picking this row.
                if(savingCount < 500){
                    PrefsManager.requireInstance().putInt("setting_saving_count", savingCount + 1);
                    FeedDatabase.requireInstance().updateLockInfo("appearance", 1, questionIndex + 1);
                    Snackbar.make(bodyLayout, "이 문제는 앞으로 노출되지 않습니다.", Snackbar.LENGTH_LONG).show();
                    btnRemove.setText("취소");
                } else{
                    Toast.makeText(getApplicationContext(),
                            "최대 삭제 수는 500개 입니다.\n상단 메뉴에서 초기화를 진행해주십시오.", Toast.LENGTH_LONG).show();
                }
            } else {
                // Undo reverses one exclusion: appearance back to 0 and the count down by one,
                // reading a missing count as 0.
                FeedDatabase.requireInstance().updateLockInfo("appearance",0,questionIndex + 1);
                PrefsManager.requireInstance().putInt("setting_saving_count",
                        PrefsManager.requireInstance().getIntOrDefault("setting_saving_count", 0) - 1);
                Snackbar.make(bodyLayout, "이 문제는 다시 노출됩니다.", Snackbar.LENGTH_LONG).show();
                btnRemove.setText(getResources().getString(R.string.remove_overlap));
            }
        } else if(src.getId() == R.id.lock_act_exit) {
            finish();
        } else if(src.getId() == R.id.lock_frag_ox_settings) {
            // Each menu item opens the confirmation dialog with its reset code 0, 1 or 2.
            PopupMenu popupMenu = new PopupMenu(getApplicationContext(), settingsButton);
            popupMenu.getMenuInflater().inflate(R.menu.menu_lock,  popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(item -> {
                if(item.getItemId() == R.id.rate_of_answer) {
                    showResetDialog("알림에 표시되는 정답률을 초기화 하시겠습니까?", 0);
                } else if(item.getItemId() == R.id.deleted_number) {
                    showResetDialog("제외된 문항들을 복구하시겠습니까?", 1);
                } else if(item.getItemId() == R.id.number_of_solve) {
                    showResetDialog("맞힌 횟수, 틀린 횟수를 초기화 하시겠습니까?", 2);
                }
                return false;
            });
            popupMenu.show();
        }

    }

    /**
     * Restores the unanswered screen, undoing the colours and label changed by checkAnswer and the
     * remove toggle, then fills source, question and example for index and sets answer.
     * questionWidget is rebuilt on ox/<index>/sol/<uid>, ox/<index>/count and
     * ox/<index>/like/<uid>.
     */
    private void showQuestion(int index) {
        answered = false;
        setAnswerVisible(false);
        questionText.setTextColor(getResources().getColor(R.color.question_text_color));
        answerText.setBackgroundResource(R.drawable.button_selector1);
        btnRemove.setText(getResources().getString(R.string.remove_overlap));

        fromText.setText(questionBank.getSource(index));
        questionText.setText(questionBank.getQuestion(index));
        exampleText.setText(questionBank.getExample(index));

        answer = questionBank.getAnswer(index);
        if (answer.equals("1")) {
            answerText.setText("O");
        } else {
            answerText.setText("X");
        }

        DatabaseReference answerRef = FirebaseDatabase.getInstance().getReference().child("ox").child(String.valueOf(index))
                .child("sol").child(PrefsManager.requireInstance().getUid());
        DatabaseReference correctCountRef = FirebaseDatabase.getInstance().getReference().child("ox").child(String.valueOf(index)).child("count");
        DatabaseReference likeCountRef = FirebaseDatabase.getInstance().getReference().child("ox").child(String.valueOf(index))
                .child("like").child(PrefsManager.requireInstance().getUid());
        questionWidget = new QuestionStats(onlineView, "ox", index, answerRef, correctCountRef, likeCountRef);
    }

    /**
     * Draws random indices in [0, values.length) until one whose row has appearance 0; with 5
     * questions and row positions 2 and 4 excluded, a draw of 2 is rejected and another drawn.
     * Relies on the cursor having at least values.length rows in bank order. Then loads that row's
     * counts, shows the question and logs an Act_Lock event with q_number set to the index.
     */
    public void loadNextQuestion() {
        // Read again on each draw, so exclusions and counts changed since the last draw are seen.
        if (cr != null) {
            cr.close();
        }
        cr = FeedDatabase.requireInstance().getLockInfo();

        int length = questionBank.values.length;
        boolean searching = true;
        while (searching) {
            questionIndex = random.nextInt(length);
            cr.moveToPosition(questionIndex);
            if (cr.getInt(cr.getColumnIndex("appearance")) == 0) {
                searching = false;
            }
        }
        // The cursor is still on the chosen row, so these are that question's stored counts.
        correctCount = cr.getInt(cr.getColumnIndex("correct"));
        wrongCount = cr.getInt(cr.getColumnIndex("wrong"));

        showQuestion(questionIndex);

        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle params = new Bundle();
        params.putInt("q_number", questionIndex);
        analytics.logEvent("Act_Lock", params);
    }

    /**
     * Posts under id 9397, the id ScreenService uses for its foreground notification, so this
     * replaces that notification's text instead of adding another. Call updateAccuracy first.
     */
    public void showStatusNotification() {
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.brain);

        // Posts to the "drabevel" channel that ScreenService creates.
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), "drabevel")
                .setContentTitle("브레인 한국사")
                .setContentText("OX퀴즈 정답률 : " + percentage + "%")
                .setSmallIcon(R.drawable.brain_png)
                .setLargeIcon(largeIcon)
                .build();

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(9397, notification);
        }
    }
}
