/*
 * Handles a phone-login response delivered to the progress subscriber. A null entity is ignored.
 * Otherwise the account uid is recorded in the MDKConfig singleton before the entity goes to the
 * subclass's call0. The activity getter and call can be redirected through runtimeDirector indices
 * 0 and 1.
 */
package com.landaRen.sdk.platform.callback

import android.app.Activity
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

abstract class PhoneLoginEntityProgressSubscriber(activity: Activity) :
    ProgressSubscriber<PhoneLoginEntity>() {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    val activity: Activity = activity
        get() {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector?.isRedirect(0) == true) {
                return runtimeDirector.invocationDispatch(0, this, EmptyArgs.args) as Activity
            }
            return field
        }

    override fun call(t: PhoneLoginEntity?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(t))
            return
        }
        // call0 is never reached with a null entity.
        if(t == null)
            return
        val account = t.account.toAccount()
        // This is set before call0, so the subclass already sees the new accountId.
        MDKConfig.getInstance().accountId = account.uid
        call0(t)

    }

    abstract fun call0(entity: PhoneLoginEntity)
}
