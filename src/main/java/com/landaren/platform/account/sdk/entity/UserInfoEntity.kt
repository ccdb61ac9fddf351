package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

/** The passport account's user info as the server sends it. */
data class UserInfoEntity(
    @SerializedName("aid")
    val aid: Long?,
    @SerializedName("mid")
    val mid: String?,
    @SerializedName("account_name")
    val accountName: String?,
    @SerializedName("area_code")
    val areaCode: String?,
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("safe_area_code")
    val safeAreaCode: String?,
    @SerializedName("safe_mobile")
    val safeMobile: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("is_email_verify")
    val emailVerify: Int?,
    @SerializedName("realname")
    val realname: String?,
    @SerializedName("identity_code")
    val identityCode: String?,
    /** The third-party accounts linked to this one. */
    @SerializedName("links")
    val linkEntities: List<LinkEntity>? = null
) {
    /** 1 when the email is verified, else 0. */
    fun isEmailVerify(): Int = emailVerify ?: 0
}
