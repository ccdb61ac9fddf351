/*
 * Turns a risk-verification result into the login's passed, failed or cancel action. It reports
 * the login as finished without success on every path except a verified answer that carries a
 * login entity.
 */
package com.landaren.platform.account.sdk.login

import com.landaren.platform.account.sdk.entity.LoginEntity
import com.landaren.platform.account.sdk.report.PorteReportUtils
import com.landaren.platform.account.sdk.risk.ICheckRiskVerifiedCallback

internal class RiskCheckCallback(
    private val passedAction: (LoginEntity) -> Unit,
    private val failedAction: (code: Int, msg: String) -> Unit,
    private val cancelAction: ((code: Int) -> Unit)?
) : ICheckRiskVerifiedCallback {

    override fun onCancel() {
        // Cancel is optional; when absent, only the report runs.
        cancelAction?.invoke(-20034)
        PorteReportUtils.reportLoginFinish(false)
    }

    override fun onFailed(code: Int, msg: String) {
        failedAction.invoke(code, msg)
        PorteReportUtils.reportLoginFinish(false)
    }

    override fun onSuccess(entity: LoginEntity?) {
        if (entity != null) {
            // No finish report is made on this path.
            passedAction.invoke(entity)
        } else {
            // A verified answer without a login in it cannot finish a login.
            failedAction.invoke(-20010, "网络异常，请检查网络环境后再试")
            PorteReportUtils.reportLoginFinish(false)
        }
    }
}
