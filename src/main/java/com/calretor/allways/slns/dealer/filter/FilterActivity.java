/*
 * Lets the user build a vehicle search filter and opens a result screen with it. The screen runs
 * in one of two modes, storage or transport, taken from the "isTransport" intent extra. The mode
 * decides which rows are visible, which status labels are offered, what reset clears and which
 * extras are sent. The filter options (FilterBaseDto) are shown first from a JSON string cached in
 * preferences and are then requested from the server, which rewrites the cache. Brand, colour,
 * year and date picks arrive as event-bus events and are stored in fields; grid picks live in each
 * adapter's `selected` array. submitFilter reads all of them, joins each group into a
 * comma-separated string and starts FilterResultActivity_.
 */
package com.calretor.allways.slns.dealer.filter;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.customview.EnlargedGridView;
import com.calretor.allways.slns.dealer.event.BrandSelectEvent;
import com.calretor.allways.slns.dealer.event.ColorSelectEvent;
import com.calretor.allways.slns.dealer.event.EventTime;
import com.calretor.allways.slns.dealer.event.YearSelectEvent;
import com.calretor.allways.slns.dealer.filter.adapter.LockStatusAdapter;
import com.calretor.allways.slns.dealer.filter.adapter.QualityMapAdapter;
import com.calretor.allways.slns.dealer.filter.adapter.StringAdapter;
import com.calretor.allways.slns.dealer.filter.adapter.StringFilterAdapter;
import com.calretor.allways.slns.dealer.filter.adapter.WareHouseAdapter;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.WareHouseDto;
import com.calretor.allways.slns.dealer.model.filter.CarStatusMapDto;
import com.calretor.allways.slns.dealer.model.filter.ColorDto;
import com.calretor.allways.slns.dealer.model.filter.FilterBaseDto;
import com.calretor.allways.slns.dealer.model.filter.LockStatusDto;
import com.calretor.allways.slns.dealer.model.filter.QualityMapDto;
import com.calretor.allways.slns.dealer.model.filter.YearDto;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.search.FilterResultActivity_;
import com.calretor.allways.slns.dealer.utils.CalendarDialogUtils;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.calretor.allways.slns.dealer.utils.PreferenceUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FilterActivity extends ActivityBase {

    /**
     * Shows the brand pick: the grey "extrem_light" colour with placeholder text when nothing is
     * picked, the orange colour once a brand is set.
     */
    TextView brandText;

    TextView colorText;

    TextView yearText;

    EnlargedGridView warehouseGrid;

    GridView orderStatusGrid;

    GridView qualityGrid;

    GridView lockStatusGrid;

    TextView storageStartText;

    TextView storageEndText;

    TextView deliveryStartText;

    TextView deliveryEndText;

    TextView orderStartText;

    TextView orderEndText;

    TextView pickupStartText;

    TextView pickupEndText;

    /**
     * Relabelled by initView in transport mode; storage mode keeps the layout's text.
     */
    TextView orderStatusLabel;

    /**
     * contentScrollView, loadingLayout and emptyView2 are switched as a set by showLoading,
     * showContent and showEmpty, so exactly one of them is visible after each call.
     */
    HomeScrollView contentScrollView;

    /**
     * Its background is set to the frame animation in initView, and loadingAnimation2 is taken
     * from that background.
     */
    ImageView loadingImage2;

    /**
     * Shown while cached options are already on screen and the server refresh is still running;
     * null-checked wherever it is used.
     */
    View progressView;

    View loadingView2;

    View loadingLayout;

    View emptyView2;

    GridView transportTypeGrid;

    /**
     * Of these rows, initView toggles only transportRow, storageRow, deliveryRow and pickupRow,
     * based on the mode.
     */
    View brandRow;

    View colorRow;

    View yearRow;

    View qualityRow;

    View timeRow;

    View orderStatusRow;

    View outerRow;

    View ziRow;

    View transportRow;

    View storageRow;

    View deliveryRow;

    View pickupRow;

    /**
     * Filter options from the cache or the server, still null until one of them loads; passed to
     * the brand, year and colour dialogs.
     */
    FilterBaseDto filterData;

    /**
     * Backing lists for the grid adapters; setupAdapters fills them.
     */
    ArrayList<WareHouseDto> warehouses = new ArrayList<>();
    ArrayList<CarStatusMapDto> carStatuses = new ArrayList<>();
    ArrayList<QualityMapDto> qualities = new ArrayList<>();
    ArrayList<LockStatusDto> lockStatuses = new ArrayList<>();
    ArrayList<String> transportTypes = new ArrayList<>();

    /**
     * Each adapter exposes a public `selected` boolean array parallel to its items, read by the id
     * getters and submitFilter and cleared in place by resetFilter.
     */
    WareHouseAdapter warehouseAdapter;
    StringFilterAdapter orderStatusAdapter;
    QualityMapAdapter qualityAdapter;
    LockStatusAdapter lockStatusAdapter;
    StringAdapter transportTypeAdapter;

    /**
     * Last brand event received; null means no brand restriction, and submitFilter then sends
     * empty brand, series and model.
     */
    BrandSelectEvent selectedBrand;

    ColorSelectEvent selectedColors;

    YearSelectEvent selectedYears;

    /**
     * Set by enterStart and nulled by resetFilter; submitFilter reads the date text views, not
     * these fields.
     */
    EventTime enterStartTime, enterEndTime, outerStartTime, outerEndTime, orderStartTime, orderEndTime, zitiStartTime, zitiEndTime;

    /**
     * Stays null if loadingImage2 was not bound when initView ran.
     */
    private AnimationDrawable loadingAnimation2;

    /**
     * True when the preference held a non-empty string; in that case the server reply only
     * refreshes the cache and does not rebuild the grids.
     */
    boolean hasCache;
    boolean dataReady = false;

    // which date field the next picked date is written to (1..8)
    private int timeTarget = 0;

    /**
     * Status labels in display order; position i matches orderStatusAdapter.selected[i], and
     * getOrderStatusCodes maps each label to its code by text, not by position.
     */
    ArrayList<String> orderStatuses = new ArrayList<>();
    /**
     * Read from the intent in onCreate; stays false when the extra is missing.
     */
    boolean isTransport = false;

    @UiThread
    void showLoading() {
        emptyView2.setVisibility(View.GONE);
        contentScrollView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingAnimation2.start();
    }

    @UiThread
    void showContent() {
        // A 100 ms timer with 50 ms ticks; onTick does nothing, so the only effect is that the
        // content appears and the animation stops about 100 ms after the call.
        new CountDownTimer(100, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                loadingLayout.setVisibility(View.GONE);
                emptyView2.setVisibility(View.GONE);
                contentScrollView.setVisibility(View.VISIBLE);
                loadingAnimation2.stop();

            }
        }.start();
    }

    @UiThread
    void showEmpty() {
        contentScrollView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        emptyView2.setVisibility(View.VISIBLE);
        loadingAnimation2.stop();
    }

    @UiThread
    void resetFilter() {
        selectedBrand = null;
        selectedColors = null;
        selectedYears = null;
        enterStartTime = null;
        enterEndTime = null;
        outerStartTime = null;
        outerEndTime = null;
        orderStartTime = null;
        orderEndTime = null;
        zitiStartTime = null;
        zitiEndTime = null;


        // Only the text fields of the current mode are cleared, because the other mode's date rows
        // are hidden.
        if (!isTransport) {
            storageStartText.setText("");
            storageEndText.setText("");
            deliveryStartText.setText("");
            deliveryEndText.setText("");

            brandText.setTextColor(getResources().getColor(R.color.extrem_light));
            brandText.setText("请选择品牌");
            colorText.setTextColor(getResources().getColor(R.color.extrem_light));
            colorText.setText("不限");
            yearText.setTextColor(getResources().getColor(R.color.extrem_light));
            yearText.setText("不限");
        } else {
            orderStartText.setText("");
            orderEndText.setText("");
            pickupStartText.setText("");
            pickupEndText.setText("");
        }

        // The adapter's own array is cleared in place and written back, so the adapter keeps the
        // same array; notifyDataSetChanged redraws the unticked cells.
        boolean[] warehouseSelectedArray = warehouseAdapter.selected;
        for (int i = 0; i < warehouseSelectedArray.length; i++) {
            warehouseSelectedArray[i] = false;
        }
        warehouseAdapter.selected = warehouseSelectedArray;
        warehouseAdapter.notifyDataSetChanged();

        boolean[] orderSelectedArray = orderStatusAdapter.selected;
        for (int i = 0; i < orderSelectedArray.length; i++) {
            orderSelectedArray[i] = false;
        }
        orderStatusAdapter.selected = orderSelectedArray;
        orderStatusAdapter.notifyDataSetChanged();

        // The quality and lock adapters are created only in storage mode, so they are reset only
        // there. The transport-type adapter exists in both modes but is reset only in transport
        // mode.
        if (!isTransport) {
            boolean[] qualitySelectedArray = qualityAdapter.selected;
            for (int i = 0; i < qualitySelectedArray.length; i++) {
                qualitySelectedArray[i] = false;
            }
            qualityAdapter.selected = qualitySelectedArray;
            qualityAdapter.notifyDataSetChanged();

            boolean[] lockSelectedArray = lockStatusAdapter.selected;
            for (int i = 0; i < lockSelectedArray.length; i++) {
                lockSelectedArray[i] = false;
            }
            lockStatusAdapter.selected = lockSelectedArray;
            lockStatusAdapter.notifyDataSetChanged();
        } else {
            boolean[] transportSelectedArray = transportTypeAdapter.selected;
            for (int i = 0; i < transportSelectedArray.length; i++) {
                transportSelectedArray[i] = false;
            }
            transportTypeAdapter.selected = transportSelectedArray;
            transportTypeAdapter.notifyDataSetChanged();
        }

        showToast("重置成功");
    }

    /**
     * Joins the picked colour ids with commas and drops the trailing comma; ids 3 and 7 give
     * "3,7". With no event or an empty list it returns "".
     */
    private String getColorIds() {
        String colorIds = "";
        if (selectedColors == null) {
        } else {
            for (ColorDto colorDto : selectedColors.getColorDtos()) {
                colorIds += colorDto.getColorId() + ",";
            }
            if (!StringUtils.isNullOrEmpty(colorIds))
                colorIds = colorIds.substring(0, colorIds.length() - 1);
        }
        return colorIds;
    }

    /**
     * Joins the picked years with commas; entries "2017年" and "2018年" give "2017,2018". It returns
     * "" when no year event has arrived.
     */
    private String getYears() {
        String years = "";
        if (selectedYears == null) {
        } else {
            for (YearDto yearDto : selectedYears.getYearDtos()) {
                String yearString = yearDto.getYear();
                // strip the trailing year unit character
                if (yearString.contains("年"))
                    yearString = yearString.substring(0, yearString.length() - 1);
                years += yearString + ",";
            }
            if (!StringUtils.isNullOrEmpty(years))
                years = years.substring(0, years.length() - 1);
        }
        return years;
    }

    /**
     * Turns the ticked status labels into the server's numeric codes, keeping list order. In
     * transport mode, ticking positions 1 and 2 ("待出库", "待自提") gives "3,2". It returns "" before
     * setupAdapters runs or when the list is empty.
     */
    private String getOrderStatusCodes() {
        String codes = "";
        if (orderStatusAdapter == null || CollectionUtils.isEmpty(orderStatuses))
            return codes;
        boolean[] selectArray = orderStatusAdapter.selected;

        for (int i = 0; i < orderStatuses.size(); i++) {
            String status = orderStatuses.get(i);
            // selectArray is indexed by list position, so it must be at least as long as
            // orderStatuses. A label not matched by the switch adds nothing.
            if (selectArray[i])
                switch (status) {
                    case "已入库":
                        codes += "0,";
                        break;
                    case "待调度":
                        codes += "1,";
                        break;
                    case "待自提":
                        codes += "2,";
                        break;
                    case "待出库":
                        codes += "3,";
                        break;
                    case "待收货":
                        codes += "4,";
                        break;
                    case "已完成":
                        codes += "5,";
                        break;
                    case "已取消":
                        codes += "6,";
                        break;
                }
        }
        if (!StringUtils.isNullOrEmpty(codes))
            codes = codes.substring(0, codes.length() - 1);
        return codes;
    }


    /**
     * Collects the ids of the ticked quality options; both options ticked give "0,1", matching the
     * ids set in setupAdapters. It returns "" in transport mode, where the adapter is never
     * created.
     */
    private String getQualityIds() {
        String ids = "";
        if (qualityAdapter != null) {
            if (!CollectionUtils.isEmpty(qualityAdapter.items)) {
                ArrayList<QualityMapDto> qualityMapDtos = qualityAdapter.items;
                boolean[] qualitySelectedArray = qualityAdapter.selected;
                for (int i = 0; i < qualitySelectedArray.length; i++) {
                    if (qualitySelectedArray[i]) {
                        QualityMapDto map = qualityMapDtos.get(i);
                        ids += map.getId() + ",";
                    }
                }
                if (!StringUtils.isNullOrEmpty(ids))
                    ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }

    /**
     * Same join as getQualityIds over the lock-status options; ticking only the second option
     * gives "1".
     */
    private String getLockStatusIds() {
        String ids = "";
        if (lockStatusAdapter != null) {
            if (!CollectionUtils.isEmpty(lockStatusAdapter.statuses)) {
                ArrayList<LockStatusDto> statuses = lockStatusAdapter.statuses;
                boolean[] selectedArray = lockStatusAdapter.selected;

                for (int i = 0; i < selectedArray.length; i++) {
                    if (selectedArray[i]) {
                        LockStatusDto statusDto = statuses.get(i);
                        ids += statusDto.getId() + ",";
                    }
                }
                if (!StringUtils.isNullOrEmpty(ids))
                    ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }

    /**
     * Sends the ticked labels themselves, not ids, so ticking both options gives the two labels
     * joined by a comma.
     */
    private String getTransportTypes() {
        String types = "";
        if (transportTypeAdapter != null) {
            if (!CollectionUtils.isEmpty(transportTypeAdapter.items)) {
                ArrayList<String> items = transportTypeAdapter.items;
                boolean[] selectedArray = transportTypeAdapter.selected;
                for (int i = 0; i < selectedArray.length; i++) {
                    if (selectedArray[i]) {
                        String type = items.get(i);
                        types += type + ",";
                    }
                }
                if (!StringUtils.isNullOrEmpty(types))
                    types = types.substring(0, types.length() - 1);
            }
        }
        return types;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTransport = getIntent().getBooleanExtra("isTransport", isTransport);
        setupToolbarTitle("高级筛选", true);
    }

    @Override
    protected void initView() {
        super.initView();
        if (loadingImage2 != null) {
            loadingImage2.setBackgroundResource(R.drawable.animation_list);
            loadingAnimation2 = (AnimationDrawable) loadingImage2.getBackground();
        }
        if (isTransport) {
            orderStatusLabel.setText("订单状态");
            transportRow.setVisibility(View.VISIBLE);
            storageRow.setVisibility(View.GONE);
            deliveryRow.setVisibility(View.GONE);
            pickupRow.setVisibility(View.VISIBLE);
        } else {
            transportRow.setVisibility(View.GONE);
            storageRow.setVisibility(View.VISIBLE);
            deliveryRow.setVisibility(View.VISIBLE);
            pickupRow.setVisibility(View.GONE);
        }
        // The preference keys here must match the keys that fetchFilter and fetchTransportFilter
        // write, one per mode.
        String cache = "";
        if (isTransport)
            cache = PreferenceUtils.getString(ApplicationContext.getContext(), "transportfilter");
        else
            cache = PreferenceUtils.getString(ApplicationContext.getContext(), "filter");

        hasCache = false;
        if (!StringUtils.isNullOrEmpty(cache)) {
            hasCache = true;
        }

        // show cached filter options at once, then refresh them from the server
        if (!hasCache) {
            showLoading();
        } else {
            // Cached path: the content is shown at once, with the progress view marking the
            // refresh. If the JSON parses to null, neither the content nor the adapters are set up
            // here.
            showProgress();
            Gson gson = new Gson();
            filterData = gson.fromJson(cache, FilterBaseDto.class);
            if (filterData != null) {
                showContent();
                setupAdapters();
            }
        }

        // The request goes out whether or not a cache existed, so the next visit sees fresh
        // options.
        if (isTransport)
            fetchTransportFilter();
        else
            fetchFilter();
    }

    @UiThread
    void showProgress() {
        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);
    }

    @UiThread
    void hideProgress() {
        if (progressView != null)
            progressView.setVisibility(View.GONE);
    }

    /**
     * Requests the storage-mode options. On success it stores repData.toString() under "filter",
     * which initView later parses with Gson, so that string must be FilterBaseDto JSON. Only a
     * first visit without a cache builds the grids from the reply.
     */
    void fetchFilter() {

        PostData postData = new PostData();
        postData.post();
        final RestBean<FilterBaseDto> bean = requestManager.queryFilter(postData);
        RestResultDispatcher.dispatch(bean, new RestCallback() {
            @Override
            public void onSuccess() {
                if (bean.getRepData() != null)
                    PreferenceUtils.putString(ApplicationContext.getContext(), "filter", bean.getRepData().toString());
                if (!hasCache) {
                    filterData = bean.getRepData();
                    if (filterData != null) {
                        showContent();
                        setupAdapters();
                    } else {
                        if (!hasCache)
                            showEmpty();
                    }
                }

                // Runs on every success, which hides the progress view shown by the cached path.
                hideProgress();
            }

            @Override
            public void onFailure() {
                showToast("获取信息失败");
            }
        });
    }

    /**
     * Transport-mode twin of fetchFilter: a different request, the "transportfilter" cache key,
     * and a silent failure callback.
     */
    void fetchTransportFilter() {
        PostData postData = new PostData();
        postData.post();
        final RestBean<FilterBaseDto> bean = requestManager.queryFilterBase(postData);
        RestResultDispatcher.dispatch(bean, new RestCallback() {
            @Override
            public void onSuccess() {
                if (bean.getRepData() != null)
                    PreferenceUtils.putString(ApplicationContext.getContext(), "transportfilter", bean.getRepData().toString());

                if (!hasCache) {
                    filterData = bean.getRepData();
                    if (filterData != null) {
                        showContent();
                        setupAdapters();
                    } else {
                        if (!hasCache)
                            showEmpty();
                    }
                }
                hideProgress();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @UiThread
    void setupAdapters() {
        warehouseAdapter = new WareHouseAdapter(filterData.getAllWarehouse());
        warehouseGrid.setAdapter(warehouseAdapter);

        // The two modes offer different label sets in a different order; getOrderStatusCodes maps
        // by text, so each label keeps the same code in both modes.
        if (!isTransport) {
            orderStatuses.add("已入库");
            orderStatuses.add("待调度");
            orderStatuses.add("待自提");
            orderStatuses.add("待出库");
            orderStatuses.add("待收货");
            orderStatuses.add("已完成");
        } else {
            orderStatuses.add("待调度");
            orderStatuses.add("待出库");
            orderStatuses.add("待自提");
            orderStatuses.add("待收货");
            orderStatuses.add("已完成");
            orderStatuses.add("已取消");
        }
        orderStatusAdapter = new StringFilterAdapter(orderStatuses);
        orderStatusGrid.setAdapter(orderStatusAdapter);

        // Quality and lock options are built locally with ids "0" and "1", and only in storage
        // mode; getQualityIds and getLockStatusIds send these ids.
        if (!isTransport) {
            QualityMapDto qualityMapDto1 = new QualityMapDto();
            qualityMapDto1.setName("正常");
            qualityMapDto1.setId("0");
            QualityMapDto qualityMapDto2 = new QualityMapDto();
            qualityMapDto2.setName("质损");
            qualityMapDto2.setId("1");
            qualities.add(qualityMapDto1);
            qualities.add(qualityMapDto2);

            qualityAdapter = new QualityMapAdapter(qualities);
            qualityGrid.setAdapter(qualityAdapter);

            LockStatusDto lockStatusDto1 = new LockStatusDto();
            lockStatusDto1.setStatus("解锁");
            lockStatusDto1.setId("0");
            LockStatusDto lockStatusDto2 = new LockStatusDto();
            lockStatusDto2.setStatus("锁定");
            lockStatusDto2.setId("1");
            lockStatuses.add(lockStatusDto1);
            lockStatuses.add(lockStatusDto2);
            lockStatusAdapter = new LockStatusAdapter(lockStatuses);
            lockStatusGrid.setAdapter(lockStatusAdapter);
        }

        // Built in both modes, but only transport mode shows its row or sends its value.
        transportTypes.add("发运");
        transportTypes.add("自提");
        transportTypeAdapter = new StringAdapter(transportTypes);
        transportTypeGrid.setAdapter(transportTypeAdapter);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "com.dealer.brand.select")
    void brandSelect(BrandSelectEvent brandSelectEvent) {
        selectedBrand = brandSelectEvent;
        String brand, series, model;
        brand = brandSelectEvent.getBrand();
        series = brandSelectEvent.getSeries();
        model = brandSelectEvent.getModel();
        if ("不限车型".equals(model)) {
            brandText.setTextColor(getResources().getColor(R.color.orange_color));
            selectedBrand.setModel("");
            brandText.setText(brandSelectEvent.getBrand() + " " + brandSelectEvent.getSeries());
        } else {
            if (StringUtils.isNullOrEmpty(brand) && StringUtils.isNullOrEmpty(series) && StringUtils.isNullOrEmpty(model)) {
                brandText.setTextColor(getResources().getColor(R.color.extrem_light));
                brandText.setText("不限");
            } else {
                if (!StringUtils.isNullOrEmpty(series) || !StringUtils.isNullOrEmpty(model)) {
                    brandText.setTextColor(getResources().getColor(R.color.orange_color));
                    brandText.setText(brandSelectEvent.getBrand() + " " + brandSelectEvent.getSeries() + " " + brandSelectEvent.getModel());
                } else {
                    brandText.setTextColor(getResources().getColor(R.color.orange_color));
                    brandText.setText(brand);
                }
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "com.dealer.color.select")
    void colorSelect(ColorSelectEvent colorSelectEvent) {
        selectedColors = colorSelectEvent;
        if (!CollectionUtils.isEmpty(colorSelectEvent.getColorDtos())) {
            String names = "";
            for (ColorDto colorDto : colorSelectEvent.getColorDtos()) {
                names += " " + colorDto.getColorName();
            }
            colorText.setTextColor(getResources().getColor(R.color.orange_color));
            colorText.setText(names);
        } else {
            colorText.setTextColor(getResources().getColor(R.color.extrem_light));
            colorText.setText("不限");
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "com.dealer.year.select")
    void yearSelect(YearSelectEvent yearSelectEvent) {
        selectedYears = yearSelectEvent;
        if (CollectionUtils.isEmpty(yearSelectEvent.getYearDtos())) {
            yearText.setTextColor(getResources().getColor(R.color.extrem_light));
            yearText.setText("不限");
        } else {
            String names = "";
            for (YearDto yearDto : yearSelectEvent.getYearDtos()) {
                names += " " + yearDto.getYear();
            }
            yearText.setTextColor(getResources().getColor(R.color.orange_color));
            yearText.setText(names);
        }
    }

    // receives the picked date and writes it as yyyy-MM-dd into the field chosen by timeTarget
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.dealer.color.select")
    public void enterStart(EventTime eventTime) {
        // timeSlide, isTimeStamp and sb are computed here but not read further down this method.
        String timeSlide = eventTime.getTimeSlide();
        boolean isTimeStamp = StringUtils.isNullOrEmpty(timeSlide);

        int year = eventTime.getYear();
        int month = eventTime.getMonth();
        int day = eventTime.getDay();

        StringBuilder sb = new StringBuilder();
        sb.append(year).append("-").append(month).append("-").append(day);

        int rYear = eventTime.getYear();
        String rMonth = String.valueOf(eventTime.getMonth());
        String rDay = String.valueOf(eventTime.getDay());

        // Single-digit parts are zero-padded and two-digit parts are kept, so month 3 becomes
        // "03", day 9 becomes "09" and 11 stays "11".
        String dateText = rYear + "-"
                + ((rMonth != null && rMonth.length() == 1) ? "0" + rMonth : rMonth)
                + "-"
                + ((rDay != null && rDay.length() == 1) ? "0" + rDay : rDay);
        // timeTarget is set by onViewClick just before the calendar opens: 1 and 2 storage, 3 and
        // 4 delivery, 5 and 6 order, 7 and 8 pickup. Any other value, including the initial 0,
        // drops the event.
        switch (timeTarget) {
            case 1:
                enterStartTime = eventTime;
                storageStartText.setText(dateText);
                break;
            case 2:
                enterEndTime = eventTime;
                storageEndText.setText(dateText);
                break;
            case 3:
                outerStartTime = eventTime;
                deliveryStartText.setText(dateText);
                break;
            case 4:
                outerEndTime = eventTime;
                deliveryEndText.setText(dateText);
                break;
            case 5:
                orderStartTime = eventTime;
                orderStartText.setText(dateText);
                break;
            case 6:
                orderEndTime = eventTime;
                orderEndText.setText(dateText);
                break;
            case 7:
                zitiStartTime = eventTime;
                pickupStartText.setText(dateText);
                break;
            case 8:
                zitiEndTime = eventTime;
                pickupEndText.setText(dateText);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gathers every pick into strings and opens the result screen, or shows a toast and stays here
     * when every field of the current mode is empty.
     */
    void submitFilter() {
        String brand = "";
        String series = "";
        String model = "";
        String announceYear = "";
        String standardColorId = "";
        String warehouseId = "";
        String qualityStatus = "";
        String lockStatus = "";
        String vehicleStatus = "";
        String transportType = "";

        String storageStart = "";
        String storageEnd = "";
        String deliveryStart = "";
        String deliveryEnd = "";
        String orderStart = "";
        String orderEnd = "";
        String pickupSelfStart = "";
        String pickupSelfEnd = "";

        // With no brand event, all three brand parts stay empty.
        if (selectedBrand == null)
            brand = "";
        else
            brand = selectedBrand.getBrand();
        if (selectedBrand == null)
            series = "";
        else
            series = selectedBrand.getSeries();
        if (selectedBrand == null)
            model = "";
        else
            model = selectedBrand.getModel();

        announceYear = getYears();
        standardColorId = getColorIds();
        // Same comma join as the id getters, over the ticked warehouses; nothing is added before
        // setupAdapters runs.
        if (warehouseAdapter != null) {
            if (!CollectionUtils.isEmpty(warehouseAdapter.items)) {
                boolean[] selectArray = warehouseAdapter.selected;
                ArrayList<WareHouseDto> wareHouseDtos = warehouseAdapter.items;

                for (int i = 0; i < selectArray.length; i++) {
                    if (selectArray[i]) {
                        WareHouseDto wareHouseDto = wareHouseDtos.get(i);
                        warehouseId += wareHouseDto.getWarehousId() + ",";
                    }
                }
                if (!StringUtils.isNullOrEmpty(warehouseId))
                    warehouseId = warehouseId.substring(0, warehouseId.length() - 1);
            }
        }
        qualityStatus = getQualityIds();
        lockStatus = getLockStatusIds();
        vehicleStatus = getOrderStatusCodes();

        // Dates are taken from the text views, so an unpicked or reset date is "", and a picked
        // one uses the padded format from enterStart.
        storageStart = storageStartText.getText().toString();
        storageEnd = storageEndText.getText().toString();
        deliveryStart = deliveryStartText.getText().toString();
        deliveryEnd = deliveryEndText.getText().toString();
        transportType = getTransportTypes();
        pickupSelfStart = pickupStartText.getText().toString();
        pickupSelfEnd = pickupEndText.getText().toString();
        orderStart = orderStartText.getText().toString();
        orderEnd = orderEndText.getText().toString();

        Intent intent = new Intent(this, FilterResultActivity_.class);

        // The emptiness check covers only the fields this mode sends, plus warehouse and status,
        // which are sent in both modes.
        if (!isTransport) {
            if (StringUtils.isNullOrEmpty(brand)
                    && StringUtils.isNullOrEmpty(series)
                    && StringUtils.isNullOrEmpty(model)
                    && StringUtils.isNullOrEmpty(announceYear)
                    && StringUtils.isNullOrEmpty(standardColorId)
                    && StringUtils.isNullOrEmpty(qualityStatus)
                    && StringUtils.isNullOrEmpty(lockStatus)
                    && StringUtils.isNullOrEmpty(storageStart)
                    && StringUtils.isNullOrEmpty(storageEnd)
                    && StringUtils.isNullOrEmpty(deliveryStart)
                    && StringUtils.isNullOrEmpty(deliveryEnd)
                    && StringUtils.isNullOrEmpty(warehouseId)
                    && StringUtils.isNullOrEmpty(vehicleStatus)
                    ) {
                showToast("筛选条件为空，请输入筛选条件");
                return;
            }

            intent.putExtra("brand", brand);
            intent.putExtra("series", series);
            intent.putExtra("model", model);
            intent.putExtra("announceYear", announceYear);
            intent.putExtra("standardColorId", standardColorId);

            intent.putExtra("qualityStatus", qualityStatus);
            intent.putExtra("lockStatus", lockStatus);

            intent.putExtra("storageStart", storageStart);
            intent.putExtra("storageEnd", storageEnd);
            intent.putExtra("deliveryStart", deliveryStart);
            intent.putExtra("deliveryEnd", deliveryEnd);
        } else {
            if (StringUtils.isNullOrEmpty(transportType) && StringUtils.isNullOrEmpty(pickupSelfStart)
                    && StringUtils.isNullOrEmpty(pickupSelfEnd) && StringUtils.isNullOrEmpty(orderStart)
                    && StringUtils.isNullOrEmpty(orderEnd) && StringUtils.isNullOrEmpty(warehouseId)
                    && StringUtils.isNullOrEmpty(vehicleStatus)) {
                showToast("筛选条件为空，请输入筛选条件");
                return;
            }

            intent.putExtra("transportType", transportType);
            intent.putExtra("pickupSelfStart", pickupSelfStart);
            intent.putExtra("pickupSelfEnd", pickupSelfEnd);
            intent.putExtra("orderStart", orderStart);
            intent.putExtra("orderEnd", orderEnd);
        }
        // The status codes go out under the key "vehicleVtatus", so the result screen must read
        // that exact key.
        intent.putExtra("warehouseId", warehouseId);
        intent.putExtra("vehicleVtatus", vehicleStatus);
        intent.putExtra("isTransport", isTransport);
        startActivity(intent);
    }

    /**
     * Routes clicks: reset, submit, the three selection dialogs and the eight date fields. Each
     * date case sets timeTarget before opening the calendar so that enterStart writes into the
     * matching field.
     */
    final void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.filter_reset:
                resetFilter();
                break;
            case R.id.filter_confirm:
                submitFilter();
                break;
            case R.id.filter_brand_select: {
                // The dialog receives filterData as it is, which is still null if the options have
                // not loaded yet.
                BrandFilterDialog brandFilterDialog = new BrandFilterDialog();
                brandFilterDialog.showAllOption = true;
                brandFilterDialog.filterDto = filterData;
                brandFilterDialog.show(getFragmentManager(), "brandSelect");
                break;
            }
            case R.id.filter_year_select: {
                YearFilterDialog yearFilterDialog = new YearFilterDialog();
                yearFilterDialog.filter = filterData;
                // The current years string, comma-joined with the unit stripped, is passed so the
                // dialog can show the existing picks.
                yearFilterDialog.yearFilter = getYears();
                yearFilterDialog.singleSelect = false;
                yearFilterDialog.show(getFragmentManager(), "yearSelect");
                break;
            }
            case R.id.filter_color_select: {
                ColorFilterDialog colorFilterDialog = new ColorFilterDialog();
                colorFilterDialog.filterDto = filterData;
                String selectedColorId = getColorIds();
                colorFilterDialog.selectedColorId = selectedColorId;
                if (!StringUtils.isNullOrEmpty(selectedColorId)) {
                    // "[,]" is a regex for a single comma, so "3,7" becomes the two ids "3" and
                    // "7".
                    colorFilterDialog.selectedColorIds = selectedColorId.split("[,]");
                }
                colorFilterDialog.singleSelect = false;
                colorFilterDialog.show(getFragmentManager(), "colorSelect");
                break;
            }
            case R.id.enter_start_time:
                timeTarget = 1;
                CalendarDialogUtils.showCalendarDialog(this, false, null, false);
                break;
            case R.id.enter_end_time:
                timeTarget = 2;
                CalendarDialogUtils.showCalendarDialog(this, false, null, false);
                break;
            case R.id.order_start_time:
                timeTarget = 5;
                CalendarDialogUtils.showCalendarDialog(this, false, null, false);
                break;
            case R.id.order_end_time:
                timeTarget = 6;
                CalendarDialogUtils.showCalendarDialog(this, false, null, false);
                break;
            case R.id.outer_start_time:
                timeTarget = 3;
                CalendarDialogUtils.showCalendarDialog(this, false, null, false);
                break;
            case R.id.outer_end_time:
                timeTarget = 4;
                CalendarDialogUtils.showCalendarDialog(this, false, null, false);
                break;
            case R.id.ziti_start_time:
                timeTarget = 7;
                CalendarDialogUtils.showCalendarDialog(this, false, null, false);
                break;
            case R.id.ziti_end_time:
                timeTarget = 8;
                CalendarDialogUtils.showCalendarDialog(this, false, null, false);
                break;
            default:
                break;
        }
    }

}
