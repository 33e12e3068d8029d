package app.text;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drabevel.user.randomgongmuwon.Education.Edu_Screen;
import com.drabevel.user.randomgongmuwon.R;

//본문 화면인 영역, Main text가 표시됨
public class EducationTextFragment extends Fragment{
    private Edu_Screen screen; //education 화면 activity
    private TextView textView; //본문 화면
    private TextData textData = new TextData(); //본문 내용 table
    private HighlightData highlightData = new HighlightData(); //해당 장의 하이라이트 단어 table
    private ChapterTable tagData = new ChapterTable();//해당 장의 제목 table

    int position; //해당 장이 어딘지 알려주는 변수
    public static EducationTextFragment newInstance(int position) {//해당 장 fragment의 position을 받아와서 생성
        EducationTextFragment fragment = new EducationTextFragment();
        Bundle args = new Bundle();
        // Stored under "position", the key read back when the arguments are unpacked.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    private SpannableString buildSpannableText() {/* 하이라이트 처리나 제목 처리를 해주기 위해 본문의 배경색, 글자색이나 글자 크기를 변경하는 코드*/
        // position must be a valid index into both the texts and highlights tables. Only row 0 of
        // texts is shown.
        String[] texts = textData.texts[position]; //해당 장의 본문 내용
        String[] highlights = highlightData.highlights[position]; //해당 장의 하이라이트 단어
        String[] chapterInfo = tagData.titles; //해당 장의 제목 table
        String textString = texts[0]; //본문 내용 1row의 text 가져오기 ( 실제 본문이 들어가 있는 것은 1로우)
        SpannableString resultSpannable = new SpannableString(textString); //Spannable String을 만듦
        for (int i = 0; i < highlights.length; i++) {
            // Only the first occurrence of each word is highlighted, since indexOf finds the
            // earliest match.
            if (textString.contains(highlights[i])) {
                int start = textString.indexOf(highlights[i]);
                int end = start + highlights[i].length();
                resultSpannable.setSpan(new BackgroundColorSpan(Color.parseColor("#FFE8FFB9")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  /*하이라이트 단어를 처리해주는 부분 ; start~ end 위치값 사이의 배경색을 #FFE8FFB9로 바꿈*/
            }
        }
        for (int i = 0; i < chapterInfo.length; i++) {
            // The span includes the angle brackets, so a 2-character title gives a 4-character
            // span.
            String tagString = "<" + chapterInfo[i] + ">";
            if (textString.contains(tagString)) {
                int start = textString.indexOf(tagString);
                int end = start + tagString.length();
                resultSpannable.setSpan(new ForegroundColorSpan(Color.parseColor("#975868")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); /*<제목~~ 가 있는 아이들을 처리해주는 부분 ; start~ end 위치값 사이의 글자색을 #975868로 바꿈*/
                // true makes 22 a dip size, fixed regardless of the letter size set at
                // onCreateView.
                resultSpannable.setSpan(new AbsoluteSizeSpan(22, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); /*<제목~~ 이 있는 글자 size를 22dp로 설정해주는 부분*/
            }
        }
        return resultSpannable;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        screen = null;
    }

    /**
     * Needs textView, so call it only after onCreateView has run.
     */
    public void refreshText() { //글자 hide pen 처리부분
        // Any non-zero setting value shows plain text with no highlight or title styling.
        if (screen.getSettingInt("setting_hide_pen", 0) == 0) { //hide pen 설정이 되지 않았다면 아까 만들어둔 buildSpannableText 함수 불러옴
            textView.setText(buildSpannableText());
        }
        else { //hide pen 설정이 되었다면 하이라이트 없이 text Data 가 들어가 있는 테이블을 찾아서 대입시켜줌
            textView.setText(textData.texts[position][0]);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        screen = (Edu_Screen)getActivity();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Falls back to chapter 0 when the argument is missing.
        position = arg.getInt("position", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.edu_frag_yo, container, false);
        textView = rootView.findViewById(R.id.yo_textView);
        // Defaults to 18 dip when the setting is unset. Styled titles stay at 22.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, screen.getSettingInt("setting_letter_size_master", 18));
        refreshText();
        return rootView;
    }
}
