package com.landaren.platform.account.sdk.login.qr

/**
 * 扫码后，url相关信息: whether the scanned URL is the older (V1) form and, for that form, the game
 * named in its biz_key query ("" when absent).
 */
data class ScannedUrlInfo(
    val isV1QRUrl: Boolean,
    val bizKey: String? = null,
)
