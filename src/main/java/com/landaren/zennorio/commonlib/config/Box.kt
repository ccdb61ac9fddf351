/*
 * Holds a process-wide map of client configuration values. The values come as JSON from BOX_URL,
 * are cached in shared preferences under PREF_NAME, and are read through typed getters that fall
 * back to a caller's default. pullClientConfig first loads the cached map, then requests the
 * server on an OkHttp background thread, replaces the map with the response's data.vals object,
 * writes it back to the cache and posts the outcome to statusLiveData. Every public method first
 * asks runtimeDirector whether its call is redirected, and if so returns invocationDispatch's
 * result instead of running its own body.
 */
package com.landaren.zennorio.commonlib.config

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.context.RuntimeConfigManager
import app.log.SoraLog as AppLogger
import util.EmptyArgs
import app.util.JsonUtils
import app.util.SpUtils
import app.util.getMainHandler
import app.device.toMap
import account.KibanaManager
import com.landaren.zennorio.commonlib.utils.parseDoubleOrDefault
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.net.URLDecoder
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

/**
 * 客户端经常用到的配置放到这里
 */
object Box {
    /**
     * When non-null, each method passes its id string and its own index to isRedirect; a true
     * answer sends the arguments to invocationDispatch, and that result is returned or, for Unit
     * methods, the body is skipped.
     */
    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    /**
     * Read by pullClientConfig to decide when its callback runs; only setEnabled changes it.
     */
    private var enabled = false

    /**
     * Replaced as a whole by setConfigs, putConfig and pullClientConfig rather than mutated in
     * place, so a map returned earlier by getConfigs keeps its old contents.
     */
    private var configs: Map<String, Any?> = LinkedHashMap<String, Any?>()

