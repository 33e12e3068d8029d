/*
 * Shows the notes for one keyword, read once from the Firebase Realtime Database, as a list whose
 * rows carry a title and either styled text or a table. onCreate reads the intent extras and the
 * purchase flag, and then a single-value listener fills the notes list and sets NoteAdapter.
 * bindNote pads each note's text, writes it to the row's views and runs applySpans, which strips
 * the inline tags and turns them into spans. While the ticket is not purchased and questionNumber
 * is above 9, each bound row's text is blurred and a billing dialog is shown; onResume checks the
 * ticket again and rebinds all rows once it is found.
 */
package com.drabevel.user.randomgongmuwon.BrainNote;

import android.app.AlertDialog;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text2.OutlineBoxSpan;
import app.text2.RightAlignedSpan;
import app.text3.PrefsManager;
import app.ui.BillingDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.drabevel.user.randomgongmuwon.Module.Module_Note;
import com.drabevel.user.randomgongmuwon.Module.Module_Span_Info;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;
import java.util.Objects;

public class Act_Brain_Note extends AppCompatActivity {

    private RecyclerView recyclerView;
    private FirebaseAnalytics analytics;
    /**
     * These marks get extra indentation in bindNote, and in applySpans they decide whether a </c
     * tag is styled as a Korean mark or as a number.
     */
    String[] circledKoreanMarks = {"㉠", "㉡", "㉢", "㉣", "㉤", "㉥", "㉦", "㉧", "㉨", "㉩", "㉪", "㉫", "㉬", "㉭"};
    String[] circledNumbers = {"①","②","③","④","⑤","⑥","⑦","⑧","⑨","⑩"};
    /**
     * Taken from the q_number extra, 0 when missing; it is compared with 9 to decide blurring.
     */
    int questionNumber;
    /**
     * Size in sp for the data text; titles use 5 more, so 17.
     */
    int textSize = 12;
    /**
     * Set once the ticket is found in onCreate or onResume and never cleared; bindNote reads it
     * for every row.
     */
    boolean purchased = false;

