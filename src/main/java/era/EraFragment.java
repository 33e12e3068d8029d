/*
 * Builds one quiz page from the position stored in its arguments. It maps the position to a
 * question index, fills in the counter, exam label and question text, and grades the trimmed input
 * when the enter button is tapped. Question data, the mode and the filtered index list all come
 * from the hosting Act_Sub, and each grade is written through FeedDatabase at once.
 */
package era;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.feed.FeedDatabase;
import com.drabevel.user.randomgongmuwon.R;
import com.drabevel.user.randomgongmuwon.Subjectivie.Act_Sub;

/**
 * One short-answer page inside Act_Sub: the exam label, the text with its ○ blanks and an answer
 * field. A typed answer is checked against the row's answer and stored as 2 (right) or 1 (wrong)
 * in the subject's column; in mode 1 the question index is kept under the subject's name, where
 * Act_Sub resumes.
 */
public class EraFragment extends Fragment {
    /**
     * Set in onAttach by casting the host, so this page works only inside Act_Sub.
     */
    private Act_Sub activity;
    /**
     * Index into activity.questions; it equals the page position only in mode 1.
     */
    private int questionIndex;
    private EditText answerInput;
    private TextView resultView;

    /**
     * The position travels in the arguments Bundle, which the fragment keeps when it is recreated.
     */
    public static EraFragment newInstance(int position) {
        EraFragment fragment = new EraFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only an exact match after trimming counts.
     */
    private void checkAnswer(String typed) {
        String answer = activity.questions.getAnswer(questionIndex);
        // Apart from the trimmed ends, case and inner spaces must match exactly: with the answer
        // "a b", typing "ab" is wrong.
        boolean correct = typed.equals(answer.trim());
        // Row ids are 1-based, as in Act_Sub's filter.
        FeedDatabase.requireInstance().updateSubjectiveRow(activity.subNumber, correct ? 2 : 1, questionIndex + 1);
        // Only mode 1 saves progress, as the 0-based index: the page shown as [ 5 / n ] stores 4.
        if (activity.classificationMode == 1) activity.settings.putInt(activity.subjectName, questionIndex);
        resultView.setTextColor(correct ? Color.BLUE : Color.RED);
        // The wrong-answer message shows the answer untrimmed.
        resultView.setText(correct ? "정답입니다." : "오답입니다. 정답: " + answer);
        resultView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Act_Sub) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.sub_frag_page, container, false);
        int position = requireArguments().getInt("position");
        // In mode 1 the page position is the question index; otherwise it indexes filteredIndexes.
        questionIndex = activity.classificationMode == 1 ? position : (Integer) activity.filteredIndexes.get(position);
        // Example: outside mode 1, with filteredIndexes [3, 7, 9], page 1 shows question 7 and [ 2
        // / 3 ].
        int count = activity.classificationMode == 1 ? activity.questionCount : activity.filteredIndexes.size();

        ((TextView) rootView.findViewById(R.id.sub_mark)).setText("[ " + (position + 1) + " / " + count + " ]");
        ((TextView) rootView.findViewById(R.id.sub_from)).setText(activity.questions.getExamLabel(questionIndex));
        ((TextView) rootView.findViewById(R.id.sub_question)).setText(activity.questions.getQuestionText(questionIndex));
        answerInput = rootView.findViewById(R.id.sub_edit);
        resultView = rootView.findViewById(R.id.sub_result);
        resultView.setVisibility(View.GONE);
        rootView.findViewById(R.id.sub_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed here and the stored answer in checkAnswer, so leading or
                // trailing spaces on either side never turn a right answer wrong.
                checkAnswer(answerInput.getText().toString().trim());
            }
        });
        return rootView;
    }
}
