/*
 * JSON log settings; LogModule turns logging on only when enable equals 1.
 */
package com.torvinor.framework.module.log

import com.google.gson.annotations.SerializedName

data class LogConfig(
    @SerializedName("enable")
    val enable : Int = 0,
    @SerializedName("level")
    val level : String = LogLevel.Info.name,
)
