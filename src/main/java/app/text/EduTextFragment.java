/*
 * Displays one section of study text from data.textLines inside an Edu_Screen host, styled with
 * spans. newInstance stores the section index, onCreate reads it, and onCreateView sets the base
 * text size from the host's settings before updateText builds and shows the styled text. buildText
 * joins the lines while recording the character range of each line that carries a marker. It then
 * attaches colour and size spans to those ranges, and a strikethrough to each strikeData note
 * found in the text.
 */
package app.text;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drabevel.user.randomgongmuwon.Education.Edu_Screen;
import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;
import java.util.Iterator;

public class EduTextFragment extends Fragment
{
    private Edu_Screen activity;
    private int position;
    private TextView textView;
    private HistoryOutline data = new HistoryOutline();
    /**
     * strikeData.sds is indexed by the same position as data.textLines, so both must have an entry
     * for every section shown.
     */
    private ChronologyTable strikeData = new ChronologyTable();

    public static EduTextFragment newInstance(final int n) {
        final EduTextFragment eduTextFragment = new EduTextFragment();
        final Bundle bundle = new Bundle();
        bundle.putInt("position", n);
        eduTextFragment.setArguments(bundle);

        return eduTextFragment;
    }

    /**
     * Joins the lines of textLines[position] with "\n" and styles every whole line that contains
     * "9:" or "#". It then strikes through the notes of sds[position].
     */
    private SpannableString buildText(){
        // array mirrors the section's lines one for one; s grows into the joined text, and its
        // length before a line is appended gives that line's start offset.
        final String[] array = new String[data.textLines[position].length];
        String s = "";
        int start = 0;
        int end = 0;
        //< "9:" 포함 줄 범위 >
        final ArrayList<Integer> markStarts = new ArrayList<Integer>();
        final ArrayList<Integer> markEnds = new ArrayList<Integer>();
        //< "#" 포함 줄 범위 >
        final ArrayList<Integer> hashStarts = new ArrayList<Integer>();
        final ArrayList<Integer> hashEnds = new ArrayList<Integer>();

        // Example: for the lines "A #" and "9: b", the first gets the "#" range 0 to 3. When the
        // second is checked, s is "A #" of length 3, so its "9:" range is 4 to 8, and the final
        // text "A #\n9: b" has length 8.
        for(int i = 0; i < data.textLines[position].length; i++)
        {
            array[i] = data.textLines[position][i];

            if (i == 0){   //< 첫 줄 >
                // A line holding both "9:" and "#" is recorded in both lists and gets both sets of
                // spans.
                if(array[i].contains("9:")){
                    start = 0 + s.length();
                    end = start + data.textLines[position][i].length();
                    markStarts.add(start);
                    markEnds.add(end);
                }

                if(array[i].contains("#")){
                    start = 0 + s.length();
                    end = start + data.textLines[position][i].length();
                    hashStarts.add(start);
                    hashEnds.add(end);
                }
            }
            else{   //< 이후 줄: 개행 문자만큼 +1 >
                if(array[i].contains("9:")){
                    start = 0 + s.length() + 1;
                    end = start + data.textLines[position][i].length();
                    markStarts.add(start);
                    markEnds.add(end);
                }

                if(array[i].contains("#")){
                    start = 0 + s.length() + 1;
                    end = start + data.textLines[position][i].length();
                    hashStarts.add(start);
                    hashEnds.add(end);
                }
            }

            if (i == 0) {
                s = s + array[i];
            } else {
                s = s + "\n" + array[i];
            }
        }

        // Span ranges are end-exclusive offsets into s, so they must be computed against exactly
        // this joined string.
        final SpannableString text = new SpannableString(s);

        // markStarts and markEnds are filled in pairs, so iterating them together pairs each start
        // with its end.
        final Iterator<Integer> startIter = markStarts.iterator();
        final Iterator<Integer> endIter = markEnds.iterator();

        for (int i = 0; i < markStarts.size(); ++i) {
            start = startIter.next();
            end = endIter.next();
            // Because dip is true, the size is 10 dp.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#8e8e8e")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 장식 색상
            text.setSpan(new AbsoluteSizeSpan(10, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 장식 크기
        }
        final Iterator<Integer> hashStartIter = hashStarts.iterator();
        final Iterator<Integer> hashEndIter = hashEnds.iterator();

        // Lines with "#" get 22 dp text, larger than the 10 dp "9:" lines.
        for (int i = 0; i < hashStarts.size(); ++i) {
            start = hashStartIter.next();
            end = hashEndIter.next();
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#975868")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // "#" 줄 색상
            text.setSpan(new AbsoluteSizeSpan(22, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // "#" 줄 크기
        }

        // indexOf finds only the first occurrence, so a note that appears several times in s is
        // struck through once.
        for(int i=0 ; i < strikeData.sds[position].length ; i++){
            if(s.contains(strikeData.sds[position][i])){
                start = s.indexOf(strikeData.sds[position][i]);
                end = start + strikeData.sds[position][i].length();
                text.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 취소선 만들기
            }
        }

        return text;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        this.activity = null;
    }

    public void updateText() {
        // buildText runs again on each call; textView must already exist, so this works only after
        // onCreateView.
        this.textView.setText(this.buildText());
    }

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);
        this.activity = (Edu_Screen)this.getActivity();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // A missing key falls back to section 0.
        this.position = this.getArguments().getInt("position", 0);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        ViewGroup rootView = (ViewGroup)layoutInflater.inflate(R.layout.edu_frag_gi, viewGroup, false);
        this.textView = (TextView)rootView.findViewById(R.id.gi_textView);
        // 18 is passed as the default size.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.activity.getSettingInt("setting_letter_size_master", 18));

        // Lines without a marker keep the base size set just above, while marked lines get the
        // absolute sizes from their spans.
        this.updateText();
        return rootView;
    }

}
