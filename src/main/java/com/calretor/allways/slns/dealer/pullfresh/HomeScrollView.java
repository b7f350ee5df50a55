/*
 * ScrollView whose single child can be dragged down from the top to start a pull-to-refresh, drawn
 * by a PullFreshCubicView set through setCubicContainer. dispatchTouchEvent records each press and
 * tells header swipes apart from vertical drags, which it sends to handlePullMove; that moves the
 * child by a third of the finger travel. On release, handlePullRelease either springs the child
 * back or, past the cubic limit, settles it at the limit, starts the spinner, calls onPullReset
 * and arms a 10 s timeout. onRefreshSuccess, or onRefreshFail when the timeout runs, shows the
 * result icon and then springs back.
 */
package com.calretor.allways.slns.dealer.pullfresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;

public class HomeScrollView extends ScrollView implements View.OnTouchListener {
    private ScrollListener scrollListener;
    private PullFreshCubicView cubicView;
    private PullCallBack pullCallBack;

    /**
     * ViewPager position; location[1] is its top edge, used for the header test.
     */
    private int[] location = new int[2];
    private float downX, downY;
    /**
     * Pointer whose y drives the pull; lookups fall back to index 0 when this id is not in the
     * event.
     */
    protected int activePointerId = 0;
    /**
     * Last move step, after the finger travel is divided by 3.
     */
    protected float dragDelta;

    private View contentView;
    private ViewGroup viewPager;
    private View progressView;
    private View doneIconView;
    // 是刷新过程中
    private boolean isRefreshing;
    private boolean isBouncing;
    // 页面在横向滑动
    private boolean horizontalSwipe = false;
    // ViewPager的高度，首次触碰时记录
    private int viewPagerHeight = 0;
    // 触碰事件开始时是否是ViewPager上
    private boolean touchStartedInHeader;
    // 是否支持ViewPager上下拉动
    private boolean supportVerticalOverScroll = true;