    // Strips the inline "</tag ... />" markup from str and applies the matching spans. A tag of
    // another kind is left in the text, with those after it.
    public void applySpans(TextView tv, String str) {

        SpannableStringBuilder ssb ;

        // Tags are removed front to back, so when tags do not overlap, a span's start and end,
        // measured once its own opener is gone, are not moved by removing the tags after it and
        // still line up with the final text.
        String refinedStr = str;
        ArrayList<Module_Span_Info> spans = new ArrayList<>();
        int start = 0;
        int end = 0;
        // Each pass removes the first tag in the text, together with the first "/>" after it.
        // If a "</" is left with no "/>", the method returns and tv keeps the text it already had.
        while (refinedStr.contains("</")) {
            if (!refinedStr.contains("/>")) {
                return;
            }
            // Testing startsWith at the first "</" picks the branch by the earliest tag, and
            // indexOf of that tag then returns the same position.
            int first = refinedStr.indexOf("</");
            if (refinedStr.startsWith("</u", first)) {
                start = refinedStr.indexOf("</u");
                // "/>" is found before the 3-character opener is stripped, so subtracting 3 gives
                // the end in the stripped string. For example, "a</uxy/>b" gives start 1 and end
                // 3, which is "xy" in "axyb". The first "/>" closes this tag, as no tag is left
                // before it.
                end = refinedStr.indexOf("/>") -3;
                spans.add(new Module_Span_Info(start, end, "u"));
                refinedStr = refinedStr.replaceFirst("</u", "");
                refinedStr = refinedStr.replaceFirst("/>", "");
            }


            else if (refinedStr.startsWith("</cy", first)) {
                start = refinedStr.indexOf("</cy");
                // The opener here is 4 characters, so 4 is subtracted; the same rule gives 3 for
                // u, c and b, 4 for sq and 5 for alr.
                end = refinedStr.indexOf("/>") -4;
                spans.add(new Module_Span_Info(start, end, "cy"));
                refinedStr = refinedStr.replaceFirst("</cy", "");
                refinedStr = refinedStr.replaceFirst("/>", "");
            }

            else if (refinedStr.startsWith("</c", first)) {
                start = refinedStr.indexOf("</c");
                end = refinedStr.indexOf("/>") -3;

                // The tag's content lies between the opener and the "/>", both still in the text.
                String span = refinedStr.substring(start + 3,end + 3);

                // Each mark found adds its own span over the same range, so content with two marks
                // gets two spans and content with none is stripped without style. For example,
                // "x</c①/>y" gives start 1, end 2 and content "①", which becomes a number span
                // over "①" in "x①y".
                for (String s : circledKoreanMarks) {
                    if (span.contains(s)){
                        spans.add(new Module_Span_Info(start, end, "korean"));
                    }
                }
                for (String s : circledNumbers) {
                    if (span.contains(s)){
                        spans.add(new Module_Span_Info(start, end, "number"));
                    }
                }

                refinedStr = refinedStr.replaceFirst("</c", "");
                refinedStr = refinedStr.replaceFirst("/>", "");
            }

            else if (refinedStr.startsWith("</b", first)) {
                start = refinedStr.indexOf("</b");
                end = refinedStr.indexOf("/>") - 3;
                spans.add(new Module_Span_Info(start, end, "b"));
                refinedStr = refinedStr.replaceFirst("</b", "");
                refinedStr = refinedStr.replaceFirst("/>", "");
            }

            else if (refinedStr.startsWith("</sq", first)) {
                start = refinedStr.indexOf("</sq");
                end = refinedStr.indexOf("/>") - 4;
                spans.add(new Module_Span_Info(start,end,"sq"));
                refinedStr = refinedStr.replaceFirst("</sq", "");
                refinedStr = refinedStr.replaceFirst("/>", "");
            }

            else if (refinedStr.startsWith("</alr", first)) {
                start = refinedStr.indexOf("</alr");
                end = refinedStr.indexOf("/>") - 5;
                spans.add(new Module_Span_Info(start,end,"alr"));
                refinedStr = refinedStr.replaceFirst("</alr", "");
                refinedStr = refinedStr.replaceFirst("/>", "");
            }
            else {
                break;
            }
        }

        // Built once from the fully stripped text; all the spans are then laid on it in the order
        // they were found.
        ssb = new SpannableStringBuilder(refinedStr);

        for (Module_Span_Info data : spans){
            switch (data.getSpan()){
                case "b":
                    // bold text also gets the box span
                    ssb.setSpan(new StyleSpan(Typeface.BOLD),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new OutlineBoxSpan(),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case "u":
                    ssb.setSpan(new UnderlineSpan(),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case "alr":
                    ssb.setSpan(new RightAlignedSpan(),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                // Korean marks and cy content share one look, bold in the title_con color at 1.1
                // times the size, while numbers use title_sub at 1.2 times.
                case "korean":
                    ssb.setSpan(new StyleSpan(Typeface.BOLD),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_con,getTheme())),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new RelativeSizeSpan(1.1f),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case "cy":
                    ssb.setSpan(new StyleSpan(Typeface.BOLD),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_con,getTheme())),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new RelativeSizeSpan(1.1f),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case "number":
                    ssb.setSpan(new StyleSpan(Typeface.BOLD),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_sub,getTheme())),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new RelativeSizeSpan(1.2f),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case "sq":
                    ssb.setSpan(new OutlineBoxSpan(),data.getStart(),data.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }

        }
        tv.setText(ssb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_note);

        recyclerView = findViewById(R.id.recycler_note);

        final ArrayList<Module_Note> notes = new ArrayList<>();
        // adr is used both in the analytics event and as the database key read below.
        String adr = getIntent().getStringExtra("adr");
        questionNumber = getIntent().getIntExtra("q_number",0);

        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("keyword", adr);
        bundle.putInt("q_number", questionNumber);
        analytics.logEvent("Act_Brain_Note",bundle);

        // Purchased means the stored brain_note_ticket value equals its own key name; any other
        // value, including the default, leaves purchased false.
        if(PrefsManager.requireInstance().getString("brain_note_ticket","not_purchased)").equals("brain_note_ticket")) {
            purchased = true;
        }

        // Each child under brain_note/item/<adr> becomes one note, in the order getChildren
        // returns them.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("brain_note").child("item").child(adr);

        // onDataChange adds every child to notes and sets the adapter once. onCancelled has an empty body, so on that
        // path no adapter is set.
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {

                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    Module_Note note = postSnapshot.getValue(Module_Note.class);
                    notes.add(note);
                }

                // The adapter holds the same notes list, so it sees every note added above;
                // because the read is single-value, later database changes do not reach it.
                recyclerView.setAdapter(new NoteAdapter(notes));
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks only until the flag turns true; the rebind makes bindNote take its unblurred
        // branch for every row.
        if (!purchased){
            if(PrefsManager.requireInstance().getString("brain_note_ticket","not_purchased").equals("brain_note_ticket")) {
                purchased = true;
                NoteAdapter adapter = (NoteAdapter)recyclerView.getAdapter();
                // Requires the adapter set in onDataChange; requireNonNull throws if it is not there yet.
                Objects.requireNonNull(adapter).notifyDataSetChanged();
            }
        }
    }

    class NoteAdapter extends RecyclerView.Adapter {

        /**
         * A raw list of Module_Note shared with the caller; each use casts the item back.
         */
        ArrayList items;

        public NoteAdapter(ArrayList items) {
            this.items = items;
        }

        class NoteViewHolder extends RecyclerView.ViewHolder {

            /**
             * table shows chart notes and dataText shows every other note; titleText is used for
             * all of them.
             */
            TableLayout table;
            TextView titleText,dataText;

            public NoteViewHolder(View itemView) {
                super(itemView);

                table = itemView.findViewById(R.id.table);
                dataText = itemView.findViewById(R.id.data);
                titleText = itemView.findViewById(R.id.title);
            }
        }

        @Override
        public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false);
            return new NoteViewHolder(itemView);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            bindNote((NoteViewHolder) holder, position);
        }

