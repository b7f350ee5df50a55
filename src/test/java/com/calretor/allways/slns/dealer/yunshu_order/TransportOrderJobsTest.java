/*
 * Drives the transport-order screens under Robolectric, covering the status tabs, paging, a failed
 * load-more, cancelling an order, and searching orders by VIN or transport number. The static
 * helpers form one polling chain. tab picks a pager page and finds its fragment; shown draws every
 * adapter row and keeps the VIN and header texts; shows and lists turn that into conditions;
 * settle advances the main looper until a condition holds. One-element fragment arrays give the
 * anonymous callables a final reference. lastRows carries the latest rows into settle's timeout
 * message. Some orders are placed straight through RestClient rather than through the UI.
 */
package com.calretor.allways.slns.dealer.yunshu_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.AppTest;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.filter.MyTrunkFilterActivity_;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.search.SearchLocalActivity_;
import com.calretor.allways.slns.dealer.yunshu_order.fragment.OrderListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Jobs 27 and 28: the transport orders list per status tab, paging, cancel, and the order search. */
public class TransportOrderJobsTest extends AppTest {

    /**
     * Static, so every test shares it and each poll overwrites it; it only serves the timeout
     * message.
     */
    private static List<String> lastRows;

    /** Like waitFor, but lets the screens' short timers run too (the list shows after 40 ms). */
    public static void settle(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 seconds of wall-clock time, not of looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out; last rows " + lastRows, System.currentTimeMillis() < end);
            // Each round moves the main looper's clock on 100 ms so delayed posts fire, then
            // sleeps 20 ms of real time to give background work a chance to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // After the condition holds, another 300 ms of looper time lets trailing delayed tasks run
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public static ListView list(Fragment fragment) {
        // Returns null while the fragment or its view does not exist yet, so polling can start
        // before a tab is created.
        return fragment == null || fragment.getView() == null ? null
                : (ListView) fragment.getView().findViewById(R.id.myPullCubicListView);
    }

    /** The VINs the list's rows show, drawn by its adapter, and its header line. */
    public static List<String> shown(Fragment fragment) {
        ListView list = list(fragment);
        List<String> vins = new ArrayList<>();
        // An empty result makes shows compare unequal and lists return false, so settle keeps
        // waiting.
        if (list == null || list.getAdapter() == null || list.getVisibility() != View.VISIBLE) {
            return vins;
        }
        // Footer views are left out of the count, so only the adapter's own rows are drawn.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time.
            collect(list.getAdapter().getView(i, null, list), vins);
        }
        return vins;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            // Only lines starting with "VIN码: " (with the prefix cut off) and count headers are
            // kept, e.g. "13辆车" or "1个运输订单"; all other text is ignored.
            if (text.startsWith("VIN码: ") || text.matches("\\d+(辆车|个运输订单)")) {
                out.add(text.replace("VIN码: ", ""));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Builds the header first, then the VIN endings in list order, which is the same order that
     * shows produces.
     */
    public static List<String> expect(String header, String... vinEnds) {
        List<String> rows = new ArrayList<>();
        rows.add(header);
        for (String end : vinEnds) {
            rows.add(end);
        }
        return rows;
    }

    /** Compares only the last 6 characters of each VIN. */
    public static Callable<Boolean> shows(final Fragment[] fragment, final List<String> expected) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The same list object is stored in lastRows, so the timeout message prints the
                // trimmed rows.
                List<String> rows = shown(fragment[0]);
                lastRows = rows;
                // Index 0 is the header and stays whole. Later entries keep only their last six
                // characters, e.g. "LVGBF53K6KG000009" becomes "000009"; an entry shorter than six
                // characters would make substring throw.
                for (int i = 1; i < rows.size(); i++) {
                    rows.set(i, rows.get(i).substring(rows.get(i).length() - 6));
                }
                return rows.equals(expected);
            }
        };
    }

    public static String toast() {
        // Reads the latest toast's text from its toast_tv view, or returns null if no toast has
        // been shown.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    private static Fragment tab(YunShuOrderActivity_ screen, int position) {
        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Idling lets the pager attach the fragment before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; the
        // lookup gives null if that page was never created.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private static void placeSelfPickupOrder(String vehicleId) {
        PostData data = new PostData();
        data.push("vehicleId", vehicleId);
        data.push("transportType", "自提");
        data.push("incomeId", "402");
        data.push("pickupSelfTime", "2019-05-06 09:00-10:00");
        data.post();
        // The test stops here if the server does not accept the order with reply code "0000".
        assertEquals("0000", new RestClient(RuntimeEnvironment.getApplication()).getSureOrder(data).getRepCode());
    }

    @Test
    public void myOrdersListsEachStatusTabPagesAndRefreshes() throws Exception {
        login("dealer01", "123456");
        YunShuOrderActivity_ screen = Robolectric.buildActivity(YunShuOrderActivity_.class).setup().get();
        // A one-element array gives the callable a final reference to read the fragment through.
        final Fragment[] all = {tab(screen, 0)};
        // The all-orders tab shows 10 orders, newest first.
        settle(shows(all, expect("10辆车", "000007", "000017", "000016", "000015", "000014", "000013",
                "000012", "000011", "000010", "000009")));
        final Fragment[] pickup = {tab(screen, 2)};
        settle(shows(pickup, expect("1辆车", "000011")));
        // 待收货 also lists the self-pickup vehicle in status 7, which the row shows as awaiting receipt.
        final Fragment[] receiving = {tab(screen, 4)};
        settle(shows(receiving, expect("3辆车", "000016", "000015", "000014")));
        final Fragment[] done = {tab(screen, 5)};
        settle(shows(done, expect("1辆车", "000017")));

        // Three more orders: pull to refresh shows page 1 of 13, scrolling to the end loads page 2.
        for (String id : new String[] {"1001", "1003", "1004"}) {
            placeSelfPickupOrder(id);
        }
        // Tab 0 is made current again before its fragment is refreshed.
        tab(screen, 0);
        ((OrderListFragment) all[0]).onRefresh();
        // After the refresh the total is 13 and the three new orders come first. The first page
        // holds only 10 rows, so 000011, 000010 and 000009 move to page 2.
        settle(shows(all, expect("13辆车", "000004", "000003", "000001", "000007", "000017", "000016",
                "000015", "000014", "000013", "000012")));
        // Scrolled to the last row, the list asks for the next page and appends it.
        ListView rows = list(all[0]);
        rows.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The test calls the scroll listener itself, passing the first visible row, the child
        // count and the total, so that the list sees its end and loads the next page.
        shadowOf(rows).getOnScrollListener().onScroll(rows, rows.getFirstVisiblePosition(), rows.getChildCount(), rows.getCount());
        // Page 2 is appended below page 1, and the header still reads 13.
        settle(shows(all, expect("13辆车", "000004", "000003", "000001", "000007", "000017", "000016",
                "000015", "000014", "000013", "000012", "000011", "000010", "000009")));

        // The header icons open the order search and the filter in transport mode.
        screen.findViewById(R.id.iv_search).performClick();
        // getNextStartedActivity removes the intent it returns, so each check reads the intent of
        // the click just before it.
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchLocalActivity_.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("isTransport", false));
        screen.findViewById(R.id.iv_filter).performClick();
        Intent filter = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyTrunkFilterActivity_.class.getName(), filter.getComponent().getClassName());
        assertTrue(filter.getBooleanExtra("isTransport", false));
    }

    @Test
    public void aFailedLoadMoreKeepsTheListAndSaysWhy() throws Exception {
        login("dealer01", "123456");
        YunShuOrderActivity_ screen = Robolectric.buildActivity(YunShuOrderActivity_.class).setup().get();
        final Fragment[] all = {tab(screen, 0)};
        // The wait needs at least one row besides the header, so the first page has loaded.
        settle(() -> shown(all[0]).size() > 1);
        // Points the client at a loopback port where nothing is expected to answer, so the
        // load-more request fails.
        System.setProperty("dealer.server", "http://127.0.0.1:1/");
        try {
            ((OrderListFragment) all[0]).onLoadMore();
            settle(() -> toast() != null);
        } finally {
            // Restored in finally, so later tests reach the test server even if the wait times
            // out.
            System.setProperty("dealer.server", server.baseUrl());
        }
        // After the failure the rows already loaded stay visible and the loading view is hidden.
        assertEquals(View.VISIBLE, list(all[0]).getVisibility());
        assertEquals(View.GONE, all[0].getView().findViewById(R.id.loadingView).getVisibility());
    }

    private static Callable<Boolean> lists(final Fragment[] fragment, final String vinEnd, final boolean listed) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // found becomes true if any row ends with vinEnd; the header cannot match a
                // six-digit ending.
                boolean found = false;
                for (String row : shown(fragment[0])) {
                    found |= row.endsWith(vinEnd);
                }
                // A non-empty list is also required, so a list that has not loaded does not count
                // as "not listed".
                return shown(fragment[0]).size() > 0 && found == listed;
            }
        };
    }

    @Test
    public void cancelOrderAsksThenMovesTheOrderToCancelled() throws Exception {
        login("dealer01", "123456");
        YunShuOrderActivity_ screen = Robolectric.buildActivity(YunShuOrderActivity_.class).setup().get();
        final Fragment[] waiting = {tab(screen, 1)};
        settle(lists(waiting, "000009", true));
        ListView list = list(waiting[0]);
        // The row is found by its full VIN among the drawn rows.
        int row = shown(waiting[0]).indexOf("LVGBF53K6KG000009");
        View cancel = list.getAdapter().getView(row, null, list).findViewById(R.id.tv_click_yunshu);
        assertEquals("取消订单", ((TextView) cancel).getText().toString());
        cancel.performClick();
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定取消订单？", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        ask.findViewById(R.id.dialog_ok).performClick();
        // The order must leave the waiting tab once the cancel is confirmed.
        settle(lists(waiting, "000009", false));
        final Fragment[] cancelled = {tab(screen, 6)};
        ((OrderListFragment) cancelled[0]).onRefresh();
        // The cancelled tab is refreshed explicitly because it may have loaded before the cancel.
        settle(lists(cancelled, "000009", true));
    }

    @Test
    public void searchFindsOrdersByVinOrTransportNumber() throws Exception {
        login("dealer01", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchLocalActivity_.class).putExtra("isTransport", true);
        SearchLocalActivity_ screen = Robolectric.buildActivity(SearchLocalActivity_.class, intent).setup().get();
        // The screen's first fragment holds the order results.
        final Fragment[] results = {screen.getSupportFragmentManager().getFragments().get(0)};
        // The first load must finish before searching, so later changes come from the search.
        settle(lists(results, "000009", true));
        EditText input = (EditText) screen.findViewById(R.id.search_et_bak);
        View search = screen.findViewById(R.id.search_done);

        // An empty field is caught before any request.
        search.performClick();
        // An empty field in VIN mode gives the VIN prompt.
        settle(() -> "请输入VIN码".equals(toast()));
        input.setText("000010");
        search.performClick();
        // A VIN ending gives one vehicle.
        settle(shows(results, expect("1辆车", "000010")));

        // The popup switches to the transport-order number.
        screen.findViewById(R.id.filter_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking this entry switches to transport-number mode. The label changes and the popup
        // closes.
        popup.getContentView().findViewById(R.id.zhisun_label).performClick();
        assertEquals("运输单", ((TextView) screen.findViewById(R.id.search_content)).getText().toString());
        assertTrue(!popup.isShowing());
        // The delete button clears the field, and the hint now asks for a transport number.
        screen.findViewById(R.id.search_delete).performClick();
        assertEquals("请输入运输单", input.getHint().toString());
        search.performClick();
        // In this mode an empty search gives the transport-number prompt instead.
        settle(() -> "请输入运输单".equals(toast()));
        input.setText("YS2019005003");
        search.performClick();
        // A transport number gives a header that counts orders, here one order whose VIN ends
        // 000011.
        settle(shows(results, expect("1个运输订单", "000011")));
        // No match: the empty view.
        input.setText("YS2018");
        search.performClick();
        // "YS2018" matches no order, so the empty view shows.
        settle(() -> screen.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }
}
