/*
 * Adds pinch zoom, double-tap zoom and dragging to an ImageView by setting its image matrix.
 * update() fits the drawable into the padded content area in baseMatrix. The two gesture detectors
 * edit userMatrix, and apply() multiplies the two into drawMatrix and sets it on the view. The
 * zoom level is read from userMatrix alone, so 1 means the fitted size. Until update() has run,
 * both matrices are identity and the drawable is drawn unscaled.
 */
package com.calretor.allways.slns.dealer.utils.imagebrowser.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Gives an ImageView pinch and double-tap zoom with dragging, and reports single taps. The image
 * is fitted to the view, then the user's zoom and drag are applied on top.
 */
public final class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * Told when the photo is tapped once.
     */
    public interface OnPhotoTapListener {
        void onPhotoTap();
    }

    /**
     * Upper bound on pinch zoom relative to the fitted size; a double tap only ever reaches 2.
     */
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    /**
     * Fitting transform, set only by update().
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and drag in view coordinates, applied after the fit.
     */
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Package-private and may stay null, in which case single taps are ignored.
     */
    OnPhotoTapListener tapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // setImageMatrix only takes effect with the MATRIX scale type, which also overrides any
        // scale type from the layout.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the touch count as handled, so the view keeps
                // getting the moves and the second tap that scroll and double tap depend on.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the double-tap timeout passes without a second tap, so a double
                // tap never also reports a photo tap.
                if (tapListener != null) tapListener.onPhotoTap();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 1.01 rather than 1 leaves room for float error after pinching back to the fitted
                // size. When zoomed in, a double tap resets; at the fitted size it doubles around
                // the tap point, which stays still on screen.
                if (getScale() > 1.01f) {
                    userMatrix.reset();
                } else {
                    userMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted size, the drag is left unhandled by returning false.
                if (getScale() <= 1.01f) return false;
                // GestureDetector gives the distance as previous minus current position, so
                // negating it makes the image follow the finger.
                userMatrix.postTranslate(-distanceX, -distanceY);
                apply();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                // Example: at scale 2.5 a pinch factor of 1.5 aims at 3.75, so the factor becomes
                // 3 / 2.5 = 1.2 and the scale lands on exactly 3. Zooming out is likewise stopped
                // at 1.
                if (target < 1f) factor = 1f / getScale();
                if (target > MAX_SCALE) factor = MAX_SCALE / getScale();
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both detectors see every event; the gesture detector's call comes before the ||, so
        // short-circuiting cannot skip it when the scale detector already handled the event.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        // While zoomed in, the pager must not take the drag away.
        if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        return handled;
    }

    /**
     * Reads only the X scale of userMatrix and allocates a fresh 9-entry array on each call.
     */
    float getScale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the current drawable into the view and drops the user's zoom; run when the drawable
     * or the view size changes.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        // Padding is removed so that the fit uses only the content area.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        userMatrix.reset();
        // With no drawable, an unmeasured view, or a drawable without intrinsic size, baseMatrix
        // stays identity. apply() still runs, so the view never keeps a stale matrix.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly so the whole image fits, then centres it. For example, a
            // 200x100 drawable in a 400x400 area is scaled by 2 to 400x200 and moved down 100.
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        // postConcat applies userMatrix after the fit, which is why tap and focus points in view
        // coordinates can feed it directly.
        drawMatrix.postConcat(userMatrix);
        imageView.setImageMatrix(drawMatrix);
    }
}
