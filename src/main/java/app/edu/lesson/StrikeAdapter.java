/*
 * Fills a RecyclerView whose items are lists: entry 0 is a label and entry 1 is a sentence with
 * one word struck through. Entry 1 has the form sentence@word. bindItem strikes through the first
 * occurrence of word in sentence, shows a fixed error message when the word is absent, and shows
 * the entry unchanged when it has no @.
 */
package app.edu.lesson;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

public class StrikeAdapter extends RecyclerView.Adapter<StrikeAdapter.StrikeHolder>{
    /**
     * Each element is an ArrayList whose entry 0 is a CharSequence and entry 1 a String.
     */
    ArrayList items;
    int textSize;

    public StrikeAdapter(ArrayList items, int textSize) {
        this.items = items;
        this.textSize = textSize;
    }

    // ViewHolder
    class StrikeHolder extends RecyclerView.ViewHolder {

        TextView fromText, selectText;

        public StrikeHolder(View itemView) {
            super(itemView);

            fromText = (TextView) itemView.findViewById(R.id.from);
            selectText = (TextView) itemView.findViewById(R.id.select);

        }
    }


    public void bindItem(StrikeHolder holder, int position) {
        // Sizes are relative to the base, e.g. 18 gives 12 for the label and 16 for the sentence.
        holder.fromText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize-6);
        holder.selectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize-2);

        ArrayList  item = (ArrayList) items.get(position);
        // Items with fewer than two entries show both views empty.
        if (item.size() > 1) {
            holder.fromText.setText((CharSequence) item.get(0));

            // 선택한 단어에 취소선 넣기
            String selectWord = (String) item.get(1);
            if (selectWord.contains("@")) {
                // Splits at the first @, e.g. "The king@king" gives sentence "The king" and word
                // "king"; any later @ stays in word.
                int markIndex = selectWord.indexOf("@");
                String sentence = selectWord.substring(0,markIndex);
                String word = selectWord.substring(markIndex+1, selectWord.length());

                if (sentence.contains(word)) {
                    SpannableString spannableString = new SpannableString(sentence);
                    // Only the first occurrence is struck, e.g. "king" in "The king" spans 4 to 8.
                    int start = sentence.indexOf(word);
                    int end = start + word.length();
                    StrikethroughSpan strike = new StrikethroughSpan();
                    spannableString.setSpan(strike, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.selectText.setText(spannableString);
                } else {
                    // Shown when the word after @ does not occur in the sentence.
                    holder.selectText.setText("오류명 : 잘못된 밑줄 표기");
                }
            } else {
                // Without @ there is no word to strike, so the entry is shown as is.
                holder.selectText.setText(selectWord);
            }


        }
        else {
            // Both views are cleared so a recycled holder does not keep another row's text.
            holder.fromText.setText("");
            holder.selectText.setText("");
        }

    }

    @Override
    public StrikeAdapter.StrikeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.edu_new_item_recycler_pre, parent, false);

        return new StrikeAdapter.StrikeHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onBindViewHolder(StrikeHolder holder, int position) {
        bindItem(holder, position);
    }
}
