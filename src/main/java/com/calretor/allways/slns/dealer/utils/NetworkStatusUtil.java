/*
 * Checks connectivity through the application-wide context. The NetworkStatus enum lists
 * connection kinds, but isNetworkAvailable returns only a boolean.
 */
package com.calretor.allways.slns.dealer.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calretor.allways.slns.dealer.ApplicationContext;

/**
 * 网络状态处理
 *
 *
 */
public final class NetworkStatusUtil {
    /**
     * 网络状态类型
     */
    public enum NetworkStatus {
        none,
        wifi,
        mobile,
        other
    }

    /**
     * 是否有网
     *
     * @return 有网返回true，无网返回false
     */
    public static boolean isNetworkAvailable() {
        Context context = ApplicationContext.getInstance();
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no default network, which gives false. Reading it needs the
        // network-state permission.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
}
