/*
 * Shows a swipeable true/false quiz whose questions come from loader for the group and child given
 * in the fragment arguments. Each swipe goes through touchCallback to OxAdapter.select. select
 * moves that row's state from 0 to 1, which shows a right-or-wrong card, and after a short delay
 * to 2, which shows the question greyed out with its highlighted example. The states and picks
 * lists are indexed by adapter position alongside questions, so all three must have the same
 * length.
 */
package app.edu.lesson;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.KoreanHistoryData;
import app.text2.SpanHelper;

import com.drabevel.user.randomgongmuwon.BrainMaster.Act_Brain_Master;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

public class OxFragment extends Fragment {
    /**
     * The same list object is handed to OxAdapter, so writes in select and reads in bindItem share
     * one state per row.
     */
    private ArrayList states = new ArrayList(); // 퀴즈 상태 리스트(0: 미선택, 1: 결과 표시, 2: 확인 완료)
    /**
     * Holds 0 until a row is swiped, then the ItemTouchHelper.LEFT or RIGHT direction; the adapter
     * reads this fragment field directly.
     */
    private ArrayList picks = new ArrayList(); // 스와이프한 방향 목록
    private Act_Brain_Master activity;
    /**
     * Each row is read as [0] question text, [1] "1" when a right swipe is the correct answer, [2]
     * example sentence or empty, and [3] terms that helper.splitByHash splits for highlighting.
     */
    private String[][] questions; // ox퀴즈 데이터
    private RecyclerView recycler;
    private SpanHelper helper; // 삽입할 Span 텍스트 도우미
    /**
     * Read from the arguments in onCreateView and passed to loader.load.
     */
    int group, child;
    private KoreanHistoryData loader = new KoreanHistoryData();

