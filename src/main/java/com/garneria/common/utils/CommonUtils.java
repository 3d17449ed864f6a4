/*
 * Stateless Android helpers grouped in one class. They cover a storage-permission check,
 * null-tolerant dialog closing, random six-digit codes, immersive full screen, an API-level check,
 * copying to the clipboard and opening a URL in a browser.
 */
package com.garneria.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.garneria.loading.ILoading;

import java.util.Random;

public class CommonUtils {

    /** 是否有 SD 卡写权限 */
    public static boolean haveSdPermission(Context context) {
        // checkCallingOrSelfPermission passes when either an IPC caller or the app itself holds
        // the permission.
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void closeLoadingDlg(ILoading loading) {
        // Null-tolerant, so callers may pass a dialog that was never created.
        if (loading != null) {
            loading.dismiss();
        }
    }

    /** 六位随机数 100000-999999 */
    public static int randomSixNumber() {
        // A new Random per call. nextInt(900000) yields 0 to 899999, which shifts up by 100000.
        return 100000 + new Random().nextInt(900000);
    }

    public static void enterFullScreen(Activity activity) {
        enterFullScreen(activity.getWindow());
    }

    public static void enterFullScreen(Window window) {
        // setSystemUiVisibility replaces any flags already on the decor view. IMMERSIVE_STICKY
        // lets swiped-in bars hide again on their own.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static boolean isAndroid10_OrOver() {
        // Q is API level 29, Android 10.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", text));
    }

    public static void jumpBrowsable(Context context, String url) {
        // Any Throwable, for example when no activity can handle the URI, is logged and swallowed,
        // so the caller never sees an exception.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Throwable e) {
            Log.e("jumpBrowsable", "跳转浏览器异常" + e);
        }
    }
}
