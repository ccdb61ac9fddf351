/*
 * Converts the SDK's game-item purchase result into SdkPayCallback events for
 * CNCombo.payGameGoodWithPlatform. The result is logged first, and then its code alone picks the
 * event. data is only logged, so onSuccess always receives a null map.
 */
package com.landaren.zennorio.cn.combo

import com.landaRen.support.utils.LogUtils
import com.landaRen.sdk.platform.callback.AbstractCloudPayPlatformCallback
import com.landaren.zennorio.interfaces.SdkPayCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class PayGoodCallback(private val callback: SdkPayCallback) : AbstractCloudPayPlatformCallback() {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
    override fun onPayResult(code: Int, returnMessage: String, data: Any?) {
        if (m__m != null
            && m__m?.isRedirect("3f56b048", 0) == true) {
            m__m?.invocationDispatch("3f56b048", 0, this, code, returnMessage, data)
            return
        }
        LogUtils.d("onPayResult $code $returnMessage $data")
        // Code 0 gives onSuccess, -108 gives onCancel, and any other code, e.g. 1 or -1, gives
        // onFailed with the same code and message.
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
