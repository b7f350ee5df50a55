/*
 * Loads the dealer's bank list into a pull-to-refresh list whose requestPage ignores the load-more
 * flag, because every request fetches the whole list. An empty result swaps in this screen's own
 * empty layout in place of the list, which is why showEmptyPage and hideEmptyPage are overridden
 * instead of using the base empty view.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.calretor.allways.slns.dealer.http.ResultCallback;
import com.calretor.allways.slns.dealer.model.stockbean.MyOrderBean;
import com.calretor.allways.slns.dealer.mystock.adapter.BankAdapter;
import com.calretor.allways.slns.dealer.mystock.selectstock.BankListFragment;
import com.calretor.allways.slns.dealer.pullfresh.PullCubicListView;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;

import java.util.List;

/**
 * 合作银行: the dealer's cooperating banks in a pull list, or ll_bank_null when there are none.
 */
public class CooprationBankActivity extends ReceiverActivityBase {

    PullCubicListView pullListView;
    LinearLayout emptyLayout;
    private BankAdapter bankAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        setTitleBar("合作银行", true);
        bankAdapter = new BankAdapter(this);
        pullListView.setAddMoreView(false);
        setAdapter(bankAdapter);
    }

    /**
     * Pull to refresh reloads the whole list.
     */
    @Override
    public void requestPage(boolean isLoadMore) {
        loadBanks();
    }

    void loadBanks() {
        // Without network the pull is ended before the error toast, so the pull indicator does not
        // keep running.
        if (!NetworkStatusUtil.isNetworkAvailable()) {
            stopRefresh();
            showNetError();
            return;
        }
        BankListFragment.requestBanks(new ResultCallback<List<MyOrderBean.BanksBean>>() {
            @Override
            public void onSuccess(List<MyOrderBean.BanksBean> banks) {
                if (CollectionUtils.isEmpty(banks)) {
                    showEmptyPage();
                } else {
                    hideEmptyPage();
                    showContent();
                }
                // ends the pull with the rows as the list's one page
                setFirstPageData(banks);
            }

            @Override
            public void onFailure(String message) {
                // A failed request ends the pull and keeps the rows already shown.
                stopRefresh();
                showRequestError();
            }
        });
    }

    @Override
    protected void showEmptyPage() {
        // The two views are switched together, so after either call only one of the empty layout
        // and the list is visible.
        emptyLayout.setVisibility(View.VISIBLE);
        pullListView.setVisibility(View.GONE);
    }

    @Override
    protected void hideEmptyPage() {
        emptyLayout.setVisibility(View.GONE);
        pullListView.setVisibility(View.VISIBLE);
    }
}
