/*
 * Shows one paged list of incoming vehicles, filtered by the transport type passed in its
 * arguments and by type "1". The PageResultSource installed in initViews gives the base fragment
 * the endpoint, the request body, the Gson result type and the adapter. Its attach hook binds item
 * clicks, which open the detail screen for the tapped row's id and transport type. Pull-to-refresh
 * reloads only when a network is available.
 */
package com.calretor.allways.slns.dealer.myshouche.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calretor.allways.slns.dealer.base.BaseListAdapter;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.base.PageResultSource;
import com.calretor.allways.slns.dealer.model.PageDto;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.ShouCheBean;
import com.calretor.allways.slns.dealer.myshouche.adapter.ShouCheAdapter;
import com.calretor.allways.slns.dealer.pullfresh.ValueListener;
import com.calretor.allways.slns.dealer.utils.ActivityNavigator;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ShouCheListFragment extends FragmentBase {
    private ShouCheAdapter shouCheAdapter;

    private String type = "1";
    private String transportType = "";

    private String selectedId;

    /**
     * Builds the annotated subclass, so view and request wiring take place; the name is stored
     * under "transportType".
     */
    public static ShouCheListFragmentInjected newInstance(String supplierName) {
        Bundle args = new Bundle();
        ShouCheListFragmentInjected fragment = new ShouCheListFragmentInjected();
        args.putString("transportType", supplierName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the base fragment load in pages.
        loadMode = LoadMode.PageMode;
    }

    @Override
    protected final void initViews() {
        // Arguments exist only when the fragment was built through newInstance; without them this
        // call throws NullPointerException.
        transportType = getArguments().getString("transportType");
        shouCheAdapter = new ShouCheAdapter(getActivity());
        setPageSource(new PageResultSource() {
            @Override
            public String getUrl() {
                return "http://backend.example/zuul/dealer/my/incomeVehicle";
            }

            @Override
            public PostData getPostData() {
                // Starts from the list view's own post data and adds the two filters before the
                // base fragment sends it.
                PostData data = listView.getPostData();
                data.push("transportType", transportType);
                data.push("type", type);
                data.post();
                new StringBuilder("ShouChePostData").append(data.toString());
                return data;
            }

            @Override
            public void onResult(PageDto data) {
                new StringBuilder("ShouChe").append(data.toString());
            }

            @Override
            public Type getResultType() {
                // The anonymous subclass keeps the generic PageDto<ShouCheBean> type at runtime
                // for Gson.
                return new TypeToken<PageDto<ShouCheBean>>() {
                }.getType();
            }

            @Override
            public BaseListAdapter getAdapter() {
                return shouCheAdapter;
            }

            @Override
            public void attach() {
                bindItemClick();
            }
        });
        super.initViews();
    }

    final void bindItemClick() {
        listView.setVerticalScrollBarEnabled(false);
        listView.setPullItemClickListener(new ValueListener() {
            @Override
            public void onValueChanged(int value) {
                // value is the tapped row's adapter position.
                ShouCheBean shouCheBean = (ShouCheBean) shouCheAdapter.getItem(value);
                // The id is turned into text by concatenation and kept in selectedId.
                selectedId = shouCheBean.getId() + "";
                String rowTransportType = shouCheBean.getTransportType();
                ActivityNavigator.openMyShouCheDetail(getActivity(), selectedId, rowTransportType);
            }
        });
    }

    @Override
    public final void onRefresh() {
        // Offline, only the refresh indicator is stopped and no request is made.
        if (!NetworkStatusUtil.isNetworkAvailable()) {
            listView.stopRefresh();
        } else {
            loadPage(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
