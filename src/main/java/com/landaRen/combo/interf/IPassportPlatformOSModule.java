package com.landaren.combo.interf;

import Fa.N0_2;

import org.jetbrains.annotations.NotNull;

import function.l_2;

/**
 * Both cookie setters take the raw message content string. The refresh hands a String to its
 * callback.
 */
public interface IPassportPlatformOSModule extends IComboModuleInterfaceRoot, IGameLifecycle {

    /**
     * 设置 box 与地区相关的 cookie
     */
    void setBoxAndRegionCookie(@NotNull String msgContent);

    void setAgeGateCountryCookie(@NotNull String msgContent);

    void refreshCookieTokenCloud(@NotNull l_2<? super String, N0_2> callback);
}
