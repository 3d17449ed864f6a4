/*
 * Loads a plugin APK at run time and keeps the class loader, asset manager and resources built
 * from it in a process-wide, lazily created singleton. installPlugin is reached through loadPlugin
 * with a given file, or through reloadPlugin with a fixed file in the app's private directory. It
 * builds a DexClassLoader over the APK and Resources over an AssetManager pointed at it, then sets
 * the static loaded flag so later installs are skipped. The remaining methods reach plugin classes
 * by reflection through that class loader and need a successful install first; before that
 * classLoader is null.
 */
package com.garneria.sdkbridge;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.garneria.bgsdk.interf.IPluginSdk;
import com.garneria.bgsdk.plugin.KWSdkFragment;
import com.garneria.bootstrap.SdkPluginLoader;
import com.garneria.common.utils.CLU;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginLoader {
    private static final String logTag = SdkPluginLoader.LOG_TAG;
    private static volatile PluginLoader instance;
    private DexClassLoader classLoader;
    private Resources resources;
    private AssetManager assetManager;

    private PluginLoader() {}
    /**
     * Set true only at the end of installPlugin; reset clears it along with the instance, so the
     * next getInstance starts empty and can install again.
     */
    public static volatile boolean loaded;

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static PluginLoader getInstance() {
        if (instance == null) {
            synchronized (PluginLoader.class) {
                if (instance == null) {
                    instance = new PluginLoader();
                }
            }
        }
        return instance;
    }

    public static void reset() {
        loaded = false;
        instance = null;
    }

    /**
     * Gets the plugin's singleton through its static getInstance, then calls the named no-argument
     * method on it; any failure, including an uninstalled plugin, is logged and returns null.
     */
    public Object callSdkMethod(String name) {
        try {
            Class<?> clas = classLoader.loadClass("com.daltabex.plugin.KWSdk");
            Method method = clas.getDeclaredMethod("getInstance");
            Object instance = method.invoke(null);

            Method call = clas.getDeclaredMethod(name);
            return call.invoke(instance);

        } catch (Exception e) {
            Log.e(logTag, "反射获取方法失败：" + e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same reflection as callSdkMethod, for any class, returning the singleton itself.
     */
    public Object getSingleton(String className) {
        try {
            Class<?> clas = classLoader.loadClass(className);
            Method method = clas.getDeclaredMethod("getInstance");
            return method.invoke(null);
        } catch (Exception e) {
            Log.e(logTag, "获取单列实例失败：" + e);
            e.printStackTrace();
            return null;
        }
    }

    public Resources getResources() {
        return resources;
    }

    /**
     * Unlike callSdkMethod, lets reflection failures reach the caller, and throws
     * ClassCastException if the singleton does not implement IPluginSdk.
     */
    public IPluginSdk getPluginSdk() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> clas = classLoader.loadClass("com.daltabex.plugin.KWSdk");
        Method method = clas.getDeclaredMethod("getInstance");
        return (IPluginSdk) method.invoke(null);
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }

    public DexClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * The class needs an accessible no-argument constructor; any error returns null.
     */
    public Object newInstance(String className) {
        try {
            Class<?> clas = classLoader.loadClass(className);
            return clas.newInstance();
        } catch (Exception e) {
            Log.e(logTag, "获取实例异常：" + e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Errors are only logged, so callers can check loaded afterwards to see whether the install
     * worked.
     */
    public void loadPlugin(Activity activity, File f) {
        try {
            // 安装Plugin
            installPlugin(activity, f);
            CLU.i(logTag, "加载插件成功！");
        } catch (Exception e) {
            Log.e(logTag, "首次获取异常:" + e);
        }
    }

    /**
     * Returns quietly when a plugin is already loaded or when no plugin file exists in the private
     * directory, and loaded stays false in the latter case.
     */
    public void reloadPlugin(Context context) {
        if (loaded) {
            CLU.i(logTag, "插件已加载");
            return;
        }
        try {
            // 获取本地插件路径
            String dir = context.getDir("kw9665_oriapk", Context.MODE_PRIVATE).getAbsolutePath();
            File f = new File(dir, "k9plugin.apk");
            if (!f.exists()) {
                return;
            }
            // 安装Plugin
            installPlugin(context, f);
            CLU.i(logTag, "application 加载插件:" + f.getAbsolutePath());
        } catch (Exception e) {
            Log.e(logTag, "重新获取异常:" + e);
        }
    }

    private void installPlugin(Context context, File pluginFile) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {// 安装Plugin
        // Skips a second install, so the existing class loader and resources are not replaced
        // while loaded is true.
        if (loaded) {
            CLU.i(logTag, "插件已加载");
            return;
        }
        String pluginPath = pluginFile.getAbsolutePath();
        CLU.i(logTag, "路径：" + pluginPath);
        try {
            // Marking the APK read-only is tried and any failure is ignored, so loading continues
            // either way.
            pluginFile.setReadOnly();
        } catch (Throwable e) {
        }
        // 优化后的dex和.so dir
        String soPath = context.getDir("kw9665_libso", Context.MODE_PRIVATE).getAbsolutePath();
        String dexPath = context.getDir("kw9665_dex", Context.MODE_PRIVATE).getAbsolutePath();
        // The app's class loader is the parent, so classes shared with the host resolve there
        // first; that is what lets plugin objects be cast to host types such as KWSdkFragment and
        // IPluginSdk.
        classLoader = new DexClassLoader(pluginPath, dexPath, soPath, context.getClassLoader());

        // addAssetPath is not public API, so it is reached by reflection on a fresh AssetManager
        // that is then pointed at the APK.
        AssetManager assetManager = AssetManager.class.newInstance();


        Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
        addAssetPath.setAccessible(true);

        addAssetPath.invoke(assetManager, pluginPath);


        this.assetManager = assetManager;
        // 获取新的Resources（插件资源可用）
        Resources supResource = context.getResources();
        // Uses the host's display metrics and configuration, so plugin resources are chosen for
        // the current screen and locale.
        resources = new Resources(assetManager, supResource.getDisplayMetrics(), supResource.getConfiguration());
        CLU.i(logTag, "mClassLoader:" + classLoader +
                ",\nmResources:" + resources + ",\nmAssetManager:" + assetManager);
        // Set last, so a failure in any earlier step leaves loaded false and a later call retries,
        // even though classLoader may already hold the new loader.
        loaded = true;
    }

    /**
     * Calls the plugin factory's static getFgmt with the type; a null result or any failure
     * returns null, and ProxyAct closes when it gets null.
     */
    public KWSdkFragment getFragment(int fgmtType) {
        try {
            Class<?> clas = classLoader.loadClass("com.daltabex.plugin.fgmt.FgmtFactory");
            Method method = clas.getDeclaredMethod("getFgmt", int.class);
            return (KWSdkFragment) method.invoke(null, fgmtType);
        } catch (Exception e) {
            Log.e(logTag, "静态获取KWSdkFragment异常：" + e);
            return null;
        }
    }

}
