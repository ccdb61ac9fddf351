/*
 * Holds the fields of a finished dispatch reply as Gson reads them: server node, session, queue
 * lengths and billing method. Two fields accept an alternate JSON key.
 */
package com.landaren.zennorio.bean

import com.google.gson.annotations.SerializedName

data class DispatchFinishResult(
        @SerializedName(value = "sdk_msg", alternate = ["sdk_param"])
        val sdk_msg: String,

        // 服务器名字
        val node_alias: String,
        val node_alias_i18n: String,

        // 节点ID
        val node_id: String,

        @SerializedName(value = "session_id", alternate = ["sid"])
        val session_id: String,

        val provider: Int,

        // 队列长度
        val queue_len: Long,
        // 支线队列长度
        val branch_queue_len: Long,

        val cloud_provider: String = "",

        val region_id: String = "",

        val queue_type: String = "",

        // 计费方式
        val cost_method: Int = 0,

        val game_id: String?,
        val name_i18n: String?,
)
