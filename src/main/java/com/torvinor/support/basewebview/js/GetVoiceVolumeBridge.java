/*
 * Answers a script call with the current voice volume from WebViewVolume.INSTANCE and logs the
 * call. With a callback id it replies through the inherited callback with code 0, an empty message
 * and a single volume entry, then sends an h5Report carrying the same value as text. A runnable
 * posted to the main looper then reports the bridge name, the page URL, the original URL and the
 * callback id, and it is posted whether or not a callback id was given.
 */
package com.torvinor.support.basewebview.js;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.Nullable;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.torvinor.support.basewebview.WebViewVolume;
import com.torvinor.support.basewebview.h5log.WebviewH5Log;
import com.torvinor.support.basewebview.h5log.WebviewType;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * ### 获取语音音量
 */
public final class GetVoiceVolumeBridge extends BaseCallbackBridge {
    public static RuntimeDirector m__m;

    @Override
    public void invoke(@Nullable final WebView webView, @Nullable JSONObject params, @Nullable final String callbackId, @Nullable WebviewType webViewType, @Nullable String source) {
        // hotfix patch takes over the whole call when redirected
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, new Object[]{webView, params, callbackId, webViewType, source});
            return;
        }
        // No reply and no h5Report happen without a callback id, since the page would have nothing
        // to receive them.
        if (callbackId != null) {
            WebViewVolume webViewVolume = WebViewVolume.INSTANCE;
            callback(webView, callbackId, 0, "", MapsKt.mapOf(TuplesKt.to("volume", webViewVolume.getWebViewVoiceVolume())), webViewType, source);
            Map reportEvent = new HashMap();
            // The voice volume is fetched again for the report and stored as a string via
            // String.valueOf.
            reportEvent.put("volume", String.valueOf(webViewVolume.getWebViewVoiceVolume()));
            WebviewH5Log.INSTANCE.h5Report("webview_js_call_combo_get_voice_volume_callback", source, reportEvent, webViewType);
        }
        // Queued on the main looper so the WebView URL getters run on the main thread after invoke
        // has returned; a null webView yields null URLs instead of a crash.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RuntimeDirector runtimeDirector2 = m__m;
                // If index 1 is redirected, the patch gets the WebView and callback id, and null
                // stands in for the instance.
                if (runtimeDirector2 == null || !runtimeDirector2.isRedirect(1)) {
                    WebviewH5Log.INSTANCE.jsReport(
                            "GetVoiceVolumeBridge",
                            webView != null ? webView.getUrl() : null,
                            webView != null ? webView.getOriginalUrl() : null,
                            callbackId
                    );
                } else {
                    runtimeDirector2.invocationDispatch(1, null, new Object[]{webView, callbackId});
                }
            }
        });
    }
}
