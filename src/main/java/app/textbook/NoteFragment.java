/*
 * Shows the notes for one topic. The group and child indexes passed in through arguments pick a
 * name from JoseonHistoryTable, and that name is logged to analytics and used as the key of a
 * one-time database read. The read fills a list of Module_Note items, and a RecyclerView adapter
 * binds them once the callback arrives. Each bind pads list markers, then runs a small tag parser
 * that turns </tag text/> markup into spans on the title and body views. Chart notes are laid out
 * instead as a table split on $ and #. The purchased flag and noteLevel gate levels above 9 behind
 * a blur and a purchase dialog.
 */
package app.textbook;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text2.OutlineBoxSpan;
import app.text2.RightAlignedSpan;
import app.ui.BillingDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.drabevel.user.randomgongmuwon.BrainMaster.Act_Brain_Master;
import com.drabevel.user.randomgongmuwon.Module.Module_Note;
import com.drabevel.user.randomgongmuwon.Module.Module_Span_Info;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

public class NoteFragment extends Fragment {
    /**
     * Set in onAttach from the host activity, and used for themes, as the Context for built views
     * and for the purchase dialog.
     */
    Act_Brain_Master activity;
    private RecyclerView recyclerView;
    private FirebaseAnalytics analytics;
    /**
     * Circled Hangul code points U+3260 to U+326D that mark list items. bindNote puts six spaces
     * before each one, and a </c tag whose content holds one is styled in the title_con colour.
     */
    String[] koreanMarkers = {"\u3260", "\u3261", "\u3262", "\u3263", "\u3264", "\u3265", "\u3266", "\u3267",
            "\u3268", "\u3269", "\u326A", "\u326B", "\u326C", "\u326D"};
    /**
     * Circled digits U+2460 to U+2469. bindNote puts two spaces before each one, and a </c tag
     * whose content holds one is styled larger in the title_sub colour.
     */
    String[] circledNumbers = {"\u2460", "\u2461", "\u2462", "\u2463", "\u2464", "\u2465", "\u2466", "\u2467",
            "\u2468", "\u2469"};
    /**
     * Body text size in sp. Titles use this plus 5, so 17 sp by default.
     */
    int textSizeSp = 12;
    /**
     * With purchased false, any value above 9 blurs every bound body and opens the purchase
     * dialog. It starts at 0, which leaves the gate open.
     */
    int noteLevel;
    boolean purchased = false;

