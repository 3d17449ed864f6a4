/*
 * Sends game events to GDTAction and ActionUtils. init is empty: the SDK is set up inside
 * onLaunch, which reads the channel from SdkInitializer.config. Until onLaunch succeeds, login,
 * regist, creatRole and pay do nothing. finishTutorial, viewContent and updateLevel call the SDK
 * with no initialized check and no try/catch, so their exceptions reach the caller.
 */
package com.garneria.sdkbridge;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.garneria.bootstrap.SdkInitializer;
import com.garneria.common.utils.AppContext;
import com.garneria.common.utils.PriceUtil;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

public class GdtStatistics extends BaseStatistics {

    @Override
    public void init(Application application, String userId) {
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onPause(Activity act) {

    }

    @Override
    public void onResume(Activity act) {

    }

    public void finishTutorial() {
        GDTAction.logAction("TUTORIAL_FINISH");
        Log.i("thridtj_gdtSdk", "finishTutorial");
    }

    @Override
    public void login(String userId) {
        if (!initialized) {
            return;
        }
        try {
            // userId is set as the unique id before each login report; regist does the same before
            // a register report.
            GDTAction.setUserUniqueId(userId);//用户唯一id进行传递
            ActionUtils.onLogin("sdk", true);
            Log.i("thridtj_gdtSdk", "login succ");
        } catch (Exception e) {
            Log.e("thridtj_gdtSdk", "login error:"+e);
        }
    }

    @Override
    public void regist(String userId) {
        if (!initialized) {
            return;
        }
        try {
            GDTAction.setUserUniqueId(userId);//用户唯一id进行传递
            ActionUtils.onRegister("sdk", true);
            Log.i("thridtj_gdtSdk", "onRegist succ");
        } catch (Exception e) {
            Log.e("thridtj_gdtSdk", "onRegist error:"+e);
        }
    }

    @Override
    public void creatRole(String roleId, String roleName) {
        if (!initialized) {
            return;
        }

        try {
            // Only roleName is reported; roleId is not sent.
            ActionUtils.onCreateRole(roleName);
            Log.i("thridtj_gdtSdk", "creatRole succ");
        } catch (Exception e) {
            Log.e("thridtj_gdtSdk", "creatRole error:"+e);
        }
    }

    @Override
    public void onLaunch() {

        try {
            if (!initialized) {
                // Init runs once. Later calls log already inited but still call start and log
                // START_APP, so each launch is reported. If init throws, initialized stays false
                // and the next call tries again.
                GDTAction.init(AppContext.getContext(), appId, appKey, SdkInitializer.config.getChannelId());
                initialized = true;
                Log.i("thridtj_gdtSdk", "init succ");
            } else {
                Log.w("thridtj_gdtSdk", "already inited");
            }

            GDTAction.start();
            GDTAction.logAction("START_APP");
            Log.i("thridtj_gdtSdk", "launch success");

        } catch (Exception e) {
            Log.e("thridtj_gdtSdk", "launch error:"+e);
        }

    }

    @Override
    public void pay(String orderId, String productName,String  monetaryAmount) {

        if (!initialized) {
            return;
        }

        try {
            // The yuanToFen result goes to onPurchase as the amount, with quantity 1, currency CNY
            // and a success flag; the other strings are fixed labels.
            int rechargeValue = PriceUtil.yuanToFen(monetaryAmount);
            ActionUtils.onPurchase("游戏消费","游戏消费", productName,
                    1, "9665支付","CNY", rechargeValue, true);
            Log.i("thridtj_gdtSdk", "onPay succ:"+rechargeValue);
        } catch (Exception e) {
            Log.e("thridtj_gdtSdk", "onPay error:"+e);
        }
    }


    /**
     * 商品详情页展示（ACTION_TYPE=VIEW_CONTENT）
     *
     * @param contentName 商品名称
     * @param contentType 商品类型
     * @param contentId 商品ID
     */
    public void viewContent(String contentName, String contentType, String contentId) {

        // Empty or null arguments are replaced by fixed defaults, while the log line below still
        // prints the raw values.
        ActionUtils.onViewContent(
                TextUtils.isEmpty(contentName) ? "商店" : contentName,
                TextUtils.isEmpty(contentType) ? "道具购买" : contentType,
                TextUtils.isEmpty(contentId) ? "shopBuy168" : contentId
        );

        Log.i("thridtj_gdtSdk", "onViewContent:" + contentName+"_"+contentType+"_"+contentId);
    }

    /**
     * 角色等级变化（ACTION_TYPE=UPDATE_LEVEL）
     *
     * @param level 角色级别
     */
    public void updateLevel(int level) {

        // Forwards the level unchanged, with no range check.
        ActionUtils.onUpdateLevel(level);

        Log.i("thridtj_gdtSdk", "onUpdateLevel:" + level);
    }
}
