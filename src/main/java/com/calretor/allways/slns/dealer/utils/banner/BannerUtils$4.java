package com.calretor.allways.slns.dealer.utils.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calretor.allways.slns.dealer.utils.imagebrowser.ImageBrowserActivity;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;

public class BannerUtils$4 implements OnItemClickListener {
    final ArrayList imageUrls;
    final Context context;

    /**
     * Keeps the URL list and the context for building the browser intent.
     */
    public BannerUtils$4(ArrayList imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public final void onItemClick(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // ImageBrowserActivity gets the start index under "position" and the full list under
        // "imageUrl".
        bundle.putInt("position", position);
        bundle.putStringArrayList("imageUrl", imageUrls);
        intent.setClass(context, ImageBrowserActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
