/*
 * Shows short toasts from any thread by posting to the main looper, using the application context.
 */
package com.garneria.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show());
    }

    /** 仅调试模式显示 */
    public static void debugToast(String msg) {
        // Gated by the same CLU.ld flag as debug logging.
        if (CLU.ld) showToast(msg);
    }
}
