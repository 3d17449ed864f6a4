/*
 * Stand-in for the ThinkingData analytics SDK (no registry serves it). One instance per app id; it
 * keeps each call in calls, where a run can read it back, and sends nothing to the server URL.
 */
package cn.thinkingdata.android;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThinkingAnalyticsSDK {
    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();
    public final String appId;
    public final String serverUrl;
    public final List<String> calls = new ArrayList<>();
    public DynamicSuperPropertiesTracker dynamicTracker;

    public enum AutoTrackEventType {APP_INSTALL, APP_START, APP_END, APP_CRASH}

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    private ThinkingAnalyticsSDK(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        ThinkingAnalyticsSDK sdk = instances.get(appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(appId, serverUrl);
            instances.put(appId, sdk);
        }
        return sdk;
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        calls.add("autoTrack:" + types);
    }

    public void track(String event) {
        calls.add("track:" + event);
    }

    public void track(String event, JSONObject properties) {
        calls.add("track:" + event + "," + properties);
    }

    public void track(String event, JSONObject properties, Date time) {
        calls.add("track:" + event + "," + properties + "," + time.getTime());
    }

    public void timeEvent(String event) {
        calls.add("timeEvent:" + event);
    }

    public void setSuperProperties(JSONObject properties) {
        calls.add("superProperties:" + properties);
    }

    /**
     * The tracker is only stored and never called, so no recorded track entry carries dynamic
     * super properties, whereas the ThinkingData SDK reads the tracker each time an event is
     * tracked.
     */
    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        dynamicTracker = tracker;
    }

    public void login(String accountId) {
        calls.add("login:" + accountId);
    }

    public void logout() {
        calls.add("logout");
    }
}
