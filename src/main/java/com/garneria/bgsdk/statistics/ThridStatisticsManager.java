/*
 * Keeps a static list of statistics adapters and forwards app lifecycle and user events, such as
 * registration, login, role creation and payment, to each of them. init must run first. It clears
 * the list and reads ids and secrets from SdkInitializer.config.map. It then adds the adapter
 * picked by the channel code, or all of them for ALL, when both of that adapter's values are
 * present, and initializes what was added. Every event method returns early on an empty list, so
 * calls made before init, or with no usable config, do nothing. Tutorial, level and view-content
 * events go only to GdtStatistics adapters.
 */
package com.garneria.bgsdk.statistics;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.garneria.bootstrap.SdkInitializer;
import com.garneria.sdkbridge.BaiduStatistics;
import com.garneria.sdkbridge.BaseStatistics;
import com.garneria.sdkbridge.GdtStatistics;
import com.garneria.sdkbridge.GismSdkAdapter;
import com.garneria.sdkbridge.KuaishouStatistics;
import com.garneria.sdkbridge.ToutiaoSdkAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用户的登录、注册，角色创建，付费等事件的统计。
 */
public final class ThridStatisticsManager {
    public static final String TAG = "ThridStatisticsManager";

    /**
     * Channel codes that decide which adapter init registers; GDT and WX pick the same adapter,
     * and ALL registers every one.
     */
    public static final int GDT = 17;
    public static final int ALL = 0;
    public static final int KUAI_SHOU = 19;
    public static final int TOU_TIAO = 8;
    public static final int BAI_DU = 7;
    public static final int UC = 12;
    public static final int WX = 23;
    /**
     * Public and mutable; init rebuilds it, and each forwarding method walks it in insertion
     * order.
     */
    public static List<IStatistics> list = new ArrayList<>();
    public static boolean isRegistDayPay = false;

    private ThridStatisticsManager() {
    }

