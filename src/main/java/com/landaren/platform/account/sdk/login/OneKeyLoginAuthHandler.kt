/*
 * Bridges the one-key authorisation result into login. A flash token starts
 * LoginManager.loginByFlash with the same activity and callback. A failure stops the progress
 * indicator, fails the callback and notifies the flow error listener.
 */
package com.landaren.platform.account.sdk.login

import android.app.Activity

import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.callback.IOneKeyLoginAuthCallback
import com.landaren.platform.account.sdk.network.NetworkProgress

class OneKeyLoginAuthHandler(
    private val activity: Activity,
    private val callback: ILoginCallback?
) : IOneKeyLoginAuthCallback {
    override fun onFailed(code: Int, msg: String) {
        // The progress listener is stopped first. On success it is not stopped here, because login
        // continues in loginByFlash.
        NetworkProgress.listener?.onNetworkStop()
        callback?.onFailed(code, msg)
        LoginManager.loginFlowErrorListener?.onShanYanError(msg)
    }

    override fun onSuccess(flashToken: String) {
        LoginManager.loginByFlash(activity, flashToken, callback)
    }
}
