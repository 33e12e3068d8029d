/*
 * Shows one row per historical era with bars for how many of its questions were answered
 * correctly, answered wrongly or left unsolved, and opens the era quiz activity from those rows or
 * from a spinner. loadSummaries reads the era table through FeedDatabase and rebuilds the shared
 * summaries list that EraListAdapter draws. It runs when the view is created and again in every
 * onResume, so results recorded in the quiz activity appear when the user returns. The "?" button
 * switches between the list and a colored help text, and a long press on it offers to reset the
 * stored results.
 */
package app.era.quiz;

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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.feed.FeedDatabase;
import app.text2.SpanHelper;
import com.drabevel.user.randomgongmuwon.Each.Act_Era;
import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.drabevel.user.randomgongmuwon.R;
import quiz.EraQuestionStore;

import java.util.ArrayList;

/**
 * This fragment show list.
 */
public class EraSelectFragment extends Fragment {
    private ViewGroup rootView;
    private Act_Main mainActivity;
    private EraListAdapter listAdapter;
    private TextView explanationView;
    private Spinner eraSpinner;
    private Button resetButton;
    /**
     * Scratch counters for loadSummaries, set back to zero for each era before counting.
     */
    private int wrongCount;
    private int correctCount;
    private int nullCount;
    private ListView eraListView;
    private LinearLayout startLayout;
    private EraStats summary;
    private int spinnerPosition;
    /**
     * Shared by loadSummaries and the long-click handler, and each of them closes it when done.
     */
    private Cursor cursor;
    private EraQuestionStore quizData = new EraQuestionStore();
    private SpanHelper highlighter = new SpanHelper();
    /**
     * Holds EraStats entries in era order, and the adapter reads this same list, so clearing and
     * refilling it followed by notifyDataSetChanged refreshes the rows.
     */
    private ArrayList summaries = new ArrayList();
    /**
     * Index 0 is a prompt and indexes 1 to 8 are eras, so an era index is the spinner position
     * minus one.
     */
    public String[] spinnerItems = {"시대를 선택하세요", "선사 ~ 초기국가", "고대", "고려", "조선 전기", "조선 후기", "개항 ~ 국권피탈", "일제강점기", "현대"};

    /**
     * The result for question j of era i is the value in row j, column i + 1, where 2 counts as
     * correct, 1 as wrong and 0 as unsolved. For example, an era with 10 questions whose column
     * holds four 2s, one 1 and five 0s yields EraStats(label, 4, 1, 5).
     */
    private void loadSummaries() {
        cursor = FeedDatabase.requireInstance().getEra();
        summaries.clear();
        // With no rows yet, default rows are inserted and the query is run again, since the first
        // cursor still holds the empty result.
        if (cursor.getCount() < 1) {
            FeedDatabase.requireInstance().initEraRows();
            cursor.close();
            cursor = FeedDatabase.requireInstance().getEra();
        }
        for (int i = 0; i < 8; i++) {
            // The offset of one skips the prompt at spinnerItems[0].
            String label = spinnerItems[i + 1];
            correctCount = wrongCount = nullCount = 0;
            // The number of rows read for era i is the length of that era's question group.
            for (int j = 0; j < quizData.groupedLists[i].length; j++) {
                cursor.moveToPosition(j);
                // A value other than 0, 1 or 2 is not counted in any of the three totals.
                if (cursor.getInt(i + 1) == 2) {
                    correctCount++;
                }
                if (cursor.getInt(i + 1) == 1) {
                    wrongCount++;
                }
                if (cursor.getInt(i + 1) == 0) {
                    nullCount++;
                }
            }
            summary = new EraStats(label, correctCount, wrongCount, nullCount);
            // Entries are added in era order, so a list position can be passed directly as the era
            // index.
            summaries.add(summary);
        }
        cursor.close();
    }

