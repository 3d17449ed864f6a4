/*
 * Singleton that brings the plugin APK into use. loadPlugin starts a worker thread. Unless
 * PluginLoader already reports the plugin loaded, the thread copies the bundled asset over the
 * private copy and hands that file to PluginLoader. It then posts onSuccess or onFail to the main
 * looper, so callers may touch UI in either callback. isLoading stops a second start while one is
 * underway. release clears that flag and drops the singleton, so the next getInstance builds a
 * fresh manager.
 */
package com.garneria.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garneria.common.utils.CLU;
import com.garneria.sdkbridge.PluginLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 中的插件 k9plugin.apk 放到 getDir("kw9665_oriapk") 下，在工作线程中由 PluginLoader 加载，
 * 结果在主线程回调 LoadCallback
 */
public class PluginManager {
    public static final String PLUGIN_NAME = "k9plugin.apk";
    private static volatile PluginManager instance;
    /**
     * Set by loadPlugin before the thread starts and cleared only by release. While it is true,
     * further loadPlugin calls just log and return without ever calling back.
     */
    public volatile boolean isLoading;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface LoadCallback {
        void onFail(String msg);

        void onSuccess();
    }

    /**
     * Double-checked locking. Because instance is volatile, a second thread cannot see a partly
     * constructed manager.
     */
    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    public void loadPlugin(final Activity activity, final LoadCallback callback) {
        if (isLoading) {
            CLU.w(SdkPluginLoader.LOG_TAG, "插件加载中");
            return;
        }
        isLoading = true;
        new Thread(() -> {
            try {
                File apk = new File(activity.getDir("kw9665_oriapk", Context.MODE_PRIVATE), PLUGIN_NAME);
                // If the plugin is already loaded, the copy and load are skipped and onSuccess is
                // posted straight away.
                if (!PluginLoader.loaded) {
                    copyPlugin(activity, apk);
                    PluginLoader.getInstance().loadPlugin(activity, apk);
                }
                if (PluginLoader.loaded) {
                    mainHandler.post(callback::onSuccess);
                } else {
                    mainHandler.post(() -> callback.onFail("插件加载失败"));
                }
            } catch (Exception e) {
                // An exception from copying or loading becomes onFail with the exception text
                // appended, also delivered on the main thread.
                mainHandler.post(() -> callback.onFail("插件加载失败：" + e));
            }
        }).start();
    }

    private static void copyPlugin(Context context, File apk) throws Exception {
        // Removes any earlier copy so the file holds exactly the current asset's bytes. The delete
        // result is ignored, because FileOutputStream truncates an existing file anyway.
        apk.delete();
        try (InputStream in = context.getAssets().open(PLUGIN_NAME); OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, so the loop ends on the first non-positive count.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    public void release() {
        isLoading = false;
        instance = null;
    }
}
