/*
 * Wraps one logged action with a body of any type T, alongside an action id, an action name and a
 * creation time in seconds that the constructor records. Each setter overwrites its field without
 * checks. UploadContentInfo holds it through a wildcard, so logs with different body types fit the
 * same slot.
 */
package com.landaren.sora.tracker.entities;

import org.jetbrains.annotations.Nullable;

import androidx.annotation.Keep;

@Keep
public final class LogInfo<T> {
    /**
     * A plain int, so it reads 0 until setActionId is called.
     */
    private int actionId;
    @Nullable
    private String actionName;
    @Nullable
    private T cBody;
    private long logTime;

    public LogInfo() {
        // Stored in whole seconds: 1,700,000,000,999 ms truncates to 1,700,000,000.
        logTime = System.currentTimeMillis() / 1000;
    }

    public final int getActionId() {
        return actionId;
    }

    @Nullable
    public final String getActionName() {
        return actionName;
    }

    public final long getLogTime() {
        return logTime;
    }

    @Nullable
    public final T getcBody() {
        return cBody;
    }

    public final void setActionId(int value) {
        actionId = value;
    }

    public final void setActionName(@Nullable String value) {
        actionName = value;
    }

    /**
     * Overwrites the creation time; callers must pass seconds to match the constructor.
     */
    public final void setLogTime(long value) {
        logTime = value;
    }

    /**
     * No null check here, and cBody starts out null.
     */
    public final void setcBody(T value) {
        cBody = value;
    }
}
