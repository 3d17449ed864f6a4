/*
 * Sends a form-encoded POST through xUtils with no proxy and cookies turned off, logging the
 * parameters as JSON first.
 */
package com.garneria.bootstrap;

import android.text.TextUtils;

import com.garneria.common.utils.CLU;

import java.net.Proxy;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * HTTP 请求封装
 */
class HttpRequester {

    /**
     * 发起 POST 表单请求
     *
     * @param url      请求地址
     * @param params   表单参数（Key-Value）
     * @param callback 加载回调
     * @return Cancelable 可取消对象
     */
    public static Callback.Cancelable postParams(
            String url, TreeMap<String, String> params, LoadingCallback callback) {
        RequestParams urlRequestParams = new RequestParams(url);
        urlRequestParams.setProxy(Proxy.NO_PROXY);
        urlRequestParams.setUseCookie(false);
        urlRequestParams.setMethod(HttpMethod.POST);
        // The log shows every entry as given, including empty values and untrimmed whitespace.
        CLU.i("requestStr：" + "url：" + url + "\n jsonData：" + new JSONObject(params).toString());
        // TreeMap iteration adds fields in key order; null or empty values are dropped and the
        // rest trimmed, so {a=" x ", b=""} sends only a=x.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                value = value.trim();
                urlRequestParams.addBodyParameter(key, value);
            }
        }
        // Returns the xUtils handle that can cancel the request.
        return x.http().post(urlRequestParams, callback);
    }
}
