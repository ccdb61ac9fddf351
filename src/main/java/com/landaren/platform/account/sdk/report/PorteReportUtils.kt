/*
 * Reports the outcome or stage of each passport flow under the category "report". The flow name is
 * the second argument, and the facts go in a map built from name-value pairs. Results use 1 for
 * success and 2 for failure, while starts carry "stage" to "start" instead of a result.
 */
package com.landaren.platform.account.sdk.report

import com.landaren.platform.account.sdk.utils.PorteH5logUtils

/**
 * Reports of the passport flows' outcomes (login, logout, reactivation, QR login, one-key login,
 * user centre, risk checks). Each goes to the event log with its stage or result.
 */
object PorteReportUtils {

    /**
     * Spreads the pairs into the map in order. A repeated key keeps its last value, and null
     * values stay in the map as entries rather than being dropped.
     */
    private fun report(function: String, vararg pairs: Pair<String, Any?>) {
        PorteH5logUtils.report("report", function, mapOf(*pairs))
    }

    /**
     * Maps true to result 1 and false to 2, so reportLoginFinish(false) sends {result=2}.
     */
    fun reportLoginFinish(success: Boolean) = report("login_finish", "result" to if (success) 1 else 2)

    /**
     * Uses the same "login_finish" name as reportLoginFinish(false), but its map also carries the
     * login type.
     */
    fun reportLoginFinishFailed(loginType: Int) = report("login_finish", "result" to 2, "login_type" to loginType)

    fun reportLogoutFinishSucceed() = report("logout_finish", "result" to 1)

    fun reportLogoutFinishFailed() = report("logout_finish", "result" to 2)

    fun reportReactivateStart() = report("reactivate", "stage" to "start")

    fun reportReactivateFinishSucceed() = report("reactivate", "result" to 1)

    fun reportReactivateFinishFailed() = report("reactivate", "result" to 2)

    fun reportReactivateBizStart() = report("reactivate_biz", "stage" to "start")

    fun reportReactivateBizFinishSucceed() = report("reactivate_biz", "result" to 1)

    fun reportReactivateBizFinishFailed() = report("reactivate_biz", "result" to 2)

    fun reportCallAuth(result: Int) = report("call_auth", "result" to result)

    fun reportAuthLoginResult(result: Int) = report("auth_login", "result" to result)

    fun reportFetchQRStatusStart() = report("fetch_qr_status", "stage" to "start")

    fun reportFetchQRStatusFinish(result: Int, clientType: Any?) =
        report("fetch_qr_status", "result" to result, "client_type" to clientType)

    fun reportConfirmQRLoginStart(clientType: Any?) = report("confirm_qr_login", "stage" to "start", "client_type" to clientType)

    fun reportConfirmQRLoginFinish(result: Int, clientType: Any?) =
        report("confirm_qr_login", "result" to result, "client_type" to clientType)

    fun reportOneKeyLoginError(code: Int, msg: String) = report("one_key_login", "code" to code, "msg" to msg)

    /**
     * msg is turned to text with toString. A null msg stays null in the map rather than becoming
     * the text "null".
     */
    fun reportPreGetPhoneFailed(msg: Any?) = report("pre_get_phone", "result" to 2, "msg" to msg?.toString())

    fun reportAccountCenter(stage: String, result: Int) = report("account_center", "stage" to stage, "result" to result)

    fun reportAccountLock(stage: String) = report("account_lock", "stage" to stage)

    fun reportRiskVerify(stage: String) = report("risk_verify", "stage" to stage)

    /** A step of a flow identified by [actionId] and [actionName]. */
    fun reportMessage(actionId: Int, actionName: String, type: Int?, stage: Int, extra: Int?) =
        report(actionName, "action_id" to actionId, "type" to type, "stage" to stage, "extra" to extra)
}
