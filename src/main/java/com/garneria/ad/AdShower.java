/*
 * Ad backend contract: RewardAdManager calls load once during init and show on each reward-ad
 * request.
 */
package com.garneria.ad;

import android.app.Activity;

public interface AdShower {
    void load(Activity activity);
    void show(Activity activity);
}
