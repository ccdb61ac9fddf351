/*
 * Gson fills the app's id, display name and icon from the annotated keys; each may be null.
 */
package com.landaren.platform.account.sdk.entity

import com.google.gson.annotations.SerializedName

internal data class AuthLoginEntity(
    @SerializedName("app_id")
    val appId: String?,
    @SerializedName("app_display_name")
    val appDisplayName: String?,
    @SerializedName("app_icon")
    val appIcon: String?
)
