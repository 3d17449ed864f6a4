/*
 * Three outcomes of splash initialisation: success, failure with a message, or the game exiting.
 */
package com.garneria.bootstrap;

/**
 * 闪屏初始化结果，由插件的 splashActInit 回调
 */
public interface SplashInitCallback {
    void onInitSuccess();

    void onInitFailure(String msg);

    void onExitGame();
}
