package com.calretor.allways.slns.dealer.utils.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calretor.allways.slns.dealer.R;
import com.bigkoo.convenientbanner.holder.Holder;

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
            // Fills the view and crops the overflow.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 设置图片放大方式
            return imageView;
        }

        @Override
        public final void UpdateUI(Object data) {
            // Each item must be a String; any other type throws ClassCastException. banner_default
            // is passed for both image arguments.
            String str = (String) data;
            com.calretor.allways.slns.dealer.image.ImageLoader.loadImage(str, imageView, R.mipmap.banner_default, R.mipmap.banner_default);
        }
    }
}
