// Stand-in for the image cropping library's UCrop (not served here). It is a stand-in, written
// from the app's callers: it starts UCropActivity (also a stand-in), which really crops the image
// to the asked ratio and writes the output file. Only the members the app uses.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public final class UCrop {
    /** Request code of the crop screen; the app checks for 69. */
    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT = "crop_input_uri";
    static final String EXTRA_OUTPUT = "crop_output_uri";
    static final String EXTRA_RATIO_X = "crop_ratio_x";
    static final String EXTRA_RATIO_Y = "crop_ratio_y";
    static final String EXTRA_FORMAT = "crop_format";
    static final String EXTRA_QUALITY = "crop_quality";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT, source);
        intent.putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(int x, int y) {
        intent.putExtra(EXTRA_RATIO_X, x);
        intent.putExtra(EXTRA_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        intent.putExtra(EXTRA_FORMAT, options.format.name());
        intent.putExtra(EXTRA_QUALITY, options.quality);
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The cropped file's Uri from the crop screen's result, or null.
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static final class Options {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 90;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            this.format = format;
        }

        public void setCompressionQuality(int quality) {
            this.quality = quality;
        }

        /** The stand-in crop screen has no bottom controls to hide. */
        public void setHideBottomControls(boolean hide) {
        }

        /** The stand-in crop screen always crops to the asked ratio. */
        public void setFreeStyleCropEnabled(boolean enabled) {
        }
    }
}
