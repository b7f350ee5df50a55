/*
 * Drives the account and SMS login, password reset, password change and logout screens against the
 * test server. Each job makes a refused attempt before the accepted one. Screens are built with
 * Robolectric from the intents the previous screen started, and UserSession is checked after each
 * step. The static helpers build screens, catch started intents, read toasts and confirm dialogs.
 */
package com.calretor.allways.slns.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calretor.allways.slns.dealer.Login.account.GeneratedSmsLoginFragment;
import com.calretor.allways.slns.dealer.Login.activity.FindPwdActivity_;
import com.calretor.allways.slns.dealer.Login.activity.LoginActivity_;
import com.calretor.allways.slns.dealer.Login.activity.ResetPwdActivity_;
import com.calretor.allways.slns.dealer.Login.activity.UpdatePwdActivity_;
import com.calretor.allways.slns.dealer.event.LoginEvent;
import com.calretor.allways.slns.dealer.personal_center.SettingActivity_;
import com.calretor.allways.slns.dealer.utils.KeyboardUtils;
import com.calretor.allways.slns.dealer.utils.PreferenceUtils;
import com.calretor.allways.slns.dealer.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.time.Duration;

/** Jobs 3 to 7: log in by account or SMS code, reset a forgotten password, change it, log out. */
public class LoginJobsTest extends AppTest {

    /**
     * Filled by onLogin only while this object is registered on the event bus, which only job3
     * does.
     */
    private final java.util.List<LoginEvent> loginEvents = new java.util.ArrayList<>();

    @Subscriber(tag = "com.dealer.login")
    public void onLogin(LoginEvent event) {
        loginEvents.add(event);
    }

