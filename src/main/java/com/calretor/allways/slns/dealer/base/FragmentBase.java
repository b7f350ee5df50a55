/*
 * Base fragment that switches between a loading animation, an empty view and a pull-to-refresh
 * list. In page mode it fetches pages from a PageSource and feeds the rows to the list view and
 * its adapter. A subclass sets loadMode to PageMode, calls setPageSource, and then calls initViews
 * once its view exists. initViews binds the views, takes the adapter from the source and starts
 * the first load. loadPage posts the source's URL and body, works out the page count from the
 * total and hands the rows to applyList. The pull gestures route back into loadPage.
 */
package com.calretor.allways.slns.dealer.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.calretor.allways.slns.dealer.AppSign;
import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.LoadingDialog;
import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.http.ApiClient;
import com.calretor.allways.slns.dealer.http.ResultCallback;
import com.calretor.allways.slns.dealer.model.PageDto;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.pullfresh.PullCubicListView;
import com.calretor.allways.slns.dealer.rest.RestApi;
import com.calretor.allways.slns.dealer.rest.RestErrorHandler;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FragmentBase<T> extends Fragment {

  /**
   * PageMode turns on the network paging in loadPage. In NormalMode, loadPage stops after showing
   * the loading view unless a subclass overrides it.
   */
  protected enum LoadMode {
    PageMode,
    NormalMode,
  }

  protected String className = this.getClass().getSimpleName();
  protected LoadMode loadMode = LoadMode.NormalMode;
  protected int pageSize = 10;
  /**
   * Stays true until a fetch returns rows after a fresh load. While it is true, an empty result or
   * a failure shows the empty view instead of the list.
   */
  protected boolean hasMoreData = true;
  protected BaseListAdapter<T> adapter;
  protected PullCubicListView<T> listView;
  protected View cubicContainer;
  protected ApplicationContext applicationContext;
  public RestApi requestManager;
  public RestErrorHandler apiRequest;
  private PageSource pageSource;
  private LoadingDialog loadingDialog;
  private View loadingView;
  private View emptyView;
  private ImageView animateView;
  private AnimationDrawable animationDrawable;
  private boolean loadingEnabled = true;

  /**
   * Forwards the list view's pull-down and pull-up gestures to onRefresh and onLoadMore.
   */
  PullCubicListView.PullCallBack pullCallback = new PullCubicListView.PullCallBack() {
    @Override
    public void onRefresh() {
      FragmentBase.this.onRefresh();
    }

    @Override
    public void onLoadMore() {
      FragmentBase.this.onLoadMore();
    }
  };

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSignatureHash();
    // Registered here and unregistered in onDestroy, so onEventMainThread gets MyReflashEvent only
    // between the two.
    EventBus.getDefault().register(this);

    // Any exception from ApplicationContext.getInstance is printed and swallowed, which leaves
    // applicationContext null.
    if (applicationContext == null) {
      try {
        applicationContext = ApplicationContext.getInstance();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @UiThread
  protected void showLoadingDialog() {

    // Dismisses the previous dialog before the field is replaced, so a repeated call never strands
    // a dialog on screen. Without a context, no new dialog is made.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
    if (getContext() != null) {
      loadingDialog = new LoadingDialog(getContext());
      loadingDialog.show();
    }
  }

  @UiThread
  protected void dismissLoadingDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reports the page session to MobclickAgent; this call and the one in onPause must stay
    // paired.
    MobclickAgent.onResume(getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(getActivity());
  }

  /**
   * Must run after the fragment's view exists, because the second getView result is used without a
   * null check. It shows the loading state, binds the loading, animation and empty views, wires
   * the list to the page source when one is set, and starts a fresh load.
   */
  protected void initViews() {
    showLoading();
    View emptyRoot = getView();
    if (emptyRoot != null) {
      loadingView = emptyRoot.findViewById(R.id.loadingView);
      animateView = (ImageView) emptyRoot.findViewById(R.id.animate_view);
      emptyView = emptyRoot.findViewById(R.id.emptyView);

      if (animateView != null) {
        // Setting the animation list as the background is what lets getBackground return the
        // AnimationDrawable that the next line casts.
        animateView.setBackgroundResource(R.drawable.animation_list);
        animationDrawable = (AnimationDrawable) animateView.getBackground();
      }
      if (emptyView != null) {
        // Tapping the empty view shows the loading state and retries a fresh load from page 1.
        emptyView.findViewById(R.id.empty_container)
                .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    showLoading();
                    loadPage(false);
                  }
                });
      }
    }

    View root = getView();
    cubicContainer = root.findViewById(R.id.pull_cubic_container);
    listView = (PullCubicListView<T>) root.findViewById(R.id.myPullCubicListView);
    // The list is wired only if setPageSource was accepted, which needs PageMode. attach is called
    // after the adapter and pull callback are in place.
    if (pageSource != null && listView != null) {
      adapter = pageSource.getAdapter();
      listView.setAdapter(adapter);
      listView.setVerticalScrollBarEnabled(false);
      listView.setCubicContainer(cubicContainer);
      listView.setPullCallBack(pullCallback);

      pageSource.attach();
    }
    // Runs even without a page source. In that case loadPage only shows the loading view, or the
    // empty view when offline.
    loadPage(false);
  }

  @Subscriber
  public void onEventMainThread(MyReflashEvent event) {
    // Ends the pull-to-refresh indicator whenever a MyReflashEvent is posted on the default bus.
    if (listView != null) listView.finishRefresh();
  }


  @UiThread
  protected void showEmptyView() {
    // Waits 200 ms before switching. onFinish hides the list and the loading view and shows the
    // empty view, but only if emptyView was found.
    new CountDownTimer(200, 100) {
      @Override
      public void onTick(long millisUntilFinished) {
      }

      @Override
      public void onFinish() {
        if (emptyView != null) {
          hideListView();
          hideLoading();
          emptyView.setVisibility(View.VISIBLE);
        }
      }
    }.start();
  }

  @UiThread
  protected void hideEmptyView() {
    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }
  }

  @UiThread
  public void showLoading() {
    if (loadingEnabled && loadingView != null) {
      hideEmptyView();
      hideListView();
      loadingView.setVisibility(View.VISIBLE);
      // Stopping a running animation lets start begin again from the first frame. The start is
      // posted to animateView, so it runs from the view's message queue rather than inside this
      // call.
      if (animationDrawable != null && animationDrawable.isRunning()) {
        animationDrawable.stop();
      }
      animateView.post(new Runnable() {
        @Override
        public void run() {
          animationDrawable.start();
        }
      });
    }
  }

  @UiThread
  protected void hideLoading() {
    if (animationDrawable != null && animationDrawable.isRunning()) {
      animationDrawable.stop();
    }
    if (loadingView != null) {
      loadingView.setVisibility(View.GONE);
    }
  }

  @UiThread
  protected void showListView() {
    // Waits 40 ms, then hides the empty and loading views and shows the container and list
    // together.
    new CountDownTimer(40, 20) {
      @Override
      public void onTick(long millisUntilFinished) {
      }

      @Override
      public void onFinish() {
        hideEmptyView();
        hideLoading();
        if (listView != null && cubicContainer != null) {
          cubicContainer.setVisibility(View.VISIBLE);
          listView.setVisibility(View.VISIBLE);
        }
      }
    }.start();

  }

  @UiThread
  protected void hideListView() {
    // The list is hidden only when loadingView was also found, so in a layout without a loading
    // view the list stays visible.
    if (loadingView != null && listView != null && cubicContainer != null) {
      cubicContainer.setVisibility(View.GONE);
      listView.setVisibility(View.GONE);
    }
  }

  public final void setPageSource(PageSource pageSource) {
    // Outside PageMode the source is silently ignored, so loadMode must be set before this call.
    if (loadMode == LoadMode.PageMode) {
      this.pageSource = pageSource;
    }
  }

  /**
   * listView must already be bound by initViews, or this throws NullPointerException.
   */
  public final void setAdapter(BaseListAdapter<T> adapter) {
    this.adapter = adapter;
    listView.setAdapter(adapter);
    listView.setVerticalScrollBarEnabled(false);
    listView.setCubicContainer(cubicContainer);
    listView.setPullCallBack(pullCallback);
  }

  public final void refreshData(List<T> records) {
    // Resets the list view to one page and replaces the rows as a fresh load. With no adapter set,
    // only the page count changes.
    listView.setPageCount(1);
    if (adapter != null) {
      applyList(records, false);
    }
  }

  public void loadPage(final boolean loadMore) {
    // When offline, the empty view replaces the loading view and nothing is fetched.
    showLoading();
    if (!NetworkStatusUtil.isNetworkAvailable()) {
      showEmptyView();
    } else {
      if (loadMode == LoadMode.PageMode) {
        // All three exist once initViews has wired a page source.
        if (pageSource != null && listView != null && adapter != null) {
          listView.setPageSize(pageSize);
          if (!loadMore) {
            // A fresh load shows the empty view again when it finds nothing.
            hasMoreData = true;
            listView.setCurPage(1);
          } else {
            // Load more moves the list view's current page forward by one. A fresh load goes back
            // to page 1.
            listView.setCurPage(listView.getCurPage() + 1);
          }

          String url="";
          PostData postData = new PostData();
          if (pageSource != null) {
            url = pageSource.getUrl();
            postData = pageSource.getPostData();
          }
          // A null body or an empty URL skips the request, and the loading view stays visible.
          if (postData != null && !StringUtils.isNullOrEmpty(url)) {
            ApiClient<PageDto>pageDtoApiClient=new ApiClient<PageDto>();
            pageDtoApiClient.postJson(url, postData, new ResultCallback<PageDto>() {
              @Override
              public void onSuccess(final PageDto jsonResult) {

                // Empty rows right after a fresh load mean there is no data at all. Once rows have
                // been shown, hasMoreData is false, so a later empty page keeps the list visible.
                if (CollectionUtils.isEmpty(jsonResult.getRows()) && hasMoreData) {
                  showEmptyView();
                } else {
                  hasMoreData = false;
                  showListView();
                }

                // The source gets the whole PageDto before the rows are applied.
                if (pageSource instanceof PageResultSource) {
                  ((PageResultSource) pageSource).onResult(jsonResult);
                }

                try {
                  // Page count rounds up. A total of 23 with pageSize 10 gives 23/10 = 2 with
                  // remainder 3, so 3 pages, while a total of 20 gives exactly 2. A total that
                  // fails to parse sets a single page. The adapter receives the total record count
                  // through setPageSize.
                  int total = Integer.parseInt(jsonResult.getTotal());
                  int count = total / pageSize;
                  int mod = total % pageSize;
                  if (mod > 0) {
                    count++;
                  }
                  listView.setPageCount(count);
                  adapter.setPageSize(total);
                } catch (Exception e) {
                  listView.setPageCount(1);
                }
                // On a fresh load applyList clears the list view's rows first. On load more it
                // only passes the new rows on.
                applyList(jsonResult.getRows(), loadMore);
              }

              @Override
              public void onFailure(String message) {

                // A failure with nothing shown yet leaves the empty view; with rows already shown,
                // the list stays. A non-empty message is toasted either way.
                if (hasMoreData) {
                  showEmptyView();
                } else {
                  showListView();
                }
                showToast(message);
                if (pageSource instanceof PageResultSource) {
                  PageSource source = pageSource;
                }
              }
            }, pageSource.getResultType());
          }

        }
      }
    }
  }

  /**
   * Pull-down refresh: offline, it only marks the pull as failed; otherwise it runs a fresh load
   * from page 1.
   */
  public void onRefresh() {

    if (!NetworkStatusUtil.isNetworkAvailable()) {
      listView.showLoadFail();
    } else {
      loadPage(false);
    }
  }

  /**
   * Pull-up works the same way but asks for the next page.
   */
  public final void onLoadMore() {
    if (!NetworkStatusUtil.isNetworkAvailable()) {
      listView.showLoadFail();
    } else {
      loadPage(true);
    }
  }

  /**
   * A fresh load sets the page size, clears the list view's own data and points the adapter at the
   * new rows before passing them on. Load more skips the clearing.
   */
  final void applyList(final List<T> list, boolean isLoadMore) {
    if (isLoadMore) {
      updateListOnUi(list);
    } else if (!isLoadMore) {
      listView.setPageSize(pageSize);
      listView.getDataList().clear();
      adapter.setDataList(list);
      updateListOnUi(list);

    }
  }

  /**
   * Runs on the UI thread and is skipped while the fragment is detached. After the list view takes
   * the rows, the adapter is pointed at the list view's data list, which must be an ArrayList for
   * the cast to hold.
   */
  private void updateListOnUi(final List<T> list) {
    if (getActivity() != null) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          listView.updateData(list);
          adapter.setDataList((ArrayList<T>) listView.getDataList());
        }
      });
    }
  }

  /**
   * Returns the hashCode of the package's first signature as a decimal string. When the fragment
   * is detached or the package is not found, it returns an empty string.
   */
  private String getSignatureHash() {
    if (this.getActivity() == null) {
      return "";
    }
    Signature s = null;
    try {
      s = this.getActivity().getPackageManager()
              .getPackageInfo(this.getActivity().getPackageName(),
                      PackageManager.GET_SIGNATURES)
              .signatures[0];
      String tag = "hashCode : " + s.hashCode();
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (s != null) {
      return String.valueOf(s.hashCode());
    } else {
      return "";
    }
  }

  @Override
  public void startActivity(Intent intent) {
    // A detached fragment drops the intent, and so does a false result from AppSign.isSignValid. A
    // started activity slides in with the right_in and left_out animations.
    if (getActivity() == null) {
      return;
    }
    boolean allowed = AppSign.isSignValid(getContext());
    if (allowed) {
      super.startActivity(intent);
      this.getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public final void sendRequest() {
    // Attaches apiRequest as requestManager's error handler. requestManager must be set first, or
    // this throws NullPointerException.
    requestManager.setRestErrorHandler(apiRequest);
  }

  @UiThread
  public void showToast(String message) {

    // Nothing is shown for a null or empty message or while the fragment is detached.
    if (!StringUtils.isNullOrEmpty(message) && getActivity() != null) {
      ToastUtils.showToast(getActivity(), message);
    }
  }
}
