/*
 * Holds one network node that Gson reads from JSON, plus helpers that turn its text net and queue
 * states into numeric levels.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MihoyoNodeInfo(
        @SerializedName("node_id")
        val nodeId: String,

        @SerializedName("node_alias")
        val nodeName: String,

        @SerializedName("node_alias_i18n")
        val nodeAliasI18n: String?,

        @SerializedName("net_state")
        val netState: String,

        @SerializedName("net_value")
        val netValue: Long,

        @SerializedName("queue_state")
        val queueState: String,

        @SerializedName("queue_value")
        val queueValue: Int,

        val recommend: Boolean,

        @SerializedName("vendor_id")
        val vendorId: Long,

        @SerializedName("region_ids")
        val regionIds: List<String>,

        @Transient //Gson 会忽略这个字段
        var selected: Boolean = false,
) {

    /**
     * Maps good, fair and poor to 1, 2 and 3; any other text also gives 1, the same as good.
     */
    fun netStateInt(): Int {
        return when (netState) {
            "NetStateGood" -> 1
            "NetStateFair" -> 2
            "NetStatePoor" -> 3
            else -> 1
        }
    }

    /**
     * Ranks idle as 1 up to full as 4; an unknown state falls back to 1, the same as idle.
     */
    fun queueStateInt(): Int {
        return when (queueState) {
            "QueueStateFull" -> 4
            "QueueStateLong" -> 3
            "QueueStateShort" -> 2
            "QueueStateIdle" -> 1
            else -> 1
        }
    }
}
