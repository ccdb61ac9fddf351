package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.landaren.zennorio.commonlib.bean.MaintenanceInfo

/**
 * 获取调度的客户端节点信息列表
 */
@Keep
data class NodeInfoList constructor(
        @SerializedName("wait_seconds")
        val waitSeconds: Long,
        val nodes: List<NodeInfo>,
        @SerializedName("network_info")
        val badNetwork: DispatchNetworkInfo?,
        @SerializedName("result_code")
        val resultCode: String,
        @SerializedName("maintenance_info")
        val maintenanceInfo: MaintenanceInfo? = null
)
