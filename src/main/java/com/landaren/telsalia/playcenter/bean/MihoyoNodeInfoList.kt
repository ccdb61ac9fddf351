/*
 * Holds a Gson-mapped dispatch response: wait time, result code, optional network and maintenance
 * info, and raw node entries. Callers read the nodes as NodeInfo through nodeList.
 */
package com.landaren.telsalia.playcenter.bean

import util.EmptyArgs

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.landaren.zennorio.commonlib.bean.MaintenanceInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class MihoyoNodeInfoList(
    @SerializedName("wait_seconds")
    val waitSeconds: Long,
    val nodes: List<MihoyoNodeInfo>,
    @SerializedName("network_info")
    val badNetwork: DispatchNetworkInfo?,
    @SerializedName("result_code")
    val resultCode: String,
    @SerializedName("maintenance_info")
    val maintenanceInfo: MaintenanceInfo? = null
) {

    /**
     * Each read builds a new mutable list, so changes to it never touch nodes. Net and queue
     * states become ints via netStateInt and queueStateInt, and the final NodeInfo argument is
     * always false.
     */
    val nodeList: List<NodeInfo>
        get() {
            // When the shared director is set and reports a redirect for this getter, its
            // dispatched result is returned instead of the mapped list.
            return if (m__m != null && m__m?.isRedirect("6e49ce13", 5) == true) {
                m__m?.invocationDispatch("6e49ce13", 5, this, *EmptyArgs.EMPTY) as List<NodeInfo>
            } else nodes.map {
                NodeInfo(
                    it.nodeId,
                    it.nodeName,
                    it.nodeAliasI18n,
                    it.netStateInt(),
                    it.netValue,
                    it.queueStateInt(),
                    it.queueValue,
                    it.recommend,
                    it.vendorId,
                    it.regionIds,
                    false
                )
            }.toMutableList()
        }

    /**
     * Static, so one director is shared by every instance. Null means the getter always maps nodes
     * itself.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
