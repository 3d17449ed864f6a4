/*
 * Runs the reward-video flow as a singleton. init starts ATSDK when tp_init_id is set and creates
 * a TopOnAdController. showRewardAd stores the pass-through user data in static fields and asks
 * that controller, on the UI thread, to load and play. The loader's listener reports back through
 * setAdState, closeLoading and the on* methods, which forward to the static AdEventCallback.
 */
package com.garneria.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.garneria.bgsdk.plugin.ParamsBuilder;
import com.garneria.bgsdk.utils.LogUtil_Channel_Out;
import com.garneria.common.utils.ToastUtil;
import com.garneria.gamesdk.out.AdEventCallback;
import com.garneria.gamesdk.out.K9AdInfo;
import com.garneria.gamesdk.out.DaltaBex;
import com.garneria.loading.ILoading;
import com.garneria.loading.LoadingDlg;

@SuppressWarnings({"unused", "WeakerAccess", "NullableProblems", "ConstantConditions"})
public class RewardAdManager {

    private RewardAdManager() {
    }

    public static final String TAG = "RewardAdManager";

    private static volatile RewardAdManager instance = null;

    // Double-checked locking: the volatile field makes the instance built inside the lock visible
    // to threads that skip the lock.
    public static RewardAdManager getInstance() {
        if (null == instance) {
            synchronized (RewardAdManager.class) {
                if (null == instance) {
                    instance = new RewardAdManager();
                }
            }
        }
        return instance;
    }

    // Static, so the singleton and the loader's listener share the callback last passed to init;
    // each forwarding method does nothing while it is null.
    public static AdEventCallback callback;
    private ILoading loadingDialog;

    private boolean initialized;

    private AdShower adShower;
    // Set to Cachinging by showRewardAd and moved to Cacheded or CacheFailed by the loader's load
    // callbacks; back to Default at once when there is no controller.
    private AdState adState = AdState.Default;

    public String getAppId() {

        return DaltaBex.getAppid();
    }

    /*--------------------------------------------回调 starts*/

    public void onRewardClosed() {

        if (null != callback)
            callback.onRewardAdClose();
    }

    public void onRewardShowSuccess() {

        if (null != callback)
            callback.onRewardAdShowSuccess();
    }

    /*--------------------------------------------回调 ends*/

    public void init(Activity activity, AdEventCallback callback) {

        // Both arguments are required; the SDK start below runs before the callback is stored.
        if (null == activity) {
            throw new IllegalArgumentException("activity can not be null!");
        }
        if (null == callback) {
            throw new IllegalArgumentException("AdEventCallback can not be null!");
        }
        initTopOn(activity);
        RewardAdManager.callback = callback;

        // Without an init id no controller is created on a first init, so showRewardAd later only
        // shows the no-ad toast.
        if (initialized) {
            adShower = new TopOnAdController();
            adShower.load(activity);
        }
    }

    private void initTopOn(Activity a) {

        String initId = getOther("tp_init_id");
        // A null or empty tp_init_id leaves the SDK untouched and initialized false.
        initialized = !TextUtils.isEmpty(initId);

        if (initialized) {
            ATSDK.setChannel(getAppId());

            ATSDK.setNetworkLogDebug(AdLog.enabled);
            if (AdLog.enabled) {
                AdLog.logInfoWithTag(TAG, "TopOn SDK version: " + ATSDK.getSDKVersionName());
                ATSDK.integrationChecking(a);
            }
            ATSDK.init(a, initId, getOther("tp_init_key"));
            ATSDK.start();
        }
    }

    public void setAdState(AdState adState) {
        this.adState = adState;
    }

    // Written by showRewardAd and read by RewardVideoLoader.loadAd on the UI thread; volatile
    // because those can be different threads.
    public static volatile String userId;
    public static volatile String extraData;

    public void showRewardAd(final Activity activity, String user_id, String extra) {

        // A request already in flight makes later calls return with no toast and no callback.
        if (AdState.Cachinging == adState) {
            AdLog.logWarn("广告，Cachinging！");
            return;
        }

        // Empty pass-through values only log a warning; the request still goes ahead and loadAd
        // leaves them out of the extras.
        if (TextUtils.isEmpty(user_id))
            LogUtil_Channel_Out.w("透传user_id参数为空");
        if (TextUtils.isEmpty(extra))
            LogUtil_Channel_Out.w("透传extra参数为空");

        adState = AdState.Cachinging;

        userId = user_id;
        extraData = extra;
        AdLog.logWarn("透传参数user_id，新1：" + user_id);
        AdLog.logWarn("透传参数extra，新2：" + extra);
        
        if (null != adShower) {
            // show is posted to the UI thread; any Throwable it throws there is logged and not
            // rethrown.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adShower.show(activity);
                    } catch (Throwable e) {
                        Log.e(TAG, "播放异常11: " + e);
                    }
                }
            });
        } else {
            adState = AdState.Default;
            ToastUtil.showToast("抱歉，暂时没有广告");
        }
    }

    String getOther(String key) {
        return ParamsBuilder.getOther(key);
    }

    public void onShowFailed(final K9AdInfo adInfo, String message) {

        if (null != callback)
            callback.onRewardAdShowFalied(adInfo, message);
    }

    public void onPlayStart(final K9AdInfo adInfo) {

        if (null != callback)
            callback.onRewardAdPlayStart(adInfo);
    }

    /*------------------------------------广告加载有loading*/

    public void showLoading(Activity activity) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDlg(activity);
            }
            loadingDialog.show();
        } catch (Throwable t) {
            Log.e(TAG, "showLoading error: " + t);
        }
    }

    public void closeLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Throwable t) {
            Log.e(TAG, "closeLoading error: " + t);
        }
        // Cleared even if dismiss threw, so the next showLoading builds a new dialog for the
        // activity it is given.
        loadingDialog = null;
    }
}
