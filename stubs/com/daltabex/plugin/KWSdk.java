/*
 * Stand-in for the plugin SDK that the shell loads from k9plugin.apk: a sign-in and payment
 * service, which is not rebuilt here. It keeps what it is handed (in calls, where a run can read
 * it back) and answers through the callbacks the game gave it: splash init succeeds, init
 * succeeds, login fails (no sign-in service), pay is always unpaid, exit asks the game to exit.
 */
package com.daltabex.plugin;

import android.app.Activity;
import android.content.Intent;

import com.garneria.bgsdk.interf.IPluginSdk;
import com.garneria.bootstrap.SplashInitCallback;
import com.garneria.gamesdk.out.K9GamePayParams;
import com.garneria.gamesdk.out.K9GameRealNameParams;
import com.garneria.gamesdk.out.K9GameRoleParams;
import com.garneria.gamesdk.out.SdkEventCallback;

import java.util.ArrayList;
import java.util.List;

public class KWSdk implements IPluginSdk {
    private static final KWSdk instance = new KWSdk();
    public final List<String> calls = new ArrayList<>();
    public SdkEventCallback callback;
    public K9GameRoleParams roleParams;
    public boolean floatEnabled;
    public boolean floatShown;

    public static KWSdk getInstance() {
        return instance;
    }

    @Override
    public void splashActInit(Activity activity, SplashInitCallback callback) {
        calls.add("splashActInit");
        callback.onInitSuccess();
    }

    @Override
    public void init(Activity activity, SdkEventCallback callback) {
        calls.add("init");
        this.callback = callback;
        callback.onInitSuccess();
    }

    @Override
    public void login() {
        calls.add("login");
        callback.onLoginFailure("no sign-in service in this stand-in");
    }

    @Override
    public void loginOut() {
        calls.add("loginOut");
        callback.onLoginOut();
    }

    @Override
    public void pay(K9GamePayParams params) {
        calls.add("pay");
        callback.onPayFailure("unpaid");
    }

    @Override
    public void reportRoleInfo(K9GameRoleParams params) {
        calls.add("reportRoleInfo");
        roleParams = params;
    }

    @Override
    public void exit() {
        calls.add("exit");
        callback.onExit();
    }

    public String getH5GameUrl() {
        calls.add("getH5GameUrl");
        return null;
    }

    public void openServePage() {
        calls.add("openServePage");
    }

    public K9GameRealNameParams getRealNameInfo() {
        calls.add("getRealNameInfo");
        return new K9GameRealNameParams();
    }

    public void logEvent(String name) {
        calls.add("logEvent:" + name);
    }

    public void eventReport(String event, boolean result) {
        calls.add("eventReport:" + event + "," + result);
    }

    public void enableFloatSwitch(boolean enable) {
        floatEnabled = enable;
    }

    public void showFloatView() {
        floatShown = floatEnabled;
    }

    public void hideFloatView() {
        floatShown = false;
    }

    @Override
    public void onResume() {
        calls.add("onResume");
    }

    @Override
    public void onPause() {
        calls.add("onPause");
    }

    @Override
    public void onStop() {
        calls.add("onStop");
    }

    @Override
    public void onDestroy() {
        calls.add("onDestroy");
    }

    @Override
    public void onReStart() {
        calls.add("onReStart");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult:" + requestCode + "," + resultCode);
    }
}
