/*
 * Turns the UA module's outcome after a successful verification into the outer login result. Skip
 * or accept completes the login with the stored verify entity. Refuse cancels the login and logs
 * the account out. Showing the UA only closes the loading indicator.
 */
package com.landaren.combo.account

import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.view.ProgressViewUtils
import com.torvinor.module.platform.PlatformApiServer
import com.landaren.combo.interf.IUAModule

/**
 * UA回调
 */
class ComboLoginVerifyUaCallback(
    /**
     * 外部传入的回调，表示登录完成
     */
    private val result: ComboLoginManager.IComboLoginCallback,
    /**
     * 登录验证结果
     */
    private val verifyEntity: PlatformApiServer.LoginVerifyEntity,
) : IUAModule.IUACallback {
    override fun onShown() {
        // 展示了UA，关闭loading
        ComboLoginManager.comboLoginLoadingStop()
    }

    override fun onSkip(reason: String) {
        result.onSuccess(verifyEntity)
        ComboLoginManager.comboLoginLoadingStop()
    }

    /**
     * This hides the progress view directly rather than calling comboLoginLoadingStop as onSkip
     * does.
     */
    override fun onAccept() {
        result.onSuccess(verifyEntity)
        ProgressViewUtils.hide(SDKConfig.getInstance().activity)
    }

    override fun onRefuse() {
        result.onCanceled()
        ProgressViewUtils.hide(SDKConfig.getInstance().activity)

        ComboLoginManager.accountModule.logout(
            null
        )
    }
}
