/*
 * Shows the saved score records from FeedDatabase in a RecyclerView, with a spinner that opens
 * PreviousScreen for a chosen exam and a button that switches between a help text and the list or,
 * on long press, offers to wipe the score table. loadRecords refills the records list in place,
 * and the adapter holds that same list, so onResume only has to reload and call
 * notifyDataSetChanged. refreshEmptyState separately decides, from the row count, whether the list
 * or the empty message is visible. The reset button's own label, "?" or "!", is the state that
 * toggleView reads.
 */
package app.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.FeedDatabase;
import app.text2.SpanHelper;
import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.drabevel.user.randomgongmuwon.Previous.PreviousScreen;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

public class HistoryFragment extends Fragment {

    private ViewGroup rootView;
    private RecyclerView recyclerView;
    private ScoreAdapter adapter;
    private Act_Main activity;

    private CoreTextTable examData = new CoreTextTable();
    private SpanHelper spanFormatter = new SpanHelper();

    private String[] examNames = examData.examTitles;
    /**
     * Shared by loadRecords, refreshEmptyState and the long-click handler; each assigns a fresh
     * query result and closes it when done.
     */
    private Cursor cursor;
    /**
     * Passed by reference to ScoreAdapter, so it must be cleared and refilled rather than
     * replaced, or the adapter would keep showing the old list.
     */
    private ArrayList<ScoreRecord> records = new ArrayList<>();

    private TextView emptyText;


    private Button resetButton;
    private Spinner spinner;
    private LinearLayout startLayout;
    private ScoreRecord lastRecord;

    /**
     * Spinner position of the latest selection; 0 means no exam was picked.
     */
    private int selectedIndex;

    // 데이터 로딩 처리 구간
    private void loadRecords() {
        // Each call replaces the list's contents with the current rows in cursor order; the
        // adapter is not notified here, so once it exists callers must call notifyDataSetChanged.
        cursor=null;
        cursor = FeedDatabase.requireInstance()
                .getScore();
        records.clear(); // Clear the list to avoid duplicates

        // A fresh cursor sits before the first row, so moveToNext advances and also ends the loop
        // after the last row; an empty table adds nothing.
        while (cursor.moveToNext()) {
            lastRecord = new ScoreRecord(
                            cursor.getInt(cursor.getColumnIndex("_id")),
                            cursor.getString(cursor.getColumnIndex("text")),
                            cursor.getString(cursor.getColumnIndex("time")),
                            cursor.getInt(cursor.getColumnIndex("score")));
                            records.add(lastRecord); // Add record to the list
        }
        cursor.close();
    }


    /**
     *  이하 AndroidView 관련
     **/

    private SpannableString buildSummaryText() {
        // The spans below find their targets as substrings of this text, so changing it means
        // changing those three target strings too.
        String summaryText = "문제지, 풀이시간, 성적이 표시됩니다.\n\n?버튼 롱클릭: 리셋 선택창";
        SpannableString spannableString = new SpannableString(summaryText);

        spanFormatter.underlineText(summaryText, "문제지, 풀이시간, 성적이 표시됩니다.", spannableString);
        spanFormatter.highlightForeground(summaryText, "?버튼", spannableString, Color.parseColor("#788C3C2B"));
        spanFormatter.highlightForeground(summaryText, "리셋", spannableString, Color.parseColor("#303F9F"));
        return spannableString;
    }

    /**
     * Request code 1011 is the one onActivityResult checks; the transition override follows
     * startActivityForResult so it applies to that launch.
     */
    private void openPreviousScreen(int number) {
        Intent intent = new Intent(getActivity(), PreviousScreen.class);
        intent.putExtra("previous_number", number);
        startActivityForResult(intent, 1011);
        getActivity().overridePendingTransition(R.anim.anim_leftin,
                R.anim.anim_leftout);
    }
    /**
     * With "?" the list or the empty message is showing, so the help text replaces it and the
     * label becomes "!"; with "!" the call falls to refreshEmptyState, which restores the normal
     * view and sets "?" again.
     */
    private void toggleView() {
        if (resetButton.getText().equals("?")) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);

            emptyText.setText(buildSummaryText());
            emptyText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            // Left padding suits the left-aligned help text; refreshEmptyState sets it back to 0
            // for the centered message.
            emptyText.setPadding(20, 0, 0, 0);

