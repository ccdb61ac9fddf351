/*
 * Gson model of one upload record: the timestamp and trace id are set when it is constructed,
 * while the device, user, version and log sections stay null until assigned.
 */
package com.torvinor.framework.module.report

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.landaren.combo.framework.LaunchTrace

class UploadContent {
    @Expose
    @SerializedName("eventTimeMs")
    var eventTimeMs = System.currentTimeMillis().toString()

    @Expose
    @SerializedName("device_info")
    var deviceInfo: DeviceInfo? = null

    @Expose
    @SerializedName("user_info")
    var userInfo: UserInfo? = null

    @Expose
    @SerializedName("version_info")
    var versionInfo: VersionInfo? = null

    @Expose
    @SerializedName("log_info")
    var logInfo: LogInfo? = null

    @SerializedName("launchTraceId")
    var launchTraceId: String = LaunchTrace.getLaunchTraceId()

}
