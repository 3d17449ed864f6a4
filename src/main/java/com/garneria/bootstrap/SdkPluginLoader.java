/*
 * Holds only the log tag PluginManager passes to CLU for plugin-loading messages.
 */
package com.garneria.bootstrap;

/**
 * 插件加载的日志标签
 */
public class SdkPluginLoader {
    public static final String LOG_TAG = "SdkPluginLoader";
}
