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

/**
 * Activity that wires views, click handlers and threading around DeliveryOrderActivity. It also
 * sets the initial transport choice and starts the first order load once the layout is bound.
 */
public final class MyOrderActivity_ extends DeliveryOrderActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    /**
     * Same order as the edit screen. The notifier is swapped around super.onCreate, the request
     * fields are set before startRequest, and the layout comes last so binding sees a created
     * activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        requestParams = UiThreadErrorHandler.create(this);
        requestManager = new RestClient(this);
        startRequest();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
        // Fires onViewChanged through the override below. That is also where loadOrder is first
        // started.
        setContentView(R.layout.activity_myorder);
    }

    /**
     * Every overload notifies. A second setContentView call re-binds the fields, re-attaches the
     * listeners, resets the transport choice and starts loadOrder again.
     */
    @Override
    public void setContentView(int layoutResID) {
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
     * Fields come from the current layout by id. pullCubicContainer is kept as a plain View with
     * no cast.
     */
    @Override
    public void onViewChanged(HasViews holder) {
        this.carImage = ((ImageView) holder.findViewById(R.id.img_car));
        this.vinText = ((TextView) holder.findViewById(R.id.tv_VINNum));
        this.warehouseText = ((TextView) holder.findViewById(R.id.tv_mCangku));
        this.shelfNumText = ((TextView) holder.findViewById(R.id.tv_mKuweiNum));
        this.receiverNameText = ((TextView) holder.findViewById(R.id.tv_shouhuoName));
        this.receiverPhoneText = ((TextView) holder.findViewById(R.id.tv_shouhuoPhone));
        this.shippingText = ((MyBorderTextview) holder.findViewById(R.id.tv_fayun));
        this.pickupText = ((MyBorderTextview) holder.findViewById(R.id.tv_ziti));
        this.warehouseNameText = ((TextView) holder.findViewById(R.id.tv_cangkuName));
        this.addressText = ((TextView) holder.findViewById(R.id.tv_address));
        this.lineView = holder.findViewById(R.id.view_line);
        this.pickupTimeLayout = ((RelativeLayout) holder.findViewById(R.id.rl_zitiTime));
        this.pickupTimeText = ((TextView) holder.findViewById(R.id.tv_zitiTime));
        this.describeText = ((TextView) holder.findViewById(R.id.tv_describe));
        this.addressLayout = ((LinearLayout) holder.findViewById(R.id.ll_address));
        this.sureText = ((TextView) holder.findViewById(R.id.tv_sure));
        this.moreShouhuoImage = ((ImageView) holder.findViewById(R.id.img_moreShouhuo));
        this.moreZitiImage = ((ImageView) holder.findViewById(R.id.img_moreZiti));
        this.scrollView = ((HomeScrollView) holder.findViewById(R.id.scrollview));
        this.pullCubicContainer = holder.findViewById(R.id.pull_cubic_container);
        this.nameText = ((TextView) holder.findViewById(R.id.tv_name));
        // Only views that were found get a listener. All five share onClickListener, which must
        // dispatch on the view passed in.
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
        // Runnable given to UiThreadExecutor.a.
        setupToolbarTitle("确定订单", true);
        // Initial state is shipping selected, with its text and border tinted and pickup shown
        // neutral. The pickup-only line, time row, description and warehouse name are hidden to
        // match.
        shippingText.setTextColor(getResources().getColor(R.color.colorTint));
        shippingText.setBordeColor(getResources().getColor(R.color.colorTint));
        pickupText.setTextColor(getResources().getColor(R.color.darkBlack));
        pickupText.setBordeColor(getResources().getColor(R.color.extrem_light));
        lineView.setVisibility(View.GONE);
        pickupTimeLayout.setVisibility(View.GONE);
        describeText.setVisibility(View.GONE);
        warehouseNameText.setVisibility(View.GONE);
        // Kept consistent with the highlighted shipping option above. Changing one without the
        // other leaves the screen and the submitted type out of step.
        transportType = "发运";
        // Null when the intent carries no "vehicleId" extra. It must be set before loadOrder below
        // reads it.
        vehicleId = getIntent().getStringExtra("vehicleId");
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setNeedAnimateDown(true);
        // The container must already be bound, which is why this follows the lookups above.
        scrollView.setCubicContainer(pullCubicContainer);
        scrollView.setPullCallBack(new OrderPullCallBack(this));
        // Started last, after vehicleId and the pull callback are in place. It returns once the
        // background task is queued.
        loadOrder();
    }

    /**
     * Each override below runs the parent body only inside the Runnable passed to
     * UiThreadExecutor.a with an empty id. MyOrderActivity_.super reaches the parent without
     * re-entering this override.
     */
    @Override
    protected void showLoadingDialog() {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showLoadingDialog();
            }

        });
    }

    @Override
    protected void hideLoadingDialog() {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.hideLoadingDialog();
            }

        });
    }

    @Override
    protected void showEmptyView() {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showEmptyView();
            }

        });
    }

    @Override
    protected void hideEmptyView() {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.hideEmptyView();
            }

        });
    }

    @Override
    protected void showLoadingView() {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showLoadingView();
            }

        });
    }

    @Override
    protected void hideLoadingView() {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.hideLoadingView();
            }

        });
    }

    @Override
    protected void showContentView() {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showContentView();
            }

        });
    }

    @Override
    protected void hideContentView() {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.hideContentView();
            }

        });
    }

    @Override
    public void setupToolbarTitle(final String title, final boolean hasBack) {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.setupToolbarTitle(title, hasBack);
            }

        });
    }

    @Override
    public void setupToolbar(final String title, final String itemText, final View.OnClickListener clickListener, final boolean hasBack) {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.setupToolbar(title, itemText, clickListener, hasBack);
            }

        });
    }

    @Override
    protected void initToolbar() {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.initToolbar();
            }

        });
    }

    @Override
    public void showToast(final String message) {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showToast(message);
            }

        });
    }

    @Override
    void showLoading() {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showLoading();
            }

        });
    }

    @Override
    void hideLoading() {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.hideLoading();
            }

        });
    }

    @Override
    public void stopRefresh() {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.stopRefresh();
            }

        });
    }

    @Override
    public void startRefresh() {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.startRefresh();
            }

        });
    }

    /**
     * The bean is captured as final and handed to the parent unchanged inside the Runnable.
     */
    @Override
    public void bindOrder(final MyOrderBean data) {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.bindOrder(data);
            }

        });
    }

    @Override
    public void showMessage(final String message) {
        UiThreadExecutor.a("", new Runnable() {


            @Override
            public void run() {
                MyOrderActivity_.super.showMessage(message);
            }

        });
    }

    /**
     * The load runs on a background thread via BackgroundExecutor.execute. Any Throwable is
     * forwarded to the default uncaught-exception handler with the worker thread.
     */
    @Override
    public void loadOrder() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyOrderActivity_.super.loadOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The submit runs off the calling thread. Its result can reach the screen only through the
     * overridden UI methods such as showMessage and hideLoading.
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

}
