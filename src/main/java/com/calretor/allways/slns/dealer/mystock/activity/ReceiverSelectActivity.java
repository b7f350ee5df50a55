/*
 * Shows the dealer's self-pickup receivers in a pull list and marks the one whose incomeId came in
 * the intent. initView builds the adapter and the tap handling, then setAdapter starts the first
 * load through requestPage, which calls loadReceivers. The request's callback stores the rows in
 * receivers, and bindReceiverList switches between the empty and content views and fills the list.
 * A tap posts a MySelectShouHuoRenEvent on the default EventBus and closes the screen, so the
 * choice reaches whatever subscribes to that event.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calretor.allways.slns.dealer.event.MySelectShouHuoRenEvent;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.http.ApiClient;
import com.calretor.allways.slns.dealer.http.ResultCallback;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.stockbean.MyZiTiBean;
import com.calretor.allways.slns.dealer.mystock.adapter.ReceiverZitiAdapter;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;

import java.util.List;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;

/**
 * 选择自提人: the people who may collect a vehicle at the warehouse. A tap hands the choice to the
 * order screen and closes this one.
 */
public class ReceiverSelectActivity extends ActivityBase<MyZiTiBean.CompanyBean> {

    private ReceiverZitiAdapter receiverAdapter;
    private List<MyZiTiBean.CompanyBean> receivers;
    /**
     * Id of the selected receiver, where -1 means none. It is set from the intent extra, then from
     * the tapped row, and is applied to the adapter again after every load.
     */
    private int incomeId = -1;

    @Override
    public void initView() {
        super.initView();
        setupToolbarTitle("选择自提人", true);
        // Starts with the caller's choice so its row is marked once the rows arrive; without the
        // extra it stays -1.
        incomeId = getIntent().getIntExtra("incomeId", -1);
        receiverAdapter = new ReceiverZitiAdapter(this);
        listView.setAddMoreView(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyZiTiBean.CompanyBean bean = receiverAdapter.getItem(position);
                // A position with no row is ignored, leaving the selection and the screen
                // unchanged.
                if (bean == null) {
                    return;
                }
                incomeId = bean.getIncomeId();
                receiverAdapter.setSelectedId(incomeId);
                // The four parts are joined with no separator, and a null part appears as the text
                // null.
                String address = bean.getProvinceName() + bean.getCityName() + bean.getDistrictName() + bean.getAddress();
                // Subscribers get the id, display name, joined address, user name and telephone;
                // this screen keeps nothing after it closes.
                EventBus.getDefault().post(new MySelectShouHuoRenEvent(incomeId, bean.getName(), address, bean.getUserName(), bean.getTelephone()));
                finish();
            }
        });
        // binds the adapter to the pull list and, with autoLoad, requests the list
        setAdapter(receiverAdapter);
    }

    /**
     * Pull to refresh and the empty view's retry reload the whole list.
     */
    @Override
    public void requestPage(boolean isLoadMore) {
        loadReceivers();
    }

    /**
     * Self-pickup receivers are type "1" of my/choseIncomeForward; all of them come in one page.
     */
    void loadReceivers() {
        PostData postData = new PostData();
        // Integer.MAX_VALUE rows on page 1 asks for the whole list at once, which is why initView
        // turns load-more off.
        postData.push("pageRows", Integer.MAX_VALUE);
        postData.push("pageNumber", 1);
        postData.push("type", "1");
        postData.push("name", "");
        postData.post();
        new ApiClient<MyZiTiBean>().postJson("http://api.example/zuul/dealer/my/choseIncomeForward", postData, new ResultCallback<MyZiTiBean>() {
            @Override
            public void onSuccess(MyZiTiBean result) {
                // A null body is handled like an empty list: receivers becomes null and
                // bindReceiverList shows the empty view.
                receivers = result == null ? null : result.getRows();
                bindReceiverList();
            }

            @Override
            public void onFailure(String message) {
                // receivers keeps its earlier rows and the adapter is not touched; only the empty
                // view and the message change.
                showEmptyView();
                showToast(message);
            }
        }, MyZiTiBean.class);
    }

    @UiThread
    void bindReceiverList() {
        if (CollectionUtils.isEmpty(receivers)) {
            showEmptyView();
        } else {
            showContentView();
        }
        // ends the pull with the rows as the list's one page (finishRefresh would start another)
        setFirstPageData(receivers);
        // The new rows replace the adapter's data, so the saved incomeId is set again to keep its
        // row marked.
        receiverAdapter.setSelectedId(incomeId);
    }
}
