/*
 * Activity that receives WeChat OpenSDK responses and turns a login result into a call on the
 * callback stored in WxHelper. Each incoming intent, from onCreate or onNewIntent, goes to the
 * shared API object, which then calls onReq or onResp. onResp maps the error code to a message. It
 * passes the auth code to onAuthSucc on success, or the message to onAuthFail otherwise, and then
 * closes the activity. The back key does nothing while it is shown.
 */
package com.garneria.bgsdk.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garneria.common.utils.CLU;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WxLoginAct extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CLU.i(WxHelper.TAG,"onCreate");
        try {
            // 通过WxHelper获取IWXAPI的实例
            api = WxHelper.getInstance().getIWXAPI(this);
            // 处理微信传入的Intent
            api.handleIntent(getIntent(), this);
        }catch (Throwable throwable){
            // Failures in getting the API object or handling the intent are only printed, and the
            // activity stays open.
            throwable.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CLU.i(WxHelper.TAG,"onDestroy");
        api = null;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CLU.i(WxHelper.TAG,"onNewIntent");
        try {
            // setIntent keeps getIntent in step with the newest intent before it is handled.
            setIntent(intent);
            api.handleIntent(intent, this);
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
    }

    // 微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq req) {
        CLU.i(WxHelper.TAG,"onReq:"+req);
    }

    //app发送消息给微信，处理返回消息的回调
    @Override
    public void onResp(BaseResp baseResp) {
        CLU.i(WxHelper.TAG,"onResp:"+baseResp);
        String strMessage;
        // The code only picks the log and failure message; for example, ERR_USER_CANCEL gives the
        // cancel text that onAuthFail then receives.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                strMessage = "拒绝登录";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                strMessage = "不支持";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                strMessage = " 取消登录";
                break;
            case BaseResp.ErrCode.ERR_OK:
                strMessage= " 登录成功";
                break;
            default:
                strMessage = "登录异常";
                break;
        }
        CLU.i(WxHelper.TAG,strMessage);
        IWxDealCallback iWxDealCallback = WxHelper.getInstance().getIWxDealCallback();
        // With no callback set, the result is only logged.
        if (iWxDealCallback != null) {
            // On ERR_OK only SendAuth responses reach onAuthSucc; an OK response of another type
            // calls neither callback method.
            if(baseResp.errCode == BaseResp.ErrCode.ERR_OK){
                if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String code = resp.code;
                    CLU.i(WxHelper.TAG,"onResp，code:"+code);
                    iWxDealCallback.onAuthSucc(code);
                }
            }else {
                iWxDealCallback.onAuthFail(strMessage);
            }
        }

        // Runs for every response, whether or not a callback was set, so the activity closes after
        // a single result.
        finish();
    }

}
