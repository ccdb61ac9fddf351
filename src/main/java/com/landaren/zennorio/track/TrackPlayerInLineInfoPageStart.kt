package com.landaren.zennorio.track

import account.WalletDataCenter
import androidx.annotation.Keep

/**
 *  玩家-启动-视频排队-查询结果
 */
@Keep
data class TrackPlayerInLineInfoPageStart(
    val transno: String, // 透传数据
    val gameBiz: String, // 游戏业务标识
    val vendorId: String = WalletDataCenter.platform, // 服务商ID
    val nodeId: String, // 服务节点id
    val nodeLag: Long, // 服务节点lag
    val nodeState: Int, // 服务节点状态
    val lineType: Int, // 排队类型
    val line_num: Long, // 等待排队数量
    val switchno: String, // 图转ID
    val totalLineNum: Long // 全平台排队数量
) : CommonTrackBodyInfo(WalletDataCenter.freeTime, WalletDataCenter.coinCount)
