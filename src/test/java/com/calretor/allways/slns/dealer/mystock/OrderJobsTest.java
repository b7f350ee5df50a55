package com.calretor.allways.slns.dealer.mystock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.AppTest;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.myshouche.activity.EditReceiverActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class OrderJobsTest extends AppTest {

    interface Step { void run() throws Exception; }

    static void step(String name, Step s) {
        System.out.println("=== " + name);
        try { s.run(); } catch (Throwable e) { System.out.println("!!! " + name + ": " + e); e.printStackTrace(System.out); }
    }

    static void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20); }
    }

    static Intent intent(Class<?> c) { return new Intent(RuntimeEnvironment.getApplication(), c); }

    Activity order;

    @Test
    public void explore() throws Exception {
        login("dealer01", "123456");
        step("order load", () -> {
            order = Robolectric.buildActivity(MyOrderActivity_.class, intent(MyOrderActivity_.class).putExtra("vehicleId", "1003")).setup().get();
            settle(1500);
            print(order.getWindow().getDecorView(), " ");
        });
        step("ziti", () -> {
            order.findViewById(R.id.tv_ziti).performClick();
            settle(100);
            print(order.getWindow().getDecorView(), " ");
            order.findViewById(R.id.tv_sure).performClick();
            settle(100);
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            order.findViewById(R.id.ll_address).performClick();
            Intent next = shadowOf(order).getNextStartedActivity();
            System.out.println("address -> " + next + " " + next.getExtras());
            order.findViewById(R.id.rl_zitiTime).performClick();
            settle(100);
            System.out.println("dialog " + ShadowDialog.getLatestDialog());
            if (ShadowDialog.getLatestDialog() != null) print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  D ");
        });
        step("ziti screen", () -> {
            Activity z = Robolectric.buildActivity(MySelectReceiverZiTiActivity_.class, intent(MySelectReceiverZiTiActivity_.class).putExtra("incomeId", -1)).setup().get();
            settle(1500);
            print(z.getWindow().getDecorView(), " ");
            ListView lv = z.findViewById(R.id.myPullCubicListView);
            System.out.println("rows " + lv.getAdapter().getCount() + " children " + lv.getChildCount());
            lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, lv.getAdapter().getItemId(1));
            settle(300);
            System.out.println("finishing " + z.isFinishing());
            print(order.getWindow().getDecorView(), " O ");
        });
        step("fayun", () -> {
            order.findViewById(R.id.tv_fayun).performClick();
            settle(100);
            order.findViewById(R.id.ll_address).performClick();
            Intent next = shadowOf(order).getNextStartedActivity();
            System.out.println("address -> " + next + " " + next.getExtras());
            Activity f = Robolectric.buildActivity(MySelectReceiverFaYunActivity_.class, next).setup().get();
            settle(1500);
            print(f.getWindow().getDecorView(), " ");
            ListView lv = f.findViewById(R.id.myPullCubicListView);
            System.out.println("rows " + lv.getAdapter().getCount() + " children " + lv.getChildCount());
            lv.performItemClick(lv.getAdapter().getView(2, null, lv), 2, lv.getAdapter().getItemId(2));
            settle(300);
            System.out.println("finishing " + f.isFinishing());
            print(order.getWindow().getDecorView(), " O ");
        });
        step("sure", () -> {
            order.findViewById(R.id.tv_sure).performClick();
            settle(1500);
            System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " finishing " + order.isFinishing());
        });
        step("chose people", () -> {
            Activity c = Robolectric.buildActivity(ChoseShouHuoPeopleActivity_.class, intent(ChoseShouHuoPeopleActivity_.class)).setup().get();
            settle(1500);
            print(c.getWindow().getDecorView(), " ");
            c.findViewById(R.id.iv_add).performClick();
            System.out.println("add -> " + shadowOf(c).getNextStartedActivity());
            ((android.support.v4.view.ViewPager) c.findViewById(R.id.viewpager)).setCurrentItem(1);
            settle(1500);
            print(c.getWindow().getDecorView(), " ");
        });
        step("edit receiver", () -> {
            Activity e = Robolectric.buildActivity(EditReceiverActivity_.class, intent(EditReceiverActivity_.class)).setup().get();
            settle(300);
            print(e.getWindow().getDecorView(), " ");
            e.findViewById(R.id.tv_sure).performClick();
            settle(300);
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            ((TextView) e.findViewById(R.id.et_name)).setText("测试人");
            ((TextView) e.findViewById(R.id.et_phone)).setText("1390000");
            e.findViewById(R.id.tv_sure).performClick();
            settle(300);
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
            ((TextView) e.findViewById(R.id.et_phone)).setText("13900000099");
            e.findViewById(R.id.tv_sure).performClick();
            settle(1500);
            System.out.println("toast " + ShadowToast.getTextOfLatestToast() + " finishing " + e.isFinishing());
        });
        step("bank", () -> {
            Activity b = Robolectric.buildActivity(CooprationBankActivity_.class, intent(CooprationBankActivity_.class)).setup().get();
            settle(1500);
            print(b.getWindow().getDecorView(), " ");
        });
    }

    static void print(View view, String indent) {
        String vis = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? "[GONE] " : "[INV] ";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 || view.getId() > 0 && !(view instanceof ViewGroup)) {
            String id = "";
            try { id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : ""; } catch (Exception ignored) { }
            System.out.println(indent + vis + view.getClass().getSimpleName() + " " + id + ": " + (view instanceof TextView ? ((TextView) view).getText() : ""));
        } else if (view.getId() > 0 && !vis.isEmpty()) {
            System.out.println(indent + vis + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
