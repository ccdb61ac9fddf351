/*
 * Holds a key-value config map fetched from a remote config endpoint and cached locally, with
 * typed getters that fall back to a default. pullClientConfig first loads the locally saved copy,
 * then, if the endpoint URL is set, fetches a fresh copy asynchronously, swaps the map and saves
 * it back. Each fetch outcome is reported through KibanaManager. The getters only read whatever
 * map is current, so they return cached or default values until a fetch completes.
 */
package com.landaren.zennorio.commonlib.config

import app.log.SoraLog

import account.KibanaManager

import app.device.toMap

import app.util.SpUtils
import app.util.fromJson
import app.util.toJson

import app.context.RuntimeConfigManager

import android.content.Context

import com.landaren.zennorio.commonlib.utils.parseDoubleOrDefault

import java.io.IOException
import java.net.URLDecoder
import java.util.HashMap

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

/**
 *
 * 云端配置工具，通过云盒子获取配置信息
 *
 */
object CgBox {

    /**
     * Local storage key for the JSON copy of configs, read and written by pullClientConfig.
     */
    const val CACHE_KEY = "cloud_cg_box_client_config"

    /**
     * Replaced as a whole rather than changed in place, both from the cache and from the network
     * callback thread.
     */
    var configs: Map<String, Any?> = mutableMapOf()

    /**
     * 获取对应str类型配置值，经过URL解码
     *
     * @param key 配置名称
     * @param default 默认值
     *
     * @return 配置值，如果没有对应的配置，返回default
     */
    fun getDecodedString(key: String, default: String): String {
        // Only String values are decoded. A number or boolean stored under the key returns the
        // default, unlike getString, which stringifies any type.
        return (configs[key] as? String)?.let { URLDecoder.decode(it) } ?: default
    }

    /**
     * 获取对应str类型配置值，没有经过URL解码
     *
     * @param key 配置名称
     * @param default 默认值
     *
     * @return 配置值，如果没有对应的配置，返回default
     */
    fun getString(key: String, default: String): String {
        return configs[key]?.toString() ?: default
    }

    /**
     * 获取对应int类型配置值
     *
     * @param key 配置名称
     * @param default 默认值
     *
     * @return 配置值，如果没有对应的配置，返回default
     */
    fun getInt(key: String, default: Int): Int {
        // The value is read as text and then as a double, so if it parses as 3.7, toInt truncates
        // it to 3.
        return configs[key]?.toString()?.parseDoubleOrDefault(default.toDouble())?.toInt() ?: default
    }

    /**
     * 获取对应float类型配置值
     *
     * @param key 配置名称
     * @param default 默认值
     *
     * @return 配置值，如果没有对应的配置，返回default
     */
    fun getFloat(key: String, default: Float): Float {
        return configs[key]?.toString()?.parseDoubleOrDefault(default.toDouble())?.toFloat() ?: default
    }

    /**
     * 获取对应double类型配置值
     *
     * @param key 配置名称
     * @param default 默认值
     *
     * @return 配置值，如果没有对应的配置，返回default
     */
    fun getDouble(key: String, default: Double): Double {
        return configs[key]?.toString()?.parseDoubleOrDefault(default) ?: default
    }

    /**
     * 获取云盒子域名
     */
    val boxUrl: String
        get() = RuntimeConfigManager.config.appEnv.cgBox

    /**
     * 获取对应bool类型配置值
     *
     * @param key 配置名称
     * @param default 默认值
     *
     * @return 配置值，如果没有对应的配置，返回default
     */
    fun getBoolean(key: String, default: Boolean): Boolean {

        val value = configs[key]

        // Only the exact text "true" gives true. "TRUE" or "1" give false, not the default.
        return if (value != null) {
            "true" == value.toString()
        } else {
            default
        }
    }

    fun pullClientConfig(context: Context) {
        SoraLog.debug("CgBox pullClientConfig begin, CG_BOX_URL = $boxUrl")

        // Loading the cache first lets the getters serve the last saved values even when the URL
        // is empty or the request fails.
        val configStr = SpUtils.getString2(context, CACHE_KEY)
        val cached = configStr.fromJson<Map<String, Any>>()
        // If the cached text does not parse into a map, the current configs are kept.
        configs = cached ?: configs

        if (boxUrl.isNullOrEmpty()) {
            SoraLog.debug("CgBox pullClientConfig, CG_BOX_URL is empty, use cache")
            return
        }

        // Shared by every callback outcome, each of which adds its own box_result before sending.
        val kibanaDatas: HashMap<String, Any> = hashMapOf("http_info" to "box url:$boxUrl", "module_name" to "http")
        
        val request = Request.Builder().url(boxUrl).build()
        // enqueue returns at once, and the callbacks run later on an OkHttp thread.
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                SoraLog.warn("boxConfigs:$e")
                kibanaDatas["box_result"] = "error is " + e.message
                KibanaManager.getInstance().send(kibanaDatas)
            }

            override fun onResponse(call: Call, response: Response?) {
                if (response == null || !response.isSuccessful) {
                    SoraLog.warn("boxConfigs: null")
                    kibanaDatas["box_result"] = "response is not success, http code is " + response?.code()
                    response?.close()
                    KibanaManager.getInstance().send(kibanaDatas)
                    return
                }

                // An empty body returns here without sending the Kibana report.
                val body = response.body()?.string() ?: run {
                    SoraLog.warn("boxConfigs:body null")
                    return
                }

                // 解析失败时保留原有配置
                try {
                    // Expects a JSON body of the form {"data":{"vals":{...}}}.
                    val data = JSONObject(body).getJSONObject("data")
                    configs = data.getJSONObject("vals").toMap()
                } catch (e: Exception) {
                }

                // Also runs when parsing failed, re-saving the previous configs unchanged.
                SpUtils.putString4(context, CACHE_KEY, configs.toJson())
                SoraLog.warn("boxConfigs:$body,$configs")
                kibanaDatas["box_result"] = "response success, box config is $configs"
                KibanaManager.getInstance().send(kibanaDatas)

            }
        })
    }

}
