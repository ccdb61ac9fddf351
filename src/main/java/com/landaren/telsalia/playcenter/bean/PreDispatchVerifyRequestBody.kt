/*
 * Body for the pre-dispatch queue check whose getSignMap picks the fields to sign, leaving out
 * sign and game_id.
 */
package com.landaren.telsalia.playcenter.bean

import app.util.JsonUtils
import androidx.annotation.Keep

/**
 * 前置校验queue请求
 */
@Keep
data class PreDispatchVerifyRequestBody(
    val biz_key: String,
    val node_id: String,
    val regions: List<String>,
    var sign: String = "",
    val game_id: String = ""
) {

    fun getSignMap(): Map<String, Any> {
        return hashMapOf(
            "biz_key" to biz_key,
            "node_id" to node_id
        ).apply {
            // regions is added as a JSON string only when non-empty; an empty list omits the key.
            regions?.takeIf { it.isNotEmpty() }?.let {
                put("regions", JsonUtils.toJson(regions))
            }
        }
    }
}
