/*
 * Builds SpannableStrings for year labels, section titles and inline markup. styleTitle picks
 * colors and a size per section name and hands them to applyTitleSpans, which spans the whole
 * string. applyMarkupSpans instead reads caret-marked runs inside a string and spans only those
 * runs. extractYears turns a semicolon-separated list into a space-separated list of distinct
 * years.
 */
package app.text3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

/**
 * Helpers that build styled Spannables.
 */
public abstract class SpanStyler {

    /**
     * Style the year text based on length of string.
     */
    public static SpannableString styleYear(Context context, String title) {
        int length = title.length();
        SpannableString content = new SpannableString(title);

        // The color depends only on length. Four characters, like one year from extractYears, get
        // one color; nine, like two years joined by a space, get another; any other length keeps
        // the default.
        int color = R.color.pre_year_much;
        switch (length) {
            case 4:
                color = R.color.pre_year_one;
                break;
            case 9:
                color = R.color.pre_year_two;
                break;
        }

        content.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, color)),
                0, length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    public static String extractYears(String data) {
        if (data.equals("")) {
            return "";
        }

        String years = "";
        String[] texts = data.split(";");

        for (String text : texts) {
            // Takes the four characters at indexes 6 through 9. An entry shorter than 10
            // characters throws StringIndexOutOfBoundsException.
            String year = text.substring(6, 10);

            // The check runs against the accumulated string, so a repeated year is skipped and the
            // order of first appearance is kept. For example, entries with 2019, 2020 and 2019
            // give "2019 2020".
            if (!years.contains(year)) {
                if (years.length() < 1)
                    years += year;
                else {
                    years += " " + year;
                }
            }
        }

        return years;
    }

    /**
     * Apply all markup tags defined for backgrounds, foregrounds, click spans and underlines.
     */
    public static SpannableString applyMarkupSpans(String title) {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        String tempTitle = title;
        String tempSlice;
        int pivot = 0;

        // Records the index of every caret in the original string; pivot moves one past each match
        // so the search resumes after it.
        while (pivot < tempTitle.length() && (tempSlice = tempTitle.substring(pivot)).contains("^")) {
            int index = tempSlice.indexOf("^") + pivot;
            indexes.add(index);
            pivot = index + 1;
        }
        // uncrypt drops only the carets and keeps each tag letter for the type check below.
        // removeCryptTags drops the two-character tags and the ">^" closers, giving the displayed
        // text that the spans index into.
        String uncrypt = tempTitle.replaceAll("\\^", "");
        String removeCryptTags = tempTitle.replaceAll("\\^b", "")
                .replaceAll("\\^f", "")
                .replaceAll("\\^c", "")
                .replaceAll("\\^u", "")
                .replaceAll(">\\^", "");
        SpannableString ss = new SpannableString(removeCryptTags);

        int text_index = -1;
        // Carets pair up as an opening ^x and a closing >^, and each pair removes two characters
        // per caret from the display, so caret i maps to its index minus 2*i. For "A^bxy>^Z", the
        // carets at 1 and 6 give text_index 1 and text_end 6-2-1=3. uncrypt "Abxy>Z" read from
        // index 1 starts with b, so "xy" in "AxyZ" gets a background.
        for (int i = 0; i < indexes.size(); i++) {
            if (text_index == -1) {
                text_index = indexes.get(i) - i * 2;
            } else {
                int text_end = indexes.get(i) - i * 2 - 1;

                String type = uncrypt.substring(text_index + i - 1);

                if (type.startsWith("b")) {
                    ss.setSpan(new BackgroundColorSpan(Color.parseColor("#FFE8FFB9")), text_index, text_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if (type.startsWith("f")) {
                    ss.setSpan(new ForegroundColorSpan(Color.RED), text_index, text_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else if (type.startsWith("c")) {
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                        }
                    }, text_index, text_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    ss.setSpan(new UnderlineSpan(), text_index, text_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Resetting marks the next caret as an opening one, so carets are read strictly in
                // open and close pairs.
                text_index = -1;
            }
        }

        return ss;
    }

    /**
     * Style question titles by category and update container view styling.
     */
    public static SpannableString styleTitle(String title, String section, TextView titleLayout) {
        Context context = titleLayout.getContext();
        // Left alignment and a white background are the starting point for every section. "main"
        // overrides both, and an unknown section keeps them and gets no spans.
        titleLayout.setGravity(Gravity.START);
        titleLayout.setBackgroundColor(ContextCompat.getColor(titleLayout.getContext(), R.color.title_white));

        SpannableString content = new SpannableString(title);
        switch (section) {
            case "main":
                titleLayout.setBackgroundColor(TextViewUtils.resolveColor(titleLayout, R.color.title_black));
                titleLayout.setGravity(Gravity.CENTER);
                // Passing zero for both colors makes applyTitleSpans fall back to a black
                // background and white text, enlarged 1.3 times.
                applyTitleSpans(context, content, 0, 0, 1.3f, true);
                break;
            case "con":
                applyTitleSpans(context, content, R.color.title_con,
                        R.color.title_white, 0.0f, true);
                break;
            case "sub":
                applyTitleSpans(context, content, R.color.title_white,
                        R.color.title_sub, 1.1f, true);
                break;
            case "data":
                applyTitleSpans(context, content, R.color.title_data,
                        R.color.title_white, 0.0f, true);
                break;
        }
        return content;
    }

    /**
     * Apply background, foreground, size and bold spans over the whole text.
     */
    public static SpannableString applyTitleSpans(Context context, SpannableString content, int background, int forground,
                                                  float relativeSize, boolean bold) {
        // A resource id of 0 selects the defaults: a black background here and white text below.
        if (background == 0) {
            content.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.title_black)),
                    0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            content.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, background)),
                    0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (forground == 0) {
            content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_white)),
                    0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, forground)),
                    0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Only a positive size adds a span, so 1.3 enlarges the text by 30% and 0 leaves it at the
        // view's size.
        if (relativeSize > 0)
            content.setSpan(new RelativeSizeSpan(relativeSize), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold)
            content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

}
