package com.landaren.platform.account.sdk.config

import com.google.gson.annotations.SerializedName

/**
 * The SDK's remote switches: devices where one-key login is blocked, and carriers whose one-key
 * login falls back to the other logins.
 */
data class PorteBoxConfig(
    @SerializedName("phone_black_list")
    val getPhoneBlackList: PhoneBlackList? = null,
    @SerializedName("disabled_operators")
    val disabledOperators: List<String>? = null,
    /** Games whose older (V1) scan-login codes the community app accepts. */
    @SerializedName("scan_game_bizs")
    val scanGameBizs: List<String>? = null
)
