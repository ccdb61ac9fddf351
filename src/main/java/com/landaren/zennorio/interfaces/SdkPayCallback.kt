/*
 * Defines how an SDK payment flow reports its outcome: success with optional data, failure,
 * cancellation, WeChat not installed, or an unclassified result.
 */
package com.landaren.zennorio.interfaces

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keeps R8/ProGuard shrinking from renaming or removing this interface.
 */
@Keep
interface SdkPayCallback : Serializable {
    companion object {
        const val EXCEPTION_ERR_CODE = "errCode"
        const val EXCEPTION_ERR_MSG = "errMsg"
    }

    /**
     * 支付成功回调
     */
    fun onSuccess(code: Int, msg: String?, data: Map<String, Any?>?)

    /**
     * 支付失败回调
     */
    fun onFailed(code: Int, msg: String?)

    /**
     * 支付取消回调
     */
    fun onCancel(code: Int, msg: String?)

    /**
     * 手机未安装微信的回调
     */
    fun onWechatNotInstall()

    fun onUnknown(msg: String?)
}
