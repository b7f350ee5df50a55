/*
 * Concrete subclass of WebViewActivity that binds its views and moves UI helpers onto the main
 * thread. onCreate installs its own OnViewChangedNotifier and registers itself. It then sets
 * requestParams and requestManager and calls startRequest and the parent onCreate. Finally it
 * restores the previous notifier and sets the activity_myshuju layout. Each setContentView
 * overload fires the notifier, and onViewChanged looks up the back, delete, title and refresh
 * views before calling initView, which uses all four. The UI helper overrides post the parent
 * implementation through UiThreadExecutor with zero delay.
 */
package com.calretor.allways.slns.dealer.main.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyShujuActivity_ extends WebViewActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public final <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.requestParams = UiThreadErrorHandler.create(this);
    this.requestManager = new RestClient(this);
    startRequest();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout triggers onViewChanged through the setContentView override.
    // WebViewActivity.initView needs the bound views, so it can only run from here on.
    setContentView(R.layout.activity_myshuju);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public final void onViewChanged(HasViews hasViews) {
    // An id missing from the layout gives null here. initView would then throw when it first uses
    // that field, and titleView is the first one it touches.
    backButton = (ImageView) hasViews.internalFindViewById(R.id.img_back);
    deleteButton = (ImageView) hasViews.internalFindViewById(R.id.img_delete);
    titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
    refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_refresh);
    // initView runs last, so every field above is already assigned when it uses them.
    initView();
  }

  @Override
  protected final void showLoadingDialog() {
    // The task calls MyShujuActivity_.super explicitly. Calling showLoadingDialog() from inside
    // the Runnable would re-enter this override and keep re-posting.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyShujuActivity_.super.showLoadingDialog();
      }

    }, 0L);
  }

  @Override
  protected final void hideLoadingDialog() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyShujuActivity_.super.hideLoadingDialog();
      }

    }, 0L);
  }

  @Override
  protected final void showEmptyView() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyShujuActivity_.super.showEmptyView();
      }

    }, 0L);
  }

  @Override
  protected final void hideEmptyView() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyShujuActivity_.super.hideEmptyView();
      }

    }, 0L);
  }

  @Override
  protected final void showLoadingView() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyShujuActivity_.super.showLoadingView();
      }

    }, 0L);
  }

  @Override
  protected final void hideLoadingView() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyShujuActivity_.super.hideLoadingView();
      }

    }, 0L);
  }

  @Override
  protected final void showContentView() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyShujuActivity_.super.showContentView();
      }

    }, 0L);
  }

  @Override
  protected final void hideContentView() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyShujuActivity_.super.hideContentView();
      }

    }, 0L);
  }

  @Override
  public final void setupToolbarTitle(final String title, final boolean backButton) {
    // The boolean parameter backButton shadows the backButton ImageView field. The flag, not the
    // view, is what gets passed to the parent.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyShujuActivity_.super.setupToolbarTitle(title, backButton);
      }

    }, 0L);
  }

  @Override
  public final void setupToolbar(final String title, final String disposeString,
      final View.OnClickListener onClickLitener, final boolean backButton) {
    // Here too the boolean backButton parameter shadows the ImageView field of the same name.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyShujuActivity_.super.setupToolbar(title, disposeString, onClickLitener, backButton);
      }

    }, 0L);
  }

  @Override
  protected final void initToolbar() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyShujuActivity_.super.initToolbar();
      }

    }, 0L);
  }

  @Override
  public final void showToast(final String message) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyShujuActivity_.super.showToast(message);
      }

    }, 0L);
  }

}
