/*
 * Forwards launch, login, registration and payment events to the ByteDance AppLog SDK as a
 * BaseStatistics implementation. onLaunch initializes AppLog and its conversion helper once, using
 * the inherited appId and the channel id, and sets the initialized flag. login, regist and pay
 * return at once until that succeeds. The init, role-creation, destroy, resume and pause hooks are
 * empty here.
 */
package com.garneria.sdkbridge;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.garneria.bootstrap.SdkInitializer;
import com.garneria.common.utils.AppContext;
import com.garneria.common.utils.CLU;

import java.math.BigDecimal;

public class ToutiaoSdkAdapter extends BaseStatistics {
    private static final String logTag = "thridtj_toutiaoSdk";
    @Override
    public void init(Application application, String userId) {
    }

    @Override
    public void creatRole(String roleId, String roleName) {
    }

    @Override
    public void login(String uid) {
        if (!initialized) {
            return;
        }
        try {
            // The user id is set before each login or register event, so the event is tied to that
            // user.
            AppLog.setUserUniqueID(uid);
            GameReportHelper.onEventLogin("sdk", true);
            Log.i(logTag, "login succ");
        } catch (Exception e) {
            Log.e(logTag, "login error:" + e);
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onResume(Activity act) {
    }

    @Override
    public void onPause(Activity act) {
    }

    @Override
    public void pay(String orderId, String productName, String amount) {
        if (!initialized) {
            return;
        }
        try {
            // intValue drops any fraction, so "9.99" becomes 9 and "0.50" becomes 0; amounts that
            // come out zero or negative are logged and not reported.
            int payAmt = new BigDecimal(amount).intValue();
            if (payAmt <= 0) {
                Log.i(logTag, "pay succ <=0:" + payAmt);
                return;
            }
            // Reports one unit of the product, in yuan, as a successful purchase; the order id is
            // not sent.
            GameReportHelper.onEventPurchase("游戏消费", "游戏消费", productName, 1, "9665支付", "¥", true, payAmt);
            Log.i(logTag, "pay succ:" + payAmt);
        } catch (Exception e) {
            Log.e(logTag, "pay error:" + e);
        }
    }

    @Override
    public void regist(String uid) {
        if (!initialized) {
            return;
        }
        try {
            AppLog.setUserUniqueID(uid);
            GameReportHelper.onEventRegister("sdk", true);
            Log.i(logTag, "regist succ");
        } catch (Exception e) {
            Log.e(logTag, "regist error:" + e);
        }
    }

    @Override
    public void onLaunch() {
        if (initialized) {
            Log.w(logTag, "already inited");
            return;
        }
        try {
            InitConfig config = new InitConfig(appId, SdkInitializer.config.getChannelId());
            config.setUriConfig(0);
            // IMEI collection and automatic event tracking are turned off, and SDK logging follows
            // CLU.ld.
            config.setImeiEnable(false);
            config.setAutoTrackEnabled(false);
            config.setLogEnable(CLU.ld);
            AppLog.setEncryptAndCompress(true);
            config.setEnablePlay(true);
            // The conversion helper is attached to the AppLog instance before AppLog.init runs
            // with the finished config.
            BDConvert.getInstance().init(AppContext.getContext(), AppLog.getInstance());
            AppLog.init(AppContext.getContext(), config);
            initialized = true;
            Log.i(logTag, "launch init succ");
        } catch (Throwable e) {
            // A failed init resets the flag, so the event methods stay inactive and the next
            // onLaunch tries again.
            initialized = false;
            Log.e(logTag, "init error:" + e);
        }
    }

}
