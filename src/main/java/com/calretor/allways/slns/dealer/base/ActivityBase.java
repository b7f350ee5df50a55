/*
 * Base activity that gives each screen a shared toolbar, a tinted status bar, a
 * loading/empty/content view state, paged list loading, slide transitions, permission callbacks,
 * analytics hooks and event-bus registration. Paged data flows from setPageLoader or a pull
 * gesture into requestPage, which posts the loader's URL and body through ApiClient; onSuccess
 * then switches the visible view, computes the page count and hands rows to applyListData, which
 * updates the list on the UI thread. initView must run after the layout is set, because every view
 * is found by id and any missing view stays null. setPageMode(true) must come before
 * setPageLoader, or the loader is ignored.
 */
package com.calretor.allways.slns.dealer.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.LoadingDialog;
import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.http.ApiClient;
import com.calretor.allways.slns.dealer.http.ResultCallback;
import com.calretor.allways.slns.dealer.model.PageDto;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.pullfresh.PullCubicListView;
import com.calretor.allways.slns.dealer.rest.RestApi;
import com.calretor.allways.slns.dealer.rest.RestErrorHandler;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.calretor.allways.slns.dealer.utils.KeyboardUtils;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.List;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import permissions.dispatcher.PermissionRequest;

public abstract class ActivityBase<T> extends AppCompatActivity implements Toolbar.OnMenuItemClickListener{
    /**
     * Starts in NormalMode. In that mode setPageLoader ignores its argument and requestPage
     * returns before any network call.
     */
    private LoadMode loadMode = LoadMode.NormalMode;
    /**
     * Rows requested per page and the divisor for the page count, so it must stay positive. For
     * example, a total of 23 with size 10 gives 3 pages.
     */
    protected int pageSize = 10;//分页
    protected String simpleName = getClass().getSimpleName();
    /**
     * When false, neither setPageLoader nor setAdapter fetches the first page, and showLoadingView
     * does nothing.
     */
    public boolean autoLoad = true;
    /**
     * Set to false the first time showContentView finishes. From then on, empty or failed
     * responses leave the content in place instead of switching to the empty view.
     */
    protected boolean emptyAllowed = true;
    /**
     * Only read in this class, so in practice autoLoad alone decides whether the loading view
     * appears.
     */
    private boolean showLoading = true;
    /**
     * Read by initView; a subclass sets it to true before initView to have PermissionHelper
     * request permissions.
     */
    protected boolean needPermission = false;
    private LoadingDialog loadingDialog;
    public Toolbar toolbar;
    private AnimationDrawable loadingAnimation;
    private ImageView loadingImage;
    public RestApi requestManager;
    public RestErrorHandler requestParams;
    private View loadingView;
    private View emptyView;
    protected HomeScrollView scrollView;
    public WebView webView;
    private LinearLayout linearContainer;
    /**
     * Supplies the URL, post body, adapter and result type for paged requests. It is only assigned
     * in PageMode.
     */
    private PageSource pageLoader;
    //适配器
    protected BaseListAdapter<T> adapter;
    //容器
    protected View cubicContainer;
    /**
     * Null when the layout has no list. In that case requestPage never considers the page ready.
     */
    public PullCubicListView<T> listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //改变状态栏颜色
        setStatusBarColor(0);
        // Color 0 is a fully transparent ARGB value, so the status bar shows whatever is drawn
        // beneath it.
        super.onCreate(savedInstanceState);
        //注册此类到eventbus中
        EventBus.getDefault().register(this);
    }

    /**
     * 请求主页 数据
     */
    public final void startRequest() {
        // Only hands requestParams to requestManager as its error handler. Nothing in this class
        // assigns requestManager, so it must be set before this is called.
        requestManager.setRestErrorHandler(requestParams);
    }

    /**
     * 显示loading dialog
     */
    @UiThread
    protected void showLoadingDialog() {
        // A previous dialog is dismissed before the new one is created. Repeated calls therefore
        // replace the dialog instead of stacking them.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
    }

    /**
     * 隐藏loading dialog
     */
    @UiThread
    protected void hideLoadingDialog() {
        // The reference is kept after dismissing, so a later showLoadingDialog just dismisses it
        // again before creating a new one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 初始化控件
     */
    protected void initView() {
        // Must be called after setContentView, since everything below is found with findViewById.
        initToolbar();
        new StringBuilder(" needPermisson ").append(needPermission);
        if (needPermission) PermissionHelper.requestPermissions(this);

        scrollView = (HomeScrollView) findViewById(R.id.scrollview);  //homescrollview
        loadingView = findViewById(R.id.loadingView);  // 刷新
        loadingImage = (ImageView) findViewById(R.id.animate_view);
        emptyView = findViewById(R.id.emptyView);  // 页面没数据的时候的处理
        webView = (WebView) findViewById(R.id.myWebView);  // 网页展示
        linearContainer = (LinearLayout) findViewById(R.id.myLinelayout);
        // The animation list is set as the background and then read back to get the
        // AnimationDrawable instance that the show and hide methods start and stop.
        if (loadingImage != null) {
            loadingImage.setBackgroundResource(R.drawable.animation_list);
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        }
        // The page starts in the loading state, which hides the empty and content views.
        showLoadingView();

        if (emptyView != null) {
            // Tapping the empty view retries the first page. If the device is still offline,
            // requestPage shows the empty view again.
            emptyView.findViewById(R.id.empty_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 空白界面 点击的话 重新请求
                    showLoadingView();
                    requestPage(false);
                }
            });
        }
        //listview 和 容器
        cubicContainer = findViewById(R.id.pull_cubic_container);
        // Unchecked cast: the list's element type is assumed to match the activity's T.
        listView = (PullCubicListView<T>) findViewById(R.id.myPullCubicListView);

    }


    /**
     * 非空检查
     *
     * @param para
     */
    public static void checkNotEmpty(String para) {
        if (StringUtils.isNullOrEmpty(para.trim())) {
        }
    }

    /**
     * Called when a MyReflashEvent is posted, to end the list's pull-refresh indicator.
     */
    @Subscriber
    public void onEventMainThread (MyReflashEvent e) {
        // 完成刷新
        if (listView != null) listView.finishRefresh();
    }

    /**
     * 显示空白视图
     */
    @UiThread
    protected void showEmptyView() {
        // The timer exists only for its onFinish, which delays the switch by 200 ms. Because
        // showContentView waits only 40 ms, an empty result and a content result fired close
        // together end on whichever timer finishes last.
        new CountDownTimer(200, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Without an empty view nothing changes here, so the loading view stays visible.
                if (emptyView != null) {
                    // 首先 显示 空白view  隐藏内容view 和 隐藏 刷新view
                    hideContentView();
                    hideLoadingView();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    /**
     * 隐藏空白视图
     */
    @UiThread
    protected void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示Loading
     */
    @UiThread
    protected void showLoadingView() {
        // Both flags must be true; with autoLoad false the loading view never appears.
        if (showLoading && autoLoad) {
            if (loadingView != null) {
                // 显示 刷新view的时候  隐藏掉没数据显示的view  和 隐藏内容view
                hideEmptyView();
                hideContentView();
                // 显示刷新view
                loadingView.setVisibility(View.VISIBLE);
                // 刷新动画 开始 暂停 初始化
                if (loadingAnimation != null && loadingAnimation.isRunning()) {
                    loadingAnimation.stop();
                }
                // Starting from a posted runnable defers the animation until the image view has
                // been processed by its message queue, where an AnimationDrawable can actually
                // run.
                loadingImage.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingAnimation.start();
                    }
                });
            }
        }
    }

    /**
     * 隐藏Loading
     */
    @UiThread
    protected void hideLoadingView() {
        // Stops the animation as well as hiding the view, so a hidden loading view does not keep
        // animating.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示内容
     */
    @UiThread
    protected void showContentView() {
        // The 40 ms delay lets a pending state change settle before the content appears.
        new CountDownTimer(40, 20) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Cleared permanently here; see the rule on the field.
                emptyAllowed = false;
                hideEmptyView();
                hideLoadingView();
                // The list is shown only when both it and its container exist, matching how
                // hideContentView hides them.
                if (listView != null && cubicContainer != null) {
                    cubicContainer.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                }
                if (scrollView != null) {
                    scrollView.setVisibility(View.VISIBLE);
                }
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                if (linearContainer != null) {
                    linearContainer.setVisibility(View.VISIBLE);
                }
            }
        }.start();
    }

    /**
     * 隐藏内容
     */
    @UiThread
    protected void hideContentView() {
        // Content is hidden only when the layout has a loading view. Screens without one keep
        // their content visible instead of showing a blank page.
        if (loadingView != null) {
            if (listView != null && cubicContainer != null) {
                cubicContainer.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
            if (scrollView != null) {
                scrollView.setVisibility(View.GONE);
            }
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
            if (linearContainer != null) {
                linearContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置页面加载的监听
     */
    public final void setPageLoader(PageSource loader) {
        // 请求列表数据的时候的回调类
        if (loadMode == LoadMode.PageMode) {
            // In NormalMode this whole method is a no-op, including the first request.
            pageLoader = loader;
            if (pageLoader != null && listView != null) {
                // The adapter comes from the loader and replaces any adapter set earlier through
                // setAdapter.
                adapter = pageLoader.getAdapter();
                listView.setAdapter(adapter);
                listView.setVerticalScrollBarEnabled(false);
                listView.setCubicContainer(cubicContainer);
                // Routes pull-to-refresh to onPullRefresh and pull-up to onPullLoadMore.
                listView.setPullCallBack(pullCallback);
                // attach runs after the list is wired and before the first page is requested.
                pageLoader.attach();
            }
            if (autoLoad) {
                // 请求第一页数据
                requestPage(false);
            }
        }
    }

    /**
     * 设置页面模式
     */
    public final void setPageMode(boolean usePageMode) {
        loadMode = usePageMode ? LoadMode.PageMode : LoadMode.NormalMode;
    }

    /**
     * 设置列表适配器
     */
    public final void setAdapter(BaseListAdapter<T> listAdapter) {
        adapter = listAdapter;
        // Needs listView to be non-null. In NormalMode, or without a pageLoader, the autoLoad
        // request below returns early.
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setCubicContainer(cubicContainer);
        listView.setPullCallBack(pullCallback);
        if (autoLoad) {
            requestPage(false);
        }
    }

    /**
     * 设置首页的数据
     */
    public final void setFirstPageData(List<T> data) {
        // Marks the list as a single page and replaces its rows through the non-load-more path of
        // applyListData.
        listView.setPageCount(1);
        if (adapter != null) {
            applyListData(data, false);
        }
    }

    PullCubicListView.PullCallBack pullCallback = new PullCubicListView.PullCallBack() {
        @Override
        public void onRefresh() {
            // 刷新接口
            onPullRefresh();
        }

        @Override
        public void onLoadMore() {
            // 上拉加载
            onPullLoadMore();
        }
    };

    /**
     * 请求页面
     */
    public void requestPage(final boolean isLoadMore) {
        // The offline check comes first, so page numbers stay unchanged and only the delayed empty
        // view appears.
        if (!NetworkStatusUtil.isNetworkAvailable()) {
            // 显示 空白 view 显示刷新 网络重连
            showEmptyView();
            return;
        }
        // 加载页面就绪
        boolean isPageReady = loadMode == LoadMode.PageMode
                && pageLoader != null && listView != null && adapter != null;
        // All four must be present; otherwise the call returns silently and the current view stays
        // as it is.
        if (!isPageReady) return;
        // 每页数据
        listView.setPageSize(pageSize);
        // Pages are 1-based: a refresh resets to page 1, and load-more advances before the
        // request, so page 2 becomes 3.
        if (!isLoadMore)
            // 不是加载更多  设置当前页为1
            listView.setCurPage(1);
        else
            // 刷新更多  设置当前页为 + 1
            listView.setCurPage(listView.getCurPage() + 1);

        String url = "";
        // 加载参数
        PostData postData = new PostData();
        if (pageLoader != null) {
            url = pageLoader.getUrl();
            postData = pageLoader.getPostData();
        }

        // The request is sent only when the loader supplies a non-null body and a non-empty URL.
        // Otherwise nothing is sent and the view is left as it is.
        if (postData != null && !StringUtils.isNullOrEmpty(url)) {
            // 发送网络请求  listview刷新的时候
            new ApiClient<PageDto<T>>().postJson(url, postData, new ResultCallback<PageDto<T>>() {
                @Override
                public void onSuccess(PageDto<T> resultData) {
                    // totle 和 rows
                    if (CollectionUtils.isEmpty(resultData.getRows()) && emptyAllowed) {
                        showEmptyView();
                    } else {
                        showContentView();
                    }
                    // A PageResultSource sees the raw result before the list is updated.
                    if (pageLoader instanceof PageResultSource) {
                        ((PageResultSource<T>) pageLoader).onResult(resultData);
                    }
                    try {
                        // The total arrives as a string and is rounded up to whole pages. For
                        // example, 25 rows at size 10 gives 25/10 = 2 with remainder 5, so 3
                        // pages. If parsing fails, a toast is shown and the page count is skipped.
                        int total = Integer.parseInt(resultData.getTotal());
                        int pageCount = total / pageSize;
                        if (total % pageSize > 0)
                            pageCount = pageCount + 1;
                        listView.setPageCount(pageCount);
                        adapter.setPageSize(total);
                    } catch (Exception e) {
                        showToast("页码错误");
                    }

                    // Rows are applied even when the total could not be parsed.
                    List<T> lists = resultData.getRows();
                    applyListData(lists, isLoadMore);
                }

                @Override
                public void onFailure(String msg) {
                    // The empty view replaces the page only if no content has been shown yet. The
                    // message is toasted in either case, unless it is empty.
                    if (emptyAllowed) {
                        showEmptyView();
                    }
                    showToast(msg);
                }
            }, pageLoader.getResultType());
        }

    }

    /**
     * 下拉刷新
     */
    public void onPullRefresh() {
        // When offline, a pull-refresh reports failure on the list and the scroll view instead of
        // showing the empty view.
        if (!NetworkStatusUtil.isNetworkAvailable()) {
            if (listView != null) listView.showLoadFail();
            if (scrollView != null && scrollView instanceof HomeScrollView) {
                ((HomeScrollView) scrollView).onRefreshFail();
            }
            return;
        }
        requestPage(false);
    }

    /**
     * 上拉加载
     */
    public void onPullLoadMore() {
        if (!NetworkStatusUtil.isNetworkAvailable()) {
            // Only reached through the list's callback, so listView is non-null here.
            listView.showLoadFail();
            return;
        }
        requestPage(true);
    }

    private enum LoadMode {PageMode, NormalMode}

    /**
     * 应用列表数据
     */
    final void applyListData(List<T> data, boolean isLoadMore) {
        // Load-more passes only the new rows on. A first load or refresh first clears the list's
        // data and gives the adapter the fresh rows.
        if (isLoadMore) {
            // 更新数据
            updateList(data);
        } else {
            listView.setPageSize(pageSize);
            // Clearing first means updateData starts from an empty list on refresh.
            listView.getDataList().clear();
            // 如果为首次加载
            adapter.setDataList(data);
            updateList(data);
        }
    }

    /**
     * 更新列表数据
     */
    private void updateList(final List<T> data) {
        // Posted to the UI thread because network callbacks may arrive on another thread;
        // runOnUiThread runs the task at once when already on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.updateData(data);
                // After the update, the adapter takes the list view's accumulated data, so both
                // refer to the same list.
                adapter.setDataList(listView.getDataList());
            }
        });
    }

    @UiThread
    public void setupToolbarTitle(String title, boolean showReturn) {
        // Shortcut for a toolbar with a title and no operation button.
        setupToolbar(title, null, null, showReturn);
    }

    /**
     * 初始化带副标题的toolbar
     */
    @UiThread
    public void setupToolbar(String title, String option, View.OnClickListener operationListener, boolean showReturn) {
        // Repeats initToolbar's wiring, so a toolbar set up here does not depend on initView
        // having run.
        View actionBarView = findViewById(R.id.toolbar);

        if (actionBarView != null) {
            toolbar = (Toolbar) actionBarView;
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            toolbar.setOnMenuItemClickListener(this);
            if (toolbar != null) {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    //隐藏默认title
                    actionBar.setDisplayShowHomeEnabled(true);
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
        // Goes through the overridden setTitle, which writes to the custom title view.
        if (!StringUtils.isNullOrEmpty(title))
            setTitle(title);
        // Expects the toolbar to contain a toolbar_operation text view; the listener may be null.
        if (!StringUtils.isNullOrEmpty(option) && toolbar != null) {
            TextView operation = (TextView) toolbar.findViewById(R.id.toolbar_operation);
            operation.setVisibility(View.VISIBLE);
            operation.setText(option);
            operation.setOnClickListener(operationListener);
        }
        // Removing the navigation icon hides the back arrow, while the click listener set above
        // stays attached.
        if (!showReturn && toolbar != null) {
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns false so menu clicks are not consumed here; subclasses override this to handle
        // them.
        return false;
    }

    @Override
    public void setTitle(final CharSequence title) {
        // Writes to the custom toolbar_title view on the UI thread instead of calling super, since
        // the action bar's own title is hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View titleView = findViewById(R.id.toolbar_title);
                if (titleView != null) {
                    ((TextView) titleView).setText(title);
                }

            }
        });
    }

    /**
     * 调整当前TabLayout的宽度
     */
    public final void adjustTabWidth(TabLayout tabLayout, String[] tabTitles) {
        // Only one or two titles are handled; null or longer arrays leave the tabs untouched.
        if (tabTitles == null || tabTitles.length > 2) return;
        try {
            Class<?> tabLayoutClazz = tabLayout.getClass();
            // 通过反射改变mTabStrip的childView的宽度
            Field tabStripField = tabLayoutClazz.getDeclaredField("slidingTabIndicator");
            tabStripField.setAccessible(true);
            LinearLayout tabStrip = (LinearLayout) tabStripField.get(tabLayout);
            Field tabTextSizeField = tabLayoutClazz.getDeclaredField("tabTextSize");
            tabTextSizeField.setAccessible(true);
            float tabTextSize = (Float) tabTextSizeField.get(tabLayout);
            Paint paint = new Paint();
            paint.setTextSize(tabTextSize);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                tabView.setBackground(null);
                tabView.setPadding(0, 0, 0, 0);

                LinearLayout.LayoutParams layoutParams;
                if (tabTitles.length == 1) {
                    // A single tab gets twice its measured text width plus 30 dp margins on each
                    // side; text 60 px wide gives a 120 px tab. Two tabs share the width equally,
                    // with 50 dp margins each.
                    int tabWidth = (int) (paint.measureText(tabTitles[i]) * 2);
                    layoutParams = new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.leftMargin = KeyboardUtils.dpToPx(this, 30);
                    layoutParams.rightMargin = KeyboardUtils.dpToPx(this, 30);
                } else {
                    layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    layoutParams.leftMargin = KeyboardUtils.dpToPx(this, 50);
                    layoutParams.rightMargin = KeyboardUtils.dpToPx(this, 50);
                }
                tabView.setLayoutParams(layoutParams);
                tabView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //以下是友盟统计
    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is told about every resume and pause so it can track page sessions.
        MobclickAgent.onResume(this);
    }

    //以下是友盟统计
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    static void runTask(PermissionRequest request) {
        // Lets the given pending permission request continue.
        request.proceed();
    }

    /**
     * 显示权限不被允许提示
     */
    final void showPermissionDialog() {
        // Any exception thrown while building or showing the dialog is swallowed.
        try {
            new AlertDialog.Builder(this)
                    .setMessage("本应用需要需要开启文件写入权限，禁止相机权限将无法正常拍照，请手动点击《权限》打开所需权限，否则无法正常工作!")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // Opens the system details screen for the package named here, which is
                            // a fixed string and is not read from the context.
                            intent.setData(Uri.fromParts("package", "com.calretor.allways.slns.dealer", null));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
        } catch (Exception ignored) {

        }
    }

    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionHelper after the framework has handled them.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 初始化 ToolBar
     */
    @UiThread
    protected void initToolbar() {
        View actionBarView = findViewById(R.id.toolbar);
        if (actionBarView != null) {
            toolbar = (Toolbar) actionBarView;
            setSupportActionBar(toolbar);
            // Back navigation goes through onBackPressed, so the reverse slide animation applies.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            toolbar.setOnMenuItemClickListener(this);
            if (toolbar != null) {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    //隐藏默认title
                    actionBar.setDisplayShowHomeEnabled(true);
                    // The default title is hidden because titles are written to the custom
                    // toolbar_title view.
                    actionBar.setDisplayShowTitleEnabled(false);
                }
            }
        }
    }

    /**
     * 4.4及以上版本开启沉浸式状态栏
     */
    @SuppressWarnings("deprecation")
    public final void setStatusBarColor(int statusBarColor) {
        // On Lollipop and later, content is laid out under the status bar and the bar is colored
        // directly; color 0 leaves it transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //        remove flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //        system layout
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //        add flag
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //        set color
            window.setStatusBarColor(statusBarColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            //在内容顶部加一个状态栏高度的色块，并将状态栏设置为透明
            ViewGroup rootView = (ViewGroup) (this.findViewById(android.R.id.content));
            // On KitKat the bar can only be translucent, so a view with the status bar's height
            // and the requested color is added on top of the content. Below KitKat nothing is
            // done.
            View statusBarView = new View(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, KeyboardUtils.getStatusBarHeight());
            statusBarView.setBackgroundColor(statusBarColor);
            rootView.addView(statusBarView, params);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 提示信息
     */
    @UiThread
    public void showToast(String message) {
        // Null or empty messages are skipped, so a failure without a message shows no toast.
        if (!StringUtils.isNullOrEmpty(message)) {
            ToastUtils.showToast(this, message);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from here slides in from the right; finishing and going back use
        // the reverse pair.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    public final void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    //activity跳转动画
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        //解除eventbus注册
        EventBus.getDefault().unregister(this);
    }

}
