/*
 * Sorts a reply to the action-ticket request into one of three outcomes. On success, the reply's
 * data is turned back into a JSONObject and passed to successAction. If the token is invalid, the
 * code logs out first and then reports failure. It uses the custom logoutHandler when one is set
 * and LoginManager.logout otherwise. Any other reply reports failure.
 */
package com.landaren.platform.account.sdk.login

import org.json.JSONObject

internal class LoginManagerActionTicket1(
    private val successAction: (JSONObject) -> Unit,
    private val failedAction: (Int, String) -> Unit
) : (com.landaren.platform.account.sdk.network.CommonResponse<Any>) -> Unit {
    override fun invoke(it: com.landaren.platform.account.sdk.network.CommonResponse<Any>) {
        if (it.isSuccess) {
            var dataJson: JSONObject
            try {
                dataJson = org.json.JSONObject(
                    com.landaren.platform.utilities.JsonHelper
                        .toJSONString(it.data)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // If the data cannot be serialised or parsed, successAction still runs, but with
                // an empty object.
                dataJson = JSONObject()
            }
            successAction(dataJson)
        } else if (it.isTokenInvalid) {
            if (com.landaren.platform.account.sdk.ui.PorteCustomUIHelper.logoutHandler != null) {
                com.landaren.platform.account.sdk.ui.PorteCustomUIHelper.logoutHandler?.invoke(
                    com.landaren.platform.account.sdk.constant.LogoutType.TOKEN,
                    com.landaren.platform.account.sdk.PorteAccountManager.loggedAccount
                )
            } else {
                LoginManager.logout(
                    com.landaren.platform.account.sdk.constant.LogoutType.TOKEN,
                    com.landaren.platform.account.sdk.PorteAccountManager.loggedAccount,
                    null
                )
            }
            // The reply's own code and message win; -100 and the fixed text are used only when
            // they are null.
            failedAction(it.retCode ?: -100, it.message ?: "登录态失效，请重新登录")
        } else {
            failedAction(it.retCode ?: -20010, it.message ?: "网络异常，请检查网络环境后再试")
        }
    }
}
