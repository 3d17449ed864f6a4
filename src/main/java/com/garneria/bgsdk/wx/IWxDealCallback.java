/*
 * Receives a WeChat login result: the auth code, or an error message.
 */
package com.garneria.bgsdk.wx;

public interface IWxDealCallback {

    void onAuthSucc(String code);

    void onAuthFail(String errorInfo);
}
