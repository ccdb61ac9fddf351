/*
 * Passport module contract that sets box, region and age-gate country cookies from message
 * content, and refreshes a cloud cookie token whose result comes back as a string through a Kotlin
 * callback.
 */
package com.landaren.combo.interf;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

public interface IPassportPlatformOSModule extends IComboModuleInterfaceRoot, IGameLifecycle {

    /**
     * 设置 box 与地区相关的 cookie
     */
    void setBoxAndRegionCookie(@NotNull String msgContent);

    void setAgeGateCountryCookie(@NotNull String msgContent);

    void refreshCookieTokenCloud(@NotNull Function1<? super String, Unit> callback);
}
