/*
 * Answers a page request for HTTP headers. It copies the client's default headers and overrides
 * three entries, returns them through callback with retcode 0, then reports the header set and the
 * call. The call report is posted to the main looper, so the view's url is read on the main
 * thread.
 */
package com.torvinor.support.basewebview.js

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.torvinor.openapi.ComboApplication
import com.torvinor.support.base.utils.DeviceUtils
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.torvinor.support.basewebview.h5log.WebviewType
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.utils.JSONHelper
import java.net.URLEncoder
import org.json.JSONObject

class GetHttpHeaderBridge : BaseCallbackBridge() {
    override fun invoke(
        view: WebView?,
        data: JSONObject?,
        callback: String?,
        webviewType: WebviewType?,
        webviewName: String?
    ) {
        // toMutableMap makes a new map, so the overrides below do not change the client's own
        // header map.
        val header = ComboNetClient.getHttpHeader().toMutableMap()
        header["x-rpc-game_biz"] = SDKInfo.gameBiz()
        // The user name is URL-encoded as UTF-8, so spaces become '+' and non-ASCII characters
        // become %XX escapes.
        header["x-rpc-device_name"] =
            URLEncoder.encode(DeviceUtils.getUserName(ComboApplication.getContext()), "utf-8")
        header["Content-Type"] = "application/json"
        super.callback(view, callback, 0, "", header, webviewType, webviewName)
        val h5ReportMap = HashMap<String, String>()
        h5ReportMap["http_header"] = JSONHelper.toJSONString(header)
        WebviewH5Log.h5Report(
            "webview_js_call_combo_get_http_header_callback",
            webviewName,
            h5ReportMap,
            webviewType
        )
        Handler(Looper.getMainLooper()).post {
            WebviewH5Log.jsReport("GetHttpHeaderBridge", view?.url, view?.originalUrl, callback)
        }
    }
}
