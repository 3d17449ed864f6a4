/*
 * Process-wide holder of the Application. Until init runs, getContext returns null, and SPUtil,
 * ToastUtil and SPDeviceCacheUtil cannot work.
 */
package com.garneria.common.utils;

import android.app.Application;
import android.content.Context;

import org.xutils.x;

/**
 * 全局 Application，xUtils 也在此初始化
 */
public class AppContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
        // Sets up the xUtils library with the same Application.
        x.Ext.init(app);
    }

    public static Context getContext() {
        return application;
    }
}