    /**
     * The indexes go into the argument Bundle, so they survive fragment recreation, and
     * onCreateView reads them back under the same keys.
     */
    public static NoteFragment newInstance(int group, int child) {
        NoteFragment f = new NoteFragment();
        Bundle b = new Bundle();
        b.putInt("group", group);
        b.putInt("child", child);
        f.setArguments(b);
        return f;
    }
    /**
     * Tags have the form </tag text/> for u, cy, c, b, sq and alr. Each pass strips the first tag
     * in the text and records its span against the string as it is at that moment. The first />
     * is taken as the close, so tags must not nest, and a tag of another kind ends the parsing.
     * Example: a</uxyz/>b gives start 1 and end 7 - 3 = 4. After stripping, [1,4) of axyzb is xyz.
     */
    public void applyMarkup(TextView tv, String sp) {
        // Spans are only recorded while parsing and are applied after every tag is stripped. With
        // tags in order and not nested, stripping a later tag never shifts a span recorded before
        // it.
        ArrayList<Module_Span_Info> spanMap = new ArrayList<>();

        while(sp.contains("</")) {
            // An opener with no close anywhere returns before setText, so the view keeps the text
            // it already shows.
            if(!sp.contains("/>")) {return;}
            int first = sp.indexOf("</");
            // Subtracting the opener's length from the close position gives the end in the
            // stripped text, because the opener sits before the close and is removed along with
            // it.
            if (sp.startsWith("</u", first)) {
                spanMap.add(new Module_Span_Info(sp.indexOf("</u"), sp.indexOf("/>")-3, "u"));
                sp = sp.replaceFirst("</u", "").replaceFirst("/>", "");
            }
            else if (sp.startsWith("</cy", first)) {
                // The cy test must come before the </c test, because "</cy" also starts with "</c"
                // and would otherwise be read as a c tag. Example: a</cyAB/> gives start 1 and end
                // 7 - 4 = 3, which is AB once stripped.
                spanMap.add(new Module_Span_Info(sp.indexOf("</cy"), sp.indexOf("/>")-4, "cy"));
                sp = sp.replaceFirst("</cy", "").replaceFirst("/>", "");
            }
            else if (sp.startsWith("</c", first)) {
                // Uses the same offsets as the u tag, since both openers are three characters
                // long.
                int index = sp.indexOf("</c");
                // end + 3 undoes the shift, so the block is the content as it sits before
                // stripping. Example: x</c①y/> has index 1 and close 6, so end is 3 and the block
                // is ①y.
                int end = sp.indexOf("/>") - 3;
                // The block, the tag's content between the opener and the "/>", is only searched for
                // markers. One span is added per marker found, and a block with none is stripped
                // without styling.
                String block = sp.substring(index + 3, end + 3);

                // Each marker found adds a span over the whole range, so all of the content is
                // styled, not just the marker.
                for (String s : koreanMarkers) {
                    if (block.contains(s)) {
                        spanMap.add(new Module_Span_Info(index, end, "korean"));
                    }
                }
                for (String s : circledNumbers) {
                    if (block.contains(s)) {
                        spanMap.add(new Module_Span_Info(index, end, "number"));
                    }
                }
                sp = sp.replaceFirst("</c", "").replaceFirst("/>", "");
            }
            else if (sp.startsWith("</b", first)) {
                spanMap.add(new Module_Span_Info(sp.indexOf("</b"), sp.indexOf("/>")-3, "b"));
                sp = sp.replaceFirst("</b", "").replaceFirst("/>", "");
            }
            else if (sp.startsWith("</sq", first)) {
                spanMap.add(new Module_Span_Info(sp.indexOf("</sq"), sp.indexOf("/>")-4, "sq"));
                sp = sp.replaceFirst("</sq", "").replaceFirst("/>", "");
            }
            else if (sp.startsWith("</alr", first)) {
                // The alr opener is five characters, so the close shifts by five.
                spanMap.add(new Module_Span_Info(sp.indexOf("</alr"), sp.indexOf("/>")-5, "alr"));
                sp = sp.replaceFirst("</alr", "").replaceFirst("/>", "");
            }
            else {break;}
        }
        // Parsing stops at the first unknown tag, which leaves that tag and any later ones in the
        // text unstyled.
        SpannableStringBuilder ssb = new SpannableStringBuilder(sp);
        for(Module_Span_Info info : spanMap) {
            switch (info.getSpan()) {
                case "u":
                    ssb.setSpan(new UnderlineSpan(), info.getStart(), info.getEnd(),
                            SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "cy":
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), info.getStart(), info.getEnd(),
                            SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_con,
                                    activity.getTheme())), info.getStart(), info.getEnd(),
                            SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new RelativeSizeSpan((float) 1.1), info.getStart(), info.getEnd(),
                            SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                // Gets the same three styles as cy, so a </c block with a Hangul marker looks like
                // a cy tag.
                case "korean":
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), info.getStart(), info.getEnd(),
                            SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_con,
                                    activity.getTheme())), info.getStart(), info.getEnd(),
                            SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new RelativeSizeSpan((float) 1.1), info.getStart(), info.getEnd(),
                            SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "number":
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), info.getStart(), info.getEnd(),
                            SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_sub,
                                    activity.getTheme())), info.getStart(), info.getEnd(),
                            SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new RelativeSizeSpan((float) 1.2), info.getStart(), info.getEnd(),
                            SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "b":
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), info.getStart(), info.getEnd(),
                            SPAN_EXCLUSIVE_EXCLUSIVE);
                    // bold text also gets the box span
                case "sq":
                    ssb.setSpan(new OutlineBoxSpan(), info.getStart(), info.getEnd(),
                            SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "alr":
                    ssb.setSpan(new RightAlignedSpan(), info.getStart(), info.getEnd(),
                            SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                // No other kind can reach this point, because the parser only records the seven
                // names above.
                default:break;
            }
        }
        // Replaces the plain copy that bindNote set on the view first.
        tv.setText(ssb);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if any other activity hosts the fragment. Every later use of
        // activity relies on this cast.
        activity = (Act_Brain_Master) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup vg = (ViewGroup) inflater.inflate(
                R.layout.frag_note, container, false);
        recyclerView = vg.findViewById(R.id.recycler_note);
        ArrayList<Module_Note> noteItems = new ArrayList<>();
        // getArguments() is null unless the fragment came through newInstance or was given
        // arguments. The group and child must also be in range for JoseonHistoryTable.entries.
        int group = getArguments().getInt("group");
        int child = getArguments().getInt("child");
        String name = new JoseonHistoryTable().entries[group][child];

        // Logs the topic name as the keyword of a FragBrainNote event each time the view is
        // created.
        analytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", name);
        analytics.logEvent("FragBrainNote", bundle);

        // Reads brain_note/item/<name> once, so later changes in the database do not update the
        // list.
        FirebaseDatabase.getInstance().getReference()
                .child("brain_note").child("item").child(name)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    // A cancelled or denied read does nothing, so no adapter is set and the list
                    // stays blank.
                    @Override
                    public void onCancelled(DatabaseError error) {}

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each child snapshot is mapped onto Module_Note, whose fields must match
                        // the stored keys for getValue to fill them.
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            Module_Note item = child.getValue(Module_Note.class);
                            noteItems.add(item);
                        }
                        // The adapter and layout manager are set only here, after the data is in.
                        // requireContext throws if the fragment was detached before the read
                        // finished.
                        recyclerView.setAdapter(new NoteAdapter(noteItems));
                        recyclerView.setLayoutManager(
                                new LinearLayoutManager(NoteFragment.this.requireContext()));
                    }
                });

        return vg;
    }

    class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {
        /**
         * Shares the list that onCreateView filled, and getItemCount reads its size.
         */
        ArrayList<Module_Note> items;

        public NoteAdapter(ArrayList<Module_Note> items) {
            this.items = items;
        }

        @Override
        public NoteAdapter.NoteViewHolder onCreateViewHolder(ViewGroup parents, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parents.getContext());
            View view = inflater.inflate(R.layout.item_note, parents, false);
            return new NoteViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NoteViewHolder holder, int position) {
            bindNote(holder, position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Both branches of each check set their own properties, because a reused ViewHolder still
         * carries the blur, colours, gravity and visibility of its previous note.
         */
        public void bindNote(NoteViewHolder holder, int position) {
            // 빌링 사용 체크
            if(!purchased && noteLevel > 9) {
                // BlurMaskFilter is not drawn on hardware-accelerated layers, so the body switches
                // to a software layer first. The radius is a third of the text size in pixels, for
                // example 12 for 36 px text.
                holder.dataView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                float radius = holder.dataView.getTextSize() / 3;
                BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
                holder.dataView.getPaint().setMaskFilter(filter);
                // Each bind of a gated row builds and shows a new BillingDialog.
                AlertDialog.Builder builder = new BillingDialog(activity,
                        "11번부터는 브레인 한국사 이용권이 필요합니다.\n구매하시겠습니까?");
                builder.create();
                builder.show();
            }
            else {
                // reset() returns the paint to its defaults, which drops a mask filter left over
                // from a gated row.
                holder.dataView.setLayerType(View.LAYER_TYPE_NONE, null);
                holder.dataView.getPaint().reset();
            }
            // 폰트크기 조절
            holder.dataView.setTextSize(textSizeSp);
            // Titles are 5 sp above the body, which is 17 sp at the default of 12.
            holder.titleView.setTextSize(textSizeSp+5);

            // A row of type "title" gets a centred white-on-black header. Any other type, chart
            // included, gets a left-aligned title on a clear background.
            if(items.get(position).getType().equals("title")) {
                holder.titleView.setTextColor(getResources().getColor(R.color.color_white,
                        activity.getTheme()));
                holder.titleView.setBackgroundColor(getResources().getColor(R.color.title_black,
                        activity.getTheme()));
                holder.titleView.setGravity(Gravity.CENTER);
            }
            else {
                holder.titleView.setTextColor(getResources().getColor(R.color.main_btn_color,
                        activity.getTheme()));
                holder.titleView.setBackgroundColor(getResources().getColor(R.color.transparent,
                        activity.getTheme()));
                holder.titleView.setGravity(Gravity.LEFT);
            }

            String title = items.get(position).getTitle();
            // Puts four spaces before each dash in the title. applyMarkup parses this padded
            // title, so its offsets include the spaces.
            title = title.replace("-", "    -");
            holder.titleView.setText(title);

            String data = items.get(position).getData();
            // Padding goes in before the markup is parsed, so span offsets are taken on the padded
            // text. Digits get two spaces, Hangul markers six and dashes ten, giving three indent
            // depths. Example: ①a-b becomes two spaces, ①a, ten spaces, -b.
            for (String s : circledNumbers) {
                if (data.contains(s)) {
                    data = data.replace(s, "  "+s);
                }
            }
            for (String s : koreanMarkers) {
                if (data.contains(s)) {
                    data = data.replace(s, "      "+s);
                }
            }
            data = data.replace("-", "          -");
            // The plain text is set first, so the view still shows it if applyMarkup returns early
            // on an unclosed tag.
            holder.dataView.setText(data);

            applyMarkup(holder.titleView, title);
            applyMarkup(holder.dataView, data);

            // Chart notes hide the body and build a table from data instead. The cells get the
            // padded text as plain strings, so tags in them are not parsed.
            if(items.get(position).getType().equals("chart")) {
                holder.tableLayout.setVisibility(View.VISIBLE);
                holder.dataView.setVisibility(View.GONE);

                // Clears rows left by a previous note in a recycled holder before the new ones are
                // added.
                holder.tableLayout.removeAllViews();
                // $ is a regex anchor, so it must be escaped. Rows split on $ and cells on #:
                // A#B$C#D gives two rows of two cells, and split drops trailing empty parts.
                String[] arrayR = data.split("\\$");
                for (String rs : arrayR) {
                    String[] arrayC = rs.split("#");
                    TableRow row = new TableRow(activity);
                    row.setLayoutParams(new ViewGroup.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    for (String cs : arrayC) {
                        TextView cell = new TextView(activity);
                        cell.setText(cs);
                        cell.setGravity(Gravity.CENTER);
                        // Cells use a fixed 14 sp, not textSizeSp.
                        cell.setTextSize(14);
                        cell.setBackground(ResourcesCompat.getDrawable(getResources(),
                                R.drawable.list_note_table, activity.getTheme()));
                        row.addView(cell);
                    }
                    holder.tableLayout.addView(row);
                }
            }
            else {
                holder.tableLayout.setVisibility(View.GONE);
                holder.dataView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Holds the three views of item_note, found once per inflated row. bindNote shows either
         * dataView or tableLayout depending on the note type.
         */
        class NoteViewHolder extends RecyclerView.ViewHolder {
            TextView dataView, titleView;
            TableLayout tableLayout;

            public NoteViewHolder(View view) {
                super(view);

                tableLayout = (TableLayout)view.findViewById(R.id.table);
                dataView = (TextView)view.findViewById(R.id.data);
                titleView = (TextView)view.findViewById(R.id.title);
            }
        }
    }
}
