/*
 * Shows the dealer's vehicle stock for one status type and lets the user open a vehicle or cancel
 * its order. initViews installs a page source that builds each request body. The body comes from
 * the public filter fields when filterMode is on, or from the VIN otherwise. The page source's
 * attach step builds the header that shows the total count. Row clicks and cancel confirmations
 * copy adapter rows into the shared vehicleId and orderId fields, which cancelOrder then sends; a
 * successful cancel reloads the page and posts a refresh event.
 */
package com.calretor.allways.slns.dealer.mystock.selectstock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.BaseListAdapter;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.base.PageResultSource;
import com.calretor.allways.slns.dealer.customview.CancelDialog;
import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.model.PageDto;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.stockbean.QuanBuBean;
import com.calretor.allways.slns.dealer.mystock.adapter.QuanBuAdapter;
import com.calretor.allways.slns.dealer.pullfresh.ValueListener;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.ActivityNavigator;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.calretor.allways.slns.dealer.utils.LogUtils;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;

public class StockListFragment extends FragmentBase {

    private static final String TAG = "StockListFragment";

    /**
     * Filter values; getPostData reads them only when filterMode is true.
     */
    public String brand;
    public String series;
    public String model;
    public String announceYear;
    public String standardColorId;
    public String warehouseId;
    public String qualityStatus;
    public String lockStatus;
    public String vehicleStatus;
    public String storageStart;
    public String storageEnd;
    public String deliveryStart;
    public String deliveryEnd;
    private String statusType = "";
    /**
     * Overwritten from the tapped or cancelled row before each use, so the default applies only
     * until then.
     */
    private String vehicleId = "1";
    private String orderId = "";

    private TextView totalText;
    private View headerView;
    private QuanBuAdapter adapter;
    /**
     * Sent as the search term when filterMode is false; it is empty by default.
     */
    String vin = "";
    public boolean filterMode = false;

    /**
     * Returns the AllStockFragment subclass, so view binding and thread hand-off apply. The type
     * argument becomes statusType in initViews.
     */
    public static StockListFragment newInstance(String type) {
        Bundle args = new Bundle();
        AllStockFragment fragment = new AllStockFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public final void refreshIfEmpty() {
        // Refreshes only when the list holds no rows (null or empty), so existing rows are not
        // reloaded.
        List<?> dataList = listView.getDataList();
        if (CollectionUtils.isEmpty(dataList)) {
            listView.autoRefresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMode = LoadMode.PageMode;
    }

    /**
     * Turns filterMode off so the next request carries the VIN instead of the filter fields.
     */
    public final void searchByVin(String vin) {
        this.vin = vin;
        filterMode = false;
        loadPage(false);
    }

    @Override
    protected final void initViews() {
        // Read before the page source is built, because getPostData sends statusType with every
        // request.
        statusType = getArguments().getString("type");

        adapter = new QuanBuAdapter(getActivity());

        // The page source is set before super.initViews so the base setup can see it.
        setPageSource(new PageResultSource() {

            @Override
            public String getUrl() {
                return "http://api.example/zuul/dealer/my/stock";
            }

            @Override
            public PostData getPostData() {
                PostData p = listView.getPostData();
                // Pushed first on every request. In filter mode, vehicleStatus is pushed again
                // under the same key, and which value is sent depends on PostData.push.
                p.push("vehicleVtatus", statusType);

                String tag = TAG;
                new StringBuilder("getPostData: ").append(p.toString());

                if (filterMode) {
                    p.push("brand", brand);
                    p.push("series", series);
                    p.push("model", model);
                    p.push("announceYear", announceYear);
                    p.push("standardColorId", standardColorId);
                    p.push("qualityStatus", qualityStatus);
                    p.push("lockStatus", lockStatus);
                    p.push("storageStart", storageStart);
                    p.push("storageEnd", storageEnd);
                    p.push("deliveryStart", deliveryStart);
                    p.push("deliveryEnd", deliveryEnd);
                    p.push("vehicleVtatus", vehicleStatus);
                    p.push("warehouseId", warehouseId);
                } else {
                    // vin may be empty, for example "" before any search, and userId is fixed to
                    // "1".
                    p.push("vin", vin);
                    p.push("userId", "1");
                }

                p.post();
                return p;
            }

            @Override
            public void onResult(PageDto data) {
                showTotal(data);
            }

            @Override
            public Type getResultType() {
                // The anonymous TypeToken subclass keeps the full PageDto<QuanBuBean> type, which
                // a plain class literal would lose to erasure.
                return new TypeToken<PageDto<QuanBuBean>>() {
                }.getType();
            }

            @Override
            public BaseListAdapter getAdapter() {
                return adapter;
            }

            @Override
            public void attach() {
                // The header is built when the source is attached, and that step also creates
                // totalText for showTotal.
                initHeader();
            }
        });
        super.initViews();
    }

    @UiThread
    void showTotal(PageDto data) {
        // totalText exists only after initHeader, so a result must not arrive before attach. For
        // example, a total of 12 shows "12" followed by the fixed suffix.
        totalText.setText(data.getTotal() + "辆车");
    }

    final void initHeader() {
        // The old header is removed first so repeated initHeader calls leave one header, not a
        // stack.
        listView.removeHeaderView(headerView);
        // Inflated with a null parent because the list view adds it as a header itself.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_mystock, null);
        totalText = (TextView) headerView.findViewById(R.id.tv_car_num);

        listView.setVerticalScrollBarEnabled(false);
        listView.addHeaderView(headerView);

        listView.setPullItemClickListener(new ValueListener() {
            @Override
            public void onValueChanged(int position) {
                // position goes straight to adapter.getItem. The id it yields is stored in
                // vehicleId and used to open the detail screen.
                QuanBuBean item = adapter.getItem(position);
                vehicleId = item.getId();
                String tag = TAG;
                new StringBuilder("车辆ID：").append(vehicleId);
                LogUtils.logDebug();
                ActivityNavigator.openMyCarDetail(getActivity(), vehicleId);
            }
        });

        adapter.listener = new QuanBuAdapter.OnCancelTransportListener() {
            @Override
            public void onCancelTransport(final int position) {
                final CancelDialog cancelDialog = new CancelDialog(getContext(), "确定取消订单？");
                cancelDialog.listener = new CancelDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The row is looked up at confirm time. vehicleId and orderId are set just
                        // before cancelOrder, which reads them from the fields.
                        QuanBuBean item = adapter.getItem(position);
                        vehicleId = item.getId();
                        orderId = item.getOrderId();
                        cancelOrder();
                    }
                };
            }
        };

    }

    /**
     * Sends the current vehicleId and orderId. On success it reloads the page and posts
     * MyReflashEvent to subscribers on the default bus; on failure it shows a toast.
     */
    public void cancelOrder() {
        PostData p = new PostData();
        p.push("vehicleId", vehicleId);
        p.push("orderId", orderId);
        p.post();
        RestResultDispatcher.dispatch(requestManager.getCancelOrder(p), new RestCallback() {
            @Override
            public void onSuccess() {
                loadPage(false);
                EventBus.getDefault().post(new MyReflashEvent());
            }

            @Override
            public void onFailure() {
                showToast("操作失败");
            }
        });
    }


    @Override
    public void onRefresh() {
        // With no network, the pull indicator is stopped at once instead of starting a request.
        if (!NetworkStatusUtil.isNetworkAvailable()) {
            listView.stopRefresh();
        } else {
            loadPage(false);
        }
    }
}
