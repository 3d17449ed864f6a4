/*
 * Application-start hook of the OAID lookup. No vendor OAID library is bundled with this shell, so
 * there is nothing to load at start; OAIDUtil1025 answers the lookup itself.
 */
package com.garneria.common.device;

import android.app.Application;

import com.garneria.common.utils.CLU;

public class OAIDUtil {
    public static void onApplicationInit(Application application) {
        CLU.i("OAIDUtil", "no OAID library to load for " + application.getPackageName());
    }
}
