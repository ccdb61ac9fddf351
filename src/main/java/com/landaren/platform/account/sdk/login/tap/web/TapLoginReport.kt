/*
 * Sends analytics events for the third-party login flow through PorteReportUtils, all under event
 * ID 1107 and the label "otherLogin". Each public method stands for one stage. The bind-finish and
 * login-finish stages also carry a result of 1 for success or 2 for failure, while the other
 * stages pass null.
 */
package com.landaren.platform.account.sdk.login.tap.web

import com.landaren.platform.account.sdk.report.PorteReportUtils

internal object TapLoginReport {
    private const val TAP_LOGIN_EVENT_ID = 1107

    private const val STAGE_INVOKE = 1
    private const val STAGE_OPEN_BIND_WEB = 2
    private const val STAGE_CLOSE_BIND_WEB = 3
    private const val STAGE_BIND_FINISH = 4
    private const val STAGE_LOGIN_FINISH = 5
    private const val STAGE_TAPTAP_FAILED = 6

    private const val RESULT_SUCCEED = 1
    private const val RESULT_FAILED = 2


    /**
     * For example, reportTapLoginBindFailed sends stage 4 with result 2, and reportTapLoginInvoke
     * sends stage 1 with a null result.
     */
    private fun reportTapLogin(stage: Int, result: Int? = null) {
        PorteReportUtils.reportMessage(TAP_LOGIN_EVENT_ID, "otherLogin", 1, stage, result)
    }

    fun reportTapLoginInvoke() {
        reportTapLogin(STAGE_INVOKE)
    }

    fun reportTapLoginOpenBindWeb() {
        reportTapLogin(STAGE_OPEN_BIND_WEB)
    }

    fun reportTapLoginCloseBindWeb() {
        reportTapLogin(STAGE_CLOSE_BIND_WEB)
    }

    fun reportTapLoginBindSucceed() {
        reportTapLogin(STAGE_BIND_FINISH, RESULT_SUCCEED)
    }

    fun reportTapLoginBindFailed() {
        reportTapLogin(STAGE_BIND_FINISH, RESULT_FAILED)
    }

    fun reportTapLoginSucceed() {
        reportTapLogin(STAGE_LOGIN_FINISH, RESULT_SUCCEED)
    }

    fun reportTapLoginFailed() {
        reportTapLogin(STAGE_LOGIN_FINISH, RESULT_FAILED)
    }

    fun reportTapTapFailed() {
        reportTapLogin(STAGE_TAPTAP_FAILED)
    }
}
