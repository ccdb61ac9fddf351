/*
 * Finishes login verification: builds user data from the response, overlays guest, channel token
 * and new-account flags from the caller's extension params, stores it in SDKData, then reports
 * success; failures go to the caller and to LoginFlowTracker.
 */
package com.landaren.combo.account

import com.torvinor.module.platform.PlatformApiServer
import com.torvinor.module.platform.data.SDKData
import com.landaren.combo.common.ComboResponseCallback
import org.json.JSONObject

internal class LoginVerifyCallback(
    private val callback: ComboLoginManager.IComboLoginVerifyCallback,
    private val extensionParams: JSONObject
) : ComboResponseCallback<PlatformApiServer.LoginVerifyEntity?>() {
    override fun onSuccess(entity: PlatformApiServer.LoginVerifyEntity?) {
        if (entity == null) {
            // A null body is reported as code -999 and leaves the stored user data unchanged.
            callback.onFailed(-999, "verify error, callback entity is null!")
            return
        }
        val userData = entity.toUserData()
        // Each key is applied only when present, since opt gives null for a missing key; a value
        // of another type makes the cast throw.
        extensionParams.opt("guest")?.let {
            userData.guest = it as Boolean
        }
        extensionParams.opt("token")?.let {
            userData.channelToken = it as String
        }
        extensionParams.opt("is_new_register")?.let {
            userData.isNewAccount = it as Boolean
        }
        SDKData.getInstance().userData = userData
        callback.onSuccess(entity)
    }

    override fun onFailure(code: Int, e: Throwable) {
        callback.onFailed(code, e.message.orEmpty())
        LoginFlowTracker.comboLoginErrorReport(code, e)
    }
}
