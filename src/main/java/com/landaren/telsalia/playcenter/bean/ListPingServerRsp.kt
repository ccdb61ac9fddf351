/*
 * Holds the server-list reply as read by Gson: the sdk_param key maps to sdkParam, and
 * maintenance_info and ip_location may be null.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.landaren.zennorio.commonlib.bean.MaintenanceInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class ListPingServerRsp(
    @SerializedName("sdk_param")
    val sdkParam: String,
    val maintenance_info: MaintenanceInfo?,
    val ip_location: IPLocation?
) {
    companion object{
        @JvmField
        var m__m: RuntimeDirector? = null;
    }
}
