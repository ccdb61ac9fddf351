package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

/** The login switches the passport sends, each on or off per app version. */
internal data class SwitchStatusMap(
    @SerializedName("account_appeal")
    val accountAppealConfig: EnableConfig?,
    @SerializedName("one_key_login")
    val oneKeyLoginConfig: EnableConfig?,
    @SerializedName("sms_login")
    val smsLoginConfig: EnableConfig?,
    @SerializedName("pwd_login")
    val pwdLoginConfig: EnableConfig?,
    @SerializedName("password_reset")
    val passwordResetConfig: EnableConfig?
)
