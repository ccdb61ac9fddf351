package com.landaren.zennorio.track

import account.WalletDataCenter

import androidx.annotation.Keep

/**
 * 埋点 -> 因 SDK 内部错误导致异常
 *
 * @param transno                流水号
 * @param error_code             错误码
 * @param api                    接口
 */
@Keep
data class TrackCaSDKErrorCode(
    val transno: String,
    val error_code: Int,
    val api: String,
) : TrackGameNode(nodeId = WalletDataCenter.getDeviceId())
