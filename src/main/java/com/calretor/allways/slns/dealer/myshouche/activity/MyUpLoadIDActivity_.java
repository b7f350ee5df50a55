/*
 * Runs an upload screen with three photo slots, each having a frame, a delete button, a progress
 * bar and a placeholder image. onCreate prepares requestParams and requestManager, starts the
 * request and sets activity_myuploadid. The setContentView overrides make viewFinder call
 * onViewChanged, which binds the views and sends seven clickable views to onClickListener. It then
 * sets the toolbar title, reads deliveryId from the Intent and attaches the photoPicker callbacks.
 * Status updates such as onSubmitSuccess run on the main thread through UiThreadExecutor, while
 * uploadPhoto and submitPhotos run through BackgroundExecutor.
 */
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
 * Subclass of PhotoUploadActivity that does request setup in onCreate, binds views in onViewChanged and
 * has forwarding overrides shaped like those in MyShouCheDetailActivity_.
 */
public final class MyUpLoadIDActivity_
		extends PhotoUploadActivity
		implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

	/**
	 * onCreate registers this activity on this notifier, and the three setContentView overloads
	 * fire it.
	 */
	private final org.androidannotations.api.view.OnViewChangedNotifier viewFinder = new org.androidannotations.api.view.OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Making viewFinder the current notifier first lets the static register call below attach
		// this activity to it; the previous notifier comes back right after super.onCreate.
		org.androidannotations.api.view.OnViewChangedNotifier previousViewFinder = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewFinder);
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
		requestParams = RequestParamsHelper.create(this);
		requestManager = new RestClient(this);
		startRequest();
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViewFinder);
		// This triggers onViewChanged, so the views, deliveryId and the photoPicker callbacks all
		// stay unset until this line has run.
		setContentView(R.layout.activity_myuploadid);
	}

	@Override
	public void setContentView(int layoutResID) {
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
		// The generic cast is unchecked, so a mismatched view class fails at the explicit cast in
		// onViewChanged; an id absent from the layout yields null.
		return (T) findViewById(id);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		rlIdCardFront = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_iDzheng));
		rlIdCardBack = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_IDfan));
		rlEntrust = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_weituo));
		ivIdCardFront = ((ImageView) hasViews.internalFindViewById(R.id.img_IDzheng));
		ivIdCardFrontDelete = ((ImageView) hasViews.internalFindViewById(R.id.img_delete1));
		pbIdCardFront = ((ProgressBar) hasViews.internalFindViewById(R.id.pbar_IDzheng));
		ivIdCardBack = ((ImageView) hasViews.internalFindViewById(R.id.img_IDfan));
		ivIdCardBackDelete = ((ImageView) hasViews.internalFindViewById(R.id.img_delete2));
		pbIdCardBack = ((ProgressBar) hasViews.internalFindViewById(R.id.pbar_IDfan));
		ivEntrust = ((ImageView) hasViews.internalFindViewById(R.id.img_weituo));
		ivEntrustDelete = ((ImageView) hasViews.internalFindViewById(R.id.img_delete3));
		pbEntrust = ((ProgressBar) hasViews.internalFindViewById(R.id.pbar_weituo));
		// The placeholder fields are bound to img_fail3, img_fail2 and img_fail1 in that order,
		// the reverse of the numbering used for the delete ids; keep this mapping when editing the
		// layout.
		ivIdCardFrontPlaceholder = ((ImageView) hasViews.internalFindViewById(R.id.img_fail3));
		ivIdCardBackPlaceholder = ((ImageView) hasViews.internalFindViewById(R.id.img_fail2));
		ivEntrustPlaceholder = ((ImageView) hasViews.internalFindViewById(R.id.img_fail1));
		tvHint = ((TextView) hasViews.internalFindViewById(R.id.tv_sure));
		// All seven click targets share onClickListener(view), which gets the tapped View and
		// nothing else; each one is null-checked because a missing id leaves its field null.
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
		initView();
		// This goes through the main-thread wrapper below rather than calling the superclass
		// method directly.
		setupToolbarTitle("\u4e0a\u4f20\u8bc1\u4ef6", true);
		// getStringExtra returns null when the Intent has no deliveryId extra, so code that reads
		// deliveryId must allow for null.
		deliveryId = getIntent().getStringExtra("deliveryId");
		// photoPicker is dereferenced here, so it must be non-null once initView() has returned.
		photoPicker.resultCallback = new PhotoResultCallback(this);
		// Both callback objects are given this activity, which ties photoPicker results and
		// uploads back to this screen.
		photoPicker.uploadCallback = new PhotoUploadCallback(this);
	}

	@Override
	protected void showLoadingDialog() {
		// Each UI override here runs its super call on the main thread with zero delay, so
		// background work from uploadPhoto or submitPhotos can call these methods.
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.showLoadingDialog();
			}

		}, 0L);
	}

	@Override
	protected void hideLoadingDialog() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.hideLoadingDialog();
			}

		}, 0L);
	}

	@Override
	protected void showEmptyView() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.showEmptyView();
			}

		}, 0L);
	}

	@Override
	protected void hideEmptyView() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.hideEmptyView();
			}

		}, 0L);
	}

	@Override
	protected void showLoadingView() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.showLoadingView();
			}

		}, 0L);
	}

	@Override
	protected void hideLoadingView() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.hideLoadingView();
			}

		}, 0L);
	}

	@Override
	protected void showContentView() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.showContentView();
			}

		}, 0L);
	}

	@Override
	protected void hideContentView() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.hideContentView();
			}

		}, 0L);
	}

	@Override
	public void setupToolbarTitle(final String title, final boolean isBackNeed) {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.setupToolbarTitle(title, isBackNeed);
			}

		}, 0L);
	}

	@Override
	public void setupToolbar(final String title, final String rightTitle, final View.OnClickListener rightClickListener, final boolean isBackNeed) {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.setupToolbar(title, rightTitle, rightClickListener, isBackNeed);
			}

		}, 0L);
	}

	@Override
	protected void initToolbar() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.initToolbar();
			}

		}, 0L);
	}

	@Override
	public void showToast(final String content) {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.showToast(content);
			}

		}, 0L);
	}

	@Override
	public void onSubmitSuccess() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.onSubmitSuccess();
			}

		}, 0L);
	}

	@Override
	public void onSubmitFailure() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {


			@Override
			public void run() {
				MyUpLoadIDActivity_.super.onSubmitFailure();
			}

		}, 0L);
	}

	@Override
	public void uploadPhoto(final String pathUrl, final String type) {
		// Returns immediately: the superclass upload runs on a BackgroundExecutor thread with
		// pathUrl and type captured as passed, and its progress or result has to come back through
		// the main-thread wrappers.
		org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


			@Override
			public void execute() {
				try {
					MyUpLoadIDActivity_.super.uploadPhoto(pathUrl, type);
				} catch (Throwable e) {
					// A Throwable from the upload goes to the default uncaught exception handler
					// together with the worker thread instead of propagating to the caller.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		});
	}

	@Override
	public void submitPhotos(final String path, final String type) {
		// Same background pattern as uploadPhoto, here for the final submission of path and type.
		org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


			@Override
			public void execute() {
				try {
					MyUpLoadIDActivity_.super.submitPhotos(path, type);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}

		});
	}

}
