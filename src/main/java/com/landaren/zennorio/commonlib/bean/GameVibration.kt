/*
 * Carries a url and md5 string pair, both defaulting to empty, kept intact under code shrinking.
 */
package com.landaren.zennorio.commonlib.bean

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class GameVibration(
        val url: String = "",
        val md5: String = ""
) {
    companion object {
        @JvmField var m__m: RuntimeDirector? = null
    }
}
