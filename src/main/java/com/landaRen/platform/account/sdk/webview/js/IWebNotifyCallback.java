package com.landaren.platform.account.sdk.webview.js;

import Yc.k_2;

/**
 * WebView 通知外部消息
 */
public interface IWebNotifyCallback {

    void onNotify(@k_2 WebNotifyData notifyData);
}
