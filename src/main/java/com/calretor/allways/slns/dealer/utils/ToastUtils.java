/*
 * Shows short, centered toasts with a custom layout. One static Toast and its TextView are reused
 * across calls, so a new message replaces the text of the same toast.
 */
package com.calretor.allways.slns.dealer.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calretor.allways.slns.dealer.R;

public final class ToastUtils {
    private static Toast toast = null;
    private static TextView toastText = null;

    /**
     * Show toast.
     *
     * @param context    context
     * @param toastCount Toast text.
     */
    public static void showToast(Context context, CharSequence toastCount) {
        // Only the first call builds and caches the toast; later calls skip this block and only
        // change the text.
        if (toastText == null || toast == null) {
            // The cached toast keeps the application's context, not the calling screen's.
            toast = new Toast(context.getApplicationContext());
            View layout = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.custom_toast, null);
            toastText = (TextView) layout.findViewById(R.id.toast_tv);
            toast.setView(layout);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toastText.setText(toastCount);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
