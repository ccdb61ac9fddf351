/*
 * Adds two agreement-opening actions and a guarded refusal to BasePresenter. Each method first
 * checks the static RuntimeDirector in m__m. When that director reports the method's index (0, 1
 * or 2) as redirected, it receives the empty argument array and the local body is skipped.
 */
package com.torvinor.module.ua

import com.landaren.hotfix.runtime.patch.RuntimeDirector

class ProtocolPresenter(currentInterfaceId: String, extra: String?) :
    BasePresenter(currentInterfaceId, extra) {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun refuseAndDestroy() {
        val arguments = arrayOfNulls<Any>(0)
        var invocationDispatch = m__m
        if (invocationDispatch != null && invocationDispatch.isRedirect(2)) {
            invocationDispatch.invocationDispatch(2, this, arguments)
        } else {
            // While ProtocolActivity.isOnSaveInstance is set, refusal returns without reaching the
            // base class, so no teardown happens then.
            if (ProtocolActivity.isOnSaveInstance) {
                return
            }
            super.refuseAndDestroy()
        }
    }

    fun showMinorAgreement() {
        val arguments = arrayOfNulls<Any>(0)
        val invocationDispatch = m__m
        if (invocationDispatch == null || !invocationDispatch.isRedirect(0)) {
            // Type codes 4 and 5 match those UAModule passes to UADomain.getAgreementUrl for the
            // minors and third-party URLs.
            showAgreement(4)
        } else {
            invocationDispatch.invocationDispatch(0, this, arguments)
        }
    }

    fun showThirdPrivacy() {
        val arguments = arrayOfNulls<Any>(0)
        val invocationDispatch = m__m
        if (invocationDispatch == null || !invocationDispatch.isRedirect(1)) {
            showAgreement(5)
        } else {
            invocationDispatch.invocationDispatch(1, this, arguments)
        }
    }
}
