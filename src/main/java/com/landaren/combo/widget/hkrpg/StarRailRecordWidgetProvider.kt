/*
 * Connects home-screen widget broadcasts to StarRailRecordWidgetWorker, following the same pattern
 * as the calendar provider. A system update schedules a periodic refresh through WorkerUtil. A
 * size change or either custom refresh action schedules a one-time refresh. Lifecycle and
 * in-widget refresh events are reported to WidgetTracer under "hkrpg_battle_chronicle", with code
 * 1 on enable, 7 on disable and 2 on an in-widget refresh.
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

class StarRailRecordWidgetProvider : AppWidgetProvider() {

    val TAG = "SR_Widget_Record"

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Nothing is scheduled unless all three nullable arguments are present, so an update with
        // a missing context, manager or id array is only logged.
        if (context != null && appWidgetManager != null && appWidgetIds != null) {
            Log.i(TAG, "onUpdate")
            WorkerUtil.enqueuePeriodic(context, StarRailRecordWidgetWorker::class.java, null)
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i(TAG, "onEnabled area:${ConfigCenter.currentConfig().isOversea} client:${SDKInfo.clientType}")
        WidgetTracer.report(context, "hkrpg_battle_chronicle", WidgetTraceEvent(1))
    }

    override fun onDisabled(context: Context) {
        Log.i(TAG, "onDisabled")
        // WorkerUtil cancels the periodic and the one-time refresh under the names it enqueued
        // them with, so neither keeps running after the last widget is removed.
        WorkerUtil.cancel<StarRailRecordWidgetWorker>(context)
        WidgetTracer.report(context, "hkrpg_battle_chronicle", WidgetTraceEvent(7))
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
        // The placeholder is drawn before the one-time work is queued, so the widget shows loading
        // at its new size until the worker's result replaces it.
        StarRailRecordWidgetWorker.showLoadingUI(context, appWidgetManager, appWidgetId)
        WorkerUtil.enqueueOneTime(context, StarRailRecordWidgetWorker::class.java, null)
    }

    private fun processIntent(context: Context, intent: Intent) {
        // These action strings are the same ones the calendar provider matches, so each provider
        // that receives such a broadcast queues its own worker. Unmatched actions are ignored.
        when (intent.action) {
            "com.landaren.combo.widget.starrail.ACTION_REFRESH_FROM_APP" -> {
                WorkerUtil.enqueueOneTime(context, StarRailRecordWidgetWorker::class.java, null)
            }
            "com.landaren.combo.widget.starrail.ACTION_REFRESH_IN_WIDGET" -> {
                WorkerUtil.enqueueOneTime(context, StarRailRecordWidgetWorker::class.java, null)
                WidgetTracer.report(context, "hkrpg_battle_chronicle", WidgetTraceEvent(2))
            }
            else -> {}
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The base class handles the standard widget actions before processIntent runs, so
        // processIntent only needs to act on the two custom refresh actions.
        super.onReceive(context, intent)
        Log.i(TAG, "onReceive: ${intent.action}")
        processIntent(context, intent)
    }
}
