/*
 * Draws the text as usual, then strokes a rounded rectangle around the view with a 1dp line and
 * 3dp corners, in the text colour unless setBordeColor sets another.
 */
package com.calretor.allways.slns.dealer.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 带圆角边框的TextView，边框颜色默认与文字颜色相同，可用setBordeColor改变。
 */
public class MyBorderTextview extends AppCompatTextView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float strokeWidth;
    private final float cornerRadius;

    public MyBorderTextview(Context context) {
        this(context, null);
    }

    public MyBorderTextview(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MyBorderTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = density;
        cornerRadius = 3 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        // The colour is taken once, here; a later text colour change doesn't move the border
        // colour.
        borderPaint.setColor(getCurrentTextColor());
    }

    /**
     * 设置边框颜色
     */
    public void setBordeColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the rectangle is inset by half the width to keep the
        // line inside the view; e.g. at density 2 the 2px line runs along a rect inset by 1px.
        float half = strokeWidth / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
    }
}
