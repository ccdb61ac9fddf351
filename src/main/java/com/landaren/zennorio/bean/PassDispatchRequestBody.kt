package com.landaren.zennorio.bean

import app.BuildConfig
import com.landaRen.support.utils.Tools
import screen.ScreenConfig
import sign.SignKeyProvider

/**
 * The sign default is computed once, at construction, from the other arguments. copy() passes the
 * current sign along, so changing a signed field through copy() keeps the old sign unless a new
 * one is given. A null from signNew becomes "".
 */
data class PassDispatchRequestBody(
        val bit_rate: Int,
        val biz_key: String,
        val cmd_line: String,
        val codec_type: Int,
        val env: String,
        val ext_data: String = "",
        val fps: Int,
        val hint: PassDispatchHint? = null,
        val node_id: String,
        val region_ids: List<String>,
        val resolution: String,
        val net_state: Int,
        val sid: String = "",
        val user_data: String,
        // Signed over the request fields; region_ids, hint, net_state, sid and queue_type are not part of it
        var sign: String = Tools.signNew(mapOf(
            Pair("bit_rate", bit_rate),
            Pair("biz_key", biz_key),
            Pair("cmd_line", cmd_line),
            Pair("codec_type", codec_type),
            Pair("env", env),
            Pair("ext_data", ext_data),
            Pair("fps", fps),
            Pair("node_id", node_id),
            Pair("resolution", resolution),
            Pair("user_data", user_data)
        ), SignKeyProvider.signKey()).orEmpty(),
        // Debug builds can switch back to the old command line
        val using_new_cmd_line: Boolean = !(BuildConfig.DEBUG_MODE && ScreenConfig.useOldCmdLine()),
        val queue_type: String = ""
)
