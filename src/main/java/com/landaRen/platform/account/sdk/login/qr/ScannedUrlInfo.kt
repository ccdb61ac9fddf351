package com.landaren.platform.account.sdk.login.qr

/**
 * 扫码后，url相关信息。
 */
data class ScannedUrlInfo(
    /** 是否为游戏打开url */
    val isGame: Boolean,
    val gameBiz: String? = null,
)
