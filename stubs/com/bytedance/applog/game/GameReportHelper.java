/*
 * Stand-in for ByteDance's game event helper: each event is kept in AppLog.calls, nothing is sent.
 */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

public class GameReportHelper {
    public static void onEventLogin(String method, boolean success) {
        AppLog.calls.add("login:" + method + "," + success);
    }

    public static void onEventRegister(String method, boolean success) {
        AppLog.calls.add("register:" + method + "," + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.calls.add("purchase:" + id + "," + currency + "," + success + "," + amount);
    }
}
