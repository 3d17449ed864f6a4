/*
 * Mutable bean for one ad's failure code, platform id and placement id, with plain getters and
 * setters.
 */
package com.garneria.gamesdk.out;

/**
 * 广告信息：errorCode 1 为加载失败，2 为播放失败
 */
public class K9AdInfo {
    /**
     * Zero until set, as for any int field. FeaturesTest expects 1 after a load failure.
     */
    private int errorCode;
    private int adPlatformId;
    /**
     * FeaturesTest records it when a reward ad starts playing.
     */
    private String platformPlacementId;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getAdPlatformId() {
        return adPlatformId;
    }

    public void setAdPlatformId(int adPlatformId) {
        this.adPlatformId = adPlatformId;
    }

    public String getPlatformPlacementId() {
        return platformPlacementId;
    }

    public void setPlatformPlacementId(String platformPlacementId) {
        this.platformPlacementId = platformPlacementId;
    }
}
