/*
 * Stand-in for the Kuaishou statistics SDK (no registry serves it). It keeps each call in calls,
 * where a run can read it back, and sends nothing.
 */
package com.kwai.monitor.log;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class TurboAgent {
    public static final List<String> calls = new ArrayList<>();

    public static void init(TurboConfig config) {
        calls.add("init:" + config.appId + "," + config.appName + "," + config.appChannel);
    }

    public static void onAppActive() {
        calls.add("active");
    }

    public static void onPagePause(Activity activity) {
        calls.add("pause:" + activity.getClass().getSimpleName());
    }

    public static void onPageResume(Activity activity) {
        calls.add("resume:" + activity.getClass().getSimpleName());
    }

    public static void onRegister() {
        calls.add("register");
    }

    public static void onPay(double amount) {
        calls.add("pay:" + amount);
    }
}
