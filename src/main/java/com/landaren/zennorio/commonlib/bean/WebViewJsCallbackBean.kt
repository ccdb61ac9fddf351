/*
 * Groups a numeric code, a message and a mutable payload map whose LinkedHashMap keeps keys in
 * insertion order.
 */
package com.landaren.zennorio.commonlib.bean

data class WebViewJsCallbackBean(
    var retcode: Int = 0,
    var message: String = "",
    val data: MutableMap<String, Any> = LinkedHashMap()
)
