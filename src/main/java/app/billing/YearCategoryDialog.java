/*
 * A two-step picker dialog for year content. The same RecyclerView first lists the two modes in
 * options. Tapping one stores its index and swaps the list for the year_category strings. Tapping
 * a category then opens either the year table or the year-question screen with that category's
 * position, and closes the dialog. The adapter and the dialog share the items list and the
 * inSubMenu and selectedIndex fields.
 */
package app.billing;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevel.user.randomgongmuwon.R;
import com.drabevel.user.randomgongmuwon.Year.Act_Year_Question;
import com.drabevel.user.randomgongmuwon.Year.Act_Year_Table;

import java.util.ArrayList;

public class YearCategoryDialog extends DialogFragment {
    /**
     * The same list object is handed to CategoryAdapter, so clearing and refilling it here changes
     * what the adapter shows.
     */
    ArrayList items = new ArrayList();
    /**
     * False while the two modes are listed, and true once a mode is picked and categories are
     * shown.
     */
    boolean inSubMenu = false;
    /**
     * Index of the chosen mode: 0 means "연표" (table), and any other index means the question
     * screen.
     */
    int selectedIndex;
    String[] categories;
    String[] options = new String[] {
            "연표", "연도 문제(배열형)"
    };
    RecyclerView recyclerView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("선택");
        View addView = getActivity().getLayoutInflater().inflate(R.layout.dialog_recycler, null);

        recyclerView = addView.findViewById(R.id.dialog_recycler);
        // Loaded up front so the second step can show categories without reading resources again.
        categories = getActivity().getResources().getStringArray(R.array.year_category);

        for (String e : options) {
            items.add(e);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CategoryAdapter(items));
        builder.setView(addView);

        return builder.create();
    }

    class CategoryAdapter
            extends RecyclerView.Adapter {

        private ArrayList items;

        public CategoryAdapter(ArrayList dates) {
            items = dates;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_recycler, parent, false);
            return new ViewHolder(v);
        }

        public void bindItem(ViewHolder holder, int position) {
            holder.button.setText(items.get(position).toString());
            // The adapter position is stored as the tag, and the click handler reads it back as
            // the chosen index.
            holder.button.setTag(position);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In the category step the tag is a category index. For example, mode 0
                    // followed by the third category sends position 2 to Act_Year_Table.
                    if(inSubMenu) {
                        if (selectedIndex == 0) {
                            Intent intent = new Intent(getActivity(), Act_Year_Table.class);
                            intent.putExtra("position", (int)view.getTag());
                            // Started through the host activity with request code 1011, so the
                            // result goes to the activity, not to this dialog.
                            getActivity().startActivityForResult(intent, 1011);
                        } else {
                            Intent intent = new Intent(getActivity(), Act_Year_Question.class);
                            intent.putExtra("selected_number", (int)view.getTag());
                            startActivity(intent);
                        }
                        // The dialog closes after either launch.
                        dismiss();
                    } else {
                        // First tap picks the mode, then the list switches to the categories.
                        selectedIndex = (int)view.getTag();
                        // Refilling the shared list and then calling notifyDataSetChanged redraws
                        // every row as a category.
                        items.clear();
                        for(String e : categories){
                            items.add(e);
                        }
                        getOuter().inSubMenu = true;
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem(((ViewHolder)holder), position);
        }

        final YearCategoryDialog getOuter() {
            return YearCategoryDialog.this;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            Button button;

            public ViewHolder(View itemView) {
                super(itemView);
                button = itemView.findViewById(R.id.item_dialog_recycler_btn);
            }
        }
    }
}
