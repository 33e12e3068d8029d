/*
 * Shows one four-choice question inside an Act_Brain_Test screen and records which choice the user
 * picks. newInstance packs the question, the per-choice pick counts, the display order and two
 * flags into arguments. onCreateView reads them back and calls bindQuestion, which reorders the
 * choices by choiceOrder and fills the question, the optional 'je' and 'bo' lists and the choice
 * list. A tap in ChoiceAdapter maps the row back to an answer code "s1" to "s4" and hands it to
 * the activity. With exp set, rows show explanations, pick rates, correct and wrong colouring and
 * brain-note links that open Act_Brain_Note.
 */
package app.tortenia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text2.OutlineBoxSpan;
import app.text2.RightAlignedSpan;
import app.text2.SettingsStore;
import app.text2.SpanHelper;
import app.text3.AppUtils;
import quiz.KeywordList;

import com.drabevel.user.randomgongmuwon.R;
import com.drabevel.user.randomgongmuwon.BrainNote.Act_Brain_Note;
import com.drabevel.user.randomgongmuwon.TorteNia.Act_Brain_Test;
import com.drabevel.user.randomgongmuwon.Module.Module_Brain_Test_Count;
import com.drabevel.user.randomgongmuwon.Module.Module_Brain_Test_Question;
import com.drabevel.user.randomgongmuwon.Module.Module_Span_Info;

import java.util.ArrayList;
import java.util.Objects;

