/*
 * Abstract fragment that shows one O/X question. It inflates the page, sizes the question and
 * explanation text, and lets the subclass bind extra views and buttons. It then fills the page
 * from getQuestionFields and sends O and X clicks to onOptionClicked. The fields array is read as
 * source, question text, explanation and answer flag, in that order. Outside mode 2 it finds the
 * question's QuestionBank row by matching its text and builds a QuestionStats panel on that row's
 * Firebase paths; in mode 2 progress is measured within getIndexList instead.
 */
package app.quiz2;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.text2.FeedbackMenuHelper;
import app.text3.PrefsManager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.drabevel.user.randomgongmuwon.R;

import quiz.QuestionBank;

import java.util.ArrayList;

public abstract class QuizFragment extends Fragment {
    public FeedbackMenuHelper feedbackHelper = new FeedbackMenuHelper();

    public ViewGroup rootView;
    public LinearLayout answerLayout;
    public TextView sourceText;
    public TextView questionText;
    public TextView explanationText;
    public TextView answerText;
    public TextView solvedNotice;
    public TextView progressLabel;
    public Button oButton;
    public Button xButton;
    public ProgressBar progressBar;
    public QuestionStats statsView;
    public View onlineView;
    public int solvedIndex = 0;
    public String answerValue;
    public int typeCode;
    public int currentIndex;
    public int mode;

    protected abstract void bindViews();

    protected abstract void setupButtons();

    protected abstract ArrayList getSolvedList();

    protected abstract int getTextSizeFor(int index);

    protected abstract ArrayList getIndexList();

    protected abstract String[] getQuestionFields();

    protected abstract int getTotalCount();

    protected abstract void onOptionClicked(int index);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.ox_frag_page, container, false);

        progressBar = rootView.findViewById(R.id.progressBar_OX);
        progressLabel = rootView.findViewById(R.id.mark_OX);
        questionText = rootView.findViewById(R.id.question_OX);
        sourceText = rootView.findViewById(R.id.question_From_OX);
        solvedNotice = rootView.findViewById(R.id.solve);
        explanationText = rootView.findViewById(R.id.exp_OX);
        answerText = rootView.findViewById(R.id.answer_OX);

        // getTextSizeFor(0) sizes the question and getTextSizeFor(1) sizes the explanation, both
        // in dp.
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSizeFor(0));
        explanationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSizeFor(1));

        oButton = rootView.findViewById(R.id.con_O);
        xButton = rootView.findViewById(R.id.con_X);
        answerLayout = rootView.findViewById(R.id.new_ox_line_ox);
        onlineView = rootView.findViewById(R.id.include_online);

        // bindViews runs before bindQuestion so the subclass views exist when the page is filled,
        // and setupButtons runs after it.
        bindViews();
        bindQuestion(currentIndex);
        setupButtons();

        oButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // O reports option 0 and X reports option 1 to the subclass.
                onOptionClicked(0);
            }
        });

        xButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionClicked(1);
            }
        });

        return rootView;
    }

    public void bindQuestion(int index) {
        // Each bind starts with the answer, explanation and online panel hidden and the O/X
        // buttons shown.
        setAnswerVisible(false);

        if (mode != 2) {
            // The bar takes currentIndex while the label uses the index argument plus one, so
            // index 4 of 20 questions reads "[ 5 / 20 ]".
            progressBar.setProgress(currentIndex);

            progressLabel.setText("[ " + (index + 1) + " / " + getTotalCount() + " ]");

            QuestionBank questionBank = new QuestionBank();


            // Scans every QuestionBank row and keeps the last one whose column 1 equals this
            // question's text; if none matches, solvedIndex keeps its previous value, which is 0
            // on a fresh fragment.
            for (int i = 0; i < questionBank.values.length; i++) {
                if (questionBank.values[i][1].equals(getQuestionFields()[1])) {
                    solvedIndex = i;
                }
            }

            DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();

            // All three references sit under ox/<solvedIndex>; answer and like are further keyed
            // by the user id from PrefsManager, while count is shared.
            DatabaseReference answerRef = rootRef.child("ox").child(String.valueOf(solvedIndex)).child("sol").child(PrefsManager.requireInstance().getUid());

            DatabaseReference countRef = rootRef.child("ox").child(String.valueOf(solvedIndex)).child("count");
            DatabaseReference likeRef = rootRef.child("ox").child(String.valueOf(solvedIndex)).child("like").child(PrefsManager.requireInstance().getUid());

            statsView = new QuestionStats(
                    onlineView,
                    "ox",
                    solvedIndex,
                    answerRef,
                    countRef,
                    likeRef
            );
        } else {
            // No QuestionStats is built in this mode. indexOf searches for currentIndex boxed to
            // Integer; with an index list of 7, 12, 30 and currentIndex 12, the bar gets 1 and the
            // label shows 2, while an absent index gives -1 and a label of 0.
            int new_index = getIndexList().indexOf(currentIndex) + 1;

            progressBar.setProgress(getIndexList().indexOf(Integer.valueOf(currentIndex)));
            progressLabel.setText("[ " + new_index + " / " + getTotalCount() + " ]");
        }

        // Marks the question as solved when the solved list holds the index, compared as a boxed
        // Integer.
        if (getSolvedList().contains(index)) {
            solvedNotice.setVisibility(View.VISIBLE);
            solvedNotice.setText("풀었던 문제");
        } else {
            solvedNotice.setVisibility(View.GONE);
        }

        sourceText.setText(getQuestionFields()[0]);
        questionText.setText(getQuestionFields()[1]);
        explanationText.setText(getQuestionFields()[2]);

        answerValue = getQuestionFields()[3];

        // Only the exact string "1" shows O; any other answer value shows X.
        if (answerValue.equals("1")) {
            answerText.setText("O");
        } else {
            answerText.setText("X");
        }

        answerText.setBackgroundResource(R.drawable.button_selector1);
    }

    public void refresh() {
        bindQuestion(currentIndex);
    }

    public void setAnswerVisible(boolean visible) {
        if (visible) {
            explanationText.setVisibility(View.VISIBLE);
            answerText.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the O/X row's space, so the views below do not shift when the answer
            // appears.
            answerLayout.setVisibility(View.INVISIBLE);
        } else {
            explanationText.setVisibility(View.GONE);
            answerText.setVisibility(View.GONE);
            answerLayout.setVisibility(View.VISIBLE);
            // Only the hide path touches onlineView; showing the answer leaves it as it is.
            onlineView.setVisibility(View.GONE);
        }
    }
}
