/*
 * Robolectric tests of the O/X quiz opened from the home hub. They cover answering statements, the
 * answer rate and like count written to and read from the server tree, the era bars and
 * wrong-answer list, reset, a locale with comma decimals, and the saved-statement note. Every
 * screen read here is an app.quiz2.OxPagerActivity, and page returns the view of the fragment at
 * the pager's current item.
 */
package com.drabevel.user.randomgongmuwon;

import static com.drabevel.user.randomgongmuwon.AppDriver.tab;
import static com.drabevel.user.randomgongmuwon.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.drabevel.user.randomgongmuwon.OX.Act_OX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.feed.FeedDatabase;
import app.text3.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class OxQuizTest {

    static String uid() {
        // The uid under which the app writes the sol and like entries the tests read.
        return PrefsManager.requireInstance().getUid();
    }

    /** The page the O/X pager shows. */
    static View page(Activity pager) {
        // Passing any other activity fails with a ClassCastException.
        return ((app.quiz2.OxPagerActivity) pager).getFragment(((app.quiz2.OxPagerActivity) pager).pager.getCurrentItem()).getView();
    }

    @Test
    public void anEraIsAnsweredBothWaysRatedLikedCountedOnceInTheBarsAndReset() {
        Activity main = AppDriver.start();
        Act_OX ox = (Act_OX) ChoiceQuizTest.openFromHub(main, R.id.home_ox, 1);

        View first = page(ox);
        // The first of 29 statements, statement 0.
        assertEquals("[ 1 / 29 ]", text(first, R.id.mark_OX));
        assertEquals("O/X 0 지문", text(first, R.id.question_OX));
        // Statement 0 is even, so O is right: the server gets true for this user, count/all reads
        // 5 and the rate shows 60.0%.
        first.findViewById(R.id.con_O).performClick();
        AppDriver.idle();
        assertEquals("O", text(first, R.id.answer_OX));
        assertEquals("O/X 0 해설", text(first, R.id.exp_OX));
        assertEquals("정답률 : 60.0%", text(first, R.id.txt_percent));
        assertEquals(true, AppDriver.read("ox/0/sol/" + uid()));
        assertEquals(5L, ((Number) AppDriver.read("ox/0/count/all")).longValue());
        // Like toggles: the first tap writes true and raises the count from 1 to 2; the second
        // writes false and brings it back to 1.
        first.findViewById(R.id.btn_like).performClick();
        AppDriver.idle();
        assertEquals(true, AppDriver.read("ox/0/like/" + uid()));
        assertEquals("2", text(first, R.id.txt_like_count));
        first.findViewById(R.id.btn_like).performClick();
        AppDriver.idle();
        assertEquals(false, AppDriver.read("ox/0/like/" + uid()));
        assertEquals("1", text(first, R.id.txt_like_count));

        tab(ox, R.id.new_ox_tab, 4);
        View second = page(ox);
        assertEquals("O/X 27 지문", text(second, R.id.question_OX));
        // Statement 27 is odd, so X is right and true is stored.
        second.findViewById(R.id.con_X).performClick();
        AppDriver.idle();
        assertEquals("X", text(second, R.id.answer_OX));
        assertEquals("정답률 : 60.0%", text(second, R.id.txt_percent));
        assertEquals(true, AppDriver.read("ox/27/sol/" + uid()));

        // Answered again, and wrong: kept on the device, not counted again on the server.
        tab(ox, R.id.new_ox_tab, 3);
        first = page(ox);
        assertEquals("풀었던 문제", text(first, R.id.solve));
        first.findViewById(R.id.con_X).performClick();
        AppDriver.idle();
        // The rate stays at 60.0%, and sol keeps true even though this answer was wrong.
        assertEquals("정답률 : 60.0%", text(first, R.id.txt_percent));
        assertEquals(5L, ((Number) AppDriver.read("ox/0/count/all")).longValue());
        assertEquals(true, AppDriver.read("ox/0/sol/" + uid()));
        ox.finish();

        main.onBackPressed();
        main.findViewById(R.id.home_ox).performClick();
        AppDriver.idle();
        ListView bars = main.findViewById(R.id.listView_Era);
        // Building row 0 straight from the adapter gives the era's bars; both show because the era
        // has a right and a wrong answer on the device.
        View era = bars.getAdapter().getView(0, null, bars);
        assertEquals(View.VISIBLE, era.findViewById(R.id.eraItem_proCorrect).getVisibility());
        assertEquals(View.VISIBLE, era.findViewById(R.id.eraItem_proWrong).getVisibility());
        // The wrong-answer list holds only statement 0, whose latest answer on the device was X.
        bars.performItemClick(era, 0, 0);
        Activity wrong = AppDriver.followStarted();
        assertEquals("[ 1 / 1 ]", text(page(wrong), R.id.mark_OX));
        assertEquals("O/X 0 지문", text(page(wrong), R.id.question_OX));
        wrong.finish();

        // Long-pressing reset and then confirming clears the device results, so both bars are
        // hidden afterwards.
        main.findViewById(R.id.reset_quiz).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        era = bars.getAdapter().getView(0, null, bars);
        assertEquals(View.GONE, era.findViewById(R.id.eraItem_proCorrect).getVisibility());
        assertEquals(View.GONE, era.findViewById(R.id.eraItem_proWrong).getVisibility());
    }

    /** On a device whose locale writes decimals with a comma, the first answer is still counted. */
    @Test
    @Config(qualifiers = "de")
    public void aCommaDecimalDeviceCountsTheAnswerRate() {
        Activity main = AppDriver.start();
        Act_OX ox = (Act_OX) ChoiceQuizTest.openFromHub(main, R.id.home_ox, 1);
        page(ox).findViewById(R.id.con_O).performClick();
        AppDriver.idle();
        assertEquals(5L, ((Number) AppDriver.read("ox/0/count/all")).longValue());
        // Even in the de locale the rate is printed with a dot, as 60.0%.
        assertEquals("정답률 : 60.0%", text(page(ox), R.id.txt_percent));
    }

    @Test
    public void aSavedStatementIsSolvedAgainAndDeletedInTheNote() {
        Activity main = AppDriver.start();
        main.findViewById(R.id.home_feed_ox).performClick();
        // With nothing saved, the button shows a toast and starts no activity.
        assertEquals("저장된 문제가 없습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.followStarted());

        Activity ox = ChoiceQuizTest.openFromHub(main, R.id.home_ox, 1);
        // Tab index 2 saves the current statement, as the save toast confirms.
        tab(ox, R.id.new_ox_tab, 2);
        assertEquals("저장되었습니다.", ShadowToast.getTextOfLatestToast());
        ox.finish();
        main.onBackPressed();
        AppDriver.idle();

        main.findViewById(R.id.home_feed_ox).performClick();
        Activity note = AppDriver.followStarted();
        View saved = page(note);
        assertEquals("O/X 0 출처", text(saved, R.id.question_From_OX));
        assertEquals("O/X 0 지문", text(saved, R.id.question_OX));
        // The note shows the saved statement's source and text. Pressing X reveals the answer O
        // and its explanation.
        saved.findViewById(R.id.con_X).performClick();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.answer_OX).getVisibility());
        assertEquals("O", text(saved, R.id.answer_OX));
        assertEquals("O/X 0 해설", text(saved, R.id.exp_OX));
        // In the note, tab index 2 deletes instead: the feed table is left empty and the note
        // finishes.
        tab(note, R.id.new_ox_tab, 2);
        assertEquals("삭제되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, FeedDatabase.requireInstance().getFeedOx().getCount());
        assertTrue(note.isFinishing());
    }
}
