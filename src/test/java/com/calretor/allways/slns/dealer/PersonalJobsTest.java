/*
 * Checks the personal centre and the screens around it: the Me tab's avatar and name, the profile
 * fields, cache clearing, switching the server environment, the group portal, the general web page
 * screen, and runtime permission requests. Each job logs in where needed, builds the screen with
 * Robolectric, and drives it through its views. Web views are driven by calling the clients that
 * the shadow WebView hands out. Started screens are read through nextStarted, which skips
 * permission request intents.
 */
package com.calretor.allways.slns.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.calretor.allways.slns.dealer.base.MyJavaScriptInterface;
import com.calretor.allways.slns.dealer.base.WebViewActivity_;
import com.calretor.allways.slns.dealer.event.EventTag;
import com.calretor.allways.slns.dealer.event.GroupExitEvent;
import com.calretor.allways.slns.dealer.event.LoginEvent;
import com.calretor.allways.slns.dealer.main.activity.MyShujuActivity_;
import com.calretor.allways.slns.dealer.personal_center.PersonalInfoActivity_;
import com.calretor.allways.slns.dealer.personal_center.SettingActivity_;
import com.calretor.allways.slns.dealer.utils.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 11: personal centre, profile, clear cache, server environment, group portal, web page, permissions. */
public class PersonalJobsTest extends AppTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the last toast; the app's toasts carry their own view. */
    static String toast() {
        // Unlike LoginJobsTest.toast, this expects a toast to exist and to carry the toast_tv
        // view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Requesting runtime permissions starts an intent with this action, which would otherwise
        // pass for a started screen. The loop skips such intents and returns null once none is
        // left.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void job40MeTabShowsAvatarAndNameAndFollowsLogin() throws Exception {
        login("dealer01", "123456");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        main.findViewById(R.id.rl_tab5).performClick();
        // The Me page's views exist only after the tab switch has been handled.
        waitFor(() -> main.findViewById(R.id.tv_username) != null);
        assertEquals("张经理", text(main, R.id.tv_username));
        ImageView avatar = main.findViewById(R.id.riv_header);
        // The avatar arrives from Glide later, so the test waits for its drawable before reading
        // the bitmap.
        waitFor(() -> avatar.getDrawable() instanceof GlideDrawable);
        // Worked: the 160 px head at half size is 80 px, and 1 px short of that gives the 79
        // asserted below.
        Bitmap round = ((GlideBitmapDrawable) avatar.getDrawable().getCurrent()).getBitmap();
        // The 160 px head is decoded at half size for the 72 dp view; CircleTransform crops a square
        // half its border (1 px at this density) short of the shorter side.
        assertEquals(79, round.getWidth());
        assertEquals(79, round.getHeight());

        login("staff01", "123456");
        // The name is checked right after post with no wait, so the update happens within the
        // post.
        EventBus.getDefault().post(new LoginEvent(), EventTag.Login);
        assertEquals("李专员", text(main, R.id.tv_username));

        // The rows open their screens through the signature check, which refuses a package not
        // signed with the release certificate.
        nextStarted(main);
        // nextStarted above drained earlier intents, so the null below means none of these three
        // clicks opened a screen.
        main.findViewById(R.id.rl_personal_info).performClick();
        main.findViewById(R.id.rl_change_pwd).performClick();
        main.findViewById(R.id.rl_setting).performClick();
        assertNull(nextStarted(main));
    }

    @Test
    public void job41ProfileShowsTheSessionUser() {
        login("staff01", "123456");
        // Every field shows the staff01 user that login stored.
        PersonalInfoActivity_ info = Robolectric.buildActivity(PersonalInfoActivity_.class).setup().get();
        assertEquals("个人信息", text(info, R.id.toolbar_title));
        assertEquals("华东汽车集团", text(info, R.id.tv_company_name));
        assertEquals("顺达汽车销售有限公司", text(info, R.id.tv_dealer_name));
        assertEquals("李专员", text(info, R.id.tv_name));
        assertEquals("13800000002", text(info, R.id.tv_mobile));
    }

    @Test
    public void job42ClearCacheAsksThenEmptiesBothCacheFolders() throws Exception {
        // On a device the shared storage is mounted; here the host mounts it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        android.content.Context app = RuntimeEnvironment.getApplication();
        // One file sits in a subfolder of the internal cache and one in the external cache: 2048 +
        // 1024 = 3072 bytes, shown as 3.00KB.
        File inner = new File(app.getCacheDir(), "img/a.bin");
        File outer = new File(app.getExternalCacheDir(), "b.bin");
        write(inner, 2048);
        write(outer, 1024);
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        assertEquals("3.00KB", text(settings, R.id.tv_cache_num));

        settings.findViewById(R.id.rl_clear_cache).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定清楚缓存吗？", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        ask.findViewById(R.id.dialog_cancel).performClick();
        // Cancelling keeps both files.
        assertTrue(inner.exists() && outer.exists());

        settings.findViewById(R.id.rl_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Deletion completes after the click returns, so the test waits for both files to go
        // before checking the label and toast.
        waitFor(() -> !inner.exists() && !outer.exists());
        assertEquals("0KB", text(settings, R.id.tv_cache_num));
        assertEquals("清除完毕", toast());
    }

    static void write(File file, int size) throws Exception {
        // Creates the folders first, then fills the file with size zero bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void job43ServerEnvironmentIsMarkedKeptAndShownAgain() throws Exception {
        SettingServiceActivity_ env = Robolectric.buildActivity(SettingServiceActivity_.class).setup().get();
        // The current environment is filled in later; production is current at the start.
        waitFor(() -> "生产环境".equals(text(env, R.id.tv_currentContent)));
        assertEquals("服务器环境", text(env, R.id.toolbar_title));
        // Confirming the environment that is already current shows only a plain toast and no
        // dialog.
        env.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是生产环境", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Choosing beta marks it and the expected environment, but leaves the current one alone
        // until confirmed.
        env.findViewById(R.id.tv_beta).performClick();
        waitFor(() -> "测试环境".equals(text(env, R.id.tv_expectContent)));
        assertTrue(env.findViewById(R.id.tv_beta).isSelected());
        assertFalse(env.findViewById(R.id.tv_pro).isSelected());
        assertEquals("生产环境", text(env, R.id.tv_currentContent));
        env.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定切换到测试环境吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog switches the current environment.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "测试环境".equals(text(env, R.id.tv_currentContent)));
        assertEquals("已切换到测试环境", ShadowToast.getTextOfLatestToast());

        // A new screen still shows the test environment, so the choice outlives the activity.
        SettingServiceActivity_ again = Robolectric.buildActivity(SettingServiceActivity_.class).setup().get();
        waitFor(() -> "测试环境".equals(text(again, R.id.tv_currentContent)));
        assertTrue(again.findViewById(R.id.tv_beta).isSelected());
    }

    /** Receives what the group portal posts on the event bus. */
    static class ExitListener {
        /**
         * Receives only while registered, which job44 does around the back key.
         */
        final List<GroupExitEvent> events = new ArrayList<>();

        @Subscriber
        void onExit(GroupExitEvent event) {
            events.add(event);
        }
    }

    @Test
    public void job44GroupPortalShowsTheUsersPageAndHandsLinksOn() throws Exception {
        login("group01", "123456");
        GroupCustomersActivity_ portal = Robolectric.buildActivity(GroupCustomersActivity_.class).setup().get();
        // The first URL the portal loads must match exactly, including the user id.
        String home = server.baseUrl() + "html/APP/distributorApp.html?userId=10003";
        assertEquals(home, shadowOf(portal.webView).getLastLoadedUrl());
        // At 50 percent progress, the title shows the loading text.
        shadowOf(portal.webView).getWebChromeClient().onProgressChanged(portal.webView, 50);
        assertEquals("正在加载中", text(portal, R.id.tv_title));
        // A finished load of the home page starts no other screen.
        shadowOf(portal.webView).performSuccessfulPageLoadClientCallbacks();
        assertNull(nextStarted(portal));

        String link = server.baseUrl() + "html/APP/app.html?userId=10003";
        // Loading the app.html link hands it to MyShujuActivity_ in the URL extra.
        shadowOf(portal.webView).getWebViewClient().onPageStarted(portal.webView, link, null);
        Intent myData = nextStarted(portal);
        assertEquals(MyShujuActivity_.class.getName(), myData.getComponent().getClassName());
        assertEquals(link, myData.getStringExtra("URL"));

        // Pull-to-refresh reloads the page exactly once and stops the spinner.
        int reloads = shadowOf(portal.webView).getReloadInvocations();
        android.support.v4.widget.SwipeRefreshLayout swipe = portal.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        getRefreshListener(swipe).onRefresh();
        assertEquals(reloads + 1, shadowOf(portal.webView).getReloadInvocations());
        assertFalse(swipe.isRefreshing());

        ExitListener listener = new ExitListener();
        EventBus.getDefault().register(listener);
        try {
            // Back is consumed, posts one GroupExitEvent and finishes the portal; the finally
            // block takes the listener off the shared bus.
            assertTrue(portal.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals(1, listener.events.size());
            assertTrue(portal.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    static android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener getRefreshListener(
            android.support.v4.widget.SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout offers no getter for its refresh listener, so the private field is
        // read by name. A library with another field name fails here with NoSuchFieldException.
        java.lang.reflect.Field field = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) field.get(swipe);
    }

    @Test
    public void job45WebPageShowsUrlUnderTitleWithBridgeAndFileChooser() throws Exception {
        String url = server.baseUrl() + "html/APP/app.html?userId=10001";
        // Both the URL and the toolbar title come from intent extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity_.class)
                .putExtra("web_view_url", url).putExtra("web_view_title", "我的数据");
        WebViewActivity_ page = Robolectric.buildActivity(WebViewActivity_.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        waitFor(() -> "我的数据".equals(text(page, R.id.toolbar_title)));
        // Page script reaches the app under the name clickListener.
        assertTrue(shadowOf(web).getJavascriptInterface("clickListener") instanceof MyJavaScriptInterface);

        final List<Uri[]> picked = new ArrayList<>();
        // Records each delivery, including null, so the two chooser rounds land at index 0 and
        // index 1.
        ValueCallback<Uri[]> callback = picked::add;
        // Returning true means the app handles the chooser, which it does by starting an
        // ACTION_CHOOSER intent.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null));
        Intent chooser = nextStarted(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://files/1");
        // An OK result with data delivers exactly that one Uri.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(Arrays.asList(file), Arrays.asList(picked.get(0)));
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        // A cancelled result delivers null.
        shadowOf(page).receiveResult(nextStarted(page), Activity.RESULT_CANCELED, null);
        assertNull(picked.get(1));

        // A download opens its URL in a viewing app.
        shadowOf(web).getDownloadListener().onDownloadStart(url, "", "", "text/html", 0);
        Intent view = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        // A download no app can view opens nothing; a page loads no plain-HTTP content into a secure one.
        shadowOf(web).getDownloadListener().onDownloadStart("blob:" + url, "", "", "text/html", 0);
        assertNull(nextStarted(page));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        // Without a title from the caller, the page's own title is shown.
        WebViewActivity_ untitled = Robolectric.buildActivity(WebViewActivity_.class,
                new Intent().putExtra("web_view_url", url)).setup().get();
        WebView web2 = untitled.findViewById(R.id.webview);
        // The received title reaches the toolbar later, hence the wait.
        shadowOf(web2).getWebChromeClient().onReceivedTitle(web2, "页面标题");
        waitFor(() -> "页面标题".equals(text(untitled, R.id.toolbar_title)));
    }

    @Test
    public void job49MainScreenAsksForPermissionsAndARefusalOpensAppSettings() throws Exception {
        login("dealer01", "123456");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Opening the main screen asks for storage, phone and camera under request code 0.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));

        // One refusal, CALL_PHONE, is enough to show the dialog.
        main.onRequestPermissionsResult(0, asked.requestedPermissions, new int[] {
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        // Drains anything started so far, so the next read is what the dialog's button starts.
        nextStarted(main);
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = nextStarted(main);
        // The positive button opens this app's details page in system settings, addressed by a
        // package URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.calretor.allways.slns.dealer", settings.getDataString());

        // Tab 4 asks for the camera alone, under request code 18.
        main.findViewById(R.id.rl_tab4).performClick();
        asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(18, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));

        // With all three granted, a fresh main screen requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
        MainActivity_ granted = Robolectric.buildActivity(MainActivity_.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
        // A code 0 result with everything granted shows no new dialog; the latest dialog is still
        // the earlier one.
        main.onRequestPermissionsResult(0, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowDialog.getLatestDialog() == refused);
    }
}
