/*
 * Shows one lesson's summary as a three-level nested list. SummaryData is loaded for the group and
 * child indices stored in the fragment arguments, and each of its rows becomes one group item:
 * column 0 is the numbered title and the later columns are entries. Each entry is split by
 * SpanHelper.splitByHash into a subtitle and case lines, and those lines get their own nested
 * list. GroupAdapter creates a ChildAdapter per group while binding, and ChildAdapter creates a
 * CaseAdapter per entry, so the nested adapters exist only while their rows are bound. All three
 * levels size their text from one letter-size setting.
 */
package app.edu.lesson;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.SummaryData;
import app.text2.SpanHelper;

import com.drabevel.user.randomgongmuwon.BrainMaster.Act_Brain_Master;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

public class SummaryFragment extends Fragment {

    /**
     * Set in onAttach by casting getActivity(), so the host must be an Act_Brain_Master or the
     * cast throws ClassCastException; onCreateView reads settingsStore through it and uses it as
     * the layout manager context.
     */
    private Act_Brain_Master activity;

    private SummaryData summaryData = new SummaryData();
    /**
     * Each inner array is one group: index 0 is the title and indices 1 and up are its entries, so
     * rows may differ in length.
     */
    private String[][] summaryRows;
    private RecyclerView summaryRecyclerView;
    /**
     * Created in onCreateView before any adapter exists, and read later by ChildAdapter.bindChild,
     * which therefore never sees it null.
     */
    private SpanHelper textHelper;
    /**
     * Copied from the arguments in onCreateView, defaulting to 0 when a key is absent.
     */
    int groupIndex;
    int childIndex;

    /**
     * Stores the indices in the arguments Bundle, which Android restores when it recreates the
     * fragment; a fragment built without this method has no arguments, and onCreateView would
     * throw NullPointerException on getArguments().
     */
    public static SummaryFragment newInstance(int group, int child) {
        SummaryFragment fragment = new SummaryFragment();
        Bundle args = new Bundle();

        args.putInt("group", group);
        args.putInt("child", child);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        activity = (Act_Brain_Master)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.edu_new_frag_summary, container, false);

        groupIndex = getArguments().getInt("group", 0);
        childIndex = getArguments().getInt("child",0);

        summaryData.load(groupIndex, childIndex);
        summaryRows = summaryData.getRows();
        textHelper = new SpanHelper();
        int letterSize = activity.settingsStore.getInt("setting_letter_size_master", 18);

        summaryRecyclerView = rootView.findViewById(R.id.edu_new_summary_recycler);
        summaryRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Only the top level gets an adapter here; the inner lists get theirs while each row is
        // bound.
        summaryRecyclerView.setAdapter(new GroupAdapter(summaryRows, letterSize));

