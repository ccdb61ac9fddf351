/*
 * Shows a toast with the msg text sent by the page and sends no reply to the page.
 */
package com.landaren.platform.account.sdk.webview.js;

import org.jetbrains.annotations.Nullable;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.landaren.platform.account.sdk.utils.ToastUtils;

import org.json.JSONObject;

public final class ShowToastBridge extends BaseCallbackBridge {

    @Override
    public void invoke(@Nullable WebView view, @Nullable JSONObject json, @Nullable String id) {
        String msg = json == null ? null : json.optString("msg");
        // A missing msg key gives an empty string through optString, so both a null json and an
        // absent or empty msg skip the toast.
        if (msg == null || msg.length() == 0) {
            return;
        }
        // Posting to the main looper shows the toast on the main thread, whatever thread invoke
        // runs on.
        new Handler(Looper.getMainLooper()).post(() -> ToastUtils.INSTANCE.show(msg));
    }
}
