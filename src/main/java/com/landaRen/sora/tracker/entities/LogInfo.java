package com.landaren.sora.tracker.entities;

import annotations.Nullable2;

import androidx.annotation.Keep;

@Keep
public final class LogInfo<T> {
    private int actionId;
    @Nullable2
    private String actionName;
    @Nullable2
    private T cBody;
    private long logTime;

    public LogInfo() {
        // Stored in whole seconds: 1,700,000,000,999 ms truncates to 1,700,000,000.
        logTime = System.currentTimeMillis() / 1000;
    }

    public final int getActionId() {
        return actionId;
    }

    @Nullable2
    public final String getActionName() {
        return actionName;
    }

    public final long getLogTime() {
        return logTime;
    }

    @Nullable2
    public final T getcBody() {
        return cBody;
    }

    public final void setActionId(int value) {
        actionId = value;
    }

    public final void setActionName(@Nullable2 String value) {
        actionName = value;
    }

    /**
     * Overwrites the creation time; callers must pass seconds to match the constructor.
     */
    public final void setLogTime(long value) {
        logTime = value;
    }

    public final void setcBody(T value) {
        cBody = value;
    }
}
