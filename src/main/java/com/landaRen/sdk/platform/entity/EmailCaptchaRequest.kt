/*
 * Carries an action ticket and an action type, which Gson serializes as action_ticket and
 * action_type. Each getter can defer to the shared companion redirector.
 */
package com.landaRen.sdk.platform.entity

import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * Being open, it may be subclassed. It defines no equals or hashCode, so instances compare by
 * identity.
 */
open class EmailCaptchaRequest(
    actionTicket: String,
    actionType: String,
) {
    @SerializedName("action_ticket")
    val actionTicket: String = actionTicket
        get() {
            val runtimeDirector = redirector
            return if (runtimeDirector?.isRedirect(0) == true) {
                runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as String
            } else field
        }

    @SerializedName("action_type")
    val actionType: String = actionType
        get() {
            val runtimeDirector = redirector
            return if (runtimeDirector?.isRedirect(1) == true) {
                runtimeDirector.invocationDispatch(1, this, EmptyArgs.EMPTY) as String
            } else field
        }

    companion object {
        // Hotfix hook: when set, calls are handed to the patch instead of running here.
        @JvmField
        var redirector: RuntimeDirector? = null
    }
}
