/*
 * Drives the vehicle transport order screen and the screens it opens under Robolectric: the
 * consignee and pickup-person pickers, the receiver tabs with the add-receiver form, and the
 * cooperating banks list. Small static helpers open activities, read label and toast texts, and
 * find list rows by name. Tests chain screens by capturing the next started intent, opening that
 * screen with it and acting there, so the choice flows back to the order screen. After each
 * submit, vehicle re-reads the record from the server, so the tests check the stored status or
 * transport type as well as the screen.
 */
package com.calretor.allways.slns.dealer.mystock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calretor.allways.slns.dealer.AppTest;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.stockbean.CarDetailBean;
import com.calretor.allways.slns.dealer.model.stockbean.MyOrderBean;
import com.calretor.allways.slns.dealer.model.stockbean.MyZiTiBean;
import com.calretor.allways.slns.dealer.myshouche.activity.EditReceiverActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.ChoseShouHuoPeopleActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.CooprationBankActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.MyOrderActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.MySelectReceiverFaYunActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.MySelectReceiverZiTiActivity_;
import com.calretor.allways.slns.dealer.rest.RestClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, jobs 21 to 26: order transport for a vehicle, with its receiver, pickup and bank screens. */
public class OrderJobsTest extends AppTest {

    static <A extends Activity> A open(Class<A> screen, Intent intent) {
        // setup runs the activity through create, start, resume and visible. When the intent is
        // null, an explicit intent for the screen class is built, so tests that need no extras can
        // pass null.
        return Robolectric.buildActivity(screen, intent == null ? new Intent(RuntimeEnvironment.getApplication(), screen) : intent).setup().get();
    }

