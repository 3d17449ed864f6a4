/*
 * Finds the installed APK file and reads the channel string stored in its signing block with
 * ChannelReader. It tries the V2 scheme first and V1 when that yields nothing. SdkInitializer uses
 * it as its second channel source.
 */
package com.garneria.bootstrap;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.vasdolly.reader.ChannelReader;

import java.io.File;

/**
 * APK 渠道读取器
 * 解析 APK V1/V2 签名中嵌入的 channel 参数。
 */
public class ChannelResolver {


    /**
     * 根据 File 读取渠道（解析 APK 签名中的 VASDolly 渠道信息）
     */
    private static String readChannel(File apkFile) {
        String channel = ChannelReader.getChannelByV2(apkFile);
        // A null or empty V2 result falls back to V1.
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelReader.getChannelByV1(apkFile);
        }
        return channel;
    }

    /**
     * 获取当前 APK 的渠道名
     *
     * @param context Context
     * @return 渠道名，为空说明未打渠道
     */
    public static String getChannel(Context context) {
        File apkFile;
        try {
            // A null path makes the File constructor throw; that error, like any reader error, is
            // logged and turned into null.
            apkFile = new File(getApkPath(context));
            return readChannel(apkFile);
        } catch (Throwable e) {
            Log.w("LeonSDK", "getChannel: " + e);
            return null;
        }
    }

    /**
     * 获取当前 APK 的安装路径
     *
     * @param context Context
     * @return 安装路径
     */
    private static String getApkPath(Context context) {
        // Tries sourceDir, then publicSourceDir, then the package code path; it can still return
        // null.
        String apkPath = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            apkPath = appInfo.sourceDir;
            if (apkPath == null) {
                apkPath = appInfo.publicSourceDir;
            }
            if (apkPath == null) {
                apkPath = context.getPackageCodePath();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return apkPath;
    }
}
