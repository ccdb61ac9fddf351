/*
 * Holds a sign-in state that Gson reads from the can_sign, sign_total and sign_finished keys;
 * signFinished defaults to false when built from Kotlin without it.
 */
package com.landaren.zennorio.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class SignInStatus(
    @SerializedName("can_sign")
    val canSign: Boolean,
    @SerializedName("sign_total")
    val signTotal: Int,
    @SerializedName("sign_finished")
    val signFinished: Boolean = false,
) {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
