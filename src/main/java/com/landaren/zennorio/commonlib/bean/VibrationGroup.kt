/*
 * Holds a flush flag, a hash and one string per combat action, read from snake_case JSON keys
 * through Gson.
 */
package com.landaren.zennorio.commonlib.bean

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming the fields Gson reads by reflection, and the all-default
 * parameters leave absent keys empty.
 */
@Keep
data class VibrationGroup(
    val flush: Boolean = false,
    val hash: String = "",
    @SerializedName("basic_attack")
    val basicAttack: String = "",
    @SerializedName("special_attack")
    val specialAttack: String = "",
    @SerializedName("ultimate_attack")
    val ultimateAttack: String = "",
    @SerializedName("switch_agent")
    val switchAgent: String = "",
    @SerializedName("dash_attack")
    val dashAttack: String = "",
    @SerializedName("chain_attack")
    val chainAttack: String = "",
)
