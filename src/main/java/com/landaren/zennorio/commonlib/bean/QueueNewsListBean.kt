package com.landaren.zennorio.commonlib.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/***
 * 云游戏强制排队页面资讯列表数据
 * @param rows 列表资讯数据
 */
@Keep
data class QueueNewsListBean(
    val rows: List<QueueNewsRow>,
    @SerializedName("store_page")
    val storePage: StorePage? = null
)