    /** The app's start with the guide seen: the splash opens login, which is built from that intent. */
    static LoginActivity_ startAtLogin() {
        // Reset first so the launch goes straight to login, as the next assertion requires;
        // building from that intent keeps whatever it carries.
        PreferenceUtils.resetBoolean(RuntimeEnvironment.getApplication(), "isFirst");
        Intent next = StartAppTest.launch();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity_.class, next).setup().get();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with a message when nothing was started, instead of a NullPointerException on
        // getComponent.
        assertNotNull("nothing was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent started(Activity activity) throws Exception {
        // getNextStartedActivity consumes the intent, and a lambda cannot assign a local, so the
        // result is kept in a one-element array.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The screen last opened, from an activity or the application context (UserSession.jumpToLogin). */
    static Intent nextStarted() {
        // Consumes the intent it returns; null means nothing was started, which the cancel case in
        // job7 asserts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        // Toasts with a custom view are read from its toast_tv; plain toasts are read from their
        // text.
        return t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    static void waitForToast(String text) throws Exception {
        // Calling equals on the expected text keeps polling while no toast exists, since toast()
        // then returns null.
        waitFor(() -> text.equals(toast()));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Requires the last dialog to be showing; the idle runs work posted by the OK click before the
     * caller checks the session.
     */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job3LogInWithAccountAndPassword() throws Exception {
        // The finally block unregisters this object from the shared default bus even when an
        // assertion fails, so no later test delivers to it.
        EventBus.getDefault().register(this);
        try {
            LoginActivity_ login = startAtLogin();
            assertEquals("登录", ((TextView) login.findViewById(R.id.toolbar_title)).getText().toString());
            // The second tab's view inside the TabLayout's strip; its left margin must be 50 dp.
            View tab = ((ViewGroup) ((ViewGroup) login.findViewById(R.id.tl_login)).getChildAt(0)).getChildAt(1);
            assertEquals(KeyboardUtils.dpToPx(login, 50), ((ViewGroup.MarginLayoutParams) tab.getLayoutParams()).leftMargin);
            View button = login.findViewById(R.id.btn_login);
            type(login, R.id.et_username, "dealer01");
            assertFalse("an empty password is caught before any request", button.isEnabled());
            // A wrong password shows the error toast, keeps the screen open and saves no session.
            type(login, R.id.et_pwd, "123457");
            button.performClick();
            waitForToast("账号或密码错误");
            assertFalse(login.isFinishing());
            assertFalse(UserSession.isLoggedIn());

            type(login, R.id.et_pwd, "123456");
            button.performClick();
            // Success finishes the screen and posts exactly one LoginEvent.
            waitFor(login::isFinishing);
            assertEquals(1, loginEvents.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The next screen (by isGroup) is behind AppSign; the saved session routes the next start.
        UserSession.restoreUser();
        assertEquals("1", UserSession.getUser().getReceiveCarPermission());
        assertEquals(MainActivity_.class.getName(), StartAppTest.launch().getComponent().getClassName());
    }

    @Test
    public void job4LogInWithAnSmsCode() throws Exception {
        LoginActivity_ login = startAtLogin();
        ((ViewPager) login.findViewById(R.id.vp_login)).setCurrentItem(1);
        // Idling lets the SMS page's fragment create its view after the pager switch.
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // Keeps the view of the last GeneratedSmsLoginFragment found.
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            page = f instanceof GeneratedSmsLoginFragment ? f.getView() : page;
        }
        TextView tel = page.findViewById(R.id.et_tel);
        TextView getCode = page.findViewById(R.id.tv_get_code);
        // Ten digits are refused before any request, so the server holds no code for that number.
        tel.setText("1380000000");
        getCode.performClick();
        waitForToast("请输入11位手机号码");
        assertNull(server.lastSmsCode("1380000000"));

        tel.setText("13800000002");
        getCode.performClick();
        // Either 60s or 59s passes, since a tick may elapse before the check; the button stays
        // unclickable while counting.
        waitFor(() -> getCode.getText().toString().matches("(60|59)s"));
        assertFalse(getCode.isClickable());
        String code = server.lastSmsCode("13800000002");
        ((TextView) page.findViewById(R.id.et_code)).setText(code.equals("123456") ? "654321" : "123456");
        // The typed code is whichever of 123456 and 654321 differs from the one sent, so it is
        // always refused.
        page.findViewById(R.id.btn_login).performClick();
        waitForToast("验证码错误或已过期");
        assertFalse(UserSession.isLoggedIn());

        ((TextView) page.findViewById(R.id.et_code)).setText(code);
        page.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        UserSession.restoreUser();
        // The session carries the phone number the code was sent to.
        assertEquals("13800000002", UserSession.getUserMobile());
        // Advancing the clock by 60 s ends the countdown and re-enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void job5ResetAForgottenPassword() throws Exception {
        // The link on the login tabs is behind AppSign: the screen is started by its intent.
        FindPwdActivity_ find = Robolectric.buildActivity(FindPwdActivity_.class).setup().get();
        assertEquals("找回密码", ((TextView) find.findViewById(R.id.toolbar_title)).getText().toString());
        type(find, R.id.et_tel, "13800000003");
        find.findViewById(R.id.tv_get_code).performClick();
        // A countdown text ending in s shows the code request went through.
        waitFor(() -> ((TextView) find.findViewById(R.id.tv_get_code)).getText().toString().endsWith("s"));
        String code = server.lastSmsCode("13800000003");
        // The same choice as in job4 guarantees a wrong code.
        type(find, R.id.et_code, code.equals("123456") ? "654321" : "123456");
        find.findViewById(R.id.btn_find_pwd).performClick();
        waitForToast("验证码错误或已过期");
        // No reset screen was started after the refused code.
        assertNull(shadowOf(find).getNextStartedActivity());

        type(find, R.id.et_code, code);
        find.findViewById(R.id.btn_find_pwd).performClick();
        ResetPwdActivity_ reset = open(ResetPwdActivity_.class, started(find));
        // Five characters are below the 6 to 16 allowed.
        type(reset, R.id.et_new_pwd, "12345");
        reset.findViewById(R.id.btn_complete).performClick();
        waitForToast("密码为6-16位，不能包含空格");
        // Spaces at both ends are accepted, and the later login with abc12345 succeeds, so they
        // are not part of the saved password.
        type(reset, R.id.et_new_pwd, " abc12345 ");
        reset.findViewById(R.id.btn_complete).performClick();
        open(LoginActivity_.class, started(reset));
        assertTrue(reset.isFinishing());
        // After the reset, the old password is refused.
        assertNull(login("group01", "123456"));
        assertNotNull(login("group01", "abc12345"));
    }

    @Test
    public void job6ChangePassword() throws Exception {
        login("staff01", "123456");
        // The personal centre's row is behind AppSign: the screen is started by its intent.
        UpdatePwdActivity_ change = Robolectric.buildActivity(UpdatePwdActivity_.class).setup().get();
        assertEquals("修改密码", ((TextView) change.findViewById(R.id.toolbar_title)).getText().toString());
        // A wrong old password keeps both the screen and the session.
        type(change, R.id.et_old_pwd, "654321");
        type(change, R.id.et_new_pwd, "xyz98765");
        change.findViewById(R.id.btn_submit).performClick();
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
        assertTrue(UserSession.isLoggedIn());

        type(change, R.id.et_old_pwd, "123456");
        change.findViewById(R.id.btn_submit).performClick();
        // Success finishes the screen and ends the session; login is started from the application
        // context, so nextStarted() finds it.
        waitFor(change::isFinishing);
        assertFalse(UserSession.isLoggedIn());
        open(LoginActivity_.class, nextStarted());
        // From now on, only the new password logs in.
        assertNull(login("staff01", "123456"));
        assertNotNull(login("staff01", "xyz98765"));
    }

    @Test
    public void job7LogOutFromSettingsAndTheGroupPortal() throws Exception {
        login("dealer01", "123456");
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        settings.findViewById(R.id.tv_click_logout).performClick();
        // Cancel keeps the session and starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(UserSession.isLoggedIn());
        assertNull(nextStarted());

        settings.findViewById(R.id.tv_click_logout).performClick();
        confirm();
        assertFalse(UserSession.isLoggedIn());
        assertTrue(settings.isFinishing());
        open(LoginActivity_.class, nextStarted());
        // With isFirst reset again, a fresh launch after logout lands on login.
        PreferenceUtils.resetBoolean(RuntimeEnvironment.getApplication(), "isFirst");
        assertEquals(LoginActivity_.class.getName(), StartAppTest.launch().getComponent().getClassName());

        // The group portal's own logout takes the same path: confirm, end the session, open login.
        login("group01", "123456");
        GroupCustomersActivity_ portal = Robolectric.buildActivity(GroupCustomersActivity_.class).setup().get();
        portal.findViewById(R.id.tv_logout).performClick();
        confirm();
        assertFalse(UserSession.isLoggedIn());
        assertTrue(portal.isFinishing());
        open(LoginActivity_.class, nextStarted());
    }
}
