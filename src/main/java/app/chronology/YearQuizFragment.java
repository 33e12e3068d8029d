/*
 * Shows one ordering question: four items from a row of the host activity's event table appear in
 * a list that the user reorders by dragging. The score button then checks the order and reveals
 * each item's explanation. The items and their explanations sit in two parallel lists that the
 * adapter shares with the score listener, and swapItems changes both at once so they stay paired.
 * The answered flag is set by scoring and cleared by hideAnswers, and every bind reads it. The
 * fragment must be built with newInstance and attached to an Act_Year_Question before its view is
 * created, since onCreateView reads both.
 */
package app.chronology;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text2.ArrayUtils;

import com.drabevel.user.randomgongmuwon.R;
import com.drabevel.user.randomgongmuwon.Year.Act_Year_Question;

import java.util.ArrayList;
import java.util.Collections;

public class YearQuizFragment extends Fragment {
    /**
     * Row of the event table for this question: columns 1 to 4 hold the items in their correct
     * order and columns 5 to 8 hold the explanation for each item; column 0 is not read here.
     */
    String [] questionData;
    int selectedNumber;
    int position;
    /**
     * Set by the score button and cleared by hideAnswers; bindItem reads it to decide whether
     * explanations show, so each change is followed by notifyDataSetChanged.
     */
    boolean answered = false;
    public RecyclerView recyclerView;
    ItemTouchHelper itemTouchHelper;
    private Act_Year_Question activity;
    private ProgressBar progressBar;
    private TextView markText;
    private Button scoreButton;
    private ViewGroup rootView;

    /**
     * The arguments bundle is the only way selectedNumber and position reach onCreateView, which
     * reads them back with a default of 0 when absent.
     */
    public static YearQuizFragment newInstance(int selectedNumber, int position) {
        YearQuizFragment fragment = new YearQuizFragment();

        Bundle args = new Bundle();
        args.putInt("selected_number", selectedNumber);
        args.putInt("position", position);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds a plain-text send intent whose subject names the question's first item, so it must
     * only be called after onCreateView has filled questionData.
     */
    public void sendErrorReport() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String[] address = {"reports@mail.example"};

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, address);
        intent.putExtra(Intent.EXTRA_SUBJECT, "오류 문항: " + questionData[1] + " 등등");
        intent.putExtra(Intent.EXTRA_TEXT, "★오류 사항을 하단의 [    ] 안에 표시해주세요.★\n\n1. 오탈자: 문제, 제시문, 보기, 선택지, 해설 등\n2. 표시 오류: 정답이 잘못 표시됨\n3. 표시 오류: 해설의 위치가 잘못됨\n4. 표시 오류: 밑줄이 없거나 다른 곳에 있음\n5. 기타 오류 & 개발자에게 건의사항 등은 아래에 기술해주세요. 다음 업데이트에 반영하도록 노력하겠습니다^^\n\n [                   ]");

