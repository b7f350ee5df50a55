/*
 * Loads one vehicle's order details, lets the user pick shipping or self pickup, a receiver and,
 * for pickup, a time, then submits the order. loadOrder and submitOrder make blocking requests and
 * hand every view change to @UiThread wrappers; the receiver and the pickup time arrive as
 * EventBus events. State lives in transportType, incomeId, receiverName, receiverPhone and
 * pickupTime, which submitOrder reads as they stand; a successful submit broadcasts MyReflashEvent
 * and closes the screen.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.customview.MyBorderTextview;
import com.calretor.allways.slns.dealer.event.EventTime;
import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.event.MySelectShouHuoRenEvent;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.stockbean.MyOrderBean;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.CalendarDialogUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 确定订单: orders transport for one vehicle, shipped (发运) to a chosen receiver or picked up
 * (自提) at the warehouse at a chosen time.
 */
public class DeliveryOrderActivity extends ActivityBase {

    ImageView carImage;
    TextView vinText;
    TextView warehouseText;
    TextView shelfNumText;
    TextView receiverNameText;
    TextView receiverPhoneText;
    MyBorderTextview shippingText;
    MyBorderTextview pickupText;
    TextView warehouseNameText;
    TextView addressText;
    View lineView;
    RelativeLayout pickupTimeLayout;
    TextView pickupTimeText;
    TextView describeText;
    LinearLayout addressLayout;
    TextView sureText;
    ImageView moreShouhuoImage;
    ImageView moreZitiImage;
    HomeScrollView scrollView;
    View pullCubicContainer;
    TextView nameText;

    /**
     * Only the exact shipping literal counts as shipping; every check uses equals against it, so
     * any other value is treated as self pickup.
     */
    String transportType = "发运";
    String vehicleId;

    /**
     * The loaded order, the chosen receiver and the chosen pickup time; submitOrder sends them.
     */
    MyOrderBean order;
    /**
     * -1 means no receiver: submitting is refused while it holds, and bindOrder fills in the
     * default only then, so a receiver picked before a reload is kept.
     */
    int incomeId = -1;
    /**
     * Set only by onReceiverSelected; a default receiver from bindOrder leaves them empty, so an
     * order on that receiver sends empty userName and telephone.
     */
    String receiverName = "";
    String receiverPhone = "";
    String pickupTime = "";

    public void onClickListener(View view) {
        switch (view.getId()) {
            // Switching type keeps incomeId and pickupTime; a time chosen for pickup is simply not
            // sent once shipping is chosen again.
            case R.id.tv_fayun:
                transportType = "发运";
                shippingText.setTextColor(getResources().getColor(R.color.colorTint));
                shippingText.setBordeColor(getResources().getColor(R.color.colorTint));
                pickupText.setTextColor(getResources().getColor(R.color.darkBlack));
                pickupText.setBordeColor(getResources().getColor(R.color.extrem_light));
                lineView.setVisibility(View.GONE);
                pickupTimeLayout.setVisibility(View.GONE);
                describeText.setVisibility(View.GONE);
                warehouseNameText.setVisibility(View.GONE);
                moreShouhuoImage.setVisibility(View.VISIBLE);
                moreZitiImage.setVisibility(View.GONE);
                break;
            case R.id.tv_ziti:
                transportType = "自提";
                pickupText.setTextColor(getResources().getColor(R.color.colorTint));
                pickupText.setBordeColor(getResources().getColor(R.color.colorTint));
                shippingText.setTextColor(getResources().getColor(R.color.darkBlack));
                shippingText.setBordeColor(getResources().getColor(R.color.extrem_light));
                lineView.setVisibility(View.VISIBLE);
                pickupTimeLayout.setVisibility(View.VISIBLE);
                describeText.setVisibility(View.VISIBLE);
                warehouseNameText.setVisibility(View.VISIBLE);
                moreShouhuoImage.setVisibility(View.GONE);
                moreZitiImage.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_address:
                // shipping picks a consignee company, self pickup picks the person who collects
                Intent intent = new Intent(this, "发运".equals(transportType)
                        ? MySelectReceiverFaYunActivity_.class : MySelectReceiverZiTiActivity_.class);
                // The current receiver id is passed along, -1 when none is chosen yet.
                intent.putExtra("incomeId", incomeId);
                startActivity(intent);
                break;
            case R.id.rl_zitiTime:
                // The calendar dialog is given the loaded order, so it cannot open before
                // loadOrder has succeeded.
                if (order == null) {
                    showToast("订单信息加载中");
                    return;
                }
                CalendarDialogUtils.showCalendarDialog(this, true, order, true);
                break;
            case R.id.tv_sure:
                // Checked in this order: a receiver for both types, then a time for pickup only.
                if (incomeId == -1) {
                    showToast("请选择收货人");
                    return;
                }
                if (!"发运".equals(transportType) && StringUtils.isNullOrEmpty(pickupTime)) {
                    showToast("请选择自提时间");
                    return;
                }
                // The dialog is shown before the request; submitOrder closes it once the blocking
                // call returns, whatever the outcome.
                showLoading();
                submitOrder();
                break;
            default:
                break;
        }
    }

