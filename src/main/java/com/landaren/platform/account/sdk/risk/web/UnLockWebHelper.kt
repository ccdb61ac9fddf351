/*
 * Handles a login response that marks the account as locked by showing a host-supplied dialog and,
 * on confirm, opening the unlock web page, then maps its outcome to passedAction or cancelAction.
 * dealAccountLock returns true when the dialog was shown, and the caller then waits for one of the
 * actions. It returns false when there is no lock or no dialog handler is configured.
 * openUnlockAccountWeb builds the unlock URL, registers a "resultCallback" bridge filtered on type
 * "unlock", and treats the close button as cancel. Every dialog path calls
 * reportLoginFinish(false) before running its action.
 */
package com.landaren.platform.account.sdk.risk.web

import android.app.Activity
import android.net.Uri
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.callback.IUnlockAccountCallback
import com.landaren.platform.account.sdk.constant.AccountLockStage
import com.landaren.platform.account.sdk.network.CommonResponse
import com.landaren.platform.account.sdk.report.PorteReportUtils
import com.landaren.platform.account.sdk.report.PorteUITracking
import com.landaren.platform.account.sdk.ui.DefaultWebEventListener
import com.landaren.platform.account.sdk.ui.IPorteDialogEventListener
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper
import com.landaren.platform.account.sdk.webview.js.IWebNotifyCallback
import com.landaren.platform.account.sdk.webview.js.JsFactory
import com.landaren.platform.account.sdk.webview.js.WebNotifyBridge
import com.landaren.platform.account.sdk.webview.js.WebNotifyData
import retrofit2.Response

internal object UnLockWebHelper {

    /**
     * 拼接解锁账号地址并打开网页
     */
    private fun openUnlockAccountWeb(
        activity: Activity, callback: IUnlockAccountCallback, account: String
    ) {
        // A missing web handler is reported as cancel, so cancelAction still runs and the login
        // flow is not left waiting.
        val handler = PorteCustomUIHelper.getWebHandler() ?: run {
            callback.onCancel()
            return
        }

        val url = PorteInfo.run {
            "${webPlatBaseUrl}?" +
                    "client_type=${clientType}" +
                    "&game_biz=$gameBiz" +
                    "&app_id=$appId" +
                    "&app_version=$appVersion" +
                    "&succ_back_type=resultCallback%3Aunlock" +
                    "&fail_back_type=resultCallback%3Aunlock" +
                    "#/account/unlock"
        }
        // The account goes after the fragment path and is encoded by Uri.encode. For example, "a
        // b" gives "...#/account/unlock?account=a%20b". An empty account adds nothing.
        val urlWithAccount = if (account.isNotEmpty()) {
            "$url?account=${Uri.encode(account)}"
        } else {
            url
        }

        val webNotifyCallback = object : IWebNotifyCallback {
            override fun onNotify(data: WebNotifyData) {
                val type = data.type

                if (type == "unlock") {
                    PorteWebViewHelper.unRegisterJSBridge()
                    // Any nonzero code is treated as a cancel, not an error, and data.message is
                    // not used.
                    if (data.code == 0) {
                        PorteH5logUtils.report(
                            "login",
                            "open_unlock_web",
                            mapOf("msg" to "unlock account success")
                        )
                        callback.onSuccess()
                    } else {
                        PorteH5logUtils.report(
                            "login",
                            "open_unlock_web",
                            mapOf("msg" to "unlock account cancel")
                        )
                        callback.onCancel()
                    }

                    // The web view is closed only after the callback has run.
                    PorteWebViewHelper.webCallClose()
                }
            }
        }

        // 注册JS回调
        JsFactory.register("resultCallback", WebNotifyBridge(webNotifyCallback))

        val eventListener = object : DefaultWebEventListener() {
            override fun onCloseButtonClick() {
                super.onCloseButtonClick()
                PorteH5logUtils.report(
                    "login",
                    "open_unlock_web",
                    mapOf("msg" to "close unlock web")
                )
                // Closing the page counts as a cancel, so cancelAction runs through the onCancel
                // handler in dealAccountLock.
                callback.onCancel()
            }
        }
        handler.invoke(activity, urlWithAccount, false, eventListener)
    }

    fun <T> dealAccountLock(
        activity: Activity,
        response: Response<CommonResponse<T>>,
        account: String,
        passedAction: () -> Unit,
        cancelAction: () -> Unit
    ): Boolean {
        // "!= false" is true for true and for null. A missing body or a null flag is treated as
        // locked. For example, a null body gives null != false, which is true, so the dialog path
        // is taken.
        if (response.body()?.isAccountLock != false) {
            // 没有设置锁定弹窗时不做处理
            val dialogHandler = PorteCustomUIHelper.getUnlockAccountDialogHandler() ?: return false
            // The tracking event is sent only after a dialog handler is confirmed, so it marks a
            // dialog that is actually shown.
            PorteUITracking.reportAccountLock(AccountLockStage.OPEN_ACCOUNT_LOCK_DIALOG.stage)
            dialogHandler.invoke(
                activity,
                "账号已锁定",
                "当前账号已锁定，需要先解除锁定才能正常登录",
                "取消",
                "去解锁",
                object : IPorteDialogEventListener {
                    override fun onPositiveButtonClick() {
                        PorteH5logUtils.report(
                            "login",
                            "deal_account_lock",
                            mapOf("msg" to "open account lock")
                        )

                        PorteUITracking.reportAccountLock(AccountLockStage.CLICK_LOCK_ACCOUNT.stage)

                        // A successful unlock runs passedAction, and a cancel or failed unlock
                        // runs cancelAction. Both first report that login finished without
                        // success.
                        openUnlockAccountWeb(activity, object : IUnlockAccountCallback {
                            override fun onSuccess() {
                                PorteReportUtils.reportLoginFinish(false)
                                passedAction.invoke()
                            }

                            override fun onCancel() {
                                PorteReportUtils.reportLoginFinish(false)
                                cancelAction.invoke()
                            }
                        }, account)
                    }

                    override fun onNegativeButtonClick() {
                        PorteH5logUtils.report(
                            "login",
                            "deal_account_lock",
                            mapOf("msg" to "cancel account lock")
                        )

                        // Declining the dialog ends the flow the same way as a cancelled unlock.
                        PorteReportUtils.reportLoginFinish(false)
                        cancelAction.invoke()
                    }
                }
            )

            // True tells the caller that the dialog has taken over, and the outcome will arrive
            // only through passedAction or cancelAction.
            return true
        }

        // When the account is not locked, the caller goes on with its normal handling.
        return false
    }
}
