/*
 * Describes where a report goes and what it is: implementers give the url and the application and
 * event ids and names that buildRootRequestParams writes into the envelope. The companion holds
 * the known id and name constants and switchEnv, which picks a host for an area string. The host
 * is chosen by checking APMRuntimeInfo's debug flag first and only then comparing the area with
 * the CN area value.
 */
package com.landaren.astrolabe.core.event

import com.landaren.astrolabe.core.Astrolabe
import com.landaren.astrolabe.monitor.APMRuntimeInfo

/**
 * @suppress
 * 服务端信息
 */
interface IServiceInfo {
    companion object {
        const val SDK_APPLICATION_ID: Int = 900001
        const val SDK_APPLICATION_NAME: String = "vendorsdk"

        // ------APM Service------
        const val APM_APPLICATION_ID: Int = 900007
        const val APM_APPLICATION_NAME: String = "apm"

        const val APM_EVENT_ID: Int = 100011
        const val APM_EVENT_NAME: String = "APMReport"

        // ------Startup Event------
        const val STARTUP_EVENT_ID: Int = 100010
        const val STARTUP_EVENT_NAME: String = "StartUpReport"

        // 新APP启动事件
        const val NEW_STARTUP_EVENT_ID: Int = 100013
        const val NEW_STARTUP_EVENT_NAME: String = "APMStart"

        // ------Crash Event------
        const val CRASH_EVENT_ID: Int = 100003
        const val CRASH_EVENT_NAME: String = "CrashLog"

        // ------Log Server------
        private const val HOST_DEV = "http://127.0.0.1:18080/"
        private const val HOST_PROD = "http://127.0.0.1:18080/"
        private const val HOST_OS_PROD = "http://127.0.0.1:18080/"
        fun switchEnv(area: String): String = selectEnv(area).run {
            // The when covers every ServiceEnv case without an else branch, so any new ServiceEnv
            // entry needs its own branch here.
            when (this) {
                ServiceEnv.DEV -> {
                    HOST_DEV
                }

                ServiceEnv.PROD -> {
                    HOST_PROD
                }

                ServiceEnv.OS_PROD -> {
                    HOST_OS_PROD
                }
            }
        }

        /**
         * Order matters here. The debug check comes before the area check, so in debug mode every
         * area maps to DEV, and any area that is not exactly CN's value falls through to OS_PROD.
         */
        private fun selectEnv(area: String) = when {
            APMRuntimeInfo.INSTANCE.isServiceEnvDebug() -> ServiceEnv.DEV
            area == Astrolabe.AREA.CN.value -> ServiceEnv.PROD
            else -> ServiceEnv.OS_PROD
        }
    }

    val url: String

    val applicationId: Int
    val applicationName: String

    val eventId: Int
    val eventName: String
}
