/*
 * Lazily created singleton that holds the WeChat OpenSDK API object and the callback for login
 * results. initLogin must run before startLogin: it creates the API object for the configured app
 * id and registers it. startLogin sends an authorization request only when that object exists. The
 * result itself arrives in WxLoginAct, which reads the callback back from this singleton.
 * onDestroy drops the instance so that the next getInstance starts fresh.
 */
package com.garneria.bgsdk.wx;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.garneria.bgsdk.plugin.ParamsBuilder;
import com.garneria.common.utils.CLU;
import com.garneria.common.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxHelper {
    public static final String TAG = "WxLogin";

    /**
     * Read once when the class loads, so a wxAppId set later is not seen; an empty value makes
     * initLogin and startLogin show a toast and return.
     */
    private static final String WX_APP_ID = ParamsBuilder.getOther("wxAppId");
    private static WxHelper sInstance;
    private IWXAPI mWxApi;
    private IWxDealCallback mWxDealCallback;

    private WxHelper() {
    }

    public static WxHelper getInstance() {
        if (sInstance == null) {
            sInstance = new WxHelper();
        }
        return sInstance;
    }

    public static void onDestroy() {
        if(sInstance != null) {
            sInstance.mWxDealCallback = null;
            sInstance.mWxApi = null;
            sInstance = null;
        }
        CLU.i(TAG, "onDestroy:" + sInstance);
    }

    /**
     * Creates the API object on first use with the given activity, then hands back that same
     * object to later callers until onDestroy clears it.
     */
    public IWXAPI getIWXAPI(Activity activity) {
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
        }
        return mWxApi;
    }

    public IWxDealCallback getIWxDealCallback() {
        return mWxDealCallback;
    }
    public void initLogin(Activity activity) {
        if (TextUtils.isEmpty(WX_APP_ID)) {
            ToastUtil.showToast("未配置wxAppId");
            return;
        }

        mWxApi = getIWXAPI(activity);
        // registerApp runs on each initLogin call, including when getIWXAPI returned an object
        // that already existed.
        mWxApi.registerApp(WX_APP_ID);
        CLU.i(TAG, "mWxApi:" + mWxApi);
    }

    public boolean isSupportWxLogin() {
        // False until initLogin has created the API object, and also false when no app id is
        // configured or the WeChat app is not installed.
        return !TextUtils.isEmpty(WX_APP_ID) && mWxApi != null && mWxApi.isWXAppInstalled();
    }

    public void setIWxDealCallback(IWxDealCallback iWxDealCallback) {
        mWxDealCallback = iWxDealCallback;
    }

    public void startLogin() {
        if (TextUtils.isEmpty(WX_APP_ID)) {
            ToastUtil.showToast("未配置wxAppId");
            return;
        }

        if (mWxApi == null) {
            Log.e(TAG, "startLogin: mWxApi不可为空");
            return;
        }

        // 发送授权登录请求
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo"; // 授权作用域
        // Built from the current time, so each request carries a distinct tag.
        req.state = "wechat_auth_" + System.currentTimeMillis(); // 带时间戳的请求标识
        boolean sendReq = mWxApi.sendReq(req);
        if (sendReq) {
            CLU.i(TAG, "startLogin success: 已调起微信登录");
        } else {
            CLU.e(TAG, "startLogin failed: 调起微信登录失败");

            // Only a failure to send reaches the callback from here; a successful login is
            // reported later through WxLoginAct.onResp.
            if (mWxDealCallback != null) mWxDealCallback.onAuthFail("调起微信登录失败");
        }
    }
}
