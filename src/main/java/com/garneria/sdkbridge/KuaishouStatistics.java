/*
 * Reports app activation, page pause and resume, registration and payments to TurboAgent. The SDK
 * is built in onLaunch, not init, using appId, appKey as the app name, and the configured channel.
 * Pause, resume, regist and pay return early until that has worked. init, destroy, login and
 * creatRole do nothing.
 */
package com.garneria.sdkbridge;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.garneria.bootstrap.SdkInitializer;
import com.garneria.common.utils.AppContext;
import com.garneria.common.utils.CLU;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import java.math.BigDecimal;

public class KuaishouStatistics extends BaseStatistics {

    @Override
    public void init(Application application, String userId) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void login(String userId) {

    }

    @Override
    public void creatRole(String roleId, String roleName) {

    }

    @Override
    public void onLaunch() {

        try {
            if (!initialized) {
                // Built only while initialized is false; later launches skip it but still report
                // onAppActive.
                TurboAgent.init(TurboConfig.TurboConfigBuilder.create(AppContext.getContext())
                        .setAppId(appId)
                        .setAppName(appKey)
                        .setAppChannel(SdkInitializer.config.getChannelId())
                        .setEnableDebug(CLU.ld)
                        .build());

                initialized = true;

                Log.i("thridtj_kuaiShouSdk", "init succ");

            } else {
                Log.w("thridtj_kuaiShouSdk", "already inited");
            }


            //应用启动
            TurboAgent.onAppActive();

            Log.i("thridtj_kuaiShouSdk", "launch onAppActive succ");

        } catch (Throwable e) {

            // Any Throwable resets initialized to false, including one from onAppActive after a
            // good init. Later events are then skipped, and the next onLaunch builds the SDK
            // again.
            initialized = false;

            Log.e("thridtj_kuaiShouSdk", "init error:"+e);
        }

    }

    @Override
    public void onPause(Activity act) {

        if (!initialized) {
            return;
        }

        try {
            TurboAgent.onPagePause(act);

            Log.i("thridtj_kuaiShouSdk", "onPause");

        } catch (Exception e) {
            Log.e("thridtj_kuaiShouSdk", "onPause error:"+e);
        }
    }

    @Override
    public void onResume(Activity act) {
        if (!initialized) {
            return;
        }

        try {
            TurboAgent.onPageResume(act);

            Log.i("thridtj_kuaiShouSdk", "onResume");

        } catch (Exception e) {
            Log.e("thridtj_kuaiShouSdk", "onResume error:"+e);
        }
    }

    @Override
    public void regist(String userId) {
        if (!initialized) {
            return;
        }
        try {
            TurboAgent.onRegister();

            Log.i("thridtj_kuaiShouSdk", "regist succ");

        } catch (Exception e) {
            Log.e("thridtj_kuaiShouSdk", "regist error:"+e);
        }
    }

    @Override
    public void pay(String orderId, String productName,String  monetaryAmount){
        if (!initialized) {
            return;
        }

        try {
            //充值金额，保留两位小数
            double payAmount = new BigDecimal(monetaryAmount)
                    .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            TurboAgent.onPay(payAmount);

            Log.i("thridtj_kuaiShouSdk", "pay succ:"+payAmount);

        } catch (Exception e) {
            Log.e("thridtj_kuaiShouSdk", "pay error:"+e);
        }
    }
}
