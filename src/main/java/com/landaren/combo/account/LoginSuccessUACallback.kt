/*
 * Finishes a cloud-game login after MDKCNModuleLoginCallback has shown the UA step and left
 * closing the progress view to this class. Accepting or skipping reports the prepared login
 * success. Refusing cancels and then logs out. Every method closes the progress view.
 */
package com.landaren.combo.account

import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.view.ProgressViewUtils
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.IUAModule

class LoginSuccessUACallback(
        val callback: IAccountModule.ILoginCallback,
        val comboLoginResponseEntity: IAccountModule.ComboLoginResponseEntity
) : IUAModule.IUACallback {
    override fun onAccept() {
        callback.onSuccess("login success after cloud game login", comboLoginResponseEntity)
        //close progress
        ProgressViewUtils.hide(SDKConfig.getInstance().getActivity())
    }

    /**
     * The skip reason is ignored, and skipping counts as success.
     */
    override fun onSkip(reason: String) {
        callback.onSuccess("login success after cloud game login", comboLoginResponseEntity)
        //close progress
        ProgressViewUtils.hide(SDKConfig.getInstance().getActivity())
    }

    override fun onRefuse() {
        callback.onCancel()
        //close progress
        ProgressViewUtils.hide(SDKConfig.getInstance().getActivity())
        //退出登录
        MDKCNModule.logout(null)
    }

    /**
     * Only closes the progress view and reports no result.
     */
    override fun onShown() {
        //close progress
        ProgressViewUtils.hide(SDKConfig.getInstance().getActivity())
    }

}
