package com.landaren.platform.oaidkit.interf

import com.landaren.platform.oaidkit.OAIDInitEvent

/** Receives every step of an OAID load: the event, its result ("success"/"fail"/"" ...) and a message. */
interface IOAIDInitListener {
    fun onEvent(event: OAIDInitEvent, result: String, msg: String)
}
