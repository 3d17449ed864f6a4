/*
 * The game's listener for SDK outcomes. Both failures carry a message, and the other events carry
 * nothing.
 */
package com.garneria.gamesdk.out;

/**
 * 插件把初始化、登录、支付与退出的结果回调给游戏
 */
public interface SdkEventCallback {
    void onInitSuccess();

    void onLoginFailure(String msg);

    void onLoginOut();

    void onPayFailure(String msg);

    void onExit();
}
