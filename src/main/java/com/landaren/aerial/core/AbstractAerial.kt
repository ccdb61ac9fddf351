/*
 * Implements the shared lifecycle of the SDK: a one-time, thread-safe init, followed by report and
 * provider-update calls that all go to one AttributionController. The init sets the log level and
 * notifies listeners and the tracker callback. It records the start time, initializes the
 * preference store and network service, and then hands the config to the controller. The tracker
 * callback is read during init, so trackAttribution must be called before doInit for the
 * init-start stage to reach it.
 */
package com.landaren.aerial.core

import aerial.support.PrefsStore
import aerial.support.TrackerHooks
import app.network.NetworkService
import com.landaren.aerial.core.api.IAerialEventListener
import com.landaren.aerial.core.bean.AerialEvent
import com.landaren.aerial.core.bean.MDKTrackerEvent
import com.landaren.aerial.core.utils.LogUtil

abstract class AbstractAerial : IAerial {
    /**
     * Double-checked locking: volatile makes the write inside the lock visible to the unlocked
     * early return.
     */
    @Volatile
    private var isInitialized = false

    private val controller = AttributionController()

    override fun disable() {
        // Clearing the flag lets a later doInit run the whole sequence again.
        isInitialized = false
        controller.disable()
    }

    override fun setH5LogReporter(reporter: ((Map<String, String>) -> Unit)?) {
        NetworkService.configListener = reporter
    }

    fun doInit(config: AerialConfig) {
        if (isInitialized) {
            return
        }
        synchronized(this) {
            if (isInitialized) {
                return
            }
            // The flag is set before the remaining steps, so if any of them throws, later doInit
            // calls return early.
            isInitialized = true
            LogUtil.setLevel(config.level)
            LogUtil.d("start init Aerial.")
            config.listeners.forEach {
                it.onReceiveEvent(AerialEvent.SDK_INIT_START, "init start")
            }
            with(TrackerHooks) {
                getTrackerCallback()?.invoke(MDKTrackerEvent.STAGE_ATTRIBUTION_INIT_START, null)
                // A zero start time means it was never set, so a re-init after disable keeps the
                // first timestamp.
                if (getInitStartTime() == 0L) {
                    setInitStartTime(System.currentTimeMillis())
                }
            }
            PrefsStore.run {
                init(config.context, config.sdkParam.appId)
            }
            NetworkService.run {
                init(config.context, config.env, config.area)
            }
            // The controller is initialized last, after preferences and networking are ready.
            controller.init(config)
        }
    }

    override fun trackAttribution(trackerCallback: ((MDKTrackerEvent, Map<String, String>?) -> Unit)?) {
        TrackerHooks.setTrackerCallback(trackerCallback)
    }

    fun doReportAttribution(json: String) {
        controller.reportAttributionJson(json)
    }

    fun doReportAttribution(map: Map<String, String>) {
        controller.reportAttributionMap(map)
    }

    fun doUpdateProviderValue(key: String, value: String) {
        controller.updateProviderValue(key, value)
    }

    fun doUpdateProviderValueInWhiteList(key: String, value: String) {
        controller.updateProviderValueInWhiteList(key, value)
    }
}
