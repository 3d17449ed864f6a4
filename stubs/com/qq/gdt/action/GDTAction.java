/*
 * Stand-in for the GDT (Tencent ads) action SDK (no registry serves it). It keeps each call in
 * calls, where a run can read it back, and sends nothing.
 */
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
    public static final List<String> calls = new ArrayList<>();

    public static void init(Context context, String appId, String appKey, String channel) {
        calls.add("init:" + appId + "," + appKey + "," + channel);
    }

    public static void start() {
        calls.add("start");
    }

    public static void logAction(String action) {
        calls.add("action:" + action);
    }

    public static void setUserUniqueId(String userId) {
        calls.add("user:" + userId);
    }
}
