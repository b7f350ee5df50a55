/*
 * A ListView whose own Y position can be dragged downward when its first row sits at the top,
 * driving a cubic refresh indicator from that offset, and which asks for the next page when its
 * last row reaches the bottom edge. dispatchTouchEvent turns finger movement into a damped offset
 * and passes it through applyOffset to the indicator. On release, finishPull either settles the
 * list at the indicator's cubic limit and calls onRefresh when that animation ends, or animates
 * back to initialTop. updateData takes each result, replaces or appends rows according to status,
 * recomputes hasMore from curPage and pageCount, swaps footers, and shows a success mark before
 * resetting. setMiniMode and finishRefresh dereference freshView, so setCubicContainer has to run
 * before them.
 */
package com.calretor.allways.slns.dealer.pullfresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新listview.
 */
public class PullCubicListView<T> extends ListView {
    /**
     * Rows delivered through updateData; a refresh replaces them and a load-more appends to them.
     * Item clicks are bounds-checked against this list.
     */
    List<T> dataList = new ArrayList<>();

    /**
     * First makes the next updateData replace the rows and reset curPage to 1; LoadMore makes it
     * append.
     */
    enum Status {First, LoadMore}
    Status status = Status.First;

    /**
     * Page size, total page count set by the caller, and current page; curPage against pageCount
     * decides hasMore, e.g. curPage 1 of pageCount 3 leaves more to load.
     */
    int pageSize = 10;
    int pageCount = 0;
    int curPage = 1;
    /**
     * Static, so every instance of this class writes to and reads the same value, the first
     * visible position of whichever list scrolled last.
     */
    static int firstVisible;

    private float downY;
    PullFreshCubicView freshView;
    private View progressView;
    private View doneIcon;

    /**
     * The content's resting top, read once layout has run; zero means not yet read, so a real top
     * of zero is read again on each layout and touch. Reset animations return here and
     * scrollOffset is capped by it.
     */
    private int initialTop;

    boolean miniMode;

    /**
     * Mini mode also lightens the drag damping in dispatchTouchEvent; freshView must already be
     * set.
     */
    public void setMiniMode(boolean miniMode) {
        this.miniMode = miniMode;
        freshView.setRadius(getResources().getDimensionPixelSize(R.dimen.dimens_11));
    }

    public interface PullCallBack{
        void onRefresh();
        void onLoadMore();
    }

    DataSetListener dataSetListener;
    private boolean needAnimateDown;
    private ValueListener itemClickListener;
    private PullRefreshLayout overViewContainer;

