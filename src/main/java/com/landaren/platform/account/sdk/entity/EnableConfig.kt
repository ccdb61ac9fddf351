package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

internal data class EnableConfig(
    @SerializedName("enabled")
    val enable: Boolean,
    @SerializedName("disabled_versions")
    val disabledVersions: List<String>?
) {
    // Enabled only when the flag is set and the version list exists and does not contain appVersion
    fun isEnable(appVersion: String): Boolean {
        // A missing disabled_versions list disables the feature even when enabled is true.
        return enable && disabledVersions != null && !disabledVersions.contains(
            appVersion
        )
    }
}
