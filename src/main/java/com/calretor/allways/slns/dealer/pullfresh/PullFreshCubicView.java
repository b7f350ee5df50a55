/*
 * Draws a pull-to-refresh header. Below the limit from getCubicLimit, onDraw paints a pie wedge
 * whose size and sweep follow pullRatio. Past the limit, it draws a closed four-segment cubic
 * Bezier bubble, which updatePull stretches downward and narrows by overPullRatio. A text label is
 * inflated, rendered to a bitmap and drawn under startPoint. The done and progress icons come from
 * setDoneIcon and setProgressView and must be set before reset, updatePull or startSpin, which use
 * them directly. startSpin rotates the progress icon with a repeating animator until cancelSpin or
 * reset, and both setRadius and reset rerun init to rebuild paints, paths and every point from
 * radius.
 */
package com.calretor.allways.slns.dealer.pullfresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;

/**
 * pull refresh header
 */
public class PullFreshCubicView extends View {

    /**
     * Share of the pull beyond the limit, in units of the limit and capped at 1; it drives the
     * bubble stretch and the progress icon's rotation, scale and alpha.
     */
    protected float overPullRatio = 0;
    /**
     * Share of the limit reached, from 0 to 1; onDraw uses it for the wedge size and sweep while
     * overPullRatio is not positive.
     */
    protected float pullRatio = 0;
    /**
     * How far startPoint drops at full over-pull; init replaces this default with a dimension
     * resource.
     */
    protected float skewDist = 50;
    /**
     * How far each side of the bubble moves inward at full over-pull; init also replaces this
     * default from resources.
     */
    protected float shrinkSize = 8;
    protected int radius = 0;
    /**
     * The factor commonly used to approximate a quarter circle with one cubic Bezier segment;
     * control points sit this fraction of radius away from their on-curve point.
     */
    protected float controlRatio = 0.55191505f;
    /**
     * Starts at 0 because radius is still 0 when field initializers run; getCubicLimit overwrites
     * it, and it keeps its last value when neither host view is set.
     */
    float cachedLimit = (4 * radius);
    protected float controlOffset;
    private String descText;
    protected Paint strokePaint, fillPaint, textPaint;
    protected Path bubblePath, arcPath;
    PullOkImageView doneIcon;
    ImageView progressIcon;

    private boolean descShown;
    protected boolean reachedLimit;
    protected ValueAnimator spinAnimator;

    /**
     * init gives each point in this first group the same coordinates as its partner in the second
     * group. The path is built from startPoint onward, while anchorPoint, leftTopPoint and
     * rightBottomPoint keep the rest positions that updatePull offsets from.
     */
    CubicPoint anchorPoint;
    CubicPoint leftSkewPoint;
    CubicPoint leftTopPoint;
    CubicPoint leftMidPoint;
    CubicPoint leftBottomPoint;
    CubicPoint bottomLeftPoint;
    CubicPoint bottomMidPoint;
    CubicPoint bottomRightPoint;
    CubicPoint rightBottomPoint;
    CubicPoint rightMidPoint;
    CubicPoint rightTopPoint;
    CubicPoint topRightPoint;
    CubicPoint startPoint;
    CubicPoint topSkewPoint;
    CubicPoint topLeftPoint;
    CubicPoint topMidPoint;
    CubicPoint topRightCtrlPoint;
    CubicPoint leftTopCtrlPoint;
    CubicPoint leftMidCtrlPoint;
    CubicPoint leftBottomCtrlPoint;
    CubicPoint bottomCtrlPoint;
    CubicPoint rightArcEnd;
    CubicPoint rightArcStart;
    CubicPoint leftArcEnd;

    protected PullFreshCubicView.Direction direction = Direction.Horizontal;

    /**
     * Host views that getCubicLimit consults to choose the pull limit.
     */
    private PullCubicListView listView;
    private HomeScrollView scrollView;
    /**
     * Chooses the longer limit (5.2 radii rather than 4.6) when only the list view is attached.
     */
    private boolean needAnimateDown;


    public void setNeedAnimateDown(boolean needAnimateDown) {
        this.needAnimateDown = needAnimateDown;
    }

    public PullFreshCubicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayerType(LAYER_TYPE_HARDWARE, new Paint());
        skewDist = getResources().getDimensionPixelSize(R.dimen.pull_skew_dist);
        shrinkSize = getResources().getDimensionPixelSize(R.dimen.pull_shrink_size);
        // The resource radius applies until setRadius gives another.
        if (radius == 0)
            radius = getResources().getDimensionPixelSize(R.dimen.pull_cubic_radis);
        // For example, radius 40 gives a control offset of about 22.08.
        controlOffset = controlRatio * radius;
        direction = Direction.Vertical;
        bubblePath = new Path();
        arcPath = new Path();
        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStrokeWidth(8);
        fillPaint = new Paint();
        int color = getResources().getColor(R.color.pull_cubic_color);
        fillPaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        textPaint = new Paint();

