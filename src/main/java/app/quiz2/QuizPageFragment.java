/*
 * Base fragment for one quiz page of four shuffled choices: subclasses supply the question's
 * fields, numbering data and text sizes through the abstract methods, and this class draws the
 * question, its optional '#'-split lists, image and choices, then grades a tap. onCreateView loads
 * the page data, binds the views, builds the auto-scroll listener and calls showQuestion. A choice
 * tap sets answered and selectedIndex and rebinds SelectionAdapter, which colors the rows, calls
 * onAnswerChecked and shows explanations and note links. saveAnswer starts the AnswerSaveListener,
 * UserAnswerListener and PercentTransactionHandler chain over the two database refs held here, and
 * each path that completes ends in loadAnswerRate.
 */
package app.quiz2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text2.FeedbackMenuHelper;
import app.text2.OutlineBoxSpan;
import app.text2.RightAlignedSpan;
import app.text2.SpanHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.drabevel.user.randomgongmuwon.BrainNote.Act_Brain_Note;
import com.drabevel.user.randomgongmuwon.Module.Module_Answer_Percent;
import com.drabevel.user.randomgongmuwon.Module.Module_Span_Info;
import com.drabevel.user.randomgongmuwon.R;
import quiz.KeywordList;

import java.util.ArrayList;
import java.util.Random;

public abstract class QuizPageFragment extends Fragment {

    /**
     * selectedIndex is the adapter position of the tapped choice; scrollY is the last bottom-bar Y
     * the layout listener scrolled to; questionIndex is the question drawn by onCreateView and
     * refreshPage; quizMode 2 numbers questions by their place in getQuestionIds, and modes 3 and
     * up take the answer from field 14.
     */
    public int selectedIndex, scrollY, questionIndex, quizMode, stage;
    /**
     * Text of the right choice. Rows are graded by comparing their shown text with it, because
     * shuffling moves the answer to any row.
     */
    public String correctAnswer;
    /**
     * Set by a choice tap and cleared by showQuestion; SelectionAdapter picks the graded or
     * ungraded row form from it at bind time.
     */
    public boolean answered;
    public ProgressBar progressBar;

    public RecyclerView choiceRecycler, jeRecycler, boRecycler, noteRecycler;
    public LinearLayout jeLineLayout, boLineLayout, bottomLineLayout, socialLineLayout;
    public TextView questionTextView, progressTextView, solvedBadgeView, sourceTextView, percentTextView, numberTextView, explanationTextView;
    public NestedScrollView scrollView;
    public ImageView questionImageView;
    /**
     * Built in onCreateView, registered only by a choice tap, and removed again by showQuestion
     * and onDestroyView.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public KeywordList keywordHelper = new KeywordList();
    public SpanHelper textFormatter = new SpanHelper();
    public FeedbackMenuHelper markupParser = new FeedbackMenuHelper();

    public Random random = new Random();
    /**
     * SelectionAdapter keeps references to these same two lists, so showQuestion refills them in
     * place and only notifies the adapter. Both are filled in the same shuffled order, keeping
     * each explanation at its choice's index.
     */
    public ArrayList choiceTexts = new ArrayList<String>();
    public ArrayList choiceExplanations = new ArrayList<String>();


    /**
     * Set by saveAnswer just before the listener chain starts, and read by the listeners as
     * package-private fields.
     */
    DatabaseReference userResultRef;
    DatabaseReference globalResultRef;


    /**
     * Question order used in quizMode 2; showQuestion finds questionIndex in it with indexOf for
     * the shown number and progress.
     */
    protected abstract ArrayList getQuestionIds();

    /**
     * Indices of already solved questions; showQuestion checks it with the boxed idx to show the
     * solved badge.
     */
    protected abstract ArrayList getSolvedQuestions();

    /**
     * Total shown as the denominator of the "[ n / total ]" progress text.
     */
    protected abstract int getQuestionCount();

    /**
     * Fields of the current question as this class reads them: 0 shown as source and used as a
     * path key, 1 question text, 2 and 4 lists split on '#', 3 explanation for those lists, 5 to 8
     * choices, 9 to 12 their explanations, 13 path key and possible image name, 14 answer from
     * quizMode 3 on, 15 '#'-separated note addresses. The highest index read is 15, so at least 16
     * entries are needed.
     */
    protected abstract String[] getQuestionFields();

