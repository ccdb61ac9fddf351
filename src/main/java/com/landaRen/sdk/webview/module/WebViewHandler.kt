/*
 * Keeps one shared WebViewHandler and forwards share results to the share bridge of the cached
 * webview registered under a given key.
 */
package com.landaRen.sdk.webview.module

import com.torvinor.support.basewebview.h5log.WebviewType
import com.landaRen.sdk.webview.MiHoYoWebview
import com.landaRen.support.utils.LogUtils

/**
 * Description: webview相关的逻辑handler
 */
class WebViewHandler {

    companion object {
        /**
         * HandlerHolder is built on first access, so the shared handler is created lazily.
         */
        var instance = HandlerHolder.holder
    }

    object HandlerHolder {
        val holder = WebViewHandler()
    }

    /**
     * 将map中的值转为String
     * @param map map值
     *
     * @param key 对应值的key
     * @return 安全返回，不存在则返回空串
     */
    private fun safeValue(map: Map<String, *>, key: String): String {
        // A missing key and a null value both yield an empty string.
        return if (map[key] != null) map[key].toString() else ""
    }

    /**
     * 分享回调
     */
    fun shareCallback(
        webviewKey: String?, callbackName: String?,
        code: Int, data: String?, params: Map<String, Any?>?, webviewType: WebviewType?
    ) {
        try {
            val cacheMiHoYoWebView = MiHoYoWebview.get(webviewKey)
            if (cacheMiHoYoWebView == null) {
                LogUtils.d("shareCallback failed | cacheMiHoYoWebView is null")
                return
            }
            // If contentWebView or its bridge is null, the call is skipped silently. Null data is
            // sent as an empty string.
            cacheMiHoYoWebView.contentWebView?.onMenuShareBridge
                ?.callback(
                    cacheMiHoYoWebView.contentWebView?.webView,
                    callbackName, code, data ?: "", params, webviewType, webviewKey
                )
        } catch (e: Exception) {
            // Exceptions are logged and swallowed, so callers never see a failure.
            LogUtils.d("shareCallback", e)
        }
    }
}