    private SpannableString buildHelpText() {
        // Each call below colors one keyword of the same text inside the span, using the colors of
        // the bars it describes, and the final call underlines the click hint.
        SpannableString spannableString = new SpannableString("초록색바: 맞힌 문제\n주황색바: 틀린 문제\n회색바: 풀지 않은 문제\n그래프 클릭: 틀린 문제로 이동\n\n?버튼 롱클릭: 리셋 선택창\n!버튼 클릭: 돌아가기");
        highlighter.highlightForeground("초록색바: 맞힌 문제\n주황색바: 틀린 문제\n회색바: 풀지 않은 문제\n그래프 클릭: 틀린 문제로 이동\n\n?버튼 롱클릭: 리셋 선택창\n!버튼 클릭: 돌아가기", "초록색바", spannableString, Color.parseColor("#FF139F6C"));
        highlighter.highlightForeground("초록색바: 맞힌 문제\n주황색바: 틀린 문제\n회색바: 풀지 않은 문제\n그래프 클릭: 틀린 문제로 이동\n\n?버튼 롱클릭: 리셋 선택창\n!버튼 클릭: 돌아가기", "주황색바", spannableString, Color.parseColor("#FFEC694C"));
        highlighter.highlightForeground("초록색바: 맞힌 문제\n주황색바: 틀린 문제\n회색바: 풀지 않은 문제\n그래프 클릭: 틀린 문제로 이동\n\n?버튼 롱클릭: 리셋 선택창\n!버튼 클릭: 돌아가기", "회색바", spannableString, Color.parseColor("#FF8B8A8A"));
        highlighter.highlightForeground("초록색바: 맞힌 문제\n주황색바: 틀린 문제\n회색바: 풀지 않은 문제\n그래프 클릭: 틀린 문제로 이동\n\n?버튼 롱클릭: 리셋 선택창\n!버튼 클릭: 돌아가기", "?버튼", spannableString, Color.parseColor("#788C3C2B"));
        highlighter.highlightForeground("초록색바: 맞힌 문제\n주황색바: 틀린 문제\n회색바: 풀지 않은 문제\n그래프 클릭: 틀린 문제로 이동\n\n?버튼 롱클릭: 리셋 선택창\n!버튼 클릭: 돌아가기", "!버튼", spannableString, Color.parseColor("#788C3C2B"));
        highlighter.highlightForeground("초록색바: 맞힌 문제\n주황색바: 틀린 문제\n회색바: 풀지 않은 문제\n그래프 클릭: 틀린 문제로 이동\n\n?버튼 롱클릭: 리셋 선택창\n!버튼 클릭: 돌아가기", "리셋", spannableString, Color.parseColor("#303F9F"));
        highlighter.underlineText("초록색바: 맞힌 문제\n주황색바: 틀린 문제\n회색바: 풀지 않은 문제\n그래프 클릭: 틀린 문제로 이동\n\n?버튼 롱클릭: 리셋 선택창\n!버튼 클릭: 돌아가기", "그래프 클릭", spannableString);

        return spannableString;
    }

    /**
     * Returns the view to its default state, with the help hidden, the list shown and the button
     * reading "?", which the click handler relies on when it tests the text.
     */
    private void resetView() {
        resetButton.setText("?");
        explanationView.setText(buildHelpText());
        explanationView.setVisibility(View.GONE);
        eraListView.setVisibility(View.VISIBLE);
    }

    /**
     * selectionSource is 1 when the era comes from the spinner and 2 when it comes from a list
     * row.
     */
    private void openEraQuiz(int selectedNumber, int selectionSource) {
        Intent intent = new Intent(mainActivity, Act_Era.class);
        intent.putExtra("selected_number", selectedNumber);
        intent.putExtra("classification", selectionSource);
        startActivity(intent);
    }

    private void bindViews() {
        resetButton = (Button) rootView.findViewById(R.id.reset_quiz);
        explanationView = (TextView) rootView.findViewById(R.id.explanation_Era);
        eraListView = (ListView) rootView.findViewById(R.id.listView_Era);
        eraSpinner = (Spinner) rootView.findViewById(R.id.spinner_era1);
        startLayout = (LinearLayout) rootView.findViewById(R.id.startLinear);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it is no longer attached to.
        mainActivity = null;
    }

    @Override
    public void onResume() {
        // The lifecycle runs onCreateView before this, so listAdapter already exists here; any
        // exception is printed instead of crashing the screen.
        super.onResume();
        try {
            resetView();
            loadSummaries();
            listAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * After "yes" the era table is recreated and onResume reloads the summaries, which finds the
     * table empty and inserts default rows again, so every bar returns to unsolved.
     */
    public void showResetDialog() {
        new AlertDialog.Builder(mainActivity)
                .setTitle("데이터 리셋")
                .setMessage("시대별 학습창의 데이터를 초기화시키겠습니까?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FeedDatabase.requireInstance().recreateEraTable();
                        Toast.makeText(mainActivity, "데이터가 초기화되었습니다.", Toast.LENGTH_LONG).show();
                        onResume();
                    }
                })
                .setNegativeButton("아니요", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be an Act_Main, or this cast throws.
        mainActivity = (Act_Main) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.each_frag_select, container, false);//액티비티에 붙이지 않고 인플레이트 해서 반환. 반환되서 붙임.fragment는 프래그먼트 컨테이너에 배치 할 뷰를 제공

        // Views must be bound before resetView uses them, and the summaries must be loaded before
        // the adapter is built so that the list starts with its eight rows.
        bindViews();
        resetView();
        loadSummaries();
        listAdapter = new EraListAdapter(mainActivity, summaries);
        eraListView.setAdapter(listAdapter);

        //각 항목 클릭들었을 때
        eraListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int i, long id) {
                EraStats summary = (EraStats) summaries.get(i);
                // A row opens wrong-question mode only when that era has at least one wrong
                // answer.
                if (summary.wrong == 0) {
                    Toast.makeText(mainActivity, "틀린 문제가 없습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                openEraQuiz(i, 2); // 2 = 틀린 문제 모드
            }
        });

