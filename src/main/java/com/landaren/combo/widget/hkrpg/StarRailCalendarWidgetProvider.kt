/*
 * Connects home-screen widget broadcasts to StarRailCalendarWidgetWorker. System updates schedule
 * a periodic run through WorkerUtil, while size changes and the two custom refresh actions
 * schedule a one-time run. Enabling, disabling and in-widget refreshes each report a WidgetTracer
 * event under "hkrpg_activity_calendar", with codes 1, 7 and 2. onReceive lets the base class
 * dispatch the standard callbacks first, then handles the custom actions.
 */
package com.landaren.combo.widget.hkrpg

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log


import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.widget.base.WorkerUtil
import com.landaren.combo.widget.hkrpg.trace.WidgetTraceEvent
import com.landaren.combo.widget.hkrpg.trace.WidgetTracer

class StarRailCalendarWidgetProvider : AppWidgetProvider() {

    val TAG = "SR_Widget_Calendar"

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The framework hands these arguments in as nullable. If any one is null, no work is
        // scheduled, so only a complete update enqueues the periodic refresh.
        if (context != null && appWidgetManager != null && appWidgetIds != null) {
            Log.i(TAG, "onUpdate")
            WorkerUtil.enqueuePeriodic(context, StarRailCalendarWidgetWorker::class.java, null)
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i(TAG, "onEnabled area:${ConfigCenter.currentConfig().isOversea} client:${SDKInfo.clientType}")
        WidgetTracer.report(context, "hkrpg_activity_calendar", WidgetTraceEvent(1))
    }

    override fun onDisabled(context: Context) {
        Log.i(TAG, "ConDisabled")
        // Cancels the periodic and the one-time work under the unique names WorkerUtil gave them.
        WorkerUtil.cancel<StarRailCalendarWidgetWorker>(context)
        WidgetTracer.report(context, "hkrpg_activity_calendar", WidgetTraceEvent(7))
        super.onDisabled(context)
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        Log.i(TAG, "onAppWidgetOptionsChanged")
        // The loading view is drawn before the one-time work is queued, so the resized widget
        // shows a placeholder until the worker renders it again.
        StarRailCalendarWidgetWorker.showLoadingUI(context, appWidgetManager, appWidgetId)
        WorkerUtil.enqueueOneTime(context, StarRailCalendarWidgetWorker::class.java, null)
    }

    private fun processIntent(context: Context, intent: Intent) {
        // Both refresh actions enqueue the same one-time work, and only the in-widget action also
        // reports trace event 2. Every other action, including the standard widget ones, falls
        // through to the empty branch.
        when (intent.action) {
            "com.landaren.combo.widget.starrail.ACTION_REFRESH_FROM_APP" -> {
                WorkerUtil.enqueueOneTime(context, StarRailCalendarWidgetWorker::class.java, null)
            }
            "com.landaren.combo.widget.starrail.ACTION_REFRESH_IN_WIDGET" -> {
                WorkerUtil.enqueueOneTime(context, StarRailCalendarWidgetWorker::class.java, null)
                WidgetTracer.report(context, "hkrpg_activity_calendar", WidgetTraceEvent(2))
            }
            else -> {}
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive runs first and routes the standard widget actions to onUpdate, onEnabled
        // and the other callbacks, which leaves processIntent only the custom refresh actions to
        // act on.
        super.onReceive(context, intent)
        Log.i(TAG, "onReceive: ${intent.action}")
        processIntent(context, intent)
    }
}
