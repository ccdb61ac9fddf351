/*
 * Trace event for widget actions: each instance carries one stage code from the companion's list,
 * alongside the fixed event values passed to the superclass.
 */
package com.landaren.combo.widget.hkrpg.trace

import com.landaren.combo.tracer.ComboTraceEvent

/**
 * Widget traceEvent
 */
class WidgetTraceEvent(stage: Int) : ComboTraceEvent(1052, "android_widget", -1, stage) {
    companion object {
        const val STAGE_CREATE = 1
        const val STAGE_REFRESH = 2
        const val STAGE_OPEN_LINK = 4
        const val STAGE_CLICK_SETTING = 5
        const val STAGE_BG_SELECTED = 6
        const val STAGE_REMOVE = 7
    }
}
