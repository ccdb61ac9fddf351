/*
 * Gathers app and user identity values from Params.App, DeviceInfo2 and Astrolabe into a new map
 * on every read of appInfo. Nothing is cached, so each report gets the values current at the
 * moment it is built.
 */
package com.landaren.astrolabe.core.event

import com.landaren.astrolabe.core.Astrolabe
import com.landaren.astrolabe.core.common.Params
import app.common.DeviceInfo2

class AppInfo {
    /**
     * The map is typed Map<String, Any>, so every source here must give a non-null value.
     */
    val appInfo: Map<String, Any>
        get() {
            // Params.App is read once per call, and the same reference supplies the version name,
            // app id, compile type and lifecycle id.
            val app = Params.App
            return mapOf(
                KEY_APP_VERSION to app.appVersionName,
                KEY_PACKAGE_NAME to DeviceInfo2.AppInfo2.packageName,
                KEY_CHANNEL to Astrolabe.getChannel(),
                KEY_APP_ID to app.appId,
                KEY_REGION to Astrolabe.getRegion(),
                KEY_COMPILE_TYPE to app.compileType,
                KEY_AREA to Astrolabe.getInternalArea().value,
                KEY_USER_DEVICE_ID to Astrolabe.userDeviceId,
                KEY_USER_ID to Astrolabe.userId,
                KEY_ACCOUNT_ID to Astrolabe.accountId,
                KEY_LIFECYCLE_ID to app.lifecycleId
            )
        }

    companion object {
        const val KEY_APP_VERSION = "AppVersion"
        const val KEY_PACKAGE_NAME = "PackageName"
        const val KEY_CHANNEL = "Channel"
        const val KEY_APP_ID = "AppId"
        const val KEY_REGION = "Region"
        const val KEY_COMPILE_TYPE = "CompileType"
        const val KEY_AREA = "Area"
        const val KEY_USER_DEVICE_ID = "UserDeviceId"
        const val KEY_USER_ID = "UserId"
        /**
         * The account id goes out under the short key "Aid", unlike the spelled-out names of the
         * other keys.
         */
        const val KEY_ACCOUNT_ID = "Aid"
        const val KEY_LIFECYCLE_ID = "LifecycleId"
    }
}
