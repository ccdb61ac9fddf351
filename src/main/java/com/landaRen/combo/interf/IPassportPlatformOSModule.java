package com.landaren.combo.interf;

import Fa.N0_2;

import Yc.k_2;

import function.l_2;

/**
 * Both cookie setters take the raw message content string. The refresh hands a String to its
 * callback.
 */
public interface IPassportPlatformOSModule extends IComboModuleInterfaceRoot, IGameLifecycle {

    /**
     * 设置 box 与地区相关的 cookie
     */
    void setBoxAndRegionCookie(@k_2 String msgContent);

    void setAgeGateCountryCookie(@k_2 String msgContent);

    void refreshCookieTokenCloud(@k_2 l_2<? super String, N0_2> callback);
}
