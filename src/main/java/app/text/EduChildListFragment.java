/*
 * Shows the child topics of one group, chosen by the "position" argument, as a clickable list
 * inside an Act_Main host. Groups above index 10 take their titles from periodTopics, the rest
 * from subtopics. A tap turns the group and child into a running index across all earlier groups.
 * It compares that index with the total size of the first 11 subtopics groups, then opens either
 * Edu_Screen with the index or Act_Brain_Master with the group and child.
 */
package app.text;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevel.user.randomgongmuwon.BrainMaster.Act_Brain_Master;
import com.drabevel.user.randomgongmuwon.Education.Edu_Screen;
import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.drabevel.user.randomgongmuwon.R;

public class EduChildListFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach, so it must only be used while the fragment is
     * attached.
     */
    private Act_Main activity;
    private HistoryOutline data = new HistoryOutline();
    private int position;

    @Override
    public void onDetach()
    {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.activity = (Act_Main)this.getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        ViewGroup rootView = (ViewGroup)layoutInflater.inflate(R.layout.edu_frag_child_list, viewGroup, false);
        // getArguments must be non-null here; a missing key yields 0, which selects the first
        // group.
        this.position = this.getArguments().getInt("position");

        ((TextView)rootView.findViewById(R.id.txt_title)).setText(data.categoryLabels[this.position]);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_child_list);
        // The threshold of 10 splits the groups: index 11 and up reads periodTopics, 10 and below
        // reads subtopics, and the same index is used in both arrays.
        if(position > 10){
            recyclerView.setAdapter(new ChildAdapter(data.periodTopics[position]));
        }else{
            recyclerView.setAdapter(new ChildAdapter(data.subtopics[position]));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));

        return rootView;
    }

    class ChildAdapter extends RecyclerView.Adapter {
        String[] items;

        public ChildAdapter(String[] arr){
            this.items = arr;
        }
        public void bindChild(final ChildAdapter.ChildViewHolder childViewHolder, final int position) {
            // position is the child index captured when this row is bound, so each click uses the
            // row's bind-time index.
            childViewHolder.lineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: with group 2 and child 1 in subtopics, and groups 0 and 1 holding 3
                    // entries each, flatIndex becomes 1 + 3 + 3 = 7.
                    int flatIndex = position;
                    Intent intent;
                    if(EduChildListFragment.this.position > 10){
                        for(int i = 0; i < EduChildListFragment.this.position; ++i){
                            flatIndex += data.periodTopics[i].length;
                        }
                    }else{
                        for(int i = 0; i < EduChildListFragment.this.position; ++i){
                            flatIndex += data.subtopics[i].length;
                        }
                    }
                    // sum counts the entries of subtopics groups 0 to 10; those 11 groups must
                    // exist or the loop throws ArrayIndexOutOfBoundsException.
                    int sum = 0;
                    for(int j = 0; j < 11; j++){
                        sum += data.subtopics[j].length;
                    }
                    // The test is strict, so a flatIndex equal to sum still goes to
                    // Act_Brain_Master; with 11 groups of 3 entries, sum is 33 and index 7 opens
                    // Act_Brain_Master.
                    if(flatIndex > sum){
                        intent = new Intent(activity, Edu_Screen.class);
                        intent.putExtra("edu_list", flatIndex);
                    }else{
                        intent = new Intent(activity, Act_Brain_Master.class);
                        intent.putExtra("group", EduChildListFragment.this.position); // position of group
                        intent.putExtra("child", position);
                    }
                    EduChildListFragment.this.startActivity(intent);
                    // The slide animation is set right after startActivity so that it applies to
                    // this transition.
                    activity.overridePendingTransition(R.anim.anim_leftin, R.anim.anim_leftout);
                }
            });
            childViewHolder.titleView.setText(items[position]);
            childViewHolder.titleView.setBackgroundResource(R.drawable.selector_edu_btn_rec);
        }

        @Override
        public ChildViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            return new ChildAdapter.ChildViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edu_item_expandable, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return items.length;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            this.bindChild((ChildAdapter.ChildViewHolder)holder, position);
        }

        class ChildViewHolder extends RecyclerView.ViewHolder
        {
            LinearLayout lineLayout;
            TextView titleView;

            public ChildViewHolder(View view) {
                super(view);
                this.lineLayout = (LinearLayout)view.findViewById(R.id.line_child);
                this.titleView = (TextView)view.findViewById(R.id.item_edu_textView);
            }
        }
    }
}
