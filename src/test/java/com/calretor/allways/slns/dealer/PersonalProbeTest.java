package com.calretor.allways.slns.dealer;

import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PersonalProbeTest extends AppTest {
    @Test
    public void probe() throws Exception {
        login("dealer01", "123456");
        ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
        iv.layout(0, 0, 100, 100);
        Glide.with(ApplicationContext.getInstance()).load("android.resource://com.calretor.allways.slns.dealer/mipmap/head")
            .listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                public boolean onException(Exception e, String m, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> t, boolean f) { System.out.println("PROBE EXC " + e); if (e != null) e.printStackTrace(System.out); return false; }
                public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable r, String m, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> t, boolean a, boolean b) { System.out.println("PROBE OK " + r); return false; }
            }).override(100, 100).into(iv);
        try { waitFor(() -> false); } catch (AssertionError e) { }
        System.out.println("PROBE drawable " + iv.getDrawable());
    }
}
