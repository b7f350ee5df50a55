/*
 * Shows one vehicle's stock details and lets the user toggle its lock, place or cancel an order,
 * edit it, open a follow-up detail screen or call its contact. loadCarDetail sends a query through
 * requestManager and RestResultDispatcher. On success it stores the reply in carDetail, lockStatus
 * and vehicleStatus, binds every field and the photo banner only while firstLoad is true, and then
 * restyles the action controls with updateStatusView. A successful lock change or order cancel
 * clears firstLoad, reloads and posts a MyReflashEvent, and onRefreshEvent reloads on any such
 * event delivered to it. Values saved by bindCarDetail (createUser, contactorMobile,
 * deliveryPlanId, transportType) feed the click handlers afterwards.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.customview.CallDialog;
import com.calretor.allways.slns.dealer.customview.CancelDialog;
import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.stockbean.CarDetailBean;
import com.calretor.allways.slns.dealer.model.stockbean.PathDto;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.ActivityNavigator;
import com.calretor.allways.slns.dealer.utils.LogUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.UserSession;
import com.calretor.allways.slns.dealer.utils.banner.BannerItemClickListener;
import com.calretor.allways.slns.dealer.utils.banner.BannerPageHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;

import java.util.ArrayList;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @description:  车辆详情界面
 */
public class VehicleDetailActivity extends ActivityBase {


    HomeScrollView pullScrollView;

    ConvenientBanner banner;

    View headerView;

    ImageView backImage;

    ImageView qualityImage;

    LinearLayout contactLayout;

    LinearLayout lockLayout;

    ImageView lockIconView;//图片

    TextView lockTextView;//文字

    TextView editButton;

    TextView orderButton;

    TextView detailButton;

    TextView warehouseView;

    TextView vinView;

    TextView customerView;

    TextView locationView;

    TextView createTimeView;

    TextView createUserView;

    TextView brandView;

    TextView seriesView;

    TextView modelView;

    TextView announceYearView;

    TextView standardColorView;

    TextView manufacturerColorView;

    TextView licenseNumberView;

    TextView registrationNumberView;

    TextView commentView;

    RelativeLayout actionLayout;


    private String lockStatus = "0";//0解锁1锁定
    private String qualityStatus = "0";//0非质押1质押
    private String vehicleStatus = "0";//车辆状态


    /**
     * Ends the pull-to-refresh as succeeded; bindCarDetail calls it first, and a reload that
     * does not rebind calls it itself.
     */
    @UiThread
    void stopRefreshing() {
        pullScrollView.onRefreshSuccess();
    }

    /**
     * Marks the pull-to-refresh as failed; loadCarDetail calls it on every failed detail request,
     * whether or not the empty view is shown.
     */
    @UiThread
    void showRefreshError() {
        pullScrollView.onRefreshFail();
    }

    /**
     * Sent as the vehicleId parameter by the detail query, the lock update and the order cancel.
     */
    String vehicleId = "1";

    /**
     * showDialog is ignored; loadCarDetail decides on the loading view from firstLoad instead.
     */
    @Override
    public final void requestPage(boolean showDialog) {
        loadCarDetail();
    }

    /**
     * 显示网络失败
     */
    @UiThread
    public void showErrorMessage(String msg) {
        showToast(msg);
    }


    /**
     * Starts as an empty bean so the click handlers' getId() and getOrderId() calls have a
     * receiver before the first reply, and is replaced by each successful load.
     */
    private CarDetailBean carDetail = new CarDetailBean();
    /**
     * Stays true until a lock change or cancel succeeds. While it is true, a load shows the
     * loading view and rebinds every field; afterwards a reload only ends the refresh and restyles
     * the status controls.
     */
    private boolean firstLoad = true;

    public void loadCarDetail() {
        if (firstLoad) {
            showLoadingView();
        }
        PostData postData = new PostData();
        postData.push("vehicleId",vehicleId);
        postData.push("userId","1");
        postData.post();
        // restBean is read again inside the callbacks for the payload and message, so the
        // dispatcher must call one of them after the request completes.
        RestBean<CarDetailBean> restBean = requestManager.queryCarDetail(postData);
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                //刷新界面
                showContentView();
                carDetail = restBean.getRepData();
                // Concatenating with "" turns any return type into text for the "0" comparisons; a
                // null becomes "null", which updateStatusView and the lock toggle treat like a
                // locked state because it is not "0".
                lockStatus = carDetail.getLockStatus()+"";
                vehicleStatus = carDetail.getVehicleStatus();
                // Later loads leave the text fields and banner as they were, so only the lock and
                // status controls below reflect the new reply.
                if (firstLoad) {
                    bindCarDetail(carDetail);
                } else {
                    stopRefreshing();
                }
                // Runs after lockStatus is stored so the buttons match it; for example
                // vehicleStatus "0" with lockStatus "1" disables and greys the order button.
                updateStatusView(vehicleStatus);
            }

