/*
 * Shows one tab of the dealer's transport orders as a paged list and lets the user cancel orders
 * whose vehicle status is 1. newInstance stores the tab status in the arguments and returns an
 * OrderListFragmentWrapper. initViews reads that status and registers a PageResultSource, which
 * supplies the URL, a request body built from the search fields, the adapter and the result hook.
 * When the source attaches, setupListView adds a header with the total, row-click navigation and
 * the cancel flow: dialog confirmation, cancelOrder, then a first-page reload and a MyReflashEvent
 * broadcast. onCreate registers with EventBus and onDestroy unregisters.
 */
package com.calretor.allways.slns.dealer.yunshu_order.fragment;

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
import com.calretor.allways.slns.dealer.model.YunShuOrderBean;
import com.calretor.allways.slns.dealer.pullfresh.ValueListener;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.ActivityNavigator;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.calretor.allways.slns.dealer.utils.LogUtils;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;
import com.calretor.allways.slns.dealer.yunshu_order.adapter.OrderListAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderListFragment extends FragmentBase {

    private OrderListAdapter orderAdapter;
    /**
     * Tab status read from the arguments in initViews and sent as the status field of every page
     * request.
     */
    private String type = "";
    private TextView totalText;
    private View headerView;
    /**
     * Ids used by cancelOrder; the chosen row overwrites them just before each cancel request.
     */
    private String selectedVehicleId = "1";
    private String selectedOrderId = "";
    private YunShuOrderBean selectedOrder;

    public String searchKeyword = "";
    public int searchType = 1; //1 vin，其他 订单号
    public boolean advancedSearch = false;
    /**
     * Set by the search screen before loadData; true asks for the next page instead of the first.
     */
    public boolean isLoadMore = false;

    /**
     * Advanced-search filters, sent only while advancedSearch is true; in that case the keyword
     * field is not sent.
     */
    public String transportType, pickupSelfStart, pickupSelfEnd,orderStart, orderEnd,warehouseId,status;

    /**
     * Returns the wrapper subclass, so its injected request objects and thread routing apply. The
     * type argument must be present, because initViews reads it from the arguments.
     */
    public static OrderListFragment newInstance(String type) {
        Bundle args = new Bundle();
        OrderListFragmentWrapper fragment = new OrderListFragmentWrapper();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the empty state only when the list holds no rows; otherwise it does nothing.
     */
    public final void showEmptyIfNoRows() {
        if (CollectionUtils.isEmpty(listView.getDataList())) {
            listView.showEmpty();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        loadMode = LoadMode.PageMode;
    }

    @Override
    protected final void initViews() {
        //获取类型
        Bundle bundle = getArguments();
        // The arguments come from newInstance; a fragment created without them fails here with a
        // NullPointerException.
        type = bundle.getString("type");
        orderAdapter = new OrderListAdapter(getActivity());

        setPageSource(new PageResultSource() {
            @Override
            public Type getResultType() {
                // Gson needs the full generic type to parse each response into a PageDto of
                // YunShuOrderBean items.
                return new TypeToken<PageDto<YunShuOrderBean>>() {
                }.getType();
            }

            @Override
            public String getUrl() {
                return "http://backend.example/zuul/dealer/my/getTransportOrder";
            }

            @Override
            public PostData getPostData() {
                // Extends the PostData the list view supplies with the tab status and the current
                // search fields.
                PostData postData = listView.getPostData();
                postData.push("status",type);

                // Simple search sends the keyword as vin when searchType is 1 and as orderNo
                // otherwise. Advanced search sends all the filter fields instead, and pushes
                // status a second time with the filter's value.
                if(!advancedSearch){
                    if(searchType == 1){
                        postData.push("vin",searchKeyword);
                    }else{
                        postData.push("orderNo",searchKeyword);
                    }
                }else {
                    postData.push("transportType",transportType);
                    postData.push("pickupSelfStart",pickupSelfStart);
                    postData.push("pickupSelfEnd",pickupSelfEnd);
                    postData.push("orderStart",orderStart);
                    postData.push("orderEnd",orderEnd);
                    postData.push("warehouseId",warehouseId);
                    postData.push("status",status);
                }

                postData.post();

                return postData;
            }

            @Override
            public void onResult(PageDto pageDto) {
                // Forwards to the fragment's onResult, which the wrapper moves onto the main
                // thread.
                OrderListFragment.this.onResult(pageDto);
            }

            @Override
            public BaseListAdapter getAdapter() {

                return orderAdapter;
            }

            @Override
            public void attach() {
                // setupListView runs each time the source attaches.
                OrderListFragment.this.setupListView();
            }
        });
        super.initViews();
    }

    /**
     * Loads the first page, or the next one when loadMore is true, with the current search
     * fields.
     */
    public void loadData(boolean loadMore) {
        isLoadMore = loadMore;
        loadPage(isLoadMore);
    }

    //数据填充完毕
    @UiThread
    void onResult(PageDto pageDto) {
        // The header wording follows the search type. For a total of 12, searchType 1 shows 12辆车
        // and any other value shows 12个运输订单.
        if (searchType == 1) {
            totalText.setText(pageDto.getTotal() + "辆车");
        } else {
            totalText.setText(pageDto.getTotal() + "个运输订单");
        }

        new StringBuilder("pageDto : ").append(pageDto.toString());
    }

    final void setupListView() {
        // The old header is removed before a new one is inflated and added, so repeated attach
        // calls leave a single header.
        listView.removeHeaderView(headerView);
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_mystock, null);
        //车辆总数
        totalText = (TextView) headerView.findViewById(R.id.tv_car_num);

        listView.setVerticalScrollBarEnabled(false);
        listView.addHeaderView(headerView);

        // Tapping a row opens its detail screen with the delivery plan id and transport type; rows
        // with status 1 or 6 are ignored.
        listView.setPullItemClickListener(new ValueListener() {
            @Override
            public void onValueChanged(int position) {
                YunShuOrderBean bean = (YunShuOrderBean) orderAdapter.getItem(position);
                if (!"6".equals(bean.getVehicleStatus() + "") && !"1".equals(bean.getVehicleStatus() + "")) {
                    new StringBuilder("车辆ID：").append(bean.getId());
                    LogUtils.logDebug();
                    ActivityNavigator.openMyShouCheDetail(getActivity(), bean.getDeliveryPlanId(), bean.getTransportType());
                }
            }
        });

        // The adapter's cancel button lands here. The row is looked up only when the dialog is
        // confirmed, using the position captured at tap time.
        orderAdapter.cancelListener = new OrderListAdapter.CancelListener() {
            @Override
            public void onCancel(final int position) {
                CancelDialog cancelDialog = new CancelDialog(getContext(), "确定取消订单？");
                cancelDialog.listener = new CancelDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The selection fields are set before cancelOrder because it reads them
                        // instead of taking arguments. The vehicle id becomes text through string
                        // concatenation.
                        selectedOrder = (YunShuOrderBean) orderAdapter.getItem(position);
                        selectedVehicleId = selectedOrder.getId() + "";
                        selectedOrderId = selectedOrder.getOrderId() ;
                        cancelOrder();
                    }
                };

            }
        };

    }

    /**
     * Posts the selected vehicle and order ids to the cancel endpoint. On success it reloads the
     * first page and broadcasts MyReflashEvent, which makes every registered subscriber, this
     * fragment included, run onRefresh. On failure it shows a toast. The wrapper runs this method
     * off the main thread.
     */
    public void cancelOrder(){

        PostData postData = new PostData();
        postData.push("vehicleId", selectedVehicleId);
        postData.push("orderId", selectedOrderId);
        postData.post();

        RestCallback restCallback = new RestCallback() {
            @Override
            public void onSuccess() {
                loadPage(false);
                EventBus.getDefault().post(new MyReflashEvent());
            }

            @Override
            public void onFailure() {
                showToast("操作失败");
            }
        };

        RestResultDispatcher.dispatch(requestManager.getCancelOrder(postData), restCallback);

    }

    @Override
    public final void onRefresh() {
        // Without a connection the list shows its network error and no request is made; otherwise
        // the first page is reloaded.
        if (!NetworkStatusUtil.isNetworkAvailable()) {
            listView.showNetworkError();
        } else {
            loadPage(false);
        }
    }

    @Override
    @Subscriber
    public void onEventMainThread(MyReflashEvent e) {
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate, so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