    public void setPullItemClickListener(ValueListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The pulled content is this list itself, drawn on a hardware layer while it moves; the scroll
     * listener drives load-more and the click listener maps positions to dataList.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        content = this;
        if (content != null)
            setLayerType(View.LAYER_TYPE_HARDWARE,new Paint());
        noMoreFoot = LayoutInflater.from(getContext()).inflate(R.layout.pull_nomore_foot, null);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (initialTop == 0)
                    initialTop = content.getTop();
            }
        });
        setOnScrollListener(new ScrollListener());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    // A header occupies adapter position 0, so position 3 becomes row 2; the
                    // header itself (-1) and footers past the last row are ignored.
                    if (getHeaderViewsCount() > 0){
                        position --;
                    }
                    if (position < 0 || CollectionUtils.isEmpty(dataList) || position >= dataList.size()) {
                        return;
                    }
                    itemClickListener.onValueChanged(position);
                }
            }
        });
    }

    /**
     * When false, the no-more footer is never added.
     */
    boolean addMoreEnabled = true;

    public void setAddMoreView(boolean addMoreView) {
        this.addMoreEnabled = addMoreView;
    }

    /**
     * Gates a single load-more: it is cleared as soon as one starts, so repeated onScroll calls at
     * the bottom do nothing until updateData sets it again.
     */
    boolean hasMore = false;
    private boolean topEnabled = true;

    /**
     * Inflated lazily on the first bottom hit and added once per load-more.
     */
    View loadMoreFoot;
    View noMoreFoot;

    /**
     * Scroll Listener
     */
    private final class ScrollListener implements OnScrollListener {

        private ScrollListener() {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        /**
         * The bottom test requires all rows through the end to be visible and the last child flush
         * with the bottom edge: with top 100 and bottom 900, the last child's bottom must be 800.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            firstVisible = firstVisibleItem;
            // 判断是否滚动到底部
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                View lastItemView = view.getChildAt(view.getChildCount() - 1);
                if (lastItemView != null && view.getBottom() == lastItemView.getBottom() + view.getTop()) {
                    if (loadMoreFoot == null) {
                        loadMoreFoot = LayoutInflater.from(getContext()).inflate(R.layout.app_listview_pull_foot, null);
                    }
                    if (hasMore) {
                        hasMore = false;
                        if (loadMoreFoot.getParent() == null || getFooterViewsCount() == 0) {
                            addFooterView(loadMoreFoot);
                        }
                        // The load-more waits 400 ms; status becomes LoadMore before the callback
                        // so the following updateData appends instead of replacing.
                        new CountDownTimer(400, 200) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                status = Status.LoadMore;
                                if (pullCallBack != null) {
                                    getPostData();
                                    pullCallBack.onLoadMore();
                                }
                            }
                        }.start();

                    }
                }
            }
        }
    }

    private int getFirstItem() {
        return firstVisible;
    }

    float lastY;

    /**
     * layoutReady turns true on the first layout where isAtTop is false and stays true.
     */
    @Override
    protected void onLayout(boolean layoutChanged, int left, int top, int right, int bottom) {
        super.onLayout(layoutChanged, left, top, right, bottom);
        if (!layoutReady && !isAtTop()) {
            layoutReady = true;
        }
    }


    /**
     * Shared by both animators: the Y where an animation starts, the distance the pull-end
     * animation travels, and the latest animated fraction.
     */
    float animStartY;
    float animRange;
    float animFraction;

    /**
     * Does nothing unless the content sits below zero. Duration scales with distance over width: Y
     * 300 on a 1080 px wide view gives 1500 * 300 / 1080 = 416 ms.
     */
    final void animateReset() {
        animStartY = content.getY();
        if (animStartY > 0) {
            resetAnimator.setFloatValues(0, 1f);
            int duration=  (int) (1500 * (animStartY / getWidth()));
            resetAnimator.setDuration(Math.abs(duration));
            // The animator is reused, so the listeners of an earlier reset go first.
            resetAnimator.removeUpdateListener(resetUpdateListener);
            resetAnimator.removeListener(resetListener);
            resetAnimator.addUpdateListener(resetUpdateListener);
            resetAnimator.addListener(resetListener);
            resetAnimator.start();
        }
    }

    /**
     * True when the list is not scrolled by scrollY and top pulling is enabled; the indicator only
     * follows the offset while this holds.
     */
    private boolean isAtTop() {
        return getScrollY() == 0 && topEnabled;
    }


    /**
     * Builds a fresh request parameter object carrying pageSize and curPage under the keys the
     * server reads.
     */
    public PostData getPostData(){
        PostData postData = new PostData();
        postData.push("pageRows", pageSize);
        postData.push("pageNumber", pageSize);
        postData.push("pageNum", curPage);
        postData.push("currentPage", curPage);
        return postData;
    }

    /**
     * Set during a move at the top once the finger has gone more than a quarter of the touch slop
     * from downY; on release it separates taps from drags.
     */
    boolean hasMoved;
    /**
     * True once the content has been dragged below initialTop; cleared when a reset ends or is
     * cancelled, or on release back at or above zero.
     */
    private boolean pulling;
    private boolean layoutReady;

    /**
     * Finger movement after damping, added to scrollOffset on each move.
     */
    protected float dragDelta;


    protected int activePointerId = 0;

    private boolean longPressDisabled;

    /**
     * Handles the pull before the list sees the event; returning true keeps moves and releases of
     * a pull away from normal scrolling and clicks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a pending timeout and reset, then starts scrollOffset at -Y so a drag
                // begun while the content rests at Y 120 continues from 120 instead of jumping.
                if (initialTop == 0) {
                    initialTop = content.getTop();
                }
                handler.removeCallbacks(timeoutRunnable);
                applyOffset(0, true);
                downY = ev.getY(0);
                lastY = downY;
                resetAnimator.cancel();
                scrollOffset = -content.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                final float y = ev.getY(activePointerIndex == -1 ? 0 : activePointerIndex);
                // Positive when the finger moves up.
                final float dy = lastY - y;
                lastY = y;
                // While pulling, an upward move with the content at or above zero is not
                // dispatched, so the list does not scroll under a collapsed indicator.
                if (pulling) {
                    if (dy > 0 && getScrollY() == 0 && content.getY() <= 0) {
                        return false;
                    }
                }

                if (isAtTop()) {
                    // An upward move that is not a pull is a normal scroll; while pulling with the
                    // content above initialTop the event is consumed.
                    if (!pulling && dy > 0) {
                        return super.dispatchTouchEvent(ev);
                    } else if (pulling && content.getY() < initialTop) {
                        return true;
                    }
                    // With a touch slop of 16 px, any move beyond 4 px counts as a drag.
                    hasMoved = Math.abs(y - downY) > touchSlop / 4;
                    if (longPressDisabled && isLongClickable() && hasMoved) {
                        setLongClickable(false);
                    }

                    // A pull only begins when the first row is flush with the top; an empty list
                    // also qualifies, and an ongoing pull continues regardless.
                    if (content.getY() - initialTop >= 0 && getScrollY() <= 0) {
                        boolean goodPosition = false;
                        if (getFirstVisiblePosition() == 0) {
                            final View firstView = getChildAt(0);
                            if (firstView != null) {
                                goodPosition = firstView.getTop() == 0;
                            } else {
                                goodPosition = true;
                            }
                        }
                        if (goodPosition || pulling) {
                            // cancel any ongoing long press
                            cancelLongPress();

                            // Dampens the drag: a 30 px downward move gives dy -30, so dragDelta
                            // is -15 in mini or animate-down mode and -12 otherwise, and the
                            // content moves down by that much.
                            if (needAnimateDown || miniMode) {
                                dragDelta = dy / 2;
                            } else {
                                dragDelta = dy / 2.5f;
                            }
                            scrollOffset += dragDelta;
                            if (scrollOffset != 0) {
                                // Y is set further down in this same event, so pulling only turns
                                // true on the next move after the content has crossed initialTop.
                                if (!pulling) {
                                    if (content.getY() > initialTop) {
                                        pulling = true;
                                    }
                                }

                                // Caps upward travel so the content's Y never goes below
                                // -initialTop.
                                if (scrollOffset > initialTop) {
                                    scrollOffset = initialTop;
                                }
                                content.setY(-scrollOffset);
                                applyOffset(-scrollOffset, true);
                            }

                            return true;
                        }
                    }

                }

                break;
            // A second finger restarts tracking from pointer 0 so dy does not jump.
            case MotionEvent.ACTION_POINTER_DOWN:
                downY = lastY = ev.getY(0);
                activePointerId = ev.getPointerId(0);
                break;
            // A tap resets any pull and passes through so item clicks still fire; a drag released
            // while pulling at the top is consumed so no click follows it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setLongClickable(true);
                if (!hasMoved) {
                    pulling = false;
                    finishPull();
                    return super.dispatchTouchEvent(ev);
                } else {
                    if (isAtTop() && pulling) {
                        if (content.getY() <= 0) {
                            pulling = false;
                        }
                        finishPull();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int newPointerIndex = pointerIndex != 0 ? activePointerId : 1;
                lastY = ev.getY(newPointerIndex);
                activePointerId = ev.getPointerId(newPointerIndex);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Past the cubic limit the content eases back to that limit over 400 ms and a 10 s timeout is
     * armed to show failure if no data arrives; otherwise it animates back to rest. With Y 300 and
     * limit 200, animRange is 100 and Y goes 300 to 200.
     */
    private void finishPull() {
        handler.removeCallbacks(timeoutRunnable);
        if (freshView != null && (isAtTop() || !topEnabled) && content.getY() > freshView.getCubicLimit()) {
            handler.postDelayed(timeoutRunnable, 10000);
            if (freshView.getProgressbar() != null) {
                freshView.getProgressbar().setAlpha(1f);
            }
            animStartY = content.getY();
            animRange = content.getY() - freshView.getCubicLimit();
            if (animStartY != 0.0f) {
                ValueAnimator pullEnd = new ValueAnimator();
                pullEnd.setFloatValues(0, 1f);
                pullEnd.setDuration(400L);
                pullEnd.addUpdateListener(pullUpdateListener);
                pullEnd.setInterpolator(new AccelerateDecelerateInterpolator());
                pullEnd.addListener(pullEndListener);
                pullEnd.start();
            }
        } else {
            animateReset();
        }
        // Cleared so the next gesture starts from the position read at ACTION_DOWN.
        scrollOffset = 0;

    }

    public PullFreshCubicView getFreshCubicView(){
        return freshView;
    }

    /**
     * Does nothing unless container is a ViewGroup; the progress view must sit in a FrameLayout.
     * Its top margin centres it in the circle: radius 24 and progress size 20 give (48 - 20) / 2 =
     * 14.
     */
    public void setCubicContainer(final View container) {

        if (container instanceof ViewGroup) {
            freshView = (PullFreshCubicView) container.findViewById(R.id.beiser_view);
            progressView = container.findViewById(R.id.pull_progress);
            doneIcon = container.findViewById(R.id.pull_ok);
            ((FrameLayout.LayoutParams) progressView.getLayoutParams()).topMargin =
                    (getResources().getDimensionPixelSize(R.dimen.pull_cubic_radis) * 2 - getResources().getDimensionPixelSize(R.dimen.pull_progress_size)) / 2;
            freshView.setListView(this);
            freshView.setProgressView(progressView);
            freshView.setDoneIcon(doneIcon);
        }

    }

    public void setOverViewContainer(PullRefreshLayout overViewContainer) {
        this.overViewContainer = overViewContainer;
    }

    /**
     * Also forwarded to the indicator when it exists; with it set, the indicator pieces move with
     * the content in applyOffset.
     */
    public void setNeedAnimateDown(boolean needAnimateDown) {
        this.needAnimateDown = needAnimateDown;
        if (freshView != null) {
            freshView.setNeedAnimateDown(needAnimateDown);
        }
    }

    /**
     * Starts a refresh from code: places the content at the cubic limit, shows the spinning
     * progress, and calls onRefresh, which must have a callback set. Without a network the failure
     * state is shown first, yet onRefresh still runs.
     */
    public final void finishRefresh() {
        this.status = Status.First;
        freshView.progressIcon.setAlpha(0f);
        freshView.invalidate();
        content.setY(freshView.getCubicLimit());
        applyOffset(content.getY(), false);
        freshView.doneIcon.setAlpha(0f);
        freshView.progressIcon.setAlpha(1f);
        freshView.invalidate();
        freshView.cancelSpin();
        freshView.startSpin();
        if (!NetworkStatusUtil.isNetworkAvailable()) {
            freshView.setDescText("网络异常，请检查网络");
            showLoadFail();
        }
        getPostData();
        pullCallBack.onRefresh();
    }

    /**
     * Refreshes from code, as finishRefresh does; used when a page is shown with no rows yet.
     */
    public final void autoRefresh() {
        finishRefresh();
    }

    public final void startRefresh() {
        finishRefresh();
    }

    public final void showEmpty() {
        finishRefresh();
    }

    /**
     * Ends a refresh that cannot run, for example without a network, with the failure state.
     */
    public final void stopRefresh() {
        showLoadFail();
    }

    public final void showNetworkError() {
        showLoadFail();
    }

    /**
     * Makes the pull-end animation call onRefresh once per pull; rearmed only when a reset
     * animation ends.
     */
    private boolean refreshPending = true;

    /**
     * In animate-down mode the indicator pieces move at 1/3.6 of the offset, so 360 px of content
     * offset moves them 100 px.
     */
    private void applyOffset(float offset, boolean animate) {
        if (needAnimateDown) {
            float translation = offset / 3.6f;
            freshView.setTranslationY(translation);
            progressView.setTranslationY(translation);
            doneIcon.setTranslationY(translation);
        }
        if (isAtTop() && freshView != null) {
            freshView.updatePull(offset, animate);
        }
    }

    /**
     * Created with the constructing thread's Looper, so delayed runnables run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Posted for 10 s by finishPull; updateData's success path and showLoadFail remove it.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (freshView != null) {
                PullCubicListView.this.showLoadFail();
            }
        }
    };
    /**
     * Animator listener for pull down end.
     */
    ValueAnimator.AnimatorUpdateListener pullUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            animFraction = (float) animation.getAnimatedValue();
            float y = animStartY - animRange * animFraction;
            if (y < 0) {
                y = 0;
            }
            content.setY(y);
            if (content.getY() > 0) {
                applyOffset(content.getY(), false);
            }
        }
    };

    /**
     * When the settle animation ends the indicator spins and, once per pull, status is set to
     * First and onRefresh is called.
     */
    Animator.AnimatorListener pullEndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            freshView.startSpin();
            if (refreshPending) {
                if (pullCallBack != null) {
                    status = Status.First;
                    getPostData();
                    pullCallBack.onRefresh();
                }
                refreshPending = false;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled settle snaps back to initialTop unless initialTop is still unread.
            if (initialTop != 0) {
                content.setY(initialTop);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };


    private PullCallBack pullCallBack;

    public void setPullCallBack(PullCallBack pullCallBack) {
        this.pullCallBack = pullCallBack;
    }

    /**
     * Only acts while the content is below initialTop. It shows the fail icon with a text chosen
     * by network state, then after 600 ms fades the progress and animates back to rest.
     */
    public final void showLoadFail() {
        if (freshView == null) {
            return;
        }
        if (getY() <= initialTop) {
            return;
        }
        freshView.checkViews();
        handler.removeCallbacks(timeoutRunnable);
        if (NetworkStatusUtil.isNetworkAvailable()) {
            freshView.setDescText("加载失败");
        } else {
            freshView.setDescText("网络异常，请检查网络");
        }
        final PullOkImageView okImageView = freshView.getOkImageView();
        final View progressbar = freshView.getProgressbar();
        progressbar.setAlpha(0f);
        okImageView.setAlpha(1f);
        okImageView.setImageResource(R.mipmap.fail);
        okImageView.animateVisibility(true);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                progressbar.animate().alpha(0).setDuration(100).start();
                okImageView.setAlpha(0);
                animateReset();
            }
        }, 600);
    }




    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getCurPage() {
        return this.curPage;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Null data counts as empty. Whether rows are replaced or appended depends on status, set by
     * the last pull, load-more or finishRefresh.
     */
    public final void updateData(List<T> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (dataList == null)
            dataList = new ArrayList<>();
        // A refresh restarts at page 1 and, if the content is still pulled down, shows the success
        // mark and resets after 600 ms.
        if (Status.First == status){
            curPage = 1;
            dataList.clear();
            dataList.addAll(data);
            if (freshView != null && !(getY() <= initialTop)) {
                freshView.checkViews();
                handler.removeCallbacks(timeoutRunnable);
                freshView.cancelSpin();
                freshView.setDescText("加载成功");
                final PullOkImageView okImageView = freshView.getOkImageView();
                final View progressbar = freshView.getProgressbar();
                progressbar.setAlpha(0f);
                okImageView.setAlpha(1f);
                okImageView.setImageResource(R.mipmap.ok);
                okImageView.animateVisibility(true);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        progressbar.animate().alpha(0).setDuration(100).start();
                        okImageView.setAlpha(0);
                        animateReset();
                    }
                }, 600);
            }
            // With pageCount 3, curPage 1 leaves more pages; with pageCount 1 the no-more footer
            // is added. Removing it first keeps it from being added twice.
            hasMore = curPage + 1 <= pageCount;
            if (addMoreEnabled && !hasMore) {
                removeFooterView(noMoreFoot);
                if (getFooterViewsCount() == 0 || noMoreFoot.getParent() == null) {
                    addFooterView(noMoreFoot);
                }
            } else if (hasMore) {
                // A no-more footer of an earlier last page goes once more pages exist.
                removeFooterView(noMoreFoot);
            }
        }
        // Compares curPage as set by the caller: curPage 3 of pageCount 3 is the last page. Status
        // stays LoadMore, so later calls keep appending until a refresh sets First.
        if (Status.LoadMore == status){
            hasMore = curPage <= pageCount;
            if (curPage >= pageCount){
                hasMore = false;
                Runnable addNoMoreRunnable = new Runnable() {
                    @Override
                    public void run() {
                        removeFooterView(loadMoreFoot);
                        if (addMoreEnabled) {
                            removeFooterView(noMoreFoot);
                            addFooterView(noMoreFoot);
                        }
                    }
                };
                // The footer swap is posted, so it runs on a later pass of the handler's queue
                // rather than inside this call.
                handler.post(addNoMoreRunnable);

            }else{
                removeFooterView(noMoreFoot);
            }

            dataList.addAll(data);
        }

    }

    /**
     * One animator reused for every reset; animateReset replaces its listeners before each start.
     */
    ValueAnimator resetAnimator = new ValueAnimator();
    private View content;
    /**
     * Moves Y linearly from animStartY to initialTop: start 300, initialTop 0, fraction 0.25 gives
     * 225.
     */
    ValueAnimator.AnimatorUpdateListener resetUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            animFraction = (float) animation.getAnimatedValue();
            content.setY(initialTop * animFraction + (1 - animFraction) * animStartY);
            if (content.getY() > 0) {
                applyOffset(content.getY(), true);
            }
        }
    };

    Animator.AnimatorListener resetListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        // Snaps to initialTop, resets the indicator, and rearms refreshPending so the next pull
        // can refresh again.
        @Override
        public void onAnimationEnd(Animator animation) {
            if (initialTop != 0) {
                content.setY(initialTop);
            }
            if (freshView != null) {
                freshView.reset();
            }
            refreshPending = true;
            pulling = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (initialTop != 0) {
                content.setY(initialTop);
            }

            pulling = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * The negative of the content's Y during a drag; negative values mean the list is pulled down.
     */
    float scrollOffset = 0;

    public void setDataSetListener(DataSetListener dataSetListener) {
        this.dataSetListener = dataSetListener;
    }

    int touchSlop;

    /**
     * Reads the touch slop used to tell a drag from a tap.
     */
    public PullCubicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

}
