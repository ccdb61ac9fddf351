/*
 * Decides whether the inner link-open feature is switched on, based on a remote A/B test.
 * doRequest reads the A/B settings array from the package web-view config and takes the entry for
 * the current environment. It passes that entry's app id, key and scene id to startABTestRequest,
 * which posts a signed request and hands back the matching experiment entry as a JSON string.
 * Missing settings or a failed request give null instead. access and needNotify both read the
 * locally stored config through accessInner.
 */
package com.landaRen.sdk.inner.impl

import com.torvinor.framework.utils.ComboLog
import com.torvinor.support.base.utils.DeviceUtils
import com.landaRen.sdk.inner.api.AccessInfo
import com.landaRen.sdk.inner.api.IConfigInnerInterface
import com.landaRen.sdk.inner.entry.ABTestEntry
import com.landaRen.sdk.inner.extend.firstOrNull
import com.landaRen.sdk.inner.extend.isNullOrEmpty
import com.landaRen.sdk.inner.impl.abtract.AbstractInnerLinkOpenConfig
import com.landaRen.support.utils.MD5Utils
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.info.SDKInfo
import com.landaren.platform.utilities.JsonHelper
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class LinkInnerOpenABTestConfig(configName: String, configApi: IConfigInnerInterface) :
    AbstractInnerLinkOpenConfig(configName, configApi) {
    /**
     * The result callback is invoked synchronously on the early-exit paths and asynchronously from
     * the network callback otherwise.
     */
    override fun doRequest(result: (String?) -> Unit) {
        val config =
            ConfigCenter.packageConfig().webViewConfig().optJSONArray("inner_open_ab_test_config")
        if (config.isNullOrEmpty()) {
            result(null)
            return
        }
        // Pick the A/B test config entry matching the current environment
        val arrayElement =
            config?.firstOrNull { it is JSONObject && it.optInt("env") == SDKInfo.getEnvInfo().env }
        if (arrayElement is JSONObject) {
            val appId = arrayElement.optString("ab_test_app_id")
            val appKey = arrayElement.optString("ab_test_app_key")
            val sceneId = arrayElement.optString("ab_test_scene_id")
            val uid = SDKInfo.deviceId()
            // The device id serves as the uid both inside the signature and in the request body.
            startABTestRequest(appId, appKey, sceneId, uid, result)
        } else {
            result(null)
        }
    }

    override fun access(accessInfo: AccessInfo): Boolean {
        return accessInner()
    }

    override fun needNotify(): Boolean {
        return accessInner()
    }

    /**
     * An empty local config, or one JsonHelper cannot parse into ABTestEntry, yields false;
     * otherwise the result depends only on configs.switch being "1".
     */
    private fun accessInner(): Boolean {
        val localConfig = getConfigFromLocal()
        ComboLog.i("InnerOpen LinkInnerOpenABTestConfig access config=$localConfig")
        if (localConfig.isEmpty()) {
            return false
        }
        val entry = JsonHelper.fromJSON(localConfig, ABTestEntry::class.java) ?: return false
        return entry.configs?.switch == "1"
    }

    private fun startABTestRequest(
        appId: String,
        appKey: String,
        sceneId: String,
        uid: String,
        result: (String?) -> Unit
    ) {
        // optString gives "" for absent keys, so an incomplete entry stops here with null before
        // any network call.
        if (appId.isEmpty() || appKey.isEmpty() || sceneId.isEmpty()) {
            result(null)
            return
        }
        // experiment_id is left empty. With sceneId "s1", uid "u" and key "k", the hashed text is
        // "experiment_id=&scene_id=s1&uid=u&key=k". The app key enters only through this hash and
        // is not sent in the body.
        val signOrigin = "experiment_id=&scene_id=" + sceneId + "&uid=" + uid + "&key=" + appKey
        val sign = MD5Utils.toMD5(signOrigin)
        // Each param is a map with a "k" name and a "v" value.
        val params = ArrayList<Any>().apply {
            add(mutableMapOf("k" to "game_biz", "v" to ConfigCenter.currentConfig().gameBiz))
            add(
                mutableMapOf(
                    "k" to "client_type",
                    "v" to ConfigCenter.runtimeConfig().load("client_type").toString()
                )
            )
            add(mutableMapOf("k" to "device_model", "v" to DeviceUtils.getDeviceModel()))
            add(mutableMapOf("k" to "os_version", "v" to DeviceUtils.getDeviceVersion()))
        }
        val requestJson = hashMapOf(
            "app_id" to appId,
            "app_sign" to sign,
            "uid" to uid,
            "scene_id" to sceneId,
            "params" to params,
        )
        try {
            ComboNetClient.default().requestWithUrlId("abtestUrl")
                .withClientConfig {
                    // Connection setup may take up to 10 seconds, and the whole call up to 30.
                    it.connectTimeout(10, TimeUnit.SECONDS)
                    it.callTimeout(30, TimeUnit.SECONDS)
                }.withRequestConfig {
                    it.post(requestJson)
                }.enqueue(object : ComboResponseCallback<List<ABTestEntry>>() {
                    override fun onSuccess(data: List<ABTestEntry>?) {
                        ComboLog.i("InnerOpen startABTestRequest onSuccess $data")
                        // If no entry's configId equals sceneId, entry is null and is still passed
                        // to JsonHelper.toJSONString rather than treated as a failure.
                        val entry = data?.filterNotNull()?.firstOrNull { it.configId == sceneId }
                        result(JsonHelper.toJSONString(entry))
                    }

                    override fun onFailure(code: Int, throwable: Throwable) {
                        result(null)
                    }
                })
        } catch (ex: Exception) {
            // Exceptions thrown while building or enqueueing the request are reported as a null
            // result.
            result(null)
        }
    }
}
