/*
 * Holds one node entry parsed by Gson from dispatch-service JSON, with each snake_case key mapped
 * by SerializedName and recommend read under its own name. The selected flag is Transient, so Gson
 * neither reads nor writes it, and it carries only state set locally.
 */
package com.landaren.zennorio.main.startup.nodes

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 调度服务 node列表数据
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
){
    /**
     * The net state codes run 1 to 3; no constant is defined for zero.
     */
    companion object{
        const val NET_STATE_GOOD = 1
        const val NET_STATE_WELL = 2
        const val NET_STATE_BAD = 3

        /**
         * Queue codes 1 to 4 are numbered separately from net codes, so the same number means
         * different things in the two fields.
         */
        const val QUEUE_STATE_EMPTY = 1
        const val QUEUE_STATE_LESS = 2
        const val QUEUE_STATE_CROWD = 3
        const val QUEUE_STATE_FULL = 4
    }
}
