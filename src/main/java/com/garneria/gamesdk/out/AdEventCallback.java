/*
 * Game-side listener for reward ad start, shown, failed and closed events. Start and failure carry
 * a K9AdInfo.
 */
package com.garneria.gamesdk.out;

/**
 * 激励视频广告的结果回调
 */
public interface AdEventCallback {
    void onRewardAdPlayStart(K9AdInfo adInfo);

    void onRewardAdShowSuccess();

    void onRewardAdShowFalied(K9AdInfo adInfo, String msg);

    void onRewardAdClose();
}
