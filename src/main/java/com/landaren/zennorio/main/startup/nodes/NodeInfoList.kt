package com.landaren.zennorio.main.startup.nodes

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.landaren.zennorio.bean.DispatchMaintenanceInfo
import com.landaren.zennorio.bean.DispatchNetworkInfo

/**
 * 调度服务 node列表数据
 */
@Keep
data class NodeInfoList(
    @SerializedName("wait_seconds")
    val waitSeconds:Long,
    val nodes:List<NodeInfo>,
    @SerializedName("network_info")
    val badNetwork: DispatchNetworkInfo?,
    @SerializedName("result_code")
    val resultCode:String,
    @SerializedName("maintenance_info")
    val maintenanceInfo: DispatchMaintenanceInfo? = null
)
