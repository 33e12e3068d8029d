/*
 * Robolectric tests for the short-answer quiz (Act_Sub), which pages through one question set of
 * the QuizBank. They enter it from the home hub through ChoiceQuizTest helpers, type answers into
 * the page shown, and use the tab bar for random, previous, report and next. The hub's progress
 * bars and retry list show what was answered, and the topic reopens at the last page answered.
 */
package com.drabevel.user.randomgongmuwon;

import static com.drabevel.user.randomgongmuwon.AppDriver.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.drabevel.user.randomgongmuwon.Subjectivie.Act_Sub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import quiz.QuizBank;

@RunWith(RobolectricTestRunner.class)
public class SubjectiveQuizTest {
    /**
     * Rows of the question set the first topic uses. Index 1 is a question's text and index 2 its
     * expected answer.
     */
    private final String[][] kings = new QuizBank().questionSet1;

    static ViewPager pager(Act_Sub sub) {
        return sub.findViewById(R.id.sub_pager);
    }

    static View shown(Act_Sub sub) {
        // The page fragment for the pager's current item, read from the activity's own fragments
        // list.
        return ((Fragment) sub.fragments.get(pager(sub).getCurrentItem())).getView();
    }

    static String text(Act_Sub sub, int id) {
        return AppDriver.text(shown(sub), id);
    }

    /** Types an answer on the page shown and confirms it; returns the verdict shown. */
    static String submit(Act_Sub sub, String typed) {
        ((EditText) shown(sub).findViewById(R.id.sub_edit)).setText(typed);
        shown(sub).findViewById(R.id.sub_enter).performClick();
        return text(sub, R.id.sub_result);
    }

    @Test
    public void shortAnswersAreMarkedCountedRetriedAndResumed() {
        Activity main = AppDriver.start();
        main.findViewById(R.id.home_sub).performClick();
        AppDriver.idle();
        ((Spinner) main.findViewById(R.id.spinner_era1)).setSelection(6);
        AppDriver.idle();
        assertEquals("연표 메뉴를 이용해주시기 바랍니다.", ShadowToast.getTextOfLatestToast());
        Act_Sub sub = (Act_Sub) ChoiceQuizTest.pick(main, 1);

        assertEquals(kings[0][1], text(sub, R.id.sub_question));
        assertTrue(text(sub, R.id.sub_question).contains("○"));
        // Spaces around a right answer are ignored, so the padded text is still marked right and
        // shown in blue.
        assertEquals("정답입니다.", submit(sub, " " + kings[0][2] + " "));
        assertEquals(Color.BLUE, ((TextView) shown(sub).findViewById(R.id.sub_result)).getCurrentTextColor());
        // Tab 3 moves to the next page, where a wrong answer shows the expected answer after the
        // verdict.
        tab(sub, R.id.sub_tab, 3);
        assertEquals("오답입니다. 정답: " + kings[1][2], submit(sub, "오답"));

        ChoiceQuizTest.reopenHub(main, sub, R.id.home_sub);
        // After one right answer and one wrong answer, the hub's bars for topic 0 read 1, 1 and
        // the remaining kings.length - 2 questions.
        assertArrayEquals(new float[]{1, 1, kings.length - 2}, ChoiceQuizTest.bars(main, 0), 0);
        ListView list = main.findViewById(R.id.listView_Era);
        // The retry list's first entry opens a quiz holding only the missed question: one page
        // showing question 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Act_Sub retry = (Act_Sub) AppDriver.followStarted();
        assertEquals(1, pager(retry).getAdapter().getCount());
        assertEquals(kings[1][1], text(retry, R.id.sub_question));
        retry.finish();

        // The last question answered is where the topic opens again.
        Act_Sub again = (Act_Sub) ChoiceQuizTest.pick(main, 1);
        // Reopening the topic lands on page 1, the last question answered, not on page 0.
        assertEquals(1, pager(again).getCurrentItem());
        assertEquals(kings[1][1], text(again, R.id.sub_question));
    }

    @Test
    public void randomPreviousNextAndReportActOnTheQuestionShown() {
        Activity main = AppDriver.start();
        main.findViewById(R.id.home_sub).performClick();
        AppDriver.idle();
        Act_Sub sub = (Act_Sub) ChoiceQuizTest.pick(main, 1);
        // From page 5, tab 2 goes back one page to 4. Tab 1 then starts the error mail for that
        // page's question, with the intent extra subject key spelled out.
        pager(sub).setCurrentItem(5);
        AppDriver.idle();
        tab(sub, R.id.sub_tab, 2);
        assertEquals(4, pager(sub).getCurrentItem());
        tab(sub, R.id.sub_tab, 1);
        assertEquals("오류 문항: " + kings[4][1], shadowOf(sub).getNextStartedActivity().getStringExtra("android.intent.extra.SUBJECT"));
        tab(sub, R.id.sub_tab, 0);
        // Tab 0 jumps to a random page, so its index is read back before checking that the page
        // shows that question.
        int shown = pager(sub).getCurrentItem();
        assertEquals(kings[shown][1], text(sub, R.id.sub_question));
        tab(sub, R.id.sub_tab, 3);
        // Tab 3 moves one page forward but never past the last page, hence the min.
        assertEquals(Math.min(shown + 1, kings.length - 1), pager(sub).getCurrentItem());
    }
}
