/*
 * Single-method callback that is handed one WebNotifyData per notice.
 */
package com.landaren.platform.account.sdk.webview.js;

import org.jetbrains.annotations.NotNull;

/**
 * WebView 通知外部消息
 */
public interface IWebNotifyCallback {

    void onNotify(@NotNull WebNotifyData notifyData);
}
