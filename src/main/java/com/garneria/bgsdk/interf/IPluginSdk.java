/*
 * Contract the plugin implements. On top of the activity lifecycle callbacks it extends, it takes
 * the game's account, payment, role and exit calls. It reports back through the SdkEventCallback
 * given to init or the SplashInitCallback given to splashActInit.
 */
package com.garneria.bgsdk.interf;

import android.app.Activity;

import com.garneria.bootstrap.SplashInitCallback;
import com.garneria.gamesdk.out.K9GamePayParams;
import com.garneria.gamesdk.out.K9GameRoleParams;
import com.garneria.gamesdk.out.SdkEventCallback;

/**
 * 插件 SDK 的接口，由插件 com.daltabex.plugin.KWSdk 实现
 */
public interface IPluginSdk extends IActivityLifecycleCallback {
    void init(Activity activity, SdkEventCallback callback);

    void login();

    void loginOut();

    void pay(K9GamePayParams params);

    void reportRoleInfo(K9GameRoleParams params);

    void exit();

    void splashActInit(Activity activity, SplashInitCallback callback);
}
