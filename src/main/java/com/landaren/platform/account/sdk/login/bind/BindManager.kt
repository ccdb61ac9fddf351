/*
 * Sends account bind requests into the web bind pages of BindWebHelper. The cover page call passes
 * straight through. getActionTicketBeforeBind first makes sure an action ticket and a post-verify
 * status exist, and fetches them from LoginManager.actionTicket when either is missing.
 */
package com.landaren.platform.account.sdk.login.bind

import android.app.Activity
import com.landaren.platform.account.sdk.callback.IBindCallback
import com.landaren.platform.account.sdk.callback.IBindCoverPageCallback
import com.landaren.platform.account.sdk.login.LoginManager
import com.landaren.platform.account.sdk.network.NetworkProgress
import com.landaren.platform.account.sdk.network.RequestStage

/**
 * bind 管理器
 */
object BindManager {

    fun bindPhoneCoverPage(activity: Activity, callback: IBindCoverPageCallback) {
        BindWebHelper.processBindPhoneCoverPage(activity, callback)
    }

    fun getActionTicketBeforeBind(
        activity: Activity,
        callback: IBindCallback,
        actionType: String,
        actionTicket: String?,
        statusAfterVerify: String?
    ) {
        val actionTicketEmpty = actionTicket.isNullOrEmpty()
        val statusAfterVerifyEmpty = statusAfterVerify.isNullOrEmpty()
        // Both values must be non-empty to skip the request; a ticket with a null status, for
        // example, still fetches a fresh pair.
        if (!actionTicketEmpty && !statusAfterVerifyEmpty) {
            BindWebHelper.processBind(
                activity,
                actionType,
                actionTicket,
                statusAfterVerify,
                callback
            )
        } else {
            // Progress start and stop bracket the request, and stop runs on both the success and
            // the failure path.
            NetworkProgress.listener?.onNetworkStart(RequestStage.VERIFY.value)
            LoginManager.actionTicket(actionType, null, { actionData ->
                NetworkProgress.listener?.onNetworkStop()
                val actionTicket = actionData.optString("action_ticket")
                val verifyInfo = actionData.optJSONObject("verify_info")
                // A missing verify_info object gives a null status, which processBind accepts and
                // hands on to getCookieList.
                val verifyStatus = verifyInfo?.optString("status")
                BindWebHelper.processBind(
                    activity,
                    actionType,
                    actionTicket,
                    verifyStatus,
                    callback
                )
            }, { code, message ->
                NetworkProgress.listener?.onNetworkStop()
                callback.onFailed(code, message)
            })
        }
    }

}
