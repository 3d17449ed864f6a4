/*
 * Wraps one ATRewardVideoAd. initAd creates it for the tp_reward_id placement and attaches a
 * listener. requestAd shows the loading dialog, attaches the user pass-through data and starts a
 * load. When the load succeeds, the listener marks the state Cacheded, closes the dialog and plays
 * the ad on the UI thread. Load failure, play start, play failure, reward and close become
 * K9AdInfo values or calls forwarded to RewardAdManager's callback methods.
 */
package com.garneria.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.garneria.common.utils.ToastUtil;
import com.garneria.gamesdk.out.K9AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * TopOn 激励视频
 */
public class RewardVideoLoader {

    private ATRewardVideoAd rewardVideoAd;

    public RewardVideoLoader() {
    }

    /**
     * Called after each successful load. With no ad object it does nothing. An ad that is not
     * ready gives a toast plus onShowFailed with an empty K9AdInfo.
     */
    private void playIfReady(final Activity activity) {
        try {
            if (rewardVideoAd != null) {
                if (rewardVideoAd.isAdReady()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rewardVideoAd.show(activity);
                        }
                    });
                } else {
                    ToastUtil.showToast("暂时没有广告，请稍后重试2！");
                    K9AdInfo adInfo = new K9AdInfo();
                    RewardAdManager.getInstance().onShowFailed(adInfo, "暂时没有广告，请稍后重试2！");
                }
            }
        } catch (Throwable t) {
            ToastUtil.showToast("暂时没有广告，请稍后重试ee！");
            K9AdInfo adInfo = new K9AdInfo();
            RewardAdManager.getInstance().onShowFailed(adInfo, "暂时没有广告，请稍后重试ee！");
        }
    }

    public void initAd(final Activity activity) {
        String rewardId = RewardAdManager.getInstance().getOther("tp_reward_id");
        // Each call builds a fresh ad object and listener, and the activity captured here is the
        // one later used to play.
        rewardVideoAd = new ATRewardVideoAd(activity, rewardId);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {


            @Override
            public void onReward(ATAdInfo atAdInfo) {
                AdLog.logInfo("ATAdInfo,onReward：" + atAdInfo.toString());
                // The reward event is what reaches the callback as onRewardShowSuccess, so show
                // success is reported once the reward is earned.
                RewardAdManager.getInstance().onRewardShowSuccess();
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                    // Clears the in-flight state so showRewardAd accepts new requests, then tries
                    // to play at once.
                    RewardAdManager.getInstance().setAdState(AdState.Cacheded);
                    RewardAdManager.getInstance().closeLoading();
                    AdLog.logInfo("onRewardedVideoAdLoaded");
                    playIfReady(activity);
            }


            @Override
            public void onRewardedVideoAdFailed(AdError adError) {

                    // A failed load also leaves Cachinging, so the next showRewardAd can retry.
                    RewardAdManager.getInstance().setAdState(AdState.CacheFailed);
                    RewardAdManager.getInstance().closeLoading();
                    AdLog.logError("onRewardedVideoAdFailed：" + adError.getFullErrorInfo());
                    K9AdInfo adInfo = new K9AdInfo();
                    // Error code 1 marks a load failure. Code 2 below marks a play failure, which
                    // also carries the network ids.
                    adInfo.setErrorCode(1);
                    RewardAdManager.getInstance().onShowFailed(adInfo, adError.getFullErrorInfo());

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                AdLog.logInfo("ATAdInfo,Start：" + atAdInfo.toString());

                K9AdInfo adInfo = new K9AdInfo();
                adInfo.setAdPlatformId(atAdInfo.getNetworkFirmId());
                adInfo.setPlatformPlacementId(atAdInfo.getNetworkPlacementId());

                RewardAdManager.getInstance().onPlayStart(adInfo);

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {

                AdLog.logError("onRewardedVideoAdPlayFailed：" + adError.getFullErrorInfo());

                K9AdInfo adInfo = new K9AdInfo();
                adInfo.setErrorCode(2);
                adInfo.setAdPlatformId(atAdInfo.getNetworkFirmId());
                adInfo.setPlatformPlacementId(atAdInfo.getNetworkPlacementId());

                RewardAdManager.getInstance().onShowFailed(adInfo, adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {

                RewardAdManager.getInstance().onRewardClosed();
            }


            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                AdLog.logInfo("激励视频点击");

                ToastUtil.debugToast("激励视频点击");
            }
        });
    }


    public void requestAd(final Activity activity) {

        // Guards calls made before initAd; the playing itself happens later in
        // onRewardedVideoAdLoaded.
        if (rewardVideoAd == null) {
            initAd(activity);
        }
        loadAd(activity);
    }

    private void loadAd(final Activity activity) {

        if (rewardVideoAd != null) {
            RewardAdManager.getInstance().showLoading(activity);

            // Only non-empty values are added: userId "u1" with empty extraData gives
            // {user_id=u1}. When both are empty, setLocalExtra is skipped.
            Map<String, Object> map = new HashMap<>();
            if (!TextUtils.isEmpty(RewardAdManager.userId))
                map.put("user_id", RewardAdManager.userId);
            if (!TextUtils.isEmpty(RewardAdManager.extraData))
                map.put("user_custom_data", RewardAdManager.extraData);

            if (map.isEmpty()) {
                AdLog.logWarn("激励视频透传的map为空");
            }else{
                AdLog.logWarn("激励视频透传的map为：" + map.toString());
                rewardVideoAd.setLocalExtra(map);
            }

            // The dialog opened above is closed by the loaded or failed callback.
            rewardVideoAd.load();
        }
    }
}
