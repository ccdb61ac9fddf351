/*
 * Immutable record of a host, app id, app key and experiments, kept under code shrinking by @Keep.
 */
package com.zennorio.scaffold

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class AbTest(
    val host: String,

    val appId: String,

    val appKey: String,

    val experiments: List<Experiment>
) {
    companion object {
        /**
         * Nullable static field that stays null until assigned.
         */
        @JvmField
        var m__m: RuntimeDirector? = null

    }
}
