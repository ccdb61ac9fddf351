package com.landaren.platform.account.sdk.login.qr

import com.google.gson.annotations.SerializedName

/**
 * 熊猫二维码扫描 [QRLoginApiService.pandaQRScan] 返回实体。
 */
data class PandaScanEntity(
    @SerializedName("passport_qr_url") val passportQRUrl: String?
)
