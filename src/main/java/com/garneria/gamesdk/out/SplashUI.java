/*
 * Runs as the splash activity. startInit loads the plugin through PluginManager and then asks the
 * plugin SDK to finish splash initialization, passing splashInitCallback. On success the callback
 * launches the game activity named by the manifest meta-data k9GameActName, after a 100 ms delay.
 * On failure a dialog offers a retry, which restarts the plugin load from the beginning. onDestroy
 * releases PluginManager.
 */
package com.garneria.gamesdk.out;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.garneria.BaseSplash;
import com.garneria.bgsdk.utils.LogUtil_Channel_Out;
import com.garneria.bootstrap.InitState;
import com.garneria.bootstrap.PluginManager;
import com.garneria.bootstrap.SplashInitCallback;
import com.garneria.common.dialog.AlertView;
import com.garneria.common.utils.CLU;
import com.garneria.sdkbridge.PluginLoader;

public class SplashUI extends BaseSplash {
    public static final String TAG = "SplashUI";
    /**
     * This meta-data key must hold the fully qualified class name of the game activity. The error
     * dialog in exit() shows the same key.
     */
    public static final String KEY_GAME_ACT_NAME = "k9GameActName";

    @Override
    protected void initOnCreate(Bundle bundle) {

    }

    @Override
    protected void startInit() {
        CLU.i(TAG, "startInit:");
        sdkInit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
    }

    private void sdkInit() {
        splashActivityInit(this, splashInitCallback);
    }

    /**
     * Being static, this lets any activity run the same load-then-init sequence with its own
     * callback. Both outcomes clear PluginManager.isLoading before they report.
     */
    public static void splashActivityInit(Activity activity, final SplashInitCallback splashInitCallback) {
        PluginManager.getInstance().loadPlugin(activity, new PluginManager.LoadCallback() {
            @Override
            public void onFail(String msg) {
                PluginManager.getInstance().isLoading = false;
                splashInitCallback.onInitFailure(msg);
            }

            @Override
            public void onSuccess() {
                PluginManager.getInstance().isLoading = false;
                CLU.i(TAG, "插件流程走完");
                try {
                    // The plugin gets the same callback and reports success or failure through it.
                    // If the call throws, that is turned into onInitFailure with a network
                    // message.
                    PluginLoader.getInstance().getPluginSdk().splashActInit(activity, splashInitCallback);
                } catch (Throwable t) {
                    LogUtil_Channel_Out.e("splashActivityInit：" + t);
                    splashInitCallback.onInitFailure("加载失败！！！请检查网络，并重试！");
                }
            }
        });
    }

    /**
     * The field initializer runs during construction, so the callback exists before startInit
     * passes it to the plugin.
     */
    private SplashInitCallback splashInitCallback = new SplashInitCallback() {
        @Override
        public void onInitSuccess() {
            InitState.current = 66;
            CLU.i(TAG, "sdk初始化成功！");
            goGameAct();
        }

        @Override
        public void onInitFailure(final String msg) {
            CLU.e(TAG, "sdk初始化失败：" + msg);
            retry(msg);
        }

        @Override
        public void onExitGame() {
            finish();
            // finish alone would leave the process running, so System.exit(0) ends the whole
            // process as well.
            System.exit(0);
        }
    };

    @Override
    protected void goGameAct() {
        // A Handler created on the current thread runs the launch 100 ms later. Any Exception ends
        // in the exit dialog: a missing package entry, null metaData, or a class name that does
        // not resolve to an activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    PackageManager packageManager = getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                    String className = applicationInfo.metaData.getString(KEY_GAME_ACT_NAME);
                    intent.setClassName(getPackageName(), className);
                    startActivity(intent);
                    // Passing 0 for both animations suppresses the transition. finish removes the
                    // splash, so pressing back from the game does not return to it.
                    overridePendingTransition(0, 0);
                    finish();
                } catch (Exception e) {
                    exit();
                }
            }
        }, 100);
    }

    private void retry(final String msg) {
        // The dialog shows no left button. "Retry" reruns sdkInit, which loads the plugin again
        // from scratch.
        new AlertView.Builder(this).setTitle("温馨提示").setContent("初始化失败，请检查网络！").setLeftOnclickListener(null, null).setRightOnclickListener("重  试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdkInit();
            }
        }).show();
    }

    private void exit() {
        new AlertView.Builder(this).setTitle("温馨提示").setContent(String.format("打开游戏activity失败，请检查meta-data(name为%s)中配置的游戏act全类名是否正确配置！", KEY_GAME_ACT_NAME)).setLeftOnclickListener(null, null).setRightOnclickListener("退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                System.exit(0);
            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        // The plugin manager is released before the base class runs its own teardown.
        PluginManager.getInstance().release();
        super.onDestroy();
    }
}
