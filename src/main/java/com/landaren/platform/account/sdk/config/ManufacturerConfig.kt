package com.landaren.platform.account.sdk.config

import com.google.gson.annotations.SerializedName

/**
 * One blocked manufacturer: the system versions blocked (checked for some makers only) and the
 * timeout the one-key login gets there.
 */
data class ManufacturerConfig(
    @SerializedName("manufacturer")
    val manufacturer: String = "",
    @SerializedName("disabled_versions")
    val disabledVersions: List<String>? = null,
    @SerializedName("timeout")
    val timeout: Int = 0
)
