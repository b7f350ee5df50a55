/*
 * Exercises the stock screens under Robolectric: the stock list with its status tabs and paging,
 * local search, vehicle detail with lock, call, pull-to-refresh and cancel, and the parameter
 * editor with its brand, year and colour pickers and photo grid, plus the image browser. Helpers
 * advance the main looper while polling and read texts and toasts. They also find tab lists, rows
 * by VIN and picker cells, and drive the image picker and cropper activities by hand, handing
 * their results back to the screen that started them. Most tests then re-read the vehicle from the
 * server through RestClient, so a pass means the change was stored, not only displayed.
 */
package com.calretor.allways.slns.dealer.mystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.AppTest;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.stockbean.CarDetailBean;
import com.calretor.allways.slns.dealer.mystock.activity.MyCarDetailActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.MyEditParamActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.MyStockActivity_;
import com.calretor.allways.slns.dealer.pullfresh.PullCubicListView;
import com.calretor.allways.slns.dealer.pullfresh.PullFreshCubicView;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.search.SearchLocalActivity_;
import com.calretor.allways.slns.dealer.utils.imagebrowser.ImageBrowserActivity;
import com.calretor.allways.slns.dealer.utils.imagebrowser.photoview.PhotoImageView;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Jobs 13 to 20, 46 and 48: my stock, driven through its screens against the server replacement. */
public class StockJobsTest extends AppTest {

