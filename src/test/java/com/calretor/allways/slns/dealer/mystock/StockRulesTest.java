/*
 * Checks the stock screens' refusals and error paths under Robolectric: a refused lock, vehicles
 * outside the dealer's stock, empty or unknown VINs, a cancel from a stock row, and a full photo
 * grid. It reuses the polling and lookup helpers from StockJobsTest. Each test logs in through
 * AppTest, builds a screen with an intent, clicks its views, and waits with until before
 * asserting. Some tests then check both the screen and the stored vehicle, so that a refused or
 * reversed action is seen to leave the store as expected.
 */
package com.calretor.allways.slns.dealer.mystock;

import static com.calretor.allways.slns.dealer.mystock.StockJobsTest.detail;
import static com.calretor.allways.slns.dealer.mystock.StockJobsTest.rowWithVin;
import static com.calretor.allways.slns.dealer.mystock.StockJobsTest.stored;
import static com.calretor.allways.slns.dealer.mystock.StockJobsTest.tabList;
import static com.calretor.allways.slns.dealer.mystock.StockJobsTest.text;
import static com.calretor.allways.slns.dealer.mystock.StockJobsTest.toast;
import static com.calretor.allways.slns.dealer.mystock.StockJobsTest.total;
import static com.calretor.allways.slns.dealer.mystock.StockJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.MainActivity_;
import com.calretor.allways.slns.dealer.AppTest;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.mystock.activity.MyCarDetailActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.MyEditParamActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.MyStockActivity_;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.search.SearchLocalActivity_;
import com.calretor.allways.slns.dealer.search.SearchResultActivity_;
import com.calretor.allways.slns.dealer.utils.imagebrowser.ImageBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules and error paths the stock jobs rest on. */
public class StockRulesTest extends AppTest {

    /**
     * A staff login that presses lock must get the refusal toast. The label must still offer
     * locking, and the stored lock status must stay "0", so the refusal writes nothing through to
     * the store.
     */
    @Test
    public void onlyADealerMayLockAndTheStoreStaysAsItWas() throws Exception {
        login("staff01", "123456");
        MyCarDetailActivity_ d = detail("1001");
        d.findViewById(R.id.ll_lock).performClick();
        until(() -> "非经销商无法锁定车辆".equals(toast()));
        assertEquals("锁定", text(d, R.id.tv_lockState));
        assertEquals("0", stored("1001").getLockStatus());
    }

