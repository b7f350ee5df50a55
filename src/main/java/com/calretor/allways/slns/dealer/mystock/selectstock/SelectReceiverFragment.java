/*
 * Shows a list of receiver entries for one choice and returns the picked entry to the caller.
 * newInstance stores a type and the current incomeId, and initViews reads them. loadPage then
 * fetches the whole list in one request whose body depends on type. After a successful load,
 * bindSelection marks the current incomeId and sets a click handler that posts the chosen entry on
 * the event bus and closes the activity.
 */
package com.calretor.allways.slns.dealer.mystock.selectstock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.event.MySelectShouHuoRenEvent;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.stockbean.MyZiTiBean;
import com.calretor.allways.slns.dealer.mystock.adapter.ReceiverAddressAdapter;
import com.calretor.allways.slns.dealer.http.ApiClient;
import com.calretor.allways.slns.dealer.http.ResultCallback;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;

import java.util.List;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;

public class SelectReceiverFragment extends FragmentBase {

    private ReceiverAddressAdapter adapter;

    LinearLayout searchLayout;
    EditText searchEditText;
    ImageView searchImage;

    private int type;
    private String searchKeyword = "";
    private int incomeId = -1;

    /**
     * Always stores Type 0, so fragments made here hide the search bar and request type "0" with
     * an empty name.
     */
    public static SelectReceiverFragmentBinder newInstance(int incomeId) {
        Bundle args = new Bundle();
        SelectReceiverFragmentBinder fragment = new SelectReceiverFragmentBinder();
        args.putInt("Type", 0);
        args.putInt("incomeId", incomeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void initViews() {
        // Arguments are read before super.initViews, so type and incomeId already hold their final
        // values for anything the base setup starts.
        type = getArguments().getInt("Type");
        incomeId = getArguments().getInt("incomeId");
        super.initViews();
        // The load-more view is turned off because onCreate sets the page size to
        // Integer.MAX_VALUE, so one request is meant to carry every row.
        listView.setAddMoreView(false);

        adapter = new ReceiverAddressAdapter(getContext());
        setAdapter(adapter);

        // Only 0 and 1 are handled; any other type leaves the search bar's visibility as the
        // layout defines it.
        switch (type) {
            case 0:
                searchLayout.setVisibility(View.GONE);
                break;
            case 1:
                searchLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void loadPage(boolean clean) {
        // clean is ignored: every call reloads the full list for the current type.
        loadIncomeList(type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMode = LoadMode.PageMode;
        pageSize = Integer.MAX_VALUE;
    }

    void loadIncomeList(int type) {

        String typeCode = "0";
        String keyword = "";

        // Type 1 sends "1" with searchKeyword as the name. Type 0, and any other value, keeps the
        // defaults: "0" and an empty name.
        if (type == 0) {
            typeCode = "0";
        } else if (type == 1) {
            typeCode = "1";
            keyword = searchKeyword;
        }

        // The request body is the list view's own PostData with type and name added; post() is
        // called on it before it is sent.
        PostData postData = listView.getPostData();

        postData.push("type", typeCode);
        postData.push("name", keyword);
        postData.post();

        ApiClient<MyZiTiBean> client = new ApiClient<>();
        client.postJson("http://api.example/zuul/dealer/my/choseIncomeForward", postData, new ResultCallback<MyZiTiBean>() {
            @Override
            public void onFailure(String errMessage) {
                showEmptyView();
                showToast(errMessage);
            }

            @Override
            public void onSuccess(MyZiTiBean result) {
                List<MyZiTiBean.CompanyBean> beans = result.getRows();
                // A null or empty row list shows the empty view, but refreshData still receives
                // that list.
                if (CollectionUtils.isEmpty(beans)) {
                    showEmptyView();
                } else {
                    showListView();
                }
                refreshData(beans);
                // Selection and item clicks are bound after each successful load; the failure path
                // does not call bindSelection.
                bindSelection();
            }
        }, MyZiTiBean.class);


    }

    @UiThread
    void bindSelection() {

        // Highlights the entry that matches the incomeId passed to newInstance.
        adapter.setSelectedId(incomeId);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MyZiTiBean.CompanyBean bean = adapter.getItem(position);

                int incomeId = bean.getIncomeId();
                adapter.setSelectedId(incomeId);

                String name = bean.getName();
                String address;
                String province = bean.getProvinceName();
                String city = bean.getCityName();
                String county = bean.getDistrictName();
                String add = bean.getAddress();
                // The parts are joined with no separator, and a null part becomes the text "null".
                // For example, a missing district gives province + city + "null" + address.
                address = province + city + county + add;
                String person = bean.getUserName();
                String phone = bean.getTelephone();
                // The event carries the chosen id and details to subscribers on the default bus.
                // The activity is then finished, so a single tap makes the choice final.
                EventBus.getDefault().post(new MySelectShouHuoRenEvent(incomeId, name, address, person, phone));
                getActivity().finish();
            }
        });
    }
}
