/*
 * Holds the game_token string that Gson reads from a JSON response.
 */
package com.landaren.zennorio.bean

import com.google.gson.annotations.SerializedName

data class GameTokenBean(
    @SerializedName("game_token")
    val gameToken: String = ""
)
