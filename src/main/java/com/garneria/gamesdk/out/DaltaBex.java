/*
 * Gives the game one static entry point. Most calls forward to the SDK object that PluginLoader
 * returns from the loaded plugin, and each forwarded call logs any Throwable instead of letting it
 * reach the game. Configuration getters read SdkInitializer.config, which onApplicationOnCreate
 * fills in the main process. Several features find the plugin class com.daltabex.plugin.KWSdk by
 * name through the plugin class loader, fetch its static getInstance, and invoke a method on it by
 * name. init reloads the plugin before calling its init, so the calls that follow go to the
 * reloaded plugin.
 */
package com.garneria.gamesdk.out;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.garneria.bgsdk.statistics.ThridStatisticsManager;
import com.garneria.bgsdk.utils.LogUtil_Channel_Out;
import com.garneria.bootstrap.ActivityLifecycleHandler;
import com.garneria.bootstrap.SdkInitializer;
import com.garneria.common.device.DeviceUtil;
import com.garneria.common.utils.AppContext;
import com.garneria.common.utils.CommonUtils;
import com.garneria.common.utils.ProgressUtil;
import com.garneria.sdkbridge.PluginLoader;

public class DaltaBex {
    /**
     * Records the caller's class name on ActivityLifecycleHandler before the plugin is reloaded
     * with this activity. The reload has to come first so that getPluginSdk returns the reloaded
     * plugin's SDK. If anything fails, the error is only logged and this code never calls
     * sdkEventCallback.
     */
    public static void init(Activity activity, SdkEventCallback sdkEventCallback) {
        try {
            ActivityLifecycleHandler.targetActivityName = activity.getClass().getName();
            PluginLoader.getInstance().reloadPlugin(activity);
            PluginLoader.getInstance().getPluginSdk().init(activity, sdkEventCallback);
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("init：" + t);
        }
    }

    public static void onResume() {

    }

    public static void onPause() {

    }

    public static void onDestroy() {

    }

    public static void onReStart() {

    }

    public static void onApplicationAttachBaseContext(Context base) {

    }

    /**
     * Only the main process does this setup, so other processes of the app get no AppContext,
     * config, device id or lifecycle handler. The steps run in this order: context, config, device
     * id, then activity callbacks.
     */
    public static void onApplicationOnCreate(Application application) {
        if (ProgressUtil.isMainProgress(application)) { // 主进程
            AppContext.init(application);

            SdkInitializer.init(application);

            DeviceUtil.onApplicationReInit(application); // 主进程初始化设备id！！！！！！！！

            application.registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
        }
    }

    /**
     * Each call below only forwards to the plugin. A missing plugin, or an error thrown inside it,
     * is logged and the game gets no result from this layer.
     */
    public static void login() {
        try {
            PluginLoader.getInstance().getPluginSdk().login();
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("login：" + t);
        }
    }

    public static void loginOut() {
        try {
            PluginLoader.getInstance().getPluginSdk().loginOut();
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("loginOut：" + t);
        }
    }

    public static void pay(K9GamePayParams params) {
        try {
            PluginLoader.getInstance().getPluginSdk().pay(params);
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("pay：" + t);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            PluginLoader.getInstance().getPluginSdk().onActivityResult(requestCode, resultCode, data);
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("onActivityResult：" + t);
        }
    }

    public static void reportRoleInfo(K9GameRoleParams params) {
        try {
            PluginLoader.getInstance().getPluginSdk().reportRoleInfo(params);
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("reportRoleInfo：" + t);
        }
    }

    public static void showExitUI() {
        try {
            PluginLoader.getInstance().getPluginSdk().exit();
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("exit：" + t);
        }
    }

    /**
     * 返回 appid ；
     */
    public static String getAppid() {
        return SdkInitializer.config.getGameId();
    }

    /**
     * Reads through getExtraDbId(0), so it returns extraDbIds[5]. It returns "0" when the array is
     * null or holds five or fewer entries.
     */
    public static String getStyleId() {
        return getExtraDbId(0);
    }


    /**
     * 返回额外 id 数组中下标偏移 5 后的值；
     * <p>
     * 数组为空或长度不足时返回 "0"
     */
    public static String getExtraDbId(int depth) {
        String[] sdkDbIds = SdkInitializer.config.dbInfo;
        // Callers index from 0 and the stored array is read from offset 5. For example, depth 1
        // reads index 6. With an array of length 6, index 6 fails the length check (6 <= 6) and
        // the method returns "0".
        depth = depth + 5;
        if (sdkDbIds == null || sdkDbIds.length <= depth) {
            return "0";
        }

        return sdkDbIds[depth];
    }

    /**
     * 获取渠道号；为空时返回 "1"
     */
    public static String getSdkChannelId() {
        String channelId = SdkInitializer.config.getChannelId();
        // TextUtils.isEmpty is true for both null and "", so either one falls back to "1".
        if (TextUtils.isEmpty(channelId)) {
            channelId = "1";
        }
        return channelId;
    }


    public static String getOther(String name) {
        return SdkInitializer.config.getParam(name);
    }


    public static String getH5GameUrl() {
        try {
            // Calls a plugin method by name through callSdkMethod. A plugin error or a non-String
            // result ends in the catch, which returns "" in place of a URL.
            return (String) PluginLoader.getInstance().callSdkMethod("getH5GameUrl");
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("getH5GameUrl：" + t);
            return "";
        }
    }


