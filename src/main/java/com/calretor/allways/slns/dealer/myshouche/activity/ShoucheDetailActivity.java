/*
 * Shows the detail of one vehicle receiving order, picked by the "deliveryId" intent extra.
 * setupViews registers on the EventBus, wires pull-to-refresh and the vehicle list, then calls
 * requestPage, which calls loadData; a successful query hands the response to bindDetail.
 * bindDetail fills the views in either a shipping layout or a self-pickup layout, chosen by the
 * "SHOUCHE_TYPE" extra, and a status code within each. It also stores phone numbers, ids and image
 * paths in fields that onCLickListener reads later, so clicks only act on data from the last
 * successful load. A MyScanEvent carrying QR JSON leads to submitIdentity, and a MyReflashEvent
 * reloads after a delay.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.customview.CallDialog;
import com.calretor.allways.slns.dealer.customview.EnlargedListView;
import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.event.MyScanEvent;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.QrcodeDto;
import com.calretor.allways.slns.dealer.model.shouchebean.MyShoucheDetailBean;
import com.calretor.allways.slns.dealer.myshouche.adapter.MyShoucheAdapter;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.ActivityNavigator;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.imagebrowser.ImageBrowser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ShoucheDetailActivity extends ActivityBase {
    /**
     * setupViews dereferences pullScrollView, pullCubicContainer and vehicleListView, and
     * bindDetail uses the rest, so all these views must be bound before setupViews runs.
     */
    RelativeLayout headerLayout;
    ImageView statusIconImage;
    ImageView statusImage;
    TextView statusText;
    TextView tipText;
    LinearLayout vehicleListLayout;

    TextView createTimeText;
    TextView customerNameText;
    TextView consigneeText;
    TextView contactText;
    TextView addressText;
    EnlargedListView vehicleListView;
    TextView warehouseNameText;
    TextView deliveryNoText;
    TextView shipNoText;
    FrameLayout pullCubicContainer;
    HomeScrollView pullScrollView;
    LinearLayout deliveryInfoLayout;
    TextView modeLabel;
    TextView deliveryTypeText;
    TextView transportCompanyText;
    TextView truckNumberText;
    TextView driverNameText;
    TextView driverMobileText;
    LinearLayout identityVerifyLayout;
    TextView identityVerifyText;
    ImageView callImage;
    ImageView progressImage;
    TextView identityStatusText;
    TextView planTimeText;
    TextView planTimeLabel;
    ImageView idCardFrontImage;
    ImageView idCardBackImage;
    ImageView businessLicenseImage;
    LinearLayout selfPickLayout;
    ImageView selfPickImage;
    LinearLayout selfPickPicLayout;
    /**
     * Sent with every detail query and identity submission; submitIdentity does nothing while it
     * is null or empty.
     */
    private String deliveryId;
    private MyShoucheAdapter vehicleAdapter;

    /**
     * Overwritten in setupViews by getStringExtra, which gives null when the extra is absent;
     * bindDetail and the upload click call equals on it, so the extra must be present.
     */
    private String shoucheType = "";//收车类型

    private String statusFlag = "0";

    /**
     * Last non-null response; the upload click reads it directly, so that click needs a completed
     * load.
     */
    private MyShoucheDetailBean detailBean;
    /**
     * bindDetail replaces this with the response's list, and the adapter is given the same object,
     * so item click positions index the rows shown.
     */
    private ArrayList<MyShoucheDetailBean.VehicleEntitiesBean> vehicleEntities = new ArrayList<>();
    /**
     * Captured in bindDetail for the call dialog; when empty the call icon is hidden.
     */
    private String warehouseMobile;
    private String warehouseName;
    /**
     * Kept as text, built with + "", so a null driver id becomes the string "null" passed to the
     * driver screen.
     */
    private String driverId;
    private boolean isIncome;
    /**
     * Set by bindIdentityImages and read by the preview clicks. A reload does not clear them, so a
     * response with fewer images leaves older paths in place.
     */
    private String idCardFrontPath;
    private String idCardBackPath;
    private String businessLicensePath;
    /**
     * Set at the start of the self-pickup branch of bindDetail; the shipping branch never changes
     * it.
     */
    private String selfPickerPath;
    /**
     * Last parsed scan result; null after empty or unreadable content, which stops submitIdentity.
     */
    private QrcodeDto qrcodeDto;
    /**
     * Written only in the shipping branch of bindDetail.
     */
    private String routingStatus;
    /**
     * Lets bindDetail scroll to the top on the first bind only, so later refreshes keep the
     * reader's place.
     */
    private boolean firstLoad = true;

    public final void setupViews() {
        setupToolbarTitle("收车详情", true);
        deliveryId = getIntent().getStringExtra("deliveryId");
        shoucheType = getIntent().getStringExtra("SHOUCHE_TYPE");
        // Reset here so a fresh setup scrolls to the top again after its first load.
        firstLoad = true;
        //注册EventBus
        EventBus.getDefault().register(this);
        // Starts empty; bindDetail gives it the vehicle list and the values each row needs.
        vehicleAdapter = new MyShoucheAdapter(this);
        pullScrollView.setVerticalScrollBarEnabled(false);
        pullScrollView.setNeedAnimateDown(true);
        pullScrollView.setCubicContainer(pullCubicContainer);
        // Releasing the pull goes through onPullRefresh, so the network check applies to every
        // manual refresh.
        pullScrollView.setPullCallBack(new HomeScrollView.PullCallBack() {
            @Override
            public void onPullReset() {
                onPullRefresh();
            }
        });
        vehicleListView.setAdapter(vehicleAdapter);
        // position indexes vehicleEntities, the same list the adapter holds, and the vehicle id is
        // passed on as text.
        vehicleListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view,
                                    int position, long id) {
                ActivityNavigator.openMyCarDetail(ShoucheDetailActivity.this,vehicleEntities.get(position).getId()+"");
            }
        });

        // Initial load; requestPage calls loadData whatever the nextPage flag says, since the
        // detail has a single page.
        requestPage(false);

    }

    @Override
    public final void onPullRefresh() {
        // Without a network the pull is ended as failed and no request is sent.
        if (!NetworkStatusUtil.isNetworkAvailable()) {
            pullScrollView.onRefreshFail();
        } else {
            loadData();
        }
    }

    @Override
    public final void requestPage(boolean nextPage) {
        super.requestPage(nextPage);
        loadData();
    }

    //收车流向接口
    public void loadData() {
        // The loading view goes away through showContentView on success; on failure only
        // showEmptyView, when emptyAllowed holds, replaces it.
        showLoadingView();
        PostData data = new PostData();
        data.push("deliveryId", deliveryId);
        data.post();
        // requestManager builds the query from the posted data, and RestResultDispatcher then
        // calls onSuccess or onFailure of the callback below.
        final RestBean<MyShoucheDetailBean> restBean = requestManager.queryShouche(data);

        RestResultDispatcher.dispatch(restBean,
                new RestCallback() {

                    @Override
                    public void onSuccess() {
                        showContentView();
                        // The pull animation is finished inside bindDetail, so a null response
                        // shows the content view but leaves a pull in progress unfinished.
                        detailBean = restBean.getRepData();
                        if (detailBean != null) {
                            bindDetail(detailBean, statusFlag);
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (emptyAllowed) {
                            showEmptyView();
                        }
                        // On failure the pull is ended as failed whether or not the empty view was
                        // shown.
                        stopPullAnimation();
                    }
                });
    }

    /**
     * Called first in bindDetail, so each successful bind ends a pending pull as a success.
     */
    @UiThread
    void finishRefresh() {
        pullScrollView.onRefreshSuccess();
    }

    @UiThread
    void stopPullAnimation() {
        pullScrollView.onRefreshFail();
    }

    @UiThread
    public void bindDetail(MyShoucheDetailBean bean, String statusFlag) {
        finishRefresh();
        createTimeText.setText(bean.getCreateTime() + "");
        customerNameText.setText(bean.getIncomeInfo().getCustomerName());
        consigneeText.setText("收货人：" + bean.getIncomeInfo().getIncomeName());
        contactText.setText("联系方式：" + bean.getIncomeInfo().getContactorMobile());
        addressText.setText("收货地址：" + bean.getIncomeInfo().getAddress());
        warehouseNameText.setText(bean.getWarehouse().getWarehouseName());
        deliveryNoText.setText(bean.getWarehouse().getDeliveryNo());
        shipNoText.setText(bean.getWarehouse().getShipNo());
        warehouseMobile = bean.getWarehouse().getWarehouseMobile();
        warehouseName = bean.getWarehouse().getWarehouseName();
        driverId = bean.getDistribution().getDriverId() + "";
        isIncome = bean.isIncome();
        // INVISIBLE rather than GONE keeps the icon's space, so the warehouse row keeps its layout
        // when no number is present.
        if (StringUtils.isNullOrEmpty(warehouseMobile)) {
            callImage.setVisibility(View.INVISIBLE);
        } else {
            callImage.setVisibility(View.VISIBLE);
        }

        // Exact match only; any other value takes the self-pickup branch below.
        if (shoucheType.equals("发运")) {
            planTimeLabel.setText("计划发运时间：");
            planTimeText.setText(bean.getWarehouse().getDeliveryPlanTime() + "");
            selfPickLayout.setVisibility(View.GONE);
            selfPickPicLayout.setVisibility(View.GONE);
            deliveryInfoLayout.setVisibility(View.VISIBLE);
            modeLabel.setText("发运");
            deliveryTypeText.setText(bean.getDistribution().getDeliveryType());
            transportCompanyText.setText(bean.getDistribution().getTransportCompanyName());
            truckNumberText.setText(bean.getDistribution().getTruckNumber());
            driverNameText.setText(bean.getDistribution().getDriverName());
            driverMobileText.setText(bean.getDistribution().getDriverMobile());

            // Stored as text, the same form the status checks below and the upload click compare
            // against.
            routingStatus = bean.getRoutingStatus() + "";

            // Views changed in one case, such as progressImage turned INVISIBLE or statusText
            // turned lightBlack for "6", are not restored by the other cases, so a refresh that
            // moves between statuses keeps them.
            switch (bean.getStatus() + "") {
                case "6"://已取消(不可操作)
                    statusText.setText("已取消");
                    progressImage.setVisibility(View.INVISIBLE);
                    statusImage.setImageResource(R.mipmap.ico_shoucheyiquxiao1);
                    statusIconImage.setImageResource(R.mipmap.ico_shoucheyiquxiao);
                    statusText.setTextColor(getResources().getColor(R.color.lightBlack));
                    tipText.setText("计划已取消");
                    deliveryInfoLayout.setVisibility(View.VISIBLE);
                    identityVerifyLayout.setVisibility(View.GONE);
                    break;
                // The verify row is shown only when routing status is "2", the same condition the
                // upload click checks before opening the scanner.
                case "4"://待收货
                    statusText.setText("待收货");
                    tipText.setText("车辆已出库，待车辆送达");
                    statusIconImage.setImageResource(R.mipmap.ico_myzhixun);
                    statusImage.setImageResource(R.mipmap.ico_shouchedaishouhuo);
                    if ((bean.getRoutingStatus() + "").equals("2")) {
                        identityVerifyLayout.setVisibility(View.VISIBLE);
                        identityVerifyText.setText("身份认证");
                    } else {
                        identityVerifyLayout.setVisibility(View.GONE);
                    }
                    break;
                // Shows the same text as "4", but the verify row depends on the driver's identity
                // card status being "0" instead of on routing status.
                case "9"://待收货
                    statusText.setText("待收货");
                    tipText.setText("车辆已出库，待车辆送达");
                    statusIconImage.setImageResource(R.mipmap.ico_myzhixun);
                    statusImage.setImageResource(R.mipmap.ico_shouchedaishouhuo);
                    if ((bean.getDistribution().getIdentityCardStatus() + "").equals("0")) {//未认证
                        identityVerifyLayout.setVisibility(View.VISIBLE);
                        identityVerifyText.setText("身份认证");
                    } else {
                        identityVerifyLayout.setVisibility(View.GONE);
                    }
                    break;
                // Leaves progressImage and deliveryInfoLayout as they were.
                case "3"://待出库（不可操作）
                    identityVerifyLayout.setVisibility(View.GONE);
                    statusIconImage.setImageResource(R.mipmap.ico_shouchedaichuku1);
                    statusImage.setImageResource(R.mipmap.ico_shouchedaichuku);
                    statusText.setText("待出库");
                    tipText.setText("仓库已完成调度，等待出库");
                    break;
                // Shows the uploaded identity images and hides both the verify row and its status
                // text.
                case "5"://已完成（不可操作）
                    statusText.setText("已完成");
                    progressImage.setVisibility(View.INVISIBLE);
                    statusImage.setImageResource(R.mipmap.ico_shoucheyiwancheng);
                    statusIconImage.setImageResource(R.mipmap.ico_myzhixun);
                    tipText.setText("已完成，期待下一次为您服务");
                    deliveryInfoLayout.setVisibility(View.VISIBLE);
                    identityVerifyLayout.setVisibility(View.GONE);
                    identityStatusText.setVisibility(View.GONE);

                    bindIdentityImages(bean);
                    break;
            }
        } else {
            // Self-pickup layout; the delivery block is hidden and the pickup photo row stays
            // hidden unless a case below shows it.
            planTimeLabel.setText("计划自提时间：");
            planTimeText.setText(bean.getWarehouse().getPickupPlanTime() + "");
            selfPickLayout.setVisibility(View.VISIBLE);
            deliveryInfoLayout.setVisibility(View.GONE);
            selfPickPicLayout.setVisibility(View.GONE);
            // Stored before the switch, so the img_zitipic preview uses this response's path even
            // for statuses that do not show the photo.
            selfPickerPath = bean.getSelfpickerPath();
            switch (bean.getStatus() + "") {
                case "6"://已取消
                    statusText.setText("已取消");
                    progressImage.setVisibility(View.INVISIBLE);
                    statusImage.setImageResource(R.mipmap.ico_shoucheyiquxiao1);
                    statusIconImage.setImageResource(R.mipmap.ico_shoucheyiquxiao);
                    statusText.setTextColor(getResources().getColor(R.color.lightBlack));
                    tipText.setText("计划已取消");
                    deliveryInfoLayout.setVisibility(View.GONE);
                    selfPickLayout.setVisibility(View.GONE);
                    selfPickPicLayout.setVisibility(View.GONE);
                    identityVerifyLayout.setVisibility(View.GONE);
                    break;
                // Cases "4" and "7" bind the same views; "4" reads the stored field and "7" reads
                // the bean, which hold the same value after the assignment above.
                case "4"://待收货
                    statusText.setText("待收货");
                    statusImage.setImageResource(R.mipmap.ico_shouchedaiziti);
                    statusIconImage.setImageResource(R.mipmap.ico_myzhixun);
                    tipText.setText("待自提交接");
                    deliveryInfoLayout.setVisibility(View.GONE);
                    bindIdentityImages(bean);
                    identityVerifyLayout.setVisibility(View.GONE);
                    selfPickLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(selfPickerPath, selfPickImage, R.mipmap.car_default, R.mipmap.car_default);
                    // The photo row is shown only when a path exists, although the image load
                    // above runs either way.
                    if (StringUtils.isNullOrEmpty(selfPickerPath)) {
                        selfPickPicLayout.setVisibility(View.GONE);
                    } else {
                        selfPickPicLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case "7"://待收货
                    statusText.setText("待收货");
                    statusImage.setImageResource(R.mipmap.ico_shouchedaiziti);
                    statusIconImage.setImageResource(R.mipmap.ico_myzhixun);
                    tipText.setText("待自提交接");
                    deliveryInfoLayout.setVisibility(View.GONE);
                    bindIdentityImages(bean);
                    identityVerifyLayout.setVisibility(View.GONE);
                    selfPickLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(bean.getSelfpickerPath(), selfPickImage, R.mipmap.car_default, R.mipmap.car_default);
                    if (StringUtils.isNullOrEmpty(bean.getSelfpickerPath())) {
                        selfPickPicLayout.setVisibility(View.GONE);
                    } else {
                        selfPickPicLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // The only self-pickup status where the verify row starts visible; the identity
                // status then picks its content.
                case "2"://待自提(可操作)
                    statusText.setText("待自提");
                    statusIconImage.setImageResource(R.mipmap.ico_myzhixun);
                    statusImage.setImageResource(R.mipmap.ico_shouchedaiziti);
                    tipText.setText("仓库已完成调度，等待自提");
                    selfPickLayout.setVisibility(View.VISIBLE);
                    identityVerifyLayout.setVisibility(View.VISIBLE);
                    bindIdentityImages(bean);
                    // "0" invites an upload; "1" shows a gray, unclickable waiting button; "2"
                    // hides the row; any other value, including "null", is treated as a rejected
                    // upload and invites a new one.
                    if (("" + bean.getIdentitystatus()).equals("0")) {//未认证
                        identityStatusText.setVisibility(View.GONE);
                        identityVerifyText.setText("上传证件");
                        identityVerifyText.setBackgroundResource(R.drawable.orange_round_bg);
                        identityVerifyText.setClickable(true);
                    } else if (("" + bean.getIdentitystatus()).equals("1")) {//认证中
                        identityStatusText.setVisibility(View.VISIBLE);
                        identityStatusText.setText("正在确认中");
                        identityVerifyText.setText("等待确认");
                        identityVerifyText.setBackgroundResource(R.drawable.gray_round_bg);
                        identityVerifyText.setClickable(false);
                    } else if (("" + bean.getIdentitystatus()).equals("2")) {//认证完成
                        identityStatusText.setVisibility(View.VISIBLE);
                        identityStatusText.setText("证件确认完成");
                        identityVerifyLayout.setVisibility(View.GONE);
                    } else {//认证失败
                        identityStatusText.setVisibility(View.VISIBLE);
                        identityStatusText.setText("证件异常，请重新上传");
                        identityVerifyText.setText("上传证件");
                        identityVerifyText.setBackgroundResource(R.drawable.orange_round_bg);
                        identityVerifyText.setClickable(true);
                    }

                    break;
                // statusIconImage is set twice to the same image here.
                case "5"://已完成
                    statusText.setText("已完成");
                    progressImage.setVisibility(View.INVISIBLE);
                    statusIconImage.setImageResource(R.mipmap.ico_myzhixun);
                    statusImage.setImageResource(R.mipmap.ico_shoucheyiwancheng);
                    statusIconImage.setImageResource(R.mipmap.ico_myzhixun);
                    tipText.setText("已完成，期待下一次为您服务");
                    deliveryInfoLayout.setVisibility(View.GONE);
                    selfPickLayout.setVisibility(View.VISIBLE);
                    identityVerifyLayout.setVisibility(View.GONE);
                    if (StringUtils.isNullOrEmpty(selfPickerPath)) {
                        selfPickPicLayout.setVisibility(View.GONE);
                    } else {
                        selfPickPicLayout.setVisibility(View.VISIBLE);
                    }
                    bindIdentityImages(bean);
                    ImageLoader.loadImage(bean.getSelfpickerPath(), selfPickImage, R.mipmap.car_default, R.mipmap.car_default);
                    break;
            }
        }

        //车型列表收车
        vehicleEntities.clear();
        // The list is taken by reference and cast, so the bean must hold a non-null ArrayList, or
        // size() or the cast throws. The clear() above empties the old list object the adapter
        // still refers to, so an empty result tells the adapter too.
        vehicleEntities = (ArrayList<MyShoucheDetailBean.VehicleEntitiesBean>) bean.getVehicleEntities();
        // An empty list hides the section; the adapter is still notified and, through the cleared
        // old list, shows no rows.
        if (vehicleEntities.size() == 0) {
            vehicleListLayout.setVisibility(View.GONE);
            vehicleAdapter.notifyDataSetChanged();
        } else {
            vehicleListLayout.setVisibility(View.VISIBLE);
            // The adapter gets the same list object as vehicleEntities, so item clicks and rows
            // line up.
            vehicleAdapter.vehicles = vehicleEntities;
            vehicleAdapter.transportType = shoucheType;
            // The driver's identity card status goes to the adapter as pickupCode, turned into
            // text.
            vehicleAdapter.pickupCode = bean.getDistribution().getIdentityCardStatus() + "";
            vehicleAdapter.pageSource = deliveryId;
            vehicleAdapter.isConsignee = isIncome;
            vehicleAdapter.notifyDataSetChanged();
        }

        if (firstLoad) {
            // Scrolls after binding so the top of the refreshed content is in view on first open.
            pullScrollView.smoothScrollTo(0, 0);
            firstLoad = false;
        }

    }

    /**
     * Chooses the action by view id; every branch reads fields set by bindDetail, so before the
     * first load they see nulls.
     */
    public void onCLickListener(View v) {
        switch (v.getId()) {
            case R.id.img_call://拨打电话
                // The dialog shows the name and number joined by a colon; its onCall dials the
                // stored number.
                CallDialog callDialog = new CallDialog(this, warehouseName+":"+warehouseMobile);
                callDialog.listener = new CallDialog.CallListener() {
                    @Override
                    public void onCall() {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + warehouseMobile));
                        // ACTION_CALL needs CALL_PHONE; when it is not granted the tap does
                        // nothing and no permission is requested here.
                        if (ActivityCompat.checkSelfPermission(ShoucheDetailActivity.this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }
                };
                break;
            case R.id.ll_peisong:
                Intent driverIntent = new Intent(this, MyPeiSongDriverActivity_.class);
                // driverId is the text form stored by bindDetail, passed under "DRIVERID".
                driverIntent.putExtra("DRIVERID", driverId);
                startActivity(driverIntent);
                break;
            case R.id.img_idcardzheng:
                // Each image preview opens only when bindIdentityImages stored a non-empty path
                // for that slot.
                if (!StringUtils.isNullOrEmpty(idCardFrontPath)) {
                    previewImage(idCardFrontPath);
                }
                break;
            case R.id.img_idcacrdfan:
                if (!StringUtils.isNullOrEmpty(idCardBackPath)) {
                    previewImage(idCardBackPath);
                }
                break;
            case R.id.img_yingyecard:
                if (!StringUtils.isNullOrEmpty(businessLicensePath)) {
                    previewImage(businessLicensePath);
                }
                break;
            case R.id.img_zitipic:
                new StringBuilder("测试：zitiPic:").append(selfPickerPath);
                if (!StringUtils.isNullOrEmpty(selfPickerPath)) {
                    previewImage(selfPickerPath);
                }
                break;
            case R.id.tv_upload://上传证件
                // Shipping orders open the scanner only at routing status "2" and only for the
                // consignee; other routing statuses do nothing. Self-pickup orders open the upload
                // screen for the consignee. Non-consignees get a toast in both cases.
                if (shoucheType.equals("发运")) {
                    if ((detailBean.getRoutingStatus() + "").equals("2")) {
                        if (detailBean.isIncome()) {//是收货人
                            // The scan result comes back as a MyScanEvent, handled by
                            // onEventMainThread.
                            Intent intent = new Intent(ShoucheDetailActivity.this, CaptureActivity.class);
                            intent.putExtra("TYPE", "SHENFENYANZHENG");
                            startActivity(intent);
                        } else {
                            showToast("非收货人，无权限操作");
                        }

                    }
                } else {
                    if (detailBean.isIncome()) {//是收货人
                        Intent uploadIntent = new Intent(this, MyUpLoadIDActivity_.class);
                        uploadIntent.putExtra("deliveryId", deliveryId);
                        startActivity(uploadIntent);
                    } else {
                        showToast("非收货人，无权限操作");
                    }

                }
                break;

        }
    }


    /**
     * Parses the scanned text into qrcodeDto and submits it; the field keeps the parsed value for
     * submitIdentity.
     */
    @Subscriber
    public void onEventMainThread(MyScanEvent myScanEvent) {
        // Gson returns null for empty content, and content that is not the QR JSON is read as
        // null too, so both show the failure toast.
        try {
            qrcodeDto = new Gson().fromJson(myScanEvent.getContent(), QrcodeDto.class);
        } catch (JsonSyntaxException e) {
            qrcodeDto = null;
        }
        if (qrcodeDto == null) {
            showToast("身份认证失败");
        } else {
            submitIdentity();
        }
    }

    //EventBus
    @Subscriber
    public void onRefreshEvent(MyReflashEvent myReflashEvent) {
        // new Handler() binds to the calling thread's looper, so the reload runs on that thread
        // two seconds later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 2000);


    }

    //向后台传递身份认证二维码接口
    public void submitIdentity() {
        if (qrcodeDto != null && !StringUtils.isNullOrEmpty(deliveryId)) {
            PostData postData = new PostData();
            postData.push("driverId", qrcodeDto.getCurrentId());
            postData.push("deliveryId", deliveryId);
            postData.push("time", qrcodeDto.getCurrentTime());
            postData.post();


            final RestBean<Boolean> restBean = requestManager.getCheckDriver(postData);

            RestResultDispatcher.dispatch(restBean,
                    new RestCallback() {

                        @Override
                        public void onSuccess() {
                            // The server's message is shown on success too, so the user sees its
                            // wording either way.
                            showToast(restBean.getRepMsg());
                            // Waits one second on a new thread, then reloads so the verify row
                            // reflects the new identity status; loadData runs on this worker
                            // thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1000);
                                        loadData();
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void onFailure() {
                            // Failure only shows the server message; no reload follows.
                            showErrorMessage(restBean.getRepMsg());
                        }
                    });
        }
    }

    @UiThread
    public void showErrorMessage(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in setupViews, so the bus stops delivering scan and refresh
        // events to this closed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps list positions to slots: index 0 is the ID front, 1 the ID back, and every later index
     * reads get(2) as the business licence. With three entries each slot is filled once; with one
     * or two, the missing slots keep any earlier path. The list must not be null.
     */
    private void bindIdentityImages(MyShoucheDetailBean bean) {
        for (int i = 0; i < bean.getIdentityPath().size(); i++) {
            if (i == 0) {
                idCardFrontPath = bean.getIdentityPath().get(0).getPath();
                if (!StringUtils.isNullOrEmpty(idCardFrontPath)) {
                    ImageLoader.loadImage(idCardFrontPath, idCardFrontImage, R.mipmap.car_default, R.mipmap.car_default);
                }
            } else if (i == 1) {
                idCardBackPath = bean.getIdentityPath().get(1).getPath();
                if (!StringUtils.isNullOrEmpty(idCardBackPath)) {
                    ImageLoader.loadImage(idCardBackPath, idCardBackImage, R.mipmap.car_default, R.mipmap.car_default);
                }
            } else {
                // Any index past 1 lands here, so lists longer than three reassign the licence
                // from the third entry each time.
                businessLicensePath = bean.getIdentityPath().get(2).getPath();
                if (!StringUtils.isNullOrEmpty(businessLicensePath)) {
                    ImageLoader.loadImage(businessLicensePath, businessLicenseImage, R.mipmap.car_default, R.mipmap.car_default);
                }
            }
        }
    }

    //预览图片
    private void previewImage(String path) {
        // Opens the browser on a one-image list, starting at index 0.
        ArrayList<String> images = new ArrayList<>();
        images.add(path);
        ImageBrowser.open(this, 0, images);
    }
}
