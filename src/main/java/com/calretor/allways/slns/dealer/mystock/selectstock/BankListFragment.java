/*
 * Shows the dealer's cooperating banks as a tab page, reusing the bank screen's layout with its
 * toolbar hidden. onViewCreated sets up the list and adapter and loads at once. loadPage is also
 * the refresh entry: it fetches all banks through the static requestBanks, then fills the list or
 * stops the pull on failure. The ll_bank_null layout is shown only when the answer is empty or
 * null.
 */
package com.calretor.allways.slns.dealer.mystock.selectstock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.http.ApiClient;
import com.calretor.allways.slns.dealer.http.ResultCallback;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.stockbean.MyOrderBean;
import com.calretor.allways.slns.dealer.mystock.adapter.BankAdapter;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The cooperating banks page of the receiver tabs; the same list as CooprationBankActivity.
 */
public class BankListFragment extends FragmentBase<MyOrderBean.BanksBean> {

    private BankAdapter bankAdapter;

    public static BankListFragment newInstance() {
        return new BankListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_coopration_bank, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the tab sits under the host screen's title bar; the bank screen's own bar is not shown
        view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        initViews();
        // All banks come in one answer, so the load-more footer is hidden.
        listView.setAddMoreView(false);
        bankAdapter = new BankAdapter(getContext());
        // The adapter is assigned before loadPage is called, so that the null guard lets the first
        // request through.
        setAdapter(bankAdapter);
        loadPage(false);
    }

    @Override
    public void loadPage(boolean loadMore) {
        // Until onViewCreated has made the adapter, a load request does nothing and sends no
        // request.
        if (bankAdapter == null) {
            return;
        }
        requestBanks(new ResultCallback<List<MyOrderBean.BanksBean>>() {
            @Override
            public void onSuccess(List<MyOrderBean.BanksBean> banks) {
                // The answer can arrive after the view is gone; getView() is then null and the
                // empty layout is skipped.
                View emptyLayout = getView() == null ? null : getView().findViewById(R.id.ll_bank_null);
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(CollectionUtils.isEmpty(banks) ? View.VISIBLE : View.GONE);
                }
                // ends the pull with the rows as the list's one page (finishRefresh would start another)
                refreshData(banks);
            }

            @Override
            public void onFailure(String message) {
                // On failure the pull indicator is stopped and the rows shown before stay in
                // place.
                listView.stopRefresh();
                showToast(message);
            }
        });
    }

    /**
     * The dealer's cooperating banks (my/cooperationBank), for this page and CooprationBankActivity.
     */
    public static void requestBanks(ResultCallback<List<MyOrderBean.BanksBean>> callback) {
        // Static, so another screen can make the same call with its own callback, which receives
        // the parsed list.
        PostData postData = new PostData();
        postData.push("userId", "1");
        postData.post();
        // The anonymous TypeToken keeps the full List<BanksBean> type, which a class literal
        // cannot carry, so Gson can build typed list elements.
        new ApiClient<List<MyOrderBean.BanksBean>>().postJson("http://api.example/zuul/dealer/my/cooperationBank", postData, callback, new TypeToken<List<MyOrderBean.BanksBean>>() {
        }.getType());
    }
}
