/*
 * Holds a tracking body of vendorId, gameBiz, transno and result, and hands CommonTrackBodyInfo
 * the freeTime and coinCount read from WalletDataCenter at construction. vendorId defaults to
 * WalletDataCenter.platform at that moment, and gameBiz defaults to a fixed literal. Each override
 * asks the static RuntimeDirector first and returns its dispatched value when a redirect is
 * reported. Otherwise it compares, hashes or prints the four declared properties.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * 画质增强首次展示
 */
@Keep
data class TrackPlayerPicQualityStrengthenFirstShow(
    val vendorId: String = WalletDataCenter.platform,
    val gameBiz: String = "hkrpg_cn",
    val transno:String,

    val result:Int
) : CommonTrackBodyInfo(
    WalletDataCenter.freeTime, WalletDataCenter.coinCount
) {

    companion object {
        /**
         * Stays null unless assigned, and while it is null no call is redirected.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun equals(other: Any?): Boolean {
        m__m?.let { runtime ->
            if (runtime.isRedirect("-62a0ba4c", 12)) {
                return runtime.invocationDispatch("-62a0ba4c", 12, this, other) as Boolean
            }
        }
        if (this === other) return true
        if (other !is TrackPlayerPicQualityStrengthenFirstShow) return false

        if (vendorId != other.vendorId) return false
        if (gameBiz != other.gameBiz) return false
        if (transno != other.transno) return false
        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        m__m?.let { runtime ->
            if (runtime.isRedirect("-62a0ba4c", 11)) {
                return runtime.invocationDispatch("-62a0ba4c", 11, this, *EmptyArgs.EMPTY) as Int
            }
        }
        // Folds the four properties in declaration order with multiplier 31: with string hashes a,
        // b, c and result 1, the value is 31*(31*(31*a+b)+c)+1.
        var result1 = vendorId.hashCode()
        result1 = 31 * result1 + gameBiz.hashCode()
        result1 = 31 * result1 + transno.hashCode()
        result1 = 31 * result1 + result
        return result1
    }

    override fun toString(): String {
        m__m?.let { runtime ->
            if (runtime.isRedirect("-62a0ba4c", 10)) {
                return runtime.invocationDispatch("-62a0ba4c", 10, this, *EmptyArgs.EMPTY) as String
            }
        }
        return "TrackPlayerPicQualityStrengthenFirstShow(vendorId=$vendorId, gameBiz=$gameBiz, transno=$transno, result=$result)"
    }

}
