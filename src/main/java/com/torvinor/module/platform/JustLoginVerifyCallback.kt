/*
 * Handles the login verification reply. A non-null entity stores its user data in SDKData and
 * builds the handler's cloudLoginCallback from the entity plus the listener's extra params. It
 * then reports success code 0 with that map. A null entity reports LOGIN_FAILED through
 * callLoginResult.
 */
package com.torvinor.module.platform

import com.torvinor.module.platform.data.SDKData
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.interf.IAccountModule

internal class JustLoginVerifyCallback(private val platformHandler: PlatformHandler,
                                       private val paramsGetListener: PlatformHandler.ParamsGetListener?) : ComboResponseCallback<PlatformApiServer.LoginVerifyEntity>() {

    override fun onSuccess(entity: PlatformApiServer.LoginVerifyEntity?) {
        if (entity == null) {
            CallbackManager.instance.callLoginResult(IAccountModule.LOGIN_FAILED, "verify error,callback entity is null!")
            return
        }
        SDKData.getInstance().userData = entity.toUserData()
        platformHandler.run {
            // When the listener is null, toMap receives null rather than extra params.
            cloudLoginCallback = entity.toMap(paramsGetListener?.addParams())
            CallbackManager.instance.callLoginWithAccountResult(0, "login success!!", cloudLoginCallback)
        }
    }

    override fun onFailure(statusCode: Int, throwable: Throwable) {
        // Network failures report LOGIN_FAILED with the status code and message.
        CallbackManager.instance.callLoginWithAccountResult(IAccountModule.LOGIN_FAILED, "verify error,code:$statusCode,msg:${throwable.message}")
    }
}
