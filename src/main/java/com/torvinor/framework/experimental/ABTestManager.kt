/*
 * Resolves boolean A/B experiment switches. fetchABTestFromServer reads per-experiment credentials
 * from a JSON string resource, signs a request with MD5 and posts it asynchronously. On success it
 * caches the flag in memory and persists the raw configs to preferences. isEnable reads the shared
 * in-memory map and, on the first query for a name, fills it from preferences. Because the success
 * callback never replaces a present map entry, the flag for a name that was queried first stays in
 * memory even after a fetch succeeds. The stored copy is still refreshed.
 */
package com.torvinor.framework.experimental

import com.torvinor.framework.experimental.entities.ABTestEntity
import com.torvinor.framework.utils.ComboLog
import com.torvinor.openapi.ComboApplication
import com.landaRen.support.utils.MD5Utils
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.info.SDKInfo
import com.landaren.platform.utilities.PreferenceUtils
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Description: abtest 管理器
 */
object ABTestManager {

    const val SP_NAME = "combo_oversea_abtest_sp"

    /**
     * Process-wide map from experiment name to flag, shared by the network callback and isEnable,
     * and written from either side.
     */
    private val data: ConcurrentHashMap<String, Any?> = ConcurrentHashMap()

    /**
     * Returns the live map rather than a copy, so callers' writes change what isEnable reports.
     */
    fun getData(): ConcurrentHashMap<String, Any?> = data


    /**
     * 通过融合服务器拉取 abtest 开关状态
     */
    fun fetchABTestFromServer(experimentName: String, uid: String) {
        // Declared outside the try so the second block can read it; it is null when the resource
        // JSON lacks the experiment key, and every id then falls back to "".
        val abTestJsonObj: JSONObject?
        var appId: String
        try {
            // Without a context no request is made and nothing is logged.
            val context = ComboApplication.getContext() ?: return

            // 获取 string 资源 abtest_oversea_config_json
            val resId = context.resources.getIdentifier(
                "abtest_oversea_config_json",
                "string",
                context.packageName
            )
            // getIdentifier returns 0 for a missing resource, getString(0) then throws, and the
            // catch below abandons the fetch.
            val abTestJsonStr = context.resources.getString(resId)
            if (abTestJsonStr.isEmpty()) {
                return
            }
            abTestJsonObj = JSONObject(abTestJsonStr).optJSONObject(experimentName)
            // 拿到 abTestJsonObj, 解析 app_id
            appId = abTestJsonObj?.optString("app_id")
                ?: ""
        } catch (t: Throwable) {
            ComboLog.e("fetchABTestFromServer, assemble data error")
            return
        }

        var appKey: String
        var experimentId: String
        var sceneId: String

        try {
            // 确认 app_key
            appKey = abTestJsonObj?.optString("app_key") ?: ""
            // 确认实验 id 和场景 id
            experimentId = abTestJsonObj?.optString("experiment_id") ?: ""
            sceneId = abTestJsonObj?.optString("scene_id") ?: ""

            // 解析 abTestJsonObj 中是否含二级 config
            // 解析到 abTestJsonObj 中的 extraEnv
            val subEnvJsonArray = abTestJsonObj?.optJSONArray("extraEnv")
            // An entry whose enable_envs contains the current env string replaces all four
            // top-level values, even with blanks, since optString yields "" for missing keys.
            if (subEnvJsonArray != null && subEnvJsonArray.length() > 0) {
                var shouldAssign = false
                for (i in 0 until subEnvJsonArray.length()) {
                    val extraEnvObj = subEnvJsonArray.optJSONObject(i)

                    // 判断是否生效 enable_envs
                    val enableEnvObj = extraEnvObj.optJSONArray("enable_envs")
                    if (enableEnvObj != null && enableEnvObj.length() > 0) {
                        for (j in 0 until enableEnvObj.length()) {
                            val tmpEnv = enableEnvObj.optString(j)
                            if (tmpEnv == ConfigCenter.currentConfig().env.toString()) {
                                shouldAssign = true
                                break
                            }
                        }
                    }

                    // The break makes the first matching entry win; later entries are not
                    // examined.
                    if (shouldAssign) {
                        val subAppId = extraEnvObj.optString("app_id") ?: ""
                        val subAppKey = extraEnvObj.optString("app_key") ?: ""
                        val subExperimentId = extraEnvObj.optString("experiment_id") ?: ""
                        val subSceneId = extraEnvObj.optString("scene_id") ?: ""

                        appId = subAppId
                        appKey = subAppKey
                        experimentId = subExperimentId
                        sceneId = subSceneId
                        break
                    }
                }
            }

            // With experiment e1, scene s1, uid u1 and key k1 the signed text is
            // experiment_id=e1&scene_id=s1&uid=u1&key=k1; experiment_id and app_key reach the
            // server only through this hash.
            val signContent = "experiment_id=${experimentId}&" +
                    "scene_id=" + "${sceneId}&" +
                    "uid=${uid}&" +
                    "key=${appKey}"
            val signMd5Str = MD5Utils.toMD5(signContent)

            val params: HashMap<String, Any> =
                HashMap()
            params["app_id"] = appId
            params["app_sign"] = signMd5Str
            params["uid"] = uid
            params["scene_id"] = sceneId


            ComboLog.d("startABTestRequest params = $params")

            ComboNetClient.default()
                .requestWithUrlId("abtestUrl")
                .withRequestConfig { it.post(params) }
                .enqueue(object : ComboResponseCallback<List<ABTestEntity>>() {
                    override fun onFailure(errCode: Int, t: Throwable) {
                        ComboLog.d("startABTestRequest onFailure errCode = $errCode", t)
                    }

                    override fun onSuccess(data: List<ABTestEntity>?) {
                        try {
                            ComboLog.d("startABTestRequest onSuccess $data")
                            if (data != null) {
                                val testList = data.toMutableList()
                                for (entity in testList) {
                                    // configs is turned into a string and reparsed, so it must
                                    // serialize to a JSON object or the catch below drops the
                                    // response.
                                    val configStr = entity.configs.toString()
                                    val configJsonObj = JSONObject(configStr)
                                    if (configJsonObj.has(experimentName)) {
                                        // An existing entry, including a false loaded earlier by
                                        // isEnable, is kept as is.
                                        if (!getData().containsKey(experimentName)) {
                                            getData()[experimentName] =
                                                configJsonObj.getBoolean(experimentName)
                                        }
                                        // The whole configs text is stored under
                                        // experimentName_uid, and loadABTestStorage later extracts
                                        // only the experiment's boolean from it.
                                        saveABTestToStorage(
                                            experimentName,
                                            uid,
                                            entity.configs.toString()
                                        )
                                    }
                                }
                            }

                        } catch (e: Throwable) {
                            ComboLog.e("fetchABTestFromServer, parse data error")
                        }
                    }
                })
        } catch (t: Throwable) {
            ComboLog.e("fetchABTestFromServer, assemble data error")
        }
    }

