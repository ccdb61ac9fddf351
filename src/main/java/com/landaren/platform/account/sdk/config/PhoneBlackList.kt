package com.landaren.platform.account.sdk.config

import com.google.gson.annotations.SerializedName

/** Manufacturers (and their system versions) where one-key login is blocked. */
data class PhoneBlackList(
    @SerializedName("disabled_manufacturer")
    val disabledManufacturer: List<ManufacturerConfig>? = null
)
