/*
 * Keeps the device record as JSON in SharedPreferences, beside the device id keys of DeviceUtil.
 */
package com.garneria.common.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.garneria.common.utils.AppContext;
import com.google.gson.Gson;

public class SPDeviceCacheUtil {
    private static final String KEY_DEVICE_MSG = "deviceMsg";

    public static SharedPreferences getSP() {
        return AppContext.getContext().getSharedPreferences("k9_device_cache", Context.MODE_PRIVATE);
    }

    public static void putDeviceMsg(DeviceMsg deviceMsg) {
        getSP().edit().putString(KEY_DEVICE_MSG, new Gson().toJson(deviceMsg)).apply();
    }

    /** The cached record, or a new one when nothing is cached yet. */
    public static DeviceMsg getDeviceMsg() {
        String json = getSP().getString(KEY_DEVICE_MSG, null);
        return json == null ? new DeviceMsg() : new Gson().fromJson(json, DeviceMsg.class);
    }
}
