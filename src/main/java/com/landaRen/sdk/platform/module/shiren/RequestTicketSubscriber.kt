/*
 * Handles the ticket response by passing its ticket to the callback only when the response is
 * non-null and successful; any other response ends without calling it, and toasts go through
 * ToastUtils.
 */
package com.landaRen.sdk.platform.module.shiren

import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaren.combo.support.ToastUtils

class RequestTicketSubscriber constructor(private val action: (String) -> Unit) :
    ProgressSubscriber<TicketEntity>() {

    override fun call(t: TicketEntity?) {
        t ?: return
        if (t.isSuccess()) {
            action.invoke(t.ticket)
        }
    }

    override fun showToast(msg: String?) {
        ToastUtils.show(msg)
    }

}
