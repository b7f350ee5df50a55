/*
 * Shows a swipeable first-run guide of full-screen images with a row of indicator dots, then leads
 * to login. afterViews builds one ImageView page and one dot for each entry in guideImages. The
 * page count, the dot count and the last-page checks in GuidePageChangeListener and
 * LastPageClickListener therefore all follow that array's length. Those listener classes read this
 * activity's package-visible fields directly, so the fields must be filled before the listeners
 * are attached. The status bar is made transparent and translucent so the images draw beneath it.
 */
package com.calretor.allways.slns.dealer;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.base.ActivityBase;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends ActivityBase
{

	ViewPager viewPager;
	LinearLayout indicatorLayout;
	TextView startButton;
	TextView skipView;
	List<View> pageViews;
	List<View> indicatorDots;

	/**
	 * The last index, length - 1, is what the listener classes treat as the final page.
	 */
	int[] guideImages = new int[] { R.mipmap.guide_01, R.mipmap.guide_02, R.mipmap.guide_03, };// 引导界面的3张图片

	/**
	 * 当前引导页的选择位置
	 */
	private int currentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStatusBarColor(getResources().getColor(android.R.color.transparent));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	/**
	 * Runs once the views are bound: one full-screen page per guide image, one indicator dot per
	 * page, and the pager, the start button and the skip view joined to their listeners.
	 */
	void afterViews()
	{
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
		// Converts 8 dp to pixels with rounding: at density 2.0, (int)(16.5) = 16 px. Each dot
		// gets half that as its left and right margin, so neighbouring dots sit one dot width
		// apart.
		int dotSize = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
		for (int i = 0; i < this.guideImages.length; i++)
		{
			View dot = new View(this);
			StateListDrawable dotBackground = new StateListDrawable();
			// A StateListDrawable uses the first state set that matches. The enabled (red) entry
			// must come before the empty set, because the empty set matches every state and would
			// otherwise always win.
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
		// The listener only fires on changes, so it is called once here by hand. This colours the
		// dots and sets the button and skip text for the starting page.
		pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
		this.startButton.setOnClickListener(new LastPageClickListener(this));
		this.skipView.setOnClickListener(new SkipClickListener(this));
	}

	/**
	 * Serves the prebuilt page views, and each page's key object is the View itself. That is why
	 * isViewFromObject compares by identity, and why the same instances are added and removed as
	 * pages come and go.
	 */
	public final class GuidePagerAdapter extends PagerAdapter
	{
		private List<View> pageViews;

		public GuidePagerAdapter(List<View> pageViews)
		{
			this.pageViews = pageViews;
		}

		@Override
		public final int getCount()
		{
			return pageViews.size();
		}

		@Override
		public final boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position)
		{
			// Adds the stored view to the pager's container and returns it as the key. The view
			// must not already have a parent; this holds because destroyItem removes it.
			container.addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView(pageViews.get(position));
		}
	}
}
