package com.landaren.sora.tracker.entities;

import annotations.Nullable2;

import androidx.annotation.Keep;

/**
 * Both versions are free-form strings and stay null until they are set.
 */
@Keep
public final class VersionInfo {
    @Nullable2
    private String clientVersion;
    @Nullable2
    private String logVersion;

    @Nullable2
    public final String getClientVersion() {
        return clientVersion;
    }

    @Nullable2
    public final String getLogVersion() {
        return logVersion;
    }

    public final void setClientVersion(@Nullable2 String value) {
        clientVersion = value;
    }

    public final void setLogVersion(@Nullable2 String value) {
        logVersion = value;
    }
}
