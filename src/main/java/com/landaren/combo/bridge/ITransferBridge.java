/*
 * Declares a bridge that is initialised with an Activity, sends messages made of action, event and
 * argument strings, and reports a current Activity that may be null.
 */
package com.landaren.combo.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.app.Activity;

public interface ITransferBridge {
    void init(@NotNull Activity activity);

    void sendMessage(@NotNull String action, @NotNull String event, @NotNull String args);

    @Nullable
    Activity currentActivity();
}
