/*
 * Drives a detail screen on top of ShoucheDetailActivity. onCreate prepares requestParams and
 * requestManager, calls startRequest, then sets the activity_myshouchedetail layout. Any
 * setContentView call notifies viewFinder, which calls back onViewChanged on this activity.
 * onViewChanged looks up every view field, routes clicks from eight views to onCLickListener, then
 * runs initView and setupViews. The other overrides wrap the superclass method of the same name:
 * screen methods such as bindDetail and showToast run through UiThreadExecutor on the main thread,
 * while loadData and submitIdentity run through BackgroundExecutor off it.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.EnlargedListView;
import com.calretor.allways.slns.dealer.model.shouchebean.MyShoucheDetailBean;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.rest.RequestParamsHelper;
import com.calretor.allways.slns.dealer.rest.RestClient;

/**
 * Subclass of ShoucheDetailActivity that does request setup in onCreate, assigns every view field
 * in onViewChanged and forwards a set of overridden calls to the superclass. In this class the view
 * fields are assigned only in onViewChanged.
 */
public final class MyShouCheDetailActivity_
		extends ShoucheDetailActivity
		implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

	/**
	 * Notifier that this activity registers itself on in onCreate and that every setContentView
	 * overload fires; being final, the same instance serves for the whole life of the activity.
	 */
	private final org.androidannotations.api.view.OnViewChangedNotifier viewFinder = new org.androidannotations.api.view.OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The value returned here is handed back to replaceNotifier once super.onCreate has returned, so the
		// swap only lasts for that call.
		org.androidannotations.api.view.OnViewChangedNotifier previousViewFinder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewFinder);
		// registerOnViewChangedListener is static and attaches the listener to the notifier made
		// current by the replaceNotifier call above, which is viewFinder; swapping these two lines
		// would register this activity on the previous notifier instead.
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		// Both request helpers are assigned before startRequest() and super.onCreate run, so
		// either of those can already read requestParams and requestManager.
		requestParams = RequestParamsHelper.create(this);
		requestManager = new RestClient(this);
		startRequest();
		super.onCreate(savedInstanceState);
		// Restoring the previous notifier does not affect setContentView below, because each
		// setContentView override notifies viewFinder directly rather than the current notifier.
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewFinder);
		// Inflating the layout triggers onViewChanged through the setContentView(int) override, so
		// every view field stays unset until this line has run; code in startRequest or
		// super.onCreate must not rely on those fields.
		setContentView(R.layout.activity_myshouchedetail);
	}

	/**
	 * All three overloads call viewFinder.notifyViewChanged with this after the super call; keep them identical in
	 * that respect.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// The superclass has to finish installing the layout before the notification, because
		// onViewChanged looks every view up in that layout.
		super.setContentView(layoutResID);
		viewFinder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewFinder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewFinder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends View> T internalFindViewById(int id) {
		// The cast to T is unchecked, so a view whose class does not match the explicit cast in
		// onViewChanged throws ClassCastException at that cast; findViewById returns null for an
		// id that is absent from the current layout.
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		// Each lookup reads from the layout just set, and an id missing from
		// activity_myshouchedetail leaves the matching field null, which is why the listener
		// blocks below check for null first.
		pullCubicContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.pull_cubic_container));
		pullScrollView = ((HomeScrollView) hasViews.internalFindViewById(R.id.scrollview));
		statusText = ((TextView) hasViews.internalFindViewById(R.id.tv_state));
		statusImage = ((ImageView) hasViews.internalFindViewById(R.id.img_state));
		statusIconImage = ((ImageView) hasViews.internalFindViewById(R.id.img_stateInfo));
		tipText = ((TextView) hasViews.internalFindViewById(R.id.tv_stateInfo));
		createTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
		customerNameText = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
		consigneeText = ((TextView) hasViews.internalFindViewById(R.id.tv_shouhuoren));
		contactText = ((TextView) hasViews.internalFindViewById(R.id.tv_phone));
		addressText = ((TextView) hasViews.internalFindViewById(R.id.tv_address));
		vehicleListView = ((EnlargedListView) hasViews.internalFindViewById(R.id.myListView));
		warehouseNameText = ((TextView) hasViews.internalFindViewById(R.id.tv_cangkuName));
		deliveryNoText = ((TextView) hasViews.internalFindViewById(R.id.tv_chukuNum));
		planTimeText = ((TextView) hasViews.internalFindViewById(R.id.tv_jihuaTime));
		shipNoText = ((TextView) hasViews.internalFindViewById(R.id.tv_kehuName));
		modeLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_fasongStyle));
		deliveryTypeText = ((TextView) hasViews.internalFindViewById(R.id.tv_yunshiStyle));
		deliveryInfoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_peisong));
		transportCompanyText = ((TextView) hasViews.internalFindViewById(R.id.tv_yunshiGongsi));
		truckNumberText = ((TextView) hasViews.internalFindViewById(R.id.tv_carNum));
		driverNameText = ((TextView) hasViews.internalFindViewById(R.id.tv_driver));
		driverMobileText = ((TextView) hasViews.internalFindViewById(R.id.tv_phoneNum));
		selfPickLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_zhengjian));
		idCardFrontImage = ((ImageView) hasViews.internalFindViewById(R.id.img_idcardzheng));
		identityVerifyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bottom));
		identityVerifyText = ((TextView) hasViews.internalFindViewById(R.id.tv_upload));
		callImage = ((ImageView) hasViews.internalFindViewById(R.id.img_call));
		headerLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_shouchezhuizong));
		selfPickPicLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_zitizhaopian));
		identityStatusText = ((TextView) hasViews.internalFindViewById(R.id.tv_shenheState));
		idCardBackImage = ((ImageView) hasViews.internalFindViewById(R.id.img_idcacrdfan));
		businessLicenseImage = ((ImageView) hasViews.internalFindViewById(R.id.img_yingyecard));
		selfPickImage = ((ImageView) hasViews.internalFindViewById(R.id.img_zitipic));
		vehicleListLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cheliangxinxi));
		progressImage = ((ImageView) hasViews.internalFindViewById(R.id.img_sandian));
		planTimeLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_jihuaTimeDescribt));
		// All clickable views share the one onCLickListener(view) handler, which gets the tapped
		// View as its only input; a null field simply gets no listener.
		if (callImage != null) {
			callImage.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onCLickListener(view);
				}

			});
		}
		if (identityVerifyText != null) {
			identityVerifyText.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onCLickListener(view);
				}

			});
		}
		if (headerLayout != null) {
			headerLayout.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onCLickListener(view);
				}

			});
		}
		if (deliveryInfoLayout != null) {
			deliveryInfoLayout.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onCLickListener(view);
				}

			});
		}
		if (idCardFrontImage != null) {
			idCardFrontImage.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onCLickListener(view);
				}

			});
		}
		if (idCardBackImage != null) {
			idCardBackImage.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onCLickListener(view);
				}

			});
		}
		if (businessLicenseImage != null) {
			businessLicenseImage.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onCLickListener(view);
				}

			});
		}
		if (selfPickImage != null) {
			selfPickImage.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onCLickListener(view);
				}

			});
		}
		// initView() and setupViews() run only after every field and listener above is set, in that
		// order.
		initView();
		setupViews();
	}

	@Override
	protected void showLoadingDialog() {
		// Runs the super call as a task on the main thread with zero delay, so these view-state
		// methods can be called from background work such as loadData; each runTask override below
		// follows this same pattern.
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.showLoadingDialog();
			}

		}, 0L);
	}

	@Override
	protected void hideLoadingDialog() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.hideLoadingDialog();
			}

		}, 0L);
	}

	@Override
	protected void showEmptyView() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.showEmptyView();
			}

		}, 0L);
	}

	@Override
	protected void hideEmptyView() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.hideEmptyView();
			}

		}, 0L);
	}

	@Override
	protected void showLoadingView() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.showLoadingView();
			}

		}, 0L);
	}

	@Override
	protected void hideLoadingView() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.hideLoadingView();
			}

		}, 0L);
	}

	@Override
	protected void showContentView() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.showContentView();
			}

		}, 0L);
	}

	@Override
	protected void hideContentView() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.hideContentView();
			}

		}, 0L);
	}

	/**
	 * title and isBackNeed are final so the Runnable can capture them; the task uses the values
	 * passed at call time.
	 */
	@Override
	public void setupToolbarTitle(final String title, final boolean isBackNeed) {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.setupToolbarTitle(title, isBackNeed);
			}

		}, 0L);
	}

	@Override
	public void setupToolbar(final String title, final String rightTitle, final View.OnClickListener rightClickListener, final boolean isBackNeed) {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.setupToolbar(title, rightTitle, rightClickListener, isBackNeed);
			}

		}, 0L);
	}

	@Override
	protected void initToolbar() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.initToolbar();
			}

		}, 0L);
	}

	@Override
	public void showToast(final String content) {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.showToast(content);
			}

		}, 0L);
	}

	/**
	 * Only the bean reference is captured, so if a caller changes detail after this returns, the
	 * main-thread task sees those changes when it binds.
	 */
	@Override
	public void bindDetail(final MyShoucheDetailBean detail, final String statusFlag) {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.bindDetail(detail, statusFlag);
			}

		}, 0L);
	}

	@Override
	void finishRefresh() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.finishRefresh();
			}

		}, 0L);
	}

	@Override
	void stopPullAnimation() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.stopPullAnimation();
			}

		}, 0L);
	}

	@Override
	public void loadData() {
		// Runs the superclass loadData on a BackgroundExecutor thread, so this returns at once;
		// results have to reach the views through the main-thread wrappers such as bindDetail or
		// showErrorMessage.
		org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


			@Override
			public void execute() {
				try {
					MyShouCheDetailActivity_.super.loadData();
				} catch (Throwable e) {
					// Any Throwable from the background call, RuntimeException included, is handed
					// to the default uncaught exception handler together with the worker thread
					// instead of being rethrown.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		});
	}

	@Override
	public void submitIdentity() {
		// Same background pattern as loadData: the superclass submission runs off the main thread,
		// and nothing is returned to the caller.
		org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


			@Override
			public void execute() {
				try {
					MyShouCheDetailActivity_.super.submitIdentity();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		});
	}

	@Override
	public void showErrorMessage(final String message)
	{
		// The message reaches the superclass on the main thread, so failures in background tasks
		// such as loadData or submitIdentity can report through it.
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.showErrorMessage(message);
			}

		}, 0L);
	}

}
