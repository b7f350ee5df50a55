/*
 * Extends DeliveryOrderActivity to fill its view fields from the activity_myorder layout and to
 * run its methods on fixed threads. onCreate follows the same notifier steps as
 * MyEditParamActivity_, so setContentView fires onViewChanged. That method finds the views and
 * gives click listeners to the shipping, pickup, address, pickup-time and confirm views. It then
 * sets the starting state, reads the vehicleId extra, configures the pull-to-refresh scroll view
 * and starts loadOrder. Display overrides run the parent on the main thread; loadOrder and
 * submitOrder run it on a worker thread.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.MyBorderTextview;
import com.calretor.allways.slns.dealer.model.stockbean.MyOrderBean;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyOrderActivity_ extends DeliveryOrderActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Made current only during onCreate. The setContentView overloads notify through this field,
     * so onViewChanged keeps firing after the previous notifier is restored.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        requestParams = UiThreadErrorHandler.create(this);
        requestManager = new RestClient(this);
        startRequest();
        // The request fields and startRequest are handled before the parent onCreate, the same
        // order MyEditParamActivity_ uses.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // This call runs onViewChanged and, through it, loadOrder, so fetching the order starts at
        // the end of onCreate.
        setContentView(R.layout.activity_myorder);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies after the parent sets the content. A second setContentView would
        // therefore bind the views again, attach new listeners, reset the starting state and call
        // loadOrder again.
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
     * Finds each view, wires the clicks, then puts the screen into its starting state. Every step
     * after the listeners depends on the fields found here.
     */
    @Override
    public void onViewChanged(HasViews holder) {
        this.carImage = ((ImageView) holder.internalFindViewById(R.id.img_car));
        this.vinText = ((TextView) holder.internalFindViewById(R.id.tv_VINNum));
        this.warehouseText = ((TextView) holder.internalFindViewById(R.id.tv_mCangku));
        this.shelfNumText = ((TextView) holder.internalFindViewById(R.id.tv_mKuweiNum));
        this.receiverNameText = ((TextView) holder.internalFindViewById(R.id.tv_shouhuoName));
        this.receiverPhoneText = ((TextView) holder.internalFindViewById(R.id.tv_shouhuoPhone));
        this.shippingText = ((MyBorderTextview) holder.internalFindViewById(R.id.tv_fayun));
        this.pickupText = ((MyBorderTextview) holder.internalFindViewById(R.id.tv_ziti));
        this.warehouseNameText = ((TextView) holder.internalFindViewById(R.id.tv_cangkuName));
        this.addressText = ((TextView) holder.internalFindViewById(R.id.tv_address));
        // Neither this line nor pullCubicContainer needs a cast, because the generic return type
        // of internalFindViewById takes the field's declared type.
        this.lineView = holder.internalFindViewById(R.id.view_line);
        this.pickupTimeLayout = ((RelativeLayout) holder.internalFindViewById(R.id.rl_zitiTime));
        this.pickupTimeText = ((TextView) holder.internalFindViewById(R.id.tv_zitiTime));
        this.describeText = ((TextView) holder.internalFindViewById(R.id.tv_describe));
        this.addressLayout = ((LinearLayout) holder.internalFindViewById(R.id.ll_address));
        this.sureText = ((TextView) holder.internalFindViewById(R.id.tv_sure));
        this.moreShouhuoImage = ((ImageView) holder.internalFindViewById(R.id.img_moreShouhuo));
        this.moreZitiImage = ((ImageView) holder.internalFindViewById(R.id.img_moreZiti));
        this.scrollView = ((HomeScrollView) holder.internalFindViewById(R.id.scrollview));
        this.pullCubicContainer = holder.internalFindViewById(R.id.pull_cubic_container);
        this.nameText = ((TextView) holder.internalFindViewById(R.id.tv_name));
        // The five clickable views share onClickListener, which receives the clicked view. A view
        // absent from the layout gets no listener.
        if (shippingText != null) {
            shippingText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyOrderActivity_.this.onClickListener(view);
                }

            });
        }
        if (pickupText != null) {
            pickupText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyOrderActivity_.this.onClickListener(view);
                }

            });
        }
        if (addressLayout != null) {
            addressLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyOrderActivity_.this.onClickListener(view);
                }

            });
        }
        if (pickupTimeLayout != null) {
            pickupTimeLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyOrderActivity_.this.onClickListener(view);
                }

            });
        }
        if (sureText != null) {
            sureText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyOrderActivity_.this.onClickListener(view);
                }

            });
        }
        initView();
        // Goes through the overridden setupToolbarTitle, so the title is applied inside the
        // Runnable given to UiThreadExecutor.runTask.
        setupToolbarTitle("确定订单", true);
        // The lines below use shippingText, pickupText, lineView, pickupTimeLayout, describeText,
        // warehouseNameText and scrollView without null checks, so the layout must contain all of
        // them. shippingText takes the tint colour for text and border, while pickupText takes
        // darkBlack and extrem_light. This matches the transportType value set below.
        shippingText.setTextColor(getResources().getColor(R.color.colorTint));
        shippingText.setBordeColor(getResources().getColor(R.color.colorTint));
        pickupText.setTextColor(getResources().getColor(R.color.darkBlack));
        pickupText.setBordeColor(getResources().getColor(R.color.extrem_light));
        // The line, pickup time row, description and warehouse name start hidden for the same
        // starting state.
        lineView.setVisibility(View.GONE);
        pickupTimeLayout.setVisibility(View.GONE);
        describeText.setVisibility(View.GONE);
        warehouseNameText.setVisibility(View.GONE);
        // The starting transport type agrees with the styling above; if one is changed, the other
        // must change with it.
        transportType = "发运";
        // getStringExtra returns null when the launching Intent has no vehicleId extra. The field
        // is read here, before loadOrder is called below.
        vehicleId = getIntent().getStringExtra("vehicleId");
        // The scroll bar is turned off and pull-down animation is enabled. The scroll view gets
        // the container found above and an OrderPullCallBack holding this activity.
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setNeedAnimateDown(true);
        scrollView.setCubicContainer(pullCubicContainer);
        scrollView.setPullCallBack(new OrderPullCallBack(this));
        // Goes through the override below, so the order is fetched on a worker thread and this
        // method returns at once. Any display call that the load makes, such as bindOrder, goes
        // through the main-thread overrides.
        loadOrder();
    }

    /**
     * Each override below runs the parent body only inside the Runnable passed to
     * UiThreadExecutor.runTask with an empty id. MyOrderActivity_.super reaches the parent without
     * re-entering this override.
     */
    @Override
    protected void showLoadingDialog() {
        // The 0L delay means the parent body runs at the main thread's next turn, and the caller
        // does not wait for it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showLoadingDialog();
            }

        }, 0L);
    }

    @Override
    protected void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.hideLoadingDialog();
            }

        }, 0L);
    }

    @Override
    protected void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showEmptyView();
            }

        }, 0L);
    }

    @Override
    protected void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.hideEmptyView();
            }

        }, 0L);
    }

    @Override
    protected void showLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showLoadingView();
            }

        }, 0L);
    }

    @Override
    protected void hideLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.hideLoadingView();
            }

        }, 0L);
    }

    @Override
    protected void showContentView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showContentView();
            }

        }, 0L);
    }

    @Override
    protected void hideContentView() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.hideContentView();
            }

        }, 0L);
    }

    @Override
    public void setupToolbarTitle(final String title, final boolean hasBack) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.setupToolbarTitle(title, hasBack);
            }

        }, 0L);
    }

    @Override
    public void setupToolbar(final String title, final String itemText, final View.OnClickListener clickListener, final boolean hasBack) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.setupToolbar(title, itemText, clickListener, hasBack);
            }

        }, 0L);
    }

    @Override
    protected void initToolbar() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.initToolbar();
            }

        }, 0L);
    }

    @Override
    public void showToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showToast(message);
            }

        }, 0L);
    }

    /**
     * showLoading and hideLoading are package-private in the parent, so only code in this package
     * can override them. Their bodies still run on the main thread.
     */
    @Override
    void showLoading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showLoading();
            }

        }, 0L);
    }

    @Override
    void hideLoading() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.hideLoading();
            }

        }, 0L);
    }

    @Override
    public void stopRefresh() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.stopRefresh();
            }

        }, 0L);
    }

    @Override
    public void showRefreshError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showRefreshError();
            }

        }, 0L);
    }

    /**
     * data is captured as final, so a worker thread can call bindOrder with a fetched MyOrderBean,
     * and the parent receives it on the main thread.
     */
    @Override
    public void bindOrder(final MyOrderBean data) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.bindOrder(data);
            }

        }, 0L);
    }

    @Override
    public void showMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showMessage(message);
            }

        }, 0L);
    }

    @Override
    public void loadOrder() {
        // The parent body runs in a BackgroundExecutor task with no delay, so the caller in
        // onViewChanged is not blocked by the fetch.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyOrderActivity_.super.loadOrder();
                } catch (Throwable e) {
                    // Any Throwable from the fetch is handed to the default uncaught exception
                    // handler together with the worker thread, instead of leaving execute.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Returns at once; the parent submission runs on a worker thread and must report back through
     * the main-thread overrides such as showMessage.
     */
    @Override
    public void submitOrder() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyOrderActivity_.super.submitOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Implements HasViews for onViewChanged. The unchecked cast lets each call site choose T, so a
     * wrong type shows up as ClassCastException at the assignment, and an unknown id returns null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
