/*
 * Directory under the external storage root that holds SdCardContext database files.
 */
package com.garneria.bootstrap;

import android.os.Environment;

/**
 * SD 卡缓存路径常量
 */
public interface CachePaths {

    String cacheDir = Environment.getExternalStorageDirectory() + "/game9665/cache";
}
