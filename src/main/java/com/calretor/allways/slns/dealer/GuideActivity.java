package com.calretor.allways.slns.dealer;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.base.ActivityBase;

import java.util.List;

public class GuideActivity extends ActivityBase
{

	ViewPager viewPager;
	LinearLayout indicatorLayout;
	TextView startButton;
	TextView skipView;
	List<View> pageViews;
	List<View> indicatorDots;

	int[] guideImages = new int[] { R.mipmap.guide_01, R.mipmap.guide_02, R.mipmap.guide_03, };// 引导界面的3张图片

	/**
	 * 当前引导页的选择位置
	 */
	private int currentPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStatusBarColor(android.R.color.transparent);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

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
