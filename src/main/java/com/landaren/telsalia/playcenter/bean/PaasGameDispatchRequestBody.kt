/*
 * Holds the parameters of a dispatch request and builds the map of values used for signing it.
 * getSignMap copies every field except sign into a new HashMap and adds hint as a JSON string when
 * it is present. A RuntimeDirector held in the companion can replace that result. sign is the only
 * var and never enters the map.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.util.JsonUtils

@Keep
data class PaasGameDispatchRequestBody(
    // 下发码率
    val bit_rate: Int,
    // 业务key
    val biz_key: String,
    // 视频编码方式
    val codec_type: Int,
    // 环境
    val env: String,
    // 帧率
    val fps: Int,
    // 节点名称
    val node: String,
    // 调度提示，序列化为JSON后参与签名
    val hint: PaasDispatchHint? = null,
    // 分辨率
    val resolution: String,
    // 网络状态
    val net_state: Int,
    // 透传信息
    val user_data: String,
    // 队列类型
    val queue_type: String = "",
    // game_id
    val game_id: String = "",
    // 调度类型
    val dispatch_type: Int,
    // trans_no
    val trans_no: String,
    // 签名
    var sign: String = ""
) {
    // paas调度签名参数，hint 为空时不参与
    fun getSignMap(): Map<String, Any> {
        // If m__m is set and reports a redirect for this id and index 16, its result is returned
        // through an unchecked cast and the local map is never built.
        m__m?.let { runtime ->
            if (runtime.isRedirect("-2296982a", 16)) {
                return runtime.invocationDispatch(
                    "-2296982a",
                    16,
                    this@PaasGameDispatchRequestBody,
                    *arrayOf<Any?>()
                ) as Map<String, Any>
            }
        }

        // Always thirteen entries; empty defaults such as queue_type are still included.
        return hashMapOf(
            "bit_rate" to bit_rate,
            "biz_key" to biz_key,
            "codec_type" to codec_type,
            "env" to env,
            "fps" to fps,
            "node" to node,
            "resolution" to resolution,
            "net_state" to net_state,
            "user_data" to user_data,
            "queue_type" to queue_type,
            "game_id" to game_id,
            "dispatch_type" to dispatch_type,
            "trans_no" to trans_no,
        ).apply {
            // A non-null hint adds a fourteenth entry as JSON text, not as a nested object.
            hint?.let {
                put("hint", JsonUtils.toJson(it))
            }
        }
    }

    companion object {
        /**
         * While m__m is null, getSignMap always builds its own map.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
