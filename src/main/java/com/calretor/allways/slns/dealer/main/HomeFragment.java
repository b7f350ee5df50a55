/*
 * Drives the dealer home screen. It shows a banner of advertisement pictures, three vehicle counts
 * and four menu entries that open the stock, order, data and warehouse screens for a logged-in
 * user. Two independent requests feed it: loadHomeData fills the banner and caches the response in
 * preferences, replaying that cache when the request fails, while loadCounts fills the count
 * texts. Reloads come from pull-to-refresh, a MyReflashEvent, a login event, resuming and being
 * shown again. The wrapper returned by newInstance runs the methods marked @UiThread on the main
 * thread.
 */
package com.calretor.allways.slns.dealer.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.event.EventTag;
import com.calretor.allways.slns.dealer.event.LoginEvent;
import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.http.ApiClient;
import com.calretor.allways.slns.dealer.main.activity.MyCangkuActivity_;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.filter.HomeBean;
import com.calretor.allways.slns.dealer.model.homebean.MyHomeVerchCountBean;
import com.calretor.allways.slns.dealer.mystock.activity.MyStockActivity_;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.ActivityNavigator;
import com.calretor.allways.slns.dealer.utils.LogUtils;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;
import com.calretor.allways.slns.dealer.utils.PreferenceUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.UserSession;
import com.calretor.allways.slns.dealer.utils.banner.BannerHelper;
import com.calretor.allways.slns.dealer.yunshu_order.YunShuOrderActivity_;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class HomeFragment extends FragmentBase {

    /**
     * Picture paths for the banner, reused across loads and cleared at the start of each
     * showHomeData so old advertisements do not pile up.
     */
    private ArrayList<String> bannerImages = new ArrayList<>();

    HomeScrollView scrollView;

    ConvenientBanner banner;

    TextView stockButton;
    TextView orderButton;
    TextView dataButton;
    TextView warehouseButton;
    View cubicContainer;
    TextView currentStockText;
    TextView waitIncomeText;
    TextView waitOutText;

    /**
     * Latest home response, replaced by each successful load or cache replay; a success with an
     * empty body sets it to null.
     */
    private HomeBean homeBean = new HomeBean();

    public static HomeFragmentWrapper newInstance(){
        Bundle args=new Bundle();
        HomeFragmentWrapper fragment=new HomeFragmentWrapper();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These fields stay null until this runs. The wrapper reads banner, scrollView and
        // cubicContainer only after calling this method.
        scrollView = (HomeScrollView) view.findViewById(R.id.fragment_home_scrollview);
        banner = (ConvenientBanner) view.findViewById(R.id.myConvenientBanner);
        stockButton = (TextView) view.findViewById(R.id.tv_mKucun);
        orderButton = (TextView) view.findViewById(R.id.tv_mDingdan);
        dataButton = (TextView) view.findViewById(R.id.tv_mShuju);
        warehouseButton = (TextView) view.findViewById(R.id.tv_mCangku);
        cubicContainer = view.findViewById(R.id.pull_cubic_container);
        currentStockText = (TextView) view.findViewById(R.id.tv_currentStock);
        waitIncomeText = (TextView) view.findViewById(R.id.tv_waitIncomeVehilce);
        waitOutText = (TextView) view.findViewById(R.id.tv_waitOutWarehouse);
    }

    /**
     * Routes a tap by view id. Each of the four entries checks UserSession.isLoggedIn() first and
     * sends the user to login otherwise; any other id does nothing.
     */
    public final void onMenuClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_mKucun:
                if (UserSession.isLoggedIn()) {
                    intent = new Intent(getActivity(), MyStockActivity_.class);
                    startActivity(intent);
                } else {
                    UserSession.jumpToLogin();
                }

                break;
            case R.id.tv_mDingdan:
                if (UserSession.isLoggedIn()) {
                    intent = new Intent(getActivity(), YunShuOrderActivity_.class);
                    startActivity(intent);
                } else {
                    UserSession.jumpToLogin();
                }

                break;
            case R.id.tv_mShuju:
                if (UserSession.isLoggedIn()) {
                    // The data page URL is the string from ApiClient.serverUrl with the user id
                    // appended as a query, e.g. user id 42 gives "<server url>?userId=42".
                    StringBuffer url = new StringBuffer(ApiClient.serverUrl("http://dealer.example/html/APP/app.html"));
                    url.append("?userId=");
                    url.append(UserSession.getUser().getUserId());
                    ActivityNavigator.openMyData(getContext(), url.toString());
                } else {
                    UserSession.jumpToLogin();
                }

                break;
            case R.id.tv_mCangku:
                if (UserSession.isLoggedIn()) {
                    intent = new Intent(getContext(), MyCangkuActivity_.class);
                    getContext().startActivity(intent);
                } else {
                    UserSession.jumpToLogin();
                }

                break;
        }

    }

    @Override
    @UiThread
    public void onRefresh() {
        // Without a network the refresh indicator ends as failed at once and no request is sent,
        // so the cached home data is not replayed on this path.
        if (!NetworkStatusUtil.isNetworkAvailable()) {
            scrollView.onRefreshFail();
            return;
        }
        // Both loads start, but only the home data result ends the refresh indicator; the counts
        // never touch it.
        loadHomeData();

        //获取数字进行显示
        loadCounts();
    }

    @Override
    public void onResume() {
        super.onResume();

        loadCounts();
    }

    @UiThread
    void finishRefresh() {
        scrollView.onRefreshSuccess();
    }

    @UiThread
    void failRefresh() {
        scrollView.onRefreshFail();
    }

    @Subscriber
    @Override
    public void onEventMainThread(MyReflashEvent event) {
        onRefresh();
    }

    @Subscriber(tag = EventTag.Login, mode = ThreadMode.MAIN)
    void login(LoginEvent loginEvent) {
        loadHomeData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show/hide get no onResume, so becoming visible again reloads the
        // counts here.
        if (!hidden) {
            loadCounts();
        }

    }

    /**
     * Dispatches the count request and passes the response body to showCounts on success; a null
     * body or a failure leaves the current texts as they are.
     */
    public void loadCounts() {
        PostData postData = new PostData();
        postData.post();

        RestBean request = requestManager.queryHomeVerchCount(postData);
        RestResultDispatcher.dispatch(request, new RestCallback() {
            @Override
            public final void onSuccess() {
                MyHomeVerchCountBean repData = (MyHomeVerchCountBean) request.getRepData();
                if (repData != null) {
                    showCounts(repData);
                }
            }

            @Override
            public final void onFailure() {

            }
        });

    }

    @UiThread
    public void showCounts(MyHomeVerchCountBean countBean) {
        // The response can arrive after the fragment is detached, and this check then skips the
        // view updates.
        if (getActivity() != null) {
            // Each count is shown as its value concatenated with an empty string, falling back to
            // "0" when StringUtils.isNullOrEmpty reports that text as empty.
            currentStockText.setText(StringUtils.isNullOrEmpty(countBean.getCurrentStock() + "") ? "0" : countBean.getCurrentStock() + "");
            waitIncomeText.setText(StringUtils.isNullOrEmpty(countBean.getWaitIncomeVehilce() + "") ? "0" : countBean.getWaitIncomeVehilce() + "");
            waitOutText.setText(StringUtils.isNullOrEmpty(countBean.getWaitOutWarehouse() + "") ? "0" : countBean.getWaitOutWarehouse() + "");
        }
    }

    /**
     * On success, stores homeBean.toString() in preferences under "HomeBean" and shows the data.
     * On failure, parses that stored text with Gson, shows it if a bean results, then ends the
     * refresh as failed.
     */
    public void loadHomeData() {
        //获取首页信息
        PostData postData = new PostData();
        postData.post();

        RestBean request = requestManager.queryHome(postData);
        RestResultDispatcher.dispatch(request, new RestCallback() {
            @Override
            public final void onSuccess() {
                // The indicator ends before the null check, so an empty success still counts as a
                // finished refresh.
                finishRefresh();
                homeBean = (HomeBean) request.getRepData();
                // A success with no body leaves the previous home data on screen, as loadCounts does.
                if (homeBean == null) {
                    return;
                }

                LogUtils.logInfo();
                PreferenceUtils.putString(ApplicationContext.getContext(), "HomeBean", homeBean.toString());
                showHomeData(homeBean);
            }

            @Override
            public final void onFailure() {
                // With nothing cached, the screen keeps whatever it showed and only the
                // failed-refresh state is set.
                String localData = PreferenceUtils.getString(ApplicationContext.getContext(), "HomeBean");
                if (!StringUtils.isNullOrEmpty(localData)) {
                    homeBean = new Gson().fromJson(localData, HomeBean.class);
                    if (homeBean != null) {
                        showHomeData(homeBean);
                    }
                }

                failRefresh();

            }
        });

    }

    @UiThread
    public void showHomeData(HomeBean homeBean) {
        // Cleared first so each call shows exactly this response's advertisements, in their order.
        bannerImages.clear();
        for (int i = 0; i < homeBean.getAdvertisement().size(); i++) {
            bannerImages.add(homeBean.getAdvertisement().get(i).getPicturePath());
        }

        banner.setPages(new BannerHelper.HolderCreator(), bannerImages)
                //设置翻页指示器图片
                .setPageIndicator(new int[]{R.drawable.shap_white_point, R.drawable.shap_red_point});
        // A single picture gets no indicator and no looping. Every other count, zero included,
        // shows the indicator and turns pages every 3000 ms; three pictures, for example, rotate
        // one every three seconds.
        if (bannerImages.size() == 1) {
            banner.setPointViewVisible(false);
            banner.setCanLoop(false);
        } else {
            banner.setPointViewVisible(true);

            banner.startTurning(3000L);
            banner.setCanLoop(true);
        }
        banner.setOnItemClickListener(new BannerHelper.NetListener());

    }

}
