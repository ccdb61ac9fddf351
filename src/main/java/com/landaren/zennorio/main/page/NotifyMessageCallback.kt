/*
 * Handles a notify-message response. A missing or empty list calls onEmpty. Otherwise the whole
 * list is stored in CloudDefaultConfig, and only the LOGIN-timed messages go to the page for
 * display, with onEmpty passed along.
 */
package com.landaren.zennorio.main.page

import app.combo.CloudDefaultConfig
import app.log.SoraLog
import com.landaren.zennorio.commonlib.http.entity.BaseEntity
import com.landaren.zennorio.interfaces.ListNotifyMessageResp
import com.landaren.zennorio.interfaces.NotifyMessage

internal class NotifyMessageCallback(
    private val onEmpty: () -> Unit,
    private val page: MainGameHomePage
) : (BaseEntity<ListNotifyMessageResp>) -> Unit {

    override fun invoke(it: BaseEntity<ListNotifyMessageResp>) {
        val messages = it.data?.message
        // Null data, a null message list and an empty list all take this branch.
        if (messages.isNullOrEmpty()) {
            onEmpty()
        } else {
            // The full unfiltered list is stored, including messages for other timings.
            CloudDefaultConfig.setNotifyMessages(messages)
            // Only messages meant to be shown at login are displayed here
            val filteredMessages = messages.filter { msg ->
                SoraLog.debug("Checking message timing: ${msg.timing}")
                // timing is compared with the enum constant's name string, so a message whose
                // timing is "LOGIN" is kept and every other value is dropped.
                msg.timing == NotifyMessage.NotifyTiming.LOGIN.name
            }
            SoraLog.debug("Filtered messages size: ${filteredMessages.size}")
            // The filtered list can be empty here; the page still gets it, together with onEmpty.
            page.showNotifyMessages(filteredMessages.toMutableList(), onEmpty)
        }
    }
}