            resetButton.setText("!");
        } else {
            refreshEmptyState();
        }
    }

    /**
     * Only counts rows and does not reload records: with zero rows the empty message replaces the
     * list, otherwise the list is shown. Both branches set the label to "?", which ends help mode.
     */
    private void refreshEmptyState() {
        cursor=FeedDatabase.requireInstance().getScore();
        if (cursor.getCount() < 1) {
            cursor.close();

            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);

            emptyText.setText("저장된 성적표가 없습니다.");
            emptyText.setGravity(Gravity.CENTER);

            emptyText.setPadding(0, 0, 0, 0);
            resetButton.setText("?");
        } else {
            cursor.close();
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            resetButton.setText("?");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host once the fragment is detached.
        activity=null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the visibility check before reloading, then notifies the adapter and scrolls to the
        // newest, last record; any exception is only printed.
        try {
            refreshEmptyState();
            loadRecords(); // 새로운 데이터 로드
            adapter.notifyDataSetChanged(); // 어댑터에 변경을 알림
            recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1); // 마지막 항목으로 스크롤
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     기록 삭제 대화상자
     **/

    // 리셋 대화창 호출시
    public void showResetDialog() {

        // In this class the dialog is opened by the long-click handler after it has found at least
        // one row. Choosing 예 recreates the score table and refreshes through onResume; 아니요 just
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("데이터 리셋");
        builder.setMessage("성적표 데이터를 초기화시키겠습니까?");
        builder.setIcon(android.R.drawable.ic_dialog_alert); // 경고 아이콘 추가
        builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FeedDatabase.requireInstance().recreateScoreTable();
                        Toast.makeText(getActivity(), "데이터가 초기화되었습니다.", Toast.LENGTH_LONG).show();
                        // After the table is recreated, onResume re-runs the empty check and reloads the
                        // list.
                        onResume();// 화면 다시 갱신
                    }
                });
        builder.setNegativeButton("아니요", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "아니요"를 선택한 경우 아무 동작도 하지 않습니다.
                    }
                });

        AlertDialog dialog = builder.create(); // 대화 상자 생성
        dialog.show(); // 대화 상자 표시
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1011:
                if (resultCode == 1011) {
                    data.getBooleanExtra("is_scored", false);
                }
                break;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 현재 액티비티 참조 저장
        activity= (Act_Main) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.previous_select, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.previous_select_recycler);
        spinner = (Spinner) rootView.findViewById(R.id.spinner_pre);
        emptyText=(TextView) rootView.findViewById(R.id.explanation_Previous);
        resetButton = (Button) rootView.findViewById(R.id.reset_previous);
        startLayout = (LinearLayout) rootView.findViewById(R.id.startLinear);

        // Starting with "?" puts toggleView in list mode for the first click.
        resetButton.setText("?");
        // 데이터 로딩 부분
        loadRecords();

        // RecyclerView 설정
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ScoreAdapter(getActivity(), records);
        recyclerView.setAdapter(adapter);

        // RecyclerView 스크롤 설정
        if (recyclerView.getAdapter().getItemCount() > 0) {
            recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        }
        // Picks the list or the empty message from the current row count once the adapter is in
        // place.
        refreshEmptyState();


        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, examNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = parent.getSelectedItemPosition();
                // 인덱스가 0이 아닐 때 처리용 세이브
                // 여기서 Intent 넘어가고 0 으로 초기화
                if (selectedIndex != 0) {
                    // Position 0 counts as no choice; other positions are shifted down by one, so
                    // picking position 3 sends previous_number 2.
                    openPreviousScreen(selectedIndex - 1);
                    // Resetting to 0 lets the same exam be picked again later; the callback this
                    // triggers with position 0 is ignored by the check above.
                    spinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        /**
        animation 설정
         **/
        Animation animation = new AlphaAnimation(0.0f, 1.0f); // 알파값 변경

        // 애니메이션 속성 설정
        animation.setDuration(500); // 500ms 동안 지속
        // With REVERSE and INFINITE below, startLayout fades in and out without end, 500 ms each
        // way, starting after 200 ms.
        animation.setStartOffset(200); // 200ms 후에 시작

        animation.setRepeatMode(Animation.REVERSE); // 반복 시 역재생
        animation.setRepeatCount(Animation.INFINITE); // 무한대 반복

        // 애니메이션 시작
        startLayout.startAnimation(animation);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // 설명 표시와 목록 표시를 전환
                    toggleView();

            }
        });
        resetButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Checks for rows first so an already empty table only gets a toast instead of the
                // confirmation dialog.
                cursor=FeedDatabase.requireInstance().getScore();
                if(cursor.getCount()<1){
                    cursor.close();
                    Toast.makeText(getActivity(), "데이터가 초기화 상태입니다.", Toast.LENGTH_LONG).show();
                    return true;
                }
                cursor.close();
                showResetDialog();
                // Returning true consumes the long press, so the click listener's toggleView does
                // not also run.
                return true;
            }
        });
        return rootView;
    }

    /**
     *  Adapter 설정
     **/
    class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ScoreViewHolder> {
        private Context context;
        private ArrayList<ScoreRecord> records;

        /**
         * Keeps the fragment's records list itself, not a copy, so getItemCount and binding follow
         * whatever loadRecords last put in it.
         */
        public ScoreAdapter(Context context, ArrayList<ScoreRecord> records) {
            this.context = context;
            this.records = records;
        }

        @Override
        public ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_item_score, parent, false);
            return new ScoreViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ScoreViewHolder holder, final int position) {
            // Bind the record data to the views
            ScoreRecord record = records.get(position);
            holder.testView.setText((record.text));
            holder.timeView.setText(record.time);
            //수정시 여기 수정하면 됨. 성적 표시 방법
            holder.scoreView.setText(record.score + "점");
            // The progress bar takes the raw score, so a score of 85 sets progress 85 against
            // whatever maximum the item layout defines.
            holder.progressBar.setProgress(record.score);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        class ScoreViewHolder extends RecyclerView.ViewHolder {
            public TextView testView;
            public TextView timeView;
            public TextView scoreView;
            public ProgressBar progressBar;

            /**
             * Looks up the four views once per inflated item so onBindViewHolder only has to set
             * their values.
             */
            public ScoreViewHolder(View itemView) {
                super(itemView);
                testView = itemView.findViewById(R.id.test_item);
                timeView=itemView.findViewById(R.id.time_item);
                scoreView = itemView.findViewById(R.id.score_item);
                progressBar = itemView.findViewById(R.id.pro_item);
            }
        }

    }

}
