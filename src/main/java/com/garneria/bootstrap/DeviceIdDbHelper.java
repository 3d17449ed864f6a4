/*
 * Opens k9dm_dv.db at schema version 1. The file goes on external storage via SdCardContext when
 * the permission flag is true, and in the app's normal database location otherwise.
 */
package com.garneria.bootstrap;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库
 */
public class DeviceIdDbHelper extends SQLiteOpenHelper {
    public DeviceIdDbHelper(Context context, boolean haveSdPermiss) {
        super(haveSdPermiss ? new SdCardContext(context) : context, "k9dm_dv.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table tb_dv (_id integer primary key autoincrement,ux1 TEXT not null,ux2 TEXT,ux3 TEXT,ux4 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
