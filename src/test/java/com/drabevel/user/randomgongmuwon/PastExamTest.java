/*
 * Robolectric tests that drive the past-exam flow end to end: opening a paper from the home hub,
 * answering, scoring, leaving, and checking what the hub, the local store and the Firebase
 * database show afterwards. Every test starts from AppDriver.start() and reaches the paper through
 * openExam. Screens are stepped by hand. AppDriver.idle settles pending work, and front pauses or
 * resumes the activities that another one covers, since the tests never finish or resume them
 * through the framework. The placeholder data gives each paper 20 questions, and each question has
 * four choices ending in "선택지 1" to "선택지 4", with choice 1 always right.
 */
package com.drabevel.user.randomgongmuwon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drabevel.user.randomgongmuwon.BrainNote.Act_Brain_Note;
import com.drabevel.user.randomgongmuwon.Feed.Act_Feed_Each;
import com.drabevel.user.randomgongmuwon.Module.Module_Answer_Percent;
import com.drabevel.user.randomgongmuwon.Previous.PreviousScreen;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PastExamTest {

    /**
     * Title of the first exam in the hub's spinner. It prefixes every placeholder question and
     * names the server paths used for the answer statistics.
     */
    private static final String EXAM = "2009년 국가직";
    /**
     * Choice ids in layout order. The choice texts are shuffled across these four buttons, so
     * tests locate a choice by its text ending, never by its index.
     */
    private static final int[] RADIOS = {R.id.item_pre_r1, R.id.item_pre_r2, R.id.item_pre_r3, R.id.item_pre_r4};

    /** Home's "기출 문제" (once), then the hub's spinner picks the first exam; Act_Main pauses under it. */
    private static PreviousScreen openExam(Activity main) {
        // The spinner exists only once the past-exam hub has been opened. A second call, as in the
        // repeat-sitting test, reuses the open hub instead of tapping the home entry again.
        if (main.findViewById(R.id.spinner_pre) == null) {
            main.findViewById(R.id.home_previous).performClick();
            AppDriver.idle();
        }
        ((Spinner) main.findViewById(R.id.spinner_pre)).setSelection(1);
        AppDriver.idle();
        // The paper covers the main screen, so the main screen is paused here, as Android would
        // do, before the started activity is taken over.
        front(main, false);
        return (PreviousScreen) AppDriver.followStarted();
    }

    /** What Android does to an activity that another one covers (resumed false) or uncovers. */
    private static void front(Activity activity, boolean resumed) {
        // Both branches call Activity's own lifecycle methods through reflection, so the
        // activity's callbacks run without the test runner's controller.
        if (resumed) {
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                    ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "uncovered"));
        } else {
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        }
    }

    /** The question rows in the order shown. */
    private static View row(Activity exam, int position) {
        // Indexes into the RecyclerView's laid-out children, so position is a child index. It
        // matches the adapter position only while all 20 rows stay laid out, which the tests rely
        // on for indexes 0 to 19.
        return ((RecyclerView) exam.findViewById(R.id.previousScreen_recyclerView)).getChildAt(position);
    }

    /**
     * The question text starts with EXAM and holds the question number, for example "2009년 국가직 1번
     * 문제", which tests use to tell rows apart after the shuffle.
     */
    private static String question(View row) {
        return ((TextView) row.findViewById(R.id.item_pre_question)).getText().toString();
    }

    /** Taps the choice whose text ends with ending ("선택지 1" is the right one in the placeholder rows). */
    private static RadioButton pick(View row, String ending) {
        // Goes through the four buttons and clicks the first whose text ends with ending. When no
        // button matches, the AssertionError names the ending that was sought.
        for (int id : RADIOS) {
            RadioButton radio = row.findViewById(id);
            if (radio.getText().toString().endsWith(ending)) {
                radio.performClick();
                return radio;
            }
        }
        throw new AssertionError(ending);
    }

    private static void score(Activity exam) {
        // Before scoring, this button scores the paper. After scoring, the same button closes it,
        // which leave relies on.
        exam.findViewById(R.id.previousScreen_score).performClick();
        AppDriver.idle();
    }

    /** "나가기" after scoring closes the paper; the host comes back to the front. */
    private static void leave(Activity exam, Activity main) {
        // Second click on the score button. It is only valid after score() has run, or the paper
        // would be scored instead of closed.
        exam.findViewById(R.id.previousScreen_score).performClick();
        assertTrue(exam.isFinishing());
        // The main screen is resumed as if uncovered, so the hub redraws with the new result
        // before its text is read.
        front(main, true);
        AppDriver.idle();
    }

    @Test
    public void paperIsShuffledTimedScoredListedAndReset() {
        Activity main = AppDriver.start();
        PreviousScreen exam = openExam(main);

        // The chronometer shows minutes and seconds from 00: at the top of the screen text, so a
        // freshly opened paper has run under a minute.
        assertTrue(AppDriver.screenText(exam).startsWith("00:"));
        assertTrue(AppDriver.screenText(exam).contains(EXAM));
        HashSet<String> questions = new HashSet<>();
        for (int p = 0; p < 20; p++) {
            View row = row(exam, p);
            assertEquals((p + 1) + ". ", ((TextView) row.findViewById(R.id.item_pre_number)).getText().toString());
            // Stripping " 문제" leaves the question's stem, for example "2009년 국가직 1번". All four
            // choices must be that stem plus " 선택지 1..4", in any order.
            String q = question(row).replace(" 문제", "");
            questions.add(q);
            HashSet<String> choices = new HashSet<>();
            for (int id : RADIOS) choices.add(((RadioButton) row.findViewById(id)).getText().toString());
            assertEquals(new HashSet<>(Arrays.asList(q + " 선택지 1", q + " 선택지 2", q + " 선택지 3", q + " 선택지 4")), choices);
            // Explanations stay hidden until the paper is scored.
            assertEquals(View.GONE, row.findViewById(R.id.item_pre_e1).getVisibility());
        }
        // 20 distinct stems show that the shuffle reorders questions without dropping or repeating
        // any.
        assertEquals(20, questions.size());

        // The clock runs while the paper is in front, and not while it is away.
        Chronometer clock = exam.findViewById(R.id.previousScreen_chronometer);
        // Chronometer.getBase is an elapsedRealtime value. Pausing and resuming must move it
        // forward by the time spent away, here the 3000 ms the assertion expects across the idle,
        // so the shown time leaves that gap out.
        long base = clock.getBase();
        front(exam, false);
        AppDriver.idle();
        front(exam, true);
        assertEquals(base + 3000, clock.getBase());

        // Rows 0 to 14 get the right choice, rows 15 to 17 get a wrong one, and rows 18 and 19
        // stay unanswered. That is 15 right of 20 at 5 points each, giving the 75 points checked
        // below.
        for (int p = 0; p < 18; p++) pick(row(exam, p), p < 15 ? "선택지 1" : "선택지 2");
        score(exam);

        assertEquals("총점 : 75점", ((TextView) exam.findViewById(R.id.previousScreen_scoreText)).getText().toString());
        String time = clock.getText().toString();
        // The time shown after scoring is kept and later expected on the hub, so it must have
        // advanced past zero.
        assertNotEquals("00:00", time);
        View first = row(exam, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_pre_e1).getVisibility());
        // Each explanation line mirrors its question, for example "2009년 국가직 1번 해설 1", and becomes
        // visible after scoring.
        assertTrue(AppDriver.screenText(exam).contains(question(first).replace("문제", "해설 1")));
        // Right picks and the right choices blue, wrong picks red, the rest as they were.
        for (int p : new int[]{0, 15, 19}) {
            for (int id : RADIOS) {
                RadioButton radio = row(exam, p).findViewById(id);
                String choice = radio.getText().toString();
                // 0 stands for neither colour. A right choice is blue in every row, a wrong pick
                // is red only in row 15, and every other choice must be neither blue nor red.
                int colour = choice.endsWith("선택지 1") ? Color.BLUE : p == 15 && choice.endsWith("선택지 2") ? Color.RED : 0;
                if (colour != 0) assertEquals(choice, colour, radio.getCurrentTextColor());
                else assertTrue(choice, radio.getCurrentTextColor() != Color.BLUE && radio.getCurrentTextColor() != Color.RED);
                // After scoring every choice is disabled, so answers can no longer change.
                assertTrue(!radio.isEnabled());
            }
        }

        leave(exam, main);
        String hub = AppDriver.screenText(main);
        // The hub's score card lists the exam title, the exact clock text captured at scoring, and
        // the score, one per line.
        assertTrue(hub, hub.contains(EXAM + "\n" + time + "\n75점"));

        // Reset takes a long click and then the confirmation dialog's positive button. Afterwards
        // the hub shows its empty-record message.
        main.findViewById(R.id.reset_previous).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals("데이터가 초기화되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.screenText(main).contains("저장된 성적표가 없습니다."));
    }

    @Test
    public void scoredAnswersReachTheServerOncePerUser() {
        Activity main = AppDriver.start();
        // The user is whoever AppDriver.start signed in (anonymously, per StartTest). The per-user
        // answer paths are keyed by that uid.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // stats holds the shared per-question counts under test/<exam>/. mine holds this user's
        // own right (1) or wrong (0) answer per question under users/<uid>/test/<exam>/.
        String stats = "test/" + EXAM + "/", mine = "users/" + uid + "/test/" + EXAM + "/";
        // Seeds q2 with earlier counts so the test can see them incremented rather than
        // overwritten. The toString form below shows the fields as a and b.
        FirebaseDatabase.getInstance().getReference(stats + "q2").setValue(new Module_Answer_Percent(4, 1));

        PreviousScreen exam = openExam(main);
        for (int p = 0; p < 20; p++) {
            // Question 3 gets choice 4 and all others get choice 1, so 19 of 20 are right: 95
            // points.
            pick(row(exam, p), question(row(exam, p)).startsWith(EXAM + " 3번") ? "선택지 4" : "선택지 1");
        }
        score(exam);
        assertEquals("총점 : 95점", ((TextView) exam.findViewById(R.id.previousScreen_scoreText)).getText().toString());
        leave(exam, main);

        // a counts answers and b counts right ones. q1, answered right, becomes {1,1}. The seeded
        // q2 goes from {4,1} to {5,2}. q3, answered wrong, becomes {1,0}.
        assertEquals("{a=1, b=1}", String.valueOf(AppDriver.read(stats + "q1")));
        assertEquals("{a=5, b=2}", String.valueOf(AppDriver.read(stats + "q2")));
        assertEquals("{a=1, b=0}", String.valueOf(AppDriver.read(stats + "q3")));
        assertEquals(1L, AppDriver.read(mine + "q1"));
        assertEquals(1L, AppDriver.read(mine + "q2"));
        assertEquals(0L, AppDriver.read(mine + "q3"));

        // A second sitting by the same user counts nowhere.
        exam = openExam(main);
        // A second, all-wrong sitting scores 0. The unchanged counts and q1 still at 1 show that
        // only the user's first scored sitting is recorded.
        for (int p = 0; p < 20; p++) pick(row(exam, p), "선택지 2");
        score(exam);
        assertEquals("총점 : 0점", ((TextView) exam.findViewById(R.id.previousScreen_scoreText)).getText().toString());
        assertEquals("{a=1, b=1}", String.valueOf(AppDriver.read(stats + "q1")));
        assertEquals("{a=5, b=2}", String.valueOf(AppDriver.read(stats + "q2")));
        assertEquals(1L, AppDriver.read(mine + "q1"));
    }

    /** Taps the entry titled title in the popup menu shown last. */
    private static void menu(String title) {
        AppDriver.idle();
        // Robolectric keeps the last shown PopupWindow. Its content is the menu's ListView, and
        // the current entries are read from the adapter.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches by the string form of each adapter item. With no match the AssertionError
            // names the title that was sought.
            if (String.valueOf(list.getItemAtPosition(i)).equals(title)) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void letterSizeNoteSaveErrorMailAndBrainNoteLink() {
        Activity main = AppDriver.start();
        PreviousScreen exam = openExam(main);

        exam.findViewById(R.id.previousScreen_settings).performClick();
        // The settings menu opens a first popup, and choosing the size entry opens a second one
        // with the sizes, so menu runs twice.
        menu("문제 글자 크기");
        menu("22");
        TextView text = row(exam, 0).findViewById(R.id.item_pre_question);
        // A size chosen as 22 must become 22 dip in pixels for this display, with the float
        // compared to 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, exam.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);

        // Finds the row that shows question 1 after the shuffle. The error mail, note link and
        // note intent are checked against that row and its row index.
        int position = 0;
        while (!question(row(exam, position)).equals(EXAM + " 1번 문제")) position++;
        // All right answers, so that after scoring the row shows its explanation, error, save and
        // note-link controls.
        for (int p = 0; p < 20; p++) pick(row(exam, p), "선택지 1");
        score(exam);
        View row = row(exam, position);

        row.findViewById(R.id.item_pre_error).performClick();
        // The error button sends an ACTION_SEND mail whose subject names the question's own text.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("오류 문항: " + EXAM + " 1번 문제", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        row.findViewById(R.id.item_pre_save).performClick();
        assertEquals("저장되었습니다.", ShadowToast.getTextOfLatestToast());

        // The link sits under the right choice, and opens that note.
        int[] refs = {R.id.item_re_ref_1, R.id.item_re_ref_2, R.id.item_re_ref_3, R.id.item_re_ref_4};
        RecyclerView links = null;
        for (int i = 0; i < 4; i++) {
            boolean right = ((RadioButton) row.findViewById(RADIOS[i])).getText().toString().endsWith("선택지 1");
            View ref = row.findViewById(refs[i]);
            // Each choice has a note-link list beneath it. Only the right choice's list has
            // content, and that list is kept for the click below.
            assertEquals(right, !AppDriver.screenText(ref).isEmpty());
            if (right) links = row.findViewById(refs[i]);
        }
        // The link names the note id tied to question 1 of this exam.
        assertEquals("브레인노트 #pre_2009_1", AppDriver.screenText(links).trim());
        links.getChildAt(0).performClick();
        Activity note = AppDriver.followStarted();
        assertTrue(note instanceof Act_Brain_Note);
        assertEquals("pre_2009_1", note.getIntent().getStringExtra("adr"));
        // The note receives the row's position in the shuffled paper, which is not the question's
        // printed number.
        assertEquals(position, note.getIntent().getIntExtra("q_number", -1));
        assertTrue(AppDriver.screenText(note).contains("브레인노트 pre_2009_1 제목\npre_2009_1 소제목\n"));
        assertTrue(AppDriver.screenText(note).contains("pre_2009_1 칸 3\npre_2009_1 칸 4"));

        // Closing the paper, then backing out of the hub, returns to the home entries, where the
        // saved-note feed now lists the question saved above.
        leave(exam, main);
        main.onBackPressed();
        AppDriver.idle();
        main.findViewById(R.id.home_feed_each).performClick();
        Activity notes = AppDriver.followStarted();
        assertTrue(notes instanceof Act_Feed_Each);
        assertTrue(AppDriver.screenText(notes).contains(EXAM + " 1번 문제"));
    }

    /** Markers in a statement list are styled in text order; one of another kind is shown as it is. */
    @Test
    public void statementMarkersAreStyledInTextOrderAndAnOtherKindIsLeft() throws InterruptedException {
        // Rewrites each question's text at index 2 of the activity's questions array to a markup
        // sample. The font size change below forces the rows to redraw with it, and the first
        // statement's text is then checked against applyMarkup.
        PreviousScreen exam = openExam(AppDriver.start());
        for (String[] question : (String[][]) ReflectionHelpers.getField(exam, "questions")) question[2] = "가</b나/>다</u라/>";
        exam.findViewById(R.id.previousScreen_settings).performClick();
        menu("문제 글자 크기");
        menu("22");
        RecyclerView statements = row(exam, 0).findViewById(R.id.item_pre_list);
        Spanned je = (Spanned) ((TextView) statements.getChildAt(0).findViewById(R.id.item_je_1)).getText();
        AppDriver.assertMarkersStyledInTextOrder(je, exam, (view, text) -> exam.applyMarkup(view, text));
    }

    /** A new letter size redraws every row, on holders that other rows showed before. */
    @Test
    public void redrawnRowsShowOnlyTheirOwnPickMarksAndNotes() {
        Activity main = AppDriver.start();
        PreviousScreen exam = openExam(main);
        // Picks choice 2 only on rows 10 to 19. After the size change redraws rows on reused
        // holders, a choice must be checked only if it is choice 2 in one of those rows, so no
        // pick carries over between rows.
        for (int p = 10; p < 20; p++) pick(row(exam, p), "선택지 2");
        exam.findViewById(R.id.previousScreen_settings).performClick();
        menu("문제 글자 크기");
        menu("22");
        for (int p = 0; p < 20; p++) {
            for (int id : RADIOS) {
                RadioButton radio = row(exam, p).findViewById(id);
                assertEquals(question(row(exam, p)), p >= 10 && radio.getText().toString().endsWith("선택지 2"), radio.isChecked());
            }
        }

        // After scoring, a second redraw (size 18) must keep the colour rules and show note links
        // only under the right choice of questions 1 and 2, the only questions that have notes in
        // this data.
        score(exam);
        exam.findViewById(R.id.previousScreen_settings).performClick();
        menu("문제 글자 크기");
        menu("18");
        int[] refs = {R.id.item_re_ref_1, R.id.item_re_ref_2, R.id.item_re_ref_3, R.id.item_re_ref_4};
        for (int p = 0; p < 20; p++) {
            View row = row(exam, p);
            for (int i = 0; i < 4; i++) {
                RadioButton radio = row.findViewById(RADIOS[i]);
                String choice = radio.getText().toString();
                int colour = choice.endsWith("선택지 1") ? Color.BLUE : p >= 10 && choice.endsWith("선택지 2") ? Color.RED : 0;
                if (colour != 0) assertEquals(choice, colour, radio.getCurrentTextColor());
                else assertTrue(choice, radio.getCurrentTextColor() != Color.BLUE && radio.getCurrentTextColor() != Color.RED);
                boolean notes = question(row).matches(EXAM + " [12]번 문제") && choice.endsWith("선택지 1");
                assertEquals(choice, notes, !AppDriver.screenText(row.findViewById(refs[i])).isEmpty());
            }
        }
    }
}
