/*
 * Hands out a download manager and a game updater that a plugin supplies through PluginLoader, and
 * keeps this background service running while they are used. Each getter first calls startService,
 * which starts the service only when it is missing from the running-service list. The getter then
 * creates its object on the first request and caches it in a static field. When the service is
 * destroyed, the cached download manager is told to stop all downloads.
 */
package com.garneria.bgsdk.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.garneria.bgsdk.interf.IDownloadManager;
import com.garneria.bgsdk.interf.IGameUpdater;
import com.garneria.common.utils.CLU;
import com.garneria.sdkbridge.PluginLoader;

import java.util.List;

import org.xutils.x;

public class KWSdkDownloadService extends Service {
    private static final String TAG = "KWSdkDownloadService";

    /**
     * Static caches shared by every caller; they stay null until the matching getter first runs
     * and are not reset anywhere in this class.
     */
    private static IGameUpdater gameUpdater = null;
    private static IDownloadManager downloadManager = null;

    public static IDownloadManager getDownloadManager() {

        // Runs before the null check, so every call, not only the first, makes sure the service
        // has been started.
        startService();
        if (downloadManager == null) {

            // Obtained with getSingleton, while the game updater uses newInstance; either way the
            // result is cast, cached here on the first call and reused afterwards.
            downloadManager = (IDownloadManager) PluginLoader.getInstance().getSingleton("com.daltabex.plugin.download.DownloadManager");
            CLU.w(TAG, "downloadmanager实例：" + downloadManager);
        }
        return downloadManager;
    }

    public static IGameUpdater getGameUpdater() {

        startService();
        if (gameUpdater == null) {
            gameUpdater = (IGameUpdater) PluginLoader.getInstance().newInstance("com.daltabex.plugin.download.GameUpdater");
            CLU.w(TAG, "gameUpdater实例：" + gameUpdater);
        }
        return gameUpdater;
    }

    /**
     * 判断Service是否已经启动
     */
    public static boolean isServiceRunning() {
        ActivityManager activityManager = (ActivityManager) x.app().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null)
            return false;
        // Integer.MAX_VALUE asks for every running service, so no size limit can hide this one
        // from the match below.
        List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (null == serviceInfos || serviceInfos.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
            // Matches on the fully qualified class name; the first match ends the loop with true.
            if (serviceInfo.service.getClassName().equals(KWSdkDownloadService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 启动Service
     */
    private static void startService(){
        if(!isServiceRunning()){
            Intent intent = new Intent(x.app(), KWSdkDownloadService.class);
            // Any exception from starting the service is caught and dropped, so the getters still
            // return their object when the start fails.
            try {
                x.app().startService(intent);
            }catch (Exception e){
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is only ever started.
        return null;
    }

    @Override
    public void onDestroy() {
        // Only the download manager is stopped here; the game updater gets no teardown call in
        // this class.
        if(downloadManager != null){
            downloadManager.stopAllDownload();
        }
        super.onDestroy();
    }
}
