/*
 * Displays one O/X question of the brain test and reports the user's pick to the host
 * Act_Brain_Test. newInstance packs the question id, stored answer, question and count models and
 * two flags into arguments. onCreateView finds the views, reads the arguments back and calls
 * bindQuestion, which creates a QuestionStats for the question's Firebase nodes, fills the texts
 * and correct rate, and then calls setAnswerRevealed. Taps on O and X reach onChoiceSelected
 * through onClick; it restyles the buttons and sends "s1" for a correct pick or "x" for a wrong
 * one to the activity.
 */
package app.tortenia;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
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

public class TorteNiaOxFragment extends Fragment implements View.OnClickListener{
    private TextView questionView;
    private TextView explanationView;
    private TextView answerView;
    private TextView gradeView;
    private TextView rateView;
    private LinearLayout oxLine;
    private LinearLayout questionLine;
    private Button optionOButton;
    private Button optionXButton;
    private View onlineView;
    private Space spacer;
    private QuestionStats solutionTracker;

    /**
     * Stored answer from the arguments: "" for no pick, "s1" for a correct pick, anything else for
     * a wrong pick. onChoiceSelected reports to the activity and does not update this field.
     */
    private String answer;
    private Module_Brain_Test_Question question;
    private Module_Brain_Test_Count questionCount;
    /**
     * Chooses between the revealed and the answering layout when bindQuestion runs.
     */
    private boolean showExplanation;
    private boolean purchased;
    private Act_Brain_Test activity;

    /**
     * Styles both buttons and the surrounding views from the stored answer and the correct option
     * returned by getS1. With showResult true, the grade, explanation and rate are shown and the
     * question row wraps its content. With showResult false, the explanation and rate are hidden,
     * the question row fills the remaining height above the spacer, and the buttons get the same
     * constant onChoiceSelected applied when the pick was made.
     */
    public void setAnswerRevealed(boolean showResult) {
        onlineView.setVisibility(View.GONE);
        if (showResult) {
            // Revealed case: a correct stored pick gets the Basic constant of the correct side,
            // and a wrong one gets the Selected constant of the correct side. For example, correct
            // "o" with stored "x" gives stateOSelected.
            if (answer.equals("s1")) {
                if (question.getS1().equals("o")) {
                    AnswerButtonStyler.applyState(
                            optionOButton,
                            optionXButton,
                            AnswerButtonStyler.stateOBasic,
                            requireContext()
                    );
                } else {
                    AnswerButtonStyler.applyState(
                            optionOButton,
                            optionXButton,
                            AnswerButtonStyler.stateXBasic,
                            requireContext()
                    );
                }
            } else {
                if (question.getS1().equals("o")) {
                    AnswerButtonStyler.applyState(
                            optionOButton,
                            optionXButton,
                            AnswerButtonStyler.stateOSelected,
                            requireContext()
                    );
                } else {
                    AnswerButtonStyler.applyState(
                            optionOButton,
                            optionXButton,
                            AnswerButtonStyler.stateXSelected,
                            requireContext()
                    );
                }
            }

            gradeView.setVisibility(View.VISIBLE);
            explanationView.setVisibility(View.VISIBLE);
            rateView.setVisibility(View.VISIBLE);
            answerView.setVisibility(View.GONE);
            oxLine.setVisibility(View.VISIBLE);
            // WRAP_CONTENT here, against zero height with weight 1 in the other branch, switches
            // the question row between its text height and all the space left over.
            questionLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            spacer.setVisibility(View.GONE);
        } else {
            explanationView.setVisibility(View.GONE);
            answerView.setVisibility(View.GONE);
            rateView.setVisibility(View.GONE);
            oxLine.setVisibility(View.VISIBLE);
            questionLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            spacer.setVisibility(View.VISIBLE);

            // An empty stored answer means no pick yet and gets stateNone.
            if (answer.equals("")) {
                AnswerButtonStyler.applyState(
                        optionOButton,
                        optionXButton,
                        AnswerButtonStyler.stateNone,
                        requireContext()
                );
            } else if (answer.equals("s1")) {
                // Rebuilds the look of the tapped button. Correct "o" with stored "s1" means O was
                // tapped, which onChoiceSelected styles as stateOXSelected. Correct "o" with a
                // wrong stored answer means X was tapped, hence stateXOSelected. The mapping flips
                // when the correct option is "x".
                if (question.getS1().equals("o")) {
                    AnswerButtonStyler.applyState(
                            optionOButton,
                            optionXButton,
                            AnswerButtonStyler.stateOXSelected,
                            requireContext()
                    );
                } else {
                    AnswerButtonStyler.applyState(
                            optionOButton,
                            optionXButton,
                            AnswerButtonStyler.stateXOSelected,
                            requireContext()
                    );
                }
            } else {
                if (question.getS1().equals("o")) {
                    AnswerButtonStyler.applyState(
                            optionOButton,
                            optionXButton,
                            AnswerButtonStyler.stateXOSelected,
                            requireContext()
                    );
                } else {
                    AnswerButtonStyler.applyState(
                            optionOButton,
                            optionXButton,
                            AnswerButtonStyler.stateOXSelected,
                            requireContext()
                    );
                }
            }
        }
    }

