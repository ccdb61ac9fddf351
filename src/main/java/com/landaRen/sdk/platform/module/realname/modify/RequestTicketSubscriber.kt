/*
 * Receives the response to requestTicket and hands the ticket string to the action only when the
 * entity reports success. A null or unsuccessful entity ends here without calling the action.
 */
package com.landaRen.sdk.platform.module.realname.modify

import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.support.ToastUtils

internal class RequestTicketSubscriber(
    private val action: (ticket: String) -> Unit
) : ProgressSubscriber<TicketEntity>() {
    override fun call(entity: TicketEntity?) {
        if (entity == null) {
            return
        }
        if (entity.isSuccess()) {
            this.action.invoke(entity.getTicket())
        }
    }

    /**
     * Toast hook styled by REALNAME_TYPE. For ReplaceableUIManager, null text is shown as an empty
     * string in "negative" style.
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
