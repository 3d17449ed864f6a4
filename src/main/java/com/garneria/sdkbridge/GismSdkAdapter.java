/*
 * Forwards app launch, exit, payment and registration events to the Gism analytics SDK as a
 * BaseStatistics implementation. onLaunch must run first. It builds the SDK config from the
 * inherited appKey and appId values and the channel id, initializes the SDK and sets the inherited
 * initialized flag. destroy, pay and regist do nothing until that flag is true. The init, login,
 * role-creation, resume and pause hooks are empty here.
 */
package com.garneria.sdkbridge;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.garneria.bootstrap.SdkInitializer;
import com.garneria.common.utils.AppContext;
import com.garneria.common.utils.CLU;

import java.math.BigDecimal;

public class GismSdkAdapter extends BaseStatistics {
    private static final String logTag = "thridtj_ucSdk";

    @Override
    public void init(Application application, String userId) {

    }

    @Override
    public void login(String uid) {

    }

    @Override
    public void creatRole(String roleId, String roleName) {

    }

    @Override
    public void destroy() {
        if (!initialized) {
            return;
        }
        try {
            // Reports the app exit to the SDK; any error is logged and not rethrown.
            GismSDK.onExitApp();
            Log.i(logTag, "destroy succ");
        } catch (Throwable e) {
            Log.e(logTag, "destroy error：" + e);
        }
    }

    @Override
    public void onResume(Activity act) {
    }

    @Override
    public void onPause(Activity act) {
    }

    @Override
    public void onLaunch() {
        try {
            // Setup runs only once, but the launch event is sent on every call; if init throws,
            // initialized stays false and the next onLaunch retries setup.
            if (!initialized) {
                if (CLU.ld) {
                    // SDK debug mode is switched on before init only when CLU.ld is true.
                    GismSDK.debug();
                }
                GismConfig config = GismConfig.newBuilder(AppContext.getContext())
                        .appName(appKey)
                        .appID(appId)
                        .appChannel(SdkInitializer.config.getChannelId())
                        .build();

                GismSDK.init(config);
                initialized = true;
                Log.i(logTag, "init succ");
            } else {
                Log.w(logTag, "already inited");
            }
            GismSDK.onLaunchApp();
            Log.i(logTag, "launch report succ");
        } catch (Exception e) {
            Log.e(logTag, "launch：" + e);
        }
    }

    @Override
    public void pay(String orderId, String productName, String amount) {
        if (!initialized) {
            return;
        }
        try {
            // Rounds the amount string half-up to two decimals before converting, so "12.345"
            // becomes 12.35; a null or non-numeric amount throws and is only logged.
            float payAmt = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            // Every payment is reported as successful, and the order id and product name are not
            // sent.
            GismSDK.onEvent(GismEventBuilder
                    .onPayEvent()
                    .payAmount(payAmt)
                    .isPaySuccess(true)
                    .build());
            Log.i(logTag, "pay succ:" + payAmt);
        } catch (Throwable e) {
            Log.e(logTag, "pay error：" + e);
        }
    }

    @Override
    public void regist(String userid) {
        if (!initialized) {
            return;
        }
        try {
            // Registration is reported with a fixed type string and always as successful; the user
            // id argument is not used.
            GismSDK.onEvent(GismEventBuilder
                    .onRegisterEvent()
                    .registerType("9665sdk")
                    .isRegisterSuccess(true)
                    .build());
            Log.i(logTag, "regist succ");
        } catch (Throwable e) {
            Log.e(logTag, "regist error：" + e);
        }
    }

}
