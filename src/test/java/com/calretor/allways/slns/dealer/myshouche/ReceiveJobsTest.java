/*
 * Drives the vehicle-receiving screens against the shared server: the receive tab's two lists,
 * history, plan detail, driver check, ID upload, handover, damage detail, batch handover, the
 * scanner and the overlay service. Screens are opened through open(), which records each
 * controller so that closeAll() can destroy them after every test and remove them from the
 * EventBus. Several tests change plan state on the server, and JUnit runs the methods in name
 * order, so the job number in each name fixes the order of these changes. Results are read from
 * the views, from toasts and dialogs, from the activities each screen starts, and, through
 * planInStore, from the server's own answer.
 */
package com.calretor.allways.slns.dealer.myshouche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calretor.allways.slns.dealer.AppTest;
import com.calretor.allways.slns.dealer.MainActivity_;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.ShouCheBean;
import com.calretor.allways.slns.dealer.model.shouchebean.MyShoucheDetailBean;
import com.calretor.allways.slns.dealer.myshouche.activity.HistoryActivity_;
import com.calretor.allways.slns.dealer.myshouche.activity.MyChukuDetailActivity_;
import com.calretor.allways.slns.dealer.myshouche.activity.MyPeiSongDriverActivity_;
import com.calretor.allways.slns.dealer.myshouche.activity.MyPiLiangJiaojieActivity_;
import com.calretor.allways.slns.dealer.myshouche.activity.MyShouCheDetailActivity_;
import com.calretor.allways.slns.dealer.myshouche.activity.MyUpLoadIDActivity_;
import com.calretor.allways.slns.dealer.myshouche.fragment.ShouCheTabsFragment;
import com.calretor.allways.slns.dealer.myshouche.service.WindowService;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.search.SearchResultActivity_;
import com.calretor.allways.slns.dealer.utils.imagebrowser.ImageBrowserActivity;
import com.yalantis.ucrop.UCropActivity;
import com.zbar.lib.CaptureActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Receiving vehicles (jobs 30 to 39, 47, 50) against the server replacement. The tests share one
 * server, so they run in name order: the plan detail (32) reads plan 7002 before the driver check
 * (34) and the batch handover (39) change it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReceiveJobsTest extends AppTest {
    /**
     * The two transport-type labels that plan() puts under "SHOUCHE_TYPE", selecting the ship or
     * the self-pickup form of the plan detail.
     */
    static final String SHIP = "发运";
    static final String SELF = "自提";
    /**
     * Holds every controller opened in the current test. It is static so that the static open()
     * helper can add to it, and closeAll() empties it after each test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Destroys the screens a test opened (so they leave the EventBus). */
    @After
    public void closeScreens() {
        closeAll();
    }

    static void closeAll() {
        for (ActivityController<?> c : opened) {
            // A controller goes through pause, stop and destroy in that order, so a screen left
            // open cannot react to events posted by a later test.
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume; the controller is recorded
        // before the activity is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    static Intent plan(String deliveryId, String transportType) {
        // The plan detail reads the plan's id from "deliveryId" and its form from "SHOUCHE_TYPE".
        return new Intent().putExtra("deliveryId", deliveryId).putExtra("SHOUCHE_TYPE", transportType);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The latest toast's text: the app's own toast view, or a plain text toast. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // When the toast's own view holds a toast_tv text view, that view's text is returned;
        // otherwise the toast text kept by the shadow is returned, which is null when no toast was
        // shown.
        if (t != null && t.getView() != null && t.getView().findViewById(R.id.toast_tv) != null) {
            return ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static void waitToast(final String message) throws Exception {
        // contains() is used, so the toast only needs to include the expected message.
        waitFor(() -> toast() != null && toast().contains(message));
    }

    /** As waitFor, letting the main looper's clock run too, so that layout passes (pagers) happen. */
    static void until(final Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Each poll first moves the looper's clock by 50 ms, so delayed work such as a pager's
            // layout runs before the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    static Intent next(Activity a, Class<?> expected) {
        // This removes the next started activity from the record, so calling it twice checks two
        // different starts.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void confirmDialog(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // The message is checked first, then the OK button is pressed, so a dialog showing the
        // wrong message never has its action run.
        dialog.findViewById(R.id.dialog_ok).performClick();
    }

    /** The plan numbers a receiving list holds. */
    static List<String> plans(View root) {
        List<String> nos = new ArrayList<>();
        // The adapter may be null before the list is first filled, and then the result is empty.
        ListAdapter adapter = ((ListView) root.findViewById(R.id.myPullCubicListView)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only ShouCheBean items are counted, so any other kind of item in the adapter does
            // not appear among the plan numbers.
            if (adapter.getItem(i) instanceof ShouCheBean) {
                nos.add(((ShouCheBean) adapter.getItem(i)).getNo());
            }
        }
        return nos;
    }

    /** The row the plan detail shows for a vehicle, built by its adapter. */
    static View vehicleRow(Activity detail, int position) {
        ListView list = detail.findViewById(R.id.myListView);
        // With a null convertView the adapter builds a fresh row from its current data, without
        // waiting for a layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    static MyShoucheDetailBean planInStore(String deliveryId) {
        PostData data = new PostData();
        data.push("deliveryId", deliveryId);
        data.post();
        // The plan is read directly from the server through the app's RestClient, without opening
        // a screen, so a test can see what an earlier action changed there.
        return new RestClient(RuntimeEnvironment.getApplication()).queryShouche(data).getRepData();
    }

    /** Opens the receive tab of the main screen and answers its ship and self-pickup pages. */
    static View[] receiveTab() throws Exception {
        final FragmentActivity main = open(MainActivity_.class, null);
        // The receive tab is tab 3, so the session must be logged in before this is called.
        main.findViewById(R.id.rl_tab3).performClick();
        final ShouCheTabsFragment[] tabs = new ShouCheTabsFragment[1];
        until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ShouCheTabsFragment) {
                    tabs[0] = (ShouCheTabsFragment) f;
                }
            }
            // Waiting on fragments[1] makes sure both pager pages exist: index 0 is the ship list
            // and index 1 the self-pickup list.
            return tabs[0] != null && tabs[0].fragments != null && tabs[0].fragments[1] != null
                    && tabs[0].fragments[1].getView() != null;
        });
        // The result holds the tab fragment's view at [0], the ship page at [1] and the
        // self-pickup page at [2].
        return new View[] {tabs[0].getView(), tabs[0].fragments[0].getView(), tabs[0].fragments[1].getView()};
    }

    @Test
    public void job30AwaitingListByTransportTypeRowTapBehindAppSign() throws Exception {
        login("dealer01", "123456");
        final View[] tab = receiveTab();
        // Each list loads on its own, so the wait lasts until both have data.
        waitFor(() -> !plans(tab[1]).isEmpty() && !plans(tab[2]).isEmpty());
        // The ship list holds the three ship plans and the self-pickup list holds the other two,
        // so each page filters plans by transport type.
        assertEquals(Arrays.asList("CK20190401001", "CK20190401002", "CK20190401006"), plans(tab[1]));
        assertEquals(Arrays.asList("CK20190401003", "CK20190401004"), plans(tab[2]));
        ListView ship = tab[1].findViewById(R.id.myPullCubicListView);
        // Row 1 is built from the adapter so that its plan number and time text can be checked.
        View row = ship.getAdapter().getView(1, null, ship);
        assertEquals("出库计划单号: CK20190401002", ((TextView) row.findViewById(R.id.tv_chuku_plan_num)).getText().toString());
        assertEquals("计划发运时间: 2019-04-01 09:00", ((TextView) row.findViewById(R.id.tv_delivery_time)).getText().toString());
        Activity main = (Activity) tab[0].getContext();
        // The receive tab and the main screen can start activities on their own; these are drained
        // before the taps under test.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the main screen started on its own
        }
        // The row (job 32) and the history icon (job 31) open their screens only where the
        // signature check passes; here it refuses.
        ship.performItemClick(row, 1, 1);
        // Neither the row tap above nor this history icon starts an activity, which the null start
        // below shows.
        tab[0].findViewById(R.id.iv_history).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void job30ReceiveTabRebuiltKeepsItsTabLists() throws Exception {
        login("dealer01", "123456");
        final View[] tab = receiveTab();
        FragmentActivity main = (FragmentActivity) tab[0].getContext();
        ShouCheTabsFragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            found = f instanceof ShouCheTabsFragment ? (ShouCheTabsFragment) f : found;
        }
        final ShouCheTabsFragment tabs = found;
        // Detaching and attaching again with commitNow destroys and rebuilds the tab fragment's
        // view at once, including its view pager.
        main.getSupportFragmentManager().beginTransaction().detach(tabs).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tabs).commitNow();
        // The rebuilt pager shows the tab lists again, and they are the ones a later show reloads.
        until(() -> tabs.fragments[0] != null && tabs.fragments[0].getView() != null
                && tabs.fragments[0].getView().getParent() == tabs.getView().findViewById(R.id.viewpager)
                && !plans(tabs.fragments[0].getView()).isEmpty());
    }

    @Test
    public void job31HistoryShowsFinishedPlans() throws Exception {
        login("dealer01", "123456");
        final FragmentActivity history = open(HistoryActivity_.class, new Intent());
        assertEquals("历史收车", text(history, R.id.toolbar_title));
        // The history screen may hold several list fragments, so the finished plan is looked for
        // in each fragment that has a view.
        until(() -> {
            for (Fragment f : history.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && plans(f.getView()).contains("CK20190301005")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void job32PlanDetailShowsConsigneeWarehouseDriverAndVehicles() throws Exception {
        login("dealer01", "123456");
        final Activity detail = open(MyShouCheDetailActivity_.class, plan("7002", SHIP));
        // The toolbar and rows are checked only after the state text is filled, because the detail
        // loads its data asynchronously.
        waitFor(() -> "待收货".equals(text(detail, R.id.tv_state)));
        assertEquals("收车详情", text(detail, R.id.toolbar_title));
        assertEquals("顺达汽车无锡店", text(detail, R.id.tv_name));
        assertEquals("苏州工业园区仓", text(detail, R.id.tv_cangkuName));
        assertEquals("计划发运时间：", text(detail, R.id.tv_jihuaTimeDescribt));
        assertEquals("冯师傅", text(detail, R.id.tv_driver));
        assertTrue(shown(detail, R.id.ll_bottom));
        assertEquals("身份认证", text(detail, R.id.tv_upload));
        // Plan 7002 holds two vehicles; the first is verified by its VIN.
        assertEquals(2, ((ListView) detail.findViewById(R.id.myListView)).getAdapter().getCount());
        View row = vehicleRow(detail, 0);
        assertEquals("VIN码：WBA8E1107L7000014", ((TextView) row.findViewById(R.id.tv_VINNum)).getText().toString());
        // Not yet verified: the vehicle offers its outbound detail instead of a receipt button.
        View outbound = row.findViewById(R.id.tv_jiaojie);
        assertEquals(View.VISIBLE, outbound.getVisibility());
        assertEquals("出库详情", ((TextView) outbound).getText().toString());
        outbound.performClick();
        // The outbound-detail button opens the vehicle detail with Type "0"; other tests see Types
        // "1", "2" and "3" for damage, handover confirmation and handover detail.
        assertEquals("0", next(detail, MyChukuDetailActivity_.class).getStringExtra("Type"));

        detail.findViewById(R.id.img_call).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        // The call dialog shows the warehouse name and phone number; cancelling it starts nothing,
        // so the later next() calls see only their own starts.
        assertEquals("苏州工业园区仓:13900000012", ((TextView) call.findViewById(R.id.dialog_message)).getText().toString());
        call.findViewById(R.id.dialog_cancel).performClick();

        detail.findViewById(R.id.ll_peisong).performClick();
        // The delivery block opens the driver screen with the plan's driver id, and tapping the
        // vehicle row starts a screen carrying the vehicle's id.
        assertEquals("302", next(detail, MyPeiSongDriverActivity_.class).getStringExtra("DRIVERID"));
        ListView vehicles = detail.findViewById(R.id.myListView);
        vehicles.performItemClick(row, 0, 0);
        assertEquals("1014", shadowOf(detail).getNextStartedActivity().getStringExtra("vehicleId"));
    }

    @Test
    public void job33DriverInfoAndIdPhotoInTheBrowser() throws Exception {
        login("dealer01", "123456");
        final Activity driver = open(MyPeiSongDriverActivity_.class, new Intent().putExtra("DRIVERID", "302"));
        // Waiting for the name is enough, because every field comes from the same driver answer.
        waitFor(() -> "冯师傅".equals(text(driver, R.id.tv_name)));
        assertEquals("配送司机", text(driver, R.id.toolbar_title));
        assertEquals("13500000002", text(driver, R.id.tv_phoneNum));
        assertEquals("苏E67890", text(driver, R.id.tv_carNum));
        assertEquals("320501198203035678", text(driver, R.id.tv_icCard));
        driver.findViewById(R.id.img_IDCard).performClick();
        Intent browser = next(driver, ImageBrowserActivity.class);
        // The ID-card image opens the image browser with a one-item list holding the photo's full
        // URL under the server's base URL.
        assertEquals(Arrays.asList(server.baseUrl() + "s3/public/get/idcard_front.png"),
                browser.getStringArrayListExtra("imageUrl"));
    }

    /** Scans a code on the scanner stand-in the detail opened. */
    static void scan(Activity detail, String code) {
        // On an unverified ship plan the upload button opens the scanner with TYPE
        // "SHENFENYANZHENG" instead of an upload screen.
        detail.findViewById(R.id.tv_upload).performClick();
        Intent intent = next(detail, CaptureActivity.class);
        assertEquals("SHENFENYANZHENG", intent.getStringExtra("TYPE"));
        // The scanner is opened from the intent the detail started, so the code it returns goes
        // back to that detail.
        Activity capture = open(CaptureActivity.class, intent);
        ((TextView) capture.findViewById(R.id.capture_code)).setText(code);
        capture.findViewById(R.id.capture_confirm).performClick();
        assertTrue(capture.isFinishing());
    }

    @Test
    public void job34DriverCheckedByQrCode() throws Exception {
        login("dealer01", "123456");
        final Activity detail = open(MyShouCheDetailActivity_.class, plan("7002", SHIP));
        // The plan must first show its unverified state, the verify button, before any scan is
        // tried.
        waitFor(() -> "身份认证".equals(text(detail, R.id.tv_upload)));
        // A code that is not the driver's QR data is refused on the spot.
        scan(detail, "WBA8E1107L7000014");
        // The first scan is a VIN, which is not JSON with a driver id, and the app refuses it
        // without asking the server.
        waitToast("身份认证失败");
        // Another driver's code is refused by the server.
        scan(detail, "{\"currentId\":\"301\",\"currentTime\":\"20190401090000\"}");
        // The second scan has the right form but carries driver 301, while the plan's driver is
        // 302, and the server refuses it.
        waitToast("司机身份验证失败");
        scan(detail, "{\"currentId\":\"302\",\"currentTime\":\"20190401090000\"}");
        waitToast("操作成功");
        // Reloaded: the driver is verified, so each vehicle now shows its receipt button.
        waitFor(() -> "确认收车".equals(((TextView) vehicleRow(detail, 0).findViewById(R.id.tv_jiaojie)).getText().toString()));
        // The server now holds identityCardStatus 1 for plan 7002, the state the batch handover
        // (job 39) later runs against.
        assertEquals(1, planInStore("7002").getDistribution().getIdentityCardStatus());
        View button = vehicleRow(detail, 0).findViewById(R.id.tv_jiaojie);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The receipt button on this row shows a "waiting for handover" toast instead of opening a
        // screen.
        assertEquals("等待确认车辆交接", ShadowToast.getTextOfLatestToast());
    }

    /** Picks an image for one slot through the selector and the crop screen, as a person would. */
    static void pickAndCrop(Activity upload, int slot, File image) {
        // One second of looper time passes before each slot is clicked, and the test relies on
        // this pause before every pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        upload.findViewById(slot).performClick();
        // Tapping a slot starts the multi-image selector for a result; the test answers it with
        // the chosen file's path under "select_result".
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(image.getPath()))));
        // The selected image starts the crop screen for a result. Pressing done on it gives a
        // result code and intent, which are passed back to the upload screen as that request's
        // result.
        ShadowActivity.IntentForResult crop = shadowOf(upload).getNextStartedActivityForResult();
        Activity cropper = open(UCropActivity.class, crop.intent);
        cropper.findViewById(R.id.crop_done).performClick();
        shadowOf(upload).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void job35SelfPickupIdDocumentsUploaded() throws Exception {
        login("dealer01", "123456");
        final Activity upload = open(MyUpLoadIDActivity_.class, new Intent().putExtra("deliveryId", "7003"));
        assertEquals("上传证件", text(upload, R.id.toolbar_title));
        // Submitting before any photo is chosen only shows the "please upload" toast.
        upload.findViewById(R.id.tv_sure).performClick();
        waitToast("请上传证件照片");

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File image = new File(dir, "id.png");
        // A 64×64 solid-colour PNG is written to the public pictures folder, so the selector
        // result points at a real, decodable file.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickAndCrop(upload, R.id.rl_iDzheng, image);
        pickAndCrop(upload, R.id.rl_IDfan, image);
        // The three slots are filled in order: ID front, ID back, then the letter of
        // authorisation.
        pickAndCrop(upload, R.id.rl_weituo, image);
        // The third slot's delete icon only appears once that slot has an image.
        assertTrue(shown(upload, R.id.img_delete3));
        upload.findViewById(R.id.tv_sure).performClick();
        waitFor(upload::isFinishing);
        waitToast("操作成功");

        // Plan 7003 is a self-pickup plan; after the upload its detail shows a "confirming" state
        // and a "waiting for confirmation" label on the upload button.
        final Activity detail = open(MyShouCheDetailActivity_.class, plan("7003", SELF));
        waitFor(() -> "正在确认中".equals(text(detail, R.id.tv_shenheState)));
        assertEquals("等待确认", text(detail, R.id.tv_upload));
        detail.findViewById(R.id.img_idcardzheng).performClick();
        String front = next(detail, ImageBrowserActivity.class).getStringArrayListExtra("imageUrl").get(0);
        // The front photo's URL starts with the server's upload path, so the browser shows the
        // uploaded image and not the local file.
        assertTrue(front, front.startsWith(server.baseUrl() + "s3/public/get/upload"));
    }

    @Test
    public void job36HandoverDetailOfAReceivedVehicle() throws Exception {
        login("dealer01", "123456");
        final Activity plan = open(MyShouCheDetailActivity_.class, plan("7005", SHIP));
        // Plan 7005 is finished, so its vehicle rows offer the handover detail.
        waitFor(() -> "已完成".equals(text(plan, R.id.tv_state)));
        View button = vehicleRow(plan, 0).findViewById(R.id.tv_jiaojie);
        assertEquals("交接详情", ((TextView) button).getText().toString());
        button.performClick();
        Intent intent = next(plan, MyChukuDetailActivity_.class);
        // Type "3" opens the vehicle detail read-only: its bottom action bar stays hidden.
        assertEquals("3", intent.getStringExtra("Type"));
        final FragmentActivity detail = open(MyChukuDetailActivity_.class, intent);
        assertEquals("交接详情", text(detail, R.id.toolbar_title));
        waitFor(() -> "VIN码：LVGBF53K7KG000017".equals(text(detail, R.id.tv_VINNum)));
        assertEquals("丰田 凯美瑞 2019款 2.5HG 豪华版", text(detail, R.id.tv_chexing));
        assertFalse(shown(detail, R.id.ll_bottom));
        // The handover record lists the person who registered it and a confirmed state.
        View record = record(detail);
        assertEquals("孙店长", ((TextView) record.findViewById(R.id.tv_dengjiren)).getText().toString());
        assertEquals("已确认", ((TextView) record.findViewById(R.id.tv_querenState)).getText().toString());
    }

    /** The first receipt record the vehicle detail's tab shows. */
    static View record(final FragmentActivity detail) throws Exception {
        final ListView[] list = new ListView[1];
        until(() -> {
            // The last fragment with a view wins, so when several fragments have views, the record
            // comes from the one added last.
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.myListView);
                }
            }
            // The wait lasts until the record list's adapter has at least one item, then row 0 is
            // built from it.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        return list[0].getAdapter().getView(0, null, list[0]);
    }

    @Test
    public void job37ConfirmReceiptLeavesTheAwaitingList() throws Exception {
        login("dealer01", "123456");
        final View[] tab = receiveTab();
        // The awaiting self-pickup list must hold plan 7004 before the handover, so the later
        // change can be seen.
        waitFor(() -> plans(tab[2]).contains("CK20190401004"));
        final Activity plan = open(MyShouCheDetailActivity_.class, plan("7004", SELF));
        waitFor(() -> "待自提交接".equals(text(plan, R.id.tv_stateInfo)));
        vehicleRow(plan, 0).findViewById(R.id.tv_jiaojie).performClick();
        Intent intent = next(plan, MyChukuDetailActivity_.class);
        // Type "2" opens the vehicle detail in handover mode, with its bottom action bar shown.
        assertEquals("2", intent.getStringExtra("Type"));
        final Activity detail = open(MyChukuDetailActivity_.class, intent);
        assertEquals("车辆交接", text(detail, R.id.toolbar_title));
        waitFor(() -> "VIN码：LFV2B2A17K5000016".equals(text(detail, R.id.tv_VINNum)));
        assertTrue(shown(detail, R.id.ll_bottom));
        detail.findViewById(R.id.tv_querenjiaojie).performClick();
        // Confirming the handover finishes the detail and shows the success toast.
        waitFor(detail::isFinishing);
        waitToast("操作成功");
        // MyReflashEvent reloads the awaiting list, which no longer holds the plan.
        waitFor(() -> plans(tab[2]).equals(Arrays.asList("CK20190401003")));
        // The server now reports status 5 for plan 7004, the same status the batch handover gives
        // plan 7002.
        assertEquals(5, planInStore("7004").getStatus());
    }

    @Test
    public void job38DamageDetailPhotosAndRepairConfirmation() throws Exception {
        login("dealer01", "123456");
        // Type "1" opens the damage form. orderId and deliveryId are passed as empty strings, so
        // the vehicle is found only through vehicleId 1003.
        final FragmentActivity detail = open(MyChukuDetailActivity_.class, new Intent().putExtra("Type", "1")
                .putExtra("SHOUECHE_TYPE", SHIP).putExtra("vehicleId", "1003").putExtra("orderId", "").putExtra("deliveryId", ""));
        assertEquals("质损详情", text(detail, R.id.toolbar_title));
        waitFor(() -> "VIN码：LFV3A2155K3000003".equals(text(detail, R.id.tv_VINNum)));
        View record = record(detail);
        assertEquals("左后门轻微划痕", ((TextView) record.findViewById(R.id.tv_zhisunDescribe)).getText().toString());
        // The record's photo opens the image browser with the damage photo's full URL.
        record.findViewById(R.id.img_add).performClick();
        assertEquals(Arrays.asList(server.baseUrl() + "s3/public/get/damage.png"),
                next(detail, ImageBrowserActivity.class).getStringArrayListExtra("imageUrl"));
        assertTrue(shown(detail, R.id.tv_xiufu));
        detail.findViewById(R.id.tv_xiufu).performClick();
        confirmDialog("确定该车辆已修复");
        // The repair button asks for confirmation; after OK the toast text is the expected
        // message.
        waitToast("请求网络成功后提示修复成功");
    }

    @Test
    public void job39BatchHandoverListsRecordsAndConfirmsThePlan() throws Exception {
        login("dealer01", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPiLiangJiaojieActivity_.class).putExtra("deliveryId", "7002");
        // Cancelling closes the batch screen at once, before anything is confirmed.
        final Activity cancelled = open(MyPiLiangJiaojieActivity_.class, intent);
        cancelled.findViewById(R.id.tv_quxiaojiaojie).performClick();
        assertTrue(cancelled.isFinishing());

        final Activity batch = open(MyPiLiangJiaojieActivity_.class, intent);
        assertEquals("批量交接", text(batch, R.id.toolbar_title));
        final ListView list = batch.findViewById(R.id.myListView);
        // Plan 7002's two vehicles each give one handover record.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The item's toString begins with the record kind, the VIN and the registrar, so the first
        // record can be checked as text.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("出库  VIN码：WBA8E1107L7000014\n登记人：钱库管"));
        batch.findViewById(R.id.tv_querenjiaojie).performClick();
        confirmDialog("确认交接全部车辆？");
        waitFor(batch::isFinishing);
        waitToast("交接成功");
        // Once all vehicles are handed over, the plan's status on the server becomes 5.
        assertEquals(5, planInStore("7002").getStatus());
    }

    @Test
    public void job47ScannerHandsTheVinToTheSearchWithoutAType() throws Exception {
        login("dealer01", "123456");
        Activity capture = open(CaptureActivity.class, new Intent());
        // An empty code is refused with a toast, and the scanner stays open.
        capture.findViewById(R.id.capture_confirm).performClick();
        assertEquals("请输入扫描内容", ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());
        ((TextView) capture.findViewById(R.id.capture_code)).setText("WBA8E1107L7000014");
        capture.findViewById(R.id.capture_confirm).performClick();
        // Opened with no TYPE extra, the scanner hands the code to the search screen as "vin" and
        // closes.
        assertEquals("WBA8E1107L7000014", next(capture, SearchResultActivity_.class).getStringExtra("vin"));
        assertTrue(capture.isFinishing());
    }

    @Test
    public void job50OverlayWindowAddedAndRemoved() {
        // startCommand(flags, startId) is given startId 1. The service adds one overlay view of
        // type TYPE_SYSTEM_ALERT to the window manager.
        ServiceController<WindowService> service = Robolectric.buildService(WindowService.class).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        View overlay = windows.getViews().get(0);
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
        // A second start command does not add a second overlay; the service keeps one view.
        service.startCommand(0, 2);
        assertEquals(1, windows.getViews().size());
        // Destroying the service removes its overlay from the window manager.
        service.destroy();
        assertTrue(windows.getViews().isEmpty());
    }
}
