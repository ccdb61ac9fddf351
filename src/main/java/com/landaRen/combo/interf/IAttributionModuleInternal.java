package com.landaren.combo.interf;

import Fa.N0_2;

import Yc.k_2;

import function.a_2;

import java.util.Map;

/**
 * Adds fixed-name report calls beside the generic reportAttribution. Also adds login, push token,
 * init callback and provider-value hooks.
 */
public interface IAttributionModuleInternal extends IAttributionModule {
    void reportLogin(@k_2 Map<String, String> params);
    void reportOrder(@k_2 Map<String, String> params);
    void reportConsent(@k_2 Map<String, String> params);
    void reportPay(@k_2 Map<String, String> params);
    void reportSilentPushFull(@k_2 Map<String, String> params);
    void onLogin();
    void onLogout();
    void onFCMNewToken(@k_2 String token);
    void setOnAttributionInit(@k_2 a_2<N0_2> callback);
    void setDouyinAttributionParams();
    void startAppsFlyer(boolean enable,boolean inThread);
    void updateProviderValue(@k_2 String key, @k_2 String value);
    void updateProviderValueInWhiteList(@k_2 String key, @k_2 String value);
}
