/*
 * Holds one server area as parsed by Gson, which maps each JSON snake_case key to a property
 * through SerializedName. @Keep stops shrinking from stripping or renaming the class, so the
 * reflection-based mapping still finds it. The selected flag is Transient, so Gson skips it, and
 * it carries only local selection state.
 */
package com.landaren.zennorio.main.area

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 区服信息
 * */
@Keep
data class AreaInfo(
    @SerializedName("biz_key")
    val bizKey: String,
    @SerializedName("game_id")
    val gameId: String,
    @SerializedName("access_key_id")
    val accessKeyId: String,
    @SerializedName("access_key_secret")
    val accessKeySecret: String,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("vendor")
    val vendor: Long,
    @SerializedName("is_pre")
    val isPre: Boolean,
    @SerializedName("name")
    val name: String,
    @SerializedName("name_i18n")
    val i18nKey: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("is_recommend")
    val isRecommend: Boolean,
    @Transient
    var selected: Boolean = false,
) {
    /**
     * Codes to compare against the type and status properties; no other values are named here.
     */
    companion object {
        // 正式服
        const val AREA_TYPE_ONLINE = 0
        // 测试服
        const val AREA_TYPE_LQA = 1

        // 状态 正常
        const val AREA_STATUS_ONLINE = 0

        // 状态 预览
        const val AREA_STATUS_PREVIEW = 1

        // 状态 关闭
        const val AREA_STATUS_CLOSE = 2
    }
}
