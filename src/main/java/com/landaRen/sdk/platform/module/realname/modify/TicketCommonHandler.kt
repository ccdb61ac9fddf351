/*
 * Subscriber that ticketCommonHandler attaches to every captcha send and verify call. It hands
 * each response to verifyTicketResponse, which picks success, expiry or failure on the wrapped
 * callback.
 */
package com.landaRen.sdk.platform.module.realname.modify

import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaren.combo.common.BaseResponse
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.support.ToastUtils

internal class TicketCommonHandler(
    private val callback: ModifyRealNameService.VerifyCallback
) : ProgressSubscriber<BaseResponse<Any>>() {
    override fun call(response: BaseResponse<Any>?) {
        ModifyRealNameService.verifyTicketResponse(response, callback)
    }

    /**
     * Uses ToastUtils when REALNAME_TYPE is 3; otherwise it uses ReplaceableUIManager in
     * "negative" style, with null text turned into an empty string.
     */
    override fun showToast(s: String?) {
        if (ModifyRealNameService.REALNAME_TYPE == 3) {
            ToastUtils.show(
                s
            )
        } else {
            ReplaceableUIManager.showToast(s ?: "", "negative")
        }
    }
}
