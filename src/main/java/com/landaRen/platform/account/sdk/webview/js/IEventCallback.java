package com.landaren.platform.account.sdk.webview.js;

import Yc.k_2;

/**
 * Web -> native 事件通知
 */
public interface IEventCallback {

    void onEvent(@k_2 WebEventData data);
}
