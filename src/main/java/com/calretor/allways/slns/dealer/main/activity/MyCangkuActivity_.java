/*
 * Concrete subclass of CangkuListActivity that adds view-change notification and moves UI work
 * onto the main thread. onCreate swaps in its own OnViewChangedNotifier, registers itself, sets
 * requestParams and requestManager and calls startRequest, all before the parent onCreate. It then
 * restores the previous notifier and sets the layout. Each setContentView overload fires the
 * notifier, so onViewChanged runs initView once the layout exists. The UI helper overrides and
 * refreshList post the parent version through UiThreadExecutor with zero delay, so a call from any
 * thread ends up running on the main thread.
 */
package com.calretor.allways.slns.dealer.main.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCangkuActivity_ extends CangkuListActivity
    implements HasViews, OnViewChangedListener {

  /**
   * This notifier is the current one only between the two replaceNotifier calls in onCreate, which
   * is when registerOnViewChangedListener attaches this activity to it.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public final <T extends View> T internalFindViewById(int id) {
    // Unchecked cast to the caller's type T; a mismatch surfaces as a ClassCastException where the
    // result is assigned.
    return (T) findViewById(id);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The returned notifier is kept so it can be put back after super.onCreate, leaving whatever
    // notifier was current before as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    this.requestParams = UiThreadErrorHandler.create(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // requestParams and requestManager are both assigned before startRequest and the parent
    // onCreate run, so both calls see them.
    this.requestManager = new RestClient(this);
    startRequest();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the notifier has been restored. The override below still notifies
    // viewNotifier directly, which reaches onViewChanged and so initView.
    setContentView(R.layout.activity_mycangku);
  }

  @Override
  public final void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notifying after the parent has inflated the layout means initView runs against an existing
    // view tree. Any later setContentView call runs initView again.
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
    // No fields are bound here. initView in CangkuListActivity creates the adapter and installs
    // the page loader itself.
    initView();
  }

  @Override
  protected final void showLoadingDialog() {
    // The qualified super call inside run() reaches the parent's method. A plain call would land
    // back in this override and post the task again without end.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyCangkuActivity_.super.showLoadingDialog();
      }

    }, 0L);
  }

  @Override
  protected final void hideLoadingDialog() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyCangkuActivity_.super.hideLoadingDialog();
      }

    }, 0L);
  }

  @Override
  protected final void showEmptyView() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyCangkuActivity_.super.showEmptyView();
      }

    }, 0L);
  }

  @Override
  protected final void hideEmptyView() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyCangkuActivity_.super.hideEmptyView();
      }

    }, 0L);
  }

  @Override
  protected final void showLoadingView() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyCangkuActivity_.super.showLoadingView();
      }

    }, 0L);
  }

  @Override
  protected final void hideLoadingView() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyCangkuActivity_.super.hideLoadingView();
      }

    }, 0L);
  }

  @Override
  protected final void showContentView() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyCangkuActivity_.super.showContentView();
      }

    }, 0L);
  }

  @Override
  protected final void hideContentView() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyCangkuActivity_.super.hideContentView();
      }

    }, 0L);
  }

  @Override
  public final void setupToolbarTitle(final String title, final boolean backButton) {
    // The parameters are final so the Runnable can capture them. The title is applied when the
    // main thread runs the task, not when this method returns.
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyCangkuActivity_.super.setupToolbarTitle(title, backButton);
      }

    }, 0L);
  }

  @Override
  public final void setupToolbar(final String title, final String disposeString,
      final View.OnClickListener onClickLitener, final boolean backButton) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyCangkuActivity_.super.setupToolbar(title, disposeString, onClickLitener, backButton);
      }

    }, 0L);
  }

  @Override
  protected final void initToolbar() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyCangkuActivity_.super.initToolbar();
      }

    }, 0L);
  }

  @Override
  public final void showToast(final String message) {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyCangkuActivity_.super.showToast(message);
      }

    }, 0L);
  }

  @Override
  final void refreshList() {
    org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public final void run() {
        MyCangkuActivity_.super.refreshList();
      }

    }, 0L);
  }

}
