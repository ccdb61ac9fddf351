/*
 * Implements the reporter interface by forwarding each call unchanged to the KibanaDataReport
 * singleton. Init, start, extra data, events and alarms therefore all share that one instance's
 * state.
 */
package com.landaren.combo.trace

import android.content.Context
import com.landaRen.support.utils.LogUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * The redirect hook lives in the companion, so one hook covers every instance. Its slot numbers
 * are its own and differ from the proxy's.
 */
class H5UploadReporter : IComboH5LogReportInterface {
    override fun alarm(level: Int, tkMessage: String, attributes: Map<String, Any?>?) {
        if (m__m?.isRedirect(0) == true) {
            m__m?.invocationDispatch(0, this, arrayOf(level, tkMessage, attributes))
        } else {
            KibanaDataReport.getInstance().alarm(level, tkMessage, attributes)
        }
    }

    override fun init(context: Context) {
        if (m__m?.isRedirect(2) == true) {
            m__m?.invocationDispatch(
                2,
                this,
                arrayOf(context)
            )
        } else {
            KibanaDataReport.getInstance().init(context)
        }
    }

    override fun setExtraData(dataMap: Map<String, Any?>) {
        if (m__m?.isRedirect(1) == true) {
            m__m?.invocationDispatch(1, this, arrayOf(dataMap))
        } else {
            KibanaDataReport.getInstance().setExtraData(dataMap)
        }
    }

    override fun start() {
        if (m__m?.isRedirect(4) == true) {
            m__m?.invocationDispatch(4, this, arrayOf())
        } else {
            // The interface's own start runs before the singleton's.
            super.start()
            KibanaDataReport.getInstance().start()
        }
    }

    override fun recordEvent(reportDataMap: Map<String, Any?>?) {
        if (m__m?.isRedirect(3) == true) {
            m__m?.invocationDispatch(3, this, arrayOf(reportDataMap))
        } else {
            // This line is logged for every event that reaches this reporter, before the event is
            // handed on.
            LogUtils.w("H5LogProxy H5UploadReporter recordEvent")
            KibanaDataReport.getInstance().report(reportDataMap)
        }
    }

    companion object {
        // Hotfix redirect hook, assigned by the patch runtime.
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
