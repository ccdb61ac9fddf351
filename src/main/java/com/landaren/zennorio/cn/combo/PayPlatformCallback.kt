/*
 * Turns the platform payment result from CNCombo.payWithPlatform into SdkPayCallback events, using
 * the same mapping as PayGoodCallback. Code, message and data are logged first. data never reaches
 * the callback, so onSuccess receives a null result map.
 */
package com.landaren.zennorio.cn.combo

import com.landaRen.support.utils.LogUtils
import com.landaRen.sdk.platform.callback.AbstractCloudPayPlatformCallback
import com.landaren.zennorio.interfaces.SdkPayCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class PayPlatformCallback(private val callback: SdkPayCallback): AbstractCloudPayPlatformCallback() {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
    override fun onPayResult(code: Int, returnMessage: String, data: Any?) {
        if (m__m != null
            && m__m?.isRedirect("6f4fe599", 0) == true) {
            m__m?.invocationDispatch("6f4fe599", 0, this, code, returnMessage, data)
            return
        }
        LogUtils.d("onPayResult $code $returnMessage $data")
        // Exactly one callback fires per result: 0 is success, -108 is cancel, and everything
        // else, e.g. -1, is failure.
        when (code) {
            0 -> {
                callback.onSuccess(code, returnMessage, null)
            }
            -108 -> {
                callback.onCancel(code, returnMessage)
            }
            else -> {
                callback.onFailed(code, returnMessage)
            }
        }
    }

}
