/*
 * Shows per-theme quiz progress as a list of three-part bars (correct, wrong, unsolved), plus a
 * spinner that opens a theme's quiz and a button that switches to a colour legend or, on long
 * press, offers a reset. loadStats reads one status column per theme from FeedDatabase into
 * statsList. EraListAdapter renders statsList, and onResume reloads it and notifies the adapter,
 * so results from the quiz screen appear on return. List clicks and spinner choices both pass a
 * zero-based theme index to Act_Theme, with classification 2 for wrong answers and 1 for the whole
 * theme.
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
import com.drabevel.user.randomgongmuwon.Each.Act_Theme;
import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

import quiz.TextBundle;

public class EraFragment extends Fragment {

    /**
     * Index 0 is only the spinner prompt; theme n lives at index n+1, which is also its cursor
     * column and one past its index in statsList and questionBank.groupedLists.
     */
    public String[] categoryNames = {"주제를 선택하세요", "왕의 업적", "제도", "경제 활동", "사회 모습",
            "외교 관계", "문화유산", "도서", "사상", "인물",
            "항쟁과 전쟁", "근대의 개혁", "지역", "유형 : 끼워넣기형", "유형 : 순서나열형"};
    private ViewGroup rootView;
    private TextView explanationView;
    private ListView listView;
    private Spinner eraSpinner;
    private Button resetButton;
    private LinearLayout startLayout;
    private Act_Main activity;
    private EraListAdapter adapter;
    private QuizStats currentStats;


//어댑터와 일시적으로 사용하는 아수를 선언
    private ArrayList<QuizStats> statsList = new ArrayList<QuizStats>();
    /**
     * Holds the cursor from the last loadStats call, which closes it before returning.
     */
    private Cursor cursor;
    /**
     * Scratch counters, zeroed and refilled for each theme inside loadStats.
     */
    int correctCount;
    int wrongCount;
    int unsolvedCount;
    int spinnerPosition;


