/*
 * Handles the SDK login result and sends it down one of two paths. A cloud-game login builds the
 * combo login response from the stored verify entity. It then reports that response at once, or,
 * when a UA module exists, hands it to LoginSuccessUACallback after showing UA with the token. A
 * normal login refreshes the passport cookie if needed and starts the combo login with the channel
 * credentials, leaving the final result to MDKCNModule.comboLoginCallback. Cancel and failure pass
 * straight through.
 */
package com.landaren.combo.account

import com.torvinor.framework.trace.FrameworkTracker
import com.torvinor.framework.view.ProgressViewUtils
import com.torvinor.framework.base.SDKConfig
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.callback.LoginCallback
import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IAccountModule.ChannelLoginResponseEntity
import com.landaren.combo.interf.IAccountModule.ComboLoginResponseEntity
import org.json.JSONObject

class MDKCNModuleLoginCallback(
    val callback: IAccountModule.ILoginCallback
) : LoginCallback {
    override fun onSuccess(uid: String?, token: String?, isGuest: Boolean, isNewRegister: Boolean, isZennoRio: Boolean) {
        //如果是云游戏登录
        if (isZennoRio) {
            //返回结构
            val channelLoginResponseEntity = ChannelLoginResponseEntity(token,
                uid ?: "",
                isGuest, isNewRegister)
            // With no stored verify entity the progress view is closed and the login is reported
            // as cancelled. Its data must be valid JSON, or the JSONObject constructor throws.
            val loginVerifyEntity = ComboLoginManager.loginVerifyEntity ?: run {
                ProgressViewUtils.hide(SDKConfig.getInstance().getActivity())
                callback.onCancel()
                return
            }

            //返回结构二
            val comboLoginResponseEntity = ComboLoginResponseEntity(
                channelLoginResponseEntity,
                loginVerifyEntity.openId,
                loginVerifyEntity.comboToken, SDKInfo.deviceId(),
                SDKInfo.getChannelId(),
                SDKInfo.getEnvInfo().appId,
                loginVerifyEntity.accountType,
                JSONObject(loginVerifyEntity.data)
            )

            // Without a UA module the success is reported here and the progress view is closed at
            // once.
            if (ComboInternal.uaInternal() == null) {
                FrameworkTracker.log(FrameworkTracker.COMBO_LOGIN_SUCCESS)
                callback.onSuccess("login success after cloud game login", comboLoginResponseEntity)
                //close progress
                ProgressViewUtils.hide(SDKConfig.getInstance().getActivity())
            } else {
                FrameworkTracker.log(FrameworkTracker.COMBO_LOGIN_SUCCESS)

                // The UA module receives the raw channel token and uid, not the combo token.
                val showWithToken = mapOf("token" to token, "uid" to uid)

                // The progress view stays open here; LoginSuccessUACallback closes it when any of
                // its methods runs.
                ComboInternal.uaInternal()?.showWithToken(GsonUtils.toString(showWithToken), LoginSuccessUACallback(callback, comboLoginResponseEntity))
            }
        } else { //传统登录方式
            if (MDKInternal.isOpenPassport()) {
                MDKInternal.passportPlatform()?.refreshCookieToken(null)
            }

            // These keys form the request body for startComboLogin. The uid falls back to an empty
            // string only for comboLoginCallback, not in this body.
            val jo = JSONObject()
            jo.put("uid", uid)
            jo.put("token", token)
            jo.put("guest", isGuest)
            jo.put("is_new_register", isNewRegister)
            MDKCNModule.startComboLogin(jo, MDKCNModule.comboLoginCallback(token, uid?:"", isGuest, isNewRegister, callback))
        }
    }

    override fun onCancel() {
        callback.onCancel()
    }

    override fun onFailed(errorCode: Int, message: String?) {
        // A null message is replaced by a default text before it is wrapped.
        callback.onFailed(errorCode, RuntimeException(message ?: "miHoYo sdk login failed"))

    }
}
