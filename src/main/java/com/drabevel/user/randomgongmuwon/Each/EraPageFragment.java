/*
 * Renders one page of the era quiz and records its answer, taking all data from the hosting
 * Act_Era. newInstance packs group, mode and page position into the arguments. onAttach caches the
 * activity, so every hook that reads era needs the fragment to be attached first. loadPageData
 * turns the page position into a question index. getQuestionFields pulls that question's sixteen
 * fields from questionBank, and onAnswerChecked writes the result to the era table of FeedDatabase
 * and appends the index to the shared solvedList.
 */
package com.drabevel.user.randomgongmuwon.Each;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

import app.feed.FeedDatabase;
import app.quiz2.QuizPageFragment;

public class EraPageFragment extends QuizPageFragment {
    /**
     * Null until onAttach runs. It stays set after onDetach, since nothing clears it.
     */
    private Act_Era era;

    public static EraPageFragment newInstance(int stage, int quizMode, int questionIndex) {
        EraPageFragment page = new EraPageFragment();
        Bundle args = new Bundle();

        args.putInt("selected_number", stage);
        args.putInt("classification", quizMode);
        args.putInt("position", questionIndex);

        page.setArguments(args);
        return page;
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    protected int getQuestionCount() { return era.getPageCount(); }

    @Override
    protected void loadPageData()
    {
        stage = getArguments().getInt("selected_number", 0);
        quizMode = getArguments().getInt("classification", 1);
        if (quizMode == 1) {
            // In mode 1 the page position is itself the question index; the default of 1 applies
            // only if the argument is missing.
            questionIndex = getArguments().getInt("position", 1);
        } else {
            // In other modes the position indexes pageList. With pageList [4, 11], position 1
            // gives question index 11.
            questionIndex = (Integer) era.pageList.get(getArguments().getInt("position", 1));
        }
    }
    @Override
    protected String[] getQuestionFields()
    {
        // insertFeedV2 receives the same sixteen values in the same order when the question is
        // saved.
        return new String[] { era.questionBank.getColumn0(questionIndex), era.questionBank.getColumn1(questionIndex), era.questionBank.getColumn2(questionIndex), era.questionBank.getColumn3(questionIndex), era.questionBank.getColumn4(questionIndex), era.questionBank.getTypeName(questionIndex), era.questionBank.getColumn6(questionIndex), era.questionBank.getColumn7(questionIndex), era.questionBank.getColumn8(questionIndex), era.questionBank.getColumn9(questionIndex), era.questionBank.getColumn10(questionIndex), era.questionBank.getColumn11(questionIndex), era.questionBank.getColumn12(questionIndex), era.questionBank.getColumn13(questionIndex), era.questionBank.getTypeLabel(questionIndex), era.questionBank.getNoteOrEmpty(questionIndex) };
    }

    @Override
    protected ArrayList getSolvedQuestions()
    {
        return era.solvedList;
    }

    @Override
    protected int getTextSizeSp(int textType)
    {
        // Types 0, 1 and 2 each read their own setting. Any other value, such as 7, falls through
        // to the explanation size, which defaults to 15.
        int size = 0;
        if (textType == 0) {
            size = era.prefStore.getInt("setting_letter_size_of_question", 18);
        } else if (textType == 1) {
            size = era.prefStore.getInt("setting_letter_size_of_je", 16);
        } else if (textType == 2) {
            size = era.prefStore.getInt("setting_letter_size_of_select", 16);
        } else {
            size = era.prefStore.getInt("setting_letter_size_of_exp", 15);
        }
        return size;
    }

    @Override
    protected ArrayList getQuestionIds()
    {
        return era.pageList;
    }
    @Override
    protected void onAnswerChecked(boolean isAnswerCorrect)
    {
        if (isAnswerCorrect)
        {
            era.cursor.moveToPosition(questionIndex);

            // State 2 marks a right answer. The row id is questionIndex + 1, undoing the - 1 from
            // loadQuestions, so index 6 updates row 7.
            FeedDatabase.requireInstance().updateEraRow(stage, 2, questionIndex + 1);

            // The index is appended even if it is already present, so answering a question again
            // adds a duplicate entry.
            era.solvedList.add(Integer.valueOf(questionIndex));
            saveAnswer(true);
        }
        else
        {
            era.cursor.moveToPosition(questionIndex);

            // State 1 marks a wrong answer, which places the question into pageList the next time
            // the activity loads its questions.
            FeedDatabase.requireInstance().updateEraRow(stage, 1, questionIndex + 1);

            era.solvedList.add(Integer.valueOf(questionIndex));
            saveAnswer(false);
        }
    }
    @Override
    protected void onPageCreated()
    {
        // The maximum is one less than the page count, so the last page index fills the bar; with
        // 1 page the maximum is 0.
        progressBar.setMax(era.getPageCount() - 1);
    }
    protected void applyTextSizes()
    {
        // Both views use the question size, in dip.
        this.numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, era.prefStore.getInt("setting_letter_size_of_question", 18));
        this.questionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, era.prefStore.getInt("setting_letter_size_of_question", 18));

        showQuestion(this.questionIndex);
    }
    protected void onOptionSelected(int menuSection)
    {
        if (menuSection == 0)
        {
            removeLayoutListener(this.scrollView.getViewTreeObserver(), this.layoutListener);
            final PopupMenu menu = new PopupMenu(era, this.bottomLineLayout);
            menu.getMenuInflater().inflate(R.menu.menu_settings, menu.getMenu());

            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem item)
                {
                    markupParser.checkMenuItems(era, item, menu, getTextSizeSp(0), getTextSizeSp(1), getTextSizeSp(2), getTextSizeSp(3));
                    int[] settingKey = markupParser.findSelection(era, item);

                    // When the second element is 5, nothing is saved or resized. Any other
                    // selection is stored as a letter size and applied at once.
                    if (settingKey[1] != 5)
                    {
                        era.prefStore.applyLetterSize(settingKey);
                        applyTextSizes();
                    }
                    return false;
                }
            });
            menu.show();
        } else if (menuSection == 1)
        {
            markupParser.sendErrorReport(era, era.questionBank.getColumn1(questionIndex));
        }
        else
        {
            // Any section other than 0 and 1 saves the current question's fields to the feed table
            // and confirms with a short toast.
            FeedDatabase.requireInstance().insertFeedV2(era.questionBank.getColumn0(questionIndex), era.questionBank.getColumn1(questionIndex), era.questionBank.getColumn2(questionIndex), era.questionBank.getColumn3(questionIndex), era.questionBank.getColumn4(questionIndex), era.questionBank.getTypeName(questionIndex), era.questionBank.getColumn6(questionIndex), era.questionBank.getColumn7(questionIndex), era.questionBank.getColumn8(questionIndex), era.questionBank.getColumn9(questionIndex), era.questionBank.getColumn10(questionIndex), era.questionBank.getColumn11(questionIndex), era.questionBank.getColumn12(questionIndex), era.questionBank.getColumn13(questionIndex), era.questionBank.getTypeLabel(questionIndex), era.questionBank.getNoteOrEmpty(questionIndex));
            Toast.makeText(era, "저장되었습니다.", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is hosted by an activity other than Act_Era.
        era = ((Act_Era)getActivity());
    }
}
