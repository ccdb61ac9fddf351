/*
 * Mutable holder that groups the device, log, user and version info for one upload. Every field
 * starts as null and is read and written only through plain getters and setters. @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.landaren.sora.tracker.entities;

import org.jetbrains.annotations.Nullable;

import androidx.annotation.Keep;

@Keep
public final class UploadContentInfo {
    @Nullable
    private DeviceInfo deviceInfo;
    /**
     * The wildcard lets a LogInfo of any type argument be stored.
     */
    @Nullable
    private LogInfo<?> logInfo;
    @Nullable
    private UserInfo userInfo;
    @Nullable
    private VersionInfo versionInfo;

    @Nullable
    public final DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Nullable
    public final LogInfo<?> getLogInfo() {
        return logInfo;
    }

    @Nullable
    public final UserInfo getUserInfo() {
        return userInfo;
    }

    @Nullable
    public final VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public final void setDeviceInfo(@Nullable DeviceInfo value) {
        deviceInfo = value;
    }

    public final void setLogInfo(@Nullable LogInfo<?> value) {
        logInfo = value;
    }

    public final void setUserInfo(@Nullable UserInfo value) {
        userInfo = value;
    }

    public final void setVersionInfo(@Nullable VersionInfo value) {
        versionInfo = value;
    }
}
