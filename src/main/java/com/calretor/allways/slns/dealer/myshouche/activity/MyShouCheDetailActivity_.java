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
 * in a(...) and forwards a set of overridden calls to the superclass. In this class the view
 * fields are assigned only in a(...).
 */
public final class MyShouCheDetailActivity_
		extends ShoucheDetailActivity
		implements org.androidannotations.a.a.a_2, org.androidannotations.a.a.b
{

	private final org.androidannotations.a.a.c viewFinder = new org.androidannotations.a.a.c();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The value returned here is handed back to c.a once super.onCreate has returned, so the
		// swap only lasts for that call.
		org.androidannotations.a.a.c previousViewFinder = org.androidannotations.a.a.c.a(viewFinder);
		org.androidannotations.a.a.c.a((org.androidannotations.a.a.b) this);
		requestParams = RequestParamsHelper.create(this);
		requestManager = new RestClient(this);
		// startRequest() and super.onCreate run before setContentView, so neither can reach a view
		// field set by this class yet.
		startRequest();
		super.onCreate(savedInstanceState);
		org.androidannotations.a.a.c.a(previousViewFinder);
		// The layout is set after super.onCreate, and the call goes through the
		// setContentView(int) override below.
		setContentView(R.layout.activity_myshouchedetail);
	}

	/**
	 * All three overloads call viewFinder.a with this after the super call; keep them identical in
	 * that respect.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewFinder.a((org.androidannotations.a.a.a_2) this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewFinder.a((org.androidannotations.a.a.a_2) this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewFinder.a((org.androidannotations.a.a.a_2) this);
	}

	/**
	 * Looks up each view field by id. findViewById returns null for an id absent from the current
	 * layout, so each listener is attached only to a view that was found. A missing view leaves
	 * its field null without throwing.
	 */
	@Override
	public void a(org.androidannotations.a.a.a_2 hasViews) {
		cubicContainer3 = ((FrameLayout) hasViews.findViewById(R.id.pull_cubic_container));
		scrollView2 = ((HomeScrollView) hasViews.findViewById(R.id.scrollview));
		statusText = ((TextView) hasViews.findViewById(R.id.tv_state));
		statusImage = ((ImageView) hasViews.findViewById(R.id.img_state));
		statusIconImage = ((ImageView) hasViews.findViewById(R.id.img_stateInfo));
		tipText = ((TextView) hasViews.findViewById(R.id.tv_stateInfo));
		createTimeText = ((TextView) hasViews.findViewById(R.id.tv_time));
		customerNameText = ((TextView) hasViews.findViewById(R.id.tv_name));
		consigneeText = ((TextView) hasViews.findViewById(R.id.tv_shouhuoren));
		contactText = ((TextView) hasViews.findViewById(R.id.tv_phone));
		addressText = ((TextView) hasViews.findViewById(R.id.tv_address));
		vehicleListView = ((EnlargedListView) hasViews.findViewById(R.id.myListView));
		warehouseNameText = ((TextView) hasViews.findViewById(R.id.tv_cangkuName));
		deliveryNoText = ((TextView) hasViews.findViewById(R.id.tv_chukuNum));
		planTimeText = ((TextView) hasViews.findViewById(R.id.tv_jihuaTime));
		shipNoText = ((TextView) hasViews.findViewById(R.id.tv_kehuName));
		modeLabel = ((TextView) hasViews.findViewById(R.id.tv_fasongStyle));
		deliveryTypeText = ((TextView) hasViews.findViewById(R.id.tv_yunshiStyle));
		deliveryInfoLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_peisong));
		transportCompanyText = ((TextView) hasViews.findViewById(R.id.tv_yunshiGongsi));
		truckNumberText = ((TextView) hasViews.findViewById(R.id.tv_carNum));
		driverNameText = ((TextView) hasViews.findViewById(R.id.tv_driver));
		driverMobileText = ((TextView) hasViews.findViewById(R.id.tv_phoneNum));
		selfPickLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_zhengjian));
		idCardFrontImage = ((ImageView) hasViews.findViewById(R.id.img_idcardzheng));
		identityVerifyLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_bottom));
		identityVerifyText = ((TextView) hasViews.findViewById(R.id.tv_upload));
		callImage = ((ImageView) hasViews.findViewById(R.id.img_call));
		headerLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_shouchezhuizong));
		selfPickPicLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_zitizhaopian));
		auditStateText = ((TextView) hasViews.findViewById(R.id.tv_shenheState));
		idCardBackImage = ((ImageView) hasViews.findViewById(R.id.img_idcacrdfan));
		businessLicenseImage = ((ImageView) hasViews.findViewById(R.id.img_yingyecard));
		selfPickImage = ((ImageView) hasViews.findViewById(R.id.img_zitipic));
		vehicleListLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_cheliangxinxi));
		progressImage = ((ImageView) hasViews.findViewById(R.id.img_sandian));
		planTimeLabel = ((TextView) hasViews.findViewById(R.id.tv_jihuaTimeDescribt));
		// Every clickable view below goes to the same onCLickListener(view), which has to tell
		// them apart by the view passed in.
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
		// initView() and initView2() run only after every field and listener above is set, in that
		// order.
		initView();
		initView2();
	}

	/**
	 * From here on, each override passes its call to the superclass method of the same name with
	 * the same arguments, inside a Runnable. The parameters are final so the anonymous class can
	 * capture them.
	 */
	@Override
	protected void showLoadingDialog() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.showLoadingDialog();
			}

		});
	}

	@Override
	protected void hideLoadingDialog() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.hideLoadingDialog();
			}

		});
	}

	@Override
	protected void showEmptyView() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.showEmptyView();
			}

		});
	}

	@Override
	protected void hideEmptyView() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.hideEmptyView();
			}

		});
	}

	@Override
	protected void showLoadingView() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.showLoadingView();
			}

		});
	}

	@Override
	protected void hideLoadingView() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.hideLoadingView();
			}

		});
	}

	@Override
	protected void showContentView() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.showContentView();
			}

		});
	}

	@Override
	protected void hideContentView() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.hideContentView();
			}

		});
	}

	@Override
	public void setupToolbarTitle(final String title, final boolean isBackNeed) {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.setupToolbarTitle(title, isBackNeed);
			}

		});
	}

	@Override
	public void setupToolbar(final String title, final String rightTitle, final View.OnClickListener rightClickListener, final boolean isBackNeed) {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.setupToolbar(title, rightTitle, rightClickListener, isBackNeed);
			}

		});
	}

	@Override
	protected void initToolbar() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.initToolbar();
			}

		});
	}

	@Override
	public void showToast(final String content) {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.showToast(content);
			}

		});
	}

	@Override
	public void bindDetail(final MyShoucheDetailBean detail, final String orderNumber) {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.bindDetail(detail, orderNumber);
			}

		});
	}

	@Override
	void finishRefresh() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.finishRefresh();
			}

		});
	}

	@Override
	void stopPullAnimation() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.stopPullAnimation();
			}

		});
	}

	/**
	 * Anything thrown by super.loadData() does not reach the caller of loadData(). It is handed to
	 * the default uncaught exception handler along with the current thread, so it surfaces there
	 * instead of being dropped.
	 */
	@Override
	public void loadData() {
		org.androidannotations.a.a_2.a(new org.androidannotations.a.a_2.a_3("", "") {


			@Override
			public void a() {
				try {
					MyShouCheDetailActivity_.super.loadData();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		});
	}

	/**
	 * Errors are routed the same way as in loadData().
	 */
	@Override
	public void submitIdentity() {
		org.androidannotations.a.a_2.a(new org.androidannotations.a.a_2.a_3("", "") {


			@Override
			public void a() {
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
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyShouCheDetailActivity_.super.showErrorMessage(message);
			}

		});
	}

}
