/*
 * Static forwarder from host Activity lifecycle events to the plugin SDK held by PluginLoader.
 * Pause, resume and stop are dropped until PluginLoader.loaded is true, while destroy is always
 * attempted. Plugin exceptions are caught and logged, so they never reach the host Activity.
 */
package com.garneria.bootstrap;

import com.garneria.bgsdk.utils.LogUtil_Channel_Out;
import com.garneria.sdkbridge.PluginLoader;

/**
 * Activity 生命周期事件分发器
 * <p>
 * 将宿主 Activity 的 onPause / onResume / onStop / onDestroy 事件
 * 委托给 {@link com.garneria.sdkbridge.PluginLoader} 持有的 SDK 插件。
 */
public final class LifecycleDispatcher {

    private static boolean isReady() {
        return PluginLoader.loaded;
    }

    /** 分发 onDestroy 事件到 SDK 插件并重置状态 */
    public static void dispatchDestroy() {
        // The state is set before the plugin call, so it changes even when the plugin is not
        // loaded or its onDestroy throws.
        InitState.state = -11;
        try {
            PluginLoader.getInstance().getPluginSdk().onDestroy();
            // Shares the try block, so a throwing plugin onDestroy skips this release.
            SdkRuntime.release();
        } catch (Throwable e) {
            LogUtil_Channel_Out.e("onDestroy：" + e);
        }
    }

    /** 分发 onPause 事件到已初始化的 SDK 插件 */
    public static void dispatchPause() {
        if (!isReady()) return;
        try {
            PluginLoader.getInstance().getPluginSdk().onPause();
        } catch (Throwable e) {
            LogUtil_Channel_Out.e("onPause：" + e);
        }
    }

    /** 分发 onResume 事件到已初始化的 SDK 插件 */
    public static void dispatchResume() {
        if (!isReady()) return;
        try {
            PluginLoader.getInstance().getPluginSdk().onResume();
        } catch (Throwable e) {
            LogUtil_Channel_Out.e("onReSume：" + e);
        }
    }

    /** 分发 onStop 事件到已初始化的 SDK 插件 */
    public static void dispatchStop() {
        if (!isReady()) return;
        try {
            PluginLoader.getInstance().getPluginSdk().onStop();
        } catch (Throwable e) {
            LogUtil_Channel_Out.e("onStop：" + e);
        }
    }
}
