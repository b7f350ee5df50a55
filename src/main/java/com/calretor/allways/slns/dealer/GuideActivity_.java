package com.calretor.allways.slns.dealer;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

/**
 * Binds GuideActivity's views, builds one page per guide image and one indicator dot per page,
 * and joins the pager, the start button and the skip view to their listeners.
 */
public final class GuideActivity_
  extends GuideActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.helper);
    this.requestParams = UiThreadErrorHandler.create(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.requestManager = new RestClient(this);
    startRequest();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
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
    initView();
    // one full-screen page per guide image
    this.pageViews = new ArrayList<View>();
    for (int image : this.guideImages)
    {
      ImageView pageView = new ImageView(this);
      pageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      pageView.setImageResource(image);
      this.pageViews.add(pageView);
    }
    // one dot per page: the enabled dot marks the current page
    this.indicatorDots = new ArrayList<View>();
    this.indicatorLayout.removeAllViews();
    int dotSize = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
    for (int i = 0; i < this.guideImages.length; i++)
    {
      View dot = new View(this);
      StateListDrawable dotBackground = new StateListDrawable();
      dotBackground.addState(new int[] { android.R.attr.state_enabled }, ContextCompat.getDrawable(this, R.drawable.shap_red_point));
      dotBackground.addState(new int[0], ContextCompat.getDrawable(this, R.drawable.shap_white_point));
      dot.setBackground(dotBackground);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
      params.leftMargin = dotSize / 2;
      params.rightMargin = dotSize / 2;
      this.indicatorLayout.addView(dot, params);
      this.indicatorDots.add(dot);
    }
    this.viewPager.setAdapter(new GuidePagerAdapter(this.pageViews));
    GuidePageChangeListener pageChangeListener = new GuidePageChangeListener(this);
    this.viewPager.addOnPageChangeListener(pageChangeListener);
    pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
    this.startButton.setOnClickListener(new LastPageClickListener(this));
    this.skipView.setOnClickListener(new SkipClickListener(this));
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
}
