/*
 * Shows the top-level category grid and opens a child list for the chosen category. onCreateView
 * fills a four-column RecyclerView with dividers, backed by an inner adapter that reads the labels
 * of HistoryOutline. The adapter inserts two blank cells at positions 2 and 3, so every cell past
 * position 3 maps to a label index by subtracting two. A tap builds an EduChildListFragment whose
 * "position" argument is that label index and passes it to the activity's switchFragment under the
 * tag "frag_child_list".
 */
package app.text;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.drabevel.user.randomgongmuwon.R;

//상위 카테고리 목록을 나타내는 fragment
public class ParentListFragment extends Fragment {
    private HistoryOutline titleData = new HistoryOutline(); //카테고리 항목 테이블
    /**
     * Set in onAttach and cleared in onDetach; onCreateView and the click handlers read it, so
     * they depend on the fragment being attached.
     */
    private Act_Main activity; //main activity

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Act_Main)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.edu_frag_parent_list, container, false);
        RecyclerView mRecyclerView = rootView.findViewById(R.id.recycler_parent_list);
        mRecyclerView.setAdapter(new ParentListAdapter());
        // With four columns and the two blank cells, the first row holds labels 0 and 1 followed
        // by two empty cells, and label 2 starts the second row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), 4));
        mRecyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(activity, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL)); //구분선
        return rootView;
    }

    class ParentListAdapter extends RecyclerView.Adapter {
        /**
         * Read once when the adapter is built; every position-to-index mapping below indexes into
         * this array.
         */
        private String[] titles = titleData.categoryLabels; //카테고리 항목 이름

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.edu_item_grid_parent, parent, false);
            return new ParentItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindItem((ParentItemHolder)holder, position);
        }

        public void bindItem(ParentItemHolder holder, final int position) {
            // Holders are recycled and may come from a visible cell, so the blank cells must hide
            // both views and drop the listener explicitly.
            if (position == 2 || position == 3) { //세번째, 네번째는 리스트를 만들어주지 않는다.
                holder.iconView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
                holder.lineLayout.setOnClickListener(null);
            }
            else {
                // A holder that last showed a blank cell or a tinted icon can come back here, so
                // visibility is restored and any color filter is cleared before the new styling.
                holder.iconView.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.iconView.clearColorFilter();
                holder.lineLayout.setOnClickListener(new View.OnClickListener() {//카테고리 아이템을 누르면
                    @Override
                    public void onClick(View v) {
                        int titleIndex;
                        // Example: position 4 becomes index 2, the third label, because cells 2
                        // and 3 carry no label.
                        if (position > 3) //네번째 이후 아이템이면 빈 칸 두 개를 뺀 position을 fragment로 패스
                            titleIndex = position - 2;
                        else
                            titleIndex = position;
                        Fragment fragment = new EduChildListFragment(); //에듀 차일드 리스트
                        Bundle args = new Bundle();
                        args.putInt("position", titleIndex);
                        fragment.setArguments(args);
                        activity.switchFragment(fragment, "frag_child_list");
                    }
                });
                // The icon is chosen by substring of the label; these are independent ifs, so when
                // a label contains several keys the last matching load is the one shown.
                if (position > 3 && titles[position - 2].contains("정치"))  //부터 밑으론 카테고리 아이콘 입히기
                    com.bumptech.glide.Glide.with(activity).load(androidx.core.content.res.ResourcesCompat.getDrawable(ParentListFragment.this.getResources(), R.drawable.politic, null)).into(holder.iconView);
                if (position > 3 && titles[position - 2].contains("경제"))
                    com.bumptech.glide.Glide.with(activity).load(androidx.core.content.res.ResourcesCompat.getDrawable(ParentListFragment.this.getResources(), R.drawable.economy, null)).into(holder.iconView);
                if (position > 3 && titles[position - 2].contains("사회"))
                    com.bumptech.glide.Glide.with(activity).load(androidx.core.content.res.ResourcesCompat.getDrawable(ParentListFragment.this.getResources(), R.drawable.society, null)).into(holder.iconView);
                if (position > 3 && titles[position - 2].contains("문화"))
                    com.bumptech.glide.Glide.with(activity).load(androidx.core.content.res.ResourcesCompat.getDrawable(ParentListFragment.this.getResources(), R.drawable.tresure, null)).into(holder.iconView);
                // Only positions 0 and 1 reach these checks, since 2 and 3 took the blank branch
                // above.
                if (position < 4 && titles[position].contains("선사")) //앞의 네 칸은 position을 그대로 titles의 index로 사용
                    com.bumptech.glide.Glide.with(activity).load(androidx.core.content.res.ResourcesCompat.getDrawable(ParentListFragment.this.getResources(), R.drawable.tresure, null)).into(holder.iconView);
                if (position < 4 && titles[position].contains("활용"))
                    com.bumptech.glide.Glide.with(activity).load(androidx.core.content.res.ResourcesCompat.getDrawable(ParentListFragment.this.getResources(), R.drawable.brain, null)).into(holder.iconView);

                // The tint is chosen by era keyword, and a later match overrides an earlier tint.
                // The key "근대 " carries a trailing space, so it only matches where a space
                // follows.
                if (position > 3 && titles[position - 2].contains("고대")) //이하는 각 역사 시대 아이콘 색상 지정
                    holder.iconView.setColorFilter(ContextCompat.getColor(activity, R.color.logo_text_color));
                if (position > 3 && titles[position - 2].contains("중세"))
                    holder.iconView.setColorFilter(ContextCompat.getColor(activity, R.color.colorRadio));
                if (position > 3 && titles[position - 2].contains("근세"))
                    holder.iconView.setColorFilter(ContextCompat.getColor(activity, R.color.main_text_color));
                if (position > 3 && titles[position - 2].contains("태동기"))
                    holder.iconView.setColorFilter(ContextCompat.getColor(activity, R.color.title_sub));
                if (position > 3 && titles[position - 2].contains("근대 "))
                    holder.iconView.setColorFilter(ContextCompat.getColor(activity, R.color.title_con));
                if (position > 3 && titles[position - 2].contains("일제강점기"))
                    holder.iconView.setColorFilter(ContextCompat.getColor(activity, R.color.color_grey));
                if (position > 3 && titles[position - 2].contains("현대"))
                    holder.iconView.setColorFilter(ContextCompat.getColor(activity, R.color.main_btn_color));


                // Same mapping as the click handler; the two must stay in step, or a tap would
                // open a different category than the one shown.
                int titleIndex;
                if (position > 3)
                    titleIndex = position - 2;
                else
                    titleIndex = position;
                holder.titleView.setText(titles[titleIndex]);

            }
        }

        @Override
        public int getItemCount() {
            // Two extra cells for the blanks; for example, 10 labels give 12 cells, three full
            // rows of four.
            return titles.length + 2;
        }

        class ParentItemHolder extends RecyclerView.ViewHolder {
            LinearLayout lineLayout;
            ImageView iconView;
            TextView titleView;

            public ParentItemHolder(View itemView) {
                super(itemView);
                // Looks up the clickable row, the icon and the title once, so binding does not
                // search the view tree each time.
                lineLayout = itemView.findViewById(R.id.line_parent);
                iconView = itemView.findViewById(R.id.img_icon);
                titleView = itemView.findViewById(R.id.txt_title);
            }
        }
    }
}
