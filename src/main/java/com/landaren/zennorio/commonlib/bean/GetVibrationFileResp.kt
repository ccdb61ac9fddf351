/*
 * Gson response whose strong, weak and game_vibration parts are each nullable, so callers must
 * check every one.
 */
package com.landaren.zennorio.commonlib.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GetVibrationFileResp(
    val strong: VibrationGroup?,
    val weak: VibrationGroup?,
    @SerializedName("game_vibration")
    val gameVibration: GameVibration?=null,
)
