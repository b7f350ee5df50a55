/*
 * Covers the main screen and the screens it opens: the tab bar, the update check, the home
 * dashboard, the "my data" web page and the warehouse list. Each test logs in through AppTest,
 * builds an activity with Robolectric and polls with waitFor until the asynchronous answers reach
 * the views. Several tests edit the shared server's JSON store in place to change an answer, and
 * restore it in a finally block because later tests read the same store. The helpers at the top
 * run the main looper, drain the record of started activities and replay touch gestures. Tests
 * that point the "dealer.server" property elsewhere always set it back to server.baseUrl().
 */
package com.calretor.allways.slns.dealer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ListView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.AppTest;
import com.calretor.allways.slns.dealer.Login.activity.LoginActivity_;
import com.calretor.allways.slns.dealer.MainActivity_;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.NumImageView;
import com.calretor.allways.slns.dealer.event.GroupExitEvent;
import com.calretor.allways.slns.dealer.event.LoginEvent;
import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.main.activity.MyCangkuActivity_;
import com.calretor.allways.slns.dealer.main.activity.MyShujuActivity_;
import com.calretor.allways.slns.dealer.personal_center.PersonalCenterFragment_;
import com.calretor.allways.slns.dealer.personal_center.SettingActivity_;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.utils.PreferenceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** Jobs 8 to 12: the main tabs, the update check, the home dashboard, my data and my warehouses. */
public class MainShellJobsTest extends AppTest {

    /** The replacement server's store, changed here as the back office would change it. */
    static JsonObject store() throws Exception {
        // The store is a private field of the server object, so it is read by reflection. The
        // JsonObject returned is the live one, so changes made through it show up in the server's
        // next answers.
        java.lang.reflect.Field field = server.getClass().getDeclaredField("store");
        field.setAccessible(true);
        return (JsonObject) field.get(server);
    }

    static JsonObject release() throws Exception {
        // Release "2" under "versions" is the record the update check answers from; the tests
        // raise its versionCode or set isMustUpdate on it, then put the old values back.
        return store().getAsJsonObject("versions").getAsJsonObject("2");
    }

    /** Runs the main looper with the clock moving, so timers and layout passes run too. */
    static boolean idle(long ms) {
        // idleFor moves the looper's clock forward by ms and runs everything that falls due in
        // that time. A plain idle would skip delayed posts such as animator frames and
        // pull-to-refresh timers. It returns true so it can sit inside a waitFor condition, as in
        // "idle(50) && rows.getChildCount() > 2".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return true;
    }

    static Intent nextStarted() {
        // Each call removes one intent from the application's record of started activities and
        // returns it, or returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void drainStarted() {
        // The loop body is empty because nextStarted itself removes an entry on each call. After
        // the loop, the next nextStarted() can only return an intent started by the step under
        // test.
        while (nextStarted() != null) {
            // drop what was started before the step under test
        }
    }

    /** A finger pulls the view down 600 px and lets go. */
    static void pullDown(View view) {
        // Every event shares downTime t, and each event time is t plus the finger's y. The gesture
        // therefore lasts 700 ms from the ACTION_DOWN to the ACTION_UP.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        // y takes the values 25, 45, …, 605, which is 30 moves 20 px apart. Starting from the down
        // at y=5, the finger travels 600 px in total.
        for (int y = 25; y <= 605; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 605, 0));
        // The 500 ms idle lets the view react to the release, for example starting its refresh or
        // its spring-back animation.
        idle(500);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static int bannerPages(MainActivity_ main) {
        // Banner pages are counted as the children of the page-indicator container, one child per
        // banner image.
        return ((ViewGroup) main.findViewById(R.id.loPageTurningPoint)).getChildCount();
    }