    /** Runs the main looper, letting its timers fire, until the condition holds. */
    static void until(final Callable<Boolean> condition) throws Exception {
        // Each poll first advances the main looper's clock by 100 ms and only then checks the
        // condition. This lets delayed callbacks such as timers, animation ends and refresh
        // timeouts run while the test is waiting.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return condition.call();
            }
        });
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Returns null if no toast has been shown yet.
        if (ShadowToast.getLatestToast() == null) return null;
        View v = ShadowToast.getLatestToast().getView();
        // Toasts with a custom view are read from toast_tv; plain toasts are read through
        // ShadowToast's recorded text.
        return v == null ? ShadowToast.getTextOfLatestToast() : ((TextView) v.findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The vehicle as the server now has it. */
    static CarDetailBean stored(String vehicleId) {
        // Queries the vehicle directly from the server, the same request as OrderJobsTest.vehicle,
        // independent of any open screen.
        PostData p = new PostData();
        p.push("vehicleId", vehicleId);
        p.post();
        return new RestClient(RuntimeEnvironment.getApplication()).queryCarDetail(p).getRepData();
    }

    /**
     * Builds the detail screen for the vehicle and returns once the VIN label is filled, meaning
     * the detail request has answered.
     */
    static MyCarDetailActivity_ detail(final String vehicleId) throws Exception {
        final MyCarDetailActivity_ d = Robolectric.buildActivity(MyCarDetailActivity_.class,
                new Intent().putExtra("vehicleId", vehicleId)).setup().get();
        until(() -> text(d, R.id.tv_VINNum).length() > 0);
        return d;
    }

    /** The list of the stock tab whose status argument is the given one. */
    static ListView tabList(MyStockActivity_ a, String status) {
        // A tab's fragment carries its status in the "type" argument: "" for all, "0" in stock and
        // "2" waiting for pickup in these tests. Fragments without a view are skipped, so an
        // uncreated tab yields null and callers keep polling.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (status.equals(f.getArguments().getString("type")) && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.myPullCubicListView);
            }
        }
        return null;
    }

    /**
     * Scans only the attached child views, not the adapter, so a row is found only while it is
     * laid out on screen. The VIN is matched by suffix, which lets tests pass just the last
     * digits.
     */
    static View rowWithVin(ListView list, String vin) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_vin);
            if (t != null && t.getText().toString().endsWith(vin)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Reads the horizontal scale from the photo view's image matrix; a double-tap zoom should
     * double this value.
     */
    static float scale(View photo) {
        float[] values = new float[9];
        ((PhotoImageView) photo).getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * The total label, such as "17辆车", is found inside the list's own view tree rather than on the
     * activity.
     */
    static String total(ListView list) {
        return ((TextView) list.findViewById(R.id.tv_car_num)).getText().toString();
    }

    /** Clicks the row of an expandable list whose brand_name reads the name. */
    static void pick(ExpandableListView list, String name) {
        // Child rows are built fresh from the adapter for every group, and the click goes to the
        // row's container. A missing name fails with an AssertionError that names it.
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                View row = a.getChildView(g, c, false, null, list);
                if (name.equals(((TextView) row.findViewById(R.id.brand_name)).getText().toString())) {
                    row.findViewById(R.id.container).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Clicks the cell of a grid whose "text" label reads the label. */
    static void pick(GridView grid, String label) {
        // Cells are inflated fresh through getView with no recycled view, and the first cell whose
        // label matches is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (label.equals(((TextView) cell.findViewById(R.id.text)).getText().toString())) {
                cell.performClick();
                return;
            }
        }
        throw new AssertionError("no cell " + label);
    }

    /**
     * Waits for a framework fragment manager entry under the tag and for its view to be created,
     * then returns that view.
     */
    static View dialogFragmentView(Activity a, String tag) throws Exception {
        until(() -> a.getFragmentManager().findFragmentByTag(tag) != null
                && a.getFragmentManager().findFragmentByTag(tag).getView() != null);
        return a.getFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Picks the image file through the picker stand-in and crops it, as the user does. */
    static void pickAndCrop(Activity screen, File image, boolean confirmPick) {
        // The screen must already have started the picker for a result; the picker is then built
        // from that same intent.
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        if (confirmPick) {
            GridView grid = (GridView) picker.findViewById(R.id.selector_grid);
            int at = -1;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Finds the grid position whose item equals the file's absolute path, so the file
                // must have been written where the picker lists images.
                if (image.getAbsolutePath().equals(grid.getAdapter().getItem(i))) at = i;
            }
            grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
        } else {
            picker.findViewById(R.id.selector_back).performClick();
        }
        // Hands the picker's result code and data back to the screen, as the system would, whether
        // the pick was confirmed or cancelled.
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        if (!confirmPick) return;
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // After a confirmed pick, the screen must start the cropper under request code 69; tapping
        // done returns the cropped result to the screen.
        assertEquals(69, crop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        cropper.findViewById(R.id.crop_done).performClick();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    static File photoOnDevice(String name) throws Exception {
        // Writes a blank 640 by 640 JPEG into external storage's DCIM folder, creating the folder
        // if needed, so the picker's grid lists it.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(new java.awt.image.BufferedImage(640, 640, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Test
    public void job13_myStockListsEachStatusPageByPageWithItsTotal() throws Exception {
        login("dealer01", "123456");
        final MyStockActivity_ a = Robolectric.buildActivity(MyStockActivity_.class).setup().get();
        // The "all" tab is ready when its total reads 17 vehicles; the first page then holds 10 of
        // them.
        until(() -> tabList(a, "") != null && total(tabList(a, "")).equals("17辆车"));
        final ListView all = tabList(a, "");
        assertEquals(10, ((PullCubicListView<?>) all).getDataList().size());
        // scrolling to the end loads the next page
        all.setSelection(all.getCount() - 1);
        until(() -> ((PullCubicListView<?>) all).getDataList().size() == 17);
        // Selecting the end again scrolls the newly loaded last row into view, because rowWithVin
        // sees only attached rows.
        all.setSelection(all.getCount() - 1);
        until(() -> rowWithVin(all, "KG000017") != null);

        // the status tabs: "待自提" lists the one vehicle waiting for pickup, with no edit button
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(3).select();
        until(() -> tabList(a, "2") != null && total(tabList(a, "2")).equals("1辆车")
                && rowWithVin(tabList(a, "2"), "3000011") != null);
        View row = rowWithVin(tabList(a, "2"), "3000011");
        assertEquals("查看计划", ((TextView) row.findViewById(R.id.tv_click_yunshu)).getText());
        assertEquals(View.GONE, row.findViewById(R.id.tv_click_bianji).getVisibility());

        // an in-stock row offers transport and editing; tapping it opens its detail
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(1).select();
        until(() -> tabList(a, "0") != null && rowWithVin(tabList(a, "0"), "3000001") != null);
        ListView inStock = tabList(a, "0");
        row = rowWithVin(inStock, "3000001");
        assertEquals("下单运输", ((TextView) row.findViewById(R.id.tv_click_yunshu)).getText());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_click_bianji).getVisibility());
        // Adding the first visible position to the child index turns the on-screen row into its
        // adapter position.
        inStock.performItemClick(row, inStock.indexOfChild(row) + inStock.getFirstVisiblePosition(), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCarDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("vehicleId"));

        a.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchLocalActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job14_theStockSearchFindsAVehicleByVin() throws Exception {
        login("dealer01", "123456");
        final SearchLocalActivity_ s = Robolectric.buildActivity(SearchLocalActivity_.class).setup().get();
        final ListView list = (ListView) s.findViewById(R.id.myPullCubicListView);
        // The initial load lists all 17 vehicles before the search is typed.
        until(() -> total(list).equals("17辆车"));
        ((TextView) s.findViewById(R.id.search_et)).setText("3000003");
        s.findViewById(R.id.search_done).performClick();
        // Searching narrows the list to the single vehicle whose VIN ends with the typed digits,
        // and other VINs disappear.
        until(() -> total(list).equals("1辆车") && rowWithVin(list, "3000003") != null);
        assertNull(rowWithVin(list, "3000001"));
    }

    @Test
    public void job15_theDetailShowsTheVehicleAndReloadsOnPull() throws Exception {
        login("dealer01", "123456");
        final MyCarDetailActivity_ d = detail("1004");
        assertEquals("WBA8E1105L7000004", text(d, R.id.tv_VINNum));
        assertEquals("宝马", text(d, R.id.tv_pinpai));
        assertEquals("宝马3系", text(d, R.id.tv_chexi));
        assertEquals("2020款 325Li M运动套装", text(d, R.id.tv_chexing));
        assertEquals("白色", text(d, R.id.tv_color));
        assertEquals("下单运输", text(d, R.id.tv_order));
        ViewPager banner = (ViewPager) d.findViewById(R.id.banner_view_pager);
        // The banner holds at least one photo of the vehicle.
        assertTrue(banner.getAdapter().getCount() > 0);

        // another hand locks it on the server; a pull shows the change
        PostData p = new PostData();
        p.push("vehicleId", "1004");
        p.push("lockStatus", "1");
        p.post();
        new RestClient(RuntimeEnvironment.getApplication()).updateLockStatus(p);
        d.onPullRefresh();
        // The lock label shows the available action, so reading "解锁" means the vehicle is now
        // locked, and ordering transport is disabled.
        until(() -> text(d, R.id.tv_lockState).equals("解锁"));
        assertFalse(d.findViewById(R.id.tv_order).isEnabled());
    }

    @Test
    public void job15_aVehicleWhosePhotosWereAllDeletedStillShows() throws Exception {
        login("dealer01", "123456");
        PostData p = new PostData();
        // Deletes vehicle 1003's first photo on the server before the detail opens; the test
        // expects that to be its only photo.
        p.push("pathId", stored("1003").getVehiclePic().get(0).getId());
        p.post();
        new RestClient(RuntimeEnvironment.getApplication()).getDeleteVehiclePath(p);
        final MyCarDetailActivity_ d = detail("1003");
        until(() -> text(d, R.id.tv_pinpai).equals("奥迪"));
        // The detail still loads its data, and the banner adapter is empty rather than failing.
        assertEquals(0, ((ViewPager) d.findViewById(R.id.banner_view_pager)).getAdapter().getCount());
    }

    @Test
    public void job16_theContactIsCalledAfterTheDialog() throws Exception {
        login("dealer01", "123456");
        MyCarDetailActivity_ d = detail("1005");
        // The call permission is granted up front, so the call intent can be sent once the dialog
        // is confirmed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        d.findViewById(R.id.tv_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("赵库管:13900000021", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // Nothing is started while the dialog is open; only the confirm button places the call.
        assertNull(shadowOf(d).getNextStartedActivity());
        dialog.findViewById(R.id.dialog_ok).performClick();
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000021", call.getDataString());
    }

    @Test
    public void job17_aDealerUnlocksAVehicle() throws Exception {
        login("dealer01", "123456");
        final MyCarDetailActivity_ d = detail("1002");
        assertEquals("解锁", text(d, R.id.tv_lockState));
        d.findViewById(R.id.ll_lock).performClick();
        // The label switching to the lock action and ordering being enabled again show the unlock
        // took effect; the server confirms lock status "0".
        until(() -> text(d, R.id.tv_lockState).equals("锁定"));
        assertTrue(d.findViewById(R.id.tv_order).isEnabled());
        assertEquals("0", stored("1002").getLockStatus());

        // A pull afterwards ends as loaded, not as failed after the indicator's timeout.
        final ViewGroup scroll = (ViewGroup) d.findViewById(R.id.scrollview);
        long t = SystemClock.uptimeMillis();
        // A drag is simulated: down at y 50, moves in 50 px steps to y 1500 over 1.5 s, then up at
        // 1.6 s.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 1500; y += 50) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 100, 1500, 0));
        // Right after release, the content is still pulled down.
        assertTrue(scroll.getChildAt(0).getY() > 0);
        until(() -> scroll.getChildAt(0).getY() == 0);
        ImageView done = ((PullFreshCubicView) d.findViewById(R.id.beiser_view)).getOkImageView();
        // Once the content has returned to the top, the indicator must show the ok drawable,
        // meaning the refresh reported success.
        assertEquals(R.mipmap.ok, shadowOf(done.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void job18_aTransportOrderIsCancelledFromTheDetail() throws Exception {
        login("dealer01", "123456");
        final MyCarDetailActivity_ d = detail("1009");
        assertEquals("取消运单", text(d, R.id.tv_order));
        d.findViewById(R.id.tv_order).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling goes through a confirmation dialog; the order is cancelled only after it is
        // confirmed.
        assertEquals("取消订单", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_ok).performClick();
        until(() -> text(d, R.id.tv_order).equals("下单运输"));
        // Afterwards the button offers a new transport order, and the server status is back to
        // "0".
        assertEquals("0", stored("1009").getVehicleStatus());
    }

    @Test
    public void job19_anEditIsSavedAndShownOnTheDetail() throws Exception {
        login("dealer01", "123456");
        final MyEditParamActivity_ e = Robolectric.buildActivity(MyEditParamActivity_.class,
                new Intent().putExtra("vehicleId", "1006")).setup().get();
        until(() -> text(e, R.id.tv_VINNum).equals("LFV2B2A15K5000006"));
        assertEquals("迈腾", text(e, R.id.tv_chexi));

        e.findViewById(R.id.tv_pinpai).performClick();
        // The brand dialog fragment is tagged editBrandSelect; picking a brand opens a plain
        // Dialog with the models, found as the latest dialog.
        pick((ExpandableListView) dialogFragmentView(e, "editBrandSelect").findViewById(R.id.expand_list), "大众");
        pick((ExpandableListView) ShadowDialog.getLatestDialog().findViewById(R.id.expand_list), "2019款 330TSI 精英版");
        until(() -> text(e, R.id.tv_chexi).equals("帕萨特"));
        // The saved year belongs to the old model: it is cleared until a year is picked again.
        assertEquals("", text(e, R.id.tv_nianfen));

        e.findViewById(R.id.tv_nianfen).performClick();
        View years = dialogFragmentView(e, "yearSelect");
        pick((GridView) years.findViewById(R.id.year_list), "2019年");
        years.findViewById(R.id.img_confirm).performClick();
        // The year label is trimmed because its text may carry padding around the year.
        until(() -> text(e, R.id.tv_nianfen).trim().equals("2019年"));

        e.findViewById(R.id.tv_color).performClick();
        View colors = dialogFragmentView(e, "colorSelect");
        // One vehicle has one standard colour: a second tap moves the choice.
        pick((GridView) colors.findViewById(R.id.color_list), "银色");
        pick((GridView) colors.findViewById(R.id.color_list), "红色");
        colors.findViewById(R.id.img_confirm).performClick();
        until(() -> text(e, R.id.tv_color).trim().equals("红色"));

        ((TextView) e.findViewById(R.id.et_changshangcolor)).setText("珍珠白");
        ((TextView) e.findViewById(R.id.et_carNum)).setText("沪A12345");
        ((TextView) e.findViewById(R.id.et_xingshiNum)).setText("310000123");
        ((TextView) e.findViewById(R.id.et_beizhu)).setText("试驾车");
        e.findViewById(R.id.tv_sure).performClick();
        until(() -> e.isFinishing());

        // A fresh detail screen reads the vehicle from the server, so every field checked below
        // was actually saved.
        MyCarDetailActivity_ d = detail("1006");
        assertEquals("帕萨特", text(d, R.id.tv_chexi));
        assertEquals("2019款 330TSI 精英版", text(d, R.id.tv_chexing));
        // The detail shows the bare year, without the suffix shown in the picker.
        assertEquals("2019", text(d, R.id.tv_nianfen));
        assertEquals("红色", text(d, R.id.tv_color));
        assertEquals("珍珠白", text(d, R.id.tv_changshangcolor));
        assertEquals("沪A12345", text(d, R.id.tv_carNum));
        assertEquals("310000123", text(d, R.id.tv_xingshiNum));
        assertEquals("试驾车", text(d, R.id.tv_beizhu));
    }

    @Test
    public void job20_aPhotoIsAddedUploadedLinkedAndDeleted() throws Exception {
        login("dealer01", "123456");
        File image = photoOnDevice("job20.jpg");
        final MyEditParamActivity_ e = Robolectric.buildActivity(MyEditParamActivity_.class,
                new Intent().putExtra("vehicleId", "1007")).setup().get();
        final GridView grid = (GridView) e.findViewById(R.id.myGridView);
        // The grid holds one cell per stored photo plus one more: two cells here, for vehicle
        // 1007's single photo.
        until(() -> grid.getAdapter().getCount() == 2);
        // Cell 1, the extra cell after the existing photo, starts the image picker.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        pickAndCrop(e, image, true);
        // After the crop, the new photo takes position 1 and the grid grows to 3. A hidden
        // progress bar means the upload has finished.
        until(() -> grid.getAdapter().getCount() == 3
                && grid.getAdapter().getView(1, null, grid).findViewById(R.id.myProgress).getVisibility() == View.GONE);
        // The server now holds a second photo whose URL points at an uploaded file on the test
        // server.
        String url = stored("1007").getVehiclePic().get(1).getFileName();
        assertTrue(url, url.startsWith(server.baseUrl() + "s3/public/get/upload"));
        // The cell view is kept so its delete button can be tapped after the browser check.
        View cell = grid.getAdapter().getView(1, null, grid);

        // tapping a photo opens the browser on it
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent browse = shadowOf(e).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), browse.getComponent().getClassName());
        // The browser opens on the tapped position with the full URL list, so index 1 is the new
        // photo.
        assertEquals(1, browse.getIntExtra("position", -1));
        assertEquals(url, browse.getStringArrayListExtra("imageUrl").get(1));

        cell.findViewById(R.id.img_delete).performClick();
        until(() -> grid.getAdapter().getCount() == 2);
        // Deleting shrinks the grid to two cells and leaves one stored photo.
        assertEquals(1, stored("1007").getVehiclePic().size());
    }

    @Test
    public void job46_theBrowserSwipesZoomsAndClosesOnATap() throws Exception {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.baseUrl() + "s3/public/get/car_white.png",
                server.baseUrl() + "s3/public/get/car_black.png"));
        Intent intent = new Intent().putStringArrayListExtra("imageUrl", urls).putExtra("position", 1);
        ImageBrowserActivity b = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) b.findViewById(R.id.image_browser_pager);
        // The browser opens on the position extra, and its index label counts from 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(b, R.id.image_browser_index));
        pager.setCurrentItem(0);
        assertEquals("1/2", text(b, R.id.image_browser_index));

        // Child 0 is taken as the first page's photo view after the swipe back.
        PhotoImageView photo = (PhotoImageView) pager.getChildAt(0);
        float before = scale(photo);
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 50, 0));
        // Two taps 100 ms apart at the same point form a double tap, which zooms to twice the
        // starting scale without closing.
        photo.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t + 100, t + 140, MotionEvent.ACTION_UP, 50, 50, 0));
        assertEquals(2 * before, scale(photo), 0.01f);
        assertFalse(b.isFinishing());

        t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 50, 0));
        // A single tap closes the browser only after the looper runs past the wait that separates
        // a single tap from a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(b.isFinishing());
    }

    @Test
    public void job48_aCancelledPickChangesNothing() throws Exception {
        login("dealer01", "123456");
        File image = photoOnDevice("job48.jpg");
        final MyEditParamActivity_ e = Robolectric.buildActivity(MyEditParamActivity_.class,
                new Intent().putExtra("vehicleId", "1008")).setup().get();
        final GridView grid = (GridView) e.findViewById(R.id.myGridView);
        until(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        pickAndCrop(e, image, false);
        // A cancelled pick starts no cropper.
        assertNull(shadowOf(e).getNextStartedActivityForResult());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, grid.getAdapter().getCount());
        // After 500 ms of looper time, the grid and the server still hold the one original photo.
        assertEquals(1, stored("1008").getVehiclePic().size());
    }
}
