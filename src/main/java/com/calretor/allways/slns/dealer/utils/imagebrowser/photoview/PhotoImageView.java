/*
 * Hands the image's zoom and drag handling to a PhotoViewAttacher created in the constructor. The
 * attacher is told to recompute whenever the drawable, the image resource or the view size
 * changes, so its layout matches what is shown.
 */
package com.calretor.allways.slns.dealer.utils.imagebrowser.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose photo can be zoomed and dragged (PhotoViewAttacher); a single tap goes to the
 * listener set with setOnPhotoViewAttacherClickLintener.
 */
public class PhotoImageView extends ImageView {
    private PhotoViewAttacher attacher;

    public PhotoImageView(Context context) {
        this(context, null);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created after super() because ImageView's constructor can already set an image from XML
        // attributes; that is why the overrides check attacher for null.
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoViewAttacherClickLintener(PhotoViewAttacher.OnPhotoTapListener listener) {
        // Writes the attacher's listener field directly, replacing any listener set before.
        attacher.tapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) attacher.update();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) attacher.update();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The image's fit depends on the view size, so a new size needs a new update.
        if (attacher != null) attacher.update();
    }
}
