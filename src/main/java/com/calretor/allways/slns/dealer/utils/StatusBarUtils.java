/*
 * Reads the platform's status_bar_height dimension from the system resources. getIdentifier
 * returns 0 when that dimension is missing, and the height is then 0 px.
 */
package com.calretor.allways.slns.dealer.utils;

import android.content.res.Resources;

public final class StatusBarUtils {

    /**
     * 状态栏高度(px)，取系统的status_bar_height，没有时为0
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
