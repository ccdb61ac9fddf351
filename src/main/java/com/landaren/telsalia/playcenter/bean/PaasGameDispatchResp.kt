/*
 * Dispatch response holding the node_info JSON field, converted on demand into the shared NodeInfo
 * type.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PaasGameDispatchResp(
    @SerializedName("node_info")
    val mihoyoNodeInfo: MihoyoNodeInfo? = null,
) : DispatchResp() {
    fun getNodeInfo(): NodeInfo? {
        // Null when node_info was absent; otherwise fields go in positionally, states via
        // netStateInt() and queueStateInt(), with true last.
        return mihoyoNodeInfo?.let {
            NodeInfo(
                it.nodeId,
                it.nodeName,
                it.nodeAliasI18n,
                it.netStateInt(),
                it.netValue,
                it.queueStateInt(),
                it.queueValue,
                it.recommend,
                it.vendorId,
                it.regionIds,
                true
            )
        }
    }
}
