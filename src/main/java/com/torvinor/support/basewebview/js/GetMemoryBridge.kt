/*
 * Reports memory figures to the page: free Java heap, free RAM, and the start values held in
 * AutoTestConfig. A null view or any exception replies with retcode -1 and every field set to 0;
 * otherwise the reply carries retcode 0 and the measured values. The usage report at the end is
 * posted to the main looper whether or not a callback name was given.
 */
package com.torvinor.support.basewebview.js

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.torvinor.support.basewebview.autotest.AutoTestConfig
import com.torvinor.support.basewebview.h5log.WebviewH5Log
import com.torvinor.support.basewebview.h5log.WebviewType
import com.landaren.platform.utilities.XDeviceUtils
import org.json.JSONObject

class GetMemoryBridge : BaseCallbackBridge() {
    override fun invoke(
        view: WebView?,
        data: JSONObject?,
        callback: String?,
        webviewType: WebviewType?,
        webviewName: String?
    ) {
        // Without a callback name no reply is sent, but the report below still runs.
        callback?.let { callback ->
            runCatching {
                if (view == null) {
                    callback(
                        view, callback, -1, "webview is null", mapOf(
                            "availableJavaHeapMemory" to 0,
                            "availableMemory" to 0,
                            "beginMemory" to 0,
                            "beginJavaHeapMemory" to 0,
                            "beginTime" to 0
                        ), webviewType, webviewName
                    )
                    // This leaves only the runCatching block, so the report below still runs.
                    return@runCatching
                }
                // A negative reading is clamped to 0; otherwise the value is divided by 1024
                // twice, e.g. 268435456 becomes 256.
                val availableJavaHeapMemory = run {
                    val avail = XDeviceUtils.getJavaHeapMemRemaining()
                    if (avail < 0) 0L else avail / 1024 / 1024
                }
                // Uses the same clamp and scaling as the heap figure, read through the view's
                // context.
                val availableMemory = run {
                    val avail = XDeviceUtils.getRamSpaceRemaining(view.context)
                    if (avail < 0) 0L else avail / 1024 / 1024
                }

                callback(
                    view, callback, 0, "", mapOf(
                        "availableJavaHeapMemory" to availableJavaHeapMemory,
                        "availableMemory" to availableMemory,
                        "beginMemory" to AutoTestConfig.INSTANCE.beginMemory,
                        "beginJavaHeapMemory" to AutoTestConfig.INSTANCE.beginJavaHeapMemory,
                        "beginTime" to AutoTestConfig.INSTANCE.beginTime
                    ), webviewType, webviewName
                )
            }.onFailure {
                // it.message may be null; callback then writes an empty string as the message.
                callback(
                    view, callback, -1, it.message, mapOf(
                        "availableJavaHeapMemory" to 0,
                        "availableMemory" to 0,
                        "beginMemory" to 0,
                        "beginJavaHeapMemory" to 0,
                        "beginTime" to 0
                    ), webviewType, webviewName
                )
            }


        }
        Handler(Looper.getMainLooper()).post {
            WebviewH5Log.jsReport("GetMemoryBridge", view?.url, view?.originalUrl, callback)
        }
    }
}
