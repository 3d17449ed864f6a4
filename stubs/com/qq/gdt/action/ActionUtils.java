/*
 * Stand-in for the GDT event helpers: each event is kept in GDTAction.calls, nothing is sent.
 */
package com.qq.gdt.action;

public class ActionUtils {
    public static void onLogin(String method, boolean success) {
        GDTAction.calls.add("login:" + method + "," + success);
    }

    public static void onRegister(String method, boolean success) {
        GDTAction.calls.add("register:" + method + "," + success);
    }

    public static void onCreateRole(String roleName) {
        GDTAction.calls.add("createRole:" + roleName);
    }

    /**
     * Records only id, currency, value and success; GDT also reports type, name, num and channel.
     */
    public static void onPurchase(String type, String name, String id, int num, String channel,
                                  String currency, int value, boolean success) {
        GDTAction.calls.add("purchase:" + id + "," + currency + "," + value + "," + success);
    }

    public static void onViewContent(String name, String type, String id) {
        GDTAction.calls.add("viewContent:" + name + "," + type + "," + id);
    }

    public static void onUpdateLevel(int level) {
        GDTAction.calls.add("level:" + level);
    }
}
