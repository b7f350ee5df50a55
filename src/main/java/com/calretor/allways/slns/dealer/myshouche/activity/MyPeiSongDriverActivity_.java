/*
 * Shows one driver's details. onViewChanged binds six views, sets the toolbar title, starts a
 * background load for the driver id taken from the launching Intent, and makes the ID card image
 * open a dialog on tap. onCreate assigns the request helpers, starts the request and runs the
 * parent setup with this object's notifier installed before it inflates the layout, which is what
 * triggers onViewChanged. loadDriver runs the parent load on a worker thread, while showDriver,
 * toasts, toolbar and view-state calls are queued onto the main thread, so screen updates from the
 * load belong in those queued methods.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.shouchebean.MyPeiSongDriverBean;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyPeiSongDriverActivity_ extends DriverInfoActivity implements HasViews, OnViewChangedListener {

    /**
     * Gets this activity registered as its listener in onCreate and is fired by each
     * setContentView overload, so view binding reruns on every new content view.
     */
    private final OnViewChangedNotifier viewsHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The swap sends the listener registration on the next line to viewsHelper; the old static
        // notifier is put back after the parent onCreate.
        OnViewChangedNotifier previousViewsHelper = OnViewChangedNotifier.replaceNotifier(viewsHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned ahead of startRequest and the parent onCreate so both see the request helpers
        // already set.
        requestParams = UiThreadErrorHandler.create(this);
        requestManager = new RestClient(this);
        startRequest();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewsHelper);
        // Inflating here calls onViewChanged through the overridden setContentView, which uses
        // viewsHelper directly, even though the static notifier was already restored.
        setContentView(R.layout.activity_mypeisongdriver);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This notification is the only path into onViewChanged, so without it the driver would
        // never be loaded.
        viewsHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewsHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewsHelper.notifyViewChanged((HasViews) this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast: a mismatched view type fails as a ClassCastException at the
        // assignment, and an id missing from the layout returns null.
        return (T) findViewById(id);
    }

    @Override
    public final void onViewChanged(HasViews view) {
        // All six ids must exist in activity_mypeisongdriver; idCardImage in particular is
        // dereferenced below when the click listener is attached.
        this.nameText = ((TextView) view.internalFindViewById(R.id.tv_name));
        this.mobileText = ((TextView) view.internalFindViewById(R.id.tv_phoneNum));
        this.transportCompanyText = ((TextView) view.internalFindViewById(R.id.tv_yunshiGongsi));
        this.truckNumberText = ((TextView) view.internalFindViewById(R.id.tv_carNum));
        this.idCardText = ((TextView) view.internalFindViewById(R.id.tv_icCard));
        this.idCardImage = ((ImageView) view.internalFindViewById(R.id.img_IDCard));
        initView();
        // The title is posted to the main thread by the override below, so it appears after this
        // method returns.
        setupToolbarTitle("配送司机", true);
        // getStringExtra returns null when the launching Intent has no DRIVERID extra, and that
        // null is passed to the parent loadDriver unchanged. The call returns at once, because
        // loadDriver is moved to a worker thread below.
        loadDriver(getIntent().getStringExtra("DRIVERID"));
        this.idCardImage.setOnClickListener(new View.OnClickListener() {

            // shows the ID card photo enlarged
            @Override
            public void onClick(View v) {
                // A new Dialog and ImageView are built on each tap, and the drawable is read at
                // tap time, so a tap before the photo is set shows whatever the image view holds
                // then, possibly nothing.
                Dialog dialog = new Dialog(MyPeiSongDriverActivity_.this);
                ImageView preview = new ImageView(MyPeiSongDriverActivity_.this);
                // The same Drawable object is shared by both image views rather than copied.
                preview.setImageDrawable(idCardImage.getDrawable());
                dialog.setContentView(preview);
                dialog.show();
            }

        }
);
    }

    @Override
    protected final void showLoadingDialog() {
        // Queued with zero delay, so the dialog shows after the current main-thread task even when
        // called on the main thread; the wrappers below work the same way.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyPeiSongDriverActivity_.super.showLoadingDialog();
            }

        }
, 0L);
    }

    @Override
    protected final void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyPeiSongDriverActivity_.super.hideLoadingDialog();
            }

        }
, 0L);
    }

    @Override
    protected final void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyPeiSongDriverActivity_.super.showEmptyView();
            }

        }
, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyPeiSongDriverActivity_.super.hideEmptyView();
            }

        }
, 0L);
    }

    @Override
    protected final void showLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyPeiSongDriverActivity_.super.showLoadingView();
            }

        }
, 0L);
    }

    @Override
    protected final void hideLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyPeiSongDriverActivity_.super.hideLoadingView();
            }

        }
, 0L);
    }

    @Override
    protected final void showContentView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyPeiSongDriverActivity_.super.showContentView();
            }

        }
, 0L);
    }

    @Override
    protected final void hideContentView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyPeiSongDriverActivity_.super.hideContentView();
            }

        }
, 0L);
    }

    @Override
    public final void setupToolbarTitle(final String title, final boolean isBack) {
        // The arguments are captured for the queued task, and equal-delay posts run in order, so
        // the last of several quick calls sets the final title.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyPeiSongDriverActivity_.super.setupToolbarTitle(title, isBack);
            }

        }
, 0L);
    }

    @Override
    public final void setupToolbar(final String title, final String tvRight, final View.OnClickListener rightClick, final boolean isBack) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyPeiSongDriverActivity_.super.setupToolbar(title, tvRight, rightClick, isBack);
            }

        }
, 0L);
    }

    @Override
    protected final void initToolbar() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyPeiSongDriverActivity_.super.initToolbar();
            }

        }
, 0L);
    }

    @Override
    public final void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyPeiSongDriverActivity_.super.showToast(msg);
            }

        }
, 0L);
    }

    @Override
    public final void showDriver(final MyPeiSongDriverBean driverBean) {
        // The bean reference is captured and read only when the task runs on the main thread, so
        // the parent can be called from the background loader.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyPeiSongDriverActivity_.super.showDriver(driverBean);
            }

        }
, 0L);
    }

    @Override
    public final void loadDriver(final String driverId) {
        // The parent loadDriver runs on a worker thread with the captured driverId, which may be
        // null, and this method returns before the load starts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MyPeiSongDriverActivity_.super.loadDriver(driverId);
                } catch (Throwable e) {
                    // Failures from the parent go to the default uncaught-exception handler with
                    // the worker thread instead of vanishing in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

}
