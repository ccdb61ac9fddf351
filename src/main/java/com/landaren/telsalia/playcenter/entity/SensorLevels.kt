/*
 * Gson-mapped data holding a default level string and levels keyed by string.
 */
package com.landaren.telsalia.playcenter.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking so Gson's reflection still finds these fields.
 */
@Keep
internal data class SensorLevels(
    @SerializedName("default_level")
    val defaultLevel: String,
    val levels: Map<String, SensorLevel>
)