            @Override
            public void onFailure() {
                // The empty view replaces the content only when emptyAllowed is set.
                if (emptyAllowed) {
                    showEmptyView();
                }
                showRefreshError();
            }
        });
    }

    /**
     * Filled by bindCarDetail and handed, together with transportType, to the tv_shouche screen;
     * both are empty strings until the first bind.
     */
    private String deliveryPlanId = "";//调度单ID
    private String transportType = "";//运输方式


    /**
     * Routes clicks by view id; every branch reads state left by the last load rather than
     * querying again.
     */
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.img_back:  //点击返回按钮
                finish();
                break;
            case R.id.tv_phone:
                // With createUser "A" and mobile "123" the label is "A:123"; a null or empty
                // createUser leaves just "123".
                String name = (StringUtils.isNullOrEmpty(createUser)) ? contactorMobile : createUser + ":" + contactorMobile;
                CallDialog dialog = new CallDialog(this, name);
                dialog.listener = new CallDialog.CallListener() {
                    @Override
                    public void onCall() {
                        // Dials contactorMobile as stored by the last bindCarDetail.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactorMobile));
                        //调用呼叫前检测权限，否则有可能崩溃
                        if (ActivityCompat.checkSelfPermission(VehicleDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            // Without CALL_PHONE granted the tap does nothing, and no permission
                            // request is made here.
                            startActivity(intent);
                        }

                    }
                };

                break;
            case R.id.ll_lock: //点击解锁或者锁定按钮
                //只有经销商可以锁定车辆
                if (UserSession.hasCarPermission()) {
                    // Asks for the opposite state: "0" requests "1", and any other value,
                    // including "1", requests "0".
                    changeLockStatus(lockStatus.equals("0") ? "1" : "0");
                } else {
                    showToast("\u975e\u7ecf\u9500\u5546\u65e0\u6cd5\u9501\u5b9a\u8f66\u8f86");
                }
                break;
            case R.id.tv_editor: //点击编辑按钮
                ActivityNavigator.openEditParam(this, carDetail.getId());
                break;
            case R.id.tv_order: //点击订单操作聚类
                // Status "0" opens the order screen, and "1" builds a CancelDialog whose confirm
                // runs cancelOrder; any other status does nothing on this click.
                if (vehicleStatus.equals("0")) {
                    ActivityNavigator.openMyOrder(this, carDetail.getId());
                } else if (vehicleStatus.equals("1")) {
                    CancelDialog cancelDialog = new CancelDialog(this, "\u53d6\u6d88\u8ba2\u5355");
                    cancelDialog.listener = new CancelDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            cancelOrder();
                        }
                    };
                }
                break;
            case R.id.tv_shouche:
                // Uses the plan id and transport type saved by bindCarDetail.
                ActivityNavigator.openMyShouCheDetail(this, deliveryPlanId, transportType);
                break;
            default:
                break;
        }

    }

    /**
     * Cancels the order whose id comes from the last loaded carDetail. On success it clears
     * firstLoad so the reload only restyles the controls, then announces the change with a
     * MyReflashEvent.
     */
    public void cancelOrder() {
        //取消订单
        PostData postData = new PostData();
        postData.push("vehicleId", vehicleId);
        postData.push("orderId", carDetail.getOrderId());
        postData.post();
        RestBean restBean = requestManager.getCancelOrder(postData);
        new StringBuilder("postData").append(postData).append("restBean").append(restBean.toString());
        LogUtils.logVerbose();
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                firstLoad = false;
                loadCarDetail();
                EventBus.getDefault().post(new MyReflashEvent());
            }

            @Override
            public void onFailure() {
                // The server's message from restBean is shown as a toast.
                showErrorMessage(restBean.getRepMsg());
            }
        });
    }


    /**
     * Sends status exactly as given. The screen changes only when the reload in onSuccess brings
     * back the stored lock state, not at the moment of the request.
     */
    public void changeLockStatus(String status) {
        PostData postData = new PostData();
        postData.push("vehicleId", vehicleId);
        postData.push("lockStatus",status);
        postData.post();
        RestBean restBean = requestManager.updateLockStatus(postData);
        new StringBuilder("postData").append(postData).append("restBean").append(restBean.toString());
        LogUtils.logVerbose();
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                //刷新
                firstLoad = false;
                // firstLoad has to be false before this call so the reload takes the
                // stopRefreshing branch instead of rebinding every field.
                loadCarDetail();
                // If this activity is subscribed, onRefreshEvent receives this event and starts a
                // second load.
                EventBus.getDefault().post(new MyReflashEvent());
            }

            @Override
            public void onFailure() {
                showLockError(restBean.getRepMsg());
            }
        });
    }


    /**
     * Shows the server's reason for a failed lock change as a toast.
     */
    @UiThread
    public void showLockError(String msg) {
        showToast(msg);
    }


    /**
     * Runs only for the first load. It writes each text field and keeps createUser,
     * contactorMobile, deliveryPlanId and transportType in fields for later clicks.
     */
    @UiThread
    public void bindCarDetail(CarDetailBean carDetail) {
        stopRefreshing();
        warehouseView.setText((carDetail.getWarehouseName()));
        vinView.setText((carDetail.getVin()));
        customerView.setText((carDetail.getCustomerName()));
        locationView.setText((carDetail.getLocation()));
        createTimeView.setText((carDetail.getCreateTime()));
        // Kept in fields because the tv_phone click builds its dialog label and dial string from
        // them.
        createUser = carDetail.getCreateUser();
        contactorMobile = carDetail.getContactorMobile();
        createUserView.setText((createUser));

        brandView.setText((carDetail.getBrandName()));
        seriesView.setText((carDetail.getSeriesName()));
        modelView.setText((carDetail.getModelsName()));
        announceYearView.setText((carDetail.getAnnounceYear()));
        standardColorView.setText((carDetail.getStandardColor()));
        manufacturerColorView.setText((carDetail.getManufacturerColor()));
        licenseNumberView.setText((carDetail.getLicenseNumber()));
        registrationNumberView.setText((carDetail.getRegistrationNumber()));
        commentView.setText((carDetail.getComment()));
        deliveryPlanId = carDetail.getDeliveryPlanId();
        transportType = carDetail.getTransportType();

        //轮播图
        ArrayList<String> bannerUrls = new ArrayList<>();
        // Collects each picture's file name in order; an empty picture list gives an empty banner,
        // which setupBanner copes with by stopping before it moves the indicator.
        for(int i =0; i < carDetail.getVehiclePic().size();i++){
            //添加轮播图的图片
            PathDto pathDto = carDetail.getVehiclePic().get(i);
            bannerUrls.add(pathDto.getFileName());
        }
        setupBanner(bannerUrls);
        //质押
        qualityStatus = carDetail.getQualityStatus()+"";
        if ("0".equals(qualityStatus)) {
            qualityImage.setVisibility(View.GONE);
        } else {
            qualityImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets the status badge and the lock, order, edit and detail controls for a vehicleStatus
     * code. "0" keeps the lock clickable, "1" turns the order button into cancel, "2" to "4" swap
     * the order and edit buttons for a labelled detail button, and "5", "7" and "9" show the
     * detail button without restyling it.
     */
    @UiThread
    public void updateStatusView(String status) {
        switch (status) {
            case "0"://仓内
                statusImage.setImageResource(R.mipmap.yiruku);
                lockLayout.setClickable(true);
                orderButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                detailButton.setVisibility(View.GONE);
                // While unlocked an order can be placed; once locked the label stays the same, but
                // the button is disabled and greyed.
                if (lockStatus.equals("0")) {
                    lockTextView.setText("\u9501\u5b9a");
                    lockIconView.setImageResource(R.mipmap.ico_unlock);//没有锁定，显示解锁图标
                    orderButton.setEnabled(true);
                    orderButton.setText("\u4e0b\u5355\u8fd0\u8f93");
                    orderButton.setBackgroundResource(R.drawable.orange_round_bg);
                } else {
                    lockTextView.setText("\u89e3\u9501");//如果已锁定，文字显示解锁
                    lockIconView.setImageResource(R.mipmap.ico_lock);//已锁定，显示锁定图标
                    orderButton.setEnabled(false);
                    orderButton.setText("\u4e0b\u5355\u8fd0\u8f93");
                    orderButton.setBackgroundResource(R.drawable.gray_round_bg);
                }

                break;
            case "1"://订单--待调度
                statusImage.setImageResource(R.mipmap.daidiaodu);
                // From status "1" onward the lock can't be toggled and shows the unclickable icon.
                lockLayout.setClickable(false);
                lockIconView.setImageResource(R.mipmap.ico_lockunclick);
                orderButton.setVisibility(View.VISIBLE);
                editButton.setVisibility(View.VISIBLE);
                detailButton.setVisibility(View.GONE);
                orderButton.setEnabled(true);
                orderButton.setBackgroundResource(R.drawable.orange_round_bg);
                // Only the label changes here; onClickListener still picks the cancel dialog from
                // vehicleStatus, not from this text.
                orderButton.setText("\u53d6\u6d88\u8fd0\u5355");
                break;
            case "2": //订单--待子提
                statusImage.setImageResource(R.mipmap.daiziti);
                lockLayout.setClickable(false);
                lockIconView.setImageResource(R.mipmap.ico_lockunclick);
                orderButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
                detailButton.setBackgroundResource(R.drawable.orange_round_bg);
                detailButton.setText("\u6536\u8f66\u8be6\u60c5");
                break;
            case "3": //订单--待出库
                statusImage.setImageResource(R.mipmap.daichuku);
                lockLayout.setClickable(false);
                lockIconView.setImageResource(R.mipmap.ico_lockunclick);
                orderButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
                detailButton.setBackgroundResource(R.drawable.orange_round_bg);
                detailButton.setText("\u6536\u8f66\u8be6\u60c5");
                break;
            case "4": //订单--待送货

                statusImage.setImageResource(R.mipmap.daishouhuo);
                lockLayout.setClickable(false);
                lockIconView.setImageResource(R.mipmap.ico_lockunclick);
                orderButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
                detailButton.setBackgroundResource(R.drawable.orange_round_bg);
                detailButton.setText("\u6536\u8f66\u8be6\u60c5");
                break;
            // Unlike "2" to "4", the detail button keeps whatever background and text it already
            // had.
            case "5"://订单--已完成
                statusImage.setImageResource(R.mipmap.yiwancheng);

                lockLayout.setClickable(false);
                lockIconView.setImageResource(R.mipmap.ico_lockunclick);
                orderButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
                break;
            case "7": //指令--待卸货
                statusImage.setImageResource(R.mipmap.daishouhuo);
                lockLayout.setClickable(false);
                lockIconView.setImageResource(R.mipmap.ico_lockunclick);
                orderButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
                break;
            case "9": //待收货
                statusImage.setImageResource(R.mipmap.daishouhuo);
                lockLayout.setClickable(false);
                lockIconView.setImageResource(R.mipmap.ico_lockunclick);
                orderButton.setVisibility(View.GONE);
                editButton.setVisibility(View.GONE);
                detailButton.setVisibility(View.VISIBLE);
                break;
            // Unknown codes leave every control in its previous state.
            default:
                break;
        }
    }



    /**
     * Status badge that updateStatusView sets for each known vehicleStatus code.
     */
    ImageView statusImage;


    /**
     * Reloads on each MyReflashEvent delivered by EventBus. After this activity's own lock change
     * or cancel, firstLoad is already false, so this load only restyles the controls.
     */
    @Subscriber
    public void onRefreshEvent(MyReflashEvent event){
        LogUtils.logInfo();
        loadCarDetail();
    }

    /**
     * Both stay null until the first bindCarDetail.
     */
    private String contactorMobile;
    private String createUser;
    /**
     * 显示轮播图
     *
     * @param imgUrls
     */
    private void setupBanner(ArrayList<String> imgUrls) {
        //设置图片加载器
        banner.setPages(new BannerPageHolderCreator(), imgUrls).setPageIndicator(new int[]{R.drawable.shap_white_point, R.drawable.shap_red_point});
        //设置是否自动轮播（不设置则默认自动）
        if (imgUrls.size() == 1) {
            // With one image the dots are hidden and looping is off. Any other count, zero
            // included, shows dots, loops and turns pages every 3000 ms.
            banner.setPointViewVisible(false);
            banner.setCanLoop(false);
        } else {
            banner.setPointViewVisible(true);
            banner.startTurning(3000);
            banner.setCanLoop(true);
        }
        banner.setOnItemClickListener(new BannerItemClickListener(imgUrls, this));
        // 设置指示器的位置
        ViewGroup viewGroup = (ViewGroup) banner.findViewById(R.id.loPageTurningPoint);
        // Moves the first indicator dot inside the page-turning container, which must be a
        // LinearLayout child for the cast below.
        final View childAt = viewGroup.getChildAt(0);
        // With no images the banner has no indicator dot to move.
        if (childAt == null) return;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
        // Adds 150 to whatever bottom margin the dot already has rather than setting a fixed
        // value.
        layoutParams.bottomMargin = layoutParams.bottomMargin + 150;
        childAt.setLayoutParams(layoutParams);
    }

}