        anchorPoint = new CubicPoint();
        leftSkewPoint = new CubicPoint();
        leftTopPoint = new CubicPoint();
        leftMidPoint = new CubicPoint();
        leftBottomPoint = new CubicPoint();
        bottomLeftPoint = new CubicPoint();
        bottomMidPoint = new CubicPoint();
        bottomRightPoint = new CubicPoint();
        rightBottomPoint = new CubicPoint();
        rightMidPoint = new CubicPoint();
        rightTopPoint = new CubicPoint();
        topRightPoint = new CubicPoint();
        startPoint = new CubicPoint();
        topSkewPoint = new CubicPoint();
        topLeftPoint = new CubicPoint();
        topMidPoint = new CubicPoint();
        topRightCtrlPoint = new CubicPoint();
        leftTopCtrlPoint = new CubicPoint();
        leftMidCtrlPoint = new CubicPoint();
        leftBottomCtrlPoint = new CubicPoint();
        bottomCtrlPoint = new CubicPoint();
        rightArcEnd = new CubicPoint();
        rightArcStart = new CubicPoint();
        leftArcEnd = new CubicPoint();

        // Lays the curve on a circle inside a square 2*radius wide. It starts at bottom centre (r,
        // 2r) and passes (2r, r), (r, 0) and (0, r), each control point lying controlOffset along
        // the tangent. With r = 40, the start is (40, 80) and its first control point is about
        // (62.08, 80).
        startPoint.posX = anchorPoint.posX = radius;
        startPoint.posY = anchorPoint.posY = 2 * radius;
        topSkewPoint.posX = leftSkewPoint.posX = radius + controlOffset;
        topSkewPoint.posY = leftSkewPoint.posY = 2 * radius;
        topLeftPoint.posX = leftTopPoint.posX = 2 * radius;
        topLeftPoint.posY = leftTopPoint.posY = radius + controlOffset;
        topMidPoint.posX = leftMidPoint.posX = 2 * radius;
        topMidPoint.posY = leftMidPoint.posY = radius;
        topRightCtrlPoint.posX = leftBottomPoint.posX = 2 * radius;
        topRightCtrlPoint.posY = leftBottomPoint.posY = radius - controlOffset;
        leftTopCtrlPoint.posX = bottomLeftPoint.posX = radius + controlOffset;
        leftTopCtrlPoint.posY = bottomLeftPoint.posY = 0;
        leftMidCtrlPoint.posX = bottomMidPoint.posX = radius;
        leftMidCtrlPoint.posY = bottomMidPoint.posY = 0;
        leftBottomCtrlPoint.posX = bottomRightPoint.posX = radius - controlOffset;
        leftBottomCtrlPoint.posY = bottomRightPoint.posY = 0;
        bottomCtrlPoint.posX = rightBottomPoint.posX = 0;
        bottomCtrlPoint.posY = rightBottomPoint.posY = radius - controlOffset;
        rightArcEnd.posX = rightMidPoint.posX = 0;
        rightArcEnd.posY = rightMidPoint.posY = radius;
        rightArcStart.posX = rightTopPoint.posX = 0;
        rightArcStart.posY = rightTopPoint.posY = radius + controlOffset;
        leftArcEnd.posX = topRightPoint.posX = radius - controlOffset;
        leftArcEnd.posY = topRightPoint.posY = 2 * radius;
    }

    /**
     * Returns the header to its idle state. The icons are hidden, and the spin animator is dropped
     * after its repeat count is set to 0, so the next startSpin builds a new one. init then moves
     * every point back to rest, undoing the updatePull stretch; reachedLimit is not cleared here.
     */
    public final void reset() {
        this.checkViews();
        this.doneIcon.setAlpha(0.0f);
        this.doneIcon.animateVisibility(false);
        this.progressIcon.clearAnimation();
        if (this.spinAnimator != null) {
            this.spinAnimator.setRepeatCount(0);
            this.spinAnimator = null;
        }

        // Clearing descShown lets the next in-range updatePull show the pull prompt again.
        this.descShown = false;
        this.pullRatio = 0;
        this.overPullRatio = 0.0f;
        this.progressIcon.setAlpha(0.0f);
        this.setDescText("");
        init();
        invalidate();
    }

    /**
     * Only an ImageView is accepted; any other view leaves progressIcon unchanged.
     */
    public void setProgressView(View progress) {
        if (progress instanceof ImageView) {
            progressIcon = (ImageView) progress;
        }
    }

    public ImageView getProgressbar() {
        return progressIcon;
    }

    public PullOkImageView getOkImageView() {
        return doneIcon;
    }

    public ImageView getProgressIcon() {
        return progressIcon;
    }

    /**
     * Only a PullOkImageView is accepted; any other view leaves doneIcon unchanged.
     */
    public void setDoneIcon(View mDone) {
        if (mDone instanceof PullOkImageView) {
            doneIcon = (PullOkImageView) mDone;
        }
    }

    public final void checkViews() {
        // The assert only has an effect when Java assertions are enabled at run time.
        assert doneIcon != null && progressIcon != null;
    }

    public void setDescText(String desc) {
        this.descText = desc;
        invalidate();
    }

    /**
     * Maps a pull distance onto the shape and icons; both ratios are cleared first, so at most one
     * ends up nonzero. With a limit of 184, a distance of 92 gives pullRatio 0.5. A distance of
     * 276 gives overPullRatio 0.5, a 90° icon rotation and an icon scale of about 0.917. A
     * negative distance also takes the second branch, where overPullRatio comes out below zero and
     * is clamped only at the top.
     */
    public final void updatePull(float distance, boolean up) {
        this.checkViews();
        float cubicLimit = getCubicLimit();
        overPullRatio = 0.0f;
        pullRatio = 0.0f;
        if (distance >= 0 && distance <= cubicLimit) {
            // Only startPoint goes back to its rest height here; the other points moved in the
            // second branch keep their values, but onDraw draws the bubble only while
            // overPullRatio is positive.
            startPoint.posY = anchorPoint.posY;
            pullRatio = distance / cubicLimit;
            // The ratio reaches 1 only when the distance equals the limit exactly, because larger
            // distances take the other branch; reachedLimit is set then.
            if (pullRatio >= 1.0f) {
                pullRatio = 1.0f;
                reachedLimit = true;
            }
            // The pull prompt is set once per reset, not on every move.
            if (!this.descShown) {
                this.setDescText("下拉刷新");
                this.descShown = true;
            }

            // Below the limit, both icons are hidden; at exactly the limit, the done icon becomes
            // fully opaque.
            if (distance < cubicLimit) {
                progressIcon.setAlpha(0.0f);
                doneIcon.setAlpha(0.0f);
            } else {
                doneIcon.setAlpha(1.0f);
            }
        } else {
            doneIcon.setAlpha(0.0f);
            overPullRatio = (distance - cubicLimit) / cubicLimit;
            if (overPullRatio >= 1.0f) {
                overPullRatio = 1.0f;
            }

            this.progressIcon.setRotation(360.0f * overPullRatio / 2.0f);
            this.progressIcon.setScaleX(1.0f - overPullRatio / 6.0f);
            this.progressIcon.setScaleY(1.0f - overPullRatio / 6.0f);
            // The progress icon fades in with the over-pull only when up is true; otherwise its
            // alpha is left as it was.
            if (up) {
                this.progressIcon.setAlpha(overPullRatio);
            }

            // The start point and its two neighbours drop by overPullRatio*skewDist. The points at
            // x = 2r move left and those at x = 0 move right by shrinkSize*overPullRatio. With r =
            // 40, shrinkSize 8 and ratio 0.5, the sides go from 80 to 76 and from 0 to 4, so the
            // bubble is 72 wide.
            startPoint.posY = anchorPoint.posY + overPullRatio * skewDist;
            topSkewPoint.posY = startPoint.posY;
            leftArcEnd.posY = startPoint.posY;
            topLeftPoint.posX = leftTopPoint.posX - shrinkSize * overPullRatio;
            topMidPoint.posX = this.topLeftPoint.posX;
            topRightCtrlPoint.posX = this.topLeftPoint.posX;
            bottomCtrlPoint.posX = rightBottomPoint.posX + overPullRatio * shrinkSize;
            rightArcEnd.posX = bottomCtrlPoint.posX;
            rightArcStart.posX = bottomCtrlPoint.posX;
        }
        invalidate();
    }

    enum Direction {
        Horizontal,
        Vertical
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // hPad centres the bubble: the subtracted term cancels the right side's inward shift. With
        // width 200 and the 72-wide bubble above, hPad is 64 − 4 = 60, so the bubble spans x 64 to
        // 136.
        if (overPullRatio > 0.0f) {
            float rectLen = this.topMidPoint.posX - this.rightArcStart.posX;
            float ourLen = getWidth() - rectLen;
            float hPad = (ourLen / 2 - (this.leftMidPoint.posX - this.topMidPoint.posX));
            canvas.save();
            canvas.translate(hPad, 0);
            bubblePath.reset();
            bubblePath.moveTo(startPoint.posX, startPoint.posY);
            bubblePath.cubicTo(topSkewPoint.posX, topSkewPoint.posY, topLeftPoint.posX, topLeftPoint.posY, topMidPoint.posX, topMidPoint.posY);
            bubblePath.cubicTo(topRightCtrlPoint.posX, topRightCtrlPoint.posY, leftTopCtrlPoint.posX, leftTopCtrlPoint.posY, leftMidCtrlPoint.posX, leftMidCtrlPoint.posY);
            bubblePath.cubicTo(leftBottomCtrlPoint.posX, leftBottomCtrlPoint.posY, bottomCtrlPoint.posX, bottomCtrlPoint.posY, rightArcEnd.posX, rightArcEnd.posY);
            bubblePath.cubicTo(rightArcStart.posX, rightArcStart.posY, leftArcEnd.posX, leftArcEnd.posY, startPoint.posX, startPoint.posY);
            canvas.drawPath(bubblePath, fillPaint);
            canvas.restore();
        } else if (pullRatio >= 0.0f) {
            // The wedge is sized pullRatio times the circle's diameter and sweeps clockwise from
            // 12 o'clock by pullRatio*360 degrees. For example, a ratio of 0.5 with r = 40 gives a
            // 40-pixel half disc centred horizontally at the top.
            float arcSize = this.pullRatio * (this.anchorPoint.posY - this.bottomMidPoint.posY);
            float hPad = (getWidth() - arcSize) / 2;
            canvas.save();
            canvas.translate(hPad, 0);
            canvas.drawArc(new RectF(0, 0, arcSize, arcSize), -90, pullRatio * 360, true, fillPaint);
            canvas.restore();
        }


        // The label layout is inflated, measured at its natural size and rendered through its
        // drawing cache on every draw. The bitmap is centred with integer division and placed 6
        // pixels below startPoint; the outer save/restore undoes this translate.
        if (!TextUtils.isEmpty(descText)) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View text = inflater.inflate(R.layout.pull_label_dec, null);
            TextView tv = (TextView) text.findViewById(R.id.pull_desc);
            tv.setText(descText);
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            text.measure(measureSpec, measureSpec);
            text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
            text.setDrawingCacheEnabled(true);
            text.buildDrawingCache();
            Bitmap cacheBitmap = text.getDrawingCache();
            float padding = 6.0f;
            canvas.translate((getWidth() - cacheBitmap.getWidth()) / 2, startPoint.posY + padding);
            canvas.drawBitmap(cacheBitmap, 0, 0, textPaint);
        }
        canvas.restore();
    }

    /**
     * A nonzero radius survives the init call, which recomputes controlOffset and every point from
     * it.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        init();
        invalidate();
    }

    /**
     * miniMode on the list view gives 4 radii and skips the cache. Otherwise the scroll view's
     * flag, if a scroll view is set, or else this view's needAnimateDown picks 5.2 or 4.6 radii.
     * With r = 40, that gives 160, 208 or 184.
     */
    public float getCubicLimit() {
        float cubicLimit;
        if (listView != null && listView.miniMode) {
            cubicLimit = (4 * radius);
        } else {
            if (scrollView != null) {
                if (scrollView.needAnimateDown) {
                    cachedLimit = radius * 5.2f;
                } else {
                    cachedLimit = radius * 4.6f;
                }
            } else if (listView != null) {
                if (needAnimateDown) {
                    cachedLimit = radius * 5.2f;
                } else {
                    cachedLimit = radius * 4.6f;
                }
            }
            cubicLimit = cachedLimit;
        }
        return cubicLimit;
    }

    public void setListView(PullCubicListView listView) {
        this.listView = listView;
    }

    public void setScrollView(HomeScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * The animator is kept, so a later startSpin restarts the same instance.
     */
    public final void cancelSpin() {
        if (this.spinAnimator != null) {
            this.spinAnimator.cancel();
        }
    }

    public final void startSpin() {
        this.checkViews();
        // The loading text is set only when the network is available; otherwise the current label
        // stays.
        if (NetworkStatusUtil.isNetworkAvailable()) {
            this.setDescText("正在加载...");
        }
        // The pivot is set to the icon's centre so that it spins in place.
        this.progressIcon.setPivotX(this.progressIcon.getWidth() / 2);
        this.progressIcon.setPivotY(this.progressIcon.getHeight() / 2);
        // The animator is built once and reused: each 400 ms cycle maps 0 to 1 onto a full 0 to
        // 360 degree turn at constant speed, and a repeat count of -1 repeats without end.
        if (this.spinAnimator == null) {
            this.spinAnimator = new ValueAnimator();
            this.spinAnimator.setFloatValues(0.0f, 1.0f);
            this.spinAnimator.setDuration(400L);
            this.spinAnimator.setRepeatCount(-1);
            this.spinAnimator.setRepeatMode(ValueAnimator.RESTART);
            this.spinAnimator.setInterpolator(new LinearInterpolator());
            this.spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    float angle = (Float) animation.getAnimatedValue();
                    PullFreshCubicView.this.progressIcon.setRotation(360.0f * angle);
                }
            });
        }
        this.spinAnimator.start();
    }
}