    /**
     * The receiver chosen on the consignee or pickup screens.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onReceiverSelected(MySelectShouHuoRenEvent event) {
        incomeId = event.getIncomeId();
        receiverName = event.getPerson();
        receiverPhone = event.getPhone();
        // The company name and address come from the event and replace any default shown by
        // bindOrder.
        nameText.setText(event.getName());
        addressText.setText(event.getAddress());
        receiverNameText.setText(receiverName);
        receiverPhoneText.setText(receiverPhone);
    }

    /**
     * The pickup day and time slot from the calendar dialog, e.g. "2018-03-07 08:00-10:00".
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.dealer.color.select")
    public void onPickupTimeSelected(EventTime eventTime) {
        // Single-digit month and day get a leading zero: month 11 and day 5 give "11" and "05"; an
        // empty time slot leaves only the date.
        String month = String.valueOf(eventTime.getMonth());
        String day = String.valueOf(eventTime.getDay());
        pickupTime = eventTime.getYear() + "-" + (month.length() == 1 ? "0" + month : month)
                + "-" + (day.length() == 1 ? "0" + day : day);
        if (!StringUtils.isNullOrEmpty(eventTime.getTimeSlide())) {
            pickupTime = pickupTime + " " + eventTime.getTimeSlide();
        }
        pickupTimeText.setText(pickupTime);
    }

    @UiThread
    void showLoading() {
        showLoadingDialog();
    }

    @UiThread
    void hideLoading() {
        hideLoadingDialog();
    }

    @UiThread
    public void stopRefresh() {
        scrollView.onRefreshSuccess();
    }

    @UiThread
    public void showRefreshError() {
        scrollView.onRefreshFail();
    }

    @UiThread
    public void showMessage(String message) {
        showToast(message);
    }

    @UiThread
    public void bindOrder(MyOrderBean bean) {
        ImageLoader.loadImage(bean.getLogoPicturePath(), carImage, R.mipmap.car_default, R.mipmap.car_default);
        vinText.setText(bean.getVin());
        warehouseText.setText(bean.getWarehouseName());
        shelfNumText.setText(bean.getLocation());
        warehouseNameText.setText(bean.getWarehouseName());
        // the dealer's own receiving company is the default receiver until another is chosen
        if (incomeId == -1 && bean.getIncomeId() > 0) {
            // Only a positive incomeId from the server is taken as the default receiver.
            incomeId = bean.getIncomeId();
            nameText.setText(bean.getIncomeName());
            addressText.setText(bean.getAddress());
        }
    }

    /**
     * Loads the vehicle, its warehouse and the default receiver (my/orderTransport).
     */
    public void loadOrder() {
        PostData postData = new PostData();
        postData.push("vehicleId", vehicleId);
        postData.post();
        // The request returns its result directly rather than through a callback, so loadOrder
        // blocks its thread until the server answers.
        final RestBean<MyOrderBean> restBean = requestManager.queryMyOrder(postData);
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                // order is assigned only on success, so after a failure it keeps its previous
                // value and the time picker keeps its guard.
                order = restBean.getRepData();
                stopRefresh();
                showContentView();
                bindOrder(order);
            }

            @Override
            public void onFailure() {
                showRefreshError();
                // A null response falls back to a fixed message instead of the server's.
                showMessage(restBean == null ? "获取订单信息失败" : restBean.getRepMsg());
            }
        });
    }

    /**
     * Places the order (my/sureOrder) with the transport type, receiver and pickup time.
     */
    public void submitOrder() {
        PostData postData = new PostData();
        postData.push("vehicleId", vehicleId);
        postData.push("transportType", transportType);
        postData.push("incomeId", String.valueOf(incomeId));
        postData.push("userName", receiverName);
        postData.push("telephone", receiverPhone);
        // Shipping always sends an empty pickup time, whatever pickupTime holds.
        postData.push("pickupSelfTime", "发运".equals(transportType) ? "" : pickupTime);
        postData.post();
        final RestBean restBean = requestManager.getSureOrder(postData);
        // Hidden before dispatching so the dialog closes on success and on failure alike.
        hideLoading();
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                showMessage(restBean.getRepMsg());
                // the stock list and the vehicle detail reload the new status
                EventBus.getDefault().post(new MyReflashEvent());
                finishWithAnimation();
            }

            @Override
            public void onFailure() {
                showMessage(restBean == null ? "下单失败" : restBean.getRepMsg());
            }
        });
    }
}
