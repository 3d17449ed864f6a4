/*
 * Plain holder for one device's identifiers, app details and screen size, filled field by field by
 * DeviceUtil and turned into JSON by Gson or into text by toString. Maker, model and OS release
 * are read from Build when an instance is created, so a fresh instance already carries them while
 * the other Strings stay null and the ints stay 0.
 */
package com.garneria.common.device;

import android.os.Build;

public class DeviceMsg {
    public String ori_mac;
    public String mac;
    public String imei1;
    public String imei2;
    public String meid;
    public String androidid;
    public String device_id;//唯一id
    public String utdid;
    public int appVersionCode;
    public String appVersionName;
    public String appName;
    public String phoneCompany = Build.MANUFACTURER;
    public String phoneType = Build.MODEL;
    public String androidSystemVersion = Build.VERSION.RELEASE;
    /**
     * Starts as an empty string rather than null, so Gson output, which by default drops null
     * fields, still has an oaid key before a value arrives.
     */
    public String oaid = "";

    public String app_pkg_name;

    public String screen_size;

    public int mTargetSdkVersion;

    @Override
    public String toString() {
        // Lists every field in declaration order; a field that is still null prints as the text
        // null.
        return "DeviceMsg{" +
                "ori_mac='" + ori_mac + '\'' +
                ", mac='" + mac + '\'' +
                ", imei1='" + imei1 + '\'' +
                ", imei2='" + imei2 + '\'' +
                ", meid='" + meid + '\'' +
                ", androidid='" + androidid + '\'' +
                ", device_id='" + device_id + '\'' +
                ", utdid='" + utdid + '\'' +
                ", appVersionCode=" + appVersionCode +
                ", appVersionName='" + appVersionName + '\'' +
                ", appName='" + appName + '\'' +
                ", phoneCompany='" + phoneCompany + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", androidSystemVersion='" + androidSystemVersion + '\'' +
                ", oaid='" + oaid + '\'' +
                ", app_pkg_name='" + app_pkg_name + '\'' +
                ", screen_size='" + screen_size + '\'' +
                ", mTargetSdkVersion=" + mTargetSdkVersion +
                '}';
    }
}
