/*
 * Decorates an ILogoutCallback so that each logout outcome is reported before it is forwarded. The
 * callback may be null; the report still runs.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.callback.ILogoutCallback
import com.landaren.platform.account.sdk.report.PorteReportUtils

/**
 * stat the logout process
 */
class LogoutCallbackWrapper(private val callback: ILogoutCallback?) : ILogoutCallback {
    override fun onFailed(code: Int, msg: String) {
        // The report is made before forwarding, so it is recorded even if the wrapped callback
        // throws.
        PorteReportUtils.reportLogoutFinishFailed()
        callback?.onFailed(code, msg)
    }

    override fun onSuccess() {
        PorteReportUtils.reportLogoutFinishSucceed()
        callback?.onSuccess()
    }

}
