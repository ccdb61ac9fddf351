/*
 * Adapts the SDK's CloudPayCallback to the app's SdkPayCallback by relaying each of its five
 * events, with the same arguments, to the wrapped callback. CNCombo.payWithPlat creates a new one
 * on each call, so each instance serves one caller's callback.
 */
package com.landaren.zennorio.cn.combo

import com.landaRen.sdk.platform.callback.CloudPayCallback
import com.landaren.zennorio.interfaces.SdkPayCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * callback is fixed at construction; the local bodies keep no other state and never alter codes or
 * messages.
 */
class CloudPayCallbackAdapter(private val callback: SdkPayCallback) : CloudPayCallback {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
    override fun onSuccess(code: Int, message: String?, payCallbackResult: Map<String, Any>?) {
        if (m__m != null
            && m__m?.isRedirect("538dddd5", 0) == true) {
            m__m?.invocationDispatch("538dddd5", 0, this, code, message, payCallbackResult)
            return
        }
        // payCallbackResult is passed through as is, including when it is null.
        callback.onSuccess(code, message, payCallbackResult)
    }

    override fun onUnknown(result: String?) {
        if (m__m != null
            && m__m?.isRedirect("538dddd5", 1) == true) {
            m__m?.invocationDispatch("538dddd5", 1, this, result)
            return
        }
        // Only this adapter relays onUnknown and onWechatNotInstall; the result-code callbacks in
        // this package never raise them.
        callback.onUnknown(result)
    }

    override fun onFailed(code: Int, message: String?) {
        if (m__m != null
            && m__m?.isRedirect("538dddd5", 2) == true) {
            m__m?.invocationDispatch("538dddd5", 2, this, code, message)
            return
        }
        callback.onFailed(code, message)
    }

    override fun onCancel(code: Int, message: String?) {
        if (m__m != null
            && m__m?.isRedirect("538dddd5", 3) == true) {
            m__m?.invocationDispatch("538dddd5", 3, this, code, message)
            return
        }
        callback.onCancel(code, message)
    }

    override fun onWechatNotInstall() {
        if (m__m != null
            && m__m?.isRedirect("538dddd5", 4) == true) {
            m__m?.invocationDispatch("538dddd5", 4, this)
            return
        }
        callback.onWechatNotInstall()
    }

}
