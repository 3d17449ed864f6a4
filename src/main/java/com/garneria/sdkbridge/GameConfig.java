/*
 * Holds game settings as string pairs in one HashMap, with typed getters and setters over fixed
 * keys, plus a separate dbInfo array. Getters return null for absent keys.
 */
package com.garneria.sdkbridge;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GameConfig {

    public String[] dbInfo;

    public Map<String, String> map = new HashMap<>();

    public  String getParam(String key) {
        return map.get(key);
    }

    public String getGameKey() {
        return getParam("gameKey");
    }

    public void setGameType(String gameType) {
        putParam("gameType", gameType);
    }

    public void setMid(String mid) {
        putParam("mid", mid);
    }

    public String getPkgId() {
        return getParam("pkgId");
    }

    public String getGameType() {
        return getParam("gameType");
    }

    public int getMid() {

        // Integer.valueOf throws NumberFormatException when mid is missing or not a whole number
        // such as "12a"; "42" gives 42.
        return Integer.valueOf(getParam("mid"));
    }

    public String getUpgradeVersion() {
        return getParam("upgradeVersion");
    }

    public boolean isTestServe() {
        // Boolean.valueOf is true only for "true" in any letter case, so a missing value or "yes"
        // reads as false.
        return Boolean.valueOf(getParam("testServe"));
    }

    public boolean isUseDebugData() {
        return Boolean.valueOf(getParam("useDebugData"));
    }

    @Override
    public String toString() {
        return "GameConfig{" +
                "dbInfo=" + Arrays.toString(dbInfo) +
                ", map=" + map +
                '}';
    }

    /**
     * Overwrites any earlier value for the key; the setters all go through here.
     */
    public  void putParam(String key, String value) {
        map.put(key, value);
    }

    public void setChannelId(String channelId) {
        putParam("channelId", channelId);
    }

    public String getChannelId() {
        return getParam("channelId");
    }

    public String[] getDbInfo() {
        return dbInfo;
    }

    public void setSdkPluginVersion(String value) {
        putParam("sdkPluginVersion", value);
    }

    public void setUpgradeVersion(String ver) {
        putParam("upgradeVersion", ver);
    }

    public String getGameId() {
        return getParam("gameId");
    }

    /**
     * Stores the caller's array reference, and getDbInfo returns that same reference, so later
     * changes to the array show on both sides.
     */
    public void setDbInfo(String[] dbInfo) {
        this.dbInfo = dbInfo;
    }
}
