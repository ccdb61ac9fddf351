/*
 * Reports a widget trace event after adding the widget name and the stored role and account ids to
 * the extra map.
 */
package com.landaren.combo.widget.hkrpg.trace

import android.content.Context
import com.landaren.combo.MHYCombo
import com.landaren.combo.tracer.ComboTracker
import com.landaren.combo.widget.base.WidgetSPUtils

/**
 * Tracer for widget
 */
object WidgetTracer {

    fun report(
        context: Context,
        widgetName: String,
        event: WidgetTraceEvent,
        ext: HashMap<String, Any> = HashMap()
    ) {
        // Missing role or account data is logged as an empty string rather than skipped. The
        // passed map itself is written to, so a caller's map gains these keys.
        val uid = WidgetSPUtils.getRoleData(context)?.roleId ?: ""
        val accountId = WidgetSPUtils.getAccountData(context)?.aid ?: ""
        ext["widget_name"] = widgetName
        ext["widget_uid"] = uid
        ext["widget_account_id"] = accountId
        val accountType = MHYCombo.accountModule()?.accountType ?: ""
        ComboTracker.widgetLog(event, uid, accountType, accountId, ext)
    }
}
