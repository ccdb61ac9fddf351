package com.landaren.combo.interf;

import Yc.l_2;

/**
 * Adds session and setting calls. As in the public module, most values arrive as strings.
 */
public interface INoticeInternal extends INoticeModule {
    void logout();

    void levelUp(@l_2 String level);

    void setPicSwitch(@l_2 String params);

    void setVolume(@l_2 String params);

    void setServerID(@l_2 String params);

    void setUrls(@l_2 String urls);
}
