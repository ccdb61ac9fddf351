package com.landaren.combo.tracer

import com.torvinor.module.platform.data.SDKData

/**
 * The parameters every tracking event carries besides its own: the signed-in account and the
 * role in play (empty until known).
 */
object CommonParamsProvider {

    @JvmStatic
    fun getTrackCommonParams(): HashMap<String, Any> {
        val sdkData = SDKData.instance
        val params = HashMap<String, Any>()
        params["openId"] = sdkData.userData?.openId ?: ""
        params["region"] = sdkData.gameData.serverId
        params["roleId"] = sdkData.gameData.roleId
        return params
    }
}
