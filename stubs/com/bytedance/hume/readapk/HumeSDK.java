/*
 * Stand-in for ByteDance's Hume channel reader. The channel that it would find in a Hume-packed
 * APK is not written by any tool here, so it answers nothing and the next channel source is used.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
