/*
 * Stand-in for the Baidu action SDK (no registry serves it). It keeps each call in calls, where a
 * run can read it back, and sends nothing.
 */
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaiduAction {
    public static final List<String> calls = new ArrayList<>();

    public static void setPrintLog(boolean print) {
    }

    public static void enableClip(boolean enable) {
    }

    public static void init(Context context, long appId, String appKey) {
        calls.add("init:" + appId + "," + appKey);
    }

    public static void setActivateInterval(Context context, int days) {
        calls.add("interval:" + days);
    }

    public static void logAction(String action) {
        calls.add("action:" + action);
    }

    public static void logAction(String action, JSONObject data) {
        calls.add("action:" + action + "," + data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        calls.add("permissions:" + Arrays.toString(permissions) + "," + Arrays.toString(results));
    }

    public static void setPrivacyStatus(int status) {
        calls.add("privacy:" + status);
    }
}
