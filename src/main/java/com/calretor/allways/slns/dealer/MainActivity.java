/*
 * Hosts the five bottom tabs of the main screen. Each tab is tied to the fragment at the same
 * index in fragments and to one rl_tabN layout, icon and label. onCreate binds the views, builds
 * the fragments and shows the first one. For a logged-in user it also caches two filter lists in
 * preferences, and it always asks the server for a version update. switchTab hides the current
 * fragment, shows or adds the new one and restyles both tab buttons, while currentTab tracks the
 * visible index. onResume honours a pending tab jump stored under "homeIndex" and refreshes the
 * third tab's badge, and a GroupExitEvent finishes the activity.
 */
package com.calretor.allways.slns.dealer;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.carquery.CarQueryFragmentInjector;
import com.calretor.allways.slns.dealer.customview.NumImageView;
import com.calretor.allways.slns.dealer.event.GroupExitEvent;
import com.calretor.allways.slns.dealer.main.HomeFragment;
import com.calretor.allways.slns.dealer.model.CountDto;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.VersionUpdateDto;
import com.calretor.allways.slns.dealer.model.filter.FilterBaseDto;
import com.calretor.allways.slns.dealer.myshouche.fragment.ShouCheTabsFragmentInjected;
import com.calretor.allways.slns.dealer.personal_center.PersonalCenterFragment_;
import com.calretor.allways.slns.dealer.placeorder.SearchFragment;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.LogUtils;
import com.calretor.allways.slns.dealer.utils.PermissionUtils;
import com.calretor.allways.slns.dealer.utils.PreferenceUtils;
import com.calretor.allways.slns.dealer.utils.UpdateChecker;
import com.calretor.allways.slns.dealer.utils.UserSession;

import java.util.ArrayList;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.Subscriber;

