/*
 * Finishes login verification. On success it reports the login to attribution (and to ad reporting
 * in oversea configs), tags H5 logs with game, account and role ids, and records the entity on
 * ComboLoginManager. It then either hands off to an installed UA module through
 * ComboLoginVerifyUaCallback, or completes the outer callback and stops loading itself. On failure
 * it reports an error, may log the account out, shows the server message and stops loading.
 */
package com.landaren.combo.account

import com.torvinor.framework.trace.FrameworkTracker
import com.torvinor.module.platform.CommonUIManager
import com.torvinor.module.platform.PlatformApiServer
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.utils.PlatformTools
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IChannelModule
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.trace.H5LogProxy
import com.landaren.combo.utils.JSONHelper
import org.json.JSONObject

class ComboLoginVerifyCallback(
    /**
     * 外部传入的回调，表示登录完成
     */
    private val result: ComboLoginManager.IComboLoginCallback,
    /**
     * 扩展参数
     */
    private val extensionParams: JSONObject
) : ComboLoginManager.IComboLoginVerifyCallback {

    override fun onSuccess(entity: PlatformApiServer.LoginVerifyEntity) {
        if (ConfigCenter.currentConfig().isOversea) {
            ComboInternal.adReportInternal()?.onLogin(
                entity.getData()
            )
            ComboInternal.attributionInternal()?.onLogin()
        }
        ComboInternal.attributionInternal()?.reportLogin(emptyMap())
        H5LogProxy.setExtraData(mapOf(
            "game_biz" to SDKInfo.gameBiz(),
            "aid" to SDKData.getInstance().userData?.openId.orEmpty(),
            "uid" to SDKData.getInstance().gameData.roleId,
        ))

        // Both fields are set before either branch below completes the login, so the UA path and
        // the direct path see the same verified entity.
        ComboLoginManager.loginVerifyEntity = entity
        ComboLoginManager.loginCalled = true
        FrameworkTracker.log(FrameworkTracker.COMBO_LOGIN_SUCCESS)
        ComboInternal.widgetModuleInternal()?.refreshInternal("ACCOUNT_IN")

        //检测是否已安装UA模块，安装则显示
        ComboInternal.uaInternal()?.let {
            //传递参数给UA模块
            val params = JSONHelper.toJSONString(
                mapOf(
                    "token" to extensionParams.optString("token"),
                    "uid" to SDKData.getInstance().userData?.openId,
                    "country_code" to extensionParams.optString("country_code"),
                    "guest" to extensionParams.optBoolean("guest", false)
                )
            )
            // Loading is not stopped here; ComboLoginVerifyUaCallback closes it once the UA step
            // is shown, skipped, accepted or refused.
            it.showWithToken(
                params,
                ComboLoginVerifyUaCallback(
                    result,
                    entity
                )
            )
        } ?: run {
            //默认显示为同意条款的完成回调
            result.onSuccess(entity)
            ComboLoginManager.comboLoginLoadingStop()
        }
    }

    override fun onFailed(code: Int, message: String) {
        // The outer callback always gets the fixed text "verify error!"; the server message
        // reaches only the user, below.
        result.onFailed(code, "verify error!")
        FrameworkTracker.log(FrameworkTracker.COMBO_LOGIN_FAILED)
        if (ComboLoginManager.accountModule.logoutType() != IChannelModule.LogoutType.LOGOUT_TYPE_OPEN_DIALOG)
            ComboLoginManager.accountModule.logout(
                null
            )
        // Code -108 shows a modal alert with an OK button; every other code shows a toast instead.
        when (code) {
            -108 ->{
                CommonUIManager.showDefaultAlert(
                    message,
                    PlatformTools.getString("tips_ok")
                )
            }
            else ->{
                ReplaceableUIManager.showToast(message)
            }
        }
        ComboLoginManager.comboLoginLoadingStop()
    }
}
