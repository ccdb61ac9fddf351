/*
 * Builds the JSON bodies, the signature string and the shared headers for the account SDK's HTTP
 * requests. setEnv picks the salt that createSign mixes into the signature, and setAutoTest turns
 * on one extra header. Both store their value on the object, and every later createSign or
 * getHeader call reads it, so they need to run before requests are built. The header property and
 * getHeader give the same freshly built map on each read.
 */
package com.landaren.platform.account.sdk.network

import com.google.gson.Gson
import com.landaren.platform.account.sdk.PorteEnv
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.risk.RiskManager
import com.landaren.platform.account.sdk.utils.PorteLogUtils
import com.landaren.platform.utilities.md5
import okhttp3.MediaType
import okhttp3.RequestBody
import java.net.URLEncoder

internal object RequestUtils {

    /**
     * Pool of 62 letters and digits from which createSign draws its six random characters.
     */
    private const val randomRange = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"

    private const val SALT_DEV = "YOUR_DEV_SALT"
    private const val SALT_PROD = "YOUR_PROD_SALT"
    private var autoTest: Boolean = false

    /**
     * Holds the dev salt until setEnv is called.
     */
    private var salt = SALT_DEV

    /**
     * Copies the characters into a list so that random() can pick one per draw.
     */
    private val dictChars = mutableListOf<Char>().apply {
        for (e in randomRange) {
            add(e)
        }
    }

    /**
     * If Gson throws, only a warning is logged and the body is an empty string, so the request is
     * still sent instead of failing here.
     */
    fun createBody(params: Map<String, Any?>): RequestBody {
        var p = ""
        try {
            p = Gson().toJson(params)
        } catch (e: Exception) {
            PorteLogUtils.reportWarning(e.stackTraceToString())
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), p)
    }

    fun createBody(s: String?): RequestBody {
        // A null string becomes an empty body.
        val params = s ?: ""
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params)
    }

    // Sign format: "<timestamp>,<6 random chars>,md5(salt, timestamp, random, body, query)"
    fun createSign(params: Map<String, Any?>): String {
        var k = ""
        try {
            // Seconds, not milliseconds: 1700000000123 ms gives "1700000000".
            val t = (System.currentTimeMillis() / 1000).toString()
            val r = StringBuilder().apply {
                for (e in 1..6) {
                    append(dictChars.random())
                }
            }.toString()

            // The map is serialized with Gson the same way as in createBody(Map), so the b part
            // matches the JSON sent as the body.
            val b = Gson().toJson(params)
            // The query part is empty here, so the hashed text always ends with "&q=".
            val q = ""

            val sb = StringBuilder()
            sb.append("salt=")
            sb.append(salt)
            sb.append("&t=")
            sb.append(t)
            sb.append("&r=")
            sb.append(r)
            sb.append("&b=")
            sb.append(b)
            sb.append("&q=")
            sb.append(q)
            // For example "salt=…&t=1700000000&r=aB3xY9&b={\"k\":1}&q=" is hashed, and the result
            // is joined after the timestamp and the random part.
            k = "$t,$r,${sb.toString().md5()}"
        } catch (e: Exception) {
            // On any exception the sign is an empty string.
            PorteLogUtils.reportWarning(e.stackTraceToString())
        }

        return k
    }

    val header: Map<String, String>
        /**
         * The JVM name keeps this getter from clashing with the getHeader() method below.
         */
        @JvmName("headerValue") get() = getHeader()

    fun getHeader(): Map<String, String> {
        val porteInfo = PorteInfo
        // Free-text values are URL-encoded so spaces and non-ASCII characters fit in a header.
        // Client type, device id and lifecycle id are passed as they are.
        val headers: MutableMap<String, String> = mutableMapOf(
            "x-rpc-app_id" to URLEncoder.encode(porteInfo.appId, "utf-8"),
            "x-rpc-client_type" to porteInfo.clientType,
            "x-rpc-device_id" to porteInfo.deviceID,
            "x-rpc-device_fp" to URLEncoder.encode(RiskManager.branoMex, "utf-8"),
            "x-rpc-device_name" to URLEncoder.encode(porteInfo.deviceName, "utf-8"),
            "x-rpc-device_model" to URLEncoder.encode(porteInfo.deviceModel, "utf-8"),
            "x-rpc-sys_version" to URLEncoder.encode(porteInfo.deviceOs, "utf-8"),
            "x-rpc-game_biz" to URLEncoder.encode(porteInfo.gameBiz, "utf-8"),
            "x-rpc-app_version" to URLEncoder.encode(porteInfo.appVersion, "utf-8"),
            "x-rpc-sdk_version" to "2.54.0",
            "x-rpc-lifecycle_id" to porteInfo.lifecycleId,
            "x-rpc-account_version" to "2.54.0"
        )
        if (autoTest) {
            headers["x-rpc-auto_test"] = "true"
        }
        // Returns a read-only copy of the map.
        return headers.toMap()
    }

    fun setAutoTest(autoTest: Boolean) {
        this.autoTest = autoTest
    }

    fun setEnv(env: PorteEnv){
        // With no else branch, any new PorteEnv value has to be added here or this will not
        // compile.
        salt = when(env) {
            PorteEnv.DEV , PorteEnv.UE -> SALT_DEV
            PorteEnv.PRODUCT, PorteEnv.PRE, PorteEnv.SANDBOX, PorteEnv.PTS -> SALT_PROD
        }
    }
}
