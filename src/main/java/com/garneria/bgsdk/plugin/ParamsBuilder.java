/*
 * Static accessors expose the shared SdkInitializer.config object, a fixed loader version and one
 * flag persisted through SPUtil. Each config getter reads that object at the moment it is called,
 * so results follow whatever it holds then. Some getters read differently named config fields, so
 * go by the call rather than the method name.
 */
package com.garneria.bgsdk.plugin;

import com.garneria.bootstrap.SdkInitializer;
import com.garneria.common.utils.SPUtil;

import java.util.Map;

public class ParamsBuilder {

    /**
     * Preference key shared by isUseEwmPay and saveUseEwmPay; changing it leaves any value already
     * saved under the old key unread.
     */
    public static final String KEY_USE_EWMPAY = "userEwmPay";

    public static String getGameType() {
        return SdkInitializer.config.getGameType();
    }

    public static Map<String, String> getMap() {
        return SdkInitializer.config.map;
    }

    public static String getValue(String k) {
        return getMap().get(k);
    }

    /**
     * Returns the config's package id, not its game id; getAppId below is the one that reads
     * getGameId.
     */
    public static String getGameId() {
        return SdkInitializer.config.getPkgId();
    }

    public static String getChannelId() {
        return SdkInitializer.config.getChannelId();
    }

    /**
     * Reads the config's game key.
     */
    public static String getAppKey() {
        return SdkInitializer.config.getGameKey();
    }

    public static int getMid() {
        return SdkInitializer.config.getMid();
    }

    public static String getAppId() {
        return SdkInitializer.config.getGameId();
    }

    public static boolean isTestServe() {
        return SdkInitializer.config.isTestServe();
    }

    /**
     * Fixed loader version returned by getOutLoaderVersionCode and getOutLoaderVersionName,
     * independent of the config.
     */
    public static final int VERSION_CODE = 214;
    public static final String VERSION_NAME = "214.0.02";

    public static int getOutLoaderVersionCode() {
        return VERSION_CODE;
    }

    public static String getOutLoaderVersionName() {
        return VERSION_NAME;
    }

    /**
     * Returns false when nothing has been saved under KEY_USE_EWMPAY yet.
     */
    public static boolean isUseEwmPay() {
        return SPUtil.getBoolean(KEY_USE_EWMPAY, false);
    }

    public static void saveUseEwmPay(boolean b) {
        SPUtil.put(KEY_USE_EWMPAY, b);
    }

    public static String[] getDbInfo() {
        return SdkInitializer.config.getDbInfo();
    }

    public static boolean isUseLocalDebugData() {
        return SdkInitializer.config.isUseDebugData();
    }

    public static String getOther(String key) {
        return SdkInitializer.config.getParam(key);
    }

    /**
     * Both launch-policy getters read named entries through getParam, as getOther does, using the
     * keys launch_time and launch_text.
     */
    public static String getLaunchPolicyEndTextLimitTime() {
        return SdkInitializer.config.getParam("launch_time");
    }

    public static String getLaunchPolicyEndText() {
        return SdkInitializer.config.getParam("launch_text");
    }

    public static String getUpgradeVersion() {
        return SdkInitializer.config.getUpgradeVersion();
    }

}
