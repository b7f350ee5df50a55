package com.calretor.allways.slns.dealer.utils.banner;

import android.content.Context;

import java.util.ArrayList;

/**
 * A tap on a vehicle photo opens the image browser at that photo (BannerUtils$4).
 */
public class BannerItemClickListener extends BannerUtils$4 {

    public BannerItemClickListener(ArrayList<String> imageUrls, Context context) {
        super(imageUrls, context);
    }
}
