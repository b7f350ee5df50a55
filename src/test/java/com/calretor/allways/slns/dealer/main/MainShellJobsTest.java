package com.calretor.allways.slns.dealer.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.AppTest;
import com.calretor.allways.slns.dealer.MainActivity_;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.main.activity.MyCangkuActivity_;
import com.calretor.allways.slns.dealer.main.activity.MyShujuActivity_;
import com.calretor.allways.slns.dealer.utils.PreferenceUtils;
import com.calretor.allways.slns.dealer.event.*;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.time.Duration;

public class MainShellJobsTest extends AppTest {

    static JsonObject store() throws Exception {
        java.lang.reflect.Field f = server.getClass().getDeclaredField("store");
        f.setAccessible(true);
        return (JsonObject) f.get(server);
    }

    static boolean idleTrue() { idle(50); return true; }
    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        for (int y = 25; y <= 605; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 605, 0));
        idle(500);
    }

    static String dots(View banner) {
        return "" + ((ViewGroup) banner.findViewById(R.id.loPageTurningPoint)).getChildCount();
    }

    @Test
    public void probe3() throws Exception {
        login("dealer01", "123456");
        MainActivity_ m = Robolectric.buildActivity(MainActivity_.class).setup().get();
        if (false) {
        TextView stock = m.findViewById(R.id.tv_currentStock);
        waitFor(() -> stock.getText().toString().equals("10"));
        System.out.println("PROBE dots " + dots(m.findViewById(R.id.myConvenientBanner)));
        View sv = m.findViewById(R.id.fragment_home_scrollview);
        System.out.println("PROBE sv " + sv + " h " + sv.getHeight() + " child h " + ((ViewGroup) sv).getChildAt(0).getHeight());
        store().getAsJsonArray("vehicles").get(0).getAsJsonObject().addProperty("vehicleStatus", "2");
        JsonObject b = new JsonObject(); b.addProperty("picturePath", "s3/public/get/banner4.png");
        store().getAsJsonArray("banners").add(b);
        pull(sv);
        try { waitFor(() -> stock.getText().toString().equals("9")); } catch (Throwable t) { System.out.println("PROBE pull no reload"); }
        System.out.println("PROBE after pull stock " + stock.getText() + " dots " + dots(m.findViewById(R.id.myConvenientBanner)));
        store().getAsJsonArray("banners").remove(3);
        EventBus.getDefault().post(new LoginEvent(), "com.dealer.login");
        try { waitFor(() -> dots(m.findViewById(R.id.myConvenientBanner)).equals("3")); } catch (Throwable t) { System.out.println("PROBE loginEvent no reload"); }
        System.out.println("PROBE after login event dots " + dots(m.findViewById(R.id.myConvenientBanner)));

        // offline
        System.setProperty("dealer.server", "http://127.0.0.1:1/");
        MainActivity_ off = Robolectric.buildActivity(MainActivity_.class).setup().get();
        try { waitFor(() -> dots(off.findViewById(R.id.myConvenientBanner)).equals("3")); } catch (Throwable t) { System.out.println("PROBE offline no cache"); }
        System.setProperty("dealer.server", server.baseUrl());
        System.out.println("PROBE offline dots " + dots(off.findViewById(R.id.myConvenientBanner)) + " toast " + ShadowToast.getTextOfLatestToast());

        }
        // warehouses
        MyCangkuActivity_ c = Robolectric.buildActivity(MyCangkuActivity_.class).setup().get();
        ListView lv = c.findViewById(R.id.myPullCubicListView);
        waitFor(() -> { idle(50); return lv.getChildCount() > 1; });
        idle(300);
        System.out.println("PROBE title " + ((TextView) c.findViewById(R.id.toolbar_title)).getText() + " rows " + lv.getChildCount() + " count " + lv.getCount());
        View row = lv.getChildAt(0);
        System.out.println("PROBE row " + ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_address)).getText());
        JsonObject w = store().getAsJsonArray("warehouses").get(0).getAsJsonObject();
        w.addProperty("name", "新仓");
        pull(lv);
        try { waitFor(() -> idleTrue() && ((TextView) lv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString().equals("新仓")); } catch (Throwable t) { System.out.println("PROBE list pull no reload"); }
        row = lv.getChildAt(0);
        row.findViewById(R.id.img_phone).performClick();
        android.app.Dialog dlg = ShadowDialog.getLatestDialog();
        System.out.println("PROBE call dialog " + ((TextView) dlg.findViewById(R.id.dialog_message)).getText());
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {}
        dlg.findViewById(R.id.dialog_ok).performClick();
        System.out.println("PROBE no perm -> " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.img_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        System.out.println("PROBE perm -> " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // my data
        m.findViewById(R.id.tv_mShuju).performClick();
        Intent i2 = shadowOf(m).getNextStartedActivity();
        while (i2 != null && !i2.hasExtra("URL")) i2 = shadowOf(m).getNextStartedActivity();
        MyShujuActivity_ s = Robolectric.buildActivity(MyShujuActivity_.class, i2).setup().get();
        System.out.println("PROBE shuju " + shadowOf(s.webView).getLastLoadedUrl() + " title " + ((TextView) s.findViewById(R.id.tv_title)).getText());
        shadowOf(s.webView).getDownloadListener().onDownloadStart(server.baseUrl() + "s3/public/get/x.xls", "", "", "", 1);
        System.out.println("PROBE download -> " + shadowOf(s).getNextStartedActivity());

        // empty warehouses
        login("group01", "123456");
        MyCangkuActivity_ c2 = Robolectric.buildActivity(MyCangkuActivity_.class).setup().get();
        try { waitFor(() -> { idle(50); return c2.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE; }); } catch (Throwable t) { System.out.println("PROBE no empty"); }
        System.out.println("PROBE empty " + c2.findViewById(R.id.emptyView).getVisibility());
    }
}