    @Test
    public void aVehicleOutsideMyStockShowsTheEmptyView() throws Exception {
        login("dealer01", "123456");
        // Vehicle id 9999 is expected to lie outside dealer01's stock, so the detail screen shows
        // its empty view and leaves the VIN field blank.
        final MyCarDetailActivity_ d = Robolectric.buildActivity(MyCarDetailActivity_.class,
                new Intent().putExtra("vehicleId", "9999")).setup().get();
        until(() -> d.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals("", text(d, R.id.tv_VINNum));
    }

    @Test
    public void anEmptyVinIsCaughtAndAnUnknownOneShowsTheEmptyView() throws Exception {
        login("dealer01", "123456");
        final SearchLocalActivity_ s = Robolectric.buildActivity(SearchLocalActivity_.class).setup().get();
        final ListView list = (ListView) s.findViewById(R.id.myPullCubicListView);
        // The first load (17 vehicles) must finish before searching, so the later toast and empty
        // view come from the search and not from a list still loading.
        until(() -> total(list).equals("17辆车"));
        // Searching with the field still empty must be caught by the prompt toast.
        s.findViewById(R.id.search_done).performClick();
        until(() -> "请输入VIN码".equals(toast()));
        ((TextView) s.findViewById(R.id.search_et)).setText("ZZZZ");
        s.findViewById(R.id.search_done).performClick();
        until(() -> s.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // so does a search that finds nothing at its first load
        final Activity none = Robolectric.buildActivity(SearchResultActivity_.class, new Intent().putExtra("vin", "ZZZZ")).setup().get();
        // Opened directly with an unknown vin, the result screen shows its empty view and hides
        // the list (GONE) rather than showing an empty list.
        until(() -> none.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.myPullCubicListView).getVisibility());

        // the vehicle query tab catches an empty VIN as well
        final MainActivity_ m = Robolectric.buildActivity(MainActivity_.class).setup().get();
        m.findViewById(R.id.rl_tab4).performClick();
        // The query button only exists once the tab's view is inflated, so the test waits for it
        // to be non-null before clicking.
        until(() -> m.findViewById(R.id.click_query) != null);
        m.findViewById(R.id.click_query).performClick();
        until(() -> "请输入VIN码".equals(toast()));
    }

    @Test
    public void thePlaceOrderTabSearchesOnlyVehiclesInStock() throws Exception {
        login("dealer01", "123456");
        final MainActivity_ m = Robolectric.buildActivity(MainActivity_.class).setup().get();
        m.findViewById(R.id.rl_tab2).performClick();
        // A non-empty car count means the tab's first load has finished.
        until(() -> m.findViewById(R.id.tv_car_num) != null && ((TextView) m.findViewById(R.id.tv_car_num)).getText().length() > 0);
        final ListView list = (ListView) m.findViewById(R.id.myPullCubicListView);
        ((TextView) m.findViewById(R.id.search_et)).setText("3000003");
        m.findViewById(R.id.search_done).performClick();
        // A VIN fragment of a vehicle in stock must give exactly one row with that VIN.
        until(() -> total(list).equals("1辆车") && rowWithVin(list, "3000003") != null);
        // 1009 waits for dispatch: not in stock
        ((TextView) m.findViewById(R.id.search_et)).setText("G000009");
        m.findViewById(R.id.search_done).performClick();
        // A VIN that exists but is not in stock must give the empty view instead of a row.
        until(() -> m.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cancellingFromTheStockRowRefreshesTheList() throws Exception {
        login("dealer01", "123456");
        final MyStockActivity_ a = Robolectric.buildActivity(MyStockActivity_.class).setup().get();
        ((TabLayout) a.findViewById(R.id.tablayout)).getTabAt(2).select();
        // The third tab is selected, but its list is read through tabList with the key "1".
        until(() -> tabList(a, "1") != null && rowWithVin(tabList(a, "1"), "0000010") != null);
        rowWithVin(tabList(a, "1"), "0000010").findViewById(R.id.tv_click_yunshu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定取消订单？", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // Confirming the dialog sends the cancel.
        dialog.findViewById(R.id.dialog_ok).performClick();
        // The row is gone and the total drops to 1, which only happens if the list is reloaded
        // after the cancel.
        until(() -> rowWithVin(tabList(a, "1"), "0000010") == null && total(tabList(a, "1")).equals("1辆车"));
        // The cancel must also reset the stored vehicle's status to "0".
        assertEquals("0", stored("1010").getVehicleStatus());
    }

    @Test
    public void fivePhotosLeaveNoCellForAnother() throws Exception {
        login("dealer01", "123456");
        // Four extra photo paths for vehicle 1005 go straight through RestClient, and p.post()
        // runs before each request; the grid is then expected to hold five entries.
        for (int i = 0; i < 4; i++) {
            PostData p = new PostData();
            p.push("vehicleId", "1005");
            p.push("path", "s3/public/get/car_white.png");
            p.post();
            new RestClient(RuntimeEnvironment.getApplication()).getUpdateVehiclePath(p);
        }
        final MyEditParamActivity_ e = Robolectric.buildActivity(MyEditParamActivity_.class,
                new Intent().putExtra("vehicleId", "1005")).setup().get();
        final GridView grid = (GridView) e.findViewById(R.id.myGridView);
        until(() -> grid.getAdapter().getCount() == 5);
        // Clicking the fifth entry (index 4) must open the image browser, so every cell is a photo
        // and none is left for adding another.
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        assertEquals(ImageBrowserActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
    }
}
