/*
 * Draws the image, then, for a positive num, a red circle at the top-right corner with the count
 * in white 9dp text. setNum stores the count and redraws.
 */
package com.calretor.allways.slns.dealer.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 带数字角标的图标：数字大于0时在右上角画一个红色圆点和数字，超过99显示"99+"。
 */
public class NumImageView extends AppCompatImageView {
    private int num = 0;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumImageView(Context context) {
        this(context, null);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(9 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative count draws no badge.
        if (num <= 0) {
            return;
        }
        String text = num > 99 ? "99+" : String.valueOf(num);
        // The radius is the larger of half the text width plus 2dp and 0.8 text sizes, so one
        // digit gets a round dot and "99+" a wider one; e.g. at density 2 the 18px text size gives
        // a 14.4px minimum.
        float radius = Math.max(textPaint.measureText(text) / 2 + 2 * getResources().getDisplayMetrics().density,
                textPaint.getTextSize() * 0.8f);
        // The circle touches the view's right and top edges.
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically on
        // cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
