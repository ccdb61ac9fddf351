/*
 * Internal notice module adding logout, level up, and setters for picture switch, volume, server
 * ID and URLs that take nullable strings.
 */
package com.landaren.combo.interf;

import org.jetbrains.annotations.Nullable;

public interface INoticeInternal extends INoticeModule {
    void logout();

    void levelUp(@Nullable String level);

    void setPicSwitch(@Nullable String params);

    void setVolume(@Nullable String params);

    void setServerID(@Nullable String params);

    void setUrls(@Nullable String urls);
}
