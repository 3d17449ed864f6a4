/*
 * Context wrapper that puts SQLite databases opened through it as files in CachePaths.cacheDir on
 * external storage, instead of the app's private database folder. DeviceIdDbHelper uses it when
 * the SD permission check passes. Both open overloads resolve the file through getDatabasePath.
 */
package com.garneria.bootstrap;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 包装上下文，将数据库文件放到 SD 卡缓存目录
 */
public class SdCardContext extends ContextWrapper {
    private static final String TAG = "SdCardContext";

    public SdCardContext(Context base) {
        super(base);
    }

    /** 指定数据库文件位置 */
    @Override
    public File getDatabasePath(String name) {
        // Returns null when external storage is not mounted, or when the file neither exists nor
        // can be created; otherwise it first creates any missing directories and an empty file.
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            // SD卡不存在，不作处理
            Log.e(TAG, "SD卡不存在，请加载SD卡");
            return null;
        }
        File dirFile = new File(CachePaths.cacheDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        boolean sdExist = false;
        File dbFile = new File(CachePaths.cacheDir, name);
        if (!dbFile.exists()) {
            try {
                sdExist = dbFile.createNewFile();// 创建文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            sdExist = true;
        }
        if (sdExist) {
            return dbFile;
        } else {
            return null;
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // Mode and cursor factory are ignored. A null path from getDatabasePath makes the open
        // throw, which is caught here, so callers get null instead of an exception.
        SQLiteDatabase result = null;
        try {
            result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
        } catch (Exception e) {
            Log.e(TAG, "无SD卡访问权限:" + e);
        }
        return result;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        SQLiteDatabase result = null;
        try {
            // Same as the three-argument overload; the error handler is ignored as well.
            result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
        } catch (Exception e) {
            Log.e(TAG, "无SD卡访问权限:" + e);
        }
        return result;
    }
}
