/*
 * A Glide transformation that crops the source to a centred square and paints it as a filled
 * circle through a BitmapShader. It then strokes a ring with the paint configured in the
 * constructor. The border width drives both the crop size and the ring radius.
 */
package com.calretor.allways.slns.dealer.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the image to a centred circle and draws a coloured ring around it.
 */
public final class CircleTransform extends BitmapTransformation {
    /**
     * A 2 dp stroke converted to pixels with the system density; for example, density 3.0 gives 6
     * px.
     */
    private float borderWidth = Resources.getSystem().getDisplayMetrics().density * 2.0F;
    private Paint borderPaint;

    public CircleTransform(Context context, int color) {
        super(context);
        this.borderPaint = new Paint();
        this.borderPaint.setDither(true);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(color);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    protected final Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        } else {
            int size;
            // Half the border is taken off the shorter side. For example, a 200x150 source with a
            // 6 px border gives 150 - 3 = 147, and the crop offsets become (200-147)/2 = 26 and
            // (150-147)/2 = 1.
            size = (int) ((float) Math.min(bitmap.getWidth(), bitmap.getHeight()) - this.borderWidth / 2.0F);
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
            // A pooled bitmap of the right size is reused when available; a null from the pool
            // falls through to a fresh allocation.
            Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);

            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader is anchored at 0,0 on the cropped square, so the circle samples it
            // directly. CLAMP only affects pixels outside the bitmap.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float radius = (float) size / 2.0F;
            canvas.drawCircle(radius, radius, radius, paint);
            if (this.borderPaint != null) {
                // The ring is inset by half the stroke so it stays inside the bitmap. With size
                // 147 and a 6 px border, the radius is 73.5 and the stroke centre is 70.5, so the
                // stroke spans 67.5 to 73.5.
                canvas.drawCircle(radius, radius, radius - this.borderWidth / 2.0F, this.borderPaint);
            }

            return result;
        }
    }

    @Override
    public final String getId() {
        // The id is only the class name, so it does not change with the border colour given to the
        // constructor.
        return getClass().getName();
    }
}
