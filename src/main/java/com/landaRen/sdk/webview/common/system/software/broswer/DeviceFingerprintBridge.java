/*
 * Answers a web page's request for the device fingerprint: it reads the identifier from the
 * fingerprint provider, returns it to the page under the callback id, and logs the value it sent.
 * A page call without a callback id gets no reply and no log entry.
 */
package com.landaRen.sdk.webview.common.system.software.broswer;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.Nullable;

import android.webkit.WebView;

import com.torvinor.support.basewebview.h5log.WebviewH5Log;
import com.torvinor.support.basewebview.h5log.WebviewType;
import com.torvinor.support.basewebview.js.BaseCallbackBridge;
import com.landaren.combo.devicefingerprint.BranoMexProxy;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import com.landaren.platform.sdk.branomex.IDeviceUniqueIdentifier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DeviceFingerprintBridge extends BaseCallbackBridge {

    public static RuntimeDirector m__m;


    @Override
    public void invoke(@Nullable WebView webView, @Nullable JSONObject data, @Nullable String callbackId, @Nullable WebviewType webviewType, @Nullable String webviewName) {
        // When the static director is set and claims index 0, the whole call is handed to it and
        // the normal body is skipped.
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, new Object[]{webView, data, callbackId, webviewType, webviewName});
            return;
        }
        if (callbackId != null) {
            IDeviceUniqueIdentifier instance = BranoMexProxy.getInstance();
            // A missing provider and a null result both become an empty string, so the reply map
            // always carries a device_fp key.
            String obtain = instance == null ? null : instance.obtain();
            if (obtain == null) {
                obtain = "";
            }
            callback(webView, callbackId, 0, "success", MapsKt.mapOf(TuplesKt.to("device_fp", obtain)), webviewType, webviewName);

            Map<String, String> params = new HashMap<>();
            params.put("device_fp", obtain);
            // A null webview type is reported as the activity type.
            WebviewH5Log.INSTANCE.h5Report("webview_js_call_combo_device_finger_callback", webviewName, params, webviewType != null ? webviewType : WebviewType.WEBVIEW_TYPE_ACTIVITY);
        }
    }


}
