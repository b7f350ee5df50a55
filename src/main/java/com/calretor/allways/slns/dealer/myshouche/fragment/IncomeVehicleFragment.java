/*
 * Pages through incoming vehicles from a server list, filtered by the transport type passed to
 * newInstance. initViews registers a page source that names the endpoint and adds the filter
 * fields to the list view's post data. The same source tells the parser to read PageDto of
 * ShouCheBean and supplies the adapter. Its attach step binds item clicks, which open a detail
 * screen. A refresh event or refreshIfEmpty reloads the list.
 */
package com.calretor.allways.slns.dealer.myshouche.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calretor.allways.slns.dealer.base.BaseListAdapter;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.base.PageResultSource;
import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.model.PageDto;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.ShouCheBean;
import com.calretor.allways.slns.dealer.mystock.adapter.ShouCheAdapter;
import com.calretor.allways.slns.dealer.pullfresh.ValueListener;
import com.calretor.allways.slns.dealer.utils.ActivityNavigator;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.simple.eventbus.Subscriber;

public class IncomeVehicleFragment extends FragmentBase {
    public static IncomeVehicleFragment newInstance(String transportType) {
        Bundle bundle = new Bundle();
        // Builds the generated subclass, which supplies the layout and the view lifecycle.
        IncomeVehicleFragmentAnnotated fragment = new IncomeVehicleFragmentAnnotated();
        bundle.putString("transportType", transportType);
        fragment.setArguments(bundle);
        return fragment;
    }
    private String transportType = "";
    /**
     * This value is sent as the "type" field, and nothing here changes it from "0".
     */
    private String type = "0";
    private ShouCheAdapter shouCheAdapter;
    private String selectedId;
    @Subscriber
    public void onRefreshEvent(MyReflashEvent event) {
        onRefresh();
    }
    public final void refreshIfEmpty() {
        // Starts a pull refresh only when the list holds no data, so a list that is already loaded
        // is left as is.
        if (CollectionUtils.isEmpty(listView.getDataList())) {
            listView.startRefresh();
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so page mode is in place by the time initViews builds the list
        // from onViewChanged.
        loadMode = LoadMode.PageMode;
    }
    @Override
    protected final void initViews() {
        transportType = getArguments().getString("transportType");
        shouCheAdapter = new ShouCheAdapter(getActivity());
        setPageSource(new PageResultSource() {
            @Override
            public void attach() {
                bindItemClick();
            }
            @Override
            public String getUrl() {
                return "http://dealer-api.example/zuul/dealer/my/incomeVehicle";
            }
            @Override
            public PostData getPostData() {
                // Adds the two filter fields to the list view's own post data object and returns
                // that same object.
                PostData postData = listView.getPostData();
                postData.push("transportType", transportType);
                postData.push("type", type);
                postData.post();
                String postDataInfo = "ShouChePostData" + postData.toString();
                return postData;
            }
            @Override
            public void onResult(PageDto data) {
                String resultInfo = "ShouChe" + data.toString();
            }
            @Override
            public Type getResultType() {
                // The anonymous TypeToken subclass keeps the generic argument, which erasure would
                // drop from PageDto.class.
                return new TypeToken<PageDto<ShouCheBean>>() {
                }.getType();
            }
            @Override
            public BaseListAdapter getAdapter() {
                return shouCheAdapter;
            }
        });
        super.initViews();
    }
    final void bindItemClick() {
        listView.setPullItemClickListener(new ValueListener() {
            @Override
            public void onValueChanged(int index) {
                ShouCheBean item = (ShouCheBean) shouCheAdapter.getItem(index);
                // The id becomes a String by concatenation; the item's own transport type, not the
                // fragment's filter, is passed to the detail screen.
                selectedId = "" + item.getId();
                String transportType = item.getTransportType();
                ActivityNavigator.openMyShouCheDetail(getActivity(), "" + selectedId, transportType);
            }
        });
    }
}