    /**
     * 是否打开
     *
     */
    fun isEnable(experimentName: String, defaultValue: Boolean = false): Boolean {
        return try {
            val data = ABTestManager.data
            // The first query memoizes the stored value, which is false when nothing is stored, so
            // the network callback will not overwrite it later.
            if (!data.containsKey(experimentName)) {
                data[experimentName] = loadABTestStorage(experimentName, SDKInfo.deviceId())
            }
            val value = data[experimentName]
            // Only a Boolean true counts as enabled; defaultValue is returned only when an
            // exception escapes.
            value == true
        } catch (t: Throwable) {
            defaultValue
        }
    }


    /**
     * 加载缓存 = 每次拿到配置存进本地缓存
     * @param experimentName
     * @param deviceId
     * @return
     */
    fun loadABTestStorage(experimentName: String, deviceId: String): Boolean {
        try {
            val context = ComboApplication.getContext() ?: return false
            // The preference key has the form experimentName_deviceId.
            val cacheData = PreferenceUtils.getString(context, SP_NAME, "${experimentName}_${deviceId}")
            if (cacheData.isNullOrEmpty()) {
                return false
            }
            val obj = JSONObject(cacheData)
            // optBoolean gives false when the key is missing, and it also accepts the strings
            // "true" and "false".
            val data = obj.optBoolean(experimentName)
            ComboLog.d("loadABTestStorage. ${experimentName}: $data")
            return data
        } catch (e: Exception) {
            e.printStackTrace()
            ComboLog.d("loadABTestStorage error", e)
        }
        // Reached only after a parse or storage exception.
        return false
    }

    /**
     * 保存 abtest 配置到本地缓存
     *
     */
    fun saveABTestToStorage(experimentName: String, deviceId: String, configStr: String) {
        // Without a context the write is silently skipped.
        val context = ComboApplication.getContext() ?: return
        PreferenceUtils.saveString(context, SP_NAME, "${experimentName}_${deviceId}", configStr)
        ComboLog.d("saveABTestResultToLocalCache. configStr: $configStr")
    }
}
