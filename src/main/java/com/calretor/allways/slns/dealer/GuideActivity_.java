/*
 * onCreate makes helper the current notifier while it sets requestParams and requestManager, calls
 * startRequest and GuideActivity's onCreate. It then restores the previous notifier and sets
 * activity_guide. That setContentView notifies helper, so onViewChanged binds the pager,
 * indicator, start button and skip view, and only then calls afterViews.
 */
package com.calretor.allways.slns.dealer;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds GuideActivity's views, then lets afterViews build the pages and join the listeners.
 */
public final class GuideActivity_
  extends GuideActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    // Listeners registered while helper is current attach to it. The prior notifier is restored so
    // other wiring is left as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.helper);
    this.requestParams = UiThreadErrorHandler.create(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.requestManager = new RestClient(this);
    startRequest();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here triggers view binding through the setContentView overrides below.
    setContentView(R.layout.activity_guide);
  }

  @Override
  public final <T extends View> T internalFindViewById(int id)
  {
    return (T) findViewById(id);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    this.viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewpager);
    this.indicatorLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_indicator);
    this.startButton = (TextView) hasViews.internalFindViewById(R.id.tv_start);
    this.skipView = (TextView) hasViews.internalFindViewById(R.id.tv_skip);
    // afterViews is called only after all four fields are assigned; a field is null if its id is
    // missing from the layout.
    afterViews();
  }

  @Override
  public final void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Each overload notifies helper, so a later content change binds the views again and reruns
    // afterViews.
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
}