    /**
     * Adds an adapter only when both values are non-empty; for example, with jrttAppId set but
     * jrttAppName missing, nothing is added. The list stores the value returned by configure.
     */
    private static void addImpl(Map<String, String> map, String idKey, String secretKey, BaseStatistics adapter) {
        String appId = map.get(idKey);
        String appSecret = map.get(secretKey);
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
            list.add(adapter.configure(appId, appSecret));
        }
    }

    /**
     * Registers adapters in a fixed order, which is also the order in which events reach them; the
     * second key is an app name for some adapters and a secret for others.
     */
    private static void addAll(Map<String, String> map) {
        addImpl(map, "jrttAppId", "jrttAppName", new ToutiaoSdkAdapter());
        addImpl(map, "kuaishouAppId", "kuaishouAppName", new KuaishouStatistics());
        addImpl(map, "gdtAppId", "gdtAppSecret", new GdtStatistics());
        addImpl(map, "ucAppId", "ucAppName", new GismSdkAdapter());
        addImpl(map, "baiduAppId", "baiduAppSecret", new BaiduStatistics());
    }

    public static void creatRole(String roleId, String roleName) {
        Log.d(TAG, "creatRole: " + roleName);
        if (list.isEmpty()) {
            return;
        }

        for (IStatistics iStatistics : list) {
            iStatistics.creatRole(roleId, roleName);
        }
    }

    public static void destroy() {
        Log.d(TAG, "destroy: ");
        if (list.isEmpty()) {
            return;
        }

        for (IStatistics iStatistics : list) {
            iStatistics.destroy();
        }
    }

    public static void finishTutorial() {
        Log.d(TAG, "finishTutorial: ");
        if (list.isEmpty()) {
            return;
        }

        // The try wraps the whole loop, so a Throwable from the adapter is logged and ends the
        // call instead of reaching the caller.
        try {
            for (IStatistics iStatistics : list) {
                if (iStatistics instanceof GdtStatistics)
                    ((GdtStatistics) iStatistics).finishTutorial();
            }
        } catch (Throwable e) {
            Log.e(TAG, "finishTutorial: " + e);
        }
    }

    public static void init(Application application, int channel, String userId) {
        // Clearing first makes a repeated init replace the adapters rather than add duplicates.
        if (list.size() > 0) {
            list.clear();
        }
        Map<String, String> map = SdkInitializer.config.map;
        // With no config map, the list stays empty after the clear above, so every later event
        // does nothing.
        if (map == null) {
            Log.w(TAG, "map can not be null ");
            return;
        }

        switch (channel) {
            case TOU_TIAO:
                addImpl(map, "jrttAppId", "jrttAppName", new ToutiaoSdkAdapter());
                init(application, userId);
                break;
            case BAI_DU:
                addImpl(map, "baiduAppId", "baiduAppSecret", new BaiduStatistics());
                init(application, userId);
                break;
            case UC:
                addImpl(map, "ucAppId", "ucAppName", new GismSdkAdapter());
                init(application, userId);
                break;
            // Both channel codes share one case and register the same adapter using the gdt keys.
            case GDT:
            case WX:
                addImpl(map, "gdtAppId", "gdtAppSecret", new GdtStatistics());
                init(application, userId);
                break;
            case KUAI_SHOU:
                addImpl(map, "kuaishouAppId", "kuaishouAppName", new KuaishouStatistics());
                init(application, userId);
                break;
            case ALL:
                addAll(map);
                init(application, userId);
                break;
            // Unknown channels register nothing, and the private init then returns at once because
            // the list is empty.
            default:
                init(application, userId);
                break;
        }
    }

    public static void login(String userId) {
        Log.d(TAG, "login: ");
        if (list.isEmpty()) {
            return;
        }
        for (IStatistics iStatistics : list) {
            iStatistics.login(userId);
        }
    }

    public static void onLaunch() {
        Log.d(TAG, "onLaunch: " + list);
        if (list.isEmpty()) {
            return;
        }
        for (IStatistics iStatistics : list) {
            iStatistics.onLaunch();
        }
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause: ");
        if (list.isEmpty()) {
            return;
        }
        for (IStatistics iStatistics : list) {
            iStatistics.onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume: ");
        if (list.isEmpty()) {
            return;
        }
        for (IStatistics iStatistics : list) {
            iStatistics.onResume(activity);
        }
    }

    public static void onUpdateLevel(int level) {
        Log.d(TAG, "onUpdateLevel: ");
        if (list.isEmpty()) {
            return;
        }

        try {
            for (IStatistics iStatistics : list) {
                if (iStatistics instanceof GdtStatistics)
                    ((GdtStatistics) iStatistics).updateLevel(level);
            }
        } catch (Throwable e) {
            Log.e(TAG, "onUpdateLevel: " + e);
        }
    }

    /**
     * As with finishTutorial and onUpdateLevel, only GdtStatistics adapters receive this event;
     * the others in the list are skipped.
     */
    public static void onViewContent(String contentType, String contentId, String currency) {
        Log.d(TAG, "onViewContent: ");
        if (list.isEmpty()) {
            return;
        }

        try {
            for (IStatistics iStatistics : list) {
                if (iStatistics instanceof GdtStatistics)
                    ((GdtStatistics) iStatistics).viewContent(contentType, contentId, currency);
            }
        } catch (Throwable e) {
            Log.e(TAG, "onViewContent: " + e);
        }
    }

    /**
     * The amount is passed on unchanged as a string; nothing here parses or checks it.
     */
    public static void pay(String orderId, String productName, String amount) {
        Log.d(TAG, "pay: ");
        if (list.isEmpty()) {
            return;
        }
        for (IStatistics iStatistics : list) {
            iStatistics.pay(orderId, productName, amount);
        }
    }

    public static void regist(String userId) {
        Log.d(TAG, "regist: ");
        if (list.isEmpty()) {
            return;
        }
        for (IStatistics iStatistics : list) {
            iStatistics.regist(userId);
        }
    }

    /**
     * Called by the public init after the adapters are added; it gives the application and user id
     * to each registered adapter in turn.
     */
    private static void init(Application application, String userId) {
        Log.d(TAG, "init: ");
        if (list.isEmpty()) {
            return;
        }
        for (IStatistics iStatistics : list) {
            iStatistics.init(application, userId);
        }
    }
}
