/*
 * Supplies the pieces for a ConvenientBanner. Both holder creators return a new ImageHolder, which
 * shows each page's image center-cropped with a default banner image. AdClickListener ignores
 * taps. PhotoClickListener opens ImageBrowserActivity at the tapped page with the whole URL list.
 */
package com.calretor.allways.slns.dealer.utils.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.utils.imagebrowser.ImageBrowserActivity;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * Banner格式化
 */
public final class BannerUtils {
    /**
     * Image holder
     */
    static final class ImageHolder implements Holder {
        /**
         * Assigned in createView and read in UpdateUI, so createView has to run first on the same
         * holder.
         */
        ImageView imageView;

        @Override
        public final View createView(Context context) {
            // 用代码创建图片控件
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 设置图片放大方式
            return imageView;
        }

        @Override
        public final void UpdateUI(Object data) {
            // Each page item must be a String; any other type throws ClassCastException here.
            String str = (String) data;
            // banner_default is passed as both drawable arguments of the loader.
            com.calretor.allways.slns.dealer.image.ImageLoader.loadImage(str, imageView, R.mipmap.banner_default, R.mipmap.banner_default);
        }
    }

    public static class AdHolderCreator implements CBViewHolderCreator {
        @Override
        public final Object createHolder() {
            return new ImageHolder();
        }
    }

    /**
     * Its onItemClick body is empty, so a tap on an ad page has no effect.
     */
    public static class AdClickListener implements OnItemClickListener {
        @Override
        public final void onItemClick(int position) {

        }
    }

    public static class PhotoHolderCreator implements CBViewHolderCreator {
        @Override
        public final Object createHolder() {
            // Like AdHolderCreator, a new ImageHolder is returned on every call.
            return new ImageHolder();
        }
    }

    public static class PhotoClickListener implements OnItemClickListener {
        /**
         * The list is kept by reference and not copied, so changes made to it later are what the
         * browser receives.
         */
        final ArrayList<String> imageUrls;
        final Context context;

        public PhotoClickListener(ArrayList<String> imageUrls, Context context) {
            this.imageUrls = imageUrls;
            this.context = context;
        }

        @Override
        public final void onItemClick(int position) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The browser receives the tapped page's index under "position" and the whole list
            // under "imageUrl".
            bundle.putInt("position", position);
            bundle.putStringArrayList("imageUrl", imageUrls);
            intent.setClass(context, ImageBrowserActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
