/*
 * Wraps the AppsFlyer SDK for overseas configurations, with three stages that must run in order.
 * initAppsFlyer reads a dev key, then initializes the SDK inside the box-config callback.
 * startAppsFlyer applies consent and sends the launch, and only runs once that initialization has
 * set isAppsFlyerInited. Its success callback calls onAppsFlyerStartSuccess, which marks the SDK
 * started, sends a one-time active event on first activation and flushes events queued earlier.
 * Until then, logEvent adds install_time and caches events. stopAppsFlyer clears the start flags
 * so a later start call goes through again.
 */
package com.landaren.combo.attribution.appsFlyer

import android.app.Application
import com.appsflyer.AppsFlyerConsent
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.torvinor.framework.utils.InstallTimeUtils
import com.torvinor.module.platform.trace.MDKTracker
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.attribution.appsFlyer.combo.box.BoxConfigHandler
import com.landaren.combo.attribution.appsFlyer.combo.config.ComboConfigHandler
import com.landaren.combo.attribution.appsFlyer.constant.InternalAppsFlyerEvent
import com.landaren.combo.attribution.appsFlyer.utils.AppsFlyerLogUtil
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.LaunchTrace
import com.landaren.platform.utilities.JsonHelper
import com.landaren.platform.utilities.PreferenceUtils

object AppsFlyerHandler {
    private lateinit var context: Application
    /**
     * Events logged before a successful start, stored with install_time already merged;
     * logCachedEvents sends them in insertion order and then empties the list.
     */
    private var cachedEvents = mutableListOf<CachedEvent>()

    var env: String = ""
    /**
     * True until an active status is stored in preferences; loaded in initAppsFlyer and cleared by
     * saveActiveStatusToLocalCache.
     */
    var isFirstActive: Boolean = true

    private var appsFlyerDevKey: String = ""
    private var isAppsFlyerInited: Boolean = false
    private var isAppsFlyerStarted: Boolean = false
    /**
     * Set by the first startAppsFlyer call past the init check; later calls return early until
     * stopAppsFlyer resets it.
     */
    private var isAppsFlyerStartInvoked: Boolean = false//重复调用start接口，并没有重新上报数据。

    const val INSTALL_TIME = "install_time"

    data class CachedEvent(val eventValues: Map<String, Any>, val eventType: String)

    /*
    初始化
     */
    fun initAppsFlyer(context: Application) {
        AppsFlyerLogUtil.i("initAppsFlyer", "begin")
        /**
         * Returning here leaves context uninitialized, which is why stopAppsFlyer and
         * withInstallTime check context.isInitialized.
         */
        if (!ConfigCenter.currentConfig().isOversea()) {
            AppsFlyerLogUtil.i("initAppsFlyer", "not_oversea")
            return
        }
        this.context = context
        /**
         * context must be assigned first, because loadLocalActiveStatus reads preferences through
         * it.
         */
        isFirstActive = loadLocalActiveStatus()
        AppsFlyerLogUtil.d("isFirstActive: $isFirstActive")
        /**
         * When no dev key is produced, the SDK is never initialized, so startAppsFlyer stays a
         * no-op and logged events stay cached.
         */
        ComboConfigHandler.analyzeComboAppsFlyerConfig(context)?.let { devKey ->
            appsFlyerDevKey = devKey
            AppsFlyerLogUtil.d("appsFlyerDevKey: $appsFlyerDevKey")
            // realInitAppsFlyer runs only when this callback runs; a startAppsFlyer call before
            // that returns without starting.
            BoxConfigHandler.analyzeComboBoxConfig {
                // Stage 1 is reported before SDK init, stage 2 on start success and stage 3 on
                // start error.
                MDKTracker.trackAppsFlyerReport(
                    stage = 1,
                    map = hashMapOf("isFirst" to (if (isFirstActive) 1 else 0))
                )
                realInitAppsFlyer()
            }
        }
    }