    /**
     * Size in sp by use: 0 for the number, question and rate texts, 1 for list rows, 2 for choice
     * text, 3 for choice explanations.
     */
    protected abstract int getTextSizeSp(int type);

    /**
     * Called last in onCreateView, after the first question has been drawn.
     */
    protected abstract void onPageCreated();

    /**
     * Called first in onCreateView, before any view lookup and before showQuestion reads the
     * abstract getters.
     */
    protected abstract void loadPageData();

    /**
     * Called from SelectionAdapter.bindItem whenever the tapped row is bound in its graded form,
     * with whether its text equals correctAnswer.
     */
    protected abstract void onAnswerChecked(boolean isCorrect);


    /**
     * Shared by showQuestion and onDestroyView so the tap-time scroll listener is dropped both
     * when the question changes and when the view goes away.
     */
    public void removeLayoutListener(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        if (viewTreeObserver == null) return;
        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
    }






    /**
     * Shuffles in place by making 2n swaps of two indices drawn with Math.random, which may be the
     * same index, and returns the very array it was given; for the four choices that is eight
     * swaps. Null or empty input is returned untouched.
     */
    public static int[] shuffle(int[] values) {
        if (values == null || values.length == 0) return values;

        for (int i = 0; i < values.length * 2; i++) {

            int j = (int) (Math.random() * values.length);
            int k = (int) (Math.random() * values.length);

            int temp = values[j];

            values[j] = values[k];
            values[k] = temp;
        }

        return values;
    }

