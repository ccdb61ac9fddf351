/*
 * Runs one region's device-fingerprint flow: init must come first, loading or creating the kept
 * fingerprint, and each generateWithConfig then queues a request round on a single background
 * thread. That round fetches the wanted property names, collects them through DeviceParams, and
 * posts them with a persisted seed and the current fingerprint. A valid reply is stored and passed
 * to the listeners on that worker thread. Per-region shared preferences hold the fingerprint, seed
 * and last property list across starts, while the logger and the NetEngine environment live on
 * shared objects, not per instance.
 */
package com.landaren.platform.sdk.branomex

import android.content.Context
import android.content.SharedPreferences
import com.landaren.platform.sdk.branomex.bean.ConfigInfo
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

/**
 * The fingerprint flow of one region: keeps the fingerprint in shared preferences, and on
 * [generate] asks the server which device properties it wants (getExtList), collects them and
 * posts them with the seed and the current fingerprint (getFp). A new fingerprint from the server
 * is kept and told to the listeners. Until the server answers, a local random fingerprint stands.
 */
open class FingerprintService(private val region: String, private val hostProvider: (Env) -> String) :
    IDeviceUniqueIdentifier {

    companion object {
        const val PACKAGE_SDK_VERSION = "2.2.0"
        const val PATH_EXT_LIST = "device-fp/api/getExtList"
        const val PATH_GET_FP = "device-fp/api/getFp"
        private const val KEY_FP = "device_fp"
        private const val KEY_SEED_ID = "seed_id"
        private const val KEY_SEED_TIME = "seed_time"
        private const val KEY_EXT_LIST = "ext_list"
        private const val SERVER_OK = 200

        /** A local fingerprint: 13 hex digits, the length the server's fingerprints have. */
        fun localFingerprint(): String = "38d7" + UUID.randomUUID().toString().replace("-", "").take(9)
    }

    private var context: Context? = null
    private var prefs: SharedPreferences? = null
    @Volatile
    private var fingerprint: String? = null
    private val listeners = CopyOnWriteArrayList<IFingerprintChangedListener>()
    /**
     * One daemon thread per region, so rounds run one at a time in call order and the thread never
     * keeps the process alive.
     */
    private val worker = Executors.newSingleThreadExecutor { r -> Thread(r, "branomex-$region").apply { isDaemon = true } }

    override fun init(context: Context) {
        // A second init is ignored, even with another Context, so the first application context
        // and preferences stay in use.
        if (this.context != null) return
        val app = context.applicationContext ?: context
        this.context = app
        val p = app.getSharedPreferences("branomex_$region", Context.MODE_PRIVATE)
        prefs = p
        // The kept fingerprint wins; on a first start a local one is made and saved at once, so
        // obtain is non-null right after init and stays the same across restarts until the server
        // replies.
        fingerprint = p.getString(KEY_FP, null) ?: localFingerprint().also { p.edit().putString(KEY_FP, it).apply() }
        EventReport.log("init", "success", "fp=$fingerprint")
    }

    override fun setLogger(logger: IDeviceFingerLogger?) {
        // EventReport is one shared object, so a logger set through either region's instance
        // receives both regions' reports.
        EventReport.logger = logger
    }

    override fun obtain(): String? = fingerprint

    override fun registerFingerprintChangeListener(listener: IFingerprintChangedListener) {
        // Duplicates are skipped, so each listener hears a given change once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun unregisterFingerprintChangeListener(listener: IFingerprintChangedListener) {
        listeners.remove(listener)
    }

    override fun generateWithConfig(config: BranoMexConfig) {
        val ctx = context
        // Without init there is no context or preferences to work with, so nothing is queued and
        // only a failure report is made.
        if (ctx == null) {
            EventReport.log("generate", "failed", "not init")
            return
        }
        // The environment is set on shared NetEngine state before queuing, so a later call with
        // another env also affects rounds still waiting in the queue.
        NetEngine.setEnv(config.env)
        worker.execute { generate(ctx, config) }
    }

    /** The whole request flow, on the worker thread. */
    internal fun generate(ctx: Context, config: BranoMexConfig) {
        val host = hostProvider(config.env).trimEnd('/') + "/"
        val extList = ArrayList<String>()
        try {
            // extList is read right after this call, so the flow relies on the callback having
            // filled it by the time postRequestSync returns.
            NetEngine.postRequestSync("${host}$PATH_EXT_LIST?platform=${config.platform}", config.platform,
                object : NetEngine.ResponseCallback<ConfigInfo> {
                    override fun onSuccess(response: ConfigInfo) {
                        extList.addAll(response.propertiesList)
                        // Saved as a JSON array so a later start whose request fails can still ask
                        // for the same properties.
                        prefs?.edit()?.putString(KEY_EXT_LIST, JSONArray(response.propertiesList).toString())?.apply()
                        EventReport.log("get_ext_list", "success", "${response.propertiesList.size}")
                    }

                    override fun onFailure(exception: Exception) {
                        // The list kept from an earlier start is used instead.
                        prefs?.getString(KEY_EXT_LIST, null)?.let { kept ->
                            val arr = JSONArray(kept)
                            for (i in 0 until arr.length()) extList.add(arr.optString(i))
                        }
                        EventReport.log("get_ext_list", "failed", exception.message ?: "")
                    }
                }, ExtListConverter)
        } catch (e: Exception) {
            // The flow goes on with whatever extList holds at this point, possibly nothing.
            EventReport.log("get_ext_list", "failed", e.message ?: "")
        }

        val ext = try {
            // A collection error still lets the request go out, with an empty ext_fields object.
            DeviceParams().processExtensionParams(ctx, extList)
        } catch (e: Exception) {
            EventReport.log("collect_params", "failed", e.message ?: "")
            HashMap()
        }
        val p = prefs
        // Seed id and seed time are made once and persisted, so later requests from this install
        // send the same pair.
        val seedId = p?.getString(KEY_SEED_ID, null) ?: UUID.randomUUID().toString().also { p?.edit()?.putString(KEY_SEED_ID, it)?.apply() }
        val seedTime = p?.getString(KEY_SEED_TIME, null) ?: System.currentTimeMillis().toString().also { p?.edit()?.putString(KEY_SEED_TIME, it)?.apply() }
        // ext_fields is the collected map serialized to a JSON string inside the body, not a
        // nested object.
        val body = JSONObject()
            .put("seed_id", seedId)
            .put("device_id", config.deviceId)
            .put("platform", config.platform)
            .put("seed_time", seedTime)
            .put("ext_fields", JSONObject(ext as Map<*, *>).toString())
            .put("app_name", config.gameBiz)
            .put("device_fp", fingerprint ?: localFingerprint())
            .put("bbs_device_id", config.deviceId)
            .put("sdk_version", config.sdkVersion)
        try {
            NetEngine.postRequestSync("${host}$PATH_GET_FP", body, object : NetEngine.ResponseCallback<JSONObject> {
                override fun onSuccess(response: JSONObject) {
                    // A reply without a code counts as 200, so {"code":500} is rejected for its
                    // code and {"code":200} for its missing device_fp.
                    val code = response.optInt("code", SERVER_OK)
                    val fp = response.optString("device_fp")
                    if (code != SERVER_OK || fp.isEmpty()) {
                        EventReport.log("get_fp", "failed", "code=$code ${response.optString("msg")}")
                        return
                    }
                    update(fp)
                    EventReport.log("get_fp", "success", fp)
                }

                override fun onFailure(exception: Exception) {
                    EventReport.log("get_fp", "failed", exception.message ?: "")
                }
            }, FpConverter)
        } catch (e: Exception) {
            EventReport.log("get_fp", "failed", e.message ?: "")
        }
    }

    private fun update(fp: String) {
        val old = fingerprint
        fingerprint = fp
        prefs?.edit()?.putString(KEY_FP, fp)?.apply()
        // The value and preferences are rewritten even when unchanged, but listeners hear only a
        // real change, and one throwing does not stop the rest.
        if (old != fp) {
            for (l in listeners) {
                try {
                    l.onDeviceFingerprintChange(fp)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private object ExtListConverter : NetEngine.RequestConverter<String, ConfigInfo> {
        override fun serializeRequest(request: String): String = JSONObject().put("platform", request).toString()

        override fun parseResponse(response: String): ConfigInfo {
            val info = ConfigInfo()
            // A missing ext_list key gives an empty list rather than an error; each entry is read
            // as text.
            val arr = JSONObject(response).optJSONArray("ext_list") ?: JSONArray()
            for (i in 0 until arr.length()) info.propertiesList.add(arr.optString(i))
            return info
        }
    }

    private object FpConverter : NetEngine.RequestConverter<JSONObject, JSONObject> {
        override fun serializeRequest(request: JSONObject): String = request.toString()

        /**
         * Hands back the raw reply object, leaving the code and device_fp checks to generate.
         */
        override fun parseResponse(response: String): JSONObject = JSONObject(response)
    }
}
