/*
 * Holds one dispatch server's ip, port, adapter and game paths, and game id.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep

@Keep
@Suppress("PropertyName")
data class WelinkDispatchServer(
        val ip: String,
        val port: Int,
        val adapter_path: String,
        val game_path: String,
        val game_id: String
)
