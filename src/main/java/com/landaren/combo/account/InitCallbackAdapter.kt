/*
 * Turns the SDK's init result into the account module's init callback and keeps
 * MDKCNModule.isInited in step with it. Success and failure each set the flag before calling back.
 */
package com.landaren.combo.account

import com.torvinor.framework.trace.FrameworkTracker
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MiHoYoSDKProxy
import com.landaRen.sdk.platform.callback.InitCallback
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.utils.APKHelper

class InitCallbackAdapter(private val callback: IAccountModule.IAccountModuleInitCallback) : InitCallback {
    override fun onSuccess() {
        MiHoYoSDKProxy.getInstance().initFinish()
        // Set before the callback so code it runs already sees the module as initialised.
        MDKCNModule.isInited = true
        callback.onSuccess("miHoYo sdk init success.")
        //sdk初始化后上报bbs
        if (MDKConfig.getInstance().initConfig.isAuthLoginEnable) {
            FrameworkTracker.log(FrameworkTracker.BBS_SUPPORT, hashMapOf<String, Any>("is_bbs" to if (APKHelper.isMYSSupported(ComboApplication.getContext())) 1 else 0))
        }
    }

    override fun onFailed(s: String) {
        // Failure reports the fixed code -999 with the SDK message wrapped.
        MDKCNModule.isInited = false
        callback.onFailed(-999, RuntimeException(s))
    }
}
