package com.landaren.zennorio.commonlib.bean

import androidx.annotation.Keep

/***
 * 云游戏强制排队页面资讯列表接口请求对象
 * @param news_type 资讯类型
 */
@Keep
data class QueueNewsReqBody(
    val news_type: List<Int> = listOf(QueueNewsType.QUEUE_NEWS.ordinal)
)