public class MainActivity extends ActivityBase
{
	FrameLayout contentFrame;
	View tab1Layout;
	View tab2Layout;
	View tab3Layout;
	View tab4Layout;
	View tab5Layout;
	NumImageView tab1Icon;
	NumImageView tab2Icon;
	NumImageView tab3Icon;
	NumImageView tab4Icon;
	NumImageView tab5Icon;
	TextView tab1Text;
	TextView tab2Text;
	TextView tab3Text;
	TextView tab4Text;
	TextView tab5Text;
	/**
	 * Index i holds the fragment for tab i+1. switchTab indexes it with 0 to 4, so any position
	 * outside that range throws.
	 */
	private ArrayList<Fragment> fragments = new ArrayList();
	private final int initialIndex = 1;
	/**
	 * Index of the fragment now shown. switchTab reads it before overwriting it, so during a
	 * switch it names the tab being left.
	 */
	private int currentTab;
	private RestBean<VersionUpdateDto> versionRest;
	private VersionUpdateDto versionUpdate;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// Clearing the saved fragment state stops the FragmentManager from restoring old
			// fragment instances. Those would otherwise sit in the frame alongside the new ones
			// added below.
			savedInstanceState.putParcelable("android:support:fragments", null);
		}

		// Set before super.onCreate so the flag is already in place while ActivityBase's onCreate
		// runs.
		this.needPermission = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		this.contentFrame = (FrameLayout) findViewById(R.id.main_frame_content);
		this.tab1Layout = findViewById(R.id.rl_tab1);
		this.tab2Layout = findViewById(R.id.rl_tab2);
		this.tab3Layout = findViewById(R.id.rl_tab3);
		this.tab4Layout = findViewById(R.id.rl_tab4);
		this.tab5Layout = findViewById(R.id.rl_tab5);

		this.tab1Icon = (NumImageView) findViewById(R.id.img_tab1);
		this.tab2Icon = (NumImageView) findViewById(R.id.img_tab2);
		this.tab3Icon = (NumImageView) findViewById(R.id.img_tab3);
		this.tab4Icon = (NumImageView) findViewById(R.id.img_tab4);
		this.tab5Icon = (NumImageView) findViewById(R.id.img_tab5);
		this.tab1Text = (TextView) findViewById(R.id.tv_tab1);
		this.tab2Text = (TextView) findViewById(R.id.tv_tab2);
		this.tab3Text = (TextView) findViewById(R.id.tv_tab3);
		this.tab4Text = (TextView) findViewById(R.id.tv_tab4);
		this.tab5Text = (TextView) findViewById(R.id.tv_tab5);

		this.fragments.add(HomeFragment.newInstance());
		this.fragments.add(SearchFragment.newInstance());
		this.fragments.add(new ShouCheTabsFragmentInjected());
		this.fragments.add(new CarQueryFragmentInjector());
		this.fragments.add(new PersonalCenterFragment_());

		currentTab = 0;


		// Records the visible tab under "curPosition"; switchTab updates the same key on every
		// change.
		PreferenceUtils.putInt(ApplicationContext.getInstance(), "curPosition", this.currentTab);

		// Only the home fragment is added now. The others are added by switchTab the first time
		// their tab is chosen, and after that they are hidden rather than removed.
		getSupportFragmentManager().beginTransaction().add(R.id.main_frame_content, (Fragment)this.fragments.get(this.currentTab)).commit();
		enlargeTab(this.tab1Icon, this.tab1Text);

		// The filter lists are fetched only for a logged-in user; otherwise the cached "filter"
		// and "transportfilter" values stay as they were.
		if (UserSession.isLoggedIn()) {
			loadHomeFilter();
			loadTransportFilter();
		}

        checkVersion();
	}

    public void checkVersion() {
        PostData reqData = new PostData();
        // Asks for update information with type "2". On success the result is kept in
        // versionUpdate and passed to UpdateChecker; a failure is ignored.
        reqData.push("type", "2");
        reqData.post();
        reqData.toString();
        LogUtils.logInfo();
        this.versionRest = this.requestManager.queryVersionUpdate(reqData);
        RestResultDispatcher.dispatch(this.versionRest, new RestCallback() {
            @Override
            public final void onSuccess() {
                MainActivity.this.versionUpdate = MainActivity.this.versionRest.getRepData();
                UpdateChecker.checkUpdate(MainActivity.this, MainActivity.this.versionUpdate, false);
            }

            @Override
            public final void onFailure() {
            }
        });
    }

	void loadCartCount()
	{
		PostData reqData = new PostData();
		reqData.push("userId", UserSession.getUser().getUserId());
		reqData.post();
		// This count becomes the third tab's badge. A failed request leaves the badge unchanged.
		final RestBean<CountDto> countRest = this.requestManager.queryCount(reqData);

		countRest.toString();
		LogUtils.logInfo();
		RestResultDispatcher.dispatch(countRest, new RestCallback()
		{
			@Override
			public final void onSuccess()
			{
				new StringBuilder("111").append(UserSession.getUser().toString()).toString();
				LogUtils.logInfo();
				MainActivity.this.setBadgeNum(countRest.getRepData().getCount());
			}

			@Override
			public final void onFailure()
			{
				new StringBuilder("111").append(countRest.getRepMsg()).append(countRest.toString()).toString();
				LogUtils.logInfo();
			}
		});
	}

	@UiThread
	public void setBadgeNum(int num)
	{
		tab3Icon.setNum(num);
	}

	void loadHomeFilter() {
		PostData reqData = new PostData();
		reqData.post();

		final RestBean<FilterBaseDto> filterRest = this.requestManager.queryFilter(reqData);
		RestResultDispatcher.dispatch(filterRest, new RestCallback() {
			@Override
			public final void onSuccess() {
				// Stores the response's toString under "filter", overwriting any earlier value. A
				// failed request keeps the old value.
				PreferenceUtils.putString(ApplicationContext.getInstance(), "filter", filterRest.getRepData().toString());
			}

			@Override
			public final void onFailure() {
			}
		});
	}

	void loadTransportFilter() {
		PostData reqData = new PostData();
		reqData.post();

		final RestBean<FilterBaseDto> transportRest = this.requestManager.queryFilterBase(reqData);
		RestResultDispatcher.dispatch(transportRest, new RestCallback() {
			@Override
			public final void onSuccess() {
				// Works like loadHomeFilter but uses queryFilterBase and stores under the
				// "transportfilter" key.
				PreferenceUtils.putString(ApplicationContext.getInstance(), "transportfilter", transportRest.getRepData().toString());
			}

			@Override
			public final void onFailure() {
			}
		});
	}

	/**
	 * DistributorWebActivity posts this event when its back key is pressed, so both screens close
	 * together.
	 */
	@Subscriber
	public void onEventMainThread(GroupExitEvent event)
	{
		finish();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// "homeIndex" is a one-shot jump request, where -1 means none. For example, a stored 2
		// while on tab 0 calls switchTab(2), which shows the third fragment, and then the key is
		// cleared. A request equal to the current tab is left in place and has no effect.
		int jumpIndex = PreferenceUtils.getInt(ApplicationContext.getInstance(), "homeIndex");
		if ((jumpIndex != -1) && (jumpIndex != this.currentTab))
		{
			switchTab(jumpIndex);
			PreferenceUtils.putInt(ApplicationContext.getInstance(), "homeIndex", -1);

		}
		if (UserSession.isLoggedIn()) {
			// The count is refreshed on every resume, so the badge picks up changes made on other
			// screens.
			loadCartCount();
		}
	}

	@Override
	protected void onRestart()
	{

		super.onRestart();
	}


	private void switchTab(int position)
	{
        // Clearing the jump request here means any call to switchTab, not only the one in
        // onResume, consumes a pending "homeIndex".
        PreferenceUtils.putInt(ApplicationContext.getInstance(), "homeIndex", -1);
		PreferenceUtils.putInt(ApplicationContext.getInstance(), "curPosition", position);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment currentFragment = (Fragment)this.fragments.get(this.currentTab);
		Fragment whichFragment = (Fragment)this.fragments.get(position);
		if (!whichFragment.isAdded())
		{
			// Hiding instead of removing keeps each fragment's state. If position equals
			// currentTab, the same fragment is hidden and then shown in one transaction, so it
			// stays visible.
			transaction.hide(currentFragment).add(R.id.main_frame_content, whichFragment);
		}
		else
		{
			transaction.hide(currentFragment).show(whichFragment);
		}
		transaction.commit();
		// The old tab is restyled before the new one. When both are the same tab it therefore ends
		// up selected: the unselected icon and 12sp text are replaced by the selected icon and
		// 13sp text.
		switch (this.currentTab)
		{
			case 0:
				tab1Icon.setImageResource(R.mipmap.ico_homeunselect);
				tab1Text.setTextColor(getResources().getColor(R.color.colorText));
				shrinkTab(tab1Icon, tab1Text);
				break;
			case 1:
				tab2Icon.setImageResource(R.mipmap.ico_orderunselect);
				tab2Text.setTextColor(getResources().getColor(R.color.colorText));
				shrinkTab(tab2Icon, tab2Text);
				break;
			case 2:
				tab3Icon.setImageResource(R.mipmap.ico_collectionunselect);
				tab3Text.setTextColor(getResources().getColor(R.color.colorText));
				shrinkTab(tab3Icon, tab3Text);
				break;
			case 3:
				tab4Icon.setImageResource(R.mipmap.ico_searchunselect);
				tab4Text.setTextColor(getResources().getColor(R.color.colorText));
				shrinkTab(tab4Icon, tab4Text);
				break;
			case 4:
				tab5Icon.setImageResource(R.mipmap.ico_userunselect);
				tab5Text.setTextColor(getResources().getColor(R.color.colorText));
				shrinkTab(tab5Icon, tab5Text);
				break;
		}
		switch (position)
		{
			case 0:
				tab1Icon.setImageResource(R.mipmap.ico_homeselect);
				tab1Text.setTextColor(getResources().getColor(R.color.colorTint));
				enlargeTab(tab1Icon, tab1Text);
				break;
			case 1:
				tab2Icon.setImageResource(R.mipmap.ico_orderselect);
				tab2Text.setTextColor(getResources().getColor(R.color.colorTint));
				enlargeTab(tab2Icon, tab2Text);
				break;
			case 2:
				tab3Icon.setImageResource(R.mipmap.ico_collectionselect);
				tab3Text.setTextColor(getResources().getColor(R.color.colorTint));
				enlargeTab(tab3Icon, tab3Text);
				break;
			case 3:
				tab4Icon.setImageResource(R.mipmap.ico_searchselect);
				tab4Text.setTextColor(getResources().getColor(R.color.colorTint));
				enlargeTab(tab4Icon, tab4Text);
				break;
			case 4:
				tab5Icon.setImageResource(R.mipmap.ico_userselect);
				tab5Text.setTextColor(getResources().getColor(R.color.colorTint));
				enlargeTab(tab5Icon, tab5Text);
				break;
		}
		// Updated last, because the fragment lookup and the first switch above both need the
		// outgoing index.
		this.currentTab = position;
	}


	void handleCarTab()
	{
        PermissionUtils.requestCameraPermission(this);
	}

	public void onViewClicked(View view)
	{

		switch (view.getId())
		{
			// The home tab opens for everyone. The other four need a logged-in user; otherwise
			// they send the user to login without switching.
			case R.id.rl_tab1:
				switchTab(0);
				break;

			case R.id.rl_tab2:
				if (UserSession.isLoggedIn()) {
					switchTab(1);
				}
				else
				{
					UserSession.jumpToLogin();
				}
				break;
			case R.id.rl_tab3:
				if (UserSession.isLoggedIn()) {
					switchTab(2);
				}
				else
				{
					UserSession.jumpToLogin();
				}
				break;

			case R.id.rl_tab4:
				// The camera permission request runs on every tap of this tab, before the login
				// check. It happens even for a user who is then sent to login.
				handleCarTab();
				if (UserSession.isLoggedIn()) {
					switchTab(3);
				}
				else
				{
					UserSession.jumpToLogin();
				}
				break;
			case R.id.rl_tab5:
				if (UserSession.isLoggedIn())
				{
					switchTab(4);
				}
				else
				{
					UserSession.jumpToLogin();
				}

				break;
		}
	}


	/**
	 * Plays the tab_smaller animator on the icon and sets the label to 12sp. enlargeTab does the
	 * opposite at 13sp, and these two sizes mark unselected and selected tabs.
	 */
	private void shrinkTab(ImageView iv, TextView tv)
	{
		Animator smallerAnim = AnimatorInflater.loadAnimator(this, R.animator.tab_smaller);
		smallerAnim.setTarget(iv);
		smallerAnim.start();
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
	}

	private void enlargeTab(ImageView iv, TextView tv)
	{
		Animator biggerAnim = AnimatorInflater.loadAnimator(this, R.animator.tab_bigger);
		biggerAnim.setTarget(iv);
		biggerAnim.start();
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
	}
}
