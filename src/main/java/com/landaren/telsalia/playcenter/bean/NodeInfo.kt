/*
 * Holds one dispatch client node as Gson reads it from JSON, with the SerializedName keys mapping
 * the snake_case fields; the transient selected flag is kept out of Gson's reading and writing and
 * holds local state only.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 调度的客户端节点信息
 */
@Keep
data class NodeInfo(
        @SerializedName("node_id")
        val nodeId: String,
        @SerializedName("node_alias")
        val nodeName: String,
        @SerializedName("node_alias_i18n")
        val nodeAliasI18n: String?,
        @SerializedName("net_state")
        val netState: Int,
        @SerializedName("net_value")
        val netValue: Long,
        @SerializedName("queue_state")
        val queueState: Int,
        @SerializedName("queue_value")
        val queueValue: Int,
        val recommend: Boolean,
        @SerializedName("vendor_id")
        val vendorId: Long,
        @SerializedName("region_ids")
        val regionIds: List<String>,
        @Transient
        var selected: Boolean = false
) {
    /**
     * Named codes from 1 upward; a received state outside these values has no name here.
     */
    companion object {
        const val NET_STATE_GOOD = 1
        const val NET_STATE_WELL = 2
        const val NET_STATE_BAD = 3

        /**
         * Queue codes run 1 to 4, one more than the net codes.
         */
        const val QUEUE_STATE_EMPTY = 1
        const val QUEUE_STATE_LESS = 2
        const val QUEUE_STATE_CROWD = 3
        const val QUEUE_STATE_FULL = 4
    }
}
