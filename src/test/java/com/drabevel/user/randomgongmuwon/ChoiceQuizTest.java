/*
 * Exercises the four-choice quizzes (era, theme and the saved-question feed), which run in a
 * QuizPagerActivity with one QuizPageFragment per question. The static helpers start a quiz from a
 * home hub, choose answers by comparing each choice's text with the page's correctAnswer, and read
 * back text colours, hub bar weights and stored values. BrainNoteTest reuses row() for its own
 * pages. The tests share state only through the app's stores: the Firebase database, FeedDatabase
 * and preferences, which AppDriver.start() sets up. Toolbar actions are reached by tab index on
 * R.id.new_quiz_tab: 0 opens the letter-size menu, 1 the error mail, 2 saves or deletes, 3 goes
 * back and 4 goes forward.
 */
package com.drabevel.user.randomgongmuwon;

import static com.drabevel.user.randomgongmuwon.AppDriver.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevel.user.randomgongmuwon.Each.Act_Era;
import com.drabevel.user.randomgongmuwon.Each.Act_Theme;
import com.drabevel.user.randomgongmuwon.Module.Module_Answer_Percent;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import app.feed.FeedDatabase;
import app.quiz2.QuizPageFragment;
import app.quiz2.QuizPagerActivity;

@RunWith(RobolectricTestRunner.class)
public class ChoiceQuizTest {

    /** Opens a hub from the home menu and picks its spinner entry; returns the activity that starts. */
    static Activity openFromHub(Activity main, int homeButton, int pick) {
        // The home button shows the hub inside the main activity; idling lets its list and spinner
        // load before the spinner is used.
        main.findViewById(homeButton).performClick();
        AppDriver.idle();
        return pick(main, pick);
    }

    /** Picks the entry of the hub's spinner; returns the activity that starts. */
    static Activity pick(Activity main, int pick) {
        ((Spinner) main.findViewById(R.id.spinner_era1)).setSelection(pick);
        // Changing the spinner selection starts the quiz; followStarted hands back the activity
        // that was launched.
        return AppDriver.followStarted();
    }

    /** Back to home, then the hub again, as a user returns to see its bars. */
    static void reopenHub(Activity main, Activity quiz, int homeButton) {
        // The quiz is finished first so that main is on top. Going back and then opening the hub
        // again rebuilds its bars from the stored results.
        quiz.finish();
        main.onBackPressed();
        AppDriver.idle();
        main.findViewById(homeButton).performClick();
        AppDriver.idle();
    }

    /** The weights of a hub row's bars: right, wrong, unsolved. */
    static float[] bars(Activity main, int row) {
        ListView list = main.findViewById(R.id.listView_Era);
        // getChildAt indexes only the visible children, so the adapter row is offset by the first
        // visible position; this works only while the row is on screen.
        View item = list.getChildAt(row - list.getFirstVisiblePosition());
        float[] weights = new float[3];
        int[] ids = {R.id.eraItem_proCorrect, R.id.eraItem_proWrong, R.id.eraItem_proNull};
        // The bar weights hold raw counts. For example, one right and one wrong answer in a
        // 20-question era give {1, 1, 18}.
        for (int i = 0; i < 3; i++) weights[i] = ((LinearLayout.LayoutParams) item.findViewById(ids[i]).getLayoutParams()).weight;
        return weights;
    }

    static QuizPageFragment page(QuizPagerActivity quiz) {
        // The fragment is looked up by the pager's current position, so this returns whichever
        // page is showing.
        return (QuizPageFragment) quiz.getFragment(quiz.pager.getCurrentItem());
    }

