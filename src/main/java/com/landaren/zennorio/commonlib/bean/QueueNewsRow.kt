package com.landaren.zennorio.commonlib.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/***
 * 云游戏强制排队页面资讯列表数据
 * @param title 资讯标题
 * @param bannerImageUrl 背景图片URL
 * @param jumpType 跳转类型
 * @param jumpUrl 跳转URL
 * @param newsId 资讯编号
 * @param news_type 资讯类型
 */
@Keep
data class QueueNewsRow(
    val title: String,
    @SerializedName("banner_image_url")
    val bannerImageUrl: String = "",
    @SerializedName("jump_type")
    val jumpType: String = "INVALID",
    @SerializedName("jump_url")
    val jumpUrl: String,
    @SerializedName("news_id")
    val newsId: String = "",
    @SerializedName("news_type")
    val news_type: String = "INVALID"
) {
    companion object {
        /**
         * FOOTER has empty title, URLs, id and jump type, with news_type "INVALID". Data-class
         * equality means any row with identical fields equals FOOTER.
         */
        val FOOTER = QueueNewsRow("", "", "", "", "", "INVALID")
    }
}
