/*
 * Immutable record of url, region and redDot strings, kept under code shrinking by @Keep.
 */
package com.zennorio.scaffold

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class Announcement(
    val url: String,
    val region: String,
    val redDot: String
) {
    companion object {
        /**
         * Mutable static field, null until set.
         */
        @JvmField
        var m__m: RuntimeDirector? = null

    }
}
