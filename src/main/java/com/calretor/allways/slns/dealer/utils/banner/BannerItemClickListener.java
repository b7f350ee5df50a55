/*
 * A named subclass that only passes the image URL list and context to
 * BannerUtils.PhotoClickListener and adds nothing of its own.
 */
package com.calretor.allways.slns.dealer.utils.banner;

import android.content.Context;

import java.util.ArrayList;

/**
 * A tap on a vehicle photo opens the image browser at that photo (BannerUtils.PhotoClickListener).
 */
public class BannerItemClickListener extends BannerUtils.PhotoClickListener {

    public BannerItemClickListener(ArrayList<String> imageUrls, Context context) {
        super(imageUrls, context);
    }
}
