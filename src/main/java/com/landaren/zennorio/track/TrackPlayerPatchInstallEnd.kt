/*
 * Holds a finished patch install's start time, integer result and target version as a tracking
 * body, and gives CommonTrackBodyInfo the freeTime and coinCount read from WalletDataCenter when
 * the object is built. equals, hashCode and toString first let the static RuntimeDirector take the
 * call when it reports a redirect. Otherwise they use only the three declared properties.
 */
package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * 补丁安装结束
 */
@Keep
data class TrackPlayerPatchInstallEnd(
    /**
     * 开始时间
     */
    val start_time: String,

    /**
     * 安装结果
     *  */
    val result: Int,

    /**
     * 目标版本
     */
    val target_version:String

) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount) {

    companion object {
        /**
         * Null by default, so every override runs its own body; once it is assigned, it is
         * consulted on every call.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun equals(other: Any?): Boolean {
        m__m?.let { runtime ->
            if (runtime.isRedirect("2a1a5dee", 10)) {
                return runtime.invocationDispatch("2a1a5dee", 10, this, other) as Boolean
            }
        }
        if (this === other) return true
        if (other !is TrackPlayerPatchInstallEnd) return false

        if (start_time != other.start_time) return false
        if (result != other.result) return false
        if (target_version != other.target_version) return false

        return true
    }

    override fun hashCode(): Int {
        m__m?.let { runtime ->
            if (runtime.isRedirect("2a1a5dee", 9)) {
                return runtime.invocationDispatch("2a1a5dee", 9, this, *EmptyArgs.EMPTY) as Int
            }
        }
        // Standard 31-multiplier fold: with start_time hash h and result 2, the value so far is
        // 31*h + 2, and target_version's hash is then folded in the same way.
        var result1 = start_time.hashCode()
        result1 = 31 * result1 + result
        result1 = 31 * result1 + target_version.hashCode()
        return result1
    }

    override fun toString(): String {
        m__m?.let { runtime ->
            if (runtime.isRedirect("2a1a5dee", 8)) {
                return runtime.invocationDispatch("2a1a5dee", 8, this, *EmptyArgs.EMPTY) as String
            }
        }
        return "TrackPlayerPatchInstallEnd(start_time=$start_time, result=$result, target_version=$target_version)"
    }

}