    fun startAppsFlyer(isGdpr: Boolean, aggreGdpr: Boolean) {
        if (!isAppsFlyerInited) return
        // Consent is reapplied on every call, including repeats that return at the next guard.
        changeAppsFlyerConsentSettings(isGdpr, aggreGdpr)
        if (isAppsFlyerStartInvoked) return
        isAppsFlyerStartInvoked = true
        AppsFlyerLib.getInstance()
            .setCustomerUserId(LaunchTrace.getLaunchTraceId())
        // Falls back to the application context when there is no current activity.
        val topActivity = ComboApplication.getCurrentActivity() ?: context
        // Clears a stopped state, for example after stopAppsFlyer, before starting again.
        if (AppsFlyerLib.getInstance().isStopped) {
            AppsFlyerLib.getInstance().stop(false, topActivity)
        }
        AppsFlyerLib.getInstance().start(
            topActivity,
            appsFlyerDevKey,
            object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    AppsFlyerLogUtil.i(
                        "AppsFlyer launch event sent successfully",
                        "apps_flyer_init_success"
                    )
                    MDKTracker.trackAppsFlyerReport(
                        stage = 2,
                        map = hashMapOf("isFirst" to (if (isFirstActive) 1 else 0))
                    )
                    onAppsFlyerStartSuccess()
                }

                override fun onError(errorCode: Int, errorDesc: String) {
                    AppsFlyerLogUtil.e(
                        "Launch failed to be sent",
                        "apps_flyer_init_failed",
                        "Error code: $errorCode, Error description: $errorDesc"
                    )
                    MDKTracker.trackAppsFlyerReport(
                        stage = 3
                    )
                }
            }
        )
    }

    fun stopAppsFlyer() {
        if (this::context.isInitialized && !AppsFlyerLib.getInstance().isStopped){
            AppsFlyerLib.getInstance().stop(true, context)
        }
        // Resetting both flags lets the next startAppsFlyer call start again and routes new events
        // into the cache meanwhile.
        isAppsFlyerStartInvoked = false
        isAppsFlyerStarted = false
    }

    fun logEvent(appsFlyerEventName: String, params: Map<String, String> = emptyMap()) {
        logEvent(params, appsFlyerEventName)
    }

    fun logEvent(eventValues: Map<String, Any> = mapOf(), eventType: String) {
        // install_time is merged before the send-or-cache choice, so cached events carry the
        // install time already.
        val processedEventValues = withInstallTime(eventValues)
        if (isAppsFlyerStarted) {
            logAppsFlyerEvent(processedEventValues, eventType)
            AppsFlyerLogUtil.d("logAppsFlyerEvent: $eventType eventValues: $processedEventValues")

        } else {
            cacheEvent(processedEventValues, eventType)
        }
    }

    // Parses a JSON object and reports its string values, using "event_name" as the event type
    fun logEvent(eventType: String?) {
        val map = JsonHelper.toMaps<Any>(eventType)
        // Non-string values are dropped; a null parse result becomes an empty map.
        val properties = map?.filterValues { it is String } ?: emptyMap()
        // event_name stays in the sent values too; without it, null.toString() makes the event
        // type the literal "null".
        logEvent(properties, properties["event_name"].toString())
    }

    fun onAppsFlyerStartSuccess() {
        isAppsFlyerStarted = true
        if (isFirstActive) {
            // isAppsFlyerStarted is already true, so this goes out immediately instead of into the
            // cache.
            this.logEvent(emptyMap(), InternalAppsFlyerEvent.EVENT_ACTIVE.eventName)
            AppsFlyerLogUtil.i("AppsFlyer active event sent", "apps_flyer_active_event_success")
            saveActiveStatusToLocalCache()
        }
        // Cached events are sent after the active event.
        logCachedEvents()
    }

    private fun realInitAppsFlyer() {
        // env must be set before the box-config callback runs for these debug settings to apply.
        if (env == "dev") {
            AppsFlyerLogUtil.d("realInitAppsFlyerInternal: dev")
            AppsFlyerLib.getInstance().setDebugLog(true)
            AppsFlyerLib.getInstance().setMinTimeBetweenSessions(0)
        }
        val conversionListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: Map<String, Any>?) {
                data?.forEach { (key, value) ->
                    AppsFlyerLogUtil.d("Conversion attribute: $key = $value")
                }
            }

            override fun onConversionDataFail(errorMessage: String?) {
                AppsFlyerLogUtil.e(
                    "AppsFlyer internal error onConversionData",
                    "apps_flyer_conversion_failed",
                    "Error code: $errorMessage"
                )
            }

            override fun onAppOpenAttribution(data: Map<String, String>?) {
                data?.forEach { (key, value) ->
                    AppsFlyerLogUtil.d("onAppOpen_attribute: $key = $value")
                }
            }

            override fun onAttributionFailure(errorMessage: String?) {
                AppsFlyerLogUtil.e(
                    "AppsFlyer internal error onAttributionFailure ",
                    "apps_flyer_conversion_failed",
                    "Error code: $errorMessage"
                )
            }
        }
        // The flag is set only after init, so startAppsFlyer cannot call start on an uninitialized
        // SDK.
        AppsFlyerLib.getInstance().init(appsFlyerDevKey, conversionListener, context)
        isAppsFlyerInited = true
    }

    private fun changeAppsFlyerConsentSettings(isGdpr: Boolean, aggreGdpr: Boolean) {
        // Example: isGdpr true with aggreGdpr false gives AppsFlyerConsent(true, false, false,
        // false); without GDPR the last three are null.
        if (isGdpr)
            AppsFlyerLib.getInstance().setConsentData(AppsFlyerConsent(true, aggreGdpr, aggreGdpr, aggreGdpr))
        else
            AppsFlyerLib.getInstance().setConsentData(AppsFlyerConsent(false, null, null, null))
    }

    private fun logAppsFlyerEvent(
        eventValues: Map<String, Any>,
        eventType: String,
    ) {
        // Failures are only logged at debug level; the event is neither retried nor re-cached.
        AppsFlyerLib.getInstance().logEvent(
            context,
            eventType,
            eventValues,
            object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    AppsFlyerLogUtil.d("Event sent successfully")
                }

                override fun onError(errorCode: Int, errorDesc: String) {
                    AppsFlyerLogUtil.d(
                        "Event failed to be sent:\n" +
                                "Error code: $errorCode\n" +
                                "Error description: $errorDesc"
                    )
                }
            })
    }

    private fun cacheEvent(
        eventValues: Map<String, Any>,
        eventType: String,
    ) {
        cachedEvents.add(
            CachedEvent(
                eventValues,
                eventType
            )
        )
    }

    private fun logCachedEvents() {
        cachedEvents.forEach { event ->
            logAppsFlyerEvent(event.eventValues, event.eventType)
        }
        // The list is cleared once every send has been issued, whatever its outcome.
        cachedEvents.clear()
    }

    // First activation when no active status has been stored yet
    private fun loadLocalActiveStatus(): Boolean {
        try {
            val activeStatus = PreferenceUtils.getString(
                context,
                "apps_flyer_sp",
                "apps_flyer_active_key"
            )
            AppsFlyerLogUtil.d("load active status: $activeStatus")
            // A missing or empty stored value means first activation.
            return activeStatus.isNullOrEmpty()
        } catch (e: Exception) {
            AppsFlyerLogUtil.e(
                "Error in handling active event: ${e.message}",
                "apps_flyer_active_event_failed"
            )
        }
        // Reached only on exception, which is also treated as first activation.
        return true
    }

    private fun saveActiveStatusToLocalCache() {
        // The in-memory flag is cleared too, so this process does not send the active event again.
        isFirstActive = false
        PreferenceUtils.saveString(
            context,
            "apps_flyer_sp",
            "apps_flyer_active_key",
            "active"
        )
    }

    //上报安装时间。
    private fun withInstallTime(eventValues: Map<String, Any>): Map<String, Any> {
        // A caller-supplied install_time is kept as is. Example: {"a": "1"} becomes {"a": "1",
        // "install_time": <install time string>}; it is returned unchanged when there is no
        // context or the utility returns null.
        if (!eventValues.containsKey(INSTALL_TIME) && this::context.isInitialized) {
            val installTime = InstallTimeUtils.getInstallTimeString(context)
            if (installTime != null) {
                return eventValues + mapOf(INSTALL_TIME to installTime)
            }
        }
        return eventValues
    }

}