        ArrayAdapter spinnerAdapter = new ArrayAdapter(mainActivity, android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        eraSpinner.setAdapter(spinnerAdapter);

        //시대를 선택하면 해당 시대 학습창으로 이동
        eraSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                // Position 0 is the prompt and is ignored, and setting the selection back to it
                // lets the same era be picked again later, because the resulting callback with
                // position 0 does nothing.
                spinnerPosition = parent.getSelectedItemPosition();
                if (spinnerPosition != 0) {
                    openEraQuiz(spinnerPosition - 1, 1); // 0번 항목은 안내 문구라서 -1
                    eraSpinner.setSelection(0);           // 스피너 index = 0으로 유지
                }
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        });

        //알파 애니 만들기
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        // Fades the start layout in over 500 ms after a 200 ms delay, then reverses endlessly so
        // it keeps pulsing.
        alphaAnim.setDuration(500);
        alphaAnim.setStartOffset(200);
        alphaAnim.setRepeatMode(Animation.REVERSE);
        alphaAnim.setRepeatCount(Animation.INFINITE);
        startLayout.startAnimation(alphaAnim);

        //Button Click Listener
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text holds the toggle state; INVISIBLE keeps the list's space in the
                // layout while the help is shown.
                if (resetButton.getText().equals("?")) {
                    explanationView.setVisibility(View.VISIBLE);
                    eraListView.setVisibility(View.INVISIBLE);
                    resetButton.setText("!");
                } else {
                    explanationView.setVisibility(View.GONE);
                    eraListView.setVisibility(View.VISIBLE);
                    resetButton.setText("?");
                }
            }
        });

        //Button Long Click Listener
        resetButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog is offered only when the table has rows, and the cursor is closed on
                // both paths.
                cursor = FeedDatabase.requireInstance().getEra();
                if (cursor.getCount() < 1) {
                    Toast.makeText(mainActivity, "데이터가 초기화 상태입니다.", Toast.LENGTH_LONG).show();
                } else {
                    showResetDialog();
                }
                cursor.close();
                // Returning true consumes the long press so the plain click toggle does not also
                // run.
                return true;
            }
        });

        return rootView;
    }

    //각 항목 설정
    class EraListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList items;
        /**
         * Set by getView for the row being bound, and applyProgress reads it, so it must be called
         * only after the holder is assigned.
         */
        private ViewHolder holder;

        public EraListAdapter(Context applicationContext, ArrayList items) {
            inflater = LayoutInflater.from(applicationContext);
            // Keeps the reference to the fragment's list rather than a copy, so refills of
            // summaries show up after notifyDataSetChanged.
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * The three bars share the row by layout weight. For example, 3 correct, 1 wrong and 6
         * unsolved split it 30/10/60.
         */
        private void applyProgress(int correct, int wrong, int unsolved) {
            //correct
            LinearLayout.LayoutParams corParams = (LinearLayout.LayoutParams) holder.correctBar.getLayoutParams();
            corParams.weight = correct;
            holder.correctBar.setLayoutParams(corParams);
            // A zero-weight bar is hidden with GONE so that it takes no room, while the unsolved
            // bar stays visible even at zero.
            if (correct == 0) holder.correctBar.setVisibility(View.GONE);
            else holder.correctBar.setVisibility(View.VISIBLE);

            //wrong
            LinearLayout.LayoutParams wrongParams = (LinearLayout.LayoutParams) holder.wrongBar.getLayoutParams();
            wrongParams.weight = wrong;
            holder.wrongBar.setLayoutParams(wrongParams);
            if (wrong == 0) holder.wrongBar.setVisibility(View.GONE);
            else holder.wrongBar.setVisibility(View.VISIBLE);

            //null
            LinearLayout.LayoutParams nulParams = (LinearLayout.LayoutParams) holder.nullBar.getLayoutParams();
            nulParams.weight = unsolved;
            holder.nullBar.setLayoutParams(nulParams);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A recycled row already carries its holder as its tag, so its views are looked up
            // only once, when the row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.each_item_list, null);

                holder.categoryText = (TextView) convertView.findViewById(R.id.category_item);
                holder.correctBar = (ProgressBar) convertView.findViewById(R.id.eraItem_proCorrect);
                holder.wrongBar = (ProgressBar) convertView.findViewById(R.id.eraItem_proWrong);
                holder.nullBar = (ProgressBar) convertView.findViewById(R.id.eraItem_proNull);
                holder.line = (LinearLayout) convertView.findViewById(R.id.eraItem_line);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.categoryText.setText(((EraStats) items.get(i)).label);//시대이름
            applyProgress(((EraStats) items.get(i)).correct, ((EraStats) items.get(i)).wrong, ((EraStats) items.get(i)).unsolved);//그래프 정오답비율

            //스케일애니 적용
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f, 1.0f, 1.0f, 1.0f);
            // The row line grows horizontally from 10% to full width over 500 ms each time a row
            // is bound, including on scrolling and refreshes.
            scaleAnimation.setDuration(500);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            holder.line.startAnimation(scaleAnimation);

            return convertView;
        }
    }

    /**
     * Caches the views of one inflated row so getView does not search the layout again.
     */
    class ViewHolder {
        TextView categoryText; //시대
        ProgressBar correctBar;
        ProgressBar wrongBar;  //그래프 틀린 비율
        ProgressBar nullBar;
        LinearLayout line;
    }
}
