/*
 * Checks how the receiving plan detail screen branches on transport type, plan status and whether
 * the logged-in dealer is the consignee, and that refusals from the server show as toasts while
 * the screen stays open. Each test logs in, opens a screen through helpers shared with
 * ReceiveJobsTest, and waits for the asynchronously loaded data. It then asserts on visibility,
 * label texts and the next started activity. The @After hook closes every screen those helpers
 * opened, so activities from one test do not carry into the next.
 */
package com.calretor.allways.slns.dealer.myshouche;

import static com.calretor.allways.slns.dealer.myshouche.ReceiveJobsTest.SELF;
import static com.calretor.allways.slns.dealer.myshouche.ReceiveJobsTest.SHIP;
import static com.calretor.allways.slns.dealer.myshouche.ReceiveJobsTest.next;
import static com.calretor.allways.slns.dealer.myshouche.ReceiveJobsTest.open;
import static com.calretor.allways.slns.dealer.myshouche.ReceiveJobsTest.plan;
import static com.calretor.allways.slns.dealer.myshouche.ReceiveJobsTest.plans;
import static com.calretor.allways.slns.dealer.myshouche.ReceiveJobsTest.shown;
import static com.calretor.allways.slns.dealer.myshouche.ReceiveJobsTest.text;
import static com.calretor.allways.slns.dealer.myshouche.ReceiveJobsTest.vehicleRow;
import static com.calretor.allways.slns.dealer.myshouche.ReceiveJobsTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.AppTest;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.myshouche.activity.MyChukuDetailActivity_;
import com.calretor.allways.slns.dealer.myshouche.activity.MyPiLiangJiaojieActivity_;
import com.calretor.allways.slns.dealer.myshouche.activity.MyShouCheDetailActivity_;
import com.calretor.allways.slns.dealer.myshouche.activity.MyUpLoadIDActivity_;

import org.junit.After;
import org.junit.Test;

/** The branches the receiving jobs rest on: transport type, plan status, consignee or not, refusals. */
public class ReceiveRulesTest extends AppTest {

    /**
     * Runs after every test, passing or failing, so the next test starts with no screens left
     * open.
     */
    @After
    public void closeScreens() {
        ReceiveJobsTest.closeAll();
    }

    /**
     * Opens the plan detail and returns only once its state label reads the expected status, so
     * callers never assert on a half-loaded plan.
     */
    static Activity loaded(Intent intent, final String state) throws Exception {
        final Activity detail = open(MyShouCheDetailActivity_.class, intent);
        waitFor(() -> state.equals(text(detail, R.id.tv_state)));
        return detail;
    }

    @Test
    public void planDetailFollowsTransportTypeAndStatus() throws Exception {
        login("dealer01", "123456");
        // Shipped, waiting for the warehouse: no action.
        Activity waiting = loaded(plan("7001", SHIP), "待出库");
        // A plan waiting for the warehouse offers no bottom actions, and the shipping section is
        // shown because the plan is shipped.
        assertFalse(shown(waiting, R.id.ll_bottom));
        assertTrue(shown(waiting, R.id.ll_peisong));
        // Self pickup, documents not sent: the consignee uploads them.
        Activity pickup = loaded(plan("7003", SELF), "待自提");
        assertEquals("计划自提时间：", text(pickup, R.id.tv_jihuaTimeDescribt));
        // For self pickup the time label uses the pickup wording, and both the shipping block and
        // the review state are hidden.
        assertFalse(shown(pickup, R.id.ll_peisong));
        assertFalse(shown(pickup, R.id.tv_shenheState));
        assertEquals("上传证件", text(pickup, R.id.tv_upload));
        pickup.findViewById(R.id.tv_upload).performClick();
        // The upload tap must start the document screen carrying this plan's id as deliveryId.
        assertEquals("7003", next(pickup, MyUpLoadIDActivity_.class).getStringExtra("deliveryId"));
        // Self pickup at handover (status 7, documents confirmed): the pickup photo, and the
        // consignee's receipt button on the vehicle.
        Activity handover = loaded(plan("7004", SELF), "待收货");
        assertEquals("待自提交接", text(handover, R.id.tv_stateInfo));
        assertFalse(shown(handover, R.id.ll_bottom));
        assertTrue(shown(handover, R.id.ll_zitizhaopian));
        handover.findViewById(R.id.img_zitipic).performClick();
        // The photo tap opens the image viewer, and its first URL is the pickup photo path
        // resolved against the test server's base URL.
        assertEquals(server.baseUrl() + "s3/public/get/idcard_front.png",
                shadowOf(handover).getNextStartedActivity().getStringArrayListExtra("imageUrl").get(0));
        // Row 0 is the plan's first vehicle, and its handover button reads as the consignee's
        // receipt action.
        assertEquals("确认收车", ((TextView) vehicleRow(handover, 0).findViewById(R.id.tv_jiaojie)).getText().toString());
        // Shipped and finished.
        Activity done = loaded(plan("7005", SHIP), "已完成");
        assertEquals("已完成，期待下一次为您服务", text(done, R.id.tv_stateInfo));
        assertFalse(shown(done, R.id.ll_bottom));
    }

    @Test
    public void onlyTheConsigneeChecksTheDriver() throws Exception {
        login("dealer01", "123456");
        // Plan 7006 is sent by this dealer to another one.
        Activity sent = loaded(plan("7006", SHIP), "待收货");
        // The same button reads as identity check here, because the plan is in receiving state but
        // was sent by this dealer.
        assertEquals("身份认证", text(sent, R.id.tv_upload));
        sent.findViewById(R.id.tv_upload).performClick();
        waitToast("非收货人，无权限操作");
        // After the refusal toast, no screen may have been started, which shows the tap stopped at
        // the consignee check.
        assertNull(shadowOf(sent).getNextStartedActivity());
    }

    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        login("dealer01", "123456");
        // A received vehicle cannot be received again.
        final Activity again = open(MyChukuDetailActivity_.class, new Intent().putExtra("Type", "2").putExtra("SHOUECHE_TYPE", SHIP)
                .putExtra("vehicleId", "1017").putExtra("orderId", "5009").putExtra("deliveryId", "7005"));
        // Tapping only after the VIN has loaded makes the request carry real vehicle data.
        waitFor(() -> text(again, R.id.tv_VINNum).endsWith("LVGBF53K7KG000017"));
        again.findViewById(R.id.tv_querenjiaojie).performClick();
        waitToast("车辆当前状态不能收车");
        assertFalse(again.isFinishing());
        // A plan with nothing left to hand over.
        Activity batch = open(MyPiLiangJiaojieActivity_.class, new Intent().putExtra("deliveryId", "7005"));
        batch.findViewById(R.id.tv_querenjiaojie).performClick();
        // The batch handover asks for confirmation first, and the request is sent only after the
        // dialog is confirmed.
        ReceiveJobsTest.confirmDialog("确认交接全部车辆？");
        waitToast("没有待交接的车辆");
        assertFalse(batch.isFinishing());
    }

    @Test
    public void awaitingListIsEmptyForAnAccountWithoutPlans() throws Exception {
        login("group01", "123456");
        // Tab page 1 is the awaiting list; this account has no plans.
        final View[] tab = ReceiveJobsTest.receiveTab();
        final View empty = tab[1].findViewById(R.id.emptyView);
        // Waiting for the empty view makes the emptiness check run after loading, rather than
        // against the list as it is before any data arrives.
        ReceiveJobsTest.until(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(plans(tab[1]).isEmpty());
    }
}
