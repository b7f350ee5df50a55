package com.calretor.allways.slns.dealer.pullfresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Image revealed from left to right: onDraw clips to the progress fraction of the width. progress
 * starts at 0, so the image stays hidden until animateVisibility(true) runs.
 */
public class PullOkImageView extends AppCompatImageView {
    private float progress;

    public PullOkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void animateVisibility(boolean b) {
        // Each call starts a new 400 ms animator without stopping earlier ones, so overlapping
        // calls all write progress.
        final ValueAnimator vo = new ValueAnimator();
        if (b) {
            vo.setFloatValues(0.0F, 1.0F);
        } else {
            vo.setFloatValues(1.0F, 0.0F);
        }
        vo.setDuration(400L);
        vo.setInterpolator(new AccelerateDecelerateInterpolator());
        vo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PullOkImageView.this.progress = (Float) vo.getAnimatedValue();
                PullOkImageView.this.invalidate();
            }
        });
        vo.start();
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: progress 0.5 and width 60 keep the left 30px.
        Rect r = new Rect(0, 0, (int) (this.progress * (float) this.getWidth()), this.getHeight());
        canvas.clipRect(r);
        super.onDraw(canvas);
    }
}
