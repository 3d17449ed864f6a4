/*
 * Collects identifiers and app details into the shared static deviceMsg, derives a persistent
 * device id from them and caches the whole record in SharedPreferences. init fills the synchronous
 * fields first (package, MAC and its MD5, Android ID, IMEI/MEID, version info, screen size), then
 * asks OAIDUtil1025 for the OAID. Only in that callback are the id chosen, the record cached and
 * the caller's listener told. The chosen id is stored both in DeviceIdStore and in preferences,
 * and a stored id always wins over a new one. onApplicationReInit swaps deviceMsg for the copy
 * saved in preferences.
 */
package com.garneria.common.device;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.garneria.bootstrap.DeviceIdStore;
import com.garneria.common.interf.OaidListener;
import com.garneria.common.utils.AppContext;
import com.garneria.common.utils.CLU;
import com.garneria.common.utils.CommonUtils;
import com.garneria.common.utils.MD5;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 设备信息工具类
 */
public class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    /**
     * Shared record read and written by every method here; onApplicationReInit reassigns it, so a
     * reference taken earlier keeps pointing at the replaced object.
     */
    public static DeviceMsg deviceMsg = new DeviceMsg();

    /* 打印并缓存deviceMsg到sp */
    private static void cacheInfo() {
        // Only called from the OAID callback after the device id is set, so the stored copy
        // includes device_id and oaid.
        CLU.i(TAG, "DeviceMsg：" + deviceMsg.toString());
        SPDeviceCacheUtil.putDeviceMsg(deviceMsg);
    }

    /**
     * 判空或者unknow
     */
    public static boolean emptyOrUnknow(String value) {
        // Only the exact lowercase "unknown" counts; it is the placeholder getAndroidId and getMac
        // use for a missing value, so the id fallbacks skip it.
        return TextUtils.isEmpty(value) || "unknown".equals(value);
    }

    /**
     * 获取AndroidId
     */
    public static String getAndroidId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.w(TAG, "getAndroidId: " + e);
        }
        // Covers both an empty lookup and a caught exception, so the result is never null.
        if (TextUtils.isEmpty(androidId)) {
            androidId = "unknown";
        }
        return androidId.trim();
    }

    /**
     * 获取设备信息，json格式的字符串信息
     */
    public static String getDeviceInfoJsonStr() {
        Gson gson = new Gson();
        // Gson uses DeviceMsg's public field names as JSON keys.
        return gson.toJson(deviceMsg);
    }

    /**
     * 获取mac
     */
    public static String getMac(Context context) {
        String mac = null;
        //如果是Android 10.0及以上，不获取Mac，返回null
        if (CommonUtils.isAndroid10_OrOver()) {
            return mac;
        }

        try {
            if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                // Walks every interface but keeps only the one named wlan0; the others are
                // formatted and then dropped.
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = networkInterfaces.nextElement();
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes != null && macBytes.length != 0) {
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two uppercase hex digits and a colon, negative
                            // bytes as their unsigned value, e.g. {0x02, -1} gives "02:FF:"; the
                            // trailing colon is removed just below.
                            res1.append(String.format("%02X:", b));
                        }
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        String mac_tmp = res1.toString();
                        if (networkInterface.getName().equals("wlan0")) {
                            mac = mac_tmp;
                        }
                    }
                }
            } else {
                //Android 6.0之前（不包括6.0）
                //必须的权限 <uses-permission android:name="android.permission.ACCESS_WIFI_STATE"></uses-permission>
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE); //获取wifi服务
                // The connection info MAC is used as is, with no interface-name check.
                if (null != wifiManager) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();//获取当前wifi信息
                    mac = wifiInfo.getMacAddress(); //获取当前连接的wifi的mac地址
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getMac: " + e);
        }
        // Catches a null left by the loop when no wlan0 has an address, and any exception above.
        if (TextUtils.isEmpty(mac)) {
            mac = "unknown";
        }
        return mac.trim();
    }

    /**
     * 获取当前的屏幕分辨率，短边在前
     */
    private static String getScreenInfo(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Point point = new Point();
                // getRealSize includes system bar areas, so this is the full physical resolution.
                wm.getDefaultDisplay().getRealSize(point);
                int w = point.x;
                int h = point.y;
                // Short side first regardless of rotation, e.g. a landscape reading of 2400 by
                // 1080 gives "1080x2400".
                boolean isWidthBig = w > h;
                return (isWidthBig ? h : w) + "x" + (isWidthBig ? w : h);
            }
        } catch (Exception e) {
            Log.w(TAG, "init ScreenInfo：" + e);
        }
        // Empty string, not "unknown", on failure or when no WindowManager is available.
        return "";
    }

    /**
     * 初始话设备信息
     *
     * @param oaidListener oaid获取成功后回调
     */
    public static void init(final Context context, OaidListener oaidListener) {
        deviceMsg.app_pkg_name = context.getPackageName();
        deviceMsg.ori_mac = getMac(context);
        deviceMsg.mac = MD5.getStringMd5(deviceMsg.ori_mac);

        //Android 10.0及以上不获取mac和imei
        deviceMsg.androidid = getAndroidId(context);
        // Runs before the OAID request, so imei1 is ready when initDeviceUniqueId2 may fall back
        // to it.
        initImeiMsg(context);

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            String appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
            deviceMsg.appVersionCode = versionCode;
            deviceMsg.appVersionName = versionName;
            deviceMsg.appName = appName;
            deviceMsg.mTargetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        } catch (Exception e) {
            Log.w(TAG, "获取应用信息异常：" + e);
        }

        //获取当前手机的物理分辨率
        deviceMsg.screen_size = getScreenInfo(context);

        //获取oaid
        new OAIDUtil1025(new OaidListener() {
            @Override
            public void OnGet(String oaid) {
                CLU.i(TAG, "oaid:" + oaid);
                // An empty OAID never overwrites a value already held in deviceMsg.oaid.
                if (!TextUtils.isEmpty(oaid)) {
                    //防止替换空值
                    DeviceUtil.deviceMsg.oaid = oaid;
                }
                // oaid拿到后再初始化
                initDeviceUniqueId2();
                cacheInfo();
                // Called without a null check, so init needs a non-null listener.
                oaidListener.OnGet(oaid);
            }
        }).initOaid(context);
    }

    /* 初始化唯一ID，获取到顺序：IMEI1，OAID，ANDROIDID，UUID的MD5 */
    private static void initDeviceUniqueId() {
        // Keyed on KEY_UNIQUEID: takes the preference value if present, otherwise picks IMEI1,
        // then OAID, then Android ID, then an MD5 of a random UUID, and stores that choice without
        // further hashing.
        SharedPreferences sp = SPDeviceCacheUtil.getSP();
        String device_id = sp.getString(KEY_UNIQUEID, "");
        if (!TextUtils.isEmpty(device_id)) {
            //SharedPreferences 已存有唯一id
            deviceMsg.device_id = device_id;
            CLU.w(TAG, "使用缓存的DeviceUniqueId：" + device_id);
            return;
        }
        //来到这里说明本地没存储，那就生成一个吧
        device_id = deviceMsg.imei1;

        if (emptyOrUnknow(device_id)) {
            device_id = deviceMsg.oaid;
        }

        // When the OAID equals OAID_UN_USE, Android ID replaces it even though it is not empty.
        if (OAID_UN_USE.equals(device_id)) {
            //使用得到的androidid
            device_id = deviceMsg.androidid;
        }

        if (emptyOrUnknow(device_id)) {
            //使用得到的androidid
            device_id = deviceMsg.androidid;
        }

        if (emptyOrUnknow(device_id)) {
            //随机生成的uuid 的MD5值
            device_id = MD5.getStringMd5(UUID.randomUUID().toString());
        }

        if (emptyOrUnknow(device_id)) {
            device_id = "unknown";
        }

        deviceMsg.device_id = device_id;
        CLU.i(TAG, "首次的DeviceUniqueId：" + device_id);
        // apply writes in the background; the in-memory value is already set above.
        sp.edit().putString(KEY_UNIQUEID, device_id).apply();
    }

    public static final String KEY_UNIQUEID = "local6DeviceUniqueId";
    /**
     * Separate from KEY_UNIQUEID, so ids saved by the two methods never mix.
     */
    public static final String KEY_UNIQUEID2 = "local6DeviceUniqueId2";
    public static final String OAID_UN_USE = "00000000-0000-0000-0000-000000000000";

    /**
     * 初始化唯一ID，一旦确定不再修改，获取到顺序：OAID，ANDROIDID, IMEI1,3个都无，UUID
     */
    public static void initDeviceUniqueId2() {
        // Lookup order: DeviceIdStore, then preferences under KEY_UNIQUEID2; a new id is made only
        // when both are empty.
        String cache_id;
        String device_id_md5;

        //同时存sp和内置存储
        DeviceIdStore deviceIdStore = new DeviceIdStore(AppContext.getContext().getApplicationContext());

        cache_id = deviceIdStore.loadDeviceId();

        if (TextUtils.isEmpty(cache_id)) {
            //取不到内置存储的deviceId，尝试从sp中取
            cache_id = SPDeviceCacheUtil.getSP().getString(KEY_UNIQUEID2, "");
        }

        // Returns without writing either store, so an id found only in preferences is not copied
        // into DeviceIdStore here.
        if (!TextUtils.isEmpty(cache_id)) {
            //使用内置存储或者sp已有唯一id
            deviceMsg.device_id = cache_id;
            CLU.w(TAG, "使用缓存的DeviceUniqueId2：" + cache_id);
            return;
        }
        //来到这里说明本地没存储，那就生成一个吧
        if (!TextUtils.isEmpty(deviceMsg.oaid) && !deviceMsg.oaid.contains("0000")) {
            cache_id = deviceMsg.oaid;
        }

        if (emptyOrUnknow(cache_id)) {
            cache_id = deviceMsg.androidid;
        }

        if (emptyOrUnknow(cache_id)) {
            cache_id = deviceMsg.imei1;
        }

        // Example on Android 10 with no OAID: imei1 is "" and, if Android ID is "unknown" too, a
        // random UUID is used, so only the stored copy keeps the id stable.
        if (emptyOrUnknow(cache_id)) {
            cache_id = UUID.randomUUID().toString();
        }

        CLU.i(TAG, "首次原值DeviceUniqueId2：" + cache_id);

        //再md5一下
        device_id_md5 = MD5.getStringMd5(cache_id);
        deviceMsg.device_id = device_id_md5;

        //内部存储
        deviceIdStore.saveDeviceId(device_id_md5);

        //sp
        SPDeviceCacheUtil.getSP().edit().putString(KEY_UNIQUEID2, device_id_md5).apply();

        CLU.i(TAG, "首次md5值DeviceUniqueId2：" + device_id_md5);
    }

    private static void initImeiMsg(Context context) {
        // On Android 10 and above no telephony call is made and all three fields become empty
        // strings.
        if (CommonUtils.isAndroid10_OrOver()) {
            deviceMsg.imei1 = "";
            deviceMsg.imei2 = "";
            deviceMsg.meid = "";
            return;
        }

        String imei1 = "", imei2 = "", meid = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // API 26 adds getImei and getMeid; the older calls below run only when imei1 is
                // still empty or "unknown".
                if (Build.VERSION.SDK_INT >= 26) {
                    imei1 = tm.getImei(0);
                    imei2 = tm.getImei(1);
                    meid = tm.getMeid();
                }
                if (emptyOrUnknow(imei1)) {
                    // getDeviceId(0)获取的是卡0插槽的对应的IMEI
                    // getDeviceId(1)获取的是卡1插槽的对应的IMEI
                    if (Build.VERSION.SDK_INT >= 23) {
                        imei1 = tm.getDeviceId(0);
                        imei2 = tm.getDeviceId(1);
                    }
                }
                // Last resort is the single-slot getDeviceId, which can leave imei1 null.
                if (emptyOrUnknow(imei1)) {
                    imei1 = tm.getDeviceId();
                }
            }
        } catch (Exception es) {
            Log.w(TAG, "无法获取imei: " + es);
        }
        deviceMsg.imei1 = imei1;
        deviceMsg.imei2 = imei2;
        deviceMsg.meid = meid;
    }

    public static void onApplicationReInit(Application application) {
        // Replaces the whole record with the cached copy, including device_id and oaid from the
        // last caching run.
        OAIDUtil.onApplicationInit(application);
        //从sp恢复上次使用的deviceMsg
        deviceMsg = SPDeviceCacheUtil.getDeviceMsg();
    }
}
