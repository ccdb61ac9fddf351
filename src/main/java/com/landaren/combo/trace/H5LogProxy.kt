/*
 * Routes H5 log calls to one of two reporters, chosen once from remote config, so callers only
 * ever use this singleton. Before its own logic, each member asks the redirect hook whether its
 * slot is redirected, and if so hands the call over. Each reporter is built lazily, so normally
 * only the one in use is created. recordEvent needs init to have run, while alarm, setExtraData
 * and start pass straight through.
 */
package com.landaren.combo.trace

import android.content.Context
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode

object H5LogProxy : IComboH5LogReportInterface {

    // Hotfix redirect hook, assigned by the patch runtime.
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Slot 0 may supply a replacement reporter. Otherwise the lazily built instance is returned,
     * and it is the same one on every access.
     */
    private val h5UploadReporter: H5UploadReporter
        get() = if (m__m?.isRedirect(0) == true) m__m?.invocationDispatch(
            0,
            this,
            arrayOf()
        ) as H5UploadReporter else h5UploadReporterDelegate.value

    private val telemetryReporter: TelemetryH5LogReporter
        get() = if (m__m?.isRedirect(1) == true) m__m?.invocationDispatch(
            1, this, arrayOf()
        ) as TelemetryH5LogReporter else telemetryReporterDelegate.value

    private val h5UploadReporterDelegate: Lazy<H5UploadReporter> = lazy {
        H5UploadReporter()
    }

    private val telemetryReporterDelegate: Lazy<TelemetryH5LogReporter> = lazy {
        TelemetryH5LogReporter()
    }

    /**
     * Only the first init call sets this. recordEvent reads it to drop events sent before init.
     */
    private var isInit: AtomicBoolean = AtomicBoolean(false)

    /**
     * This is re-evaluated on each access, but the switch it reads is cached. So the same reporter
     * comes back for the life of the process unless slot 8 is redirected.
     */
    private val realReporter: IComboH5LogReportInterface
        get() = if (m__m?.isRedirect(8) == true) m__m?.invocationDispatch(
            8, this, arrayOf()
        ) as IComboH5LogReportInterface else if (switchTelemetryReport) telemetryReporter else h5UploadReporter

    // Telemetry reporting is used unless the config explicitly disables it.
    private val switchTelemetryReportDelegate: Boolean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // A missing key, or any non-Boolean value such as the string "false", leaves telemetry on.
        // Only a real Boolean false selects H5UploadReporter.
        val config = ConfigCenter.prodConfig().config["enable_telemetry_h5log"]
        val ret = (config as? Boolean) ?: true
        LogUtils.w("H5LogProxy switch=$ret")
        ret
    }

    private val switchTelemetryReport: Boolean
        get() = if (m__m?.isRedirect(2) == true) m__m?.invocationDispatch(
            2, this, arrayOf()
        ) as Boolean else
            switchTelemetryReportDelegate

    override fun alarm(level: Int, tkMessage: String, attributes: Map<String, Any?>?) {
        if (m__m?.isRedirect(5) == true) {
            m__m?.invocationDispatch(5, this, arrayOf(level, tkMessage, attributes))
        } else {
            realReporter.alarm(level, tkMessage, attributes)
        }
    }

    override fun init(context: Context) {
        if (m__m?.isRedirect(3) == true) {
            m__m?.invocationDispatch(
                3,
                this,
                arrayOf(context)
            )
        } else {
            // compareAndSet lets only the first caller through, even across threads. Later calls
            // neither replace the shared application context nor init the reporter again.
            if (isInit.compareAndSet(false, true)) {
                // Falls back to the given context when it has no application context.
                applicationContext = context.applicationContext ?: context
                realReporter.init(context)
            }
        }
    }

    override fun setExtraData(dataMap: Map<String, Any?>) {
        if (m__m?.isRedirect(6) == true) {
            m__m?.invocationDispatch(
                6,
                this,
                arrayOf(dataMap)
            )
        } else {
            realReporter.setExtraData(dataMap)
        }
    }

    override fun start() {
        if (m__m?.isRedirect(7) == true) {
            m__m?.invocationDispatch(
                7,
                this, arrayOf()
            )
        } else {
            super.start()
            realReporter.start()
        }
    }

    override fun recordEvent(reportDataMap: Map<String, Any?>?) {
        if (m__m?.isRedirect(4) == true) {
            m__m?.invocationDispatch(
                4,
                this,
                arrayOf(reportDataMap)
            )
        } else {
            // Filtering runs before the init check, so configured events are dropped even before
            // init. A null map skips the filter and is forwarded.
            if (reportDataMap != null && H5LogReportFilterConfig.needFilter(reportDataMap)) {
                LogUtils.w("H5LogProxy filter=$reportDataMap")
                return
            }
            if (!isInit.get()) {
                LogUtils.w("H5LogProxy not init")
                return
            }
            realReporter.recordEvent(reportDataMap)
        }
    }

}
