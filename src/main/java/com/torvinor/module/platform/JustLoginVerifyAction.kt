/*
 * When invoked, builds a signed parameter map from the SDK app, channel and device info plus the
 * given JSON. It stores the listener on the shared PlatformHandler instance and posts the map to
 * the "comboLogin" URL. JustLoginVerifyCallback handles the reply.
 */
package com.torvinor.module.platform

import com.landaRen.support.utils.Tools
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.info.SDKInfo
import org.json.JSONObject

internal class JustLoginVerifyAction(
        private val json: JSONObject,
        private val paramsGetListener: PlatformHandler.ParamsGetListener?,
        private val platformHandler: PlatformHandler
) : () -> Unit {

    override fun invoke() {

        val parameters = HashMap<String, Any?>()
        parameters["app_id"] = SDKInfo.envInfo.appId
        parameters["channel_id"] = SDKInfo.channelId
        parameters["device"] = SDKInfo.deviceId()
        parameters["data"] = json.toString()
        // The sign is computed with the app key once the four fields above are in the map.
        parameters["sign"] = Tools.signNew(parameters, SDKInfo.envInfo.appKey)
        PlatformHandler.instance.paramsGetListener = paramsGetListener
        ComboNetClient.default().requestWithUrlId("comboLogin")
            .withRequestConfig(JustLoginVerifyRequestConfig(parameters))
            .enqueue(JustLoginVerifyCallback(platformHandler, paramsGetListener))
    }
}
