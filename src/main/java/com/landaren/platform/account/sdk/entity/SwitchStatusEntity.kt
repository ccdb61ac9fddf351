/*
 * Turns the switch status map from a response into a SwitchConfig for one app version.
 */
package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

internal data class SwitchStatusEntity(
    @SerializedName("switch_status_map")
    val statusMap: SwitchStatusMap?
) {
    /**
     * A flag is true only when its entry exists and isEnable returns true for the version. A null
     * map or entry yields false, so an empty map disables all five.
     */
    fun matchSwitchConfig(appVerison: String): SwitchConfig {
        return SwitchConfig(
            statusMap?.accountAppealConfig?.isEnable(appVerison) == true,
            statusMap?.oneKeyLoginConfig?.isEnable(appVerison) == true,
            statusMap?.smsLoginConfig?.isEnable(appVerison) == true,
            statusMap?.pwdLoginConfig?.isEnable(appVerison) == true,
            statusMap?.passwordResetConfig?.isEnable(appVerison) == true
        )
    }
}
