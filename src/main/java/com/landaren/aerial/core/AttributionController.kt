/*
 * init builds the parameter center and the reporter and keeps them, so the later report and update
 * calls reach them; before init those calls do nothing. It then tries to start telemetry and
 * requests the report config. A successful load sends SDK_INIT_SUCCESS to the host's listeners and
 * the reporter, plus SDK_INIT_FIRST_TIME while the stored flag is 0; a failed load sends
 * SDK_INIT_FAILED with the error.
 */
package com.landaren.aerial.core

import aerial.attribution.AerialReporter
import aerial.param.ParamCenter
import aerial.support.JsonUtil
import aerial.support.PrefsStore
import aerial.support.TrackerHooks
import app.network.ApiResponse
import app.network.NetworkService
import app.network.ReportConfig
import com.landaren.aerial.core.bean.AerialEvent
import com.landaren.aerial.core.bean.MDKTrackerEvent
import com.landaren.aerial.core.utils.LogUtil

/**
 * Runs attribution after the SDK is set up: loads the report config, then tells the listeners
 * (the reporter among them) whether reporting may start; reports and provider values go to the
 * reporter and the parameter center.
 */
internal class AttributionController {
    private var reporter: AerialReporter? = null
    private var paramCenter: ParamCenter? = null

    fun init(config: AerialConfig) {
        val center = ParamCenter(config.context, config.sdkParam, config.extraParamProviders)
        val reporter = AerialReporter(center)
        paramCenter = center
        this.reporter = reporter
        // The reporter is added to the same listener list, so it gets every init event the host
        // listeners get.
        val listeners = config.listeners + reporter
        // Without the native telemetry library the reporter only caches; the config still loads.
        runCatching {
            reporter.initTelemetry(config.context, config.area, config.env, launchTraceId = config.launchTraceId)
        }.onFailure { LogUtil.e("telemetry unavailable: $it") }
        NetworkService.fetchConfig(config.sdkParam, object : NetworkService.ConfigListener {
            override fun onSuccess(response: ApiResponse<ReportConfig>, extras: Map<String, String>?) {
                TrackerHooks.getTracker()?.invoke(MDKTrackerEvent.STAGE_ATTRIBUTION_INIT_LOAD_CONFIG_SUCCESS, extras)
                listeners.forEach { it.onReceiveEvent(AerialEvent.SDK_INIT_SUCCESS, "init success") }
                // The flag is written only after a successful load, so failed loads still leave
                // the first-time event for the first success; once the flag is set, later
                // successes skip it.
                if (PrefsStore.getInt(KEY_FIRST_INIT, 0) == 0) {
                    PrefsStore.putInt3(KEY_FIRST_INIT, 1)
                    listeners.forEach { it.onReceiveEvent(AerialEvent.SDK_INIT_FIRST_TIME, "first init") }
                }
            }

            override fun onFailure(error: String, extras: Map<String, String>?) {
                TrackerHooks.getTracker()?.invoke(MDKTrackerEvent.STAGE_ATTRIBUTION_INIT_LOAD_CONFIG_FAILED, extras)
                listeners.forEach { it.onReceiveEvent(AerialEvent.SDK_INIT_FAILED, error) }
            }
        })
    }

    fun disable() {
        // Only the reporter is told; the host listeners get no event.
        reporter?.onReceiveEvent(AerialEvent.SDK_INIT_FAILED, "disabled")
    }

    fun reportAttributionMap(map: Map<String, String>) {
        reporter?.report(map)
    }

    fun reportAttributionJson(json: String) {
        reportAttributionMap(JsonUtil.parseMap<String, String>(json))
    }

    fun updateProviderValue(key: String, value: String) {
        paramCenter?.update(key, value)
    }

    fun updateProviderValueInWhiteList(key: String, value: String) {
        paramCenter?.updateInWhiteList(key, value)
    }

    private companion object {
        /**
         * Changing this key would make getInt fall back to 0 on existing installs, so
         * SDK_INIT_FIRST_TIME would be sent again.
         */
        const val KEY_FIRST_INIT = "aerial_first_init"
    }
}
