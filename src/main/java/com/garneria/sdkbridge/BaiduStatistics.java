/*
 * Forwards launch, login, register and purchase events to BaiduAction. init sets the SDK up and
 * sets initialized only if no exception occurs. onLaunch, login, regist and pay return early until
 * then, and they log rather than throw their errors. destroy, onPause, onResume and creatRole do
 * nothing.
 */
package com.garneria.sdkbridge;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.garneria.common.utils.CLU;
import com.garneria.common.utils.PriceUtil;

import org.json.JSONObject;

public class BaiduStatistics extends BaseStatistics {

    @Override
    public void init(Application application, String userId){

        try {
            BaiduAction.setPrintLog(CLU.ld);
            BaiduAction.enableClip(false);
            // Uses the appId and appKey fields set by configure, not the userId parameter. A null
            // or non-numeric appId makes parseLong throw; that is caught, initialized stays false,
            // and all later events are skipped.
            BaiduAction.init(application.getApplicationContext(), Long.parseLong(appId), this.appKey);//百度
            BaiduAction.setActivateInterval(application.getApplicationContext(), 30);
            initialized = true;
            Log.i("thridtj_baiDuSdk", "init succ");
        } catch (Throwable t) {
            Log.e("thridtj_baiDuSdk", "init error:"+t);
        }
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

    @Override
    public void login(String userId) {

        if (!initialized) {
            return;
        }
        try {
            // Only the action name is sent; userId is not passed on.
            BaiduAction.logAction("LOGIN");
            Log.i("thridtj_baiDuSdk", "login succ");
        } catch (Exception e) {
            Log.e("thridtj_baiDuSdk", "login error:"+e);
        }
    }


    @Override
    public void regist(String userId) {

        if (!initialized) {
            return;
        }
        try {
            BaiduAction.logAction("REGISTER");
            Log.i("thridtj_baiDuSdk", "onRegist succ");
        } catch (Exception e) {
            Log.e("thridtj_baiDuSdk", "onRegist error:"+e);
        }
    }

    @Override
    public void creatRole(String roleId, String roleName) {

    }

    @Override
    public void onLaunch() {

        if (!initialized) {
            return;
        }
        try {
            // Reports a granted READ_PHONE_STATE result to BaiduAction and sets its privacy status
            // before logging launch success.
            BaiduAction.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
            BaiduAction.setPrivacyStatus(1);
            Log.i("thridtj_baiDuSdk", "launch success");
        } catch (Exception e) {
            Log.e("thridtj_baiDuSdk", "launch error:"+e);
        }


    }

    @Override
    public void pay(String orderId, String productName,String  monetaryAmount) {

        if (!initialized) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The amount string goes through PriceUtil.yuanToFen and is sent as the integer
            // purchase_money; any exception from the conversion or the SDK is caught and logged.
            int rechargeValue = PriceUtil.yuanToFen(monetaryAmount);
            jsonObject.put("purchase_money", rechargeValue);
            BaiduAction.logAction("PURCHASE", jsonObject);
            Log.i("thridtj_baiDuSdk", "onPay succ:"+rechargeValue);
        } catch (Exception e) {
            Log.e("thridtj_baiDuSdk", "onPay error:"+e);
        }

    }
}
