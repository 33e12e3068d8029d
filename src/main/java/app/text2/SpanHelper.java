package app.text2;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.drabevel.user.randomgongmuwon.Brain_Dic.Act_Brain_Dic;
import com.drabevel.user.randomgongmuwon.Module.Module_Span_Info;

import java.util.ArrayList;

public class SpanHelper {
    //텍스트의 배경색(currentColor)을 바꾸는 메소드
    public void highlightBackground(String text, String highlightedText, SpannableString textSpan, int currentColor) {
        if (text.contains(highlightedText)) {
            int start = text.indexOf(highlightedText);
            int end = start + highlightedText.length();
            BackgroundColorSpan dontHighlightSpan = new BackgroundColorSpan(currentColor);
            textSpan.setSpan(dontHighlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    //텍스트의 색상(currentColor)을 바꾸는 메소드
    public void highlightForeground(String text, String highlightedText, SpannableString textSpan, int currentColor) {
            // Callers must ensure highlightedText occurs in text; only its first occurrence is
            // colored.
            int start = text.indexOf(highlightedText);
            int end = start + highlightedText.length();
            ForegroundColorSpan dontHighlightSpan = new ForegroundColorSpan(currentColor);
            textSpan.setSpan(dontHighlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    //텍스트를 밑줄(Underline) 치는 메소드
    public void underlineText(String text, String underlinedText, SpannableString textSpan) {
            // Callers must ensure underlinedText occurs in text; only its first occurrence is
            // underlined.
            int start = text.indexOf(underlinedText);
            int end = start + underlinedText.length();
            UnderlineSpan underlineSpan = new UnderlineSpan();
            textSpan.setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    //# 사이에 있는 단어들을 리스트에 담아서 반환해주는 메소드
    public ArrayList splitByHash(String imsi) {
        ArrayList spaces = new ArrayList();

        //#이 있을때만 실행(예외처리, #몇개인지 알아서..)
        if (imsi.contains("#")) {

            boolean loop = true;
            int temp = 0;
            //모든 #의 위치를 저장할 리스트
            ArrayList pins = new ArrayList();
            //만일 #이 여러개 면 반복해서 pins 리스트에 담아줌
            while (loop) {
                //temp(#다음 위치부터 #찾기)
                int startTag1 = imsi.indexOf("#",temp);
                // Searching from one past the found '#' makes the next indexOf find the following
                // one.
                temp = startTag1 + 1;
                pins.add(startTag1);

                //만일 더 이상 #이 없으면 반복문 탈출
                if (!imsi.substring(temp).contains("#")){
                    break;
                }
            }
            //반복문 탈출했으니까 이제 #의 위치들이 담겨있는 리스트를 돌릴수 있음(String)
            for (int j = 0; j < pins.size(); j++) {
                //#의 위치가 5, 22, 48 이러면 5~22, 23~48까지를 담기
                if(j== pins.size()-1){
                    // The last piece runs to the end of the string and is empty when the text ends
                    // with '#'.
                    spaces.add(imsi.substring(Integer.parseInt(pins.get(j).toString())+1, imsi.length()));
                }
                else {
                    spaces.add(imsi.substring(Integer.parseInt(pins.get(j).toString()) + 1, Integer.parseInt(pins.get(j + 1).toString())));
                }
            }
        }
        return spaces;
    }

    //#이 없으면 본문과 "a"를 담아서 반환하는 메소드
    public ArrayList splitByHashOrDefault(String imsi) {
        ArrayList spaces = new ArrayList();
        spaces.clear();
        //#이 있을때만 실행(예외처리, #몇개인지 알아서..)
        if (imsi.contains("#")) {

            boolean loop = true;
            int temp = 0;
            //모든 #의 위치를 저장할 리스트
            ArrayList pins = new ArrayList();
            pins.clear();

            //만일 #이 여러개 면 반복해서 pins 리스트에 담아줌
            while (loop) {
                //temp(#다음 위치부터 #찾기)
                int startTag1 = imsi.indexOf("#",temp);
                temp = startTag1 + 1;
                pins.add(startTag1);

                //만일 더 이상 #이 없으면 반복문 탈출
                if (!imsi.substring(temp).contains("#")){
                    break;
                }
            }

            //반복문 탈출했으니까 이제 #의 위치들이 담겨있는 리스트를 돌릴수 있음(String)
            for (int j = 0; j < pins.size(); j++) {
                //#의 위치가 5, 22, 48 이러면 5~22, 23~48까지를 담기
                if(j== pins.size()-1){
                    //마지막 # 뒤부터 끝까지 담기
                    spaces.add(imsi.substring(Integer.parseInt(pins.get(j).toString())+1, imsi.length()));
                }
                else {
                    //다음 # 전까지 담기
                    spaces.add(imsi.substring(Integer.parseInt(pins.get(j).toString()) + 1, Integer.parseInt(pins.get(j + 1).toString())));
                }
            }
        }
        //#이 없을때
        else{
            //본문 담고
            spaces.add(imsi);
            //"a" 담고
            spaces.add("a");
        }
        return spaces;
    }

    //글자 크기가 다른 두 글자 샘플을 만드는 메소드
    public SpannableString createSizedSample(){
        // Two "가" characters at 10 dip and then 14 dip (the true flag means dip units), for
        // comparing sizes side by side.
        SpannableString spannableStringBuilder = new SpannableString("가가");
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(14, true), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableStringBuilder;
    }

    //오답 체크, 참고를 강조하고 </c ... /> 태그를 클릭 가능한 링크로 바꾸는 메소드
    public void setFormattedText(TextView textView, String originData) {
        // LinkMovementMethod is what lets the ClickableSpan added below receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        
        //본문의 오답 체크, 참고 강조(백그라운드색상)
        if (originData.contains("<오답 체크>") && originData.contains("<참고>")) {
            //오답 체크 강조 만들기
            SpannableString textSpan = new SpannableString(originData);
            // Only the first occurrence of each marker is highlighted.
            int start = originData.indexOf("<오답 체크>");
            int end = start + "<오답 체크>".length();
            BackgroundColorSpan dontHighlightSpan = new BackgroundColorSpan(Color.parseColor("#FFFFFAAE"));
            textSpan.setSpan(dontHighlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //참고 강조 만들기
            int start1 = originData.indexOf("<참고>");
            int end1 = start1 + "<참고>".length();
            BackgroundColorSpan dontHighlightSpan1 = new BackgroundColorSpan(Color.parseColor("#FFFFFAAE"));
            textSpan.setSpan(dontHighlightSpan1, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //본문에 붙여주기
            textView.setText(textSpan);
        }
        else if (originData.contains("<오답 체크>")) {
            //오답 체크 강조 만들어 주고 붙여주기
            SpannableString textSpan = new SpannableString(originData);
            int start = originData.indexOf("<오답 체크>");
            int end = start + "<오답 체크>".length();
            BackgroundColorSpan dontHighlightSpan = new BackgroundColorSpan(Color.parseColor("#FFFFFAAE"));
            textSpan.setSpan(dontHighlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(textSpan);
        }

        else if (originData.contains("<참고>")) {
            //참고 강조 만들어 주고 붙여주기
            SpannableString textSpan = new SpannableString(originData);
            int start = originData.indexOf("<참고>");
            int end = start + "<참고>".length();
            BackgroundColorSpan dontHighlightSpan = new BackgroundColorSpan(Color.parseColor("#FFFFFAAE"));
            textSpan.setSpan(dontHighlightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(textSpan);
        }
        //해당사항 없을때
        else{
            textView.setText(originData);
        }

        // Tag parsing works on a copy. Each pass strips the first "</c" and the first "/>", so
        // every recorded position refers to the stripped text.
        String text = originData;
        ArrayList<Module_Span_Info> spanInformationList = new ArrayList<>();
        //</c ... /> 태그의 위치를 기록하고 태그를 지움
        while (text.contains("</")) {
            if (text.contains("/>")) {
                if (text.contains("</c")) {
                    int start = text.indexOf("</c");
                    // Subtracting 3 accounts for the three "</c" characters removed before "/>".
                    // For example, in "ab</cXY/>" start is 2 and "/>" is at 7, so end is 4, which
                    // covers "XY" in "abXY".
                    int end = text.indexOf("/>") - 3;
                    spanInformationList.add(new Module_Span_Info(start, end, "c"));
                    text = text.replaceFirst("</c","").replaceFirst("/>", "");
                } else {
                    // A "</" that does not begin "</c" ends parsing; the spans collected so far
                    // are still applied.
                    break;
                }
            } else {
                // Returning here skips the final setText, so the text set in the first part stays
                // shown.
                return;
            }
        }

        SpannableString spannableString = new SpannableString(text);
        // The markers survive the tag stripping, so their highlights are laid again on the text.
        highlightBackground(text, "<오답 체크>", spannableString, Color.parseColor("#FFFFFAAE"));
        highlightBackground(text, "<참고>", spannableString, Color.parseColor("#FFFFFAAE"));

        for (Module_Span_Info spanInfo : spanInformationList) {
            // The parser above only produces "c" entries.
            switch (spanInfo.getSpan()) {
                //사각형 테두리
                case "sq":
                    spannableString.setSpan(new OutlineBoxSpan(),
                            spanInfo.getStart(),
                            spanInfo.getEnd(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                //bold + 사각형 테두리
                case "b":
                    spannableString.setSpan(
                            new StyleSpan(android.graphics.Typeface.BOLD),
                            spanInfo.getStart(),
                            spanInfo.getEnd(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new OutlineBoxSpan(),
                            spanInfo.getStart(),
                            spanInfo.getEnd(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case "c":
                    spannableString.setSpan(
                            new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    Intent brain= new Intent(widget.getContext(), Act_Brain_Dic.class);
                                    brain.putExtra("data", spannableString.subSequence(spanInfo.getStart(), spanInfo.getEnd()).toString());
                                    widget.getContext().startActivity(brain);
                                }
                            },
                            spanInfo.getStart(),
                            spanInfo.getEnd(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
            }
        }
        textView.setText(spannableString);
    }

    //본문의 "않은"에 밑줄, 색상 바꾸기
    public void setHighlightedText(TextView textView, String originData) {
        if (originData.contains("않은")) {
            String text = originData;
            SpannableString textSpan = new SpannableString(text);

            // The contains check above keeps indexOf in these helpers from returning -1.
            underlineText(text, "않은", textSpan);

            highlightForeground(text, "않은", textSpan, Color.parseColor("#000000"));

            textView.setText(textSpan);

        } else {
            textView.setText(originData);
        }
            }
}
