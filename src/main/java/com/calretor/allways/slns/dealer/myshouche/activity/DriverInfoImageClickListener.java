/*
 * Opens the image browser on the driver's ID card photo when the photo view is tapped, reading the
 * URL list that DriverInfoActivity fills in showDriver.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calretor.allways.slns.dealer.utils.imagebrowser.ImageBrowserActivity;

 final class DriverInfoImageClickListener implements View.OnClickListener {

    final DriverInfoActivity activity;

    DriverInfoImageClickListener(DriverInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // Before any URL has been loaded, a tap does nothing.
        if (activity.imageUrls.size() != 0) {

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // Position 0 makes the browser start at the first URL in the list.
            bundle.putInt("position", 0);

            //读取图片链接
            bundle.putStringArrayList("imageUrl", activity.imageUrls);

            intent.setClass(activity, ImageBrowserActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

    }
}
