package com.calretor.allways.slns.dealer.mystock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.calretor.allways.slns.dealer.AppTest;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.mystock.activity.*;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.utils.imagebrowser.ImageBrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class StockJobsTest extends AppTest {
    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }
    static void run(int n) throws Exception { for (int i = 0; i < n; i++) { idle(100); Thread.sleep(100); } }
    static String toast() { return ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView() == null ? ShadowToast.getTextOfLatestToast() : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString(); }
    static String t(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    static String detail(String id) {
        PostData p = new PostData(); p.push("vehicleId", id); p.post();
        return String.valueOf(new RestClient(RuntimeEnvironment.getApplication()).queryCarDetail(p).getRepData());
    }

    @Test
    public void explore() throws Exception {
        login("dealer01", "123456");
        MyEditParamActivity_ e = Robolectric.buildActivity(MyEditParamActivity_.class, new Intent().putExtra("vehicleId", "1003")).setup().get();
        run(20);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM"); dir.mkdirs();
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(400, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "jpg", new File(dir, "car.jpg"));
        GridView g = (GridView) e.findViewById(R.id.myGridView);
        System.out.println("GRID " + g.getCount() + " children " + g.getChildCount());
        g.performItemClick(g.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        System.out.println("PICK-> " + pick.intent + " req " + pick.requestCode);
        me.nereo.multi_image_selector.MultiImageSelectorActivity ms = Robolectric.buildActivity(me.nereo.multi_image_selector.MultiImageSelectorActivity.class, pick.intent).setup().get();
        GridView sg = (GridView) ms.findViewById(R.id.selector_grid);
        System.out.println("SEL count " + sg.getCount());
        sg.performItemClick(sg.getChildAt(0), 0, 0);
        System.out.println("SEL result " + shadowOf(ms).getResultCode() + " " + shadowOf(ms).getResultIntent().getExtras());
        shadowOf(e).receiveResult(pick.intent, shadowOf(ms).getResultCode(), shadowOf(ms).getResultIntent());
        ShadowActivity.IntentForResult crop = shadowOf(e).getNextStartedActivityForResult();
        System.out.println("CROP-> " + crop.intent + " req " + crop.requestCode);
        android.net.Uri in = crop.intent.getParcelableExtra("crop_input_uri");
        System.out.println("IN " + in + " bmp " + android.graphics.BitmapFactory.decodeStream(e.getContentResolver().openInputStream(in)));
        com.yalantis.ucrop.UCropActivity ca = Robolectric.buildActivity(com.yalantis.ucrop.UCropActivity.class, crop.intent).setup().get();
        ca.findViewById(R.id.crop_done).performClick();
        System.out.println("CROP result " + shadowOf(ca).getResultCode() + " toast " + toast());
        shadowOf(e).receiveResult(crop.intent, shadowOf(ca).getResultCode(), shadowOf(ca).getResultIntent());
        run(30);
        System.out.println("AFTERUP grid " + g.getCount() + " toast " + toast() + " server " + detail("1003"));
        g.measure(1000, 1000); g.layout(0, 0, 1000, 1000);
        System.out.println("GRID children " + g.getChildCount());
        View cell = g.getChildAt(1);
        System.out.println("CELL del vis " + cell.findViewById(R.id.img_delete).getVisibility() + " prog " + cell.findViewById(R.id.myProgress).getVisibility());
        cell.findViewById(R.id.img_delete).performClick(); run(20);
        System.out.println("AFTERDEL grid " + g.getCount() + " server " + detail("1003"));
        g.performItemClick(g.getChildAt(0), 0, 0);
        Intent br = shadowOf(e).getNextStartedActivity();
        System.out.println("BROWSE-> " + br + " " + (br == null ? "" : br.getExtras()));
        if (br != null) {
            ImageBrowserActivity b = Robolectric.buildActivity(ImageBrowserActivity.class, br).setup().get();
            run(5);
            print(b.getWindow().getDecorView(), "");
        }
    }
    static void print(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility()
            + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
}
