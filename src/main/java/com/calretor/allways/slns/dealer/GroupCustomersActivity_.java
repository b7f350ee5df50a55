/*
 * Wires DistributorWebActivity. onCreate installs its own OnViewChangedNotifier, sets
 * requestParams and requestManager, calls startRequest and the parent onCreate, restores the
 * previous notifier, then sets the layout. Every setContentView overload fires the notifier, whose
 * onViewChanged binds the title, log-out text and swipe refresh, joins the log-out click to
 * OnViewClick and calls initView. showToast is reposted to the main thread.
 */
package com.calretor.allways.slns.dealer;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * The group customers' portal: binds DistributorWebActivity's title, log-out text and swipe
 * refresh, joins the log-out click to OnViewClick, then lets initView load the portal page.
 */
public final class GroupCustomersActivity_
  extends DistributorWebActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // While helper is current, listeners registered through OnViewChangedNotifier, this one
    // included, attach to it. The previous notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.helper);
    // Both request fields are set before super.onCreate, so they are in place for anything it
    // does.
    this.requestParams = UiThreadErrorHandler.create(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.requestManager = new RestClient(this);
    startRequest();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the notifier is restored. It still reaches onViewChanged, because
    // this activity is registered on helper, and the setContentView override notifies helper.
    setContentView(R.layout.activity_group_customers);
  }

  @Override
  public final <T extends View> T internalFindViewById(int id)
  {
    return (T) findViewById(id);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
    this.subTitleView = (TextView) hasViews.internalFindViewById(R.id.tv_logout);
    this.refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_refresh);
    // A layout without tv_logout leaves subTitleView null, and then no click is joined.
    if (this.subTitleView != null)
    {
      this.subTitleView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View view)
        {
          GroupCustomersActivity_.this.OnViewClick(view);
        }
      });
    }
    // initView runs last, so it finds every field already bound.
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
  public final void showToast(final String message)
  {
    // Posts the parent's showToast to the main thread, so callers on any thread can use it.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public final void run()
      {
        GroupCustomersActivity_.super.showToast(message);
      }
    }, 0L);
  }
}
