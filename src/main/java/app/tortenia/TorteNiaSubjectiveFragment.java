/*
 * Displays one free-text question of the brain test and grades what the user types. newInstance
 * packs the arguments. onCreateView finds the views, attaches the key and text listeners, reads
 * the arguments back and calls bindQuestion, which creates QuestionStats for the question's
 * Firebase nodes, fills the texts and rate, and then applies the checked or answering layout. Each
 * non-empty edit made while the layout has focus goes through checkAnswer, which reports "s1" to
 * the host on a match and the typed text itself otherwise.
 */
package app.tortenia;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.drabevel.user.randomgongmuwon.TorteNia.Act_Brain_Test;
import com.drabevel.user.randomgongmuwon.Module.Module_Brain_Test_Count;
import com.drabevel.user.randomgongmuwon.Module.Module_Brain_Test_Question;
import com.drabevel.user.randomgongmuwon.R;

import app.quiz2.QuestionStats;
import app.text3.AppUtils;
import app.text3.PrefsManager;

public class TorteNiaSubjectiveFragment extends Fragment implements View.OnClickListener {
    private TextView questionView;
    private TextView answerView;
    private TextView gradeView;
    private TextView rateView;
    private EditText answerInput;
    private ImageButton submitButton;
    private View onlineView;
    private QuestionStats solutionTracker;

    private String answer;
    private Module_Brain_Test_Question question;
    private Module_Brain_Test_Count questionCount;
    private boolean showExplanation;
    private boolean purchased;
    private Act_Brain_Test activity;

    /**
     * Static bridge that the anonymous TextWatcher calls with the enclosing instance to reach the
     * private checkAnswer.
     */
    static void checkAnswerFrom(TorteNiaSubjectiveFragment fragment, String answer) {
        fragment.checkAnswer(answer);
    }

    /**
     * showResult true locks the input and shows the grade, the correct answer and the rate; the
     * input then shows the correct text in blue when the stored answer is "s1", or the user's own
     * text in red. showResult false reopens the input in black and restores the stored text,
     * turning "s1" back into the correct answer's text.
     */
    private void applyCheckedState(boolean showResult) {
        onlineView.setVisibility(View.GONE);
        if (showResult) {
            gradeView.setVisibility(View.VISIBLE);
            answerView.setVisibility(View.VISIBLE);
            answerView.requestFocus();
            rateView.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
            answerInput.setEnabled(false);

            if (answer.equals("s1")) {
                answerInput.setText(question.getS1().trim());
                answerInput.setTextColor(Color.BLUE);
            } else {
                answerInput.setText(answer.trim());
                answerInput.setTextColor(Color.RED);
            }
        } else {
            answerView.setVisibility(View.GONE);
            rateView.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            answerInput.setEnabled(true);
            answerInput.setTextColor(Color.BLACK);

            if (answer.equals("s1")) {
                answerInput.setText(question.getS1().trim());
            } else {
                answerInput.setText(answer.trim());
            }
        }
    }

    public static TorteNiaSubjectiveFragment newInstance(String questionId, String answerValue, Module_Brain_Test_Question question, Module_Brain_Test_Count questionCount, boolean showExplanation, boolean purchased) {
        TorteNiaSubjectiveFragment fragment = new TorteNiaSubjectiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("adr", questionId);
        bundle.putString("answer", answerValue);
        bundle.putParcelable("module_question", question);
        bundle.putParcelable("module_count", questionCount);
        bundle.putBoolean("exp", showExplanation);
        bundle.putBoolean("purchase", purchased);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both sides are trimmed, so " 42 " matches a correct answer of "42" and is reported as "s1".
     * A mismatch is reported as typed, which is why applyCheckedState can show it back later.
     */
    private void checkAnswer(String value) {
        if (value.trim().equals(question.getS1().trim())) {
            activity.setAnswer("s1");
        } else {
            activity.setAnswer(value);
        }
    }

    /**
     * Enter hides the soft keyboard and returns true so the field's own Enter handling does not
     * run; other keys pass through.
     */
    private boolean onEditorKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    private void bindQuestion(String questionId, Module_Brain_Test_Question question, Module_Brain_Test_Count questionCount) {
        // 온라인데이터 동기화
        DatabaseReference solutionRef = FirebaseDatabase.getInstance().getReference().child(questionId).child("sol").child(PrefsManager.requireInstance().getUid());
        DatabaseReference countRef = FirebaseDatabase.getInstance().getReference().child(questionId).child("count");
        DatabaseReference likeRef = FirebaseDatabase.getInstance().getReference().child(questionId).child("like").child(PrefsManager.requireInstance().getUid());
        // Keyed by "sub" plus the question id; sol and like sit under the current user id, and
        // count is shared.
        solutionTracker = new QuestionStats(onlineView, "sub" + questionId, 0, solutionRef, countRef, likeRef);
        // 텍스트 설정
        questionView.setText(question.getQuestion());
        answerView.setText(question.getS1());
        answerView.setBackgroundResource(R.drawable.ripple_frag_brain_choice_correct);
        gradeView.setText(question.getScore() + "점");
        gradeView.setVisibility(View.GONE);
        // Correct count over all attempts times 100, rounded by AppUtils; for example, 9 of 12
        // gives 75.0.
        double rate = AppUtils.roundOneDecimal(((double) questionCount.getS1()) / questionCount.all * 100);
        rateView.setText("정답률 : " + rate + "%");
        applyCheckedState(showExplanation);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be Act_Brain_Test; checkAnswer and onEditorKey use this reference.
        activity = (Act_Brain_Test) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_brain_test_sub, container, false);
        // 연결
        questionView = (TextView) rootView.findViewById(R.id.question);
        answerView = (TextView) rootView.findViewById(R.id.answer);
        gradeView = (TextView) rootView.findViewById(R.id.grade);
        rateView = (TextView) rootView.findViewById(R.id.txt_rate);

        // Only the question text size comes from settings here, with a default of 18.
        questionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, PrefsManager.requireInstance().getIntOrDefault("setting_letter_size_of_question", 18));
        answerInput = (EditText) rootView.findViewById(R.id.edit_sub);
        submitButton = (ImageButton) rootView.findViewById(R.id.enter_sub);
        submitButton.setOnClickListener(this);
        onlineView = rootView.findViewById(R.id.include_online);
        // 이벤트리스너 정의
        answerInput.setOnKeyListener((view, keyCode, event) -> onEditorKey(view, keyCode, event));
        answerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made while the root layout has no focus are not graded, so text set in
                // code at such a time leaves the stored answer unchanged; empty text is never
                // passed on.
                if (!s.toString().equals("") && rootView.hasFocus()) {
                    checkAnswerFrom(TorteNiaSubjectiveFragment.this, s.toString().trim());
                }
            }
        });
        // 인자 수신, 초기화
        Bundle arguments = requireArguments();
        String questionId = arguments.getString("adr");
        answer = arguments.getString("answer");
        question = arguments.getParcelable("module_question");
        questionCount = arguments.getParcelable("module_count");
        showExplanation = arguments.getBoolean("exp");
        purchased = arguments.getBoolean("purchase");
        bindQuestion(questionId, question, questionCount);
        return rootView;
    }
}