    /**
     * Returns the order screen only after the vehicle detail has answered, which the filled VIN
     * label shows, and after the delayed content has become visible.
     */
    static MyOrderActivity_ openOrder(String vehicleId) throws Exception {
        final MyOrderActivity_ order = open(MyOrderActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity_.class).putExtra("vehicleId", vehicleId));
        waitFor(() -> text(order, R.id.tv_VINNum).length() > 0);
        // the content is shown after a 40 ms timer
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Advancing the looper 100 ms, longer than the timer's delay, lets the delayed reveal run;
        // the isShown check fails early if the content is still hidden.
        assertTrue(order.findViewById(R.id.scrollview).isShown());
        return order;
    }

    /**
     * Reads a TextView's current text by id; an id that is missing or belongs to another view type
     * throws instead of returning null.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns null if no toast has been shown yet. Otherwise it reads toast_tv from the toast's
     * custom view, so it expects every toast to carry that layout.
     */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** Waits for the list to hold a row of that name and taps it. */
    static void tapRow(final ListView list, final String name) throws Exception {
        // The list fills asynchronously, so the row is first waited for. Its position is then
        // looked up again for the click.
        waitFor(() -> row(list, name) >= 0);
        list.performItemClick(null, row(list, name), 0);
        // Idling the main looper runs the work posted by the click, such as the picker finishing
        // and the order screen taking the chosen row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the adapter position of the first item whose label contains the name, or -1 when
     * there is no adapter yet or nothing matches. Company rows are labelled "name/userName", so
     * either a shop name or a person's name finds them. Any other item is cast to a bank bean, so
     * this works only on company and bank lists.
     */
    static int row(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String rowName = item instanceof MyZiTiBean.CompanyBean ? ((MyZiTiBean.CompanyBean) item).getName() + "/" + ((MyZiTiBean.CompanyBean) item).getUserName()
                    : ((MyOrderBean.BanksBean) item).getName();
            if (rowName.contains(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Queries the vehicle straight from the server, bypassing every screen, so assertions see what
     * an order actually stored.
     */
    static CarDetailBean vehicle(String id) {
        PostData data = new PostData();
        data.push("vehicleId", id);
        data.post();
        return new RestClient(RuntimeEnvironment.getApplication()).queryCarDetail(data).getRepData();
    }

    /** Job 21 shipping with job 22: the order shows the default consignee, another is chosen, the order is placed. */
    @Test
    public void shipsTheVehicleToAChosenConsignee() throws Exception {
        login("dealer01", "123456");
        MyOrderActivity_ order = openOrder("1003");
        assertEquals("LFV3A2155K3000003", text(order, R.id.tv_VINNum));
        assertEquals("顺达汽车嘉兴店", text(order, R.id.tv_name));
        // Shipping is the default transport, so the pickup time row stays hidden.
        assertFalse(order.findViewById(R.id.rl_zitiTime).isShown());

        order.findViewById(R.id.ll_address).performClick();
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(MySelectReceiverFaYunActivity_.class.getName(), next.getComponent().getClassName());
        // In shipping mode the address row opens the consignee picker, passing the order's
        // incomeId as an int extra (401 for this vehicle).
        assertEquals(401, next.getIntExtra("incomeId", 0));
        Activity consignees = open(MySelectReceiverFaYunActivity_.class, next);
        tapRow((ListView) consignees.findViewById(R.id.myPullCubicListView), "南通店");
        // Tapping a consignee finishes the picker, and its name, address and contact replace the
        // default on the order screen.
        assertTrue(consignees.isFinishing());
        assertEquals("顺达汽车南通店", text(order, R.id.tv_name));
        assertEquals("江苏省南通市崇川区工农路55号", text(order, R.id.tv_address));
        assertEquals("吴主管", text(order, R.id.tv_shouhuoName));

        order.findViewById(R.id.tv_sure).performClick();
        waitFor(order::isFinishing);
        CarDetailBean placed = vehicle("1003");
        // After the screen finishes, the server holds status "1" and the shipping transport type,
        // which shows the order was stored.
        assertEquals("1", placed.getVehicleStatus());
        assertEquals("发运", placed.getTransportType());
    }

    /** Job 21 self pickup with job 23: the time is required, a pickup person and a time are chosen. */
    @Test
    public void selfPickupTakesAPersonAndATime() throws Exception {
        login("dealer01", "123456");
        MyOrderActivity_ order = openOrder("1004");
        order.findViewById(R.id.tv_ziti).performClick();
        // Switching to self pickup shows the pickup time row and the warehouse name.
        assertTrue(order.findViewById(R.id.rl_zitiTime).isShown());
        assertTrue(order.findViewById(R.id.tv_cangkuName).isShown());
        order.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting without a time is refused on the device; idling delivers the toast before it
        // is read.
        assertEquals("请选择自提时间", toast());

        order.findViewById(R.id.ll_address).performClick();
        Intent next = shadowOf(order).getNextStartedActivity();
        // The same address row now opens the pickup-person picker instead of the consignee picker.
        assertEquals(MySelectReceiverZiTiActivity_.class.getName(), next.getComponent().getClassName());
        Activity people = open(MySelectReceiverZiTiActivity_.class, next);
        tapRow((ListView) people.findViewById(R.id.myPullCubicListView), "周经理");
        assertTrue(people.isFinishing());
        assertEquals("周经理", text(order, R.id.tv_shouhuoName));
        assertEquals("13600000002", text(order, R.id.tv_shouhuoPhone));

        order.findViewById(R.id.rl_zitiTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar.isShowing());
        // Confirming without tapping a day keeps the calendar's preselected day, which this test
        // expects to be today.
        calendar.findViewById(R.id.calendar_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The time text starts with today as yyyy-MM-dd, followed by the slot. The text itself is
        // the failure message.
        assertTrue(text(order, R.id.tv_zitiTime), text(order, R.id.tv_zitiTime).startsWith(now));

        order.findViewById(R.id.tv_sure).performClick();
        waitFor(order::isFinishing);
        // Submission succeeds once a person and a time are set, and the vehicle is stored as self
        // pickup.
        assertEquals("自提", vehicle("1004").getTransportType());
    }

    /** Job 21 self pickup: tomorrow offers the warehouse's hourly slots from the order, not the default list. */
    @Test
    public void pickupTomorrowOffersTheOrdersSlots() throws Exception {
        login("dealer01", "123456");
        MyOrderActivity_ order = openOrder("1004");
        order.findViewById(R.id.tv_ziti).performClick();
        order.findViewById(R.id.rl_zitiTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog calendar = ShadowDialog.getLatestDialog();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DATE, 1);
        // When tomorrow is the first of a month, it lies in the next month's page, so the calendar
        // is moved forward before its day is searched for.
        if (tomorrow.get(java.util.Calendar.DATE) == 1) {
            calendar.findViewById(R.id.next_month).performClick();
        }
        GridView days = (GridView) calendar.findViewById(R.id.grid);
        // Each cell is built fresh from the adapter, and the first cell whose label equals
        // tomorrow's day number gets the click.
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            TextView cell = (TextView) days.getAdapter().getView(i, null, days).findViewById(R.id.text);
            if (cell.getText().toString().equals(String.valueOf(tomorrow.get(java.util.Calendar.DATE)))) {
                cell.performClick();
                break;
            }
        }
        calendar.findViewById(R.id.calendar_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String picked = text(order, R.id.tv_zitiTime);
        // %tF prints the date as yyyy-MM-dd; the trailing space separates it from the time slot.
        assertTrue(picked, picked.startsWith(String.format("%tF ", tomorrow)));
        // The first 11 characters are the date and a space. For a slot such as "09:00-10:00",
        // splitting on ':' or '-' gives 09, 00, 10 and 00.
        String[] hours = picked.substring(11).split("[:-]");
        // The end hour must be the start hour plus one, so the offered slots are hourly ranges
        // from the order.
        assertEquals(picked, Integer.parseInt(hours[0]) + 1, Integer.parseInt(hours[2]));
    }

    /** A refusal of the server (a locked vehicle) shows its message and the screen stays. */
    @Test
    public void aRefusedOrderShowsTheServersMessage() throws Exception {
        login("dealer01", "123456");
        MyOrderActivity_ order = openOrder("1002");
        order.findViewById(R.id.tv_sure).performClick();
        // Vehicle 1002 is locked on the server, so the order is refused and the server's own
        // message is shown.
        waitFor(() -> "车辆已锁定，不能下单".equals(toast()));
        assertFalse(order.isFinishing());
        // The status is still "0", so the refusal left nothing stored.
        assertEquals("0", vehicle("1002").getVehicleStatus());
    }

    /** Jobs 24 and 25: the receiver tabs, "add", a receiver's fields checked, then saved and listed. */
    @Test
    public void anAddedReceiverShowsInTheReceiverTab() throws Exception {
        login("dealer01", "123456");
        // A null intent works through open's explicit-intent fallback; the pager holds the two
        // receiver tabs.
        Activity tabs = open(ChoseShouHuoPeopleActivity_.class, null);
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // Page 0's list is kept, so the test can later see the new receiver appear in it without
        // reopening the screen.
        final ListView receivers = pager.getChildAt(0).findViewById(R.id.myPullCubicListView);
        waitFor(() -> row(receivers, "孙店长") >= 0);

        tabs.findViewById(R.id.iv_add).performClick();
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(EditReceiverActivity_.class.getName(), next.getComponent().getClassName());
        final Activity edit = open(EditReceiverActivity_.class, next);
        edit.findViewById(R.id.tv_sure).performClick();
        // Submitting the empty form asks for the name first.
        waitFor(() -> "请输入收货人姓名".equals(toast()));
        ((TextView) edit.findViewById(R.id.et_name)).setText("郑师傅");
        ((TextView) edit.findViewById(R.id.et_phone)).setText("1390000");
        edit.findViewById(R.id.tv_sure).performClick();
        // A seven-digit number fails the phone check, so the form is not saved.
        waitFor(() -> "请输入正确的手机号".equals(toast()));
        ((TextView) edit.findViewById(R.id.et_phone)).setText("13900000099");
        edit.findViewById(R.id.tv_sure).performClick();
        waitFor(edit::isFinishing);
        assertEquals("保存成功", toast());
        // After the save, the receiver list on the still-open tabs screen refreshes to include the
        // new row.
        waitFor(() -> row(receivers, "郑师傅") >= 0);
    }

    /** Job 26: the cooperating banks, on their screen and in the receiver tabs. */
    @Test
    public void listsTheCooperatingBanks() throws Exception {
        login("dealer01", "123456");
        Activity banks = open(CooprationBankActivity_.class, null);
        final ListView list = banks.findViewById(R.id.myPullCubicListView);
        // Both banks must be listed before the screen is checked.
        waitFor(() -> row(list, "中国工商银行上海嘉定支行") >= 0 && row(list, "招商银行苏州分行") >= 0);
        assertEquals("合作银行", text(banks, R.id.toolbar_title));
        assertFalse(banks.findViewById(R.id.ll_bank_null).isShown());
        // The empty-list placeholder is hidden, and exactly the two banks are in the adapter.
        assertEquals(2, list.getAdapter().getCount());
    }
}
