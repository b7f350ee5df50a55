/*
 * Extends SplashActivity with view binding and main-thread wrappers. onCreate installs its own
 * OnViewChangedNotifier, sets the request helpers, starts the request and runs the base onCreate.
 * It then restores the previous notifier and sets the layout. Every setContentView overload
 * notifies this helper, which calls onViewChanged, and that is where the views are initialised and
 * the splash timer starts. The show, hide, toast and toolbar overrides pass the base behaviour to
 * UiThreadExecutor, so they can be called from any thread.
 */
package com.calretor.allways.slns.dealer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartUpActivity_
  extends SplashActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
  
  /**
   * Looks up a view by id and casts it to whatever type the caller expects. A wrong type fails
   * only with a ClassCastException at the caller.
   */
  @Override
  public final <T extends View> T internalFindViewById(int id)
  {
    return (T) findViewById(id);
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // The listener registration below goes to whichever notifier is current, so this activity's
    // helper must be swapped in first. The previous notifier is put back once registration and the
    // base onCreate are done.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.helper);
    this.requestParams = UiThreadErrorHandler.create(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The error handler and request manager are assigned before startRequest and super.onCreate,
    // so both are ready when those run.
    this.requestManager = new RestClient(this);
    startRequest();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the previous notifier is restored, but it still notifies this.helper directly.
    // That triggers onViewChanged and so starts the splash timer.
    setContentView(R.layout.activity_start_up);
  }
  
  @Override
  protected final void hideContentView()
  {
    // Posts the base call with an empty task id and zero delay so that it runs on the main thread.
    // The other show, hide and toolbar overrides follow the same pattern.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.hideContentView();
      }
    }, 0L);
  }
  
  @Override
  protected final void hideEmptyView()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.hideEmptyView();
      }
    }, 0L);
  }
  
  @Override
  protected final void hideLoadingDialog()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.hideLoadingDialog();
      }
    }, 0L);
  }
  
  @Override
  protected final void hideLoadingView()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.hideLoadingView();
      }
    }, 0L);
  }
  
  @Override
  protected final void initToolbar()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.initToolbar();
      }
    }, 0L);
  }
  
  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Runs after the layout is set, so initView and the timer see the bound views. The timer
    // created here is the one SplashActivity.onDestroy cancels.
    initView();
    setStatusBarColor(getResources().getColor(android.R.color.transparent));
    getWindow().addFlags(67108864);
    splashTimer = new SplashTimer();
    splashTimer.start();
  }
  
  @Override
  public final void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Notifying after super.setContentView means onViewChanged finds the new layout already in
    // place. The other two overloads keep the same order.
    this.helper.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.helper.notifyViewChanged(this);
  }
  
  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.helper.notifyViewChanged(this);
  }
  
  @Override
  protected final void showContentView()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.showContentView();
      }
    }, 0L);
  }
  
  @Override
  protected final void showEmptyView()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.showEmptyView();
      }
    }, 0L);
  }
  
  @Override
  protected final void showLoadingDialog()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.showLoadingDialog();
      }
    }, 0L);
  }
  
  @Override
  protected final void showLoadingView()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.showLoadingView();
      }
    }, 0L);
  }
  
  @Override
  public final void showToast(final String message)
  {
    // The message is captured as a final parameter so the posted task can still pass it on after
    // this method returns. setupToolbar and setupToolbarTitle do the same with their arguments.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.showToast(message);
      }
    }, 0L);
  }
  
  @Override
  public final void setupToolbar(final String title, final String actionText, final View.OnClickListener actionListener, final boolean showBack)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.setupToolbar(title, actionText, actionListener, showBack);
      }
    }, 0L);
  }
  
  @Override
  public final void setupToolbarTitle(final String title, final boolean showBack)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        StartUpActivity_.super.setupToolbarTitle(title, showBack);
      }
    }, 0L);
  }
}
