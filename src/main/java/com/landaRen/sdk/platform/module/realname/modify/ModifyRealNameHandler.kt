/*
 * Subscribes to the modify-real-name response and maps it to the three ModifyRealNameCallback
 * outcomes. On success the response data, which may be null, is passed on. Code -276 is reported
 * as onTicketExpired with no toast. Any other failure first shows the server message, styled by
 * REALNAME_TYPE, and then calls onFailed.
 */
package com.landaRen.sdk.platform.module.realname.modify

import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.entity.ModifyRealNameEntity
import com.landaren.combo.common.BaseResponse
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.support.ToastUtils

internal class ModifyRealNameHandler(
    private val callback: ModifyRealNameService.ModifyRealNameCallback
) : ProgressSubscriber<BaseResponse<ModifyRealNameEntity>>() {
    override fun call(response: BaseResponse<ModifyRealNameEntity>?) {
        // A null response stops here without invoking any callback, so the caller is never
        // notified.
        if (response == null) {
            return
        }
        if (response.isSuccess) {
            callback.onSuccess(response.data)
        } else {
            if (response.retCode == -276) {
                callback.onTicketExpired()
            } else {
                if (ModifyRealNameService.REALNAME_TYPE == 3) {
                    ToastUtils.show(
                        response.message()
                    )
                } else {
                    ReplaceableUIManager.showToast(response.message())
                }
                callback.onFailed()
            }
        }
    }

    override fun showToast(s: String?) {
        // The toast style follows REALNAME_TYPE. For ReplaceableUIManager, null text becomes an
        // empty string and is shown with the "negative" style.
        if (ModifyRealNameService.REALNAME_TYPE == 3) {
            ToastUtils.show(
                s
            )
        } else {
            ReplaceableUIManager.showToast(s ?: "", "negative")
        }
    }
}
