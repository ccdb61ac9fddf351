package com.landaren.sora.tracker.entities;

import annotations.Nullable2;

import androidx.annotation.Keep;

/**
 * Any of the four parts may be null; nothing here requires them to be set.
 */
@Keep
public final class UploadContentInfo {
    @Nullable2
    private DeviceInfo deviceInfo;
    /**
     * The wildcard lets a log of any body type be attached.
     */
    @Nullable2
    private LogInfo<?> logInfo;
    @Nullable2
    private UserInfo userInfo;
    @Nullable2
    private VersionInfo versionInfo;

    @Nullable2
    public final DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Nullable2
    public final LogInfo<?> getLogInfo() {
        return logInfo;
    }

    @Nullable2
    public final UserInfo getUserInfo() {
        return userInfo;
    }

    @Nullable2
    public final VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public final void setDeviceInfo(@Nullable2 DeviceInfo value) {
        deviceInfo = value;
    }

    public final void setLogInfo(@Nullable2 LogInfo<?> value) {
        logInfo = value;
    }

    public final void setUserInfo(@Nullable2 UserInfo value) {
        userInfo = value;
    }

    public final void setVersionInfo(@Nullable2 VersionInfo value) {
        versionInfo = value;
    }
}
