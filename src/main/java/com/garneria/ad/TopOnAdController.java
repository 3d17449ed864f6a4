/*
 * Adapts RewardVideoLoader to AdShower: load always rebuilds the ad object, while show builds one
 * only if load never ran, then requests a load that plays once it is ready.
 */
package com.garneria.ad;

import android.app.Activity;

@SuppressWarnings("WeakerAccess")
public class TopOnAdController implements AdShower {

    private RewardVideoLoader rewardVideoLoader;

    @Override
    public void show(Activity activity) {

        if (null == rewardVideoLoader) {
            rewardVideoLoader = new RewardVideoLoader();
            rewardVideoLoader.initAd(activity);
        }
        rewardVideoLoader.requestAd(activity);
    }

    @Override
    public void load(Activity activity) {

        if (null == rewardVideoLoader) {
            rewardVideoLoader = new RewardVideoLoader();
        }
        rewardVideoLoader.initAd(activity);
    }
}