    /**
     * Runs the refresh timeout and the result dismissal; both are removed in onDetachedFromWindow.
     */
    private Handler handler = new Handler();
    /**
     * True until onPullReset has been called for the current pull; set back to true whenever the
     * pull view is reset.
     */
    private boolean pullCallbackPending = true;
    /**
     * Makes onLayout register this view as its own touch listener only once.
     */
    private boolean touchListenerSet = false;
    boolean needAnimateDown = false; // 是否需要刷新视图随下拉向下移动
    private boolean isMoving = false; // 是否在触摸事件中

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is the content that moves during a pull; with no child, contentView
        // stays null and touch handling falls back to plain ScrollView behaviour.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The listener is attached at the first layout in which isAtTop() is false.
        if (!touchListenerSet && !isAtTop()) {
            setOnTouchListener(this);
            touchListenerSet = true;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            int scrollY = HomeScrollView.this.getScrollY();
        }
    }

    /**
     * True only when scrolled to 0 and the content is no taller than the view, e.g. 800 px of
     * content in a 1000 px view gives 0 >= -200.
     */
    private boolean isAtTop() {
        return getScrollY() == 0
                && isAtBottom();
    }

    /**
     * True once the last screen is reached, e.g. 3000 px of content in a 1000 px view needs a
     * scrollY of at least 2000.
     */
    private boolean isAtBottom() {
        return getScrollY() >= contentView.getHeight() - this.getHeight();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean handle = true;
        switch (ev.getAction()) {

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean canRelease = isRefreshing;
                // A release with the content back at or above 0 resets the pull state before the
                // release step.
                if (contentView.getY() <= 0) {
                    resetPullView();
                    pullCallbackPending = true;
                    isRefreshing = false;
                    isBouncing = false;
                }
                handlePullRelease();
                // With no break, a release that was not refreshing falls into default, so the
                // ScrollView still sees it; an active refresh consumes it.
                if (canRelease) {
                    return handle;
                }
            default:
                handle = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves on this path are taken as pull steps instead of scrolling.
                handle = handlePullMove(ev);
                break;
        }
        return handle;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (contentView == null) {
            handled = super.dispatchTouchEvent(event);
        } else {
            // The ViewPager height is stored on the first event after it has a size; this runs
            // before onInterceptTouchEvent, so the full height is normally the one kept.
            if (viewPager != null && viewPagerHeight == 0) {
                viewPager.getLocationInWindow(location);
                viewPagerHeight = viewPager.getHeight();
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new press drops any pending refresh timeout; a release past the limit arms
                    // a new one.
                    handler.removeCallbacks(refreshTimeoutTask);
                    downX = event.getX(0);
                    downY = event.getY(0);
                    // "pull" starting point
                    lastTouchY = downY;
                    // location holds screen coordinates, taken at each press, so a touch above the
                    // ViewPager's bottom edge counts as a header touch.
                    if (viewPager != null) {
                        viewPager.getLocationOnScreen(location);
                    }
                    if (event.getRawY() < viewPagerHeight + location[1]) {
                        touchStartedInHeader = true;
                    }
                    // cancel a resetting animation, if any
                    resetAnimator.cancel();
                    // adjust offset to make the view follow the finger, if it is being dragged
                    pullOffset = -contentView.getY();
                    break;

                case MotionEvent.ACTION_MOVE:
                    isMoving = true;
                    if (!horizontalSwipe) {
                        // The direction is decided once per gesture: a move is a horizontal swipe
                        // only if it started in the header, passed touchSlop sideways and went
                        // further sideways than vertically, e.g. dx 30 and dy 10 with a slop of
                        // 16.
                        final int pointerIndex = event.findPointerIndex(activePointerId);
                        final int index = pointerIndex < 0 ? 0 : pointerIndex;
                        final float actionMoveX = event.getX(index) - downX;
                        final float actionMoveY = event.getY(index) - downY;
                        horizontalSwipe = touchStartedInHeader && Math.abs(actionMoveX) > touchSlop && Math.abs(actionMoveX) > Math.abs(actionMoveY);
                    }
                    // Horizontal swipes, or a disabled vertical over-scroll, skip the pull logic
                    // and go straight to normal dispatch.
                    if (horizontalSwipe || !supportVerticalOverScroll) {
                        return super.dispatchTouchEvent(event);
                    }
                    // 下拉
                    final int pointerIndex = event.findPointerIndex(activePointerId);
                    final float y = event.getY(pointerIndex == -1 ? 0 : pointerIndex);
                    // Positive when the finger has moved up since the last pull step.
                    float deltaY = lastTouchY - y;
                    // In the isAtTop() case the pull step is taken here, before the event is
                    // passed on.
                    if (isAtTop()) {
                        handlePullMove(event);
                        break;
                    }
                    // 正在刷新
                    if (isRefreshing && deltaY > 0 && getScrollY() == 0 && contentView.getY() <= 0) {
                        // During a refresh with the content resting at the top, an upward move
                        // returns false without being dispatched, so neither this view nor its
                        // children see it.
                        return handled;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isMoving = false;
                    // Release is handled here only in the isAtTop() case; the touch listener runs
                    // the same steps otherwise.
                    if (isAtTop()) {
                        // 回弹
                        if (contentView.getY() <= 0) {
                            resetPullView();
                            pullCallbackPending = true;
                            isRefreshing = false;
                            isBouncing = false;
                        }
                        handlePullRelease();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // invalidate "pull" starting point
                    lastTouchY = event.getY(0);
                    // invalidate "active pointer id"
                    activePointerId = event.getPointerId(0);
                    break;
            }

            handled = super.dispatchTouchEvent(event);
        }
        return handled;
    }

    /**
     * Finger y at the previous pull step.
     */
    float lastTouchY;
    /**
     * Accumulated pull as a negative number: -120 puts the content 120 px down; it is clamped to
     * at most 0 and reset to 0 on release.
     */
    float pullOffset;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (contentView == null) {
            handled = super.onInterceptTouchEvent(event);
        } else {
            if (viewPager != null && viewPagerHeight == 0) {
                // Fallback header height of 80% of the ViewPager, used only if dispatchTouchEvent
                // has not already stored the full height.
                viewPagerHeight = (int) (viewPager.getHeight() * 0.8f);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    if (downY < viewPagerHeight) {
                        touchStartedInHeader = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A header touch that moves sideways past touchSlop returns false, so the move
                    // is not intercepted and the ViewPager keeps it.
                    if (touchStartedInHeader) {
                        float actionMovex = event.getX() - downX;
                        if (Math.abs(actionMovex) > touchSlop) {
                            return handled;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The end of a gesture clears the swipe and header flags for the next touch.
                    horizontalSwipe = false;
                    touchStartedInHeader = false;
                    break;
            }
            handled = super.onInterceptTouchEvent(event);
        }
        return handled;
    }

    /**
     * Turns one move into a pull step and returns whether it was used as one.
     */
    private boolean handlePullMove(MotionEvent event) {
        boolean handled = false;

        final int pointerIndex = event.findPointerIndex(activePointerId);
        final float y = event.getY(pointerIndex == -1 ? 0 : pointerIndex);
        float deltaY = lastTouchY - y;
        lastTouchY = y;
        // A step applies only with the content at or below 0 and the scroll at the top, and,
        // unless refreshing, only for downward moves.
        if ((isRefreshing || !(deltaY > 0)) && contentView.getY() >= 0 && getScrollY() <= 0) {
            // Finger travel is divided by 3 as resistance, e.g. a 90 px drag down gives deltaY
            // -90, dragDelta -30 and pullOffset -30, so the content moves to y 30.
            dragDelta = deltaY / 3;
            pullOffset += dragDelta;
            if (pullOffset != 0) {
                // Any downward offset marks the pull as refreshing, which also lets later upward
                // moves push the content back.
                if (!(isRefreshing) && pullOffset < 0) {
                    isRefreshing = true;
                }
                // Clamping at 0 keeps the content from going above its resting place when pushed
                // back up.
                if (pullOffset > 0) {
                    pullOffset = 0;
                }
                contentView.setY(-pullOffset);
                applyPullOffset(-pullOffset, true);
            }
            handled = true;
        }
        return handled;
    }

    private void handlePullRelease() {

        horizontalSwipe = false;
        touchStartedInHeader = false;
        handler.removeCallbacks(refreshTimeoutTask);
        // Springs back when there is no cubic view, when the content scrolls and is at its bottom,
        // or when the pull did not pass the cubic limit; e.g. with a limit of 150, a release at
        // 120 springs back and one at 200 refreshes.
        if (cubicView == null || (!isAtTop() && isAtBottom()) || contentView.getY() <= cubicView.getCubicLimit()) {
            animateBack();
        } else {
            // The refresh result must arrive within 10 s, or refreshTimeoutTask reports a failure.
            handler.postDelayed(refreshTimeoutTask, 10000);
            if (cubicView.getProgressbar() != null) {
                cubicView.getProgressbar().setAlpha(1.0f);
            }
            releaseStartY = contentView.getY();
            // The animation lowers y only by the over-pull, so a release at 200 with a limit of
            // 150 ends at 150, the refresh position.
            overPullDistance = contentView.getY() - cubicView.getCubicLimit();
            if (releaseStartY != 0) {
                // A new animator for each release, running 400 ms from fraction 0 to 1.
                ValueAnimator pullBackAnimator = new ValueAnimator();
                pullBackAnimator.setFloatValues(0f, 1f);
                pullBackAnimator.setDuration(400);
                pullBackAnimator.addUpdateListener(pullBackUpdateListener);
                pullBackAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                pullBackAnimator.addListener(pullBackListener);
                pullBackAnimator.start();
            }
        }
        pullOffset = 0;
    }

    /**
     * Shared by both animations: the y at release, the current fraction and, for the settle
     * animation, the distance to travel.
     */
    float releaseStartY;
    float animFraction;
    float overPullDistance;

    ValueAnimator.AnimatorUpdateListener pullBackUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            animFraction = (Float) animation.getAnimatedValue();
            contentView.setY(releaseStartY - animFraction * overPullDistance);
            // The cubic view follows only while the content is below 0, without the progress
            // drawing.
            if (contentView.getY() > 0.0F) {
                applyPullOffset(contentView.getY(), false);
            }
        }
    };
    Animator.AnimatorListener pullBackListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Once settled at the limit, the result icon is hidden and the spinner starts; the
            // callback fires only if it has not yet fired for this pull.
            cubicView.getOkImageView().setAlpha(0.0F);
            cubicView.startSpin();
            if (pullCallbackPending) {
                if (pullCallBack != null) pullCallBack.onPullReset();
                pullCallbackPending = false;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // If cancelled, y becomes releaseStartY × (1 − fraction), e.g. 200 at fraction 0.5
            // gives 100.
            contentView.setY(releaseStartY * (1 - animFraction));
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * A single spring-back animator reused for every reset; each new press cancels it in
     * dispatchTouchEvent.
     */
    ValueAnimator resetAnimator = new ValueAnimator();
    ValueAnimator.AnimatorUpdateListener resetUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            animFraction = (float) animation.getAnimatedValue();
            // Moves from releaseStartY to 0 as the fraction goes from 0 to 1, e.g. 300 at 0.25
            // gives 225.
            contentView.setY((1 - animFraction) * releaseStartY);
            if (contentView.getY() > 0) {
                applyPullOffset(contentView.getY(), true);
            }
        }
    };
    Animator.AnimatorListener resetListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // When the refresh view completely disappears, reset the pull state
            resetPullView();
            pullCallbackPending = true;
            isRefreshing = false;
            isBouncing = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            contentView.setY(releaseStartY * (1 - animFraction));
            // A cancelled spring-back clears the refreshing flags but does not reset the cubic
            // view.
            isRefreshing = false;
            isBouncing = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    public interface ScrollViewListener {
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private ScrollViewListener scrollViewListener = null;

    public void setViewPager(ViewGroup viewPager) {
        this.viewPager = viewPager;
    }

    public void setCubicContainer(View cubicContainer) {
        if (cubicContainer instanceof ViewGroup) {
            // The container must hold views with ids beiser_view, pull_progress and pull_ok; a
            // view that is not a ViewGroup is ignored and leaves cubicView null.
            cubicView = (PullFreshCubicView) cubicContainer.findViewById(R.id.beiser_view);
            progressView = cubicContainer.findViewById(R.id.pull_progress);
            doneIconView = cubicContainer.findViewById(R.id.pull_ok);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressView.getLayoutParams();

            // circleSize is twice pull_cubic_radis. The margin centres the progress view in the
            // circle: 60 and 40 give 10.
            int circleSize = getResources().getDimensionPixelSize(R.dimen.pull_cubic_radis) * 2;
            int progressSize = getResources().getDimensionPixelSize(R.dimen.pull_progress_size);
            int margin = (circleSize - progressSize) / 2;
            params.topMargin = margin;

            cubicView.setScrollView(HomeScrollView.this);
            cubicView.setProgressView(progressView);
            cubicView.setDoneIcon(doneIconView);
        }
    }

    public void setNeedAnimateDown(boolean needAnimateDown) {
        this.needAnimateDown = needAnimateDown;
    }

    /**
     * Hands a pull distance to the cubic view; with needAnimateDown the indicators also move down
     * by the distance divided by 3.6, e.g. 180 px gives 50.
     */
    private void applyPullOffset(float pullY, boolean withProgress) {
        if (needAnimateDown) {
            int divide = 36;
            cubicView.setTranslationY(pullY / (divide / 10f));
            progressView.setTranslationY(pullY / (divide / 10f));
            doneIconView.setTranslationY(pullY / (divide / 10f));
        }

        if (isAtTop() || !isBouncing) {
            if (cubicView != null)
                cubicView.updatePull(pullY, withProgress);
        }
    }

    public final void resetPullView() {
        if (cubicView != null) cubicView.reset();
    }

    /**
     * System touch slop in pixels, read when the view is constructed; shorter sideways moves are
     * not treated as swipes.
     */
    int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * Springs the content from its current y back to 0, taking 2000 ms per view width, e.g. 270 px
     * in a 1080 px wide view takes 500 ms; nothing happens when y is 0 or less.
     */
    private void animateBack() {
        releaseStartY = contentView.getY();
        if (releaseStartY > 0) {
            resetAnimator.setFloatValues(0f, 1f);
            float ratio = (releaseStartY / getWidth());
            resetAnimator.setDuration(Math.abs((int) (2000 * ratio)));
            // The animator is reused, so the listeners of an earlier spring-back go first.
            resetAnimator.removeUpdateListener(resetUpdateListener);
            resetAnimator.removeListener(resetListener);
            resetAnimator.addUpdateListener(resetUpdateListener);
            resetAnimator.addListener(resetListener);
            resetAnimator.start();
        }
    }


    /**
     * Reports failure when no result has ended the refresh within 10 s of the release.
     */
    Runnable refreshTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (cubicView != null) {
                onRefreshFail();
            }
        }
    };
    /**
     * Used after both success and failure to hide the icon and spring back; it does nothing while
     * a move is in progress.
     */
    Runnable failDismissTask = new Runnable() {
        @Override
        public void run() {
            if (!isMoving) {
                cubicView.getOkImageView().setAlpha(0);
                animateBack();
            }
        }
    };

    /**
     * Only acts during a refresh: it stops the timeout, swaps the spinner for the ok icon and,
     * after a 400 ms timer plus 200 ms, springs back unless a move is in progress.
     */
    public final void onRefreshSuccess() {
        if (cubicView != null && isRefreshing) {
            cubicView.checkViews();
            handler.removeCallbacks(refreshTimeoutTask);

            cubicView.setDescText("加载成功");
            PullOkImageView imageView = cubicView.getOkImageView();
            cubicView.getProgressbar().setAlpha(0.0F);
            imageView.setAlpha(1.0F);
            imageView.setImageResource(R.mipmap.ok);
            imageView.animateVisibility(true);

            successTimer = new CountDownTimer(400, 200) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    if (!isMoving) {
                        handler.postDelayed(failDismissTask, 200);
                    }
                }
            }.start();
        }
    }

    /**
     * Kept so onDetachedFromWindow can cancel it; only the latest timer is held.
     */
    private CountDownTimer successTimer;

    @Override
    protected void onDetachedFromWindow() {
        // What is still pending for this view is dropped with it.
        handler.removeCallbacks(refreshTimeoutTask);
        handler.removeCallbacks(failDismissTask);
        if (successTimer != null) {
            successTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    public final void onRefreshFail() {
        if (cubicView != null && isRefreshing) {
            // Finish loading
            cubicView.checkViews();
            handler.removeCallbacks(refreshTimeoutTask);

            // The failure text depends on whether a network is available.
            boolean net = NetworkStatusUtil.isNetworkAvailable();
            if(net){
                cubicView.setDescText("加载失败");
            }else{
                cubicView.setDescText("网络异常，请检查网络");
            }

            PullOkImageView imageView = cubicView.getOkImageView();
            cubicView.getProgressbar().setAlpha(0.0F);
            imageView.setAlpha(1.0F);
            imageView.setImageResource(R.mipmap.fail);
            imageView.animateVisibility(true);

            // Springs back after 600 ms; if a move is in progress, nothing is scheduled here.
            if (!isMoving) {
                handler.postDelayed(failDismissTask, 600);
            }
        }
    }

    public interface ScrollListener {
    }

    public void setPullCallBack(PullCallBack pullCallBack) {
        this.pullCallBack = pullCallBack;
    }

    /**
     * Notified when a release settles at the refresh position and the spinner starts.
     */
    public interface PullCallBack {
        void onPullReset();
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * When false, every move goes to normal dispatch, so dispatchTouchEvent never starts a pull.
     */
    public void setSupportVerticalOverScroll(boolean supportVerticalOverScroll) {
        this.supportVerticalOverScroll = supportVerticalOverScroll;
    }
}
