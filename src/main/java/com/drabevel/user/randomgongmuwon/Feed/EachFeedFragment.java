/*
 * One multiple-choice feed question page built on QuizPageFragment, reading its row from the
 * cursor owned by the hosting Act_Feed_Each. The row index and classification come from the
 * arguments set in newInstance. Every field lookup first moves that shared cursor to this page's
 * index. performAction serves the activity's section menu with a text-size popup, an error report,
 * or deletion of the row, after which the activity's cursor is replaced and the pager redrawn.
 */
package com.drabevel.user.randomgongmuwon.Feed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.drabevel.user.randomgongmuwon.R;

import java.util.ArrayList;

import app.feed.FeedDatabase;
import app.quiz2.QuizPageFragment;

public class EachFeedFragment
        extends QuizPageFragment {

    public static EachFeedFragment newInstance(int classification, int position) {

        EachFeedFragment fragment = new EachFeedFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("classification", classification);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Action 0 opens the text-size popup, 1 sends an error report with the question text, and any
     * other value deletes this page's row.
     */
    protected void performAction(int action){

        if (action == 0){

            removeLayoutListener(scrollView.getViewTreeObserver(), layoutListener);

            final PopupMenu popup =
                    new PopupMenu(eachActivity, bottomLineLayout);

            popup.getMenuInflater()
                    .inflate(R.menu.menu_settings, popup.getMenu());

            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    // Marks the popup entries that match the four current sizes, in the order
                    // question, je, select and explanation.
                    markupParser.checkMenuItems(
                            eachActivity, item, popup,
                            getTextSizeSp(0),
                            getTextSizeSp(1),
                            getTextSizeSp(2),
                            getTextSizeSp(3));

                    int[] result = markupParser.findSelection(eachActivity, item);

                    // Unless the second entry of the result is 5, the selection is stored and the
                    // number and question views are resized at once.
                    if (result[1] != 5) {

                        eachActivity.prefStore.applyLetterSize(result);
                        refreshTextSizes();
                    }

                    return false;
                }
            });

            popup.show();

        }else if (action == 1){

            // Index 1 of getQuestionFields is the question column.
            markupParser.sendErrorReport(eachActivity, getQuestionFields()[1]);

        }else{
            // The row's _id has to be read here, before the cursor is closed and replaced below.
            eachActivity.cursor.moveToPosition(questionIndex);
            FeedDatabase.requireInstance()
                    .deleteFeedV2(eachActivity.cursor.getInt(eachActivity.cursor.getColumnIndex("_id")));

            Toast.makeText(eachActivity, "삭제되었습니다.", Toast.LENGTH_SHORT)
                    .show();

            eachActivity.cursor.close();
            // The new cursor is stored on the activity, so getPageCount and every page see the row
            // count after the delete.
            eachActivity.cursor = eachActivity.queryCursor();

            if (eachActivity.cursor.getCount()<1){

                // With no rows left, the screen is closed instead of showing an empty pager.
                eachActivity.onBackPressed();

            }else{

                // The pager stays on the same position unless questionIndex was the last row, now
                // past the new last index, in which case it moves one page back.
                if (questionIndex != eachActivity.cursor.getCount()){

                    eachActivity.pager.getAdapter().notifyDataSetChanged();
                    eachActivity.pager.setCurrentItem(eachActivity.pager.getCurrentItem());
                }else{

                    eachActivity.pager.getAdapter().notifyDataSetChanged();
                    // With five rows and the last one, index 4, deleted, the new count is 4, equal
                    // to the index, so the pager steps back to page 3.
                    eachActivity.pager.setCurrentItem(eachActivity.pager.getCurrentItem()-1);
                }
            }
        }
    }

    @Override
    protected String[] getQuestionFields() {

        // This moves the activity's shared cursor, so any other reader has to reposition it before
        // use.
        eachActivity.cursor.moveToPosition(questionIndex);
        Cursor feed = eachActivity.cursor;

        // Sixteen columns in a fixed order that callers index by position; index 1 is the question
        // text.
        return new String[]{
                feed.getString(feed.getColumnIndex("questionFrom")),
                feed.getString(feed.getColumnIndex("question")),
                feed.getString(feed.getColumnIndex("je")),
                feed.getString(feed.getColumnIndex("source")),
                feed.getString(feed.getColumnIndex("bo")),
                feed.getString(feed.getColumnIndex("select1")),
                feed.getString(feed.getColumnIndex("select2")),
                feed.getString(feed.getColumnIndex("select3")),
                feed.getString(feed.getColumnIndex("select4")),
                feed.getString(feed.getColumnIndex("ex1")),
                feed.getString(feed.getColumnIndex("ex2")),
                feed.getString(feed.getColumnIndex("ex3")),
                feed.getString(feed.getColumnIndex("ex4")),
                feed.getString(feed.getColumnIndex("explanation")),
                feed.getString(feed.getColumnIndex("answer")),
                feed.getString(feed.getColumnIndex("brain_note"))
        };
    }

    @Override
    protected void loadPageData() {
        // The defaults match the activity's: position 0 and classification 3.
        questionIndex = getArguments().getInt("position", 0);
        quizMode = getArguments().getInt("classification", 3);
    }

    @Override
    protected int getQuestionCount() {
        return eachActivity.getPageCount();
    }

    @Override
    protected ArrayList getSolvedQuestions() {
        return eachActivity.solvedList;
    }

    @Override
    protected int getTextSizeSp(int type) {
        // Types 0 to 3 map to the question, je, select and explanation sizes, with defaults 18,
        // 16, 16 and 15. Any other type also gets the explanation size.
        if (type == 0) {
            return eachActivity.prefStore.getInt("setting_letter_size_of_question", 18);
        } else if (type == 1) {
            return eachActivity.prefStore.getInt("setting_letter_size_of_je", 16);
        } else if (type == 2) {
            return eachActivity.prefStore.getInt("setting_letter_size_of_select", 16);
        } else {
            return eachActivity.prefStore.getInt("setting_letter_size_of_exp", 15);
        }
    }

    @Override
    protected ArrayList getQuestionIds() {
        return null;
    }

    @Override
    protected void onAnswerChecked(boolean correct) {
        // EachFeed는 정오답 결과 처리 없음
    }

    @Override
    protected void onPageCreated() {
        // The bar runs from 0 to the last index, so with 10 rows the max is 9 and the last page
        // fills it.
        progressBar.setMax(eachActivity.getPageCount() - 1);
    }

    protected void refreshTextSizes() {

        // The number and question views both take the question size, and showQuestion then redraws
        // the current question.
        numberTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                eachActivity.prefStore.getInt("setting_letter_size_of_question", 18));

        questionTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_DIP,
                eachActivity.prefStore.getInt("setting_letter_size_of_question", 18));

        showQuestion(questionIndex);
    }

    /**
     * Set in onAttach by casting the host, so this fragment only works inside Act_Feed_Each. It is
     * null before the fragment is attached.
     */
    Act_Feed_Each eachActivity;

    @Override
    public void onDetach() {
        super.onDetach(); // 명시적 호출
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        eachActivity = (Act_Feed_Each) getActivity();
    }
}
