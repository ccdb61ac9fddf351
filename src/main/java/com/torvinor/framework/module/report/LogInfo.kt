package com.torvinor.framework.module.report

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The event part of a game report record, as the game sent it. */
class LogInfo {
    @Expose
    @SerializedName("region")
    var region: String = ""

    @Expose
    @SerializedName("action_id")
    var actionId: Int = -1

    @Expose
    @SerializedName("action_name")
    var actionName: String = ""

    @Expose
    @SerializedName("c_body")
    var cBody: String = ""

    /** Seconds since the epoch, as a string. */
    @Expose
    @SerializedName("log_time")
    var logTime: String = ""

    @Expose
    @SerializedName("platform_type")
    var platformType: String = ""

    override fun toString(): String {
        return "LogInfo(actionId=$actionId, actionName='$actionName', logTime='$logTime')"
    }
}
