/*
 * Gson-mapped network measurement holding a ping result and two bandwidth figures, plus a shared
 * static director slot.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep

import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class NetworkInfo(
    val ping_result: Long,
    val bandwidth: Double,
    val bandwidth_KBps: Double
) {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
