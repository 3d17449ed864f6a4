/*
 * Stand-in for the Gism (UC) statistics SDK (no registry serves it). It keeps each call in calls,
 * where a run can read it back, and sends nothing.
 */
package com.gism.sdk;

import java.util.ArrayList;
import java.util.List;

public class GismSDK {
    public static final List<String> calls = new ArrayList<>();

    public static void debug() {
        calls.add("debug");
    }

    public static void init(GismConfig config) {
        calls.add("init:" + config.appId + "," + config.appName + "," + config.appChannel);
    }

    public static void onLaunchApp() {
        calls.add("launch");
    }

    public static void onExitApp() {
        calls.add("exit");
    }

    public static void onEvent(GismEventBuilder.GismEvent event) {
        calls.add(event.toString());
    }
}
