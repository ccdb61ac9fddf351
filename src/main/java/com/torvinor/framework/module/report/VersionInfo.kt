/*
 * Gson model of the version section of an upload record: client, SDK and log version strings plus
 * an integer SDK environment, all exposed under snake_case keys.
 */
package com.torvinor.framework.module.report

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VersionInfo {
    /**
     * 客户端版本号
     */
    @Expose
    @SerializedName("client_version")
    var clientVersion: String = ""

    /**
     * sdk版本环境
     */
    @Expose
    @SerializedName("sdk_env")
    var sdkEnv: Int = 0

    /**
     * sdk版本号
     */
    @Expose
    @SerializedName("sdk_version")
    var sdkVersion: String = ""

    /**
     * log版本号
     */
    @Expose
    @SerializedName("log_version")
    var logVersion: String = ""

}
