/*
 * Shows how the user's subjective-quiz answers stand for each topic as a stacked bar of correct,
 * wrong and unsolved counts, and opens the quiz screen for a chosen topic. onCreateView finds the
 * views, puts the screen in list mode, fills items from a database cursor through refreshItems and
 * binds ItemAdapter to that same list, and onResume reloads it in place. The spinner opens a
 * topic's questions, a list row opens only that topic's wrong answers, and the "?"/"!" button
 * switches between the list and a colour legend. A long press on that button offers to reset the
 * stored answers.
 */
package app.era;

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

import androidx.fragment.app.Fragment;

import app.era.quiz.EraStats;
import app.feed.FeedDatabase;
import app.text2.SpanHelper;

import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.drabevel.user.randomgongmuwon.R;
import com.drabevel.user.randomgongmuwon.Subjectivie.Act_Sub;

import java.util.ArrayList;

import quiz.QuizBank;

public class EraQuizFragment extends Fragment {
    /**
     * Index 0 is the spinner's prompt, not a topic. Topic k sits at index k+1 here and in the
     * spinner, and its answers are in cursor column k+1.
     */
    public String[] topicNames = {"주제를 선택하세요", "왕의 업적", "제도", "인물", "책과 저자", "문화",
            "근현대 연도", "숫자", "항쟁과 전쟁", "지역"};

    /**
     * Scratch tallies that refreshItems resets before counting each topic.
     */
    private int correctCount, wrongCount, unsolvedCount;
    private Act_Main activity;
    private int selectedTopic;
    private EraStats currentStat;
    private Cursor cursor;
    private ViewGroup rootView;
    private Button resetButton;
    private LinearLayout startLinear;
    private TextView explanationView;
    private ListView listView;
    private ItemAdapter itemAdapter;
    /**
     * Holds one EraStats per topic, in topicNames order without the prompt. The adapter gets this
     * same instance, so refreshItems can clear and refill it and notifyDataSetChanged then redraws
     * the rows.
     */
    private ArrayList items;
    private Spinner topicSpinner;
    private QuizBank questionBank = new QuizBank();
    private SpanHelper spanStyler = new SpanHelper();

    public EraQuizFragment() {
        items = new ArrayList();
    }
    /**
     * Treats each cursor row as one question position and each column after the first as one
     * topic's answer state. If the table is empty, it is seeded and queried again before counting.
     */
    private void refreshItems() {
        items.clear();
        // Kept in a field because the long-click listener checks this cursor's row count.
        cursor = FeedDatabase.requireInstance().getSubjective();
        if (cursor.getCount() < 1) {
            cursor.close();
            FeedDatabase.requireInstance().initSubjectiveRows();
            cursor = FeedDatabase.requireInstance().getSubjective();
        }
        int topicIndex = 0;
        for (int i = 0; i < topicNames.length - 1; i++) {
            String topicName = topicNames[i + 1];
            correctCount = 0;
            wrongCount = 0;
            unsolvedCount = 0;

            // topicIndex moves in step with i, so topic i reads exactly as many rows as its
            // question set has. For example, a set of 30 questions tallies rows 0 to 29 of column
            // i+1.
            int questionsInTopic = questionBank.allQuestionSets[topicIndex].length;
            for (int j = 0; j < questionsInTopic; j++) {
                // The cursor must hold at least as many rows as the largest question set. A stored
                // value other than 0, 1 or 2 is counted in none of the three tallies.
                cursor.moveToPosition(j);
                // column value: 2 = correct, 1 = wrong, 0 = unsolved
                if (cursor.getInt(i + 1) == 2) correctCount++;
                if (cursor.getInt(i + 1) == 1) wrongCount++;
                if (cursor.getInt(i + 1) == 0) unsolvedCount++;
            }
            currentStat = new EraStats(topicName, correctCount, wrongCount, unsolvedCount);
            topicIndex++;
            items.add(currentStat);
        }
        cursor.close();
    }
    /**
     * Builds the legend that explains each bar colour and the button gestures. Each phrase is
     * coloured to match the bar or button it describes, and "그래프 클릭" is underlined.
     */
    private SpannableString buildLegendText() {
        String template = "초록색바: 맞힌 문제\n주황색바: 틀린 문제\n회색바: 풀지 않은 문제\n그래프 클릭: 틀린 문제로 이동\n\n?버튼 롱클릭: 리셋 선택창\n!버튼 클릭: 돌아가기";

        SpannableString annotated = new SpannableString(template);
        spanStyler.highlightForeground(template, "초록색바", annotated, Color.parseColor("#FF139F6C"));
        spanStyler.highlightForeground(template, "주황색바", annotated, Color.parseColor("#FFEC694C"));
        spanStyler.highlightForeground(template, "회색바", annotated, Color.parseColor("#FF8B8A8A"));
        spanStyler.highlightForeground(template, "?버튼", annotated, Color.parseColor("#788C3C2B"));
        spanStyler.highlightForeground(template, "!버튼", annotated, Color.parseColor("#788C3C2B"));
        spanStyler.highlightForeground(template, "리셋", annotated, Color.parseColor("#303F9F"));
        spanStyler.underlineText(template, "그래프 클릭", annotated);
        return annotated;
    }

