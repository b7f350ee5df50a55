/*
 * Holds a strong reference to the order screen for as long as the scroll view keeps this callback,
 * and forwards every pull reset to loadOrder.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;

/**
 * Reloads the order when the order screen's scroll view is pulled.
 */
final class OrderPullCallBack implements HomeScrollView.PullCallBack {
  final DeliveryOrderActivity activity;

  OrderPullCallBack(DeliveryOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPullReset() {
    activity.loadOrder();
  }
}
