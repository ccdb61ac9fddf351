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
import time.OccurTimeProvider
import app.common.BaseUtils
import app.common.DeviceInfo2

internal class StartUpTrace {

    companion object {
        private const val TAG = "StartUpTrace"

        /**
         * runCatching swallows any exception thrown while building or enqueuing. Request failures
         * are logged and re-reported through AccTrackManager.
         */
        fun traceStartUpAPM() {
            runCatching {
                val callback = BaseCallback(
                    { RoutePathsHolder.instance.i(TAG, "new startUp success: $it") },
                    { message, throwable ->
                        RoutePathsHolder.instance.e(TAG, "new startUp failed: $message, $throwable")
                        AccTrackManager.report("err_report_failed", throwable, message)
                    }
                )
                NewStartUpServiceInfo().let {
                    // One id serves as both ReportId and the root request's id.
                    val reportID = DeviceInfo2.AppInfo2.getCompactUuid()
                    val params = buildRootRequestParams(it, buildNewParams(reportID), reportID)

                    val requestManager = RequestManager.getLazyInstance()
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
                put(RootAttr::ReportId.name, msgId)
                put(RootAttr::LocalTimestamp.name, BaseUtils.getFormattedTime())
                put(RootAttr::OccurTimestamp.name, OccurTimeProvider.getInstance().occurTimeString)
                put("DeviceInfo", DeviceInfo().getDeviceInfo(isOnline = false))
                put("AppInfo", AppInfo().getAppInfo())
            }

            // apm info
            val apmInfo = mutableMapOf<String, Any>().apply {
                // A null APM yields no plugins, and then PluginsInfo is left out entirely.
                val eligiblePlugins = Astrolabe.getAPM()?.allPlugins
                val data = mutableMapOf<String, Any>()
                eligiblePlugins?.forEach {
                    // Plugins sharing an ID overwrite each other, and the last one iterated wins.
                    data.putAll(it.startUpTraceInfo)
                }
                // SDKVersion is always present, even without plugins.
                put(APMInfo::SDKVersion.name, Astrolabe.sdkVersion)
                if (data.isNotEmpty()) {
                    put(APMInfo::PluginsInfo.name, data)
                }
            }
            params["APMInfo"] = apmInfo

            return params
        }


    }
}
