/*
 * Wraps Android logging for the ad code behind one switch: every method returns at once when
 * enabled is false, and all but logInfoWithTag write under one fixed tag.
 */
package com.garneria.ad;

import android.util.Log;

import com.garneria.common.utils.CLU;

/**
 * 广告sdk自定义log
 */
public final class AdLog {

    /**
     * Copied from CLU.ld when the class loads; it is public and non-final, so it can be changed at
     * runtime.
     */
    public static boolean enabled = CLU.ld;
    public static void logError(String logStr) {
        if( !enabled) {
            return;
        }
        Log.e(getTag(),logStr);
    }

    public static void logInfo(String logStr) {
        if( !enabled) {
            return;
        }
        Log.i(getTag(),logStr);
    }

    public static void logWarn(String logStr) {
        if( !enabled) {
            return;
        }
        Log.w(getTag(),logStr);
    }

    public static void logInfoWithTag(String tag, String logStr) {
        if( !enabled) {
            return;
        }
        Log.i(tag,logStr);
    }

    private static String getTag() {
        return "DaltaBex_AdSdk";
    }
}
