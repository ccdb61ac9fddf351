package com.landaren.combo.trace

import android.content.Context

/**
 * An H5-log (Kibana) reporter: init once, then events, alarms and extra data that every later
 * event carries.
 */
interface IComboH5LogReportInterface {
    fun init(context: Context)

    /** Starts uploading; the default has nothing to start. */
    fun start() {}

    fun recordEvent(reportDataMap: Map<String, Any?>?)

    fun alarm(level: Int, tkMessage: String, attributes: Map<String, Any?>?)

    fun setExtraData(dataMap: Map<String, Any?>)
}