    static MainActivity_ homeWithCounts(String stock) throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The home is ready only when both the stock count and the three-image banner have
        // arrived. Callers pass "10", the stock the unchanged store gives dealer01.
        waitFor(() -> text(main, R.id.tv_currentStock).equals(stock) && bannerPages(main) == 3);
        return main;
    }

    /** Job 8: tabs swap and enlarge, need a login, the Receive badge and the cached filters. */
    @Test
    public void tabsSwitchNeedLoginAndShowTheReceiveBadge() throws Exception {
        MainActivity_ guest = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The home fragment is captured before any tab is touched, so the test can later check it
        // is still the one on show.
        Fragment home = guest.getSupportFragmentManager().findFragmentById(R.id.main_frame_content);
        // Launching the main screen may already start activities; these are dropped so that only
        // the tab click's effect is seen.
        drainStarted();
        guest.findViewById(R.id.rl_tab3).performClick();
        // No one is logged in yet, so the receive tab sends the user to the login screen instead
        // of switching.
        assertEquals(LoginActivity_.class.getName(), nextStarted().getComponent().getClassName());
        idle(50);
        // Only the home fragment exists, which shows the refused tab click added no fragment.
        assertEquals(1, guest.getSupportFragmentManager().getFragments().size());
        assertTrue(home.isVisible());

        login("dealer01", "123456");
        // A fresh main screen is built after the login, so it loads with the logged-in user's
        // data.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        NumImageView badge = main.findViewById(R.id.img_tab3);
        // The badge count of 3 and both cached filter preferences all come from requests the main
        // screen makes on its own at start.
        waitFor(() -> badge.getNum() == 3 && PreferenceUtils.getString(main, "transportfilter") != null
                && PreferenceUtils.getString(main, "filter") != null);
        for (String key : new String[] {"filter", "transportfilter"}) {
            JsonObject options = JsonParser.parseString(PreferenceUtils.getString(main, key)).getAsJsonObject();
            // Both cached filters hold option lists in which the first warehouse's name matches
            // the store's first warehouse.
            assertEquals("上海嘉定仓", options.getAsJsonArray("allWarehouse").get(0).getAsJsonObject().get("warehousName").getAsString());
        }

        main.findViewById(R.id.rl_tab5).performClick();
        idle(50);
        // Fragments are listed in the order they were added, so index 1 is the personal-centre
        // fragment created by the first click on tab 5, and index 0 is the home.
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof PersonalCenterFragment_);
        assertTrue(main.getSupportFragmentManager().getFragments().get(1).isVisible());
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isVisible());
        TextView tab1 = main.findViewById(R.id.tv_tab1);
        TextView tab5 = main.findViewById(R.id.tv_tab5);
        // The selected tab's label is drawn larger than the others; the comparison is repeated
        // after switching back to tab 1 to show the sizes swap.
        assertTrue(tab5.getTextSize() > tab1.getTextSize());
        main.findViewById(R.id.rl_tab1).performClick();
        idle(50);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());
        assertTrue(tab1.getTextSize() > tab5.getTextSize());

        // Posting GroupExitEvent on the default EventBus makes the subscribed main screen finish
        // itself.
        EventBus.getDefault().post(new GroupExitEvent());
        idle(50);
        assertTrue(main.isFinishing());
    }

    /** Jobs 8 and 9: the main screen's requests leave the UI thread, so a server that holds its answers cannot hold the screen. */
    @Test
    public void mainScreenRequestsDoNotHoldTheUiThread() throws Exception {
        login("dealer01", "123456");
        // A CopyOnWriteArrayList is used because handler threads add request lines while the test
        // thread streams over the list.
        List<String> asked = new CopyOnWriteArrayList<>();
        CountDownLatch answer = new CountDownLatch(1);
        AtomicBoolean heldUntilTimeout = new AtomicBoolean();
        // Port 0 lets the system pick a free port on the loopback interface; 50 is the backlog of
        // connections waiting to be accepted.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    // Every connection gets its own handler thread, so one held request never
                    // stops the next from being accepted.
                    Socket call = silent.accept();
                    new Thread(() -> {
                        try (Socket held = call) {
                            // Only the first line of the request is kept, for example "<method>
                            // /my/getScreen HTTP/1.1", which is enough to tell which endpoint was
                            // called.
                            asked.add(new BufferedReader(new InputStreamReader(held.getInputStream())).readLine());
                            // The handler never answers. It holds the connection until the latch
                            // opens or 20 seconds pass; only a timeout turns the flag true, and
                            // compareAndSet(false, …) keeps it true once set.
                            heldUntilTimeout.compareAndSet(false, !answer.await(20, TimeUnit.SECONDS));
                        } catch (Exception e) {
                            // the client gave up
                        }
                    }).start();
                }
            } catch (IOException closed) {
                // the test is over
            }
        }).start();
        // Every request from screens built after this line goes to the silent socket instead of
        // the shared server.
        System.setProperty("dealer.server", "http://127.0.0.1:" + silent.getLocalPort() + "/");
        try {
            // If setup() waited on the UI thread for any of these answers, it would return only
            // after a handler's 20 s wait had expired, and the flag would already be true.
            Robolectric.buildActivity(MainActivity_.class).setup();
            assertFalse(heldUntilTimeout.get());
            // Opening the latch lets each handler return and close its socket, so the held calls
            // end with no answer.
            answer.countDown();
            for (String path : new String[] {"index/checkEditionInformation", "my/getScreen", "my/screenTransportOrder", "my/allIncomeVehicleCount"}) {
                // The trailing space in the match stops a path from also matching a longer path
                // that starts with it. All four endpoints must be seen, which shows the start-up
                // requests were sent even though none was answered.
                waitFor(() -> asked.stream().anyMatch(line -> line.contains("/" + path + " ")));
            }
        } finally {
            answer.countDown();
            // Closing the server socket makes accept() throw IOException, which ends the accept
            // loop.
            silent.close();
            System.setProperty("dealer.server", server.baseUrl());
        }
    }

    /** Job 9: a newer release offers its download, a forced one cannot be dismissed, a current one says so. */
    @Test
    public void updateCheckOffersOnlyANewerRelease() throws Exception {
        login("dealer01", "123456");
        SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        settings.findViewById(R.id.rl_check_version).performClick();
        // With the store unchanged, the settings check shows the "latest version" toast and opens
        // no dialog.
        waitFor(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("update"));

        // With the release code raised to "3", the store offers a newer build, so a new main
        // screen shows the "update" dialog on its own at start.
        release().addProperty("versionCode", "3");
        try {
            MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("update") != null);
            DialogFragment update = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update");
            idle(50);
            // The dialog's content and cancel label come from the release record; the cancel label
            // shown here is the one for an optional update.
            assertEquals("1.修复已知问题\n2.优化收车流程", text(update.getView(), R.id.tv_content));
            assertEquals("取消", text(update.getView(), R.id.tv_cancle));
            drainStarted();
            // Earlier starts are drained first so that the next intent is the one started by the
            // confirm button.
            update.getView().findViewById(R.id.tv_ok).performClick();
            Intent download = nextStarted();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            // The download is handed to ACTION_VIEW with the APK's URL under the server's base
            // URL, and the optional dialog closes afterwards.
            assertEquals(server.baseUrl() + "s3/public/get/dealer-1.0.1.apk", download.getDataString());
            idle(50);
            assertFalse(update.isAdded());

            // Setting isMustUpdate to 1 marks the same release as forced; it is checked again from
            // the settings screen.
            release().addProperty("isMustUpdate", 1);
            settings.findViewById(R.id.rl_check_version).performClick();
            waitFor(() -> settings.getSupportFragmentManager().findFragmentByTag("update") != null);
            DialogFragment forced = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("update");
            idle(50);
            assertEquals("退出", text(forced.getView(), R.id.tv_cancle));
            assertFalse(forced.isCancelable());
            forced.getView().findViewById(R.id.tv_ok).performClick();
            assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
            idle(50);
            // A forced dialog cannot be cancelled and has a different cancel label, and it stays
            // on screen even after the download has started.
            assertTrue(forced.getDialog().isShowing());
        } finally {
            // The release is put back to code "2" and optional, so tests that run later meet the
            // original store.
            release().addProperty("versionCode", "2");
            release().addProperty("isMustUpdate", 0);
        }
    }

    /** Job 9: the release is weighed against the installed build's own version code. */
    @Test
    public void updateCheckWeighsTheInstalledVersion() throws Exception {
        login("dealer01", "123456");
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // The installed package's versionCode is changed through the shadow package manager, so
        // the check compares the release with this value and not with a build constant.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(name).versionCode = 3;
        // With both codes at 3 the release is not newer, and the test expects the "latest version"
        // toast with no dialog.
        release().addProperty("versionCode", "3");
        try {
            SettingActivity_ settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
            settings.findViewById(R.id.rl_check_version).performClick();
            waitFor(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(settings.getSupportFragmentManager().findFragmentByTag("update"));
        } finally {
            release().addProperty("versionCode", "2");
        }
    }

    /** Job 10: each pull of the home springs back through one reset listener, however many pulls came before. */
    @Test
    public void homePullsSpringBackThroughOneResetListener() throws Exception {
        login("dealer01", "123456");
        MainActivity_ main = homeWithCounts("10");
        View scroll = main.findViewById(R.id.fragment_home_scrollview);
        // resetAnimator is private to HomeScrollView, so it is read by reflection after the pulls.
        java.lang.reflect.Field reset = HomeScrollView.class.getDeclaredField("resetAnimator");
        reset.setAccessible(true);
        for (int pull = 0; pull < 3; pull++) {
            pullDown(scroll);
            // After each pull, 3 s of looper time let the refresh and the spring-back animation
            // finish before the next pull starts.
            idle(3000);
        }
        // Three pulls leave exactly one listener on the reset animator, so a listener is not added
        // again on each pull.
        assertEquals(1, ((android.animation.ValueAnimator) reset.get(scroll)).getListeners().size());
    }

    /** Job 10: banner and counts from the store; a pull and a login reload them; my stock stays behind AppSign. */
    @Test
    public void homeShowsBannerAndCountsAndReloads() throws Exception {
        login("dealer01", "123456");
        MainActivity_ main = homeWithCounts("10");
        assertEquals("3", text(main, R.id.tv_waitIncomeVehilce));
        assertEquals("3", text(main, R.id.tv_waitOutWarehouse));
        // The home answer is also cached in the "HomeBean" preference, and the cached copy
        // includes the third banner's image.
        assertTrue(PreferenceUtils.getString(main, "HomeBean").contains("banner3.png"));

        JsonObject vehicle = store().getAsJsonArray("vehicles").get(0).getAsJsonObject();
        JsonObject banner = new JsonObject();
        banner.addProperty("picturePath", "s3/public/get/banner4.png");
        // Setting the first vehicle's status to "2" moves it from stock to waiting-out: the stock
        // count goes from 10 to 9 and waiting-out from 3 to 4.
        vehicle.addProperty("vehicleStatus", "2");
        store().getAsJsonArray("banners").add(banner);
        try {
            // Only a pull reloads the home here; the changes to the store stay unseen until it
            // happens.
            pullDown(main.findViewById(R.id.fragment_home_scrollview));
            waitFor(() -> text(main, R.id.tv_currentStock).equals("9") && bannerPages(main) == 4);
            assertEquals("4", text(main, R.id.tv_waitOutWarehouse));
        } finally {
            // Both changes are undone in the store before the login event, so the reload it
            // triggers should bring the banner back to 3 pages.
            vehicle.addProperty("vehicleStatus", "0");
            store().getAsJsonArray("banners").remove(banner);
        }
        // The LoginEvent is posted with the "com.dealer.login" tag; the main screen reloads the
        // home when it receives it.
        EventBus.getDefault().post(new LoginEvent(), "com.dealer.login");
        waitFor(() -> bannerPages(main) == 3);

        drainStarted();
        // The "my stock" entry starts nothing for dealer01, because it sits behind the AppSign
        // check described above.
        main.findViewById(R.id.tv_mKucun).performClick();
        assertNull(nextStarted());
    }

    /** The main screen has neither a list nor a toolbar: a refresh event and a title without a return button pass. */
    @Test
    public void screenWithoutListOrToolbarTakesARefreshAndATitle() throws Exception {
        login("dealer01", "123456");
        MainActivity_ main = homeWithCounts("10");
        // The test makes no assertion. It passes if the refresh handler and both toolbar setups
        // return without throwing on a screen that has no list and no toolbar.
        main.onEventMainThread(new MyReflashEvent());
        main.setupToolbarTitle("首页", false);
        main.setupToolbar("首页", "编辑", null, true);
        idle(100);
    }

    /** Job 10: with the server out of reach the home shows the last banner it was given. */
    @Test
    public void homeShowsTheLastBannerWhenOffline() throws Exception {
        login("dealer01", "123456");
        // The first load fills the "HomeBean" cache while the server can still be reached.
        homeWithCounts("10");
        // Port 1 on the loopback address has nothing listening, so every request from the next
        // screen fails.
        System.setProperty("dealer.server", "http://127.0.0.1:1/");
        try {
            MainActivity_ offline = Robolectric.buildActivity(MainActivity_.class).setup().get();
            waitFor(() -> bannerPages(offline) == 3);
            // The banner comes back from the cached copy, but the stock count stays "0" because no
            // count answer arrives.
            assertEquals("0", text(offline, R.id.tv_currentStock));
        } finally {
            System.setProperty("dealer.server", server.baseUrl());
        }
    }

    /** Job 11: the home's "my data" opens the server's page for the user; a download goes to ACTION_VIEW. */
    @Test
    public void myDataLoadsTheUsersPage() throws Exception {
        login("dealer01", "123456");
        MainActivity_ main = homeWithCounts("10");
        drainStarted();
        main.findViewById(R.id.tv_mShuju).performClick();
        // The click starts the data screen with an intent, and that same intent is used to build
        // it.
        Intent open = nextStarted();
        assertEquals(MyShujuActivity_.class.getName(), open.getComponent().getClassName());
        MyShujuActivity_ page = Robolectric.buildActivity(MyShujuActivity_.class, open).setup().get();
        // The page URL is the server's base URL with "html/APP/app.html" and dealer01's userId as
        // the query.
        assertEquals(server.baseUrl() + "html/APP/app.html?userId=10001", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("我的数据", text(page, R.id.tv_title));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
        // The last progress update, after the page has finished, leaves the page's title.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, server.baseUrl() + "html/APP/app.html?userId=10001");
        String title = text(page, R.id.tv_title);
        shadowOf(page.webView).getWebChromeClient().onProgressChanged(page.webView, 100);
        assertEquals(title, text(page, R.id.tv_title));
        String file = server.baseUrl() + "s3/public/get/report.xls";
        // The download listener receives the file's URL and MIME type; the file is handed to
        // ACTION_VIEW with the same URL as its data.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(file, "", "", "application/vnd.ms-excel", 10);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file, view.getDataString());
    }

    /** Job 12: the home's "my warehouses" lists the user's warehouses, reloads on a pull and calls one. */
    @Test
    public void myWarehousesListRefreshAndCall() throws Exception {
        login("dealer01", "123456");
        MainActivity_ main = homeWithCounts("10");
        drainStarted();
        main.findViewById(R.id.tv_mCangku).performClick();
        // Clicking "my warehouses" starts the list screen, which is built from the intent that
        // click started.
        MyCangkuActivity_ list = Robolectric.buildActivity(MyCangkuActivity_.class, nextStarted()).setup().get();
        ListView rows = list.findViewById(R.id.myPullCubicListView);
        // idle(50) returns true, so each poll first runs the looper, giving the list a layout
        // pass; more than two children means the three rows are laid out.
        waitFor(() -> idle(50) && rows.getChildCount() > 2);
        assertEquals("我的仓库", text(list, R.id.toolbar_title));
        // Rows follow the store's warehouse order: row 0 is the first warehouse and row 2 is the
        // third.
        assertEquals("上海嘉定仓", text(rows.getChildAt(0), R.id.tv_name));
        assertEquals("上海市嘉定区安亭镇墨玉南路888号", text(rows.getChildAt(0), R.id.tv_address));
        assertEquals("杭州萧山仓", text(rows.getChildAt(2), R.id.tv_name));

        JsonObject warehouse = store().getAsJsonArray("warehouses").get(0).getAsJsonObject();
        // The first warehouse is renamed in the store; only a pull on the list makes the new name
        // appear.
        warehouse.addProperty("name", "上海安亭仓");
        try {
            pullDown(rows);
            waitFor(() -> idle(50) && text(rows.getChildAt(0), R.id.tv_name).equals("上海安亭仓"));
        } finally {
            // The warehouse's original name is restored even when the wait fails, because later
            // tests read the same store.
            warehouse.addProperty("name", "上海嘉定仓");
        }

        drainStarted();
        rows.getChildAt(0).findViewById(R.id.img_phone).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation dialog shows the warehouse name and its phone number joined by a colon.
        assertEquals("上海安亭仓:13900000011", text(ask.getWindow().getDecorView(), R.id.dialog_message));
        ask.findViewById(R.id.dialog_ok).performClick();
        // CALL_PHONE has not been granted yet, so confirming starts no call.
        assertNull(nextStarted());
        // After the permission is granted, the same click and confirmation start ACTION_CALL with
        // a tel: URI holding the warehouse's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        rows.getChildAt(0).findViewById(R.id.img_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());
    }

    /** Job 12: a user with no warehouses sees the empty view. */
    @Test
    public void myWarehousesEmptyShowsTheEmptyView() throws Exception {
        // group01 has no warehouses in the store, so the list is hidden and the empty view is
        // shown.
        login("group01", "123456");
        MyCangkuActivity_ list = Robolectric.buildActivity(MyCangkuActivity_.class).setup().get();
        waitFor(() -> idle(50) && list.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.myPullCubicListView).getVisibility());
    }
}
