package com.landaren.zennorio.interfaces

import androidx.annotation.Keep

/** The acknowledge button of a NotifyMessage: its text, what it does (an Action name) and its link. */
@Keep
data class NotifyMessageButton(
    val text: String = "",
    val action: String = "",
    val link: String = ""
) {
    enum class Action {
        /** Only closes the message. */
        CLOSE,
        /** Closes the message and opens link in the browser. */
        EXTERNAL_LINK
    }
}
