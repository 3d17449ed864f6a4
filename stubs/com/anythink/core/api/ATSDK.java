/*
 * Stand-in for the TopOn ad SDK entry point (the real SDK is not served by any registry). It
 * keeps what it is handed so a run can read it back, and sends nothing anywhere.
 */
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static String channel;
    public static boolean networkLogDebug;
    public static String appId;
    public static String appKey;
    public static boolean started;

    public static void setChannel(String channel) {
        ATSDK.channel = channel;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void integrationChecking(Context context) {
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static void start() {
        started = true;
    }

    /** True once init was given an app id and start ran: only then can an ad load. */
    public static boolean isReady() {
        return started && appId != null && !appId.isEmpty();
    }
}