    /** The choice row of the page (a 4-choice or mock-test page) that shows text. */
    static View row(View page, String text) {
        RecyclerView rows = page.findViewById(R.id.new_quiz_select_recycler);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Matches the exact text among the bound rows and fails the test if none shows it.
            if (((TextView) row.findViewById(R.id.item_new_quiz_select)).getText().toString().equals(text)) return row;
        }
        throw new AssertionError("no choice " + text);
    }

    /** Taps the right choice or a wrong one; returns its text. */
    static String answer(QuizPageFragment page, boolean right) {
        // Looks at the first four children only. With right true it taps the first choice equal to
        // correctAnswer, and with right false the first choice that differs.
        for (int i = 0; i < 4; i++) {
            String text = ((TextView) page.choiceRecycler.getChildAt(i).findViewById(R.id.item_new_quiz_select)).getText().toString();
            if (text.equals(page.correctAnswer) == right) {
                // The click goes to the row found by text; idling lets the colouring and the
                // explanation appear before the caller checks them.
                row(page.getView(), text).performClick();
                AppDriver.idle();
                return text;
            }
        }
        throw new AssertionError();
    }

    static int colour(QuizPageFragment page, String choice) {
        // The choice text's current colour is what the tests compare: blue for the correct answer
        // and red for a wrong tap.
        return ((TextView) row(page.getView(), choice).findViewById(R.id.item_new_quiz_select)).getCurrentTextColor();
    }


    /**
     * Answers one question right and the next wrong, then checks the colours and explanations, the
     * hub's bars (that row only), the wrong-answer mode and the reset.
     */
    private void solveCountRetryReset(int homeButton, int pick, Class<?> quizType, int otherRow, int size) {
        Activity main = AppDriver.start();
        QuizPagerActivity quiz = (QuizPagerActivity) openFromHub(main, homeButton, pick);
        assertTrue(quizType.isInstance(quiz));
        QuizPageFragment first = page(quiz);
        String right = answer(first, true);
        assertEquals(Color.BLUE, colour(first, right));
        assertEquals(View.VISIBLE, row(first.getView(), right).findViewById(R.id.item_new_quiz_exp).getVisibility());
        // Tab 4 moves the pager to the next question.
        tab(quiz, R.id.new_quiz_tab, 4);
        QuizPageFragment second = page(quiz);
        String wrong = answer(second, false);
        assertEquals(Color.RED, colour(second, wrong));
        // After a wrong tap, both the tapped choice (red) and the correct answer (blue) are
        // marked.
        assertEquals(Color.BLUE, colour(second, second.correctAnswer));
        assertEquals(View.VISIBLE, row(second.getView(), wrong).findViewById(R.id.item_new_quiz_exp).getVisibility());
        String wrongQuestion = second.questionTextView.getText().toString();

        reopenHub(main, quiz, homeButton);
        // Hub rows count from zero while spinner picks count from one, hence pick - 1. For
        // example, era pick 3 with size 20 expects {1, 1, 18}.
        assertArrayEquals(new float[]{1, 1, size - 2}, bars(main, pick - 1), 0);
        // The other row must show no right or wrong answers; its unsolved weight is compared with
        // itself because its size is not fixed here.
        assertArrayEquals(new float[]{0, 0, bars(main, otherRow)[2]}, bars(main, otherRow), 0);
        ListView list = main.findViewById(R.id.listView_Era);
        // A hub row click opens wrong-answer mode; for a row with no wrong answers, only a toast
        // saying there are none appears.
        list.performItemClick(list.getChildAt(otherRow), otherRow, otherRow);
        assertEquals("틀린 문제가 없습니다.", ShadowToast.getTextOfLatestToast());
        list.performItemClick(list.getChildAt(pick - 1), pick - 1, pick - 1);
        QuizPagerActivity retry = (QuizPagerActivity) AppDriver.followStarted();
        // The retry pager holds only the single question that was answered wrongly.
        assertEquals(1, retry.pager.getAdapter().getItemCount());
        assertEquals(wrongQuestion, page(retry).questionTextView.getText().toString());
        retry.finish();

        // Reset needs a long click and a confirmation; afterwards every question of the row is
        // unsolved again.
        main.findViewById(R.id.reset_quiz).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertArrayEquals(new float[]{0, 0, size}, bars(main, pick - 1), 0);
    }

    @Test
    public void eraQuizColoursAnswersCountsThemRetriesWrongOnesAndResets() {
        // Era hub: spinner pick 3, other row 1, 20 questions per row.
        solveCountRetryReset(R.id.home_era, 3, Act_Era.class, 1, 20);
    }

    @Test
    public void themeQuizColoursAnswersCountsThemRetriesWrongOnesAndResets() {
        // Theme hub: spinner pick 1, other row 2, 80 questions per row.
        solveCountRetryReset(R.id.home_theme, 1, Act_Theme.class, 2, 80);
    }

    @Test
    public void answerRateIsSeededByTheFirstAnswerAndCountedOncePerUser() {
        Activity main = AppDriver.start();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Other users have answered the second question three times, once right.
        FirebaseDatabase.getInstance().getReference().child("test/시대 1/q19").setValue(new Module_Answer_Percent(3, 1));
        // The first page records to q20 and the second to q19, as the assertions below show.
        QuizPagerActivity era = (QuizPagerActivity) openFromHub(main, R.id.home_era, 1);

        QuizPageFragment first = page(era);
        answer(first, false);
        assertEquals("정답률 : 0 %", first.percentTextView.getText().toString());
        // An unseeded question is created as {a=1, b=0}: one answer, none right, shown as "0 %".
        // The user's own record stores 0 for a wrong answer.
        assertEquals("{a=1, b=0}", AppDriver.read("test/시대 1/q20").toString());
        assertEquals(0L, AppDriver.read("users/" + uid + "/test/시대 1/q20"));

        tab(era, R.id.new_quiz_tab, 4);
        QuizPageFragment second = page(era);
        answer(second, true);
        // The seeded counts (3 answers, 1 right) plus one right answer give a=4 and b=2, and 2 / 4
        // is shown as "50.0%". The user's record stores 1 for a right answer.
        assertEquals("정답률 : 50.0%", second.percentTextView.getText().toString());
        assertEquals("{a=4, b=2}", AppDriver.read("test/시대 1/q19").toString());
        assertEquals(1L, AppDriver.read("users/" + uid + "/test/시대 1/q19"));

        // The same user answering again is not counted.
        tab(era, R.id.new_quiz_tab, 3);
        tab(era, R.id.new_quiz_tab, 4);
        answer(page(era), false);
        // Because the user already has a record for q19, the new wrong answer changes neither the
        // counts, the user's value nor the shown rate.
        assertEquals("{a=4, b=2}", AppDriver.read("test/시대 1/q19").toString());
        assertEquals(1L, AppDriver.read("users/" + uid + "/test/시대 1/q19"));
        assertEquals("정답률 : 50.0%", page(era).percentTextView.getText().toString());
    }

    @Test
    public void savedQuestionIsListedReSolvedAndDeletedInTheNote() {
        Activity main = AppDriver.start();
        QuizPagerActivity era = (QuizPagerActivity) openFromHub(main, R.id.home_era, 2);
        String question = page(era).questionTextView.getText().toString();
        // On a normal quiz, tab 2 saves the question into the feed and shows a saved toast.
        tab(era, R.id.new_quiz_tab, 2);
        assertEquals("저장되었습니다.", ShadowToast.getTextOfLatestToast());
        era.finish();
        main.onBackPressed();
        AppDriver.idle();

        main.findViewById(R.id.home_feed_each).performClick();
        QuizPagerActivity feed = (QuizPagerActivity) AppDriver.followStarted();
        // The feed quiz holds just the one saved question.
        assertEquals(1, feed.pager.getAdapter().getItemCount());
        QuizPageFragment saved = page(feed);
        assertEquals(question, saved.questionTextView.getText().toString());
        String wrong = answer(saved, false);
        assertEquals(Color.RED, colour(saved, wrong));
        assertEquals(Color.BLUE, colour(saved, saved.correctAnswer));

        // In the feed, tab 2 deletes instead; this empties the FeedDatabase v2 table, and the quiz
        // closes because nothing is left.
        tab(feed, R.id.new_quiz_tab, 2);
        assertEquals("삭제되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, FeedDatabase.requireInstance().getFeedV2().getCount());
        assertTrue(feed.isFinishing());
    }

    @Test
    public void letterSizeResizesThePageAndErrorReportMailsTheQuestion() {
        Activity main = AppDriver.start();
        QuizPagerActivity era = (QuizPagerActivity) openFromHub(main, R.id.home_era, 1);
        QuizPageFragment page = page(era);
        // Tab 0 opens a popup menu in its own window. The last window added is that popup, and its
        // ListView is searched to reach the MenuBuilder.
        tab(era, R.id.new_quiz_tab, 0);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(era.getWindowManager())).getViews();
        ListView popup = findList(windows.get(windows.size() - 1));
        MenuBuilder menu = ((MenuAdapter) popup.getAdapter()).getAdapterMenu();
        menu.performIdentifierAction(R.id.que_3, 0);
        AppDriver.idle();
        // que_3 selects 20sp. The text size is read in pixels, so the expected value is converted
        // through the display metrics, and the preference stores 20 against a default of 18.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, era.getResources().getDisplayMetrics());
        assertEquals(px, page.questionTextView.getTextSize(), 0.01);
        assertEquals(20, era.prefStore.getInt("setting_letter_size_of_question", 18));

        tab(era, R.id.new_quiz_tab, 1);
        Intent mail = shadowOf(era).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // Tab 1 starts a send intent whose subject is the error-question prefix followed by the
        // question text.
        assertEquals("오류 문항: " + page.questionTextView.getText(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("text/plain", mail.getType());
    }

    @Test
    public void markersOfASavedQuestionAreStyledInTextOrderAndAnOtherKindIsLeft() throws InterruptedException {
        Activity main = AppDriver.start();
        // A saved question whose paired list has a bold marker before an underline marker.
        FeedDatabase.requireInstance().insertFeedV2("출처", "문제", "가</b나/>다</u라/>", "", "",
                "1", "2", "3", "4", "", "", "", "", "q1", "1", "");
        main.findViewById(R.id.home_feed_each).performClick();
        QuizPagerActivity feed = (QuizPagerActivity) AppDriver.followStarted();
        Spanned je = (Spanned) ((TextView) page(feed).jeRecycler.getChildAt(0).findViewById(R.id.item_je_1)).getText();
        // The shared AppDriver check inspects the rendered spans and re-applies applySpanTags
        // through the lambda.
        AppDriver.assertMarkersStyledInTextOrder(je, feed, (view, text) -> page(feed).applySpanTags(view, text));
    }

    private static ListView findList(View view) {
        // A depth-first search that returns the first ListView found, or null when the tree has
        // none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