    // RecyclerView用 스와이프 기능
    ItemTouchHelper.SimpleCallback touchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
        // Drag directions are 0, so rows can only be swiped left or right, never reordered; no
        // state disables the swipe, so swiping a finished row again repeats the cycle.
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            int position = viewHolder.getAdapterPosition();
            ((OxAdapter) recycler.getAdapter()).select(position, direction);
        }
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }
        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Only regularLayout is translated by dX, so the holder's other views stay in place
            // while the question slides.
            getDefaultUIUtil().onDraw(c, recyclerView, ((OxAdapter.OxHolder) viewHolder).regularLayout, dX, dY, actionState, isCurrentlyActive);
        }
        // 스와이프 시작 및 종료 설정
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (viewHolder != null) {
                // viewHolder is null when the swipe ends, so the call is skipped then.
                getDefaultUIUtil().onSelected(((OxAdapter.OxHolder) viewHolder).regularLayout);
            }
        }
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Resets regularLayout's translation so a recycled holder is not left shifted.
            getDefaultUIUtil().clearView(((OxAdapter.OxHolder) viewHolder).regularLayout);
        }
    };


    public OxFragment() {
        // Required empty public constructor
    }

    /**
     * Storing group and child in the arguments lets onCreateView read them back, with 0 when a key
     * is absent.
     */
    public static OxFragment newInstance(int group, int child) {
        OxFragment fragment = new OxFragment();
        Bundle args = new Bundle();
        args.putInt("group", group);
        args.putInt("child", child);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Act_Brain_Master or this cast throws; onCreateView needs it for
        // settingsStore.
        activity = (Act_Brain_Master) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.edu_new_frag_ox, container, false);

        group = getArguments().getInt("group", 0);
        child = getArguments().getInt("child", 0);

        // roading data
        loader.load(group, child);
        questions = loader.getQuestions();

        helper = new SpanHelper();
        // Base text size, default 18; rows use it for the question, 2 less for the example and 2
        // more for the result, e.g. 18 gives 16 and 20.
        int textSize = activity.settingsStore.getInt("setting_letter_size_master", 18);

        // 상태 및 선택 관련 목록 초기화
        for (int i=0; i<questions.length ; i++) {
            states.add(0);
            picks.add(0);
        }

        recycler = v.findViewById(R.id.edu_new_ox_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(new OxAdapter(questions, states, textSize));

        // 스와이프 동작 시작
        new ItemTouchHelper(touchCallback).attachToRecyclerView(recycler);
        return v;
    }


    /**
     * Inner class, so it can read the fragment's picks, helper and resources.
     */
    class OxAdapter extends RecyclerView.Adapter<OxAdapter.OxHolder> {
        private String[][] questions;
        private ArrayList states;
        private int textSize;
        public OxAdapter(String[][] questions, ArrayList states, int textSize) {
            this.questions = questions;
            this.states = states;
            this.textSize = textSize;
        }

        // 선택 시 처리
        public void select(int position, int direction) {
            // 상태 및 선택 값 저장
            states.set(position, 1); //스와이프 레이아웃 보여주기
            // bindItem compares this direction with ItemTouchHelper.RIGHT to choose the result
            // card.
            picks.set(position, direction); //선택한 값 저장하기

            // Rebinding the row with state 1 hides regularLayout and shows the result card.
            notifyItemChanged(position); // Recycler랑 맵핑

            // 선택하고 난 후 시간차 띄우고 일반 레이아웃 보여주기
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 850 ms the row moves to state 2, and rebinding shows the greyed
                    // question with its example.
                    states.set(position, 2);
                    notifyItemChanged(position);
                }
            }, 850);
        }

        /**
         * regularLayout is the part moved by swipes; swipeLayout shows the result in state 1.
         */
        class OxHolder extends RecyclerView.ViewHolder {
            public TextView questionView, exampleView, confirmView;
            public LinearLayout regularLayout, swipeLayout;

            public OxHolder(View itemView) {
                super(itemView);
                questionView = itemView.findViewById(R.id.edu_new_item_ox_question);// 텍스트 / 예문
                exampleView = itemView.findViewById(R.id.edu_new_item_ox_ex);
                confirmView = itemView.findViewById(R.id.confirm);
                regularLayout = itemView.findViewById(R.id.regular);
                swipeLayout = itemView.findViewById(R.id.swipe);
            }
        }

        /**
         * Text sizes and both layouts' visibility are set on every bind because holders are
         * recycled between rows.
         */
        public void bindItem(OxHolder holder, int position) {
            holder.questionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            holder.exampleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize-2);
            holder.confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize+2);
            // Any state other than 0 or 1 falls to the final branch.
            int state = (int) states.get(position);
            String[] item = questions[position];

            if (state == 0) { // 스와이프 아직 안 했을 경우
                holder.swipeLayout.setVisibility(View.GONE);
                holder.regularLayout.setVisibility(View.VISIBLE);
                holder.questionView.setTextColor(Color.parseColor("#212121"));
                holder.questionView.setText(item[0]); // 질문 설정
                holder.exampleView.setVisibility(View.GONE);

            }else if (state == 1) { // 스와이프 한 상태
                holder.swipeLayout.setVisibility(View.VISIBLE);
                holder.regularLayout.setVisibility(View.GONE);

                // 결과 표시
                if (item[1].equals("1")) {
                    if ((int) picks.get(position) == ItemTouchHelper.RIGHT) {
                        holder.confirmView.setText("정답입니다!");
                        holder.swipeLayout.setBackground(getResources().getDrawable(R.drawable.selector_card_border_swipe));
                    } else {
                        holder.confirmView.setText("오답~");
                        holder.swipeLayout.setBackground(getResources().getDrawable(R.drawable.selector_card_border_wrong));
                    }
                } else {
                    if ((int) picks.get(position) == ItemTouchHelper.RIGHT) {
                        holder.confirmView.setText("오답~");
                        holder.swipeLayout.setBackground(getResources().getDrawable(R.drawable.selector_card_border_wrong));
                    } else {
                        holder.confirmView.setText("정답입니다!");
                        holder.swipeLayout.setBackground(getResources().getDrawable(R.drawable.selector_card_border_swipe));
                    }
                }

            }else { // 결과 확인 후 해설 표시

                holder.swipeLayout.setVisibility(View.GONE);
                holder.regularLayout.setVisibility(View.VISIBLE);
                // Clears the result border so the card carries no color after the result has been
                // shown.
                holder.swipeLayout.setBackground(getResources().getDrawable(R.drawable.selector_card_border_none));
                holder.questionView.setTextColor(Color.parseColor("#B1B1B1"));
                holder.questionView.setText(item[0]);

                // 예문 표시
                if (item[2].equals("")) {
                    holder.exampleView.setVisibility(View.GONE);
                } else {
                    holder.exampleView.setVisibility(View.VISIBLE);
                    ArrayList terms = helper.splitByHash(item[3]);  // 단어를 List 로 분리
                    SpannableString sp = new SpannableString(item[2]);
                    for (int i=0; i<terms.size() ; i++) {
                        // Each term is highlighted on the spannable copy of the example in the
                        // fixed highlight color.
                        helper.highlightBackground(item[2], (String) terms.get(i), sp, Color.parseColor("#FFFFFAAE"));
                    }
                    holder.exampleView.setText(sp);
                }
            }

        }

        @Override
        public OxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the fragment's context rather than the parent's.
            View v = LayoutInflater.from(OxFragment.this.getContext()).inflate(R.layout.edu_new_item_ox, parent, false);
            return new OxHolder(v);
        }

        @Override
        public int getItemCount() {
            // Equals the size of states and picks, since both were filled with one entry per
            // question.
            return questions.length;
        }

        @Override
        public void onBindViewHolder(OxHolder holder, int position) {
            bindItem(holder, position);
        }
    }
}
