/*
 * Handles the result of the login verification request. On success it stores the entity on the
 * PlatformHandler and the user data in SDKData. It then builds a ComboLoginResponseEntity from the
 * entity and the login json, and hands it with a token map to uaInternal().showWithToken, where
 * LoginSuccessUACallback carries the login callback onward. A null entity or a failure hides the
 * progress view and reports an error instead.
 */
package com.torvinor.module.platform

import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.trace.FrameworkTracker
import com.torvinor.framework.view.EnsureTipsDialog
import com.torvinor.framework.view.ProgressViewUtils
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.utils.PlatformTools
import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IChannelModule
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import android.text.TextUtils
import org.json.JSONObject

class LoginVerifyCallback(private val loginCallback: IAccountModule.ILoginCallback?, private val platformHandler: PlatformHandler, private val json: JSONObject, private val accountModule: IChannelModule) : ComboResponseCallback<PlatformApiServer.LoginVerifyEntity>() {
    override fun onSuccess(entity: PlatformApiServer.LoginVerifyEntity?) {
        // When m__m is set and reports a redirect for index 0, it takes over the whole call and
        // nothing below runs. Indexes 1 and 2 do the same for onFailure and the dialog listener.
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            director.invocationDispatch(0, this, arrayOf(entity))
            return
        }
        // A null entity fails with code -999 without logging a tracker event or logging out.
        if (entity == null) {
            if (loginCallback != null) {
                loginCallback.onFailed(-999, RuntimeException("verify error,callback entity is null!"))
            }
            ProgressViewUtils.hide(SDKConfig.getInstance().getActivity())
            return
        }
        // Set before the reads below, which take it back from the handler with !!.
        platformHandler.loginVerifyEntity = entity

        FrameworkTracker.log(FrameworkTracker.COMBO_LOGIN_SUCCESS)
        // 登录验证成功  初始化sdk 并通知ComboFramework
        SDKData.getInstance().userData = entity.toUserData()
        // Token and country_code come from the login json, where optString gives an empty string
        // for a missing key. Uid is the openId of the user data set just above, not the json uid
        // used for the channel entity.
        val map = mapOf(
                "token" to json.optString("token"),
                "uid" to SDKData.getInstance().userData?.openId,
                "country_code" to json.optString("country_code")
        )
        val uid = json.optString("uid")
        val channelLoginEntity = IAccountModule.ChannelLoginResponseEntity(uid, "", false, false)
        val openId = platformHandler.loginVerifyEntity!!.openId
        val comboToken = platformHandler.loginVerifyEntity!!.comboToken
        val deviceId = SDKInfo.deviceId()
        val channelId = SDKInfo.getChannelId()
        val appId = SDKInfo.getEnvInfo().appId
        val accountType = platformHandler.loginVerifyEntity!!.accountType
        // A null or empty data string gives an empty JSONObject; any other string is parsed and
        // throws JSONException if it is not valid JSON.
        val data = if (!TextUtils.isEmpty(platformHandler.loginVerifyEntity!!.data)) {
            JSONObject(platformHandler.loginVerifyEntity!!.data)
        } else {
            JSONObject()
        }
        val comboLoginEntity = IAccountModule.ComboLoginResponseEntity(
                channelLoginEntity,
                openId,
                comboToken,
                deviceId,
                channelId,
                appId,
                accountType,
                data
        )
        // If uaInternal() returns null, this method ends without calling loginCallback or hiding
        // the progress view.
        ComboInternal.uaInternal()?.showWithToken(GsonUtils.toString(map),
                LoginSuccessUACallback(loginCallback, comboLoginEntity, accountModule)
        )
    }


    override fun onFailure(errorCode: Int, throwable: Throwable) {
        val director = m__m
        if (director != null && director.isRedirect(1)) {
            director.invocationDispatch(1, this, arrayOf(errorCode, throwable))
            return
        }
        val msg = throwable.message
        // 处理verify接口请求失败的逻辑
        FrameworkTracker.log(FrameworkTracker.COMBO_LOGIN_FAILED)
        // Every failure logs the account out with a null callback, except when the logout type is
        // LOGOUT_TYPE_OPEN_DIALOG.
        if (accountModule.logoutType() != IChannelModule.LogoutType.LOGOUT_TYPE_OPEN_DIALOG) {
            accountModule.logout(null)
        }
        // Code -108 shows the message in a dialog that can only be closed with its ok button;
        // every other code shows a toast.
        if (errorCode == -108) {
            val dialog = EnsureTipsDialog(SDKConfig.getInstance().getActivity(), msg, PlatformTools.getString("tips_ok"))
            dialog.setEnsureListener { view ->
                val listenerDirector = m__m
                if (listenerDirector != null && listenerDirector.isRedirect(2)) {
                    listenerDirector.invocationDispatch(2, null, arrayOf(dialog, view))
                    return@setEnsureListener
                }
                dialog.dismiss()
            }
            dialog.setCancelable(false)
            dialog.show()
        } else {
            ToastUtils.show(msg)
        }
        ProgressViewUtils.hide(SDKConfig.getInstance().getActivity())
        // A throwable without a message is reported with the text "verify error!".
        loginCallback?.onFailed(errorCode, RuntimeException(msg ?: "verify error!"))
    }
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
