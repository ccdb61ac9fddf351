/*
 * Carries two independent version strings, clientVersion and logVersion, each read by a getter and
 * replaced unchanged by its setter, with null allowed.
 */
package com.landaren.sora.tracker.entities;

import org.jetbrains.annotations.Nullable;

import androidx.annotation.Keep;

/**
 * Both versions are free-form strings and stay null until they are set.
 */
@Keep
public final class VersionInfo {
    @Nullable
    private String clientVersion;
    @Nullable
    private String logVersion;

    @Nullable
    public final String getClientVersion() {
        return clientVersion;
    }

    @Nullable
    public final String getLogVersion() {
        return logVersion;
    }

    public final void setClientVersion(@Nullable String value) {
        clientVersion = value;
    }

    /**
     * Setting one version never touches the other.
     */
    public final void setLogVersion(@Nullable String value) {
        logVersion = value;
    }
}
