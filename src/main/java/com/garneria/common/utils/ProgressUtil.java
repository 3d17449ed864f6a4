/*
 * Decides whether the current process is the app's main process by comparing the process name with
 * the package name.
 */
package com.garneria.common.utils;

import android.app.Application;

public class ProgressUtil {
    /** 主进程名与包名相同 */
    public static boolean isMainProgress(Application application) {
        return application.getPackageName().equals(Application.getProcessName());
    }
}