        public void bindNote(NoteViewHolder holder, int position) {

            // notes from question 11 on are blurred until the ticket is purchased
            if (!purchased && questionNumber > 9){
                holder.dataText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // getTextSize returns pixels, so a 36 px text gives a 12 px blur radius.
                float radius = holder.dataText.getTextSize() / 3;
                BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
                holder.dataText.getPaint().setMaskFilter(filter);

                // A dialog is built and shown on each bind in this state, so every row bound while
                // locked raises one.
                AlertDialog.Builder alertDialogBuilder = new BillingDialog(Act_Brain_Note.this,"11번부터는 브레인 한국사 이용권이 필요합니다.\n구매하시겠습니까?");
                alertDialogBuilder.create();
                alertDialogBuilder.show();

            }else {
                // Holders are recycled, so the unlocked path clears the layer type and resets the
                // paint to drop any blur left from an earlier bind.
                holder.dataText.setLayerType(View.LAYER_TYPE_NONE,null);
                holder.dataText.getPaint().reset();
            }

            // Sizes are set after the paint handling on every bind, so a paint that was just reset
            // gets the note's size back.
            holder.dataText.setTextSize(textSize);
            holder.titleText.setTextSize(textSize+5);

            // Both branches set color, background and gravity, so a recycled holder carries
            // nothing over from its last note.
            if (((Module_Note)items.get(position)).getType().equals("title")) {
                holder.titleText.setTextColor(getResources().getColor(R.color.color_white,getTheme()));
                holder.titleText.setBackgroundColor(getResources().getColor(R.color.title_black,getTheme()));
                holder.titleText.setGravity(Gravity.CENTER);
            }else{
                holder.titleText.setTextColor(getResources().getColor(R.color.main_btn_color,getTheme()));
                holder.titleText.setBackgroundColor(getResources().getColor(R.color.transparent,getTheme()));
                holder.titleText.setGravity(Gravity.LEFT);
            }

            // Each dash gets four spaces before it, so "a-b" shows as "a    -b".
            String title = ((Module_Note)items.get(position)).getTitle().replace("-","    -");
            holder.titleText.setText(title);

            String str = ((Module_Note)items.get(position)).getData();

            // Padding is added before applySpans runs, so tag offsets are measured on the padded
            // string and any padding inside a </c tag stays in its span; for example, "</c①/>"
            // becomes "</c  ①/>" and the number span covers "  ①".
            for (String s : circledNumbers) {
                if (str.contains(s)){
                    str = str.replace(s,"  " + s);
                }
            }

            for (String c : circledKoreanMarks) {
                if (str.contains(c)){
                    str = str.replace(c,"      " + c);
                }
            }
            // Dashes in the data get ten spaces before them; for example, "①a-b" ends as "  ①a
            // -b".
            str = str.replace("-","          -");

            // Plain text is set first, so if applySpans returns early on a "</" with no "/>", the
            // raw padded text still shows.
            holder.dataText.setText(str);

            applySpans(holder.titleText,title);
            applySpans(holder.dataText,str);

            // chart notes: rows separated by '$', cells by '#'
            if (((Module_Note)items.get(position)).getType().equals("chart")) {
                holder.table.setVisibility(View.VISIBLE);
                holder.dataText.setVisibility(View.GONE);
                // The dollar sign is escaped because split takes a regex; "A#B$C#D" gives two rows
                // of two cells, and split drops trailing empty pieces.
                String[] chartRows = str.split("\\$");
                String[] chartData;
                // Clears rows left from an earlier bind of this recycled holder before adding the
                // new ones.
                holder.table.removeAllViews();

                for (String s : chartRows) {
                    chartData = s.split("#");

                    TableRow tr = new TableRow(getApplicationContext());
                    tr.setLayoutParams(new ViewGroup.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));

                    for (String datum : chartData) {

                        // Cells take their text from str, the padded string, not from the styled
                        // text, so they carry no spans.
                        TextView cell = new TextView(getApplicationContext());
                        cell.setText(datum);
                        cell.setGravity(Gravity.CENTER);
                        cell.setTextSize(14);
                        cell.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.list_note_table, getTheme()));
                        tr.addView(cell);
                    }

                    holder.table.addView(tr);
                }
            } else{
                holder.table.setVisibility(View.GONE);
                holder.dataText.setVisibility(View.VISIBLE);
            }
        }
    }
}
