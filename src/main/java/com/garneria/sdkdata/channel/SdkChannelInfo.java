/*
 * Reads one string from the application's manifest meta-data.
 */
package com.garneria.sdkdata.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 旧版打包方式的渠道信息：application 的 meta-data k9ChannelInfo，如 "12-7-1-88-0"；未配置返回 null
 */
public class SdkChannelInfo {
    public static final String KEY_CHANNEL_INFO = "k9ChannelInfo";

    /**
     * NameNotFoundException is declared by getApplicationInfo, although the app's own package is
     * always installed.
     */
    public static String getChannelInfo(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        // metaData is null when the application declares no meta-data at all. getString also
        // returns null when the key is missing or its value was stored as a non-string, such as a
        // bare number.
        return info.metaData == null ? null : info.metaData.getString(KEY_CHANNEL_INFO);
    }
}
