/*
 * Robolectric tests of the mock-test flow: the list reached from home, the paid lock on a past
 * test, taking and grading test 2, the review pages, and the styling of markers in a choice
 * question. Tests seed the Firebase tree with setValue before starting a row, and read results
 * back through AppDriver.read. Act_Brain_Test shows one fragment per question and an end page at
 * position 15. A page must be visited through page before shown can read it. Grading runs on a
 * timer, which grade pumps until timeExpired is set.
 */
package com.drabevel.user.randomgongmuwon;

import static com.drabevel.user.randomgongmuwon.AppDriver.text;
import static com.drabevel.user.randomgongmuwon.ChoiceQuizTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.drabevel.user.randomgongmuwon.Main.Act_Billing;
import com.drabevel.user.randomgongmuwon.TorteNia.Act_Brain_Test;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

import app.text3.PrefsManager;
import app.tortenia.TorteNiaChoiceFragment;

/** The mock-test list, taking and grading a test, its review and the paid locks. */
@RunWith(RobolectricTestRunner.class)
public class MockTestTest {

    static Activity openList() {
        Activity main = AppDriver.start();
        main.findViewById(R.id.home_tortenia).performClick();
        AppDriver.idle();
        return main;
    }

    /** Taps the start button of list row (row 0 is test 1, the past one; row 1 is test 2, the open one). */
    static Activity startRow(Activity main, int row) {
        RecyclerView list = main.findViewById(R.id.recycler);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
        // visible rows work. The helper returns the activity the tap started, or null when the app
        // showed a dialog instead.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.start).performClick();
        return AppDriver.followStarted();
    }

    /** Taps number cell pos of the grid and returns the page it shows. */
    static View page(Act_Brain_Test test, int pos) {
        test.recyclerView.findViewHolderForAdapterPosition(pos).itemView.performClick();
        AppDriver.idle();
        return shown(test, pos);
    }

    static View shown(Act_Brain_Test test, int pos) {
        // Finds the fragment by the tag "f" plus the position; requireView throws if that page has
        // no view yet, which is why tests visit a page before reading it.
        return test.getSupportFragmentManager().findFragmentByTag("f" + pos).requireView();
    }

