/*
 * Holds an operation code and transno, with provider filled from WalletDataCenter.getGameId() at
 * construction; @Transient keeps operation out of serializers that honor it.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

@Keep
data class TrackIsContinueGame(
    @Transient val operation: Int,
    val transno: String
) : TrackOpWithProvider(operation, provider = WalletDataCenter.getGameId())
