package app.text;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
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
        final String[] array = new String[data.textLines[position].length];
        String s = "";
        int start = 0;
        int index = 0;
        int index2 = 0;
        //< "9:" 포함 줄 범위 >
        final ArrayList<Integer> list = new ArrayList<Integer>();
        final ArrayList<Integer> list2 = new ArrayList<Integer>();
        //< "#" 포함 줄 범위 >
        final ArrayList<Integer> list3 = new ArrayList<Integer>();
        final ArrayList<Integer> list4 = new ArrayList<Integer>();

        // Offsets are taken before the current line is appended, so s.length() covers all earlier
        // lines and their separators.
        for(int i = 0; i < data.textLines[position].length; i++)
        {
            array[i] = data.textLines[position][i];

            if (i == 0){   //< 첫 줄 >
                if(array[i].contains("9:")){
                    start = 0 + s.length();
                    index = start + data.textLines[position][i].length();
                    list.add(start);
                    list2.add(index);
                }

                if(array[i].contains("#")){
                    start = 0 + s.length();
                    index = start + data.textLines[position][i].length();
                    list3.add(start);
                    list4.add(index);
                }
            }
            else{   //< 이후 줄: 개행 문자만큼 +1 >
                // Lines after the first add 1 for the "\n" placed before them. For example, lines
                // "ab" and "9:c" give "ab\n9:c" and a span from 3 to 6.
                if(array[i].contains("9:")){
                    start = 0 + s.length() + 1;
                    index = start + data.textLines[position][i].length();
                    list.add(start);
                    list2.add(index);
                }

                if(array[i].contains("#")){
                    start = 0 + s.length() + 1;
                    index = start + data.textLines[position][i].length();
                    list3.add(start);
                    list4.add(index);
                }
            }

            if (i == 0) {
                s = s + array[i];
            } else {
                s = s + "\n" + array[i];
            }
        }

        final SpannableString text = new SpannableString((CharSequence)s);

        // list and list2 are filled in pairs, so iterating them together pairs each start with its
        // end.
        final Iterator<Integer> startIter = list.iterator();
        final Iterator<Integer> endIter = list2.iterator();

        for (int i = 0; i < list.size(); ++i) {
            index2 = (int)startIter.next();
            index = (int)endIter.next();
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Because dip is true, the size is 10 dp.
            text.setSpan((Object)new ForegroundColorSpan(Color.parseColor("#8e8e8e")), index2, index, 33); // 장식 색상
            text.setSpan((Object)new AbsoluteSizeSpan(10, true), index2, index, 33); // 장식 크기
        }
        final Iterator<Integer> hashStartIter = list3.iterator();
        final Iterator<Integer> hashEndIter = list4.iterator();

        // A line holding both markers gets both sets of spans, with the "#" spans set after the
        // others.
        for (int i = 0; i < list3.size(); ++i) {
            index2 = (int)hashStartIter.next();
            index = (int)hashEndIter.next();
            text.setSpan((Object)new ForegroundColorSpan(Color.parseColor("#975868")), index2, index, 33); // "#" 줄 색상
            text.setSpan((Object)new AbsoluteSizeSpan(22, true), index2, index, 33); // "#" 줄 크기
        }

        // Only the first occurrence of each note is struck through. The contains check keeps
        // indexOf from returning -1.
        for(int i=0 ; i < strikeData.sds[position].length ; i++){
            if(s.contains(strikeData.sds[position][i])){
                index2 = s.indexOf(strikeData.sds[position][i]);
                index = index2 + strikeData.sds[position][i].length();
                text.setSpan((Object)new StrikethroughSpan(), index2, index, 33); // 취소선 만들기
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
        // textView is assigned in onCreateView, so this works only after that has run.
        this.textView.setText((CharSequence)this.buildText());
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
        this.position = this.getArguments().getInt("position", 0);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        ViewGroup rootView = (ViewGroup)layoutInflater.inflate(R.layout.edu_frag_gi, viewGroup, false);
        this.textView = (TextView)rootView.findViewById(R.id.gi_textView);
        // Unit 1 is dp, and 18 is passed as the default size.
        this.textView.setTextSize(1, this.activity.getSettingInt("setting_letter_size_master", 18));

        this.updateText();
        return (View)rootView;
    }

}
