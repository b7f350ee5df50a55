/*
 * Supplies a ViewPager with one zoomable photo page per image path. Each page is created on demand
 * with a placeholder drawable, filled by ImageLoader and added to the container at full size. The
 * page view itself serves as the pager's key object, so destroyItem can remove it directly.
 * Tapping any photo closes the activity that holds the pager.
 */
package com.calretor.allways.slns.dealer.utils.imagebrowser;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.calretor.allways.slns.dealer.utils.imagebrowser.photoview.PhotoImageView;
import com.calretor.allways.slns.dealer.utils.imagebrowser.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public final class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<String> imagePaths = new ArrayList<>();
    private Context context;

    public ImagePagerAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        // The list is kept by reference, so the caller's later changes to it appear after
        // notifyDataSetChanged.
        this.imagePaths = imagePaths;
    }

    @Override
    public final int getCount() {
        return CollectionUtils.isEmpty(imagePaths) ? 0 : imagePaths.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        PhotoImageView photoView = new PhotoImageView(container.getContext());
        // The placeholder shows until ImageLoader fills the view; R.mipmap.car_default goes to
        // both of its resource arguments.
        photoView.setImageResource(R.mipmap.pic_thumb_bg);
        ImageLoader.loadImage(imagePaths.get(position), photoView,
                R.mipmap.car_default,
                R.mipmap.car_default);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setOnPhotoViewAttacherClickLintener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap() {
                // The cast below needs the view's context to be an Activity.
                notifyDataSetChanged();
                ((Activity) photoView.getContext()).finish();
            }
        });
        return photoView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the very view it added to
        // the container.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