    /**
     * 打开客服页面
     */
    public static void openServePage() {
        try {
            // Passing null as the receiver works because getInstance is static. A missing class or
            // method, or an exception inside openServePage, ends in the catch and is only logged.
            Class<?> aClass = PluginLoader.getInstance().getClassLoader().loadClass("com.daltabex.plugin.KWSdk");
            Object sdk = aClass.getDeclaredMethod("getInstance").invoke(null);
            aClass.getDeclaredMethod("openServePage").invoke(sdk);
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("openServePage：" + t);
        }
    }

    public static K9GameRealNameParams getRealNameInfo() {
        try {
            return (K9GameRealNameParams) PluginLoader.getInstance().callSdkMethod("getRealNameInfo");
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("getRealNameInfo：" + t);
            // On failure the caller gets a new default K9GameRealNameParams rather than null.
            return new K9GameRealNameParams();
        }
    }

    public static void logEvent(String name) {
        try {
            Class<?> aClass = PluginLoader.getInstance().getClassLoader().loadClass("com.daltabex.plugin.KWSdk");
            Object sdk = aClass.getDeclaredMethod("getInstance").invoke(null);
            aClass.getDeclaredMethod("logEvent", String.class).invoke(sdk, name);
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("logEvent：" + t);
        }
    }

    /**
     * 完成新手引导时调用；
     */
    public static void onEvent_finishTutorial() {
        // Sent as the event name "finish_tutorial" through the same reflective logEvent path.
        logEvent("finish_tutorial");
    }

    public static void onEventReport(String event, boolean result) {
        try {
            Class<?> aClass = PluginLoader.getInstance().getClassLoader().loadClass("com.daltabex.plugin.KWSdk");
            Object sdk = aClass.getDeclaredMethod("getInstance").invoke(null);
            // The parameter types must match eventReport exactly, with boolean.class as the
            // primitive type. invoke boxes result back to match it.
            aClass.getDeclaredMethod("eventReport",String.class,boolean.class).invoke(sdk, event,result);
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("onEventReport：" + t);
        }
    }

    /**
     * 创建角色时调用
     */
    public static void onEventReport_createRole() {
        // Role creation is reported with the event code "crl" and result false.
        onEventReport("crl", false);
    }

    public static void onEvent_viewContent(String eventName, String key, String itemName) {
        // Goes straight to ThridStatisticsManager without the plugin. There is no try block here,
        // so exceptions reach the caller.
        ThridStatisticsManager.onViewContent(eventName, key, itemName);
    }

    public static void enableFloatSwitch(boolean enable) {
        try {
            Class<?> aClass = PluginLoader.getInstance().getClassLoader().loadClass("com.daltabex.plugin.KWSdk");
            Object sdk = aClass.getDeclaredMethod("getInstance").invoke(null);
            // The lookup uses the primitive boolean.class, so the plugin method must take a
            // boolean and not a Boolean.
            aClass.getDeclaredMethod("enableFloatSwitch", boolean.class).invoke(sdk, enable);
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("enableFloatSwitch：" + t);
        }
    }

    /**
     * 显示 悬浮窗
     */
    public static void showFloatView() {
        try {
            Class<?> aClass = PluginLoader.getInstance().getClassLoader().loadClass("com.daltabex.plugin.KWSdk");
            Object sdk = aClass.getDeclaredMethod("getInstance").invoke(null);
            aClass.getDeclaredMethod("showFloatView").invoke(sdk);
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("showFloatView：" + t);
        }
    }

    /**
     * 隐藏 悬浮窗
     */
    public static void hideFloatView() {
        try {
            Class<?> aClass = PluginLoader.getInstance().getClassLoader().loadClass("com.daltabex.plugin.KWSdk");
            Object sdk = aClass.getDeclaredMethod("getInstance").invoke(null);
            aClass.getDeclaredMethod("hideFloatView").invoke(sdk);
        } catch (Throwable t) {
            LogUtil_Channel_Out.e("hideFloatView：" + t);
        }
    }

    public static void openUrl(Activity activity, String url) {
        // A null or empty url is logged and ignored. Any other url is first copied to the
        // clipboard and then opened in a browser. Neither step is wrapped in a try.
        if (TextUtils.isEmpty(url)) {
            LogUtil_Channel_Out.e("openUrl:url 不可为空！");
            return;
        }

        CommonUtils.copyText(activity, url);
        CommonUtils.jumpBrowsable(activity, url);
    }

    /**
     * 是否支持评论；固定返回 true
     */
    public static boolean isSupportComment() {
        return true;
    }

    /**
     * 是否显示 评论页面；固定返回 true
     */
    public static boolean isShowGameCommentPage() {
        return true;
    }

    /**
     * 在浏览器中打开评论页面
     */
    public static void doSdkComment(Activity targetActivity) {
        try {
            // Opens a fixed review page with ACTION_VIEW. If no app can handle it, startActivity
            // throws ActivityNotFoundException, and that is caught and logged here.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.taptap.com/app/232891/review")); //Url 就是你要打开的网址
            targetActivity.startActivity(intent);
        } catch (Throwable e) {
            Log.e("jumpBrowsable", "跳转浏览器异常" + e);
        }
    }
}
