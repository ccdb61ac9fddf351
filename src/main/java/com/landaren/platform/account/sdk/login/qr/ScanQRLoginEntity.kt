package com.landaren.platform.account.sdk.login.qr

import com.google.gson.annotations.SerializedName

/**
 * [QRLoginApiService.scanQRLogin] 接口返回实体。
 */
data class ScanQRLoginEntity(
    @SerializedName("app_id") val appId: String?,
    @SerializedName("app_name") val appName: String?,
    @SerializedName("client_type") val clientType: Int?,
    @SerializedName("created_at") val createTime: Long,
    @SerializedName("account_disp_name") val accountName: String?,
    @SerializedName("app_icon") val iconUrl: String?,
    @SerializedName("risk_note") val riskNote: String?,
)
