/*
 * Holds one keep-alive stage setting whose nullable fields may be absent, plus a mutable timestamp
 * that can be set after construction.
 */
package com.landaren.telsalia.playcenter.entity

import androidx.annotation.Keep

@Keep
data class GameKeepAliveBean(
    /**
     * 触发保活阶段的开关：true=开启，false=关闭
     */
    val enable: Boolean?,

    /**
     * 触发保活阶段定义
     */
    val stage: String?,

    /**
     * 触发保活阶段时间
     */
    val duration: Int?,
    /**
     * 触发保活阶段时间:设置时间点
     */
    var timestamp: Long,

    )