    /** Stores the user's answers to test as the app keeps a test taken: 16 entries, each shown, label(i) picked. */
    static void taken(int test, IntFunction<String> label) {
        List<Map<String, Object>> answers = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            Map<String, Object> answer = new HashMap<>();
            answer.put("label", label.apply(i));
            answer.put("selected", true);
            answers.add(answer);
        }
        // Writes under the user's uid, the same path the grading test reads the saved answers back
        // from.
        FirebaseDatabase.getInstance().getReference("brain_test/" + test + "/users/" + PrefsManager.requireInstance().getUid()).setValue(answers);
    }

    static String counts(int question) {
        Map<?, ?> count = (Map<?, ?>) AppDriver.read("brain_test/2/count/" + question);
        // Joins all, s1, s2, s3 and s4 with spaces. An absent key prints as "null", so "1 0 0 0 0"
        // shows every key is present. If the question has no count node, this throws a
        // NullPointerException.
        return count.get("all") + " " + count.get("s1") + " " + count.get("s2") + " " + count.get("s3") + " " + count.get("s4");
    }

    /** Grading steps through the pages from a timer thread every 250 ms, which a device's main thread keeps up with. */
    static void grade(Act_Brain_Test test, View end) {
        end.findViewById(R.id.score).performClick();
        // Holding the main queue's lock while the looper runs makes the timer wait for each step and its frames.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // timeExpired is the loop's only exit. Each round advances the main looper by 50 ms so
        // posted steps come due, and the 5 ms real sleep gives the timer thread time to post its
        // next step.
        while (!test.timeExpired) {
            synchronized (queue) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); }
            // An interrupt becomes an AssertionError, so the test fails instead of looping on.
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // Runs whatever the last step posted before the end page is read again.
        AppDriver.idle();
    }

    @Test
    public void listShowsTestsThePastOneOffersThePassAndTheOpenOneStarts() {
        Activity main = openList();
        String screen = AppDriver.screenText(main);
        // Test 1 shows one attendee, an average of 0.0 and no score yet for this user.
        assertTrue(screen, screen.contains("제1회 브레인 모의고사\n응시 가능 기간 : test 1 period\n응시자 : 1명\n평균 점수 : 0.0점\n내 점수: 미응시 (상위 ?? %)"));
        assertTrue(screen, screen.contains("제2회 브레인 모의고사\n응시 가능 기간 : test 2 period"));

        // Row 0 is a past test. Without a ticket nothing starts and a purchase dialog appears
        // instead; its positive button opens Act_Billing.
        assertNull(startRow(main, 0));
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("지난 회차 모의고사를 응시하기 위해서는 브레인 한국사 이용권이 필요합니다.\n구매하시겠습니까?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.followStarted() instanceof Act_Billing);

        Act_Brain_Test test = (Act_Brain_Test) startRow(main, 1);
        assertEquals(2, test.testNumber);
        assertEquals("test 2 q1 question", text(page(test, 0), R.id.question_OX));
    }

    @Test
    public void takingAndGradingScoresRanksAndUpdatesServerAndList() {
        Activity main = openList();
        String uid = PrefsManager.requireInstance().getUid();
        // Three earlier attendees, averaging 26.7
        Map<String, Object> ranks = new HashMap<>();
        // Ranks 10, 30 and 40 average 80/3, about 26.7, which matches the seeded per.
        ranks.put("other_a", 10);
        ranks.put("other_b", 30);
        ranks.put("other_c", 40);
        FirebaseDatabase.getInstance().getReference("brain_test/2/rank").setValue(ranks);
        Map<String, Object> userCount = new HashMap<>();
        userCount.put("all", 3);
        userCount.put("per", 26.7);
        FirebaseDatabase.getInstance().getReference("brain_test/2/user_count").setValue(userCount);
        Act_Brain_Test test = (Act_Brain_Test) startRow(main, 1);

        page(test, 0).findViewById(R.id.con_O).performClick();          // O is right: s1, 5 points
        row(page(test, 1), "test 2 q2 s1").performClick();              // right: 8 points
        // The field gets focus before setText, so the typed text is taken as a user edit of the
        // page's answer.
        EditText typed = page(test, 2).findViewById(R.id.edit_sub);
        typed.requestFocus();
        typed.setText(" test 2 q3 answer ");                            // right after trim: 7 points
        page(test, 3).findViewById(R.id.con_O).performClick();          // X is right: wrong, "x"
        row(page(test, 4), "test 2 q5 s3").performClick();              // wrong choice s3
        typed = page(test, 5).findViewById(R.id.edit_sub);
        typed.requestFocus();
        typed.setText("typed wrong");
        // Cell 15 is the end page; before grading, its button reads 채점하기.
        View end = page(test, 15);
        assertEquals("채점하기", text(end, R.id.score));
        grade(test, end);
        end = shown(test, 15);

        // Only the first three answers are right, giving 5 + 8 + 7 = 20.
        assertEquals("20점", text(end, R.id.grade));
        assertEquals("상위 50.0 %", text(end, R.id.rank));                // 2nd of 4 in ascending order
        assertEquals("해설 보기", text(end, R.id.score));
        // Question 1 counts one attendee and one s1 pick. Question 4 was stored as "x", so no
        // choice key rises. Question 5 raises s3. Question 15 was never touched but still raises
        // all.
        assertEquals("1 1 0 0 0", counts(0));
        assertEquals("1 0 0 0 0", counts(3));
        assertEquals("1 0 0 1 0", counts(4));
        assertEquals("1 0 0 0 0", counts(14));
        // The new per is (10 + 30 + 40 + 20) / 4 = 25.0. The 0.001 tolerance rules out 25.025,
        // which averaging 26.7 with 20 would give.
        assertEquals(20L, ((Number) AppDriver.read("brain_test/2/rank/" + uid)).longValue());
        Map<?, ?> count = (Map<?, ?>) AppDriver.read("brain_test/2/user_count");
        assertEquals(4L, ((Number) count.get("all")).longValue());
        assertEquals(25.0, ((Number) count.get("per")).doubleValue(), 0.001);
        List<?> saved = (List<?>) AppDriver.read("brain_test/2/users/" + uid);
        assertEquals(16, saved.size());
        // Index 3 holds "x" for the wrong O, and index 5 holds the typed wrong text as entered.
        assertEquals("x", ((Map<?, ?>) saved.get(3)).get("label"));
        assertEquals("typed wrong", ((Map<?, ?>) saved.get(5)).get("label"));

        // Review: explanation and answer rate; from question 6 on the locked page
        end.findViewById(R.id.score).performClick();
        // A second tap on the score button, now labelled 해설 보기, turns the pages into review mode.
        AppDriver.idle();
        View first = shown(test, 0);
        assertEquals("test 2 q1 ex1", text(first, R.id.exp_OX));
        // Only this user answered question 1, and answered it rightly, so the rate is 100.0%.
        assertEquals("정답률 : 100.0%", text(first, R.id.txt_rate));
        View choice = page(test, 4);
        assertEquals("100.0%", text(row(choice, "test 2 q5 s3"), R.id.txt_rate));
        assertEquals("test 2 q5 ex3", text(row(choice, "test 2 q5 s3"), R.id.item_new_quiz_exp));
        // From question 6 on, pages carry a purchase button that opens Act_Billing; page 14 has
        // one too.
        page(test, 5).findViewById(R.id.btn_purchase).performClick();
        assertTrue(AppDriver.followStarted() instanceof Act_Billing);
        assertNotNull(page(test, 14).findViewById(R.id.btn_purchase));

        // Leaving returns RESULT_OK, and the list shows the new score
        test.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // Back asks for confirmation; after the positive button the activity is finishing.
        assertTrue(test.isFinishing());
        // The finished test's result code is handed to main through receiveResult, so the list can
        // reload.
        shadowOf(main).receiveResult(test.getIntent(), shadowOf(test).getResultCode(), null);
        AppDriver.idle();
        String screen = AppDriver.screenText(main);
        // The list now shows 4 attendees, an average of 25.0 and this user's 20 points at the top
        // 50.0%.
        assertTrue(screen, screen.contains("제2회 브레인 모의고사\n응시 가능 기간 : test 2 period\n응시자 : 4명\n평균 점수 : 25.0점\n내 점수: 20점 (상위 50.0 %)"));
    }

    @Test
    public void ticketOpensEveryQuestionOfATakenTest() {
        // Records a subscription purchase before the list opens; opening the list stores the
        // product id in prefs, as the next assert checks.
        BillingClient.recordPurchaseForTest(RuntimeEnvironment.getApplication(), "brain_note_ticket", BillingClient.ProductType.SUBS);
        Activity main = openList();
        assertEquals("brain_note_ticket", PrefsManager.requireInstance().getString("brain_note_ticket", ""));
        // Test 1 is stored as taken, with s1 picked for the first fifteen entries and an empty
        // label for the last.
        taken(1, i -> i == 15 ? "" : "s1");

        Act_Brain_Test test = (Act_Brain_Test) startRow(main, 0);   // a past test opens with the ticket
        // Page 5 is locked without the ticket; here its question and answer are both shown.
        View sixth = page(test, 5);
        assertEquals("test 1 q6 question", text(sixth, R.id.question));
        assertEquals(View.VISIBLE, sixth.findViewById(R.id.answer).getVisibility());
        assertEquals("test 1 q15 question", text(page(test, 14), R.id.question));
        // The end page of a taken test offers 종료하기 instead of grading.
        assertEquals("종료하기", text(page(test, 15), R.id.score));
    }

    @Test
    public void choiceQuestionsMarkersAreStyledInTextOrderAndAnOtherKindIsLeft() throws InterruptedException {
        Activity main = openList();
        // A bold marker before an underline marker in the question's je
        FirebaseDatabase.getInstance().getReference("brain_test/2/test/1/je").setValue("가</b나/>다</u라/>");
        Act_Brain_Test test = (Act_Brain_Test) startRow(main, 1);
        // Reads the rendered je of question 2 (page 1) from its first item.
        Spanned je = (Spanned) ((TextView) page(test, 1).findViewById(R.id.recycler_je).findViewById(R.id.item_je_1)).getText();
        TorteNiaChoiceFragment choice = (TorteNiaChoiceFragment) test.getSupportFragmentManager().findFragmentByTag("f1");
        // Hands the helper the rendered text, the activity, and a callback that runs the
        // fragment's setSpannedText on a view.
        AppDriver.assertMarkersStyledInTextOrder(je, test, (view, text) -> choice.setSpannedText(view, text));
    }
}
