/*
 * Answers the buttons of a risk dialog shown during login. The negative button cancels with code
 * -20037, reports an unsuccessful finish and logs a protective_ban cancel event. The positive
 * button opens the find-password web page for loginName. Closing that page repeats the same cancel
 * with a different log message, and success there fails the login with code -20022.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity
import com.landaren.platform.account.sdk.callback.ILoginFindPasswordCallback
import com.landaren.platform.account.sdk.report.PorteReportUtils
import com.landaren.platform.account.sdk.ui.IPorteDialogEventListener
import com.landaren.platform.account.sdk.utils.PorteH5logUtils
import com.landaren.platform.account.sdk.webview.PorteWebViewHelper

internal class RiskDialogListener(
    private val cancelAction: ((code: Int) -> Unit)?,
    private val activity: Activity,
    private val loginName: String,
    private val failedAction: (code: Int, msg: String) -> Unit
) :
    IPorteDialogEventListener {

    override fun onNegativeButtonClick() {
        // The cancel call is skipped when no cancel action was given, but the report and log still
        // run.
        cancelAction?.invoke(-20037)
        PorteReportUtils.reportLoginFinish(false)
        PorteH5logUtils.report(
            "risk", "protective_ban",
            hashMapOf("stage" to "cancel", "msg" to "cancel in dialog")
        )
    }

    override fun onPositiveButtonClick() {
        PorteWebViewHelper.openFindPasswordWeb(
            activity = activity, listener = object : ILoginFindPasswordCallback {
                override fun onClosed() {
                    cancelAction?.invoke(-20037)
                    PorteReportUtils.reportLoginFinish(false)
                    PorteH5logUtils.report(
                        "risk", "protective_ban",
                        hashMapOf("stage" to "cancel", "msg" to "cancel in web")
                    )
                }

                override fun onSuccess(action: String?) {
                    // The action string from the web page becomes the failure message, empty when
                    // null.
                    failedAction(
                        -20022,
                        action.orEmpty()
                    )
                    PorteReportUtils.reportLoginFinish(false)
                }
            }, loginName
        )
    }
}
