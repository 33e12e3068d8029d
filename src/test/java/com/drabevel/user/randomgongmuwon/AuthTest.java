/*
 * Drives sign-in and account flows through the app's real screens, then checks the signed-in user,
 * the stored nickname and uid, the database values and the toasts shown. The static helpers at the
 * top model user steps: open a drawer item, type, tap, confirm a dialog, and return to or leave an
 * activity. Most of them end by running the main looper, so queued work has finished before the
 * asserts. Every test begins with AppDriver.start, which gives a fresh process state in which a
 * guest is already signed in.
 */
package com.drabevel.user.randomgongmuwon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drabevel.user.randomgongmuwon.Main.Act_Main;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.text3.PrefsManager;

/** Sign-in and account: sign-up with consent, log in, Google, guest start, policy page, log out, delete. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /** Opens a drawer item of Act_Main and follows the activity it starts, if any. */
    static Activity drawer(Activity main, int item) {
        // main must be Act_Main for the cast; the result is null when the item opens nothing new,
        // as with nav_info, whose buttons are then found on main itself.
        StartTest.select((Act_Main) main, item);
        return AppDriver.followStarted();
    }

    static ActivityController<?> controller(Activity activity) throws ReflectiveOperationException {
        // Reads the private controller field of Robolectric's ShadowActivity, to drive lifecycle
        // steps on an activity that AppDriver built.
        Field controller = ShadowActivity.class.getDeclaredField("controller");
        controller.setAccessible(true);
        return (ActivityController<?>) controller.get(shadowOf(activity));
    }

    /** Returns to an activity that another one covered: it is stopped, restarted and resumed, as on a device. */
    static void back(Activity activity) throws ReflectiveOperationException {
        // Calling restart before resume matches a device coming back to a stopped activity:
        // onRestart, onStart, then onResume.
        controller(activity).pause().stop().restart().resume();
        AppDriver.idle();
    }

    /** The user leaves the screen before the server has answered: it is destroyed, then the answer arrives. */
    static void leave(Activity activity) throws ReflectiveOperationException {
        // Callers skip idle between their click and this call, so replies the click queued are
        // handled only after destroy.
        controller(activity).pause().stop().destroy();
        AppDriver.idle();
    }

    /**
     * Sets the text directly and does not idle; the layout must wrap an EditText.
     */
    static void type(Activity activity, int layout, String text) {
        ((TextInputLayout) activity.findViewById(layout)).getEditText().setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppDriver.idle();
    }

    /** Confirms the latest dialog with its positive button, after ticking its box or typing into its field. */
    static void confirm(boolean tick, String password) {
        // The latest dialog must be an appcompat AlertDialog, or the cast fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only dialogs holding R.id.check or R.id.edit_password can take these values; otherwise
        // findViewById returns null.
        if (tick) ((CheckBox) dialog.findViewById(R.id.check)).setChecked(true);
        if (password != null) ((EditText) dialog.findViewById(R.id.edit_password)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    /**
     * The password and its check are passed separately so that a mismatch can be entered.
     */
    static void fillSignUp(Activity first, String email, String pass, String passCheck, String nick) {
        type(first, R.id.frag_sign_line_email, email);
        type(first, R.id.frag_sign_line_password, pass);
        type(first, R.id.frag_sign_line_password_check, passCheck);
        type(first, R.id.frag_sign_line_nick, nick);
        click(first, R.id.frag_sign_complete);
    }

    /** Signs up from the drawer's sign-in through the consent dialog and returns to Act_Main. */
    static void signUp(Activity main, String email, String pass, String nick) throws ReflectiveOperationException {
        Activity first = drawer(main, R.id.nav_sign);
        click(first, R.id.frag_first_home_sign);
        fillSignUp(first, email, pass, pass, nick);
        confirm(true, null);
        // A finishing sign-in screen shows that the consent path went through.
        assertTrue(first.isFinishing());
        back(main);
    }


    static String header(Activity main, int id) {
        NavigationView navigation = main.findViewById(R.id.act_main_navi);
        // The drawer's header is header view 0.
        return ((TextView) navigation.getHeaderView(0).findViewById(id)).getText().toString();
    }

    static void assertMember(Activity main, String nick, String email) {
        assertEquals(nick, header(main, R.id.navigation_header_title));
        assertEquals(email, header(main, R.id.navigation_header_subtitle));
        NavigationView navigation = main.findViewById(R.id.act_main_navi);
        // nav_info in the menu marks the account as a member.
        assertTrue(navigation.getMenu().findItem(R.id.nav_info) != null);
    }

    @Test
    public void signUpUpgradesGuestToMember() throws Exception {
        Activity main = AppDriver.start();
        // Kept to show that sign-up links this same guest rather than making a new account.
        String guest = FirebaseAuth.getInstance().getCurrentUser().getUid();

        signUp(main, "member01@example.com", "password1", "역사학도");

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Same uid as the guest: the account was upgraded in place.
        assertEquals(guest, user.getUid());
        assertFalse(user.isAnonymous());
        assertEquals("역사학도", user.getDisplayName());
        assertEquals("역사학도", AppDriver.read("users/" + guest + "/pr/nick/name"));
        // The stored time reads back as Long, a number rather than text.
        assertTrue(AppDriver.read("users/" + guest + "/pr/nick/time") instanceof Long);
        assertEquals("역사학도", PrefsManager.requireInstance().getString("nick", ""));
        assertMember(main, "역사학도", "member01@example.com");
    }

    @Test
    public void signUpRefusesBadInput() {
        Activity main = AppDriver.start();
        Activity first = drawer(main, R.id.nav_sign);
        click(first, R.id.frag_first_home_sign);
        // Each row is email, password, password check, nickname and the expected toast, with one
        // bad field per row.
        String[][] cases = {
                {"not-an-email", "password1", "password1", "역사학도", "이메일 형식이 올바르지 않습니다."},
                {"member01@example.com", "password1", "password2", "역사학도", "비밀번호가 일치하지 않습니다."},
                {"member01@example.com", "password1", "password1", "역사!학도", "닉네임에 특수문자는 포함할 수 없습니다."},
                {"member01@example.com", "password1", "password1", "admin12", "'admin'은(는) 포함할 수 없는 문자입니다."}};
        for (String[] c : cases) {
            // Cleared so the null check below proves the bad input opened no consent dialog.
            ShadowDialog.reset();
            fillSignUp(first, c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
        }
        // The input is valid, but the box stays unticked: sign-up must be refused and the guest
        // kept.
        fillSignUp(first, "member01@example.com", "password1", "password1", "역사학도");
        confirm(false, null);
        assertEquals("개인정보 처리방침에 동의하지 않았습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertFalse(first.isFinishing());
    }

    @Test
    public void logOutThenLogInAgain() throws Exception {
        Activity main = AppDriver.start();
        signUp(main, "hong.gildong@example.com", "password1", "역사학도");
        drawer(main, R.id.nav_info);
        // The log-out dialog needs no tick and no text.
        click(main, R.id.btn_logout);
        confirm(false, null);
        // Logging out finishes Act_Main and leaves no user at all, not even a guest.
        assertTrue(main.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // launch rather than start keeps the process state, so the account made above still
        // exists.
        main = AppDriver.launch();
        Activity first = drawer(main, R.id.nav_sign);
        click(first, R.id.frag_first_home_login);
        type(first, R.id.frag_login_line_email, "hong.gildong@example.com");
        type(first, R.id.frag_login_line_password, "password2");
        click(first, R.id.frag_btn_login);
        // A wrong password shows the server's message and keeps the screen open.
        assertEquals("로그인 실패 : The password is invalid or the user does not have a password.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());

        type(first, R.id.frag_login_line_password, "password1");
        click(first, R.id.frag_btn_login);
        assertEquals("로그인 성공", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
        back(main);
        assertMember(main, "역사학도", "hong.gildong@example.com");
    }

    @Test
    public void leavingBeforeTheServerAnswersStillSignsUpLogsInAndStartsAsGuest() throws Exception {
        Activity main = AppDriver.start();
        String guest = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Activity first = drawer(main, R.id.nav_sign);
        click(first, R.id.frag_first_home_sign);
        fillSignUp(first, "member01@example.com", "password1", "password1", "역사학도");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.check)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask(); // the button's click only: it sends the sign-up request
        // The screen is destroyed while the sign-up reply is still queued.
        leave(first);
        // The toast and the saved nickname show the reply was still handled after destroy.
        assertEquals("닉네임 등록이 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("역사학도", AppDriver.read("users/" + guest + "/pr/nick/name"));

        first = drawer(main, R.id.nav_sign);
        click(first, R.id.frag_first_home_login);
        type(first, R.id.frag_login_line_email, "member01@example.com");
        type(first, R.id.frag_login_line_password, "password1");
        // No idle after the click, so the log-in reply is still pending when the screen is left.
        first.findViewById(R.id.frag_btn_login).performClick();
        leave(first);
        assertEquals("로그인 성공", ShadowToast.getTextOfLatestToast());

        first = drawer(main, R.id.nav_sign);
        first.findViewById(R.id.frag_first_selection_sign_anonymously).performClick();
        leave(first);
        // The uid saved after leaving is that of the user signed in now.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), PrefsManager.requireInstance().getString("uid", ""));
    }

    @Test
    public void googleSignInAfterConsent() {
        Activity main = AppDriver.start();
        Activity first = drawer(main, R.id.nav_sign);
        // The result the Google sign-in screen would send back, delivered by hand below.
        Intent signIn = new Intent(GoogleSignInClient.ACTION_SIGN_IN);

        click(first, R.id.frag_first_selection_home_link_google);
        confirm(true, null);
        // A result without an email fails: an error toast appears and the guest stays signed in.
        shadowOf(first).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        AppDriver.idle();
        assertTrue(ShadowToast.showedToast("오류1: 로그인에 실패하였습니다."));
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());

        click(first, R.id.frag_first_selection_home_link_google);
        confirm(true, null);
        // With an email extra, the account is linked and the screen closes.
        shadowOf(first).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("email", "learner@gmail.com"));
        AppDriver.idle();
        assertEquals("구글 계정이 성공적으로 연동되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertEquals("learner@gmail.com", user.getEmail());
        assertEquals(user.getUid(), PrefsManager.requireInstance().getString("uid", ""));
        // The server now holds a numeric pr/log/first value for the user.
        assertTrue(AppDriver.read("users/" + user.getUid() + "/pr/log/first") instanceof Long);
    }

    @Test
    public void guestStartKeepsTheGuest() {
        Activity main = AppDriver.start();
        String guest = FirebaseAuth.getInstance().getCurrentUser().getUid();
        Activity first = drawer(main, R.id.nav_sign);
        // Guest start keeps the same uid and stores it.
        click(first, R.id.frag_first_selection_sign_anonymously);
        assertEquals("비회원으로 시작합니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
        assertEquals(guest, PrefsManager.requireInstance().getString("uid", ""));
    }

    @Test
    public void consentTextOpensPolicyPage() {
        Activity main = AppDriver.start();
        Activity first = drawer(main, R.id.nav_sign);
        click(first, R.id.frag_first_selection_home_link_google);
        // Tapping the dialog's message text starts the policy page.
        ShadowDialog.getLatestDialog().findViewById(R.id.message).performClick();
        Activity web = AppDriver.followStarted();
        assertTrue(web instanceof Act_Web);
        // The page loads the address from the web_blog string resource.
        assertEquals(main.getString(R.string.web_blog), shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void deleteAccountAsksForThePassword() throws Exception {
        Activity main = AppDriver.start();
        signUp(main, "member01@example.com", "password1", "역사학도");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        drawer(main, R.id.nav_info);

        click(main, R.id.btn_delete);
        // Wrong password: an error toast appears and Act_Main stays open.
        confirm(false, "password2");
        assertEquals("작업 실패 : The password is invalid or the user does not have a password.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        click(main, R.id.btn_delete);
        confirm(false, "password1");
        // A second confirm answers a further dialog that follows a correct password.
        confirm(false, null);
        assertEquals("계정이 정상적으로 삭제되었습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // The account is marked under users/<uid>/delete.
        assertEquals(Boolean.TRUE, AppDriver.read("users/" + uid + "/delete"));
        // The old credentials no longer sign in.
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("member01@example.com", "password1").isSuccessful());
    }
}
