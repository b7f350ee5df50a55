/*
 * Static helpers that load a path into an ImageView through Glide, bound to the application
 * context. The second overload also sets placeholder and error drawable resource ids.
 */
package com.calretor.allways.slns.dealer.image;

import android.widget.ImageView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.bumptech.glide.Glide;

public final class ImageLoader {

    /**
     * Because the request uses the application context, it is not tied to any activity's or
     * fragment's lifecycle.
     */
    public static void loadImage(String path, ImageView imageView) {
        Glide.with(ApplicationContext.getInstance())
                .load(path)
                .into(imageView);
    }

    public static void loadImage(String path, ImageView imageView, int placeholder, int errorHolder) {
        Glide.with(ApplicationContext.getInstance())
                .load(path)
                .placeholder(placeholder)
                .error(errorHolder)
                .into(imageView);
    }
}
