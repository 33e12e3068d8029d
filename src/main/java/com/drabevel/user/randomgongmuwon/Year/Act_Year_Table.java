/*
 * Shows one timeline group as a list of years, each row holding a nested list of that year's
 * entries. The rows come from yearData.groups[index], where index is the intent's "position"
 * extra. Each row is a String array whose element 0 is the year label and whose other elements are
 * the entries listed under it. Pressing back returns result code 1011 with "year_table" set to
 * true, then finishes.
 */
package com.drabevel.user.randomgongmuwon.Year;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevel.user.randomgongmuwon.R;

import app.chronology.HistoryTimeline;

import java.util.ArrayList;

public class Act_Year_Table extends AppCompatActivity {
    private RecyclerView recyclerView;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private HistoryTimeline yearData = new HistoryTimeline();
    private String calculateTimeKey = "setting_calculate_time";
    private String removeAdsKey = "setting_purchase_remove_ads";

    /**
     * The outer adapter creates one row per element of items. Each row's view holder pairs a title
     * TextView with an inner RecyclerView.
     */
    class YearAdapter extends RecyclerView.Adapter{
        private String[][] items;
        private Context context;

        public YearAdapter(Context context, String[][] items) {
            this.context = context;
            this.items = items;
        }

        class YearViewHolder extends RecyclerView.ViewHolder{
            public TextView title;
            public RecyclerView caseList;

            public YearViewHolder(View itemView) {
                super(itemView);

                title = (TextView) itemView.findViewById(R.id.year_item_recycler_year);
                caseList = (RecyclerView) itemView.findViewById(R.id.year_item_recycler_recycler);
            }
        }

        @Override
        public YearViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.year_item_recycler, parent, false);

            return new YearViewHolder(view);
        }

        public void bindYear(YearViewHolder holder, int position) {
            // 년도 출력
            holder.title.setText(items[position][0]);

            // A row that holds only the year label gets no nested list, nor the one a recycled row
            // showed.
            if(items[position].length > 1)
            {
                // 각 번호와 해당 번호에 할당되어 있는 사건들을 보여주기 위해 String 형식의 리스트 생성
                ArrayList cases = new ArrayList();
                // Starts at 1 to skip the year label. For example, the row {"Y", "A", "B"} gives
                // the entry list ["A", "B"].
                for(int i = 1; i < items[position].length; i++)
                    cases.add(items[position][i]);

                // 생성한 리스트를 recyclerView 형태로 출력
                holder.caseList.setNestedScrollingEnabled(false);
                // A fresh layout manager and CaseAdapter are set on every bind, because a recycled
                // row would otherwise keep the previous year's entries. Nested scrolling is turned
                // off first, so the inner list moves with the outer one.
                holder.caseList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                holder.caseList.setAdapter(new CaseAdapter(cases));
            }
            else holder.caseList.setAdapter(null);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder only creates YearViewHolder, so every holder passed here is of
            // that type.
            bindYear((YearViewHolder)holder, position);
        }



        @Override
        public int getItemCount() {
            return items.length;
        }
    }

    /**
     * Shows one TextView per entry in the list it is given. Its item count is the size of that
     * list.
     */
    class CaseAdapter extends RecyclerView.Adapter{
        ArrayList cases;

        public CaseAdapter(ArrayList cases) {
            this.cases = cases;
        }

        class CaseViewHolder extends RecyclerView.ViewHolder{
            TextView text;

            public CaseViewHolder(View itemView) {
                super(itemView);
                this.text = (TextView) itemView.findViewById(R.id.year_item_case_text);
            }
        }

        @Override
        public CaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the application context rather than the parent's context.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.year_item_case, parent, false);

            return new CaseViewHolder(view);
        }

        public void bindCase(CaseViewHolder holder, int position) {
            // The list is a raw ArrayList of the row's Strings, so each element is cast to
            // CharSequence for setText.
            holder.text.setText((CharSequence) cases.get(position));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCase((CaseViewHolder)holder, position);
        }

        @Override
        public int getItemCount() {
            return cases.size();
        }
    }


    @Override
    public void onBackPressed() {
        // Does not call super, so the result is set before finish() closes the screen.
        Intent intent = new Intent();
        intent.putExtra("year_table", true); // true - 백 키 버튼 눌림
        setResult(1011, intent); // 결과 전송
        finish(); // 액티비티 종료
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.year_act);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Falls back to group 0 when the intent carries no "position" extra.
        int index = getIntent().getIntExtra("position", 0);

        recyclerView = (RecyclerView) findViewById(R.id.recycle);

        preferences = getSharedPreferences("settings", Context.MODE_PRIVATE);
        editor = preferences.edit();

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(new YearAdapter(getApplicationContext(), yearData.groups[index]));
    }
}
