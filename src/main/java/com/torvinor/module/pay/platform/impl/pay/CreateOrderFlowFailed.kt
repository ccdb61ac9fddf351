/*
 * Maps payment failure codes from the pay step to IInvokeCallback results. Every branch reports
 * -107 with the raw code and message, plus a localized string from MDKTools chosen by the code.
 */
package com.torvinor.module.pay.platform.impl.pay

import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaren.combo.base.IInvokeCallback

class CreateOrderFlowFailed(private val callback: IInvokeCallback) : Function2<Int, String?, Unit> {
    override fun invoke(code: Int, msg: String?) {
        // 5200 selects the channel-exception string and 7000 selects the network-retry string. Any
        // other code, for example 9999, gets the common-error string.
        when (code) {
            5200 -> {
                callback.callback(
                    -107,
                    "mdk pay failed cause:code is $code,msg is $msg",
                    MDKTools.getString("pay_failed_channel_exception"),
                )
            }
            7000 -> {
                //网络异常
                callback.callback(
                    -107,
                    "mdk pay failed cause:code is $code,msg is $msg",
                    MDKTools.getString("pay_failed_network_exception_retry"),
                )
            }
            else -> {
                // The technical message keeps the code even in this fallback, so callers can still
                // tell unlisted codes apart.
                callback.callback(
                    -107, "mdk pay failed cause:code is $code,msg is $msg",
                    MDKTools.getString("pay_failed_common_error"),
                )
            }
        }
    }
}
