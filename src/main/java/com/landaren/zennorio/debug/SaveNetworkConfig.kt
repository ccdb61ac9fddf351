/*
 * Stores the seven values passed back by the ServerSelectDialog that ShowNetworkConfigDialog opens
 * into CloudDefaultConfig.defaultParams, each under a key named after its parameter, replacing
 * earlier values.
 */
package com.landaren.zennorio.debug

import app.combo.CloudDefaultConfig

object SaveNetworkConfig : ((String, Int, String, String, String, String, Int) -> Unit) {

    override fun invoke(ip:String,port:Int,cf:String,gamePath:String,wlEnv:String,gameId:String,connectType:Int) {
        CloudDefaultConfig.defaultParams["ip"] = ip
        // port and connectType are stored as Int, and the other five as String.
        CloudDefaultConfig.defaultParams["port"] = port
        CloudDefaultConfig.defaultParams["cf"] = cf
        CloudDefaultConfig.defaultParams["gamePath"] = gamePath
        CloudDefaultConfig.defaultParams["wlEnv"] = wlEnv
        CloudDefaultConfig.defaultParams["gameId"] = gameId
        CloudDefaultConfig.defaultParams["connectType"] = connectType
    }

}
