/*
 * Personal center screen whose pull-refresh and load-more hooks only call
 * NetworkStatusUtil.isNetworkAvailable(); nothing is loaded or shown from these hooks.
 */
package com.calretor.allways.slns.dealer.personal_center;

import android.widget.TextView;

import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;

/***
 * 个人中心
 */
public class PersonalInfoActivity extends ActivityBase {

  /**
   * Bound by PersonalInfoActivity_ in onViewChanged; these are null until a layout is set.
   */
  TextView companyNameView, dealerNameView, nameView, mobileView;


  @Override public final void onPullRefresh() {
    NetworkStatusUtil.isNetworkAvailable();
  }

  @Override public final void onPullLoadMore() {
    NetworkStatusUtil.isNetworkAvailable();
  }
}
