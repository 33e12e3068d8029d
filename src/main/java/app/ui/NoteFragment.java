/*
 * Shows a fixed list of history study notes in a vertical RecyclerView. onCreateView builds seven
 * Module_Note entries in code, hands them to the inner NoteAdapter and attaches a
 * LinearLayoutManager. The adapter binds each note's title and data. A note whose type is "chart"
 * has its data parsed into rows and cells drawn in a TableLayout, while any other type shows the
 * data as plain text. onAttach stores the host as an Act_Main.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.drabevel.user.randomgongmuwon.Module.Module_Note;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

public class NoteFragment extends Fragment {

    private Act_Main activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless getActivity() returns an Act_Main.
        activity = (Act_Main) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_note, container, false);

        RecyclerView noteList = rootView.findViewById(R.id.recycler_note);


        //모듈 설정
        ArrayList<Module_Note> notes = new ArrayList<>();
        Module_Note note1 = new Module_Note("data", "박은식", "- 민족정신을 '혼'으로 파악" +
                "\n- 혼이 담겨 있는 민족사의 중요성 강조" +
                "\n\n『한국통사』" +
                "\n-근대 이후 일본의 한국 침략 과정을 밝힘" +
                "\n『한국독립운동지혈사』" +
                "\n- 일제의 침략에 대항하여 투쟁한 한민족의 독립운동사");
        Module_Note note2 = new Module_Note("data", "신채호", "- 주로 고대사 연구에 치중" +
                "\n- 주체적인 한국사를 정리함으로써 민족주의 역사학의 기반 확립" +
                "\n『조선상고사』, 『조선사연구초』");
        Module_Note note3 = new Module_Note("data", "정인보", "- 일제의 식민 사관에 대항" +
                "\n『조선사연구』");
        Module_Note note4 = new Module_Note("data", "문일평, 안재홍", "- 민족주의 역사학을 계승·발전");
        Module_Note note5 = new Module_Note("data", "청구학회", "- 일본 어용 학자들로 구성하여 한국사 연구 왜곡");
        Module_Note note6 = new Module_Note("data", "진단학회", "- 이병도, 손진태" +
                "\n- 청구학회의 한국사 왜곡에 대항" +
                "\n- 『진단학보』 발간");
        // Chart data uses '$' between rows and '#' between cells. Here the first row segment ends
        // in '#', but String.split drops trailing empty strings, so both rows get three cells,
        // giving a 2 by 3 table.
        Module_Note chartNote = new Module_Note("chart", "역사 인식 비교", "박은식#신채호#정인보#$혼#낭가#얼");

        notes.add(note1);
        notes.add(note2);
        notes.add(note3);
        notes.add(note4);
        notes.add(note5);
        notes.add(note6);
        notes.add(chartNote);

        NoteAdapter noteAdapter = new NoteAdapter(notes);

        noteList.setAdapter(noteAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        noteList.setLayoutManager(layoutManager);
        return rootView;

    }


    /**
     * Declared with the raw Adapter type, so onBindViewHolder receives a plain ViewHolder and
     * casts it; the cast holds because onCreateViewHolder only creates NoteViewHolder.
     */
    class NoteAdapter extends RecyclerView.Adapter {
        ArrayList<Module_Note> noteArray;

        public NoteAdapter(ArrayList<Module_Note> notes) {

            this.noteArray = notes;
        }

        @NonNull
        @Override
        public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_note, parent, false);
            return new NoteViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindNote((NoteViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return noteArray.size();
        }

        /**
         * Holders are reused across positions, so both branches below reset the visibility of the
         * table and the text; without that, a previous note's chart or hidden text would stay in
         * place.
         */
        public void bindNote(NoteViewHolder holder, int pos) {
            Module_Note note = noteArray.get(pos);
            // Each '-' in the title gets four spaces before it, e.g. "a-b" becomes "a    -b".
            String newTitle = note.getTitle().replace("-", "    -");
            holder.titleText.setText(newTitle);
            String text = note.getData();

            holder.dataText.setText(text);
            // Exact, case-sensitive match; any other type, including "data", takes the plain-text
            // branch.
            if(note.getType().equals("chart")){
                holder.table.setVisibility(View.VISIBLE);
                holder.dataText.setVisibility(View.GONE);

                // 행은 '$', 칸은 '#'으로 구분
                String[] data = text.split("\\$");
                // Clears the rows left by this holder's previous bind; without it, a recycled
                // holder would append a second table below the old one.
                holder.table.removeAllViews();
                for (String row : data) {
                    // A row with no '#' yields one cell holding the whole row, and an empty row
                    // still yields one empty cell.
                    String[] cells = row.split("#");

                    TableRow tableRow = new TableRow(getContext());
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    tableRow.setLayoutParams(lp);

                    for (String s : cells) {
                        TextView textView = new TextView(getContext());
                        textView.setText(s);
                        textView.setGravity(Gravity.CENTER);
                        // The one-argument setTextSize uses scaled pixels, so 14 follows the
                        // user's font size setting.
                        textView.setTextSize(14);
                        // Each cell's background comes from list_note_table, resolved against the
                        // theme of the fragment's context.
                        textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.list_note_table, getContext().getTheme()));
                        tableRow.addView(textView);
                    }
                    holder.table.addView(tableRow);
                }
            }else{
                // Undoes the chart branch's visibility changes, so a holder last used for a chart
                // shows text again.
                holder.table.setVisibility(View.GONE);
                holder.dataText.setVisibility(View.VISIBLE);
            }
        }

        class NoteViewHolder extends RecyclerView.ViewHolder {
            public TextView dataText;
            public TextView titleText;

            public TableLayout table;


            /**
             * Looks up the three child views once per holder, so each bind can reuse them instead
             * of searching again.
             */
            public NoteViewHolder(@NonNull View itemView) {
                super(itemView);
                table = itemView.findViewById(R.id.table);
                dataText = itemView.findViewById(R.id.data);
                titleText = itemView.findViewById(R.id.title);
            }
        }
    }
}
