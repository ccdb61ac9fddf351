/*
 * Single-method callback that is handed one WebEventData per event.
 */
package com.landaren.platform.account.sdk.webview.js;

import org.jetbrains.annotations.NotNull;

/**
 * Web -> native 事件通知
 */
public interface IEventCallback {

    void onEvent(@NotNull WebEventData data);
}