    /**
     * Shows the social bar and fills percentTextView: signed out, a login notice whose tap shows a
     * sign-up toast; signed in, one read of test/<field 0>/<field 13>, the node saveAnswer's chain
     * updates.
     */
    public void loadAnswerRate() {
        socialLineLayout.setVisibility(View.VISIBLE);
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            percentTextView.setText("정답률 : 로그인 필요");
            percentTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), "추가 기능 탭에서 회원 가입이 가능합니다.", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            FirebaseDatabase.getInstance().getReference().child("test").child(getQuestionFields()[0])
                    .child(getQuestionFields()[13]).addListenerForSingleValueEvent(

                    new ValueEventListener() {
                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }

                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            if (dataSnapshot == null) {
                                percentTextView.setText("정답률 : 집계 중");
                            } else {
                                Module_Answer_Percent am = dataSnapshot.getValue(Module_Answer_Percent.class);


                                if (am == null) {
                                    percentTextView.setText("정답률 : 집계 중");
                                } else {
                                    // A b of zero shows 0 % without dividing.
                                    if (am.b == 0) {
                                        percentTextView.setText("정답률 : 0 %");
                                    } else {
                                        // Rate is b over a as a percent with one decimal: for a =
                                        // 8 and b = 3 it shows "정답률 : 37.5%". The transaction adds
                                        // one to a on every counted answer and to b only on
                                        // correct ones.
                                        double rate = ((double) am.b / (double) am.a) * 100;
                                        String r = String.format("%.1f", rate);

                                        percentTextView.setText("정답률 : " + r + "%");
                                    }
                                }

                            }

                        }
                    }
            );
        }

    }


    /**
     * Colors the first six chars and the rest differently and underlines it all. The split at 6
     * fits the one caller: in "브레인노트 #12" chars 0 to 5 are the five syllables and the space, so
     * "#12" takes the second color. Input must be at least six chars long.
     */
    public SpannableStringBuilder buildTitleSpan(String sb) {
        final int length = sb.length();
        SpannableStringBuilder editSb = new SpannableStringBuilder(sb);
        editSb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.main_btn_color)), 0, 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        editSb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.brain_keyword)), 6, length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        editSb.setSpan(new UnderlineSpan(),
                0, length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return editSb;
    }


    /**
     * Strips </u, </b, </sq and </alr ... /> markers and styles the enclosed text. If a "</" has
     * no "/>" anywhere, tv is left untouched. Markers from the first one of another kind on are
     * shown as they are.
     */
    public void applySpanTags(TextView tv, String s) {


        ArrayList<Module_Span_Info> span = new ArrayList<>();
        // Each pass handles the first opener left, so markers go in text order. Each opener is
        // paired with the first "/>" in the string.
        while (s.contains("</")) {
            if (s.contains("/>")) {
                if (s.startsWith("</u", s.indexOf("</"))) {
                    int open = s.indexOf("</u");
                    int close = s.indexOf("/>");
                    // The end is the closer's index minus the opener's length, its place once the
                    // opener is removed: in "ab</uXY/>c" open is 2 and close 7, so [2, 4) covers
                    // "XY" in the stripped "abXYc".
                    span.add(new Module_Span_Info(open, close - 3, "u"));
                    // replaceFirst removes the same opener and closer whose positions were just
                    // stored; neither pattern holds a regex metacharacter.
                    s = s.replaceFirst("</u", "");
                    s = s.replaceFirst("/>", "");
                }

                else if (s.startsWith("</b", s.indexOf("</"))) {
                    int open = s.indexOf("</b");
                    int close = s.indexOf("/>");
                    span.add(new Module_Span_Info(open, close - 3, "b"));
                    s = s.replaceFirst("</b", "");
                    s = s.replaceFirst("/>", "");
                }

                else if (s.startsWith("</sq", s.indexOf("</"))) {
                    int open = s.indexOf("</sq");
                    int close = s.indexOf("/>");
                    // Same as "u" with a four-char opener: "</sqA/>" gives open 0, close 5, so [0,
                    // 1) over "A".
                    span.add(new Module_Span_Info(open, close - 4, "sq"));
                    s = s.replaceFirst("</sq", "");
                    s = s.replaceFirst("/>", "");
                }

                else if (s.startsWith("</alr", s.indexOf("</"))) {
                    int open = s.indexOf("</alr");
                    int close = s.indexOf("/>");
                    // Five-char opener: "</alrOK/>" gives open 0, close 7, so [0, 2) over "OK".
                    span.add(new Module_Span_Info(open, close - 5, "alr"));
                    s = s.replaceFirst("</alr", "");
                    s = s.replaceFirst("/>", "");
                }
                // An opener of another kind is left in the text as it is, with those after it.
                else break;
            } else {
                return;
            }

        }

        // Spans are applied only after every handled marker is gone, so the stored offsets index
        // the stripped text.
        SpannableStringBuilder spannedString = new SpannableStringBuilder(s);

        int start, end;

        String s_tag;

        for (Module_Span_Info m_span : span) {
            s_tag = m_span.getSpan();
            switch (s_tag) {
                case "u":

                    start = m_span.getStart();
                    end = m_span.getEnd();

                    spannedString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    break;
                case "b":


                    start = m_span.getStart();
                    end = m_span.getEnd();

                    // A bold marker also gets the box that "sq" applies alone.
                    spannedString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannedString.setSpan(new OutlineBoxSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    break;

                case "sq":


                    start = m_span.getStart();
                    end = m_span.getEnd();

                    spannedString.setSpan(new OutlineBoxSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    break;


                case "alr":


                    start = m_span.getStart();
                    end = m_span.getEnd();

                    spannedString.setSpan(new RightAlignedSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    break;
            }
        }


        // The TextView gets new text only here, once every handled marker is stripped and styled.
        tv.setText(spannedString);
    }


    /**
     * Does nothing when signed out. Builds the user's mark path users/<uid>/test/<field 0>/<field
     * 13> and the shared tally path test/<field 0>/<field 13>, the node loadAnswerRate reads, then
     * starts the chain with one read of the tally.
     */
    public void saveAnswer(boolean isCorrect) {

        if (FirebaseAuth.getInstance().getCurrentUser() == null) return;

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        userResultRef = FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("test").child(getQuestionFields()[0])
                .child(getQuestionFields()[13]);

        globalResultRef = FirebaseDatabase.getInstance().getReference().child("test").child(getQuestionFields()[0]).child(getQuestionFields()[13]);

        globalResultRef.addListenerForSingleValueEvent(new AnswerSaveListener(this, isCorrect));
    }



    /**
     * Redraws the current question from scratch, which clears the answered state and reshuffles
     * the choices.
     */
    public void refreshPage() {
        showQuestion(questionIndex);
    }

    /**
     * Set on every choice row in SelectionAdapter.onCreateViewHolder. The layout listener is
     * registered before the rebind so the scroll follows the page as explanations appear, down to
     * the bottom bar.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            answered = true;
            scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            // Adapter position of the tapped row, which indexes choiceTexts in its shuffled order.
            selectedIndex = choiceRecycler.getChildAdapterPosition(view);

            // Rebinds all rows, since each one, not just the tapped one, switches to the graded
            // form.
            choiceRecycler.getAdapter().notifyDataSetChanged();
        }
    };


    /**
     * Resets the page to the unanswered state for question idx and redraws every part of it from
     * getQuestionFields.
     */
    public void showQuestion(int idx) {
        answered = false;

        choiceExplanations.clear();
        choiceTexts.clear();
        questionImageView.setVisibility(View.GONE);
        socialLineLayout.setVisibility(View.GONE);
        // Drops any tap-time listener so the new question stays scrolled to the top instead of
        // jumping to the bottom bar.
        removeLayoutListener(scrollView.getViewTreeObserver(), layoutListener);
        scrollView.scrollTo(0, 0);

        // In quizMode 2 the number is the place of questionIndex in getQuestionIds: with ids [7,
        // 2, 9] and questionIndex 2, indexOf gives 1, so progress is 1 and the texts show "[ 2 /
        // total ]" and "2.". Other modes show idx + 1.
        if (quizMode == 2) {
            int number = getQuestionIds().indexOf(questionIndex) + 1;
            progressBar.setProgress(getQuestionIds().indexOf(questionIndex));
            progressTextView.setText("[ " + number + " / " + getQuestionCount() + " ]");
            numberTextView.setText(number + ".");
        } else {
            int number = idx + 1;
            progressBar.setProgress(questionIndex);
            progressTextView.setText("[ " + number + " / " + getQuestionCount() + " ]");
            numberTextView.setText(number + ".");
        }


        textFormatter.setHighlightedText(questionTextView, getQuestionFields()[1]);
        sourceTextView.setText(getQuestionFields()[0]);

        // idx is boxed to Integer, so only Integer entries in the solved list can match.
        if (getSolvedQuestions().contains(idx)) {
            solvedBadgeView.setVisibility(View.VISIBLE);
            solvedBadgeView.setText("풀었던 문제");
        } else {
            solvedBadgeView.setVisibility(View.GONE);
        }

        String[] choices = new String[]{getQuestionFields()[5],
                getQuestionFields()[6], getQuestionFields()[7], getQuestionFields()[8]};

        String[] exps = new String[]{getQuestionFields()[9],
                getQuestionFields()[10], getQuestionFields()[11], getQuestionFields()[12]};


        // One shuffled order indexes both arrays, so each choice keeps its explanation: rand [2,
        // 0, 3, 1] puts field 7 first with field 11.
        int[] pool = new int[]{0, 1, 2, 3};
        int[] rand = shuffle(pool);

        choiceTexts.add(choices[(rand)[0]]);
        choiceTexts.add(choices[(rand)[1]]);
        choiceTexts.add(choices[(rand)[2]]);
        choiceTexts.add(choices[(rand)[3]]);
        choiceExplanations.add(exps[(rand)[0]]);
        choiceExplanations.add(exps[(rand)[1]]);
        choiceExplanations.add(exps[(rand)[2]]);
        choiceExplanations.add(exps[(rand)[3]]);

        // Below quizMode 3 the answer is field 5, the first choice before shuffling.
        if(quizMode < 3) {
            correctAnswer = getQuestionFields()[5];
        } else {
            correctAnswer = getQuestionFields()[14];
        }

        // An empty field 2 hides this list. Otherwise a new PreviousAdapter shows it, split with
        // splitByHashOrDefault and given field 3 as its explanation; field 4 below is handled the
        // same way.
        if (getQuestionFields()[2].equals("")) {
            jeRecycler.setVisibility(View.GONE);
            jeLineLayout.setVisibility(View.GONE);
        } else {
            jeRecycler.setVisibility(View.VISIBLE);
            jeLineLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            jeRecycler.setLayoutManager(manager);
            PreviousAdapter adapter = new PreviousAdapter(getActivity(), textFormatter.splitByHashOrDefault(getQuestionFields()[2]), getQuestionFields()[3]);
            jeRecycler.setAdapter(adapter);
        }

        if (getQuestionFields()[4].equals("")) {
            boLineLayout.setVisibility(View.GONE);
            boRecycler.setVisibility(View.GONE);
            explanationTextView.setVisibility(View.GONE);
        } else {
            boLineLayout.setVisibility(View.VISIBLE);
            boRecycler.setVisibility(View.VISIBLE);
            explanationTextView.setVisibility(View.VISIBLE);
            explanationTextView.setText("<보  기>");
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            boRecycler.setLayoutManager(manager);
            PreviousAdapter adapter = new PreviousAdapter(getActivity(), textFormatter.splitByHashOrDefault(getQuestionFields()[4]), getQuestionFields()[3]);
            boRecycler.setAdapter(adapter);
        }

        // A field 13 that contains "image" is also used as a drawable name and looked up by name
        // in the app's package.
        if (getQuestionFields()[13].contains("image")) {
            questionImageView.setImageResource(getResources().getIdentifier(getQuestionFields()[13], "drawable", requireContext().getPackageName()));
            questionImageView.setVisibility(View.VISIBLE);
        } else {
            questionImageView.setVisibility(View.GONE);
        }

        // The choice lists were refilled in place above, so a notify is all the shared adapter
        // needs.
        choiceRecycler.getAdapter().notifyDataSetChanged();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.each_frag_page, container, false);

        loadPageData();




        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressTextView = (TextView) rootView.findViewById(R.id.mark);
        solvedBadgeView = (TextView) rootView.findViewById(R.id.solve);
        sourceTextView = (TextView) rootView.findViewById(R.id.questionFrom);
        numberTextView = (TextView) rootView.findViewById(R.id.question_number);
        questionTextView = (TextView) rootView.findViewById(R.id.question);

        explanationTextView = (TextView) rootView.findViewById(R.id.boText);

        percentTextView = (TextView) rootView.findViewById(R.id.each_page_text_percent);

        questionImageView = (ImageView) rootView.findViewById(R.id.imageView);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.allScroll_quiz);
        choiceRecycler = (RecyclerView) rootView.findViewById(R.id.new_quiz_select_recycler);
        jeRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_je);
        boRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_bo);
        noteRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_brain_note);
        jeLineLayout = (LinearLayout) rootView.findViewById(R.id.line_je);
        boLineLayout = (LinearLayout) rootView.findViewById(R.id.line_bo);
        bottomLineLayout = (LinearLayout) rootView.findViewById(R.id.line_quiz_bottom);
        socialLineLayout = (LinearLayout) rootView.findViewById(R.id.each_page_line_social);



        numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSp(0));
        questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSp(0));
        percentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSp(0));

        // Scrolls to the bottom bar each time its Y changes. Comparing against scrollY skips
        // scrollTo on layout passes that leave the bar where it was.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (scrollY != (int) (bottomLineLayout.getY())) {
                    scrollY = (int) (bottomLineLayout.getY());
                    scrollView.scrollTo(0, scrollY);
                }
            }
        };

        choiceRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This adapter gets the fragment's two lists themselves, the ones showQuestion clears and
        // refills.
        choiceRecycler.setAdapter(new SelectionAdapter(getActivity(), choiceTexts, choiceExplanations));

        showQuestion(questionIndex);



        onPageCreated();


        return rootView;
    }

    @Override
    public void onDestroyView() {

        // Removed before super.onDestroyView so the listener does not outlive the views it
        // scrolls.
        removeLayoutListener(scrollView.getViewTreeObserver(), layoutListener);
        super.onDestroyView();
    }

    /**
     * Shows a '#'-split list as rows of pairs. The count is half the size rounded down, so 6
     * entries give 3 rows and a fifth, unpaired entry is not shown. A list of exactly two is drawn
     * as one row of its first entry instead.
     */
    class PreviousAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList choices;
        String explanation;

        public PreviousAdapter(Context context, ArrayList list, String explanation) {
            this.context = context;
            this.choices = list;
            this.explanation = explanation;
        }

        class PreviousViewHolder extends RecyclerView.ViewHolder {
            TextView leftView;
            TextView rightView;
            TextView explanationView;

            public PreviousViewHolder(View itemView) {
                super(itemView);
                leftView = (TextView) itemView.findViewById(R.id.item_je_1);
                rightView = (TextView) itemView.findViewById(R.id.item_je_2);
                explanationView = (TextView) itemView.findViewById(R.id.item_je_3);
            }

        }

        @Override
        public PreviousViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 항목을 위한 뷰 생성
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.previous_item_je, parent, false);
            PreviousViewHolder vh = new PreviousViewHolder(itemView);

            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem(((PreviousViewHolder) holder), position);

        }

        public void bindItem(PreviousViewHolder holder, int position) {

            holder.leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSp(1));
            holder.rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSp(1));
            holder.explanationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSp(1));


            // Two-entry form: only entry 0 is shown, the right cell is hidden, and the explanation
            // appears if it is not empty.
            if (choices.size() == 2) {
                holder.leftView.setText(((String) choices.get(0)));
                applySpanTags(holder.leftView, ((String) choices.get(0)));

                // Each keyword found in entry 0 rebuilds the text from the raw entry with that
                // keyword underlined and colored, replacing what applySpanTags set; with several
                // matches the last one's text is what shows.
                for (int i = 0; i < keywordHelper.words.length; i++) {

                    if (((String) choices.get(0)).contains(keywordHelper.words[i])) {
                        SpannableString spannableText = new SpannableString(((String) choices.get(0)));
                        textFormatter.underlineText(((String) choices.get(0)), keywordHelper.words[i], spannableText);
                        textFormatter.highlightForeground(((String) choices.get(0)), keywordHelper.words[i], spannableText, Color.parseColor("#000000"));
                        holder.leftView.setText(spannableText);
                    }

                }
                holder.rightView.setVisibility(View.GONE);

                if (explanation.equals("")) {
                    holder.explanationView.setVisibility(View.GONE);
                } else {
                    holder.explanationView.setText(explanation);
                }
            } else if (position == 0) {
                // Same pairing as the general case below, with p = 0.
                holder.leftView.setText(((String) choices.get(position)) + " ");
                applySpanTags(holder.rightView, ((String) choices.get(position + 1)));
                holder.explanationView.setVisibility(View.GONE);
            } else {
                // Row p pairs entries 2p and 2p+1: in a six-entry list row 1 shows entry 2 on the
                // left and entry 3, tag-styled, on the right.
                holder.leftView.setText(((String) choices.get(position * 2)) + " ");
                applySpanTags(holder.rightView, ((String) choices.get(position * 2 + 1)));
                holder.explanationView.setVisibility(View.GONE);
            }

        }

        // getItemCount() - 전체 데이터 갯수 리턴.
        @Override
        public int getItemCount() {
            return choices.size() / 2;
        }
    }

    /**
     * Draws the choices; whether a row looks graded depends only on the fragment's answered,
     * selectedIndex and correctAnswer at bind time.
     */
    class SelectionAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList choices;
        ArrayList explanations;

        public SelectionAdapter(Context context, ArrayList choices, ArrayList explanations) {
            this.context = context;
            this.choices = choices;
            this.explanations = explanations;
        }

        class SelectionViewHolder extends RecyclerView.ViewHolder {
            public TextView selectView;
            public TextView numberView;
            public TextView explanationView;

            public SelectionViewHolder(View itemView) {
                super(itemView);

                numberView = (TextView) itemView.findViewById(R.id.item_new_quiz_number);

                selectView = (TextView) itemView.findViewById(R.id.item_new_quiz_select);
                explanationView = (TextView) itemView.findViewById(R.id.item_new_quiz_exp);
            }
        }

        @Override
        public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 항목을 위한 뷰 생성
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.each_item_selection, parent, false);
            SelectionViewHolder vh = new SelectionViewHolder(itemView);
            vh.itemView.setOnClickListener(itemClickListener);

            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem(((SelectionViewHolder) holder), position);

        }

        public void bindItem(SelectionViewHolder holder, int position) {
            holder.selectView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSp(2));
            holder.explanationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSizeSp(3));
            // Circled numbers exist for positions 0 to 3 only, matching the four choices.
            if (position == 0)
                holder.numberView.setText("①" + " ");


            if (position == 1)
                holder.numberView.setText("②" + " ");


            if (position == 2)
                holder.numberView.setText("③" + " ");


            if (position == 3)
                holder.numberView.setText("④" + " ");


            holder.selectView.setText(((String) choices.get(position)));

            // Explanation text is set only when present; its view stays hidden until the question
            // is answered.
            if (!((String) explanations.get(position)).equals("")) {
                textFormatter.setFormattedText(holder.explanationView, (String) explanations.get(position));
            }



            // Graded form: the tapped row turns blue or red and reports through onAnswerChecked.
            // Then any row whose text equals correctAnswer turns blue, so after a wrong pick both
            // the red choice and the blue answer show. Disabling each row stops further taps.
            if (answered) {
                if (selectedIndex == position) {
                    if (holder.selectView.getText().toString().equals(correctAnswer)) {
                        holder.selectView.setTextColor(Color.BLUE);
                        onAnswerChecked(true);
                    } else {
                        holder.selectView.setTextColor(Color.RED);
                        onAnswerChecked(false);
                    }
                }

                if (holder.selectView.getText().toString().equals(correctAnswer)) {
                    holder.selectView.setTextColor(Color.BLUE);
                }
                holder.itemView.setEnabled(false);

                if (!((String) explanations.get(position)).equals("")) {
                    holder.explanationView.setVisibility(View.VISIBLE);
                }

                // Each answered row rebinds the note list from field 15, passing its own position
                // as the question number, so the row bound last decides what the list carries.
                if (getQuestionFields()[15].equals("")) {
                    noteRecycler.setVisibility(View.GONE);
                } else {

                    noteRecycler.setVisibility(View.VISIBLE);
                    noteRecycler.setLayoutManager(new LinearLayoutManager(context));
                    noteRecycler.setAdapter(new BrainNoteAdapter(getQuestionFields()[15].split("#"), position));

                }



            } else {
                // Ungraded form resets colors, re-enables the row and hides explanation and notes,
                // undoing the graded look a recycled holder may still carry.
                holder.selectView.setTextColor(Color.BLACK);
                holder.numberView.setTextColor(Color.BLACK);
                holder.itemView.setEnabled(true);
                holder.explanationView.setVisibility(View.GONE);
                noteRecycler.setVisibility(View.GONE);
            }
        }



        // getItemCount() - 전체 데이터 갯수 리턴.
        @Override
        public int getItemCount() {
            return choices.size();
        }
    }

    /**
     * One row per note address; questionNumber is the choice row position that SelectionAdapter
     * passed in.
     */
    class BrainNoteAdapter extends RecyclerView.Adapter {
        String[] addresses;
        int questionNumber;

        public BrainNoteAdapter(String[] addresses, int questionNumber) {
            this.addresses = addresses;
            this.questionNumber = questionNumber;
        }

        class BrainNoteViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView addressView;

            public BrainNoteViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.img_ref);
                addressView = (TextView) itemView.findViewById(R.id.txt_ref_adr);
            }

        }

        @Override
        public BrainNoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 항목을 위한 뷰 생성
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pre_item_ref, parent, false);
            BrainNoteViewHolder vh = new BrainNoteViewHolder(itemView);

            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem(((BrainNoteViewHolder) holder), position);

        }

        public void bindItem(BrainNoteViewHolder holder, int position) {

            final String address = addresses[position];

            // buildTitleSpan's fixed six-char split depends on this exact prefix.
            holder.addressView.setText(buildTitleSpan("브레인노트 #" + address));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's own address and the shared question number go to the note
                    // screen as extras.
                    Intent intent1 = new Intent(v.getContext(), Act_Brain_Note.class);
                    intent1.putExtra("adr", address);
                    intent1.putExtra("q_number", questionNumber);
                    v.getContext().startActivity(intent1);
                }
            });

        }

        // getItemCount() - 전체 데이터 갯수 리턴.
        @Override
        public int getItemCount() {
            return addresses.length;
        }
    }
}
