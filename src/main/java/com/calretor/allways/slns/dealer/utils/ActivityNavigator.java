/*
 * Gathers static helpers that each build an explicit Intent for one target activity, put the given
 * ids in as string extras and start it from the caller's context. The helpers are independent of
 * one another. openMyShouCheDetail is the only one with a guard: it starts nothing unless
 * AppSign.checkSign returns true.
 */
package com.calretor.allways.slns.dealer.utils;

import android.content.Context;
import android.content.Intent;

import com.calretor.allways.slns.dealer.AppSign;
import com.calretor.allways.slns.dealer.main.activity.MyShujuActivity_;
import com.calretor.allways.slns.dealer.myshouche.activity.MyChukuDetailActivity_;
import com.calretor.allways.slns.dealer.myshouche.activity.MyShouCheDetailActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.MyCarDetailActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.MyEditParamActivity_;
import com.calretor.allways.slns.dealer.mystock.activity.MyOrderActivity_;

/**
 * Shared helpers for starting the app's activities.
 *
 *
 */

public final class ActivityNavigator {

    public static void openMyCarDetail(Context context, String vehicleId) {
        Intent intent = new Intent(context, MyCarDetailActivity_.class);
        intent.putExtra("vehicleId", vehicleId);
        context.startActivity(intent);
    }

    public static void openMyOrder(Context context, String vehicleId) {
        Intent intent = new Intent(context, MyOrderActivity_.class);
        intent.putExtra("vehicleId", vehicleId);
        context.startActivity(intent);
    }

    public static void openMyShouCheDetail(Context context,
                                           String deliveryId, String shoucheType) {
        // When the check fails the call returns silently, and the caller gets no sign that nothing
        // was opened.
        if (AppSign.checkSign(context)) {
            Intent intent = new Intent(context, MyShouCheDetailActivity_.class);
            intent.putExtra("deliveryId", deliveryId);
            intent.putExtra("SHOUCHE_TYPE", shoucheType);
            context.startActivity(intent);
        }
    }

    public static void openMyChukuDetail(Context context, String type,
                                         String shoucheType, String vehicleId, String orderId, String deliveryId) {
        Intent intent = new Intent(context, MyChukuDetailActivity_.class);
        // Extra keys are matched by exact spelling in the target activity. Here they are "Type",
        // "SHOUECHE_TYPE", "vehicleId", "orderId" and "deliveryId".
        intent.putExtra("Type", type);
        intent.putExtra("SHOUECHE_TYPE", shoucheType);
        intent.putExtra("vehicleId", vehicleId);
        intent.putExtra("orderId", orderId);
        intent.putExtra("deliveryId", deliveryId);
        context.startActivity(intent);
    }

    public static void openEditParam(Context context, String vehicleId) {
        Intent intent = new Intent(context, MyEditParamActivity_.class);
        intent.putExtra("vehicleId", vehicleId);
        context.startActivity(intent);
    }

    public static void openMyData(Context context, String url) {
        Intent intent = new Intent(context, MyShujuActivity_.class);
        // The URL goes in under the upper-case key "URL".
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }
}