    val BOX_URL: String
        get() {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 2)) {
                return runtimeDirector.invocationDispatch("-501e8d7e", 2, this, *EmptyArgs.ARGS) as String
            }

            // Read on every access, so a change in the runtime config is used by the next pull.
            return RuntimeConfigManager.getConfig().appEnv.box
        }

    /**
     * Preference name of client boxConfigs which pulled from net work.
     */
    const val PREF_NAME = "cloud_box_client_config"

    /**
     * Receives false when a pull fails, gets a non-success code or has an empty body, and true
     * once a response has been handled; postValue is needed because these calls come from OkHttp's
     * callback thread.
     */
    private val statusLiveData = MutableLiveData<Boolean>()

    fun getConfigs(): Map<String, Any?> {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 3)) {
            return runtimeDirector.invocationDispatch("-501e8d7e", 3, this, *EmptyArgs.ARGS) as Map<String, Any?>
        }

        return configs
    }

    fun getEnabled(): Boolean {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 0)) {
            return runtimeDirector.invocationDispatch("-501e8d7e", 0, this, *EmptyArgs.ARGS) as Boolean
        }

        return enabled
    }

    fun getInt(key: String, default: Int): Int {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 6)) {
            return runtimeDirector.invocationDispatch(
                "-501e8d7e",
                6,
                this,
                key,
                default
            ) as Int
        }

        val data = configs[key]
        return if (data == null) {
            default
        } else {
            // Values are parsed as doubles and then truncated toward zero, so a stored "3.9" or
            // 3.9 gives 3 and "-2.7" gives -2; default is passed as the parse fallback.
            parseDoubleOrDefault(data.toString(), default.toDouble()).toInt()
        }
    }

    fun getDouble(key: String, default: Double): Double {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 8)) {
            return runtimeDirector.invocationDispatch(
                "-501e8d7e",
                8,
                this,
                key,
                default
            ) as Double
        }

        val data = configs[key]
        return if (data == null) {
            default
        } else {
            // Any stored type is turned into text first, so a numeric value and its string form
            // parse alike.
            parseDoubleOrDefault(data.toString(), default)
        }
    }

    fun getFloat(key: String, default: Float): Float {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 7)) {
            return runtimeDirector.invocationDispatch(
                "-501e8d7e",
                7,
                this,
                key,
                default
            ) as Float
        }

        val data = configs[key]
        return if (data == null) {
            default
        } else {
            // Parsed at double precision and then narrowed, so very precise values lose digits as
            // a float.
            parseDoubleOrDefault(data.toString(), default.toDouble()).toFloat()
        }
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 10)) {
            return runtimeDirector.invocationDispatch(
                "-501e8d7e",
                10,
                this,
                key,
                default
            ) as Boolean
        }

        val data = configs[key]
        return if (data == null) {
            default
        } else {
            // Only the exact text "true" gives true; a present value such as "TRUE", "1" or false
            // gives false, and the default is used only when the key is absent or mapped to null.
            data.toString() == "true"
        }
    }

    /**
     * Same result as getStringOrDefault, and both go through its redirect index.
     */
    fun getString(key: String, default: String): String = getStringOrDefault(key, default)

    fun getStringOrDefault(key: String, default: String): String {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 9)) {
            return runtimeDirector.invocationDispatch(
                "-501e8d7e",
                9,
                this,
                key,
                default
            ) as String
        }

        // Non-string values come back as their toString text; for example, 12.0 becomes "12.0".
        return configs[key]?.toString() ?: default
    }

    fun getStatusLiveData(): MutableLiveData<Boolean> {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 12)) {
            return runtimeDirector.invocationDispatch(
                "-501e8d7e",
                12,
                this,
                *EmptyArgs.ARGS
            ) as MutableLiveData<Boolean>
        }

        return statusLiveData
    }

    fun getDecodedString(key: String, default: String): String {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 11)) {
            return runtimeDirector.invocationDispatch(
                "-501e8d7e",
                11,
                this,
                key,
                default
            ) as String
        }

        // Only values stored as String are decoded; a number or nested value under the key yields
        // the default.
        val encodedValue = configs[key] as? String
        return encodedValue?.let {
            // Uses the single-argument decode with the platform default charset, so "a%20b+c"
            // becomes "a b c".
            URLDecoder.decode(
                it
            )
        } ?: default
    }

    fun setConfigs(configs: Map<String, Any?>) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 4)) {
            runtimeDirector.invocationDispatch("-501e8d7e", 4, this, configs)
            return
        }
        // The map is stored as given, so later changes the caller makes to it show through the
        // getters.
        this.configs = configs
    }

    fun putConfig(key: String, value: Any?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 5)) {
            runtimeDirector.invocationDispatch("-501e8d7e", 5, this, key, value)
            return
        }
        // plus builds a new map with the entry added or replaced, leaving the previous map
        // untouched for anyone still holding it.
        configs = configs.plus(Pair(key, value))
    }

    fun setEnabled(value: Boolean) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 1)) {
            runtimeDirector.invocationDispatch("-501e8d7e", 1, this, value)
            return
        }
        enabled = value
    }

    fun clearLocalConfig(context: Context) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 13)) {
            runtimeDirector.invocationDispatch("-501e8d7e", 13, this, context)
            return
        }

        // This method leaves the in-memory configs as they are; they stay until replaced.
        SpUtils.remove3(context, PREF_NAME)
    }

    /**
     * get configs from server with boxUrl.
     * @param context used to read&write configs
     * @param timeout request timeout, in seconds
     * @param callback call after callBackInvoked false.
     *                 if enabled=true, the callback invoke first and not again after the pull.
     *                 if enabled=false, the callback invoke after finish pull.
     *                 if failed, the callback will invoke as well. config will be read from cache
     */
    fun pullClientConfig(context: Context, timeout: Long = 15L, callback: (() -> Unit)? = null) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-501e8d7e", 14)) {
            runtimeDirector.invocationDispatch("-501e8d7e", 14, this, context, timeout, callback)
            return
        }
        AppLogger.debug("box pullClientConfig begin, BOX_URL = ${BOX_URL}")
        // Captured by the response handlers; once it is set here, none of their posted runnables
        // call the callback again.
        var callBackInvoked = false
        // read cache, file is created from the last pull action.
        val cacheConfig = JsonUtils.parseMap<Any>(SpUtils.getString2(context, PREF_NAME))
        // When parseMap yields null for the saved text, the current configs are kept.
        this.configs = cacheConfig ?: this.configs

        // With enabled set, the callback runs at once on the caller's thread with the cached
        // values, and the network result later only updates configs and the cache.
        if (enabled) {
            callBackInvoked = true
            callback?.invoke()
        }

        // Mutated from the OkHttp callback thread with a box_result entry before being sent; the
        // empty-body path adds none and sends nothing.
        val kibanaData = hashMapOf<String, Any>("http_info" to "box url:$BOX_URL", "module_name" to "http")
        // pull from server
        val request: Request = Request.Builder()
            .url(BOX_URL)
            .build()
        // A new client is built per pull so that timeout, in seconds, applies to both connect and
        // read.
        val client: OkHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .build()
        // enqueue returns at once, so the code after this call runs before any handler below.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                val runtimeDirector = runtimeDirector
                if (runtimeDirector != null && runtimeDirector.isRedirect("-6e155cbf", 0)) {
                    runtimeDirector.invocationDispatch("-6e155cbf", 0, this, call, e)
                    return
                }
                AppLogger.warn("boxConfigs:$e")
                kibanaData["box_result"] = "error is ${e.message}"
                KibanaManager.getInstance().send(kibanaData)

                getStatusLiveData().postValue(false)

                // 这里主动让[callback]在ui线程中执行.
                getMainHandler().post {
                    // Runs on the main thread; it is skipped when the callback already fired
                    // because enabled was true.
                    if (!callBackInvoked) {
                        callback?.invoke()
                    }
                }
            }

            override fun onResponse(call: Call, response: Response?) {
                val runtimeDirector = runtimeDirector
                if (runtimeDirector != null && runtimeDirector.isRedirect("-6e155cbf", 1)) {
                    runtimeDirector.invocationDispatch("-6e155cbf", 1, this, call, response)
                    return
                }
                // Covers both a null response and a non-2xx code; the body is closed here because
                // this path never reads it.
                if (response?.isSuccessful != true) {
                    response?.close()
                    AppLogger.warn("boxConfigs: null")
                    kibanaData["box_result"] =
                        "response is not success, http code is ${response?.code()}"
                    KibanaManager.getInstance().send(kibanaData)
                    getStatusLiveData().postValue(false)
                    getMainHandler().post {
                        if (!callBackInvoked) {
                            callback?.invoke()
                        }
                    }
                    return
                }
                // string() reads the whole body into memory and closes it.
                val data = response.body()?.string()
                if (data == null) {
                    AppLogger.warn("boxConfigs:body null")
                    getStatusLiveData().postValue(false)
                    getMainHandler().post {
                        if (!callBackInvoked) {
                            callback?.invoke()
                        }
                    }
                    return
                }
                try {
                    // Only the object at data.vals becomes the config map and other top-level
                    // fields are ignored; a missing key or invalid JSON throws into the catch
                    // below.
                    val vals = JSONObject(data).getJSONObject("data").getJSONObject("vals")
                    setConfigs(vals.toMap())
                } catch (e: Exception) {
                    // 解析失败时保留原有配置
                }
                // save to cache
                SpUtils.putString4(
                    context, PREF_NAME, JsonUtils.toJson(getConfigs())
                )
                // The cache write and the true status happen even when parsing failed, in which
                // case the previous configs are what get saved.
                getStatusLiveData().postValue(true)

                AppLogger.warn("boxConfigs:$data,${getConfigs()}")
                kibanaData["box_result"] = "response success, box config is ${getConfigs()}"
                KibanaManager.getInstance().send(kibanaData)
                getMainHandler().post {
                    if (!callBackInvoked) {
                        callback?.invoke()
                    }
                }
            }
        })

        // Started without waiting for the request above, so it runs alongside it.
        CgBox.pullClientConfig(context)
    }
}
