package com.landaren.zennorio.bean

import com.google.gson.annotations.SerializedName

/**
 * @Description 排队窗口推广信息
 */
data class QueuePopUp(
    val title: String,

    @SerializedName("main_title_i18n_key")
    val titleKey: String,
    @SerializedName("sub_title_i18n_key")
    val subTitleKey: String,

    val badge: Boolean,
    val badge_text: String,
    val badge_i18n_key: String,

    @SerializedName("priority_open")
    val priorityOpen: Boolean
)
