/*
 * Debug logger whose every method writes to android.util.Log only while the static ld flag is
 * true. The one-argument forms use the fixed CLU tag.
 */
package com.garneria.common.utils;

import android.util.Log;

/**
 * 调试日志：ld 为 true 时才输出
 */
public class CLU {
    private static final String TAG = "CLU";
    /**
     * Public, mutable and not volatile. ToastUtil.debugToast reads the same flag.
     */
    public static boolean ld = false;

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (ld) Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (ld) Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (ld) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (ld) Log.e(tag, msg);
    }
}