        activity.startActivity(intent);
    }

    /**
     * Allows vertical drags and no swipe directions; with long-press dragging disabled, a drag
     * starts only through startDrag in bindItem's touch listener.
     */
    ItemTouchHelper.SimpleCallback touchCallback = new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override

        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

            // Adapter positions of the dragged row and of the row it passes over; swapItems swaps
            // both lists so each item keeps its explanation.
            final int fromPos = viewHolder.getAdapterPosition();

            final int toPos = target.getAdapterPosition();

            ((AnswerAdapter) recyclerView.getAdapter()).swapItems(fromPos, toPos);

            return true; // true if moved, false otherwise
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    };

    /**
     * Rebinds every row with answered false, which hides all explanations again without changing
     * the current order.
     */
    public void hideAnswers() {
        answered = false;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached because onCreateView and sendErrorReport read the host's event table, settings
        // and question count; the cast fails if any other activity hosts the fragment.
        activity = (Act_Year_Question) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.year_frag_multiple, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.year_frag_multiple_recycle);
        progressBar = rootView.findViewById(R.id.year_frag_multiple_progressBar);
        markText = rootView.findViewById(R.id.year_frag_multiple_mark);
        scoreButton = rootView.findViewById(R.id.year_frag_multiple_score);

        answered = false;
        selectedNumber = getArguments().getInt("selected_number", 0);
        position = getArguments().getInt("position", 0);

        TextView tipText = rootView.findViewById(R.id.frag_year_tip);
        // The tip appears only on the first question.
        if (position == 0) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(activity.getString(R.string.year_tip));
        } else {
            tipText.setVisibility(View.GONE);
        }

        questionData = activity.questionData.eventTable[selectedNumber][position];

        // Column indexes 1 to 4 in the order used for display; the same index plus 4 picks each
        // item's explanation, so for seq {3,1,4,2} row 0 shows column 3 with explanation column 7.
        int[] seq = ArrayUtils.shuffle(new int[]{1, 2, 3, 4});

        // The score listener captures these lists and the adapter holds them too, so reordering
        // done through swapItems is exactly what the check below compares.
        final ArrayList questions = new ArrayList();
        questions.add(questionData[seq[0]]);
        questions.add(questionData[seq[1]]);
        questions.add(questionData[seq[2]]);
        questions.add(questionData[seq[3]]);
        final ArrayList answers = new ArrayList();
        answers.add(questionData[seq[0] + 4]);
        answers.add(questionData[seq[1] + 4]);
        answers.add(questionData[seq[2] + 4]);
        answers.add(questionData[seq[3] + 4]);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Text sizes come from settings in dip, defaulting to 18 for items and 15 for
        // explanations.
        recyclerView.setAdapter(new AnswerAdapter(questions, answers, activity.settingsStore.getInt("setting_letter_size_of_question", 18), activity.settingsStore.getInt("setting_letter_size_of_exp", 15)));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // The max is questionCount - 1 so the last position fills the bar; with 10 questions,
        // position 9 gives full progress and the label [ 10 / 10 ].
        progressBar.setMax(activity.questionCount - 1);
        progressBar.setProgress(position);
        markText.setText("[ " + (position + 1) + " / " + activity.questionCount + " ]");
        scoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Correct only when the displayed order matches table columns 1 to 4 exactly; in
                // both branches answered becomes true, so every row then shows its explanation.
                if (questions.get(0).equals(questionData[1]) && questions.get(1).equals(questionData[2]) &&
                        questions.get(2).equals(questionData[3]) && questions.get(3).equals(questionData[4])) {
                    Toast.makeText(activity, "정답입니다!", Toast.LENGTH_LONG).show();
                    answered = true;
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    Toast.makeText(activity, "틀렸습니다!", Toast.LENGTH_LONG).show();
                    answered = true;
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });

        return rootView;
    }

    /**
     * Binds the two parallel lists row by row; questions and answers must have the same length and
     * stay aligned index for index.
     */
    class AnswerAdapter extends RecyclerView.Adapter {
        @Override
        public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(YearQuizFragment.this.getContext()).inflate(R.layout.year_item_touch, parent, false);
            AnswerViewHolder vh = new AnswerViewHolder(v);
            return vh;
        }

        @Override
        public int getItemCount() {
            return questions.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((AnswerViewHolder) holder, position);
        }

        class AnswerViewHolder extends RecyclerView.ViewHolder {
            TextView questionText;
            TextView explanationText;

            public AnswerViewHolder(View v) {
                super(v);

                questionText = v.findViewById(R.id.year_item_touch_text);
                explanationText = v.findViewById(R.id.year_item_touch_ex);
            }
        }

        ArrayList questions;
        ArrayList answers;
        /**
         * Text sizes in dip for the item line and the explanation line.
         */
        int questionSize;
        int answerSize;

        public AnswerAdapter(ArrayList questions, ArrayList answers, int questionSize, int answerSize) {
            this.questions = questions;
            this.answers = answers;
            this.questionSize = questionSize;
            this.answerSize = answerSize;
        }

        public void bindItem(final AnswerViewHolder holder, final int position) {
            holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, questionSize); //글자 크기 조절
            holder.explanationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, answerSize);

            // Visibility is set in both branches because recycled views may still carry the state
            // from a bind made while answered was true.
            if (!answered) {
                holder.explanationText.setVisibility(View.GONE);
            } else {
                holder.explanationText.setVisibility(View.VISIBLE);
                holder.explanationText.setText((CharSequence) answers.get(position));
            }
            holder.questionText.setText((CharSequence) questions.get(position));
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Both press and release call startDrag on the holder; returning false leaves the
                    // event unconsumed.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        itemTouchHelper.startDrag(holder);
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(holder);
                    }
                    return false;
                }
            });
        }

        /**
         * Called from onMove while a drag is in progress; notifyItemMoved moves the existing row
         * views instead of rebinding them.
         */
        public void swapItems(int from, int to) {
            Collections.swap(questions, from, to);
            Collections.swap(answers, from, to);

            notifyItemMoved(from, to);
        }

    }
}
