/*
 * Callback with a single method, receiving a close notice and a cancel flag.
 */
package com.landaren.platform.account.sdk.webview;

public interface IWebJSCallback {
    void onClose(boolean cancel);
}
