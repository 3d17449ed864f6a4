/*
 * Events a statistics adapter receives; ThridStatisticsManager forwards each of these calls to
 * every adapter in its list.
 */
package com.garneria.bgsdk.statistics;

import android.app.Activity;
import android.app.Application;

public interface IStatistics {

    /**
     * 初始化
     */
    void init(Application application, String userId);

    void onLaunch();

    void regist(String userId);

    void login(String userId);

    void creatRole(String roleId, String roleName);

    void pay(String orderId, String productName, String amount);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void destroy();

}
