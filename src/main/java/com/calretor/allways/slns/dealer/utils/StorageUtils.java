package com.calretor.allways.slns.dealer.utils;

import android.os.Environment;

/**
 * StorageUtils
 *
 *
 */
public final class StorageUtils {
    /**
     * Returns true only for a read-write mount; a read-only mount has a different state string and
     * gives false.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }
}
