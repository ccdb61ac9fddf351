/*
 * Reacts to the outcome of a UA prompt shown after login, and every outcome hides the progress
 * view. Skip and accept both pass the stored login response to the login callback with an empty
 * first argument. Refuse reports a cancel and, when the channel id is 1, also logs out through the
 * channel module.
 */
package com.torvinor.module.platform

import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.view.ProgressViewUtils
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IChannelModule
import com.landaren.combo.interf.IUAModule

class LoginSuccessUACallback(val loginCallback: IAccountModule.ILoginCallback?,
                             val comboLoginResponseEntity: IAccountModule.ComboLoginResponseEntity,
                             private val accountModule: IChannelModule) : IUAModule.IUACallback {
    /**
     * Showing the prompt only removes the progress view and reports nothing to the login callback.
     */
    override fun onShown() {
        ProgressViewUtils.hide(SDKConfig.getInstance().activity)
    }

    override fun onSkip(reason: String) {
        loginCallback?.onSuccess("", comboLoginResponseEntity)
        ProgressViewUtils.hide(SDKConfig.getInstance().activity)
    }

    override fun onRefuse() {
        loginCallback?.onCancel()
        ProgressViewUtils.hide(SDKConfig.getInstance().activity)
        if (SDKInfo.channelId == 1) {
            accountModule.logout(null)
        }
    }

    override fun onAccept() {
        loginCallback?.onSuccess("", comboLoginResponseEntity)
        ProgressViewUtils.hide(SDKConfig.getInstance().activity)
    }

}
