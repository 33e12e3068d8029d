/*
 * Robolectric tests for app start and the main screen: the splash checks for network, server
 * access and version, the anonymous sign-in, the navigation drawer, and the home entries that swap
 * hubs into the main frame. Server state is written through the Firebase Database before
 * AppDriver.launch runs the splash. AppDriver.start goes straight to the main screen. Navigation
 * is driven by calling onNavigationItemSelected and onBackPressed directly, then settling with
 * AppDriver.idle, and the result is read from the fragment held in the main frame.
 */
package com.drabevel.user.randomgongmuwon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.drabevel.user.randomgongmuwon.Main.Act_Splash;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.billing.AccountFragment;
import app.billing.HomeFragment;
import app.era.EraQuizFragment;
import app.era.quiz.EraFragment;
import app.quiz.HistoryFragment;
import app.text.ParentListFragment;
import app.text3.PrefsManager;
import app.tortenia.TorteNiaSelectFragment;
import app.ui.NoteFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static DatabaseReference server(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }


    /**
     * The fragment currently in the main content frame, which is where every drawer item and home
     * entry places its screen.
     */
    private static Fragment shown(Act_Main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.act_main_frame);
    }

    /**
     * Calls the activity's listener directly with the menu item instead of tapping the drawer.
     * Items that the menu lacks are not available this way, since findItem returns null for them.
     */
    static void select(Act_Main main, int item) {
        NavigationView navigation = main.findViewById(R.id.act_main_navi);
        main.onNavigationItemSelected(navigation.getMenu().findItem(item));
        AppDriver.idle();
    }

    @Test
    public void startSignsInAnonymouslyAndShowsHome() {
        Activity main = AppDriver.start();

        assertTrue(main instanceof Act_Main);
        assertEquals("비회원으로 시작합니다.", ShadowToast.getTextOfLatestToast());
        String uid = PrefsManager.requireInstance().getString("uid", "");
        // The anonymous sign-in stores the uid in prefs and writes a first-login time on the
        // server under that uid, stored as a Long.
        assertTrue(AppDriver.read("users/" + uid + "/pr/log/first") instanceof Long);
        assertTrue(AppDriver.screenText(main).contains("시대별 문제"));
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndCloses() {
        AppDriver.reset();
        // Clearing the active network makes the splash report no connection and finish instead of
        // moving on.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        Activity splash = AppDriver.launch();

        assertTrue(splash instanceof Act_Splash);
        assertTrue(splash.isFinishing());
        assertEquals("인터넷 연결이 필요합니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedServerShowsItsMessageAndGoesNoFurther() {
        AppDriver.reset();
        // With access set to false, the splash shows the server's own message and stops there.
        server("ver/access").setValue(false);
        server("ver/message").setValue("점검 중입니다.");

        Activity splash = AppDriver.launch();

        assertTrue(splash instanceof Act_Splash);
        assertEquals("점검 중입니다.", ((TextView) splash.findViewById(R.id.act_splash_message)).getText().toString());
    }

    @Test
    public void aNewerServerVersionAsksForTheUpdate() {
        AppDriver.reset();
        // A server version the app treats as newer than its own makes the splash show the update
        // dialog.
        server("ver/ver").setValue("2.0");

        Activity splash = AppDriver.launch();

        assertTrue(splash instanceof Act_Splash);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("사용자 호환성을 위해 새로운 버전으로 업데이트를 진행해야 합니다.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void drawerOpensStorePageAndNotesAndBackClosesThenReturnsThenLeaves() {
        Act_Main main = (Act_Main) AppDriver.start();
        NavigationView navigation = main.findViewById(R.id.act_main_navi);
        TextView title = navigation.getHeaderView(0).findViewById(R.id.navigation_header_title);
        // An anonymous user sees the anonymous title, and the account item (nav_info) is left out
        // of the menu.
        assertEquals(main.getString(R.string.anonymous), title.getText().toString());
        assertNull(navigation.getMenu().findItem(R.id.nav_info));

        select(main, R.id.nav_update);
        // The update item opens the store page built from the package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());

        select(main, R.id.nav_repair);
        assertTrue(shown(main) instanceof NoteFragment);
        assertTrue(AppDriver.screenText(main).contains("박은식"));

        // Back while the drawer is open must close the drawer and stay on the current fragment.
        // Only the next back returns home, and the one after that finishes the activity.
        DrawerLayout drawer = main.findViewById(R.id.act_main_drawer);
        drawer.openDrawer(navigation, false);
        AppDriver.idle();
        main.onBackPressed();
        // 60 frames of 16 ms, about a second, with computeScroll called each frame to advance the
        // drawer's slide until it is fully closed.
        for (int frame = 0; frame < 60; frame++) { // the frames a screen would draw while the drawer slides
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(navigation));
        assertTrue(shown(main) instanceof NoteFragment);

        main.onBackPressed();
        AppDriver.idle();
        assertTrue(shown(main) instanceof HomeFragment);
        main.onBackPressed();
        AppDriver.idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aMemberGetsTheAccountMenu() {
        AppDriver.reset();
        // Creating an account signs that user in, so the main screen launched next greets a member
        // and offers the account item.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("member@example.com", "secret12");
        AppDriver.idle();

        Act_Main main = (Act_Main) AppDriver.launch();
        NavigationView navigation = main.findViewById(R.id.act_main_navi);
        TextView subtitle = navigation.getHeaderView(0).findViewById(R.id.navigation_header_subtitle);
        assertEquals("환영합니다.", subtitle.getText().toString());

        select(main, R.id.nav_info);
        assertTrue(shown(main) instanceof AccountFragment);
        select(main, R.id.nav_home);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void eachHomeEntryOpensItsHubInsideTheMainScreen() {
        Act_Main main = (Act_Main) AppDriver.start();
        // Home button ids and the hub fragment each one must show. The two EraSelectFragment
        // classes come from different packages, so they are written in full.
        Object[][] entries = {{R.id.home_era, app.era.quiz.EraSelectFragment.class}, {R.id.home_theme, EraFragment.class},
                {R.id.home_sub, EraQuizFragment.class}, {R.id.home_ox, app.quiz.era.EraSelectFragment.class},
                {R.id.home_previous, HistoryFragment.class}, {R.id.home_text, ParentListFragment.class},
                {R.id.home_tortenia, TorteNiaSelectFragment.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            AppDriver.idle();
            assertEquals(entry[1], shown(main).getClass());
            // The hub must have a view, meaning it was actually created, not just added.
            assertNotNull(shown(main).getView());
            // Back returns home each time, so the next entry's button is on screen again.
            main.onBackPressed();
            AppDriver.idle();
        }
    }
}
