/*
 * Shows one vehicle's detail screen: a header with logo, VIN, brand, series, model and colour,
 * and, when SHOUECHE_TYPE is one of the two values showVehicleDetail checks, a one-tab pager of
 * the records the server returns. initData reads the mode and ids from the launching intent, sets
 * the toolbar title and which of the repair button and handover bar are visible, then calls
 * requestPage. requestPage shows the loading view and fetches the detail by vehicleId and orderId;
 * success builds the pager, failure shows the empty view. In handover mode the submit button calls
 * confirmDelivery, which posts the three ids and, on success, posts MyReflashEvent and closes the
 * screen.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.customview.CancelDialog;
import com.calretor.allways.slns.dealer.customview.MyBorderTextview;
import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.shouchebean.MyChukuDetailBean;
import com.calretor.allways.slns.dealer.myshouche.fragment.ChukuDetailFragment;
import com.calretor.allways.slns.dealer.myshouche.fragment.ChukuDetailFragmentAnnotated;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.LogUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;

public class VehicleDetailActivity extends ActivityBase {

    ImageView logoImage;

    TextView vinText;

    TextView brandText;

    TextView colorText;

    MyBorderTextview repairButton;

    TabLayout tabLayout;

    ViewPager viewPager;

    LinearLayout handoverLayout;

    TextView submitButton;

    /**
     * The Type intent extra, "0" to "3" as listed on initData; the switch has no default, so any
     * other value leaves the views as laid out.
     */
    private String type;

    /**
     * Decides in showVehicleDetail whether a pager is built at all.
     */
    private String shoucheType;
    private FragmentPagerAdapter pagerAdapter;
    private String vehicleId;
    private String orderId;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Tab selected after the pager is built; nothing here changes it from 0.
     */
    private int currentTab = 0;

    /**
     * Sent only by confirmDelivery; initData overwrites the empty default with the intent extra,
     * which is null when absent.
     */
    private String deliveryId = "";

    /**
     * 0. 出库详情
     * 1. 质损详情
     * 2. 车辆交接
     * 3. 交接详情
     */
    public final void initData() {

        // The caller must supply Type, because switching on a null String throws a
        // NullPointerException.
        type = getIntent().getStringExtra("Type");
        shoucheType = getIntent().getStringExtra("SHOUECHE_TYPE");
        vehicleId = getIntent().getStringExtra("vehicleId");
        orderId = getIntent().getStringExtra("orderId");

        deliveryId = getIntent().getStringExtra("deliveryId");
        switch (type) {
            case "0":
                setupToolbarTitle("出库详情", true);
                repairButton.setVisibility(View.GONE);
                handoverLayout.setVisibility(View.GONE);
                break;

            case "1":
                setupToolbarTitle("质损详情", true);
                repairButton.setVisibility(View.VISIBLE);
                handoverLayout.setVisibility(View.GONE);

                /*质损-修复*/
                repairButton.setOnClickListener(v -> {
                    new CancelDialog(this, "确定该车辆已修复").listener = () -> {
                        showToast("请求网络成功后提示修复成功");
                    };
                });

                break;

            case "2":
                setupToolbarTitle("车辆交接", true);
                handoverLayout.setVisibility(View.VISIBLE);
                repairButton.setVisibility(View.GONE);
                // Only mode "2" wires the submit button, so the handover request can be sent from
                // this mode alone.
                submitButton.setOnClickListener(v -> confirmDelivery());
                break;

            case "3":
                setupToolbarTitle("交接详情", true);
                handoverLayout.setVisibility(View.GONE);
                repairButton.setVisibility(View.GONE);
                break;
        }

        // Runs after the ids are read above, because loadDetail sends vehicleId and orderId.
        requestPage(false);
    }

    /*车辆交接确认功能*/
    public void confirmDelivery() {
        showLoadingDialog();
        PostData postData = new PostData();
        postData.push("vehicleId", vehicleId);
        postData.push("orderId", orderId);
        postData.push("deliveryId", deliveryId);
        postData.post();
        new StringBuilder("PostData").append(postData.toString());
        LogUtils.logInfo();

        // The outcome is read from the returned bean, so the loading dialog is hidden before the
        // callbacks run.
        RestBean restBean = requestManager.getSureIncomeVehicle(postData);
        hideLoadingDialog();
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                showToast(restBean.getRepMsg());
                // Posted on the default EventBus so any subscriber to MyReflashEvent can react to
                // the handover before this screen finishes.
                EventBus.getDefault().post(new MyReflashEvent());
                finishWithAnimation();
            }

            @Override
            public void onFailure() {
                showMessage(restBean.getRepMsg());
            }
        });


    }

    /**
     * Runs on the UI thread, so the failure callback can show the server's message whatever thread
     * it runs on.
     */
    @UiThread
    public void showMessage(String message) {
        showToast(message);

    }

    @Override
    public final void requestPage(boolean loadMore) {
        // The base class runs first; the loading view then stays up until loadDetail's callback
        // switches to the content view or the empty view.
        super.requestPage(loadMore);
        showLoadingView();
        loadDetail();
    }

    public void loadDetail() {
        PostData postData = new PostData();
        postData.push("vehicleId", vehicleId);
        postData.push("orderId", orderId);
        postData.post();
        RestBean<MyChukuDetailBean> restBean = requestManager.queryChuku(postData);
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                showContentView();
                MyChukuDetailBean myChukuDetailBean = restBean.getRepData();
                showVehicleDetail(myChukuDetailBean);

            }

            @Override
            public void onFailure() {
                showEmptyView();
            }
        });


    }

    @UiThread
    public void showVehicleDetail(MyChukuDetailBean chukuDetailBean) {
        // Cleared first so that a repeated load replaces the fragment instead of adding a second;
        // getCount reads this list, so its size is the tab count.
        fragments.clear();
        MyChukuDetailBean.VehicleEntityBean vehicleEntityBean = chukuDetailBean.getVehicleEntity();

        ImageLoader.loadImage(vehicleEntityBean.getLogoPicturePath(), logoImage, R.mipmap.car_default, R.mipmap.car_default);

        vinText.setText(new StringBuilder().append("VIN码：").append(vehicleEntityBean.getVin()).toString());
        brandText.setText(new StringBuilder().append(vehicleEntityBean.getBrand()).append(" ").append(vehicleEntityBean.getSeries()).append(" ").append(vehicleEntityBean.getModel()).toString());
        // The manufacturer colour wins, and the standard colour is used only when it is null or
        // empty; with manufacturer "" and standard "White" the text is "颜色：White".
        colorText.setText(new StringBuilder().append("颜色：").append(StringUtils.isNullOrEmpty(vehicleEntityBean.getManufacturerColor()) ? vehicleEntityBean.getStandardColor() : vehicleEntityBean.getManufacturerColor()).toString());


        // equals is called on the field, so a missing SHOUECHE_TYPE extra throws here, and any
        // value other than the two checked leaves no adapter on the pager.
        if (shoucheType.equals("发运")) {
            String[] titles = {"收车质损"};
            // The income list is cast to a raw ArrayList, so its element type is not checked at
            // this call.
            ChukuDetailFragmentAnnotated chukuDetailFragment = ChukuDetailFragment.newInstance((ArrayList) chukuDetailBean.getListIncome());
            fragments.add(chukuDetailFragment);

            // getItem and getCount read the fragments field, and getPageTitle indexes titles, so
            // titles needs at least as many entries as fragments; here each has one.
            pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            };

            viewPager.setAdapter(pagerAdapter);
            // setupWithViewPager takes its tab labels from the adapter's getPageTitle, so the
            // adapter has to be set first.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);

            // currentTab is 0, which is the only valid index when there is one page.
            viewPager.setCurrentItem(currentTab);
        } else if (shoucheType.equals("自提")) {

            // Builds the same single tab and adapter as the 发运 branch; only the matched
            // shoucheType differs.
            String[] titles = {"收车质损"};
            ChukuDetailFragmentAnnotated chukuDetailFragment = ChukuDetailFragment.newInstance((ArrayList) chukuDetailBean.getListIncome());
            fragments.add(chukuDetailFragment);

            pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            };
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabMode(TabLayout.MODE_FIXED);

            viewPager.setCurrentItem(currentTab);
        }


    }


}
