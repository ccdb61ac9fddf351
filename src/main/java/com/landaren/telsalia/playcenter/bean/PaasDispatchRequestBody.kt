/*
 * Holds the parameters of a dispatch request and derives the subset of them that goes into the
 * request signature; sign is a var and is not part of that subset.
 */
package com.landaren.telsalia.playcenter.bean

import app.util.JsonUtils
import app.util.isDebugBuild
import app.combo.CloudDefaultConfig
import androidx.annotation.Keep

/**
 * using_new_cmd_line defaults to false only in a debug build with a custom command line
 * configured, otherwise true.
 */
@Keep
data class PaasDispatchRequestBody(
    val bit_rate: Int,
    val biz_key: String,
    val cmd_line: String,
    val codec_type: Int,
    val env: String,
    val ext_data:String = "",
    val fps: Int,
    val hint: PaasDispatchHint? = null,
    val node_id: String,
    val regions: List<String> ,
    val resolution: String,
    val net_state: Int,
    val sid: String = "",
    val user_data: String,
    var sign: String = "",
    val using_new_cmd_line: Boolean =  !(isDebugBuild() && CloudDefaultConfig.isCustomCmdLine()) ,
    val queue_type: String = "" ,
    val game_id: String = "" ,
    val queue_switch: Boolean = false,//是否开启队列能力
    val node: String= ""

) {

    // 参与签名的字段，regions 为空时不参与
    val signMap: Map<String, Any>
        get() {
            // A fresh map is built on every read; fields not listed here, such as sid, net_state,
            // node and the queue fields, are left out of the signature.
            val map = hashMapOf<String, Any>(
                "bit_rate" to bit_rate,
                "biz_key" to biz_key,
                "cmd_line" to cmd_line,
                "codec_type" to codec_type,
                "env" to env,
                "ext_data" to ext_data,
                "fps" to fps,
                "node_id" to node_id,
                "resolution" to resolution,
                "user_data" to user_data
            )
            // An empty regions list adds no key, while a non-empty one is stored as its JSON text
            // rather than as a list.
            regions?.takeIf { it.isNotEmpty() }?.let {
                map["regions"] = JsonUtils.toJson(it)
            }
            return map
        }
}
