/*
 * Extends the shared combo-module setup, so an implementation of these consent, event, session and
 * instance-id calls must also accept init, environment and language.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.os.Bundle;

import com.landaren.combo.base.IInvokeCallback;

public interface IAdReportInternal extends IComboModuleInterfaceRoot {
    /**
     * The consent outcome reaches callback rather than a return value.
     */
    void checkAndShowConsentBanner(@NotNull String type, @NotNull IInvokeCallback callback);

    /**
     * Callers must handle a null result.
     */
    @Nullable
    String getFirebaseAppInstanceId(long getInstanceIdTimeout);

    void logEvent(@NotNull String eventName, @Nullable Bundle params);

    void onLogin(@Nullable String serverId);

    void onLogout();

    /**
     * Takes an int timeout for the main-thread case, while getFirebaseAppInstanceId takes a long.
     */
    void refreshBlacklistConfig(boolean syncRegister, int getInstanceTimeoutForMain);
}
