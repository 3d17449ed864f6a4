/*
 * A static slot for the game's Handler, plus a null-or-empty string test.
 */
package com.privozo.util;

import android.os.Handler;

/**
 * handler 由游戏设置，接收 ExternalInterfaceUtil 发出的消息
 */
public class CommonUtil {
    /**
     * Null until the game assigns one.
     */
    public static Handler handler;

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
