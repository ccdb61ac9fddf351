/*
 * Sends a one-off startup report. traceStartUpAPM generates a report id and builds the body with
 * buildNewParams. It wraps the body in the root request from buildRootRequestParams and enqueues
 * it as a one-element JSONArray to the NewStartUpServiceInfo url. The body gathers timestamps,
 * device and app info, the SDK version and every plugin's startUpTraceInfo.
 */
package com.landaren.astrolabe.core.startup

import com.landaren.astrolabe.core.Astrolabe
import com.landaren.astrolabe.core.acc.AccTrackManager
import com.landaren.astrolabe.core.event.AppInfo
import com.landaren.astrolabe.core.event.BaseCallback
import com.landaren.astrolabe.core.event.DeviceInfo
import com.landaren.astrolabe.core.event.NewStartUpServiceInfo
import com.landaren.astrolabe.core.event.buildRootRequestParams
import app.log2.RoutePathsHolder
import network2.RequestManager
import org.json.JSONArray
import com.landaren.astrolabe.utils.native_.AstrolabeNativeWrapper
import app.common.formattedTime
import com.landaren.astrolabe.core.event.APMInfo
import com.landaren.astrolabe.core.event.BaseEvent
import app.common.DeviceInfo2

internal class StartUpTrace {

    companion object {
        private const val TAG = "StartUpTrace"

        fun traceStartUpAPM() {
            // runCatching discards any exception thrown while building or enqueueing, so such a
            // failure never reaches the caller. Upload failures arrive through the callback
            // instead.
            runCatching {
                val callback = BaseCallback(
                    { RoutePathsHolder.instance.i(TAG, "new startUp success: $it") },
                    { message, throwable ->
                        RoutePathsHolder.instance.e(TAG, "new startUp failed: $message, $throwable")
                        // Besides being logged, a failed upload is reported to AccTrackManager
                        // under err_report_failed, together with the message.
                        AccTrackManager.report("err_report_failed", throwable, message)
                    }
                )
                NewStartUpServiceInfo().let {
                    // One id serves both as the message id inside the params and as the id of the
                    // root request.
                    val reportID = DeviceInfo2.AppInfo2.getCompactUuid()
                    val params = buildRootRequestParams(it, buildNewParams(reportID), reportID)

                    val requestManager = RequestManager.instance
                    requestManager.enqueue2(
                        url = it.url,
                        params = JSONArray().put(params),
                        baseCallback = callback
                    )
                }
            }
        }

        fun buildNewParams(msgId: String): Map<String, Any> {
            val params = mutableMapOf<String, Any>().apply {
                put(BaseEvent.KEY_REPORT_ID, msgId)
                put(BaseEvent.KEY_LOCAL_TIMESTAMP, formattedTime)
                put(BaseEvent.KEY_OCCUR_TIMESTAMP, AstrolabeNativeWrapper.getInstance().occurTimeString)
                put("DeviceInfo", DeviceInfo().getDeviceInfo(isRealTime = false))
                put("AppInfo", AppInfo().appInfo)
            }

            // apm info
            val apmInfo = mutableMapOf<String, Any>().apply {
                val eligiblePlugins = Astrolabe.APM?.allPlugins
                val data = mutableMapOf<String, Any>()
                // Each plugin's map is merged with putAll. Plugins without accConfig add nothing,
                // and a later plugin with the same ID key replaces an earlier one.
                eligiblePlugins?.forEach {
                    data.putAll(it.startUpTraceInfo)
                }
                put(APMInfo.KEY_SDK_VERSION, Astrolabe.sdkVersion)
                // The plugins key is left out when APM is null or no plugin contributed an entry,
                // while the SDK version is always present.
                if (data.isNotEmpty()) {
                    put(APMInfo.KEY_PLUGINS_INFO, data)
                }
            }
            params["APMInfo"] = apmInfo

            return params
        }


    }
}