    /**
     * selectedO is true for the O button. The styling follows the button tapped, while the value
     * sent depends on whether that button is correct: with correct option "x", tapping X sends
     * "s1" and tapping O sends "x". A correct option other than "o" or "x" makes both taps send
     * "x".
     */
    public void onChoiceSelected(boolean selectedO) {
        if (selectedO) {
            AnswerButtonStyler.applyState(
                    optionOButton,
                    optionXButton,
                    AnswerButtonStyler.stateOXSelected,
                    requireContext()
            );
            if (question.getS1().equals("o")) {
                activity.setAnswer("s1");
            } else {
                activity.setAnswer("x");
            }
        } else {
            AnswerButtonStyler.applyState(
                    optionOButton,
                    optionXButton,
                    AnswerButtonStyler.stateXOSelected,
                    requireContext()
            );
            if (question.getS1().equals("x")) {
                activity.setAnswer("s1");
            } else {
                activity.setAnswer("x");
            }
        }
    }

    /**
     * 0 selects the question size (default 18); any other value selects the explanation size
     * (default 15), which the rate text also uses. Reads the host's prefs, so onAttach must have
     * run.
     */
    public int textSizeFor(int sizeType) {
        if (sizeType == 0) {
            return activity.prefs.getInt("setting_letter_size_of_question", 18);
        }
        return activity.prefs.getInt("setting_letter_size_of_exp", 15);
    }

    /**
     * Builds three references under the questionId node: sol and like are keyed by the current
     * user id from PrefsManager, while count is shared by all users.
     */
    public void bindQuestion(
            String questionId,
            String answerValue,
            Module_Brain_Test_Question question,
            Module_Brain_Test_Count questionCount
    ) {
        // 온라인데이터 동기화
        DatabaseReference solutionRef = FirebaseDatabase.getInstance().getReference(questionId).child("sol").child(PrefsManager.requireInstance().getUid());
        DatabaseReference countRef = FirebaseDatabase.getInstance().getReference(questionId).child("count");
        DatabaseReference likeRef = FirebaseDatabase.getInstance().getReference(questionId).child("like").child(PrefsManager.requireInstance().getUid());
        // QuestionStats gets the online view under the "ox" key; setAnswerRevealed sets that view
        // to GONE right after, in both branches.
        solutionTracker = new QuestionStats(onlineView, "ox", 0, solutionRef, countRef, likeRef);
        // 텍스트 설정
        questionView.setText(question.getQuestion());
        explanationView.setText(question.getEx1());
        // Any correct option other than "o" is shown as X.
        if (question.getS1().equals("o")) answerView.setText("O");
        else answerView.setText("X");
        answerView.setBackgroundResource(R.drawable.button_selector1);
        gradeView.setText(question.getScore()+"점");
        gradeView.setVisibility(View.GONE);
        // Correct rate as a percentage, rounded by AppUtils; for example, 37 correct out of 50
        // gives 37/50*100 = 74.0. Casting the numerator to double keeps the division from
        // truncating.
        double rate = AppUtils.roundOneDecimal(((double) questionCount.getS1())/questionCount.all*100);
        rateView.setText("정답률 : "+ rate +"%");
        // O X 색상설정
        if (showExplanation) setAnswerRevealed(true);
        else setAnswerRevealed(false);
    }

    @Override
    public void onClick(View view) {
        // Only the O and X buttons register this listener in onCreateView; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.con_O:
                onChoiceSelected(true);
                break;
            case R.id.con_X:
                onChoiceSelected(false);
                break;
        }
    }

    /**
     * These keys must match the ones read in onCreateView; the models travel as Parcelables so a
     * recreated fragment can rebuild itself from its arguments.
     */
    public static TorteNiaOxFragment newInstance(String questionId, String answerValue, Module_Brain_Test_Question question, Module_Brain_Test_Count questionCount, boolean showExplanation, boolean purchased) {
        TorteNiaOxFragment fragment = new TorteNiaOxFragment();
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be Act_Brain_Test, or the cast throws ClassCastException; textSizeFor and
        // onChoiceSelected rely on this reference.
        activity = (Act_Brain_Test) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.frag_brain_test_ox, container, false);
        // 연결
        questionView = (TextView) rootView.findViewById(R.id.question_OX);
        explanationView = (TextView) rootView.findViewById(R.id.exp_OX);
        answerView = (TextView) rootView.findViewById(R.id.answer_OX);
        gradeView = (TextView) rootView.findViewById(R.id.grade);
        rateView = (TextView) rootView.findViewById(R.id.txt_rate);
        questionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeFor(0));
        explanationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeFor(1));
        rateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeFor(1));
        optionOButton = (Button)rootView.findViewById(R.id.con_O);
        optionXButton = (Button)rootView.findViewById(R.id.con_X);
        optionOButton.setOnClickListener(this);
        optionXButton.setOnClickListener(this);
        oxLine = (LinearLayout)rootView.findViewById(R.id.line_ox);
        questionLine = (LinearLayout)rootView.findViewById(R.id.line_question);
        onlineView = rootView.findViewById(R.id.include_online);
        spacer = (Space)rootView.findViewById(R.id.spc_ox_btn);
        // 아규먼트 정의, RootView 초기화
        Bundle arguments = requireArguments();
        String questionId = arguments.getString("adr");
        answer = arguments.getString("answer");
        question = arguments.getParcelable("module_question");
        questionCount = arguments.getParcelable("module_count");
        showExplanation = arguments.getBoolean("exp");
        purchased = arguments.getBoolean("purchase");
        bindQuestion(questionId, answer, question, questionCount);
        return rootView;
    }
}
