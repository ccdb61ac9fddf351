/*
 * Holds the values a game passes to the account SDK as plain strings, each starting as "" and each
 * setter turning null into "", so no getter ever returns null.
 */
package com.landaRen.sdk.platform.config;

/**
 * What the game hands the account SDK at init: its keys, the third-party ids, the device id and,
 * once a role is known, the role and region.
 */
public class GameConfig {
    /**
     * Callers such as MDKConfig can test these with isEmpty() or equals() without a null check.
     */
    private String gameKey = "";
    private String appKey = "";
    private String taptapClientId = "";
    private String taptapClientToken = "";
    private String bbsAuthKey = "";
    /**
     * MDKConfig builds the asset path "sdk/resource/<name>.json" from this value and caches what
     * it reads until setGameConfig is called. Changing the name on the config already held does
     * not reload the overrides.
     */
    private String gameResourceName = "";
    private String comboId = "";
    private String deviceId = "";
    private String region = "";
    private String roleId = "";

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        // For example, setGameKey(null) leaves gameKey as "" rather than null, and every other
        // setter here does the same.
        this.gameKey = gameKey == null ? "" : gameKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey == null ? "" : appKey;
    }

    public String getTaptapClientId() {
        return taptapClientId;
    }

    public void setTaptapClientId(String taptapClientId) {
        this.taptapClientId = taptapClientId == null ? "" : taptapClientId;
    }

    public String getTaptapClientToken() {
        return taptapClientToken;
    }

    public void setTaptapClientToken(String taptapClientToken) {
        this.taptapClientToken = taptapClientToken == null ? "" : taptapClientToken;
    }

    public String getBbsAuthKey() {
        return bbsAuthKey;
    }

    public void setBBSAuthKey(String bbsAuthKey) {
        this.bbsAuthKey = bbsAuthKey == null ? "" : bbsAuthKey;
    }

    public String getGameResourceName() {
        return gameResourceName;
    }

    public void setGameResourceName(String gameResourceName) {
        this.gameResourceName = gameResourceName == null ? "" : gameResourceName;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId == null ? "" : comboId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId == null ? "" : deviceId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region == null ? "" : region;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId == null ? "" : roleId;
    }

    @Override
    public String toString() {
        // Only five fields are printed. appKey, the TapTap client id and token, bbsAuthKey and
        // roleId never appear in this string.
        return "GameConfig{gameKey='" + gameKey + "', comboId='" + comboId + "', deviceId='" + deviceId
                + "', gameResourceName='" + gameResourceName + "', region='" + region + "'}";
    }
}
