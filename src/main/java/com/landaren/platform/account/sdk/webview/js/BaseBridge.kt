/*
 * Contract for every JS-to-native bridge: one invoke entry point, plus clone for making a copy of
 * a bridge.
 */
package com.landaren.platform.account.sdk.webview.js

import android.webkit.WebView
import org.json.JSONObject

interface BaseBridge : Cloneable {

    /**
     * 统一入口  处理js与native的交互
     * [view]h5的view 用于调用js
     * [args]参数
     * [callbackName]回调函数 用于告知js自己的执行结果
     */
    fun invoke(view: WebView?, args: JSONObject?, callbackName: String?)

    /**
     * 复制一个桥对象
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): BaseBridge {
        // Object.clone makes a shallow copy, so object fields such as listeners are shared with
        // the original.
        return super.clone() as BaseBridge
    }

}
