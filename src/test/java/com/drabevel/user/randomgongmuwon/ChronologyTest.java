/*
 * Drives the chronology features behind home's "연표" button, where a dialog picks a mode and then
 * an era. The picks start either the year table Act_Year_Table or the ordering quiz
 * Act_Year_Question. Each quiz page shows four events in a RecyclerView. The helpers reorder these
 * rows with synthetic touch events, press the check button, and read back event texts and any
 * revealed dates. Expected values come straight from HistoryTimeline and ChronologyTable, so the
 * tests follow that data rather than fixed strings. The h720dp qualifier keeps all four rows laid
 * out, which findViewByPosition and the drag coordinates rely on.
 */
package com.drabevel.user.randomgongmuwon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.drabevel.user.randomgongmuwon.Year.Act_Year_Question;
import com.drabevel.user.randomgongmuwon.Year.Act_Year_Table;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.chronology.ChronologyTable;
import app.chronology.HistoryTimeline;

/** A phone-sized screen, so that a page's four events fit above its button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class ChronologyTest {

    /** Home's "연표", then the dialog's mode and era. */
    private static Activity open(String mode, String era) {
        Activity main = AppDriver.start();
        main.findViewById(R.id.home_year).performClick();
        AppDriver.idle();
        // Two dialogs appear in turn, the mode list and then the era list shown after the first
        // tap; each is searched by button text.
        tap(ShadowDialog.getLatestDialog(), mode);
        tap(ShadowDialog.getLatestDialog(), era);
        return AppDriver.followStarted();
    }

    private static void tap(Dialog dialog, String text) {
        RecyclerView list = dialog.findViewById(R.id.dialog_recycler);
        // Only bound rows are searched; a missing label fails the test with that label.
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = list.getChildAt(i).findViewById(R.id.item_dialog_recycler_btn);
            if (button.getText().toString().equals(text)) {
                button.performClick();
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void tableListsTheErasYearsAndEvents() {
        Activity table = open("연표", "일제강점기");

        assertTrue(table instanceof Act_Year_Table);
        // groups[1] is taken as the rows for "일제강점기", the era picked above. The table must start
        // with the first two rows, each joined by newlines.
        String[][] years = new HistoryTimeline().groups[1];
        assertEquals(years.length, ((RecyclerView) table.findViewById(R.id.recycle)).getAdapter().getItemCount());
        assertTrue(AppDriver.screenText(table).startsWith(String.join("\n", years[0]) + "\n" + String.join("\n", years[1])));
    }

    /** The texts shown on the page, event and (once checked) date, in the order shown. */
    private static String shown(RecyclerView events) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            View row = events.getLayoutManager().findViewByPosition(i);
            text.append(((TextView) row.findViewById(R.id.year_item_touch_text)).getText());
            // A date is appended only while its view is visible, so before the check the result
            // looks like "A|B|C|D|" and after it "A = d1|B = d2|...".
            if (row.findViewById(R.id.year_item_touch_ex).getVisibility() == View.VISIBLE) {
                text.append(" = ").append(((TextView) row.findViewById(R.id.year_item_touch_ex)).getText());
            }
            text.append("|");
        }
        return text.toString();
    }

    private static int positionOf(RecyclerView events, String event) {
        for (int i = 0; i < 4; i++) {
            View row = events.getLayoutManager().findViewByPosition(i);
            if (((TextView) row.findViewById(R.id.year_item_touch_text)).getText().toString().equals(event)) return i;
        }
        throw new AssertionError(event);
    }

    /** A finger presses the event at from and moves it down, past one row at a time, to to. */
    private static void drag(RecyclerView events, int from, int to) {
        View item = events.getLayoutManager().findViewByPosition(from);
        // The finger starts at the centre of the dragged row.
        float x = item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        events.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A first move at the press point, before the finger steps row by row.
        events.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x, y, 0));
        for (int next = from + 1; next <= to; next++) {
            View target = events.getLayoutManager().findViewByPosition(next);
            // One pixel below the target row's centre, so the finger passes that row's middle.
            // Idling 100 ms between steps lets the main looper's scheduled work run.
            y = target.getTop() + target.getHeight() / 2f + 1;
            events.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        events.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
        // A drawn frame, in which the drag helper lets go of the finished drop.
        events.draw(new Canvas(Bitmap.createBitmap(events.getWidth(), events.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Drags the events into the order given, moving each one down only. */
    private static void order(RecyclerView events, String... wanted) {
        // Fills the slots from the bottom up. Slots below t already hold their wanted events, so
        // wanted[t] lies at or above t and is only ever dragged down. For example, from A,B,C,D
        // with wanted B,A,C,D, slots 3 and 2 already match, then A is dragged from 0 to 1.
        for (int t = 3; t >= 0; t--) {
            int p = positionOf(events, wanted[t]);
            if (p != t) drag(events, p, t);
        }
    }

    private static String check(View page) {
        // The check button's verdict arrives as a toast.
        page.findViewById(R.id.year_frag_multiple_score).performClick();
        AppDriver.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eventsDraggedIntoOrderAreRightAndShowTheirDates() {
        Act_Year_Question quiz = (Act_Year_Question) open("연도 문제(배열형)", "개항기 ~ 국권 피탈");
        ViewPager pager = quiz.findViewById(R.id.viewPager_year);
        View page = quiz.getFragment(0).getView();
        RecyclerView events = page.findViewById(R.id.year_frag_multiple_recycle);
        // eventTable[0][0] is used as the first question of "개항기 ~ 국권 피탈". row[1..4] are its
        // events in the right order and row[5..8] their dates at the same offsets.
        String[] row = new ChronologyTable().eventTable[0][0];

        // The page counter reads "[ 1 / 20 ]" under the tip text.
        assertTrue(AppDriver.screenText(quiz).startsWith(quiz.getString(R.string.year_tip) + "\n[ 1 / 20 ]\n"));
        assertTrue(!shown(events).contains(" = "));
        order(events, row[1], row[2], row[3], row[4]);
        assertEquals("정답입니다!", check(page));
        assertEquals(row[1] + " = " + row[5] + "|" + row[2] + " = " + row[6] + "|" + row[3] + " = " + row[7] + "|" + row[4] + " = " + row[8] + "|",
                shown(events));

        TabLayout tabs = quiz.findViewById(R.id.tab_year);
        // Tab 2 moves to the next page and tab 1 back to the previous one.
        tabs.getTabAt(2).view.performClick();
        AppDriver.idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppDriver.screenText(quiz).contains("[ 2 / 20 ]"));
        tabs.getTabAt(1).view.performClick();
        AppDriver.idle();
        assertEquals(0, pager.getCurrentItem());
        // The events view still belongs to page 0, which is shown again without its dates.
        assertTrue(!shown(events).contains(" = "));
        tabs.getTabAt(1).view.performClick();
        // Tab 1 on the first page only shows a toast that this is the first question.
        assertEquals("처음 문제입니다.", ShadowToast.getTextOfLatestToast());
    }

    /** The screen turns: activity is made again from its saved state; returns the new one. */
    private static Activity turn(Activity activity) {
        activity.recreate();
        AppDriver.idle();
        // recreate() builds a new instance, so the resumed activity of the same class is looked up
        // to continue with it.
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(a -> a.getClass() == activity.getClass()).findFirst().get();
    }

    @Test
    public void aTurnedQuizStillMovesToTheNextQuestion() {
        Activity quiz = turn(open("연도 문제(배열형)", "현대"));
        // Even after recreation, tab 2 still advances the pager.
        AppDriver.tab(quiz, R.id.tab_year, 2);
        assertEquals(1, ((ViewPager) quiz.findViewById(R.id.viewPager_year)).getCurrentItem());
    }

    @Test
    public void errorReportMailsAsPlainText() {
        Activity quiz = open("연도 문제(배열형)", "현대");
        AppDriver.tab(quiz, R.id.tab_year, 0);
        // Tab 0 starts the error mail, whose intent type is text/plain.
        assertEquals("text/plain", Shadows.shadowOf(quiz).getNextStartedActivity().getType());
    }

    @Test
    public void anyOtherOrderIsWrongAndEachDateStaysWithItsEvent() {
        Act_Year_Question quiz = (Act_Year_Question) open("연도 문제(배열형)", "현대");
        RecyclerView events = quiz.getFragment(0).getView().findViewById(R.id.year_frag_multiple_recycle);
        // eventTable[2][0] is used as the first question of "현대".
        String[] row = new ChronologyTable().eventTable[2][0];

        // The first two events are swapped, so the verdict is wrong, yet each revealed date stays
        // with its own event: row[2] with row[6] and row[1] with row[5].
        order(events, row[2], row[1], row[3], row[4]);
        assertEquals("틀렸습니다!", check(quiz.getFragment(0).getView()));
        assertEquals(row[2] + " = " + row[6] + "|" + row[1] + " = " + row[5] + "|" + row[3] + " = " + row[7] + "|" + row[4] + " = " + row[8] + "|",
                shown(events));
    }
}