//연산을 통해 어댑터에 전달할 리스트와, 현재상태 변수를 생성
    private void loadStats() {
        // Rebuilds statsList from scratch so repeated calls from onResume do not append duplicate
        // rows.
        cursor = null;
        cursor = FeedDatabase.requireInstance().getTheme();
        statsList.clear();

        // An empty theme table is seeded with initThemeRows and queried again before counting, so
        // the loop below has rows to read.
        if (cursor.getCount() < 1) {
            FeedDatabase.requireInstance().initThemeRows();
            cursor.close();
            cursor = FeedDatabase.requireInstance().getTheme();
        }

        // Runs once per real theme (14 here), skipping the prompt at index 0; statsList index i
        // therefore matches theme i.
        for (int i = 0; i < categoryNames.length - 1; i++) {
            String title = categoryNames[i + 1];
            //제목

            correctCount = 0;
            wrongCount = 0;
            unsolvedCount = 0;


            //상태별 문제 수 계산
            for (int k = 0; k < questionBank.groupedLists[i].length; k++) {
                // Row k stands for question k of theme i, and only as many rows as that theme has
                // questions are read, so extra rows in longer themes are ignored.
                cursor.moveToPosition(k);
                // Status codes in a theme's column are 2 for correct, 1 for wrong and 0 for
                // unsolved; any other value is counted in none of the three.
                if (cursor.getInt(i + 1) == 2) {
                    correctCount++;
                }
                if (cursor.getInt(i + 1) == 1) {
                    wrongCount++;
                }
                if (cursor.getInt(i + 1) == 0) {
                    unsolvedCount++;
                }
            }

            // For example, a theme with 10 questions whose column holds 2,2,1 then seven 0s yields
            // correct 2, wrong 1, unsolved 7.
            currentStats = new QuizStats(title, correctCount, wrongCount, unsolvedCount);
            statsList.add(currentStats);
            //리스트에 저장
        }
        cursor.close();
    }

    /**
     * Uses the view-holder pattern to reuse inflated rows; each row's bar widths come from layout
     * weights, not from ProgressBar progress.
     */
    class EraListAdapter extends BaseAdapter {

        private ArrayList stats;
        private LayoutInflater inflater;
        /**
         * One holder field is shared across rows; applyWeights relies on getView having set it to
         * the current row's holder just before.
         */
        private ItemHolder holder;
        public EraListAdapter(Context context, ArrayList items){

            inflater = LayoutInflater.from(context);
            stats = items;
        }

        @Override
        public int getCount() {
            return stats.size();
        }

        @Override
        public Object getItem(int position) {
            return stats.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // Inflates and looks up child views only for a new row; recycled rows fetch the cached
            // holder from their tag.
            if (convertView == null){
                holder = new ItemHolder();
                convertView = inflater.inflate(R.layout.each_item_list, null);
                holder.titleView = (TextView)convertView.findViewById(R.id.category_item);

                holder.correctBar = (ProgressBar)convertView.findViewById(R.id.eraItem_proCorrect);
                holder.wrongBar = (ProgressBar)convertView.findViewById(R.id.eraItem_proWrong);
                holder.unsolvedBar = (ProgressBar)convertView.findViewById(R.id.eraItem_proNull);
                holder.barLayout = (LinearLayout)convertView.findViewById(R.id.eraItem_line);


                convertView.setTag(holder);
            }else {
                holder = (ItemHolder)convertView.getTag();
            }

            // Reads the fragment's statsList directly, which is the same list passed to the
            // constructor.
            holder.titleView.setText(statsList.get(position).title);

            applyWeights(statsList.get(position).correct, statsList.get(position).wrong, statsList.get(position).unsolved);

            // Grows the bar row horizontally from 10% to full width over 500 ms, replayed every
            // time a row is bound, including on scroll.
            Animation scaleAnimation = new ScaleAnimation((float) 0.1, (float)1, 1, 1);
            scaleAnimation.setDuration(500);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());

            holder.barLayout.startAnimation(scaleAnimation);

            return convertView;
        }

        /**
         * Weights split the row in proportion to the counts: correct 3, wrong 1 and unsolved 6
         * give bars of 30%, 10% and 60% of the row's width.
         */
        private void applyWeights(int correct, int wrong, int unsolved){
            LinearLayout.LayoutParams lpCorrect = (LinearLayout.LayoutParams)holder.correctBar.getLayoutParams();
            lpCorrect.weight = correct;
            holder.correctBar.setLayoutParams(lpCorrect);

            // A zero-count bar is hidden, and it is made visible again otherwise because a
            // recycled row may still carry GONE from an earlier item.
            if(correct==0){
                holder.correctBar.setVisibility(View.GONE);
            } else {
                holder.correctBar.setVisibility(View.VISIBLE);
            }

            LinearLayout.LayoutParams lpWrong = (LinearLayout.LayoutParams)holder.wrongBar.getLayoutParams();
            lpWrong.weight = wrong;
            holder.wrongBar.setLayoutParams(lpWrong);
            if(wrong==0){
                holder.wrongBar.setVisibility(View.GONE);
            } else {
                holder.wrongBar.setVisibility(View.VISIBLE);
            }

            // Unlike the other two bars, the unsolved bar's visibility is never changed here.
            LinearLayout.LayoutParams lpUnsolved = (LinearLayout.LayoutParams)holder.unsolvedBar.getLayoutParams();
            lpUnsolved.weight= unsolved;
            holder.unsolvedBar.setLayoutParams(lpUnsolved);
        }
    }

    /**
     * Caches a row's child views so getView skips findViewById on reuse.
     */
    class ItemHolder {
        TextView titleView;
        ProgressBar correctBar;
        ProgressBar wrongBar;
        ProgressBar unsolvedBar;
        LinearLayout barLayout;

    }

    /**
     * Supplies groupedLists, whose per-theme lengths bound how many rows loadStats counts.
     */
    private TextBundle questionBank = new TextBundle();
    private SpanHelper spanStyler = new SpanHelper();

    /**
     * Puts the screen back in list mode; the "?" label is the state flag the reset button's click
     * handler tests.
     */
    private void showListMode() {
        resetButton.setText("?");
        explanationView.setText(buildExplanation());
        explanationView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }


    /**
     * Colours each legend keyword with the hue of the bar or button it describes and underlines
     * the click hint.
     */
    private SpannableString buildExplanation() {
        String colorCodeStr = "초록색바: 맞힌 문제\n" +
                "주황색바: 틀린 문제\n" +
                "회색바: 풀지 않은 문제\n" +
                "그래프 클릭: 틀린 문제로 이동\n\n" +
                "?버튼 롱클릭: 리셋 선택창\n" +
                "!버튼 클릭: 돌아가기";

        SpannableString spanStr = new SpannableString(colorCodeStr);

        spanStyler.highlightForeground(colorCodeStr, "초록색바", spanStr, Color.parseColor("#FF139F6C"));
        spanStyler.highlightForeground(colorCodeStr, "주황색바", spanStr, Color.parseColor("#FFEC694C"));
        spanStyler.highlightForeground(colorCodeStr, "회색바", spanStr, Color.parseColor("#FF8B8A8A"));
        spanStyler.highlightForeground(colorCodeStr, "?버튼", spanStr, Color.parseColor("#788C3C2B"));
        spanStyler.highlightForeground(colorCodeStr, "!버튼", spanStr, Color.parseColor("#788C3C2B"));
        spanStyler.highlightForeground(colorCodeStr, "리셋", spanStr, Color.parseColor("#303F9F"));
        spanStyler.underlineText(colorCodeStr, "그래프 클릭", spanStr);

        return spanStr;
    }

    /**
     * selectedOption is the zero-based theme index, matching statsList positions.
     */
    private void startThemeActivity(int selectedOption, int classification) {
        Intent intent = new Intent(activity, Act_Theme.class);
        intent.putExtra("selected_number", selectedOption);
        intent.putExtra("classification", classification); //1: 카테고리, 2: 오답
        startActivity(intent);
    }

    private void bindViews() {
        resetButton = rootView.findViewById(R.id.reset_quiz);
        explanationView = rootView.findViewById(R.id.explanation_Era);
        listView = rootView.findViewById(R.id.listView_Era);
        eraSpinner = rootView.findViewById(R.id.spinner_era1);
        startLayout = rootView.findViewById(R.id.startLinear);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment keeps no reference to the departed activity.
        activity = null;
    }

    @Override
    public void onResume(){
        super.onResume();

        // Runs after onCreateView, so adapter is normally set; any failure while reloading is only
        // printed and the list keeps its old data.
        try {
            showListMode();
            loadStats();
            adapter.notifyDataSetChanged();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Act_Main; any other host makes this cast throw.
        activity = (Act_Main)getActivity();
    }

    /**
     * Wipes stored theme progress only after the user confirms; "아니요" just closes the dialog.
     */
    public void showResetDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // 다이얼로그 제목 및 메시지 설정
        builder.setTitle("데이터 리셋");
        builder.setMessage("주제별 학습창의 데이터를 초기화시키겠습니까?");

        builder.setIcon(android.R.drawable.ic_dialog_alert); // 기본 알림 아이콘

        // '예' 버튼 설정 (Positive Button)
        builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // '예' 버튼 클릭 시 실행될 코드
                FeedDatabase.requireInstance().recreateThemeTable();
                // The recreated table is empty, so the next loadStats reseeds it before counting.
                Toast.makeText(activity, "데이터가 초기화되었습니다.", Toast.LENGTH_LONG).show();
                // Calls onResume directly to reload the counts and redraw the list right after the
                // reset.
                onResume();
            }
        });

        // '아니요' 버튼 설정 (Negative Button)
        builder.setNegativeButton("아니요", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // '아니요' 버튼 클릭 시 아무것도 하지 않음
            }
        });

        // 다이얼로그 객체 생성 및 보여주기
        AlertDialog dialog = builder.create();
        dialog.show(); // 화면에 다이얼로그를 표시하는 필수 코드
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before showListMode and the listeners below touch them.
        rootView = (ViewGroup) inflater.inflate(R.layout.each_frag_select, container, false);

        //변수 초기화
        bindViews();

        showListMode();

        // Stats are loaded before the adapter is created so the first layout already shows counts.
        loadStats();
        adapter = new EraListAdapter(activity, statsList);
        listView.setAdapter(adapter);

        //해당 주제의 틀린 문제 풀어보기
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only themes with at least one wrong answer open the review screen; others just
                // show a toast.
                if(statsList.get(position).wrong==0) {
                    Toast.makeText(activity, "틀린 문제가 없습니다.", Toast.LENGTH_SHORT).show();
                } else {
                    startThemeActivity(position, 2);
                }
            }
        });

        //테마별 풀이 모드 열기
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, categoryNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        eraSpinner.setAdapter(spinnerAdapter);

        eraSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt and does nothing, which also keeps the spinner's first
                // selection event from opening a screen.
                spinnerPosition = parent.getSelectedItemPosition();

                if(spinnerPosition != 0) {
                    // Subtracts one to turn the spinner index into the zero-based theme index.
                    startThemeActivity(spinnerPosition-1, 1);
                    // Returning to the prompt lets the same theme be chosen again; the selection
                    // event this fires has position 0 and is ignored.
                    eraSpinner.setSelection(0);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        //안내 플로팅 뷰 애니메이션 추가
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500); //You can manage the time of the blink with this parameter
        anim.setStartOffset(200);
        // Fades between invisible and fully visible, then reverses, forever, after a 200 ms delay.
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        startLayout.startAnimation(anim);

        //설명 보기와 목록 보기 전환
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label decides the mode: "?" means the list is showing and "!"
                // means the legend is.
                if(resetButton.getText().equals("?")) {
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

        // 리스너 연결
        resetButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(cursor.getCount()<1) {
                    Toast.makeText(activity, "데이터가 초기화 상태입니다.", Toast.LENGTH_LONG).show();
                } else {
                    showResetDialog();
                }

                // true 반환: 이벤트 처리를 완료했으므로, 이 클릭 이벤트에 대한 다른 이벤트(예: 일반 onClick)는 발생하지 않음
                return true;
            }
        });

        // The root is returned after every listener is attached.
        return rootView;
    }
}
