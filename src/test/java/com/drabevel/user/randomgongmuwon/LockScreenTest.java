/*
 * Robolectric tests that drive the lock-screen quiz from start to finish. The home switch starts
 * ScreenService. A screen-off broadcast over a locked keyguard brings up Lock_Act. Each answer is
 * then checked in three places: the local lock_info table, the server tree read through AppDriver,
 * and the service notification's answer rate. The static helpers share the one Robolectric
 * application and must run in order: a test starts the service before screenOff, and answer or
 * menu act on the Lock_Act that screenOff or twoStatementsLeft returned.
 */
package com.drabevel.user.randomgongmuwon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drabevel.user.randomgongmuwon.LockScreen.Lock_Act;
import com.drabevel.user.randomgongmuwon.LockScreen.ScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.feed.FeedDatabase;
import app.text3.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** What the host does with a started service: creates it and hands it the start command. */
    static ServiceController<ScreenService> runStartedService() {
        // getNextStartedService pops the intent the app queued with startService. The assert fails
        // the test if the switch started nothing. The same intent is then handed to the service,
        // so it receives exactly what the app sent.
        Intent started = shadowOf(app()).getNextStartedService();
        assertNotNull(started);
        // Flags 0 and start id 1; the restart later in the first test replays with start id 2 on
        // the same controller.
        return Robolectric.buildService(ScreenService.class, started).create().startCommand(0, 1);
    }

    /** The device locks when its screen turns off; Lock_Act shows over the lock screen. */
    static void lockDevice() {
        // Sets the keyguard to locked through the KeyguardManager shadow; screenOff and
        // twoStatementsLeft both call this before Lock_Act is created.
        shadowOf((KeyguardManager) app().getSystemService(Context.KEYGUARD_SERVICE)).setKeyguardLocked(true);
    }

    static Lock_Act screenOff() {
        // Locking happens before the broadcast so the receiver already sees a locked device when
        // it reacts.
        lockDevice();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The cast fails the test if anything other than Lock_Act starts. Once the service is
        // destroyed, the same call gives null, which the first test asserts.
        return (Lock_Act) AppDriver.followStarted();
    }

    static String notified() {
        // Reads the posted notification with id 9397 and returns its body text. If the
        // notification or its text is missing, this throws a NullPointerException rather than
        // giving an assertion message.
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9397);
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** The bank index of the statement Lock_Act shows ("O/X n 지문"). */
    static int shown(Lock_Act lock) {
        // Splits the question text on spaces and parses the second token, so "O/X 27 지문" gives 27.
        // A text with no space, or with a non-number there, throws.
        return Integer.parseInt(((TextView) lock.findViewById(R.id.lock_frag_ox_question)).getText().toString().split(" ")[1]);
    }

    /** Presses the right button when right is true, else the other one; the placeholder bank's even rows are O. */
    static void answer(Lock_Act lock, boolean right) {
        // Worked cases: index 4 with right true presses O; index 4 with right false presses X;
        // index 13 with right true presses X.
        boolean isO = shown(lock) % 2 == 0;
        lock.findViewById(isO == right ? R.id.frag_lock_btn_o : R.id.frag_lock_btn_x).performClick();
        // Idling runs the work posted by the click, such as count and notification updates, before
        // the caller asserts.
        AppDriver.idle();
    }

    static void menu(Lock_Act lock, int item) {
        lock.findViewById(R.id.lock_frag_ox_settings).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener with the item directly instead of tapping a menu row, then
        // confirms the dialog that item opens. Every item passed here must open an AlertDialog, or
        // the cast or getButton fails.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    static int lockInfo(String column, int index) {
        android.database.Cursor rows = FeedDatabase.requireInstance().getLockInfo();
        // Moves the cursor by position, so the row at the given bank index is read, not a row
        // looked up by _id; the cursor is closed before the value is returned.
        rows.moveToPosition(index);
        int value = rows.getInt(rows.getColumnIndex(column));
        rows.close();
        return value;
    }

    @Test
    public void theToggleArmsTheLockScreenWhichCountsExcludesResetsAndIsDisarmed() {
        Activity main = AppDriver.start();
        // One tap arms the lock screen; the second tap at the end of the test disarms it.
        main.findViewById(R.id.home_lock_switch).performClick();
        ServiceController<ScreenService> service = runStartedService();
        // No answers yet, so the rate reads 0%.
        assertEquals("OX퀴즈 정답률 : 0%", notified());

        Lock_Act lock = screenOff();
        int first = shown(lock);
        // One right answer out of one gives 100%, and the correct column of that statement's row
        // becomes 1.
        answer(lock, true);
        assertEquals("맞힌 횟수: 1   /   틀린 횟수: 0", ((TextView) lock.findViewById(R.id.lock_frag_ox_from)).getText().toString());
        assertEquals(1, lockInfo("correct", first));
        assertEquals("OX퀴즈 정답률 : 100%", notified());
        assertEquals(5L, ((Number) AppDriver.read("ox/" + first + "/count/all")).longValue());
        // Exit closes this Lock_Act, so the next screen-off opens a new one.
        lock.findViewById(R.id.lock_act_exit).performClick();

        lock = screenOff();
        int second = shown(lock);
        // A wrong answer: one right out of two gives 50%, the wrong column becomes 1, the server
        // stores false under the user's uid, and the statement is added to the feed table as its
        // only row.
        answer(lock, false);
        assertEquals(1, lockInfo("wrong", second));
        assertEquals("OX퀴즈 정답률 : 50%", notified());
        assertEquals(false, AppDriver.read("ox/" + second + "/sol/" + PrefsManager.requireInstance().getUid()));
        assertEquals(1, FeedDatabase.requireInstance().getFeedOx().getCount());

        // A package-replaced broadcast for the app's own package makes it start the service again.
        // Replaying that intent with start id 2 checks that the foreground notification still
        // carries 50%, so the rate survives the restart.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app().getPackageName())));
        AppDriver.idle();
        service.withIntent(shadowOf(app()).getNextStartedService()).startCommand(0, 2);
        assertEquals("OX퀴즈 정답률 : 50%", shadowOf(service.get()).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Remove toggles the statement's appearance flag: the first press sets 1, the second 0,
        // the third 1 again. The deleted_number menu then clears it back to 0 and shows its
        // restore toast.
        lock.findViewById(R.id.lock_act_remove).performClick();
        assertEquals(1, lockInfo("appearance", second));
        lock.findViewById(R.id.lock_act_remove).performClick();
        assertEquals(0, lockInfo("appearance", second));
        lock.findViewById(R.id.lock_act_remove).performClick();
        menu(lock, R.id.deleted_number);
        assertEquals("제외된 문항이 복구되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lockInfo("appearance", second));
        // number_of_solve clears the wrong count, and rate_of_answer clears setting_total_OX.
        menu(lock, R.id.number_of_solve);
        assertEquals(0, lockInfo("wrong", second));
        menu(lock, R.id.rate_of_answer);
        assertEquals(0, PrefsManager.requireInstance().getInt("setting_total_OX"));

        main.findViewById(R.id.home_lock_switch).performClick();
        assertNotNull(shadowOf(app()).getNextStoppedService());
        service.destroy();
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // With the service stopped and destroyed, a screen-off starts no activity.
        assertNull(AppDriver.followStarted());
    }

    /** Excludes every statement but bank rows 11 and 13 and shows Lock_Act over the locked device. */
    static ActivityController<Lock_Act> twoStatementsLeft() {
        AppDriver.start();
        // Row ids are 1-based, so skipping ids 12 and 14 leaves bank rows 11 and 13 drawable.
        // Their sum is 24, so a test finds the other row as 24 minus the one shown: with 11 shown,
        // the other is 13.
        FeedDatabase.requireInstance().initLockInfoRows();
        for (int id = 1; id <= 446; id++) {
            if (id != 12 && id != 14) FeedDatabase.requireInstance().updateLockInfo("appearance", 1, id);
        }
        lockDevice();
        // Builds Lock_Act directly instead of through a screen-off broadcast, so these tests need
        // no running service.
        return Robolectric.buildActivity(Lock_Act.class).setup();
    }

    @Test
    public void anExcludedStatementIsNotDrawnAgainXIsCheckedAndExclusionsStopAt500() {
        Lock_Act lock = twoStatementsLeft().get();
        int excluded = shown(lock);
        // Both remaining rows are odd, so X is the right answer and the shown row's correct count
        // becomes 1.
        lock.findViewById(R.id.frag_lock_btn_x).performClick();
        assertEquals(1, lockInfo("correct", excluded));
        // Excluding the shown row and exiting leaves one row, so all ten later draws must show the
        // other one.
        lock.findViewById(R.id.lock_act_remove).performClick();
        lock.findViewById(R.id.lock_act_exit).performClick();
        for (int draw = 0; draw < 10; draw++) { // each screen-off after the exit opens a new Lock_Act
            lock = Robolectric.buildActivity(Lock_Act.class).setup().get();
            assertEquals(24 - excluded, shown(lock));
        }
        lock.findViewById(R.id.frag_lock_btn_x).performClick();

        // With the saving count at 500, a further remove is refused with the limit toast, and the
        // row's appearance flag stays 0.
        PrefsManager.requireInstance().putInt("setting_saving_count", 500);
        lock.findViewById(R.id.lock_act_remove).performClick();
        assertEquals("최대 삭제 수는 500개 입니다.\n상단 메뉴에서 초기화를 진행해주십시오.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lockInfo("appearance", 24 - excluded));
    }

    @Test
    public void aLockScreenBackInFrontDrawsAndCountsFromTheTable() {
        ActivityController<Lock_Act> controller = twoStatementsLeft();
        Lock_Act lock = controller.get();
        int excluded = shown(lock);
        lock.findViewById(R.id.lock_act_remove).performClick();
        for (int draw = 1; draw <= 10; draw++) { // the screen goes off and on while the same Lock_Act shows
            // Pausing and resuming stands for the screen going off and on while the same activity
            // stays. Each resume must redraw from the table, which now excludes one row, and each
            // right answer raises that row's correct count by one.
            controller.pause().resume();
            assertEquals(24 - excluded, shown(lock));
            answer(lock, true);
            assertEquals(draw, lockInfo("correct", 24 - excluded));
        }
    }

    @Test
    public void anOldFormatCountTableIsRebuiltAndCounts() {
        AppDriver.start();
        android.database.sqlite.SQLiteDatabase database = FeedDatabase.requireInstance().getWritableDatabase();
        // Replaces the table with an older layout that has columns a and b and one row. Opening
        // Lock_Act must rebuild the table: afterwards it holds 1501 rows and records the wrong
        // answer in its wrong column.
        database.execSQL("drop table lock_info_table");
        database.execSQL("create table lock_info_table(_id integer primary key autoincrement, a integer, b integer)");
        database.execSQL("insert into lock_info_table(a, b) values (0, 0)");
        lockDevice();
        // An explicit intent opens Lock_Act without the service or a broadcast.
        Lock_Act lock = (Lock_Act) AppDriver.follow(new Intent(app(), Lock_Act.class));
        int index = shown(lock);
        answer(lock, false);
        assertEquals(1, lockInfo("wrong", index));
        assertEquals(1501, FeedDatabase.requireInstance().getLockInfo().getCount());
    }
}