public class TorteNiaChoiceFragment extends Fragment {
    public TextView questionNumberText;
    public TextView questionText;
    public ImageView image;
    public TextView percentText;
    public RecyclerView jeRecycler;
    public RecyclerView boRecycler;
    public RecyclerView selectRecycler;
    public LinearLayout jeLine;
    public LinearLayout boLine;
    public TextView boText;
    public NestedScrollView scrollView;
    public LinearLayout bottomLine;
    /**
     * Last bottomLine Y that syncScroll scrolled to; it starts at 0.
     */
    public int scrollY;
    public TextView gradeText;
    public RecyclerView noteRecycler;
    public LinearLayout socialLine;
    private String answer;
    private boolean exp;
    /**
     * Adapter position of the last tapped choice row, or -1 while no row has been tapped on this
     * instance.
     */
    public int selectedIndex = -1;
    private boolean purchase;
    public KeywordList keywords = new KeywordList();
    public SpanHelper formatter = new SpanHelper();
    public ArrayList selectTexts = new ArrayList();
    public ArrayList exTexts = new ArrayList();
    public ArrayList counts = new ArrayList();
    /**
     * Maps each display position to a source choice index, so it must hold four values, each in
     * 0..3; a shorter array or an index outside 0..3 throws in bindQuestion.
     */
    private int[] choiceOrder;
    public Module_Brain_Test_Question question;
    public Module_Brain_Test_Count questionCount;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private Act_Brain_Test activity;
    public View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {}};



    /**
     * Arguments are stored under the same keys that onCreateView reads, so a fragment built any
     * other way has no arguments and fails in requireArguments. exp switches the rows to the
     * result view, and pur is stored as "purchase".
     */
    public static TorteNiaChoiceFragment newInstance(String adr, String answer, Module_Brain_Test_Question question, Module_Brain_Test_Count questionCount, int[] choiceOrder, boolean exp, boolean pur) {
        TorteNiaChoiceFragment f = new TorteNiaChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("adr", adr);
        bundle.putString("answer", answer);
        bundle.putParcelable("module_question", question);
        bundle.putParcelable("module_count", questionCount);
        bundle.putIntArray("arr_random", choiceOrder);
        bundle.putBoolean("exp", exp);
        bundle.putBoolean("purchase", pur);
        f.setArguments(bundle);
        return f;
    }
    /**
     * Scrolls only when bottomLine has moved since the last call, so repeated layout passes with
     * the same position leave the user's scroll alone. scrollTo(0, y) brings the top of bottomLine
     * to the top of the scroll view.
     */
    private void syncScroll() {
        if (scrollY != (int) bottomLine.getY()) {
            scrollY = (int) bottomLine.getY();
            scrollView.scrollTo(0, scrollY);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every text size and saved answer goes through this reference, so the fragment throws
        // ClassCastException if any other activity hosts it.
        activity = (Act_Brain_Test) getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_brain_test_choice, container, false);
        questionNumberText = (TextView)rootView.findViewById(R.id.question_number);
        questionText = (TextView)rootView.findViewById(R.id.question);
        boText = (TextView)rootView.findViewById(R.id.boText);
        percentText = rootView.findViewById(R.id.each_page_text_percent);
        image = (ImageView)rootView.findViewById(R.id.imageView);
        scrollView = rootView.findViewById(R.id.allScroll_quiz);
        gradeText = rootView.findViewById(R.id.grade);
        selectRecycler = rootView.findViewById(R.id.new_quiz_select_recycler);
        jeRecycler = rootView.findViewById(R.id.recycler_je);
        boRecycler = rootView.findViewById(R.id.recycler_bo);
        noteRecycler = rootView.findViewById(R.id.recycler_brain_note);
        jeLine = rootView.findViewById(R.id.line_je);
        boLine = rootView.findViewById(R.id.line_bo);
        bottomLine = rootView.findViewById(R.id.line_quiz_bottom);
        socialLine = rootView.findViewById(R.id.each_page_line_social);

        // getLetterSize reads activity.prefs, so it needs onAttach to have run and throws
        // NullPointerException if prefs is null.
        questionNumberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getLetterSize(0));
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getLetterSize(0));
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getLetterSize(0));

        // The listener calls syncScroll on each layout pass it is registered for.
        layoutListener = () -> syncScroll();

        // requireArguments throws IllegalStateException when the fragment was not created through
        // newInstance.
        Bundle bundle = requireArguments();
        String adr = bundle.getString("adr");
        answer = bundle.getString("answer");
        question = bundle.getParcelable("module_question");
        questionCount = bundle.getParcelable("module_count");
        choiceOrder = bundle.getIntArray("arr_random");
        exp = bundle.getBoolean("exp");
        purchase = bundle.getBoolean("purchase");
        // This must run after the views are found and after choiceOrder and exp are read, because
        // bindQuestion and the adapters it creates use both.
        bindQuestion(adr, answer, question, questionCount);

        return rootView;
    }
    /**
     * Keeps two copies in step: the fragment's answer, which bindChoice compares against, and the
     * activity's.
     */
    private void saveAnswer(String answer) {
        this.answer = answer;
        activity.setAnswer(answer);
    }
    /**
     * Index 0 is the question, 1 the 'je' list, 2 the choice text, and 3 or any other value the
     * explanation and rate text; defaults are 18, 16, 16 and 15 dip when the setting is absent.
     */
    public int getLetterSize(int viewIndex) {
        int size = 0;
        switch (viewIndex) {
            case 0: // 제목
                SettingsStore settingsStore1 = activity.prefs;
                Objects.requireNonNull(settingsStore1);
                size = settingsStore1.getInt("setting_letter_size_of_question", 18);
                break;
            case 1:
                SettingsStore settingsStore2 = activity.prefs;
                Objects.requireNonNull(settingsStore2);
                size = settingsStore2.getInt("setting_letter_size_of_je", 16);
                break;
            case 2: // 보기
                SettingsStore settingsStore3 = activity.prefs;
                Objects.requireNonNull(settingsStore3);
                size = settingsStore3.getInt("setting_letter_size_of_select", 16);
                break;
            case 3: // 해설
            default:
                SettingsStore settingsStore4 = activity.prefs;
                Objects.requireNonNull(settingsStore4);
                size = settingsStore4.getInt("setting_letter_size_of_exp", 15);
                break;
        }
        return size;
    }
    /**
     * Turns inline markers of the form "</u…/>", "</b…/>", "</sq…/>" and "</alr…/>" into spans. It
     * strips the first marker in the text each pass and records the span on the string as it
     * stands at that moment. Only these four markers are consumed; one of another kind is left in
     * the text, with those after it, and ends the loop.
     */
    public void setSpannedText(TextView v, String s) {
        ArrayList<Module_Span_Info> arrSpanInfo = new ArrayList<>();
        while (true) {
            if (!s.contains("</")) break;
            // When an opener is present but no closer is, the method returns before setText, so
            // the view keeps the text it already had.
            if (!s.contains("/>")) return;
            int first = s.indexOf("</");
            if (s.startsWith("</u", first)) {
                int u_start = s.indexOf("</u");
                // The end is taken before stripping, so the opener length is subtracted: for
                // "ab</ucd/>ef" the start is 2 and "/>" sits at 7, giving end 7 - 3 = 4, which is
                // "cd" in the stripped "abcdef". The first "/>" closes this opener, as no marker is
                // left before it.
                int u_end = s.indexOf("/>") - 3;
                arrSpanInfo.add(new Module_Span_Info(u_start, u_end, "u"));
                s = s.replaceFirst("</u", "").replaceFirst("/>", "");
            }
            else if (s.startsWith("</b", first)) {
                int b_start = s.indexOf("</b");
                int b_end = s.indexOf("/>") - 3;
                arrSpanInfo.add(new Module_Span_Info(b_start, b_end, "b"));
                s = s.replaceFirst("</b", "").replaceFirst("/>", "");
            }
            else if (s.startsWith("</sq", first)) {
                int sq_start = s.indexOf("</sq");
                // "</sq" is four characters long, so four is subtracted. For "x</sqab/>", the
                // start is 1 and "/>" is at 7, giving end 3, which is "ab" in "xab".
                int sq_end = s.indexOf("/>") - 4;
                arrSpanInfo.add(new Module_Span_Info(sq_start, sq_end, "sq"));
                s = s.replaceFirst("</sq", "").replaceFirst("/>", "");
            }
            else if (s.startsWith("</alr", first)) {
                int alr_start = s.indexOf("</alr");
                // "</alr" is five characters long, so five is subtracted.
                int alr_end = s.indexOf("/>") - 5;
                arrSpanInfo.add(new Module_Span_Info(alr_start, alr_end, "alr"));
                s = s.replaceFirst("</alr", "").replaceFirst("/>", "");
            }
            else break;
        }
        // Spans are applied only after every handled marker is gone, so the recorded offsets refer
        // to the final text.
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        for (Module_Span_Info moduleSpanInfo : arrSpanInfo) {
            switch (moduleSpanInfo.getSpan()) {
                case "u":
                    ssb.setSpan(new UnderlineSpan(), moduleSpanInfo.getStart(), moduleSpanInfo.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "b":
                    ssb.setSpan(new StyleSpan(Typeface.BOLD), moduleSpanInfo.getStart(), moduleSpanInfo.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A "b" range gets both a bold style and the same outline box that "sq" uses.
                    ssb.setSpan(new OutlineBoxSpan(), moduleSpanInfo.getStart(), moduleSpanInfo.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "sq":
                    ssb.setSpan(new OutlineBoxSpan(), moduleSpanInfo.getStart(), moduleSpanInfo.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "alr":
                    ssb.setSpan(new RightAlignedSpan(), moduleSpanInfo.getStart(), moduleSpanInfo.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        }
        v.setText(ssb);
    }
    /**
     * Builds parallel lists of choice text, explanation and pick count in display order, then
     * attaches fresh adapters. The grade stays hidden here and is shown only by bindChoice in exp
     * mode.
     */
    public void bindQuestion(String adr, String answer, Module_Brain_Test_Question question, Module_Brain_Test_Count questionCount) {
        // The three lists are emptied first, so a view made again for this instance shows four
        // choices in choiceOrder.
        selectTexts.clear();
        exTexts.clear();
        counts.clear();
        image.setVisibility(View.GONE);
        socialLine.setVisibility(View.GONE);

        questionNumberText.setText("");
        formatter.setHighlightedText(questionText, question.getQuestion());
        // The score is shown with the suffix "점".
        gradeText.setText(question.getScore() + "점");
        gradeText.setVisibility(View.GONE);

        String[] questions = new String[4];
        String[] exs = new String[4];
        int[] questionCounts = new int[4];

        questions[0] = question.getS1();
        questions[1] = question.getS2();
        questions[2] = question.getS3();
        questions[3] = question.getS4();
        exs[0] = question.getEx1();
        exs[1] = question.getEx2();
        exs[2] = question.getEx3();
        exs[3] = question.getEx4();
        questionCounts[0] = questionCount.getS1();
        questionCounts[1] = questionCount.getS2();
        questionCounts[2] = questionCount.getS3();
        questionCounts[3] = questionCount.getS4();
        // Display row i shows source choice choiceOrder[i]. With order {2, 0, 3, 1}, row 0 shows
        // S3 and row 1 shows S1. Explanations and counts are picked with the same index, so each
        // stays with its choice.
        selectTexts.add(questions[choiceOrder[0]]);
        selectTexts.add(questions[choiceOrder[1]]);
        selectTexts.add(questions[choiceOrder[2]]);
        selectTexts.add(questions[choiceOrder[3]]);
        exTexts.add(exs[choiceOrder[0]]);
        exTexts.add(exs[choiceOrder[1]]);
        exTexts.add(exs[choiceOrder[2]]);
        exTexts.add(exs[choiceOrder[3]]);
        counts.add(questionCounts[choiceOrder[0]]);
        counts.add(questionCounts[choiceOrder[1]]);
        counts.add(questionCounts[choiceOrder[2]]);
        counts.add(questionCounts[choiceOrder[3]]);

        // An empty 'je' string hides both the list and its line. A non-empty one is split by
        // formatter into the flat pair list that ExplanationAdapter reads.
        if (question.getJe().equals("")) {
            jeRecycler.setVisibility(View.GONE);
            jeLine.setVisibility(View.GONE);
        } else {
            jeRecycler.setVisibility(View.VISIBLE);
            jeLine.setVisibility(View.VISIBLE);
            jeRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
            jeRecycler.setAdapter(new ExplanationAdapter(requireContext(), formatter.splitByHashOrDefault(question.getJe()), question.getSo()));
        }
        if (question.getBo().equals("")) {
            boLine.setVisibility(View.GONE);
            boRecycler.setVisibility(View.GONE);
            boText.setVisibility(View.GONE);
        } else {
            boLine.setVisibility(View.VISIBLE);
            boRecycler.setVisibility(View.VISIBLE);
            boText.setVisibility(View.VISIBLE);
            // The 'bo' block gets a fixed header label; its items share the same pair layout and
            // solution text as 'je'.
            boText.setText("<보  기>");
            boRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
            boRecycler.setAdapter(new ExplanationAdapter(requireContext(), formatter.splitByHashOrDefault(question.getBo()), question.getSo()));
        }
        selectRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        selectRecycler.setAdapter(new ChoiceAdapter(selectTexts, exTexts, counts));
    }
    /**
     * Caches the four text views of one choice row: number, choice text, explanation and pick
     * rate.
     */
    class ChoiceHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public TextView selectText;
        public TextView expText;
        public TextView rateText;

        public ChoiceHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.item_new_quiz_number);
            selectText = itemView.findViewById(R.id.item_new_quiz_select);
            expText = itemView.findViewById(R.id.item_new_quiz_exp);
            rateText = itemView.findViewById(R.id.txt_rate);
        }
    }

    /**
     * Renders the display-ordered choices. The lists passed in are the fragment's own, so the row
     * count is the number of choices bindQuestion added.
     */
    class ChoiceAdapter extends RecyclerView.Adapter {
        ArrayList selectTexts;
        ArrayList exList;
        ArrayList countList;

        public ChoiceAdapter(ArrayList selectTexts, ArrayList exList, ArrayList countList) {
            this.selectTexts = selectTexts;
            this.exList = exList;
            this.countList = countList;
        }

        /**
         * The answer code is found by text, not by position. The tapped text is compared with S1,
         * S2 and S3 in turn, and anything else counts as "s4". If two choices have the same text,
         * the first match wins. selectedIndex is set before notifyDataSetChanged, so the rebinding
         * of every row sees the new selection.
         */
        private void onChoiceClick(int position, String text, View v) {
            selectedIndex = position;
            if (text.equals(question.getS1()))
                TorteNiaChoiceFragment.this.saveAnswer("s1");
            else if (text.equals(question.getS2()))
                TorteNiaChoiceFragment.this.saveAnswer("s2");
            else if (text.equals(question.getS3()))
                TorteNiaChoiceFragment.this.saveAnswer("s3");
            else
                TorteNiaChoiceFragment.this.saveAnswer("s4");
            this.notifyDataSetChanged();
        }

        @Override
        public ChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChoiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brain_test_question_select, parent, false));
        }

        public void bindChoice(ChoiceHolder h, int position) {
            // Sizes are read from the settings on every bind, so a changed setting shows up the
            // next time a row is bound.
            h.selectText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getLetterSize(2));
            h.expText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getLetterSize(3));
            h.rateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getLetterSize(3));
            // Positions 0 to 3 get circled numbers ① to ④; any higher position falls back to ①.
            switch (position) {
                case 1:
                    h.numberText.setText("② ");
                    break;
                case 2:
                    h.numberText.setText("③ ");
                    break;
                case 3:
                    h.numberText.setText("④ ");
                    break;
                case 0:
                default:
                    h.numberText.setText("① ");
                    break;
            }

            h.selectText.setText((String)selectTexts.get(position));
            // Only a non-empty explanation is passed to the formatter.
            if(!((String)exList.get(position)).equals("")) {
                formatter.setFormattedText(h.expText, (String)exList.get(position));
            }
            // The share of all recorded picks for this choice, as a percentage passed to
            // AppUtils.roundOneDecimal. For example, 37 of 120 gives 30.83 before rounding. The
            // division is done in double, so a total of 0 yields Infinity or NaN instead of
            // throwing.
            double rate = AppUtils.roundOneDecimal(((double)(int)countList.get(position)/questionCount.all)*100);
            h.rateText.setText(rate+"%");

            // The displayed choice text, also captured by the click listener below.
            String s = h.selectText.getText().toString();

            // A row gets the plain background when nothing is answered yet or it is not the tapped
            // row. The next check can still override that, so a saved answer from the arguments is
            // highlighted even while selectedIndex is -1.
            if (answer.equals("") || selectedIndex != position)
                h.itemView.setBackground(requireContext().getDrawable(R.drawable.ripple_frag_brain_choice_none));
            // A row is highlighted when its text equals the source choice named by the stored
            // answer code, whatever its display position.
            if((answer.equals("s1") && s.equals(question.getS1())) || (answer.equals("s2") && s.equals(question.getS2()))
                    || (answer.equals("s3") && s.equals(question.getS3())) || (answer.equals("s4") && s.equals(question.getS4()))){
                h.itemView.setBackground(requireContext().getDrawable(R.drawable.ripple_frag_brain_choice_sel));
            }

            // Result mode: the row is disabled, its explanation shows only when non-empty, and
            // both the grade and the pick rate become visible.
            if (exp) {
                h.itemView.setEnabled(false);
                if(!((String)exList.get(position)).equals("")) {
                    h.expText.setVisibility(View.VISIBLE);
                }
                else
                    h.expText.setVisibility(View.GONE);
                gradeText.setVisibility(View.VISIBLE);
                h.rateText.setVisibility(View.VISIBLE);
                // 정답
                if (s.equals(question.getS1())) {
                    h.itemView.setBackground(requireContext().getDrawable(R.drawable.ripple_frag_brain_choice_correct));
                    h.selectText.setTextColor(Color.BLUE);
                }
                // 오답
                else if ((answer.equals("s2") && s.equals(question.getS2())) || (answer.equals("s3") && s.equals(question.getS3()))
                        || (answer.equals("s4") && s.equals(question.getS4()))) {
                    h.itemView.setBackground(requireContext().getDrawable(R.drawable.ripple_frag_brain_choice_wrong));
                    h.selectText.setTextColor(Color.RED);
                }

                // This runs for each bound row, and each time it replaces the note adapter with
                // one that carries the position of that row. The note string is split on "#" into
                // one entry per note.
                if (question.getNote().equals("")) {
                    noteRecycler.setVisibility(View.GONE);
                } else {
                    noteRecycler.setVisibility(View.VISIBLE);
                    noteRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
                    noteRecycler.setAdapter(new NoteAdapter(question.getNote().split("#"), position));
                }
            } else {// 새로풀기
                h.itemView.setEnabled(true);
                h.selectText.setTextColor(Color.BLACK);
                h.numberText.setTextColor(Color.BLACK);
                h.expText.setVisibility(View.GONE);
                h.rateText.setVisibility(View.GONE);
                noteRecycler.setVisibility(View.GONE);
            }

            // The listener captures this bind's position and text, so a rebind replaces it with
            // current values.
            h.itemView.setOnClickListener(v -> onChoiceClick(position, s, v));
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            bindChoice((ChoiceHolder)h, position);
        }
        @Override
        public int getItemCount() {
            return selectTexts.size();
        }
    }
    /**
     * Reads a flat list as pairs: row p shows items[2p] on the left and items[2p+1] on the right.
     * The count is size / 2, so a trailing odd item is never shown (5 items give 2 rows).
     */
    class ExplanationAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList items;
        String solution;

        public ExplanationAdapter(Context context, ArrayList items, String solution) {
            this.context = context;
            this.items = items;
            this.solution = solution;
        }

        @Override
        public ExplanationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_item_je, parent, false);
            return new ExplanationHolder(v);
        }

        public void bindItem(ExplanationHolder h, int position) {
            h.leftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getLetterSize(1));
            h.rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getLetterSize(1));
            h.noteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getLetterSize(1));

            // A list of exactly two items is shown as one full-width row of the first item, with
            // the right column hidden and the solution text below it when that text is non-empty.
            if (items.size() == 2) {
                String selectedText = (String) items.get(0);
                h.leftText.setText(selectedText);
                // The plain text set just above is replaced at once by the marker-parsed version.
                setSpannedText(h.leftText, selectedText);
                // For each keyword found in the raw first item, a new SpannableString of that item
                // gets an underline and a black foreground from formatter and replaces the view's
                // text. A later match replaces the text set by an earlier one.
                for (int i = 0; i < keywords.words.length; i++) {
                    if (((String) items.get(0)).contains(keywords.words[i])) {
                        SpannableString ss = new SpannableString((CharSequence) items.get(0));
                        formatter.underlineText((String) items.get(0), keywords.words[i], ss);
                        formatter.highlightForeground((String) items.get(0), keywords.words[i], ss, Color.parseColor("#000000"));
                        h.leftText.setText(ss);
                    }
                }
                h.rightText.setVisibility(View.GONE);
                if (!solution.equals(""))
                    h.noteText.setText(solution);
                else
                    h.noteText.setVisibility(View.GONE);
            } else {
                // Position 0 gives the same indices as the general branch below (0 and 1). The
                // left item gets a trailing space, and only the right item goes through marker
                // parsing.
                if (position == 0) {
                    h.leftText.setText((String) items.get(position) + " ");
                    setSpannedText(h.rightText, (String) items.get(position + 1));
                    h.noteText.setVisibility(View.GONE);
                } else {// ArrayList 2씩 건너뛰기
                    h.leftText.setText((String) items.get(2 * position) + " ");
                    setSpannedText(h.rightText, (String) items.get(2 * position + 1));
                    h.noteText.setVisibility(View.GONE);
                }
            }
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            bindItem((ExplanationHolder)h, position);
        }
        @Override
        public int getItemCount() {
            return items.size() / 2;
        }

        class ExplanationHolder extends RecyclerView.ViewHolder {
            TextView leftText;
            TextView rightText;
            TextView noteText;

            public ExplanationHolder(View itemView) {
                super(itemView);
                leftText = itemView.findViewById(R.id.item_je_1);
                rightText = itemView.findViewById(R.id.item_je_2);
                noteText = itemView.findViewById(R.id.item_je_3);
            }
        }
    }
    /**
     * Colours characters 0 to 5 with main_btn_color and the rest with brain_keyword, then
     * underlines the whole string. The input must be at least six characters long, or setSpan
     * throws. For "브레인노트 #12", "브레인노트 " takes the first colour and "#12" the second.
     */
    public SpannableStringBuilder styleTitle(String s) {
        int len = s.length();
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.main_btn_color)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.brain_keyword)), 6, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
    /**
     * Lists brain-note addresses, each as a tappable title. questionNumber is passed on to
     * Act_Brain_Note when a title is tapped.
     */
    class NoteAdapter extends RecyclerView.Adapter {
        String[] notes;
        int questionNumber;

        public NoteAdapter(String[] notes, int questionNumber) {
            this.notes = notes;
            this.questionNumber = questionNumber;
        }

        @Override
        public NoteAdapter.NoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pre_item_ref, parent, false);
            return new NoteHolder(v);
        }

        public void bindNote(NoteHolder h, int position) {
            String address = notes[position];
            // The prefix is seven characters long, so the length rule in styleTitle always holds
            // and the address falls in the keyword colour.
            h.addressText.setText(styleTitle("브레인노트 #" + address));
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the note screen with the address as "adr" and the row number given to
                    // this adapter as "q_number"; the address is captured for each bound row.
                    Intent intent = new Intent(v.getContext(), Act_Brain_Note.class);
                    intent.putExtra("adr", address);
                    intent.putExtra("q_number", questionNumber);
                    v.getContext().startActivity(intent);
                }
            });
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            bindNote((NoteHolder)h, position);
        }
        @Override
        public int getItemCount() {
            return notes.length;
        }
        class NoteHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView addressText;
            public NoteHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.img_ref);
                addressText = itemView.findViewById(R.id.txt_ref_adr);
            }
        }
    }
}
