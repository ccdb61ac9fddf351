/*
 * Shares content described by the page's request and sends the outcome back to the page. invoke
 * hands the request JSON as text to the share module; when the share finishes, the callback
 * flattens its key/value pairs into a map, returns the result to the page through the WebView
 * handler under the callbackId, and logs the code, message and raw pairs.
 */
package com.landaRen.sdk.webview.common.system.software.broswer;

import kotlin.Pair;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.torvinor.support.basewebview.h5log.WebviewH5Log;
import com.torvinor.support.basewebview.h5log.WebviewType;
import com.torvinor.support.basewebview.js.BaseCallbackBridge;
import com.landaRen.sdk.webview.module.WebViewHandler;
import com.landaren.combo.framework.ComboInternal;
import com.landaren.combo.interf.IShareModule;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OnMenuShareBridge extends BaseCallbackBridge {

    public static RuntimeDirector m__m;
    /**
     * Name passed to the WebView handler when returning a share result; it may differ from the
     * webviewName given to invoke, which is used only for the log.
     */
    public String webViewName;

    public OnMenuShareBridge(String webViewName) {
        this.webViewName = webViewName;
    }

    @Override
    public void invoke(WebView webView, JSONObject data,  final String callbackId, final WebviewType webviewType, final String webviewName) {
        RuntimeDirector runtimeDirector = OnMenuShareBridge.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, new Object[]{webView, data, callbackId, webviewType, webviewName});
            return;
        }

        ComboInternal.INSTANCE.shareInternal().share(data.toString(), new IShareModule.IShareCallback() {
            public static RuntimeDirector m__m;

            @Override
            public void onShareResult(int code, @NonNull String msg, @NonNull Pair<String, ?>... pairs) {
                RuntimeDirector runtimeDirector = m__m;
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(0, this, new Object[]{code, msg, pairs});
                    return;
                }

                Map<String, Object> infoMap = new HashMap<>();
                // If two pairs share a key, the later one wins.
                for (Pair<String, ?> pair : pairs) {
                    infoMap.put(pair.getFirst(), pair.getSecond());
                }
                WebViewHandler.Companion.getInstance().shareCallback(OnMenuShareBridge.this.webViewName, callbackId, code, msg, infoMap, webviewType);

                Map<String, String> params = new HashMap<>();
                params.put("share_result_code", code + "");
                params.put("share_result_msg", msg);
                // Arrays.toString renders each Kotlin Pair as (first, second), e.g. [(channel,
                // x)].
                params.put("share_result_data", Arrays.toString(pairs));
                WebviewH5Log.INSTANCE.h5Report("webview_js_call_combo_menu_share_callback", webviewName, params, webviewType);
            }

        });

    }
}
