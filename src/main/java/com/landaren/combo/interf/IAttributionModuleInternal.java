/*
 * Extends the public attribution contract, so implementers also take the generic report, the cps
 * setter, the game lifecycle hooks and the shared setup.
 */
package com.landaren.combo.interf;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

import java.util.Map;

/**
 * Adds fixed-name report calls beside the generic reportAttribution. Also adds login, push token,
 * init callback and provider-value hooks.
 */
public interface IAttributionModuleInternal extends IAttributionModule {
    /**
     * Each fixed-name report takes the same string-to-string map shape that reportAttribution
     * accepts.
     */
    void reportLogin(@NotNull Map<String, String> params);
    void reportOrder(@NotNull Map<String, String> params);
    void reportConsent(@NotNull Map<String, String> params);
    void reportPay(@NotNull Map<String, String> params);
    void reportSilentPushFull(@NotNull Map<String, String> params);
    void onLogin();
    void onLogout();
    void onFCMNewToken(@NotNull String token);
    /**
     * The callback takes no arguments and returns Unit, so it carries no init result.
     */
    void setOnAttributionInit(@NotNull Function0<Unit> callback);
    void setDouyinAttributionParams();
    void startAppsFlyer(boolean enable,boolean inThread);
    /**
     * Two parallel setters with identical key and value parameters.
     */
    void updateProviderValue(@NotNull String key, @NotNull String value);
    void updateProviderValueInWhiteList(@NotNull String key, @NotNull String value);
}
