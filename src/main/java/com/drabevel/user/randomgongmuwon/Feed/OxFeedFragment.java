/*
 * One true/false feed question page built on QuizFragment, reading its row from the cursor held by
 * the hosting Act_Feed_OX at the index given in newInstance. Tapping O or X reveals the answer and
 * flags it when the choice does not match. performAction can send an error report or delete the
 * row, which replaces the activity's cursor and redraws the pager.
 */
package com.drabevel.user.randomgongmuwon.Feed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

import app.feed.FeedDatabase;
import app.quiz2.QuizFragment;

public class OxFeedFragment
        extends QuizFragment {

    public static OxFeedFragment newInstance(int position) {

        OxFeedFragment fragment = new OxFeedFragment();

        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Action 1 hands the question text to feedbackHelper and action 2 deletes the current row. Other
     * values do nothing.
     */
    protected void performAction(int action){

        if (action == 1){

            feedbackHelper.sendErrorReport(oxActivity, getQuestionFields()[1]);

        }else if (action == 2){

            // The _id is read from this page's row before the cursor is closed and replaced.
            oxActivity.cursor.moveToPosition(currentIndex);
            FeedDatabase.requireInstance()
                    .deleteFeedOx(oxActivity.cursor.getInt(oxActivity.cursor.getColumnIndex("_id")));

            Toast.makeText(oxActivity, "삭제되었습니다.", Toast.LENGTH_SHORT)
                    .show();

            oxActivity.cursor.close();
            // The requeried cursor becomes the activity's, so getPageCount and every page see the
            // new count.
            oxActivity.cursor = oxActivity.queryCursor();

            if (oxActivity.cursor.getCount()<1){

                // The pager measures again before the screen closes, and ViewPager throws if its count changed unannounced.
                oxActivity.pager.getAdapter().notifyDataSetChanged();
                oxActivity.onBackPressed();

            }else{

                // The pager stays on the same position unless currentIndex was the last row, now
                // past the new last index, in which case it moves one page back.
                if (currentIndex != oxActivity.cursor.getCount()){

                    oxActivity.pager.getAdapter().notifyDataSetChanged();
                    oxActivity.pager.setCurrentItem(oxActivity.pager.getCurrentItem());
                }else{

                    oxActivity.pager.getAdapter().notifyDataSetChanged();
                    // Steps back from this page's own index, so deleting index 4 of five rows
                    // lands on page 3.
                    oxActivity.pager.setCurrentItem(currentIndex-1);
                }
            }
        }
    }

    @Override
    protected void setupButtons() {
        // The bar's max is the last index, for example 9 for 10 rows.
        progressBar.setMax(oxActivity.getPageCount() - 1);
    }

    @Override
    protected String[] getQuestionFields() {

        oxActivity.cursor.moveToPosition(currentIndex);
        Cursor feed = oxActivity.cursor;

        // Four columns in a fixed order; index 1, the question, is what the error report sends.
        return new String[]{
                feed.getString(feed.getColumnIndex("questionFrom_OX")),
                feed.getString(feed.getColumnIndex("question_OX")),
                feed.getString(feed.getColumnIndex("ex_OX")),
                feed.getString(feed.getColumnIndex("answer_OX"))
        };
    }

    @Override
    protected void bindViews() {
        // Defaults to the first row when no position was passed.
        currentIndex = getArguments().getInt("position", 0);
    }

    @Override
    protected int getTotalCount() {
        return oxActivity.getPageCount();
    }

    @Override
    protected ArrayList getSolvedList() {
        return oxActivity.solvedList;
    }

    @Override
    protected int getTextSizeFor(int layer) {
        // Layer 0 gets the question size, default 18, and every other layer gets the explanation
        // size, default 15.
        return layer == 0
                ? oxActivity.prefStore.getInt("setting_letter_size_of_question", 18)
                : oxActivity.prefStore.getInt("setting_letter_size_of_exp", 15);
    }

    @Override
    protected ArrayList getIndexList() {
        return null;
    }

    @Override
    protected void onOptionClicked(int position) {

        // Position 0 is the O choice and position 1 the X choice. Either one reveals the answer,
        // which gets the error background and the wrong-answer animation only when it is the
        // opposite letter. Other positions do nothing.
        if (position == 0){

            setAnswerVisible(true);

            if (answerText.getText().equals("X")) {
                answerText.setBackgroundResource(R.drawable.button_selector_error);
                answerText.startAnimation(
                        AnimationUtils.loadAnimation(oxActivity, R.anim.anim_button_wrong));
            }
        }else if (position == 1){

            setAnswerVisible(true);

            if (answerText.getText().equals("O")) {
                answerText.setBackgroundResource(R.drawable.button_selector_error);
                answerText.startAnimation(
                        AnimationUtils.loadAnimation(oxActivity, R.anim.anim_button_wrong));
            }
        }
    }

    /**
     * Cast from the host in onAttach, so the fragment has to live in Act_Feed_OX. It is null
     * before the fragment is attached.
     */
    Act_Feed_OX oxActivity;

    @Override
    public void onDetach() {
        super.onDetach(); // 명시적 호출
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        oxActivity = (Act_Feed_OX) getActivity();
    }

}
