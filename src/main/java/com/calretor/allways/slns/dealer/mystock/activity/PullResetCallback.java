/*
 * Forwards the scroll view's pull-reset signal to the vehicle detail activity, which reloads the
 * vehicle in response.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;

final class PullResetCallback implements HomeScrollView.PullCallBack {
  final VehicleDetailActivity activity;

  PullResetCallback(VehicleDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPullReset() {
    activity.onPullRefresh();
  }
}
