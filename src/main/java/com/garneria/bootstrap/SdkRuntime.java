/*
 * Single teardown entry that shuts down the third-party statistics, the WeChat helper and the
 * plugin loader, in that order.
 */
package com.garneria.bootstrap;

import com.garneria.bgsdk.statistics.ThridStatisticsManager;
import com.garneria.bgsdk.wx.WxHelper;
import com.garneria.sdkbridge.PluginLoader;

/**
 * 游戏界面销毁后释放运行时：统计、微信登录与已加载的插件
 */
public class SdkRuntime {
    public static void release() {
        ThridStatisticsManager.destroy();
        WxHelper.onDestroy();
        PluginLoader.reset();
    }
}
