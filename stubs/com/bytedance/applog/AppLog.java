/*
 * Stand-in for ByteDance's AppLog statistics SDK (no registry serves it). It keeps each call it
 * gets in calls, where a run can read it back, and sends nothing.
 */
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    public static final List<String> calls = new ArrayList<>();
    private static final AppLog instance = new AppLog();
    public static InitConfig config;

    public static AppLog getInstance() {
        return instance;
    }

    public static void init(Context context, InitConfig config) {
        AppLog.config = config;
        calls.add("init:" + config.appId + "," + config.channel);
    }

    public static void setUserUniqueID(String id) {
        calls.add("setUserUniqueID:" + id);
    }

    public static void setEncryptAndCompress(boolean enable) {
        calls.add("setEncryptAndCompress:" + enable);
    }
}
