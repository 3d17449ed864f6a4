/*
 * Stores booleans in one private SharedPreferences file reached through AppContext. put uses
 * apply, so reads see a value at once while the disk write happens later.
 */
package com.garneria.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static SharedPreferences sp() {
        return AppContext.getContext().getSharedPreferences("k9_sdk_sp", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
