/*
 * Request body that Gson serializes with snake_case keys, sending playLevel as player_level
 * alongside the game, region and uid.
 */
package com.landaren.zennorio.interfaces.remind

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RedDotRequest(
    @SerializedName("game_biz")
    val gameBiz: String,
    val region: String,
    val uid: Int,
    @SerializedName("player_level")
    val playLevel: Int
)
