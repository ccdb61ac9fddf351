/*
 * Gson model of the login-flow switch; enable must be 1 for notifications.
 */
package com.landaren.combo.account

import com.google.gson.annotations.SerializedName

data class LoginFlowConfig(
    @SerializedName("enable")
    val enable: Int = 0,
)
