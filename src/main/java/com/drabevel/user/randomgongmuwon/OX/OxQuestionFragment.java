/*
 * Shows one true/false question inside Act_OX and records the answer. newInstance packs group,
 * mode and pager position into the arguments, and bindViews turns the position into a question
 * index: directly in mode 1, through the activity's pageList otherwise. All text comes from the
 * activity's questions table. Each answer writes 2 (right) or 1 (wrong) into the group's database
 * column, adds the index to the shared solvedList and, in mode 1, feeds the stats view.
 * handleMenuAction serves the activity's report and save actions for the current question.
 */
package com.drabevel.user.randomgongmuwon.OX;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.drabevel.user.randomgongmuwon.R;

import app.quiz2.QuizFragment;
import app.feed.FeedDatabase;

import java.util.ArrayList;

public class OxQuestionFragment extends QuizFragment {

    /**
     * Host activity, set in onAttach; the other methods reach the shared lists, cursor, table and
     * settings through it.
     */
    private Act_OX activity;

    /**
     * bindViews reads the tab, the mode and the pager position back under the same keys.
     */
    public static OxQuestionFragment newInstance(int tab, int mode, int position) {
        OxQuestionFragment fragment = new OxQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("selected_number", tab);
        bundle.putInt("classification_number", mode);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);   //Sets the Fragment Arguments.
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void onOptionClicked(int selectedIndex) {
        // Option 0 picks O and option 1 picks X. Picking O is wrong when the shown answer is "X",
        // and picking X is wrong when it is "O"; any other index does nothing. The answer is
        // revealed first, and a wrong pick gives it the error background and the wrong-answer
        // animation.
        if (selectedIndex != 0) {
            if (selectedIndex == 1) {
                setAnswerVisible(true);

                if (answerText.getText().equals("O")) {
                    answerText.setBackgroundResource(R.drawable.button_selector_error);
                    answerText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_button_wrong));

                    recordResult(false);
                } else recordResult(true);
            }
        } else {
            setAnswerVisible(true);

            if (answerText.getText().equals("X")) {
                answerText.setBackgroundResource(R.drawable.button_selector_error);
                answerText.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_button_wrong));

                recordResult(false);
            } else recordResult(true);
        }
    }

    @Override
    protected int getTotalCount() {
        return activity.getPageCount();
    }

    @Override
    protected void bindViews() {
        typeCode = getArguments().getInt("selected_number", 0);
        mode = getArguments().getInt("classification_number", 1);
        // In mode 1 the pages cover the whole group, so the page is the question index; otherwise
        // the page indexes pageList, e.g. pageList [4, 9] and page 1 give question 9.
        if (mode == 1) {
            currentIndex = getArguments().getInt("position", 1);
        } else currentIndex = ((Integer) activity.pageList.get(getArguments().getInt("position", 1)));
    }

    @Override
    protected String[] getQuestionFields() {
        // The order is first, second, fourth, third column; handleMenuAction passes the same order
        // to insertFeedOx.
        return new String[]{activity.questions.firstColumn(currentIndex),
                activity.questions.secondColumn(currentIndex),
                activity.questions.fourthColumn(currentIndex),
                activity.questions.thirdColumn(currentIndex)};
    }

    @Override
    protected ArrayList getSolvedList() {
        return activity.solvedList;
    }

    @Override
    protected int getTextSizeFor(int id) {
        // Id 0 takes the question text size (default 18); any other id takes the explanation size
        // (default 15).
        return id == 0 ? activity.prefStore.getInt("setting_letter_size_of_question", 18) : activity.prefStore.getInt("setting_letter_size_of_exp", 15);
    }

    @Override
    protected ArrayList getIndexList() {
        return activity.pageList;
    }

    @Override
    protected void setupButtons() {
        // The max is page count minus one so that the last page, at index count-1, fills the bar.
        progressBar.setMax(activity.getPageCount() - 1);
    }

    /**
     * Writes 2 for correct or 1 for wrong into the group's column (typeCode) of row currentIndex +
     * 1, the 1-based id that Act_OX.loadQuestions reads from column 0. The index is added to
     * solvedList either way; stats are submitted only in mode 1.
     */
    protected void recordResult(boolean correct) {
        if (correct) {
            activity.cursor.moveToPosition(currentIndex);
            FeedDatabase.requireInstance().updateOxEraRow(typeCode, 2, currentIndex + 1);
            activity.solvedList.add(currentIndex);
        } else {
            activity.cursor.moveToPosition(currentIndex);
            FeedDatabase.requireInstance().updateOxEraRow(typeCode, 1, currentIndex + 1);
            activity.solvedList.add(currentIndex);
        }
        if (mode == 1) statsView.submitAnswer(correct);
    }

    protected void handleMenuAction(int item) {
        // Item 1 reports the question by its second column; item 2 saves all four fields to the
        // feed table and shows a toast; any other item does nothing.
        if (item != 1) {
            if (item == 2) {
                FeedDatabase.requireInstance().insertFeedOx(activity.questions.firstColumn(currentIndex),
                        activity.questions.secondColumn(currentIndex),
                        activity.questions.fourthColumn(currentIndex),
                        activity.questions.thirdColumn(currentIndex));
                Toast.makeText(activity, "저장되었습니다.", Toast.LENGTH_SHORT).show(); // 밑에 표시될 문자를 입력 후 보여주는 부분
            }
        } else feedbackHelper.sendErrorReport(activity, activity.questions.secondColumn(currentIndex));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is Act_OX and throws a ClassCastException otherwise.
        activity = (Act_OX) getActivity();
    }
}
