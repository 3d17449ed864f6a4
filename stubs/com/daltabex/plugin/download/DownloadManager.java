/*
 * Stand-in for the plugin's download manager: it downloads nothing, and records stopAllDownload.
 */
package com.daltabex.plugin.download;

import com.garneria.bgsdk.interf.IDownloadManager;

public class DownloadManager implements IDownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    public int stopCount;

    public static DownloadManager getInstance() {
        return instance;
    }

    @Override
    public void stopAllDownload() {
        stopCount++;
    }
}
