/*
 * Process-wide switches for logcat output and the debug service environment, kept in volatile
 * statics behind a singleton, so a value set on one thread is seen by reads on others.
 */
package com.landaren.astrolabe.monitor;

import org.jetbrains.annotations.NotNull;

import android.provider.BaseColumns;

public final class APMRuntimeInfo implements BaseColumns {
    @NotNull
    public static final String TAG = "APMRuntimeInfo";
    @NotNull
    public static final String IS_SERVICE_ENV_DEBUG = "isServiceEnvDebug";
    @NotNull
    public static final String IS_LOGCAT_OPEN = "isLogcatOpen";

    @NotNull
    public static final APMRuntimeInfo INSTANCE = new APMRuntimeInfo();

    private static volatile boolean isLogcatOpen = false;

    /**
     * Has no explicit initializer, so it starts false, like isLogcatOpen.
     */
    private static volatile boolean isServiceEnvDebug;

    private APMRuntimeInfo() {

    }

    public final boolean isLogcatOpen() {
        return isLogcatOpen;
    }

    public final void setLogcatOpen(boolean logcatOpen) {
        isLogcatOpen = logcatOpen;
    }

    public final boolean isServiceEnvDebug() {
        return isServiceEnvDebug;
    }

    public final void setServiceEnvDebug(boolean serviceEnvDebug) {
        isServiceEnvDebug = serviceEnvDebug;
    }
}
