/*
 * Handles a failed call by hiding the loading text, clearing the stored account session, logging
 * out of the SDK without a confirmation prompt and setting page.hasLoaded back to false. The code,
 * message and throwable are forwarded only to a redirect and are otherwise ignored.
 */
package com.landaren.zennorio.main.page

import account.AccountSession
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.telsalia.torvinor.SdkLoginManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class LogoutOnFailureAction(private val page: MainGameHomePage) : (Int, String, Throwable) -> Unit {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun invoke(code: Int, message: String, throwable: Throwable) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("27953adc", 0)) {
            runtimeDirector.invocationDispatch("27953adc", 0, this, code, message, throwable)
            return
        }
        setGone(page.binding.tvLoading)
        AccountSession.clearSession()
        SdkLoginManager.getInstance().logoutWithoutConfirm()
        page.hasLoaded = false
    }

}
