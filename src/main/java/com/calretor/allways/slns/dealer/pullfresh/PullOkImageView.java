/*
 * Image view that reveals its drawable from left to right. onDraw clips drawing to progress times
 * the view width, and animateVisibility runs a 400 ms ease-in-out animator that moves progress
 * from 0 to 1 or from 1 to 0, redrawing on each frame.
 */
package com.calretor.allways.slns.dealer.pullfresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PullOkImageView extends AppCompatImageView {
    /**
     * Starts at 0, so nothing is drawn until animateVisibility(true) runs.
     */
    private float progress;

    public PullOkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call starts a new animator and does not cancel earlier ones, so overlapping calls all
     * write progress.
     */
    public final void animateVisibility(boolean visible) {
        final ValueAnimator animator = new ValueAnimator();
        if (visible) {
            animator.setFloatValues(0.0F, 1.0F);
        } else {
            animator.setFloatValues(1.0F, 0.0F);
        }
        animator.setDuration(400L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PullOkImageView.this.progress = (Float) animator.getAnimatedValue();
                PullOkImageView.this.invalidate();
            }
        });
        animator.start();
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a progress of 0.5 on a 60-pixel-wide view shows only the left 30 pixels.
        Rect r = new Rect(0, 0, (int) (this.progress * this.getWidth()), this.getHeight());
        canvas.clipRect(r);
        super.onDraw(canvas);
    }
}
