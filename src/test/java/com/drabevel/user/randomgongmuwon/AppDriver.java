/*
 * Runs the app the way a device host would, under Robolectric. start clears process-wide static
 * state; follow then builds each requested activity and keeps following the start requests it
 * queues until none are left. Everything runs on the main looper, which idle advances by three
 * seconds of app time after each step, so callers see the settled result. The remaining helpers
 * read what the app produced: the database value at a path, the visible text of a screen, or a
 * check of text-marker styling.
 */
package com.drabevel.user.randomgongmuwon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BiConsumer;

/**
 * The host's part, as Android does it on a device: starts an activity, runs the main looper and
 * starts each activity that the app asks for. Used by the start command and by the tests.
 */
public final class AppDriver {
    private AppDriver() {}

    /**
     * Starts the manifest's launcher activity and follows the app to the screen it settles on, in a
     * fresh process state (see reset).
     */
    public static Activity start() {
        reset();
        return launch();
    }

    /** Drops the process-wide singletons and the stand-ins' state, as a new process would. */
    public static void reset() {
        // Each entry is a class, a static field and the value it gets: null clears a singleton
        // field and false clears LocalTree's seeded flag; a missing class or field throws
        // IllegalStateException.
        for (Object[] field : new Object[][]{{"app.feed.FeedDatabase", "instance", null}, {"app.text3.PrefsManager", "instance", null},
                {"com.google.firebase.auth.FirebaseAuth", "instance", null}, {"com.google.firebase.database.LocalTree", "seeded", false}}) {
            setField((String) field[0], (String) field[1], field[2]);
        }
    }

    /** Starts the launcher activity, as the launcher does, and follows the app. */
    public static Activity launch() {
        // getLaunchIntentForPackage gives the manifest's launcher intent, or null when there is
        // none; follow(null) then returns null.
        return follow(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Starts the activity that intent names and follows every activity started after it. */
    public static Activity follow(Intent intent) {
        Activity current = null;
        // Example: if A starts B while settling and B starts nothing, the loop builds A, then B,
        // and returns B.
        while (intent != null) {
            current = create(intent);
            intent = nextStarted();
        }
        return current;
    }

    /** Follows the activities started since the last call; returns the newest one, or null. */
    public static Activity followStarted() {
        Intent next = nextStarted();
        // Returns null when nothing was started since the last look, as when a drawer item is
        // handled inside the same activity.
        return next == null ? null : follow(next);
    }

    private static void setField(String type, String name, Object value) {
        try {
            // getDeclaredField finds only fields declared on that class itself; the field is
            // static, so the object passed to set is null.
            java.lang.reflect.Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity create(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and visible, as a device does for a
            // new screen.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Lets posted work run, so any activity started while settling is queued before
            // nextStarted looks.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Intent nextStarted() {
        idle();
        Intent next;
        do {
            // Intents without a component are dropped, since no activity class can be built from
            // them; the loop returns the first explicit one, or null.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /**
     * Checks the styling of "가</b나/>다</u라/>": the markers are gone, 나 is bold and then 라 underlined. Then styles
     * "마</x바/>사", a marker of another kind, on a side thread, as a hang would never return: it must end within 10 s
     * and leave the text as it is.
     */
    public static void assertMarkersStyledInTextOrder(Spanned styled, Activity activity, BiConsumer<TextView, String> styling) throws InterruptedException {
        // Offsets in the unmarked text are 가=0, 나=1, 다=2, 라=3, so bold must span [1, 2) and
        // underline [3, 4).
        assertEquals("가나다라", styled.toString());
        StyleSpan bold = styled.getSpans(0, styled.length(), StyleSpan.class)[0];
        UnderlineSpan underline = styled.getSpans(0, styled.length(), UnderlineSpan.class)[0];
        assertArrayEquals(new int[]{1, 2, 3, 4}, new int[]{styled.getSpanStart(bold), styled.getSpanEnd(bold), styled.getSpanStart(underline), styled.getSpanEnd(underline)});

        TextView other = new TextView(activity);
        // A side thread keeps a looping styler from hanging the run; as a daemon, it cannot keep
        // the JVM alive afterwards.
        Thread thread = new Thread(() -> styling.accept(other, "마</x바/>사"));
        thread.setDaemon(true);
        thread.start();
        thread.join(10000);
        assertFalse(thread.isAlive());
        // An unknown marker kind leaves the text unchanged, markers included.
        assertEquals("마</x바/>사", other.getText().toString());
    }

    /** Runs the main looper, with its delayed messages, for a few seconds of app time. */
    public static void idle() {
        // Delayed posts due within 3 s run now; later ones stay queued for the next idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The value the server (the database stand-in) holds at path, read as the app reads it. */
    public static Object read(String path) {
        // A one-element array lets the listener store its result; it stays null if no callback
        // came during idle.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { value[0] = snapshot.getValue(); }
            @Override public void onCancelled(DatabaseError error) {}
        });
        idle();
        return value[0];
    }

    /** The text that the screen shows: every visible TextView, in layout order, one a line. */
    public static String screenText(Activity activity) {
        // The decor view is the root of the window's view tree, so anything in the window is read,
        // not only the content view.
        return screenText(activity.getWindow().getDecorView());
    }

    /** The text that view shows, as screenText(Activity) reads it. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /** The text of the TextView id inside root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps tab position of the TabLayout id. */
    public static void tab(Activity activity, int id, int position) {
        ((TabLayout) activity.findViewById(id)).getTabAt(position).select();
        // Selecting fires the tab listeners; idle then lets their posted work finish.
        idle();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden or gone view skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts count too, since both extend TextView; empty text adds no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