        return rootView;
    }

    class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder>
    {
        /**
         * The fragment's array is assigned, not copied, so both refer to the same rows.
         */
        String[][] groupSummary;
        int textSize;

        public GroupAdapter(String[][] data, int letterSize)
        {
            groupSummary = data;
            textSize = letterSize;
        }

        class GroupViewHolder extends RecyclerView.ViewHolder
        {
            public TextView titleView;
            public RecyclerView subRecycler;

            public GroupViewHolder(View itemView)
            {
                super(itemView);
                titleView = itemView.findViewById(R.id.edu_new_item_summary_title);
                subRecycler = itemView.findViewById(R.id.edu_new_item_summary_recycle_summary);
            }
        }

        @Override
        public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(SummaryFragment.this.getContext()).inflate(R.layout.edu_new_item_summary, parent, false);
            return new GroupViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GroupViewHolder holder, int position)
        {
            bindGroup(holder, position);
        }

        @Override
        public int getItemCount()
        {
            // One item per group; an empty array shows an empty list.
            return groupSummary.length;
        }

        public void bindGroup(GroupViewHolder holder, int position)
        {
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize + 2);
            // Numbering is 1-based: position 0 with title "Intro" becomes "1. Intro".
            String summaryCase = (position + 1) + ". "+ groupSummary[position][0];
            holder.titleView.setText(highlightForeground(summaryCase));

            // The first column is the title, the rest are the entries below it
            ArrayList subData = new ArrayList();

            // Starts at 1 to skip the title; a row holding only a title yields an empty list and
            // so an empty inner list.
            for(int i = 1; i < groupSummary[position].length; i ++)
            {
                subData.add(groupSummary[position][i]);
            }

            // A new layout manager and adapter are set on every bind because the holder is
            // recycled across groups, and this replaces the previous group's entries.
            holder.subRecycler.setLayoutManager(new LinearLayoutManager(SummaryFragment.this.getContext()));
            holder.subRecycler.setAdapter(new ChildAdapter(subData, textSize));
        }
    }

    class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder>
    {
        ArrayList childData;
        int textSize;

        public ChildAdapter(ArrayList row, int letterSize)
        {
            childData = row;
            textSize = letterSize;
        }

        class ChildViewHolder extends RecyclerView.ViewHolder
        {
            public TextView subTitleView;
            public RecyclerView childRecycler;

            public ChildViewHolder(View itemView)
            {
                super(itemView);
                subTitleView = itemView.findViewById(R.id.edu_new_item_child_summary_sub_title);
                childRecycler = itemView.findViewById(R.id.edu_new_item_child_summary_recycle);
            }
        }

        @Override
        public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(SummaryFragment.this.getContext()).inflate(R.layout.edu_new_item_child_summary, parent, false);
            return new ChildViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ChildViewHolder holder, int position)
        {
            bindChild(holder, position);
        }

        @Override
        public int getItemCount()
        {
            return childData.size();
        }

        public void bindChild(ChildViewHolder holder, int position)
        {
            // Subtitles use the base size unchanged, between the group title (+2) and the case
            // lines (-2).
            holder.subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            String summaryCase = (String)childData.get(position);
            // The first element of the split becomes the subtitle and any later elements become
            // case lines.
            ArrayList caseData = textHelper.splitByHash(summaryCase);

            // The size check keeps get(0) from running on an empty split.
            if(caseData.size() > 0)
                holder.subTitleView.setText(highlightBackground((String)caseData.get(0)));

            // With only a subtitle, the else branch sets a null adapter so a recycled holder drops
            // the case lines of the entry it showed before.
            if(caseData.size() > 1)
            {
                ArrayList subData = new ArrayList();
                for(int i = 1; i < caseData.size(); i ++)
                {
                    subData.add((String)caseData.get(i));
                }

                holder.childRecycler.setLayoutManager(new LinearLayoutManager(SummaryFragment.this.getContext()));
                holder.childRecycler.setAdapter(new CaseAdapter(subData, textSize));
            }
            else
                holder.childRecycler.setAdapter(null);
        }
    }

    class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.CaseViewHolder>
    {
        ArrayList caseData;
        int textSize;

        public CaseAdapter(ArrayList row, int letterSize)
        {
            caseData = row;
            textSize = letterSize;
        }

        class CaseViewHolder extends RecyclerView.ViewHolder
        {
            public TextView caseView;

            public CaseViewHolder(View itemView)
            {
                super(itemView);
                caseView = itemView.findViewById(R.id.edu_new_item_summary_case_case);
            }
        }

        @Override
        public CaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(SummaryFragment.this.getContext()).inflate(R.layout.edu_new_item_summary_case, parent, false);
            return new CaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CaseViewHolder holder, int position)
        {
            bindCase(holder, position);
        }

        @Override
        public int getItemCount()
        {
            return caseData.size();
        }

        public void bindCase(CaseViewHolder holder, int position)
        {
            // Case lines are two dip smaller than the base: 18 gives 16.
            holder.caseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize - 2);
            String summaryCase = (String)caseData.get(position);
            // Shown as plain text, with no span applied.
            holder.caseView.setText(summaryCase);
        }
    }

    /**
     * Wraps the whole text in one background color span; used for entry subtitles.
     */
    private SpannableString highlightBackground(String text)
    {
        SpannableString spanHighlight = new SpannableString(text);
        BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.parseColor("#FFFFF8B0"));
        spanHighlight.setSpan(backgroundColorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanHighlight;
    }

    /**
     * Colors the whole text with one foreground span; used for the numbered group titles.
     */
    private SpannableString highlightForeground(String text)
    {
        SpannableString spanHighlight = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#975868"));
        spanHighlight.setSpan(foregroundColorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanHighlight;
    }
}
