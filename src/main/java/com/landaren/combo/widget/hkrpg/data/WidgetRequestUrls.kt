/*
 * Endpoints for widget requests, read by Gson from snake_case JSON keys.
 */
package com.landaren.combo.widget.hkrpg.data

import com.google.gson.annotations.SerializedName

data class WidgetRequestUrls(
    @SerializedName("record_url")
    val recordUrl: String? = "",
    @SerializedName("calender_url")
    val calenderUrl: String? = "", //日历接口
    @SerializedName("avatar_url")
    val avatarListUrl: String? = "", //人物列表接口
)
