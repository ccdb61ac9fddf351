/*
 * Finishes a guest phone binding by running combo login verification again with the bound account.
 * A successful bind builds a non-guest login payload from the returned account id and token. The
 * caller hears of bind success only once verification succeeds. If verification fails, the caller
 * gets the failure and an alert offers re-login; its confirm button logs the user out.
 */
package com.landaren.combo.account

import com.torvinor.module.platform.CommonUIManager
import com.torvinor.module.platform.PlatformApiServer
import com.torvinor.module.platform.utils.PlatformTools
import com.landaRen.sdk.platform.callback.BindCallback
import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

class GuestBindPhoneCallback(
    private val callback: IAccountModule.IGuestBindCallback
) : BindCallback {


    override fun onSuccess(guestId: String, aid: String, token: String) {

        // guestId is not used; aid is sent as uid, and guest is fixed to false.
        val json = JSONObject().apply {
            put("uid", aid)
            put("token", token)
            put("guest", false)
        }

        MDKCNModule.comboLoginVerify(json, object : ComboLoginManager.IComboLoginVerifyCallback {
            override fun onSuccess(verifyEntity: PlatformApiServer.LoginVerifyEntity) {
                callback.onSuccess("miHoYo sdk guest bind phone success.")

            }

            override fun onFailed(code: Int, message: String) {
                callback.onFailed(code, RuntimeException(message))

                // The caller is failed before the alert is shown. Back press and the close button
                // only dismiss the alert and leave the session as it is.
                CommonUIManager.showDefaultAlert(
                    PlatformTools.getString("combo_re_login"),
                    PlatformTools.getString("combo_platform_ensure"),
                    true,
                    object : CommonUIManager.IAlertAction {
                        override fun onBackPressed() {
                            ReplaceableUIManager.closeUserInterface("Common.Alert")
                        }

                        override fun onCloseButtonClick(json: JSONObject?, cb: INormalCallback?) {
                            ReplaceableUIManager.closeUserInterface("Common.Alert")
                        }

                        override fun onConfirmButtonClick(json: JSONObject?, cb: INormalCallback?) {
                            // Confirm works in this order: it broadcasts the logout notification,
                            // marks logout complete, then closes the alert.
                            InvokeNotify.notify("logout", "支付时绑定刷新combo token失败")
                            ComboLoginManager.logoutSuccess()
                            ReplaceableUIManager.closeUserInterface("Common.Alert")
                        }
                    }
                )
            }
        })
    }

    override fun onFailed(s: String) {
        // Bind failures carry no code, so they are reported with the fixed code -999.
        callback.onFailed(-999, RuntimeException(s))
    }
}
