package com.zennorio.scaffold

import androidx.annotation.Keep

/**
 * Directly-Link config
 */
@Keep
data class DirectlyLink(
    val enable: Boolean,
    val ip: String,
    val port: Int,
    val gameCfg: String,
    val gamePath: String,
    val clientIp: String
)
