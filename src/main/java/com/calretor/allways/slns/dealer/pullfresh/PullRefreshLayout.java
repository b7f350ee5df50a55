/*
 * Linear layout that slides itself up by touch, collapsing a toolbar container toward the
 * toolbar's height. Both heights are read lazily on intercepted events once both views are set,
 * and scrollRange is their difference. Inside the visible part of the container,
 * onInterceptTouchEvent takes over a drag once it passes half the touch slop, and onTouchEvent
 * then sets translationY, clamped between -scrollRange and 0. A running settleAnimator is
 * cancelled on a new touch down.
 */
package com.calretor.allways.slns.dealer.pullfresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public final class PullRefreshLayout extends LinearLayout {

    View toolbarContainer;
    View toolbar;

    int toolbarHeight;
    int containerHeight;
    int touchSlop;

    /**
     * Touch state recorded on ACTION_DOWN; onTouchEvent measures moves against it.
     */
    float downY;
    float startTranslation;
    private float translation;

    boolean dragging;
    private float lastTouchY;
    boolean inTouchZone;
    private int scrollRange;

    boolean measured;
    ValueAnimator settleAnimator;

    public final void setToolbarContainer(View toolbarContainer) {
        this.toolbarContainer = toolbarContainer;
        this.toolbarContainer.setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public final void setToolbar(View toolbar) {
        this.toolbar = toolbar;
        this.toolbar.setLayerType(LAYER_TYPE_HARDWARE, null);
    }


    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        final boolean handled;
        if ((toolbarContainer == null) || (toolbar == null)) {
            return super.onInterceptTouchEvent(ev);
        }
        // Heights read as 0 before layout, so each event retries until they are nonzero.
        if (toolbarContainer != null && containerHeight == 0) {
            containerHeight = toolbarContainer.getHeight();
        }

        if (toolbar != null && toolbarHeight == 0) {
            toolbarHeight = toolbar.getHeight();
        }

        // scrollRange is computed only once; while it is 0 or less, nothing is intercepted.
        if (!measured && toolbarHeight != 0 && containerHeight != 0) {
            measured = true;
            scrollRange = containerHeight - toolbarHeight;

            if (scrollRange <= 0) {
                return super.onInterceptTouchEvent(ev);
            }
        }
        if (scrollRange <= 0) {
            handled = super.onInterceptTouchEvent(ev);
        } else {

            // The zone's upper bound grows as the layout moves up: with a container of 300 and
            // translationY of -100, y must lie between 0 and 400. onTouchEvent reads this field as
            // well.
            inTouchZone = ev.getY() > 0f && ev.getY() < (containerHeight - getTranslationY());

            if (!inTouchZone) {
                handled = super.onInterceptTouchEvent(ev);
            } else {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        if (settleAnimator != null) {
                            settleAnimator.cancel();
                        }
                        downY = ev.getY();
                        startTranslation = getTranslationY();
                        lastTouchY = ev.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        final float y = ev.getY();
                        // touchSlop / 2 is integer division, so a slop of 15 gives a threshold of
                        // 7 pixels.
                        if (!dragging && Math.abs(y - downY) > touchSlop / 2) {
                            dragging = true;
                        }
                        // Returning true routes the rest of the gesture to onTouchEvent; dragging
                        // is cleared on ACTION_UP or ACTION_CANCEL.
                        if (dragging) {
                            return true;
                        } else {
                            dragging = false;
                            break;
                        }
                    }
                    default:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        dragging = false;
                        break;
                    }
                }
                handled = super.onInterceptTouchEvent(ev);
            }
        }
        return handled;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!inTouchZone) {
                    break;
                }
                handled = true;

                // lastTouchY is set only on ACTION_DOWN, so diffY is the total finger movement
                // since the touch began.
                final float diffY = ev.getY() - lastTouchY;
                float st = startTranslation;
                if (st > 0) {
                    st = -st;
                }

                // The start is forced to be nonpositive and truncated, then clamped. With
                // scrollRange 200 and a start of -50, moving up 80 gives -130, while moving down
                // 100 gives 50, which is clamped to 0.
                translation = (int) st + diffY;
                if (translation < -scrollRange) {
                    translation = -scrollRange;
                }

                if (translation > 0) {
                    translation = 0;
                }

                setTranslationY(translation);
                break;
            }
            default: {
                break;
            }
        }
        if (!inTouchZone) {
            handled = super.onTouchEvent(ev);
        } else {
            handled = true;
        }
        return handled;
    }

    public interface RefreshListener {
    }

    RefreshListener refreshListener;

    public final void setRefreshListListener(RefreshListener refreshListListener) {
        this.refreshListener = refreshListListener;
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
