package com.calretor.allways.slns.dealer.myshouche.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RequestParamsHelper;
import com.calretor.allways.slns.dealer.rest.RestClient;

/**
 * Subclass of PhotoUploadActivity that does request setup in onCreate, binds views in a(...) and
 * has forwarding overrides shaped like those in MyShouCheDetailActivity_.
 */
public final class MyUpLoadIDActivity_
		extends PhotoUploadActivity
		implements org.androidannotations.a.a.a_2, org.androidannotations.a.a.b
{

	private final org.androidannotations.a.a.c viewFinder = new org.androidannotations.a.a.c();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The value returned here is restored after super.onCreate, which limits the swap to that
		// call.
		org.androidannotations.a.a.c previousViewFinder = org.androidannotations.a.a.c.a(viewFinder);
		org.androidannotations.a.a.c.a((org.androidannotations.a.a.b) this);
		requestParams = RequestParamsHelper.create(this);
		requestManager = new RestClient(this);
		// Runs before setContentView, so the view fields of this class are still unassigned here.
		startRequest();
		super.onCreate(savedInstanceState);
		org.androidannotations.a.a.c.a(previousViewFinder);
		setContentView(R.layout.activity_myuploadid);
	}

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
	 * Looks up each view field by id. A view missing from the layout leaves its field null, and no
	 * listener is attached to it.
	 */
	@Override
	public void a(org.androidannotations.a.a.a_2 hasViews) {
		rlIdCardFront = ((RelativeLayout) hasViews.findViewById(R.id.rl_iDzheng));
		rlIdCardBack = ((RelativeLayout) hasViews.findViewById(R.id.rl_IDfan));
		rlEntrust = ((RelativeLayout) hasViews.findViewById(R.id.rl_weituo));
		ivIdCardFront = ((ImageView) hasViews.findViewById(R.id.img_IDzheng));
		ivIdCardFrontDelete = ((ImageView) hasViews.findViewById(R.id.img_delete1));
		pbIdCardFront = ((ProgressBar) hasViews.findViewById(R.id.pbar_IDzheng));
		ivIdCardBack = ((ImageView) hasViews.findViewById(R.id.img_IDfan));
		ivIdCardBackDelete = ((ImageView) hasViews.findViewById(R.id.img_delete2));
		pbIdCardBack = ((ProgressBar) hasViews.findViewById(R.id.pbar_IDfan));
		ivEntrust = ((ImageView) hasViews.findViewById(R.id.img_weituo));
		ivEntrustDelete = ((ImageView) hasViews.findViewById(R.id.img_delete3));
		pbEntrust = ((ProgressBar) hasViews.findViewById(R.id.pbar_weituo));
		// The img_fail ids are numbered in reverse of the img_delete ids: front pairs delete1 with
		// fail3, and entrust pairs delete3 with fail1. Keep this pairing when editing the layout.
		ivIdCardFrontPlaceholder = ((ImageView) hasViews.findViewById(R.id.img_fail3));
		ivIdCardBackPlaceholder = ((ImageView) hasViews.findViewById(R.id.img_fail2));
		ivEntrustPlaceholder = ((ImageView) hasViews.findViewById(R.id.img_fail1));
		tvHint = ((TextView) hasViews.findViewById(R.id.tv_sure));
		// Area taps, delete icons and tvHint all go to onClickListener(view), which must branch on
		// the view it is given.
		if (rlIdCardFront != null) {
			rlIdCardFront.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onClickListener(view);
				}

			});
		}
		if (rlIdCardBack != null) {
			rlIdCardBack.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onClickListener(view);
				}

			});
		}
		if (rlEntrust != null) {
			rlEntrust.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onClickListener(view);
				}

			});
		}
		if (ivIdCardFrontDelete != null) {
			ivIdCardFrontDelete.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onClickListener(view);
				}

			});
		}
		if (ivIdCardBackDelete != null) {
			ivIdCardBackDelete.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onClickListener(view);
				}

			});
		}
		if (ivEntrustDelete != null) {
			ivEntrustDelete.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onClickListener(view);
				}

			});
		}
		if (tvHint != null) {
			tvHint.setOnClickListener(new View.OnClickListener() {


				@Override
				public void onClick(View view) {
					onClickListener(view);
				}

			});
		}
		// initView() runs before the toolbar title, deliveryId and dialog listeners are set, so it
		// cannot rely on any of them.
		initView();
		setupToolbarTitle("\u4e0a\u4f20\u8bc1\u4ef6", true);
		// getStringExtra returns null when the starting intent carries no deliveryId extra.
		deliveryId = getIntent().getStringExtra("deliveryId");
		// chooseDialog is dereferenced here, so it must be non-null once initView() has returned.
		chooseDialog.firstListener = new PhotoUploadActivity$1(this);
		chooseDialog.secondListener = new PhotoUploadActivity$2(this);
	}

	/**
	 * Each override below passes its call to the superclass method of the same name inside a
	 * Runnable, with its final arguments captured.
	 */
	@Override
	protected void showLoadingDialog() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.showLoadingDialog();
			}

		});
	}

	@Override
	protected void hideLoadingDialog() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.hideLoadingDialog();
			}

		});
	}

	@Override
	protected void showEmptyView() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.showEmptyView();
			}

		});
	}

	@Override
	protected void hideEmptyView() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.hideEmptyView();
			}

		});
	}

	@Override
	protected void showLoadingView() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.showLoadingView();
			}

		});
	}

	@Override
	protected void hideLoadingView() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.hideLoadingView();
			}

		});
	}

	@Override
	protected void showContentView() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.showContentView();
			}

		});
	}

	@Override
	protected void hideContentView() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.hideContentView();
			}

		});
	}

	@Override
	public void setupToolbarTitle(final String title, final boolean isBackNeed) {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.setupToolbarTitle(title, isBackNeed);
			}

		});
	}

	@Override
	public void setupToolbar(final String title, final String rightTitle, final View.OnClickListener rightClickListener, final boolean isBackNeed) {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.setupToolbar(title, rightTitle, rightClickListener, isBackNeed);
			}

		});
	}

	@Override
	protected void initToolbar() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.initToolbar();
			}

		});
	}

	@Override
	public void showToast(final String content) {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.showToast(content);
			}

		});
	}

	@Override
	public void onSubmitSuccess() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.onSubmitSuccess();
			}

		});
	}

	@Override
	public void onSubmitFailure() {
		org.androidannotations.a.b.a("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.onSubmitFailure();
			}

		});
	}

	/**
	 * Anything thrown by the upload goes to the default uncaught exception handler with the
	 * current thread, not to the caller.
	 */
	@Override
	public void uploadPhoto(final String type, final String filePath) {
		org.androidannotations.a.a_2.a(new org.androidannotations.a.a_2.a_3("", "") {


			@Override
			public void a() {
				try {
					MyUpLoadIDActivity_.super.uploadPhoto(type, filePath);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		});
	}

	/**
	 * Errors are routed the same way as in uploadPhoto.
	 */
	@Override
	public void submitPhotos(final String idCardFront, final String idCardBack) {
		org.androidannotations.a.a_2.a(new org.androidannotations.a.a_2.a_3("", "") {


			@Override
			public void a() {
				try {
					MyUpLoadIDActivity_.super.submitPhotos(idCardFront, idCardBack);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		});
	}

}
