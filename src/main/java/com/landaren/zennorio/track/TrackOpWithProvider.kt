/*
 * Extends TrackOp with a provider that defaults to WalletDataCenter.getGameId() whenever the
 * caller omits it.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
open class TrackOpWithProvider(
    @Transient
    val _op: Int,
    val provider: String = WalletDataCenter.getGameId()
) : TrackOp(_op)
