/*
 * Holds a signed flag and five URL strings, read by Gson from the snake_case JSON keys named in
 * each annotation.
 */
package com.landaren.combo.widget.hkrpg.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor for Gson, and missing
 * keys stay false or empty.
 */
data class SignInfo(
    @SerializedName("has_signed") val hasSigned: Boolean = false,
    @SerializedName("sign_url") val signUrl: String = "",
    @SerializedName("home_url") val homeUrl: String = "",
    @SerializedName("note_url") val noteUrl: String = "",
    @SerializedName("more_act_url") val moreActUrl: String ="",
    @SerializedName("game_record_url") val gameRecordUrl: String = "",
)
