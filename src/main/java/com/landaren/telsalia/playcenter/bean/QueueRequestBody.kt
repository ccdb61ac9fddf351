package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep

/**
 *
 * +-----------------------------+
 * | QueueRequestBody
 * | biz_key
 * | ticket
 * | node
 * +------------+----------------+
 **/
@Keep
data class QueueRequestBody (
    val biz_key: String,
    val ticket: String,
    val node: String? = null,
    var sign: String = ""
) {
    // Fields covered by the signature; node only when present and non-empty.
    fun getSignMap(): Map<String, Any> {
        val map = hashMapOf<String, Any>("biz_key" to biz_key, "ticket" to ticket)
        // A null or empty node is left out, so both sign the same map; sign itself is never
        // included.
        if (node?.takeIf { it.isNotEmpty() } != null) {
            map["node"] = node
        }
        return map
    }
}
