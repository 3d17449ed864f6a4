/*
 * Gives static access to the resources of the plugin loaded by PluginLoader. getPluginDrawable
 * returns null whenever the lookup throws, for example before any plugin is installed, when those
 * resources are still null.
 */
package com.garneria.bgsdk.plugin;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.garneria.sdkbridge.PluginLoader;

public class PResourcesHelper {


    public static Resources get() {
        return PluginLoader.getInstance().getResources();
    }

    public static Drawable getPluginDrawable(int resourceId) {
        try {
            return PluginLoader.getInstance().getResources().getDrawable(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
