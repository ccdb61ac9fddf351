/*
 * Answers the page with one value from RiskManager.getBranoMex, wrapped in a single-entry map,
 * always with code 0.
 */
package com.landaren.platform.account.sdk.webview.js;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.Nullable;

import android.webkit.WebView;

import com.landaren.platform.account.sdk.risk.RiskManager;

import java.util.Map;

import org.json.JSONObject;

public final class GetBranoMexBridge extends BaseCallbackBridge {
    @Override
    public void invoke(@Nullable WebView view, @Nullable JSONObject json, @Nullable String id) {
        // The page reads the value under the key device_fp, not under the method name.
        Map<String, Object> data = MapsKt.mapOf(
                TuplesKt.to("device_fp", RiskManager.INSTANCE.getBranoMex())
        );

        // There is no failure path, so the reply code is always 0 with an empty message.
        callback(view, id, 0, "", data);
    }
}
