/*
 * Thin wrappers over android.util.Log at error, debug and warn level, all under one fixed tag.
 * Unlike CLU, they are not gated by any debug flag.
 */
package com.garneria.bgsdk.utils;

import android.util.Log;

/**
 * 对接方可见的日志，始终输出
 */
public class LogUtil_Channel_Out {
    private static final String TAG = "DaltaBex";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
