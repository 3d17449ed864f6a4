/*
 * One-method contract. Implementers halt their downloads when stopAllDownload is called.
 */
package com.garneria.bgsdk.interf;

public interface IDownloadManager {
    void stopAllDownload();
}
