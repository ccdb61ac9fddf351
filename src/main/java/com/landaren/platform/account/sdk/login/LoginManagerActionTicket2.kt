/*
 * Handles an error thrown by the action-ticket request. It logs the message under the request's
 * name, then reports failure with a code taken from the throwable and a fixed network-error text.
 */
package com.landaren.platform.account.sdk.login

internal class LoginManagerActionTicket2(
    private val failedAction: (Int, String) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        com.landaren.platform.account.sdk.utils.PorteH5logUtils.alarmLocalNetworkError(
            "createActionTicketByToken",
            it.message
        )
        failedAction(
            com.landaren.platform.account.sdk.network.CommonResponse.clientNetErrCode(it),
            "网络异常，请检查网络环境后再试"
        )
    }
}
