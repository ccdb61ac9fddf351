/*
 * Holds a reason code and transno; entrance, speed_trans_no and the node id default to
 * WalletDataCenter values, read again for each new instance.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
class TrackLauncherError(
    val reason: Int,
    val transno: String,
    val entrance: Int = WalletDataCenter.getMode(),
    val speed_trans_no: String = WalletDataCenter.getStateKey()
) : TrackGameNode(nodeId = WalletDataCenter.getDeviceId())
