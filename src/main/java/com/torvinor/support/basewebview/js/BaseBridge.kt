/*
 * Defines the contract for native handlers that page messages invoke, plus a public clone that
 * JsFactory uses to copy registered handlers for each call.
 */
package com.torvinor.support.basewebview.js

import android.webkit.WebView
import com.torvinor.support.basewebview.h5log.WebviewType
import org.json.JSONObject

interface BaseBridge : Cloneable {
    operator fun invoke(
        view: WebView?,
        data: JSONObject?,
        callback: String?,
        webviewType: WebviewType?,
        webviewName: String?
    )

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): BaseBridge {
        return super.clone() as BaseBridge
    }
}