    /**
     * Resets the toggle, because the click listener reads the button text "?" as the list-showing
     * state. The legend text is rebuilt here but stays hidden until the button is tapped.
     */
    private void showListMode() {
        resetButton.setText("?");
        explanationView.setText(buildLegendText());
        explanationView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * The list passes mode 2 and the spinner passes mode 1. Act_Sub reads the topic and the mode
     * from the "sub_number" and "classification" extras.
     */
    private void startSubjectActivity(int topicIndex, int mode) {
        Intent intent = new Intent(activity, Act_Sub.class);
        intent.putExtra("sub_number", topicIndex);
        intent.putExtra("classification", mode);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_leftin, R.anim.anim_leftout);
    }

    private void findViews() {
        resetButton = (Button) this.rootView.findViewById(R.id.reset_quiz);
        explanationView = (TextView) this.rootView.findViewById(R.id.explanation_Era);
        listView = (ListView) this.rootView.findViewById(R.id.listView_Era);
        topicSpinner = (Spinner) this.rootView.findViewById(R.id.spinner_era1);
        startLinear = (LinearLayout) this.rootView.findViewById(R.id.startLinear);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity. Dialog and toast code
        // then has no context until the next onAttach.
        activity = null;
    }
    @Override
    public void onResume() {
        super.onResume();

        try {
            // Runs after onCreateView, so itemAdapter already exists by the time it is notified.
            // Any failure during the reload is only printed.
            showListMode();
            refreshItems();
            itemAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showResetDialog() {
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        dialogBuilder.setTitle("데이터 리셋");
        dialogBuilder.setMessage("주관식의 데이터를 초기화시키겠습니까?");
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
        dialogBuilder.setPositiveButton("예", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // After the table is recreated, onResume reloads the list; the next refreshItems finds
                // it empty and seeds it again.
                FeedDatabase.requireInstance().recreateSubjectiveTable();
                Toast.makeText(activity, "데이터가 초기화되었습니다.", Toast.LENGTH_LONG).show();

                onResume();
            }
        });
        dialogBuilder.setNegativeButton("아니요", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialogBuilder.create().show();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be Act_Main, or this cast throws.
        activity = (Act_Main) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.each_frag_select, container, false);
        findViews();
        showListMode();
        refreshItems();
        // The adapter receives the same list instance that refreshItems refills.
        itemAdapter = new ItemAdapter(activity, items);
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row position equals the topic index because items are added in topic order.
                // A topic with no wrong answers gets a toast instead of opening a screen.
                if (((EraStats) items.get(position)).wrong == 0) {
                    Toast.makeText(activity, "틀린 문제가 없습니다.", Toast.LENGTH_SHORT).show();
                } else {
                    startSubjectActivity(position, 2);
                }

            }
        });
        ArrayAdapter topicAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, topicNames);
        topicAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        topicSpinner.setAdapter(topicAdapter);
        topicSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
                selectedTopic = adapterView.getSelectedItemPosition();
                // Position 0 is the prompt and does nothing. Position 6, "근현대 연도", only shows a
                // toast.
                if (selectedTopic != 0) {
                    if (selectedTopic == 6) {
                        Toast.makeText(activity, "연표 메뉴를 이용해주시기 바랍니다.", Toast.LENGTH_LONG).show();
                    } else {
                        // Maps the spinner position to a topic index. For example, "제도" at
                        // position 2 opens topic 1. Setting the spinner back to 0 lets the same
                        // topic be picked again, and that re-selection fires this listener with 0,
                        // which is ignored.
                        startSubjectActivity(selectedTopic - 1, 1);
                        topicSpinner.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // 아무것도 선택되지 않았을 때 호출되는 메서드
            }
        });
        // Makes the start area blink: it fades in over 500 ms after a 200 ms delay, then reverses
        // and repeats forever.
        AlphaAnimation blinkAnimation = new AlphaAnimation(0.0f, 1.0f);
        blinkAnimation.setDuration(500);
        blinkAnimation.setStartOffset(200);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        startLinear.startAnimation(blinkAnimation);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own text is the toggle state. INVISIBLE keeps the list's layout
                // space while the legend is shown, and GONE removes the legend when going back.
                if (resetButton.getText().equals("?")) {
                    explanationView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                    resetButton.setText("!");

                } else {
                    explanationView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    resetButton.setText("?");

                }
            }
        });
        resetButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Reads the row count of the cursor kept by the last refreshItems. The reset
                // dialog opens only when rows exist, and returning true stops the long press from
                // also counting as a click.
                if (cursor.getCount() < 1) {
                    Toast.makeText(activity, "데이터가 초기화 상태입니다.", Toast.LENGTH_LONG).show();
                } else {
                    showResetDialog();
                }
                return true;
            }
        });

        return rootView;
    }

    /**
     * getView stores the current row's holder in a shared field, and setBarWeights reads that
     * field. So setBarWeights is only valid right after getView has assigned the holder for the
     * row being bound.
     */
    class ItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ItemViewHolder holder;
        private ArrayList items;

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int index) {
            return this.items.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        public ItemAdapter(Context context, ArrayList list) {
            this.inflater = LayoutInflater.from(context);
            this.items = list;
        }

        /**
         * The three bars share their parent's space in proportion to their weights. For example, 5
         * correct, 3 wrong and 2 unsolved split it 5:3:2. A correct or wrong count of zero hides
         * that bar so it takes no space, but the unsolved bar is never hidden, only reweighted.
         */
        private void setBarWeights(int correctWeight, int wrongWeight, int unsolvedWeight) {
            LinearLayout.LayoutParams correctParams = (LinearLayout.LayoutParams) holder.correctBar.getLayoutParams();
            correctParams.weight = correctWeight;
            holder.correctBar.setLayoutParams(correctParams);
            if (correctWeight == 0) {
                holder.correctBar.setVisibility(View.GONE);
            } else {
                holder.correctBar.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams wrongParams = (LinearLayout.LayoutParams) holder.wrongBar.getLayoutParams();
            wrongParams.weight = wrongWeight;
            holder.wrongBar.setLayoutParams(wrongParams);
            if (wrongWeight == 0) {
                holder.wrongBar.setVisibility(View.GONE);
            } else {
                holder.wrongBar.setVisibility(View.VISIBLE);
            }
            LinearLayout.LayoutParams unsolvedParams = (LinearLayout.LayoutParams) holder.unsolvedBar.getLayoutParams();
            unsolvedParams.weight = unsolvedWeight;
            holder.unsolvedBar.setLayoutParams(unsolvedParams);
        }
        @Override
        public View getView(int itemIndex, View itemView, ViewGroup parent) {
            // A recycled row keeps its holder in the view tag, which avoids repeating the
            // findViewById lookups.
            if (itemView == null) {
                holder = new ItemViewHolder();
                itemView = inflater.inflate(R.layout.each_item_list, null);
                holder.categoryText = (TextView) itemView.findViewById(R.id.category_item);
                holder.correctBar = (ProgressBar) itemView.findViewById(R.id.eraItem_proCorrect);
                holder.wrongBar = (ProgressBar) itemView.findViewById(R.id.eraItem_proWrong);
                holder.unsolvedBar = (ProgressBar) itemView.findViewById(R.id.eraItem_proNull);
                holder.barLine = (LinearLayout) itemView.findViewById(R.id.eraItem_line);
                itemView.setTag(holder);
            } else {
                holder = (ItemViewHolder) itemView.getTag();
            }
            // Reads the fragment's list rather than this adapter's field. Both point to the same
            // instance.
            holder.categoryText.setText(((EraStats) EraQuizFragment.this.items.get(itemIndex)).label);
            setBarWeights(((EraStats) EraQuizFragment.this.items.get(itemIndex)).correct,
                    ((EraStats) EraQuizFragment.this.items.get(itemIndex)).wrong,
                    ((EraStats) EraQuizFragment.this.items.get(itemIndex)).unsolved);
            // Stretches the bar row horizontally from 10% to full width each time a row is bound,
            // so the bars replay their growth when rows are recycled or refreshed.
            Animation scaleAnimation = new ScaleAnimation(0.1f, 1f, 1f, 1f);
            scaleAnimation.setDuration(500);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            holder.barLine.startAnimation(scaleAnimation);
            return itemView;
        }
    }

    /**
     * Caches one row's views so that a recycled row skips the lookups.
     */
    class ItemViewHolder {
        TextView categoryText;
        ProgressBar correctBar;
        ProgressBar wrongBar;
        ProgressBar unsolvedBar;
        LinearLayout barLine;
    }
}
