/*
 * Extends VehicleEditActivity so that its view fields are filled from the activity_myeditparam
 * layout and its methods run on fixed threads. onCreate makes this instance's notifier current and
 * registers the activity with it. It then sets the request fields and calls startRequest before
 * the parent onCreate, and loads the layout last. Each setContentView overload fires
 * onViewChanged, which finds every view, attaches click listeners and calls initView and
 * setupViews. Display overrides run the parent body on the main thread through UiThreadExecutor.
 * Photo, filter, year, detail and submit overrides run it on a worker thread through
 * BackgroundExecutor, so a worker task can call a display method directly.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.EmojiEditText;
import com.calretor.allways.slns.dealer.customview.EnlargedGridView;
import com.calretor.allways.slns.dealer.model.stockbean.CarDetailBean;
import com.calretor.allways.slns.dealer.model.stockbean.MyPhotoPathsBean;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Every override here reaches the parent through MyEditParamActivity_.super from inside a task, so
 * the thread the parent body runs on is decided in this class.
 */
public final class MyEditParamActivity_ extends VehicleEditActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Made current only during onCreate, so the registration there lands on it. The setContentView
     * overloads notify through this field rather than through the static current notifier.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes viewHelper current and returns the notifier it displaced, which is
        // put back once this activity has registered.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // Registers with the notifier just made current, which is viewHelper. This must come
        // before any setContentView call, or onViewChanged never runs and every view field stays
        // null.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These two fields are set and startRequest is called before super.onCreate, so they are
        // already in place while the parent's onCreate runs.
        requestParams = UiThreadErrorHandler.create(this);
        requestManager = new RestClient(this);
        startRequest();
        super.onCreate(savedInstanceState);
        // Later notifications still reach this activity after the previous notifier is restored,
        // because the setContentView overloads call the viewHelper field directly.
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Loading the layout after super.onCreate is what runs onViewChanged, so view binding,
        // listener setup, initView and setupViews all happen at the end of onCreate.
        setContentView(R.layout.activity_myeditparam);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The parent sets the content first, so the lookups in onViewChanged find the new views.
        // Because every overload notifies, any later setContentView call rebinds all fields and
        // reruns initView and setupViews.
        super.setContentView(layoutResID);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    /**
     * Runs once for each setContentView call: looks up every view by id and casts it to its
     * field's declared type, then wires clicks and initialises the screen.
     */
    @Override
    public void onViewChanged(HasViews holder) {
        // A missing id leaves the field null. A view whose real type differs from the cast throws
        // ClassCastException on that line.
        this.pullCubicContainer = ((FrameLayout) holder.internalFindViewById(R.id.pull_cubic_container));
        this.pullScrollView = ((HomeScrollView) holder.internalFindViewById(R.id.scrollview));
        this.logoImage = ((ImageView) holder.internalFindViewById(R.id.img_car));
        this.warehouseText = ((TextView) holder.internalFindViewById(R.id.tv_mCangkuName));
        this.vinText = ((TextView) holder.internalFindViewById(R.id.tv_VINNum));
        this.statusImage = ((ImageView) holder.internalFindViewById(R.id.img_carState));
        this.customerText = ((TextView) holder.internalFindViewById(R.id.tv_kehuName));
        this.photoGrid = ((EnlargedGridView) holder.internalFindViewById(R.id.myGridView));
        this.locationText = ((TextView) holder.internalFindViewById(R.id.tv_kuwei));
        this.createTimeText = ((TextView) holder.internalFindViewById(R.id.tv_rukuTime));
        this.createUserText = ((TextView) holder.internalFindViewById(R.id.tv_caozuoren));
        this.brandText = ((TextView) holder.internalFindViewById(R.id.tv_pinpai));
        this.seriesText = ((TextView) holder.internalFindViewById(R.id.tv_chexi));
        this.modelText = ((TextView) holder.internalFindViewById(R.id.tv_chexing));
        this.yearText = ((TextView) holder.internalFindViewById(R.id.tv_nianfen));
        this.colorText = ((TextView) holder.internalFindViewById(R.id.tv_color));
        this.manufacturerColorEdit = ((EmojiEditText) holder.internalFindViewById(R.id.et_changshangcolor));
        this.licenseEdit = ((EmojiEditText) holder.internalFindViewById(R.id.et_carNum));
        this.registrationEdit = ((EmojiEditText) holder.internalFindViewById(R.id.et_xingshiNum));
        this.commentEdit = ((EmojiEditText) holder.internalFindViewById(R.id.et_beizhu));
        this.saveButton = ((TextView) holder.internalFindViewById(R.id.tv_sure));
        this.backImage = ((ImageView) holder.internalFindViewById(R.id.img_back));
        this.hintText = ((TextView) holder.internalFindViewById(R.id.tv_VN));
        // A listener is attached only to a view that was found. The back image, save button and
        // the brand, year and color texts all call the same onCLickListener, which receives the
        // clicked view as its only clue to which one was pressed.
        if (backImage != null) {
            backImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyEditParamActivity_.this.onCLickListener(view);
                }

            });
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyEditParamActivity_.this.onCLickListener(view);
                }

            });
        }
        if (brandText != null) {
            brandText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyEditParamActivity_.this.onCLickListener(view);
                }

            });
        }
        if (yearText != null) {
            yearText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyEditParamActivity_.this.onCLickListener(view);
                }

            });
        }
        if (colorText != null) {
            colorText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyEditParamActivity_.this.onCLickListener(view);
                }

            });
        }
        // Called only after every field above is assigned, so both methods can use the views.
        // initView runs before setupViews.
        initView();
        setupViews();
    }

    /**
     * Each override below runs the parent body only inside the Runnable passed to
     * UiThreadExecutor.runTask with an empty id. MyEditParamActivity_.super is used so the call reaches
     * the parent and does not re-enter this override.
     */
    @Override
    protected void showLoadingDialog() {
        // The runTask delay is 0L, so the parent body runs on the main thread at its next turn,
        // and this method returns without waiting for it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.showLoadingDialog();
            }

        }, 0L);
    }

    @Override
    protected void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.hideLoadingDialog();
            }

        }, 0L);
    }

    @Override
    protected void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.showEmptyView();
            }

        }, 0L);
    }

    @Override
    protected void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.hideEmptyView();
            }

        }, 0L);
    }

    @Override
    protected void showLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.showLoadingView();
            }

        }, 0L);
    }

    @Override
    protected void hideLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.hideLoadingView();
            }

        }, 0L);
    }

    @Override
    protected void showContentView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.showContentView();
            }

        }, 0L);
    }

    @Override
    protected void hideContentView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.hideContentView();
            }

        }, 0L);
    }

    /**
     * title and hasBack are captured as final values for the Runnable. Code that reads the toolbar
     * straight after calling this may not yet see the new title.
     */
    @Override
    public void setupToolbarTitle(final String title, final boolean hasBack) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.setupToolbarTitle(title, hasBack);
            }

        }, 0L);
    }

    @Override
    public void setupToolbar(final String title, final String itemText, final View.OnClickListener clickListener, final boolean hasBack) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.setupToolbar(title, itemText, clickListener, hasBack);
            }

        }, 0L);
    }

    @Override
    protected void initToolbar() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.initToolbar();
            }

        }, 0L);
    }

    @Override
    public void showToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.showToast(message);
            }

        }, 0L);
    }

    /**
     * position is copied into the final parameter the Runnable reads, so the parent receives the
     * value passed at call time.
     */
    @Override
    public void removePhoto(final int position) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.removePhoto(position);
            }

        }, 0L);
    }

    @Override
    public void showDeleteError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.showDeleteError(message);
            }

        }, 0L);
    }

    /**
     * The parent receives the same photo reference later on the main thread, so changes made to
     * that object in between are visible to it.
     */
    @Override
    public void onUploadSuccess(final MyPhotoPathsBean photo, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.onUploadSuccess(photo, message);
            }

        }, 0L);
    }

    @Override
    public void onPhotoUploadFailed(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.onPhotoUploadFailed(message);
            }

        }, 0L);
    }

    @Override
    public void showUploadFailed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.showUploadFailed();
            }

        }, 0L);
    }

    /**
     * Package-private in the parent, so this override works only because both classes share a
     * package. The body still runs on the main thread.
     */
    @Override
    void stopRefreshing() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.stopRefreshing();
            }

        }, 0L);
    }

    @Override
    void showRefreshError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.showRefreshError();
            }

        }, 0L);
    }

    /**
     * A worker task can pass a loaded CarDetailBean straight to this method; the parent body then
     * runs on the main thread.
     */
    @Override
    public void showCarDetail(final CarDetailBean data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyEditParamActivity_.super.showCarDetail(data);
            }

        }, 0L);
    }

    /**
     * The parent body runs in a BackgroundExecutor task with no delay, and this method returns
     * before the upload work starts.
     */
    @Override
    public void uploadPhoto(final String filePath) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Runs on a worker thread, so the parent body must not touch views itself. It
                    // can call the display overrides above, which move that work to the main
                    // thread.
                    MyEditParamActivity_.super.uploadPhoto(filePath);
                } catch (Throwable e) {
                    // Any Throwable, including errors, is handed to the default uncaught exception
                    // handler together with the worker thread, rather than propagating out of
                    // execute.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void addVehiclePhoto(final String path) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyEditParamActivity_.super.addVehiclePhoto(path);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * position, id and path are captured together, so the parent gets the three values as they
     * were at the call, even though it runs later on a worker thread.
     */
    @Override
    public void deletePhoto(final int position, final String id, final String path) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyEditParamActivity_.super.deletePhoto(position, id, path);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void loadFilter() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyEditParamActivity_.super.loadFilter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * flag is passed through unchanged; its meaning is set by the parent body.
     */
    @Override
    void loadYears(final boolean flag) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyEditParamActivity_.super.loadYears(flag);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void loadBrandYears() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyEditParamActivity_.super.loadBrandYears();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadVehicleDetail() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyEditParamActivity_.super.loadVehicleDetail();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Returns at once; the parent submission runs later on a worker thread, so any result it shows
     * must go through the main-thread overrides.
     */
    @Override
    public void submitEdit() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyEditParamActivity_.super.submitEdit();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Implements HasViews for onViewChanged. The unchecked cast lets each caller choose T, so a
     * type mismatch only surfaces where the result is assigned, and an unknown id returns null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
