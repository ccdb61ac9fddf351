package com.landaren.combo.traceapi

import android.content.Context

/**
 * A tracking reporter that takes events of type [T] after init.
 */
interface IComboReportInterface<T> {
    fun init(context: Context)

    fun recordEvent(event: T)
}
