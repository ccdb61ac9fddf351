/*
 * Holds two groups of debug settings, each gated by its own enable flag; every property defaults
 * to an empty string or false.
 */
package com.landaren.zennorio.commonlib.bean

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class DebugToolsConfigBean(
    val directlyLinkIp:String        =   "",
    val directlyLinkUserIp:String    =   "",
    val enableDirectlyLink:Boolean   =   false,

    val dispatchDirectlyLinkHintIp:String             =   "",
    val dispatchDirectlyLinkRegionId:String           =   "",
    val enableDispatchDirectlyLink:Boolean            =   false
) {
    companion object {
        /**
         * Exposes m__m as a static field of the outer class rather than through companion
         * accessors.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
