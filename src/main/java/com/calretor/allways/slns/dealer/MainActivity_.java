/*
 * Wires MainActivity. onCreate sets requestParams and requestManager under its own notifier before
 * the parent onCreate and leaves the layout to MainActivity. MainActivity's setContentView lands
 * in the overrides here and fires onViewChanged, which joins the five tabs to onViewClicked and
 * calls initView. setBadgeNum is reposted to the main thread. checkVersion and the three loaders
 * each run the parent's body on a BackgroundExecutor thread and hand any Throwable to the default
 * uncaught-exception handler.
 */
package com.calretor.allways.slns.dealer;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Sets MainActivity's request fields before its onCreate, joins the five tab layouts to
 * onViewClicked once MainActivity has set its content, posts setBadgeNum to the UI thread and
 * runs the four requests on BackgroundExecutor threads.
 */
public final class MainActivity_
  extends MainActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // requestManager must be set before MainActivity.onCreate, which checks the version with it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.helper);
    this.requestParams = UiThreadErrorHandler.create(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.requestManager = new RestClient(this);
    startRequest();
    super.onCreate(savedInstanceState);
    // No setContentView follows here; the views wired are those of the layout MainActivity sets.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final <T extends View> T internalFindViewById(int id)
  {
    return (T) findViewById(id);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // Tabs are looked up by id each time the content changes, and an id missing from the layout is
    // skipped.
    int[] tabIds = new int[] { R.id.rl_tab1, R.id.rl_tab2, R.id.rl_tab3, R.id.rl_tab4, R.id.rl_tab5 };
    for (int tabId : tabIds)
    {
      View tabView = hasViews.internalFindViewById(tabId);
      if (tabView != null)
      {
        tabView.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public final void onClick(View view)
          {
            // All five tabs share onViewClicked, which receives the clicked view to tell them
            // apart.
            MainActivity_.this.onViewClicked(view);
          }
        });
      }
    }
    initView();
  }

  @Override
  public final void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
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
  public final void setBadgeNum(final int num)
  {
    // Posting to the main thread lets callers on BackgroundExecutor threads set the badge, because
    // views may only be touched on the UI thread.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        MainActivity_.super.setBadgeNum(num);
      }
    }, 0L);
  }

  @Override
  public final void checkVersion()
  {
    // With delay 0, the parent's checkVersion starts right away on another thread and this call
    // returns before it ends, so the UI thread is not held.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public final void execute()
      {
        try
        {
          MainActivity_.super.checkVersion();
        }
        catch (Throwable e)
        {
          // The Throwable is handed to the default handler, so it is reported as uncaught instead
          // of ending silently inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  final void loadCartCount()
  {
    // The parent's loadCartCount runs off the main thread, so any view work it does must go
    // through a posted method such as setBadgeNum.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public final void execute()
      {
        try
        {
          MainActivity_.super.loadCartCount();
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  final void loadHomeFilter()
  {
    // Same pattern: the call returns at once and the parent's loadHomeFilter runs on a
    // BackgroundExecutor thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public final void execute()
      {
        try
        {
          MainActivity_.super.loadHomeFilter();
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  final void loadTransportFilter()
  {
    // Same pattern: the call returns at once and the parent's loadTransportFilter runs on a
    // BackgroundExecutor thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public final void execute()
      {
        try
        {
          MainActivity_.super.loadTransportFilter();
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
