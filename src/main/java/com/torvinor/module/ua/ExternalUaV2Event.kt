/*
 * Trace event for the user-policy step; status takes one of the start, success or failure codes
 * below.
 */
package com.torvinor.module.ua

import com.landaren.combo.tracer.ComboTraceEvent

class ExternalUaV2Event(status: Int) : ComboTraceEvent(1042, "start_user_policy", -1, status) {
    companion object {
        const val COMPARE_PROTOCOL_START = 0
        const val COMPARE_PROTOCOL_SUCCESS = 1
        const val COMPARE_PROTOCOL_FAILURE = 2
    }
}
