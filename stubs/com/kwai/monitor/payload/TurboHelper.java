/*
 * Stand-in for the Kuaishou channel reader. The channel that it would find in a Kuaishou-packed
 * APK is not written by any tool here, so it answers nothing and the next channel source is used.
 */
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {
    public static String getChannel(Context context) {
        return null;
    }
}
