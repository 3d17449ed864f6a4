/*
 * Stores and reads a device identifier in table tb_dv, column ux1, of the database opened through
 * DeviceIdDbHelper. That database lives under external storage when the SD permission check
 * passes. Each call opens the database and closes it again.
 */
package com.garneria.bootstrap;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.garneria.common.utils.CommonUtils;

public class DeviceIdStore {

    private static final String TAG = "DeviceIdStore";
    private SQLiteOpenHelper helper;

    /**
     * If the helper cannot be built, helper stays null; later save or load calls then fail inside
     * their own catch blocks, and load returns null.
     */
    public DeviceIdStore(Context context) {
        try {
            boolean haveSdPermiss = CommonUtils.haveSdPermission(context);
            helper = new DeviceIdDbHelper(context, haveSdPermiss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveDeviceId(String deviceId) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("ux1", deviceId);
                // Every save inserts a new row; earlier values are not replaced.
                db.insert("tb_dv", null, values);
                db.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "add(deviceUniqueId)异常:" + e);
        }
    }

    public String loadDeviceId() {
        String deviceId = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            if (db.isOpen()) {
                Cursor cursor = db.query("tb_dv", new String[]{"ux1"}, null, null, null, null, null);
                // Only the first row the query yields is read, since the loop exits after one
                // pass; an empty table leaves deviceId null.
                while (cursor.moveToNext()) {
                    deviceId = cursor.getString(0);
                    break;
                }
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "find()异常：" + e);

        }
        return deviceId;
    }
}
