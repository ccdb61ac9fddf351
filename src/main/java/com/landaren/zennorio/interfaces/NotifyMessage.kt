package com.landaren.zennorio.interfaces

import androidx.annotation.Keep

/**
 * A message the server asks the home page to show (listNotifyMessage): its text, when to show it
 * (timing, a NotifyTiming name) and the button that acknowledges it.
 */
@Keep
data class NotifyMessage(
    val msg_id: String = "",
    val title: String = "",
    val content: String = "",
    val timing: String = "",
    val ack_button: NotifyMessageButton = NotifyMessageButton()
) {
    enum class NotifyTiming {
        /** Shown once the user has logged in to the home page. */
        LOGIN
    }
}
