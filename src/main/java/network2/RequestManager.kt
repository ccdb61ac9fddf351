/*
 * Sends JSON arrays as signed POST requests through one shared OkHttp client. enqueue2 turns the
 * array into text, and buildCall makes the body and asks buildHeaders for the headers.
 * buildHeaders hashes the body with MD5 and stamps the current Unix time in seconds.
 * buildSignature then joins the method, hash, content type, date and signature scheme into a
 * newline-separated string, which hmacSha1Hex signs. The call runs asynchronously, and its
 * response goes to an OkHttpCallback that wraps the caller's callback; cancelAll2 cancels whatever
 * the client's dispatcher holds.
 */
package network2

import app.log2.RoutePathsHolder
import app.appcontext.Md5Utils
import com.landaren.astrolabe.network.OkHttpCallback
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Call
import network.NetworkCallback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray

class RequestManager {
    /**
     * The connect timeout and the whole-call timeout are both 60 seconds, so a stalled request
     * ends after at most a minute in total.
     */
    private var client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .callTimeout(CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()

    companion object {
        private const val TAG = "RequestManager"
        private const val CONNECT_TIMEOUT_SECONDS = 60L
        private const val CALL_TIMEOUT_SECONDS = 60L
        private const val MAX_RETRIES = 2
        private val JSON_MEDIA_TYPE = MediaType.get("application/json")
        private const val ENABLE_LOG = false

        // The instance is created on first access, and lazy's default mode synchronizes that
        // creation, so all callers share one client and one dispatcher.
        val instance: RequestManager by lazy { RequestManager() }
    }

    /**
     * Returns the digest as lowercase hex, which is the form the CONTENT-MD5 header carries; the
     * result is 32 hex characters for any input.
     */
    private fun md5Hex(input: String): String {
        val digest = MessageDigest.getInstance("MD5")
        digest.update(input.toByteArray(Charsets.UTF_8))
        return Md5Utils.toHex(digest.digest()).lowercase()
    }

    /**
     * The body text is params.toString(), and the same string is both hashed for the headers and
     * posted, so the signature covers exactly the bytes sent.
     */
    fun enqueue2(url: String, params: JSONArray, baseCallback: NetworkCallback?) {
        RoutePathsHolder.instance.i(
            TAG,
            "buildInternalCallV2: url: $url, body: $params, callback: $baseCallback"
        )
        buildCall(url, params.toString()).enqueue(
            OkHttpCallback(
                baseCallback,
                2,
                false
            )
        )
    }

    /**
     * Signs with HMAC-SHA1 under a key fixed in code, so the same input always yields the same
     * 40-character lowercase hex string.
     */
    private fun hmacSha1Hex(input: String): String {
        val secret = SecretKeySpec(
            "YOUR_HMAC_SECRET".toByteArray(Charsets.UTF_8),
            "HmacSHA1"
        )
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(secret)
        return Md5Utils.toHex(mac.doFinal(input.toByteArray(Charsets.UTF_8))).lowercase()
    }

    private fun buildHeaders(jsonBody: String): HashMap<String, String> {
        val md5 = md5Hex(jsonBody)
        // Milliseconds are cut down to whole seconds by integer division, e.g. 12345 ms becomes
        // "12".
        val date = (System.currentTimeMillis() / 1000).toString()
        // An insertion-ordered map keeps the headers in this order when they are added to the
        // request. Authorization has to be set last, because buildSignature reads the four entries
        // put in before it.
        val headers: LinkedHashMap<String, String> = linkedMapOf()
        headers["cms-signature"] = "hmac-sha1"
        headers["CONTENT-TYPE"] = "application/json"
        headers["CONTENT-MD5"] = md5
        headers["DATE"] = date
        headers["Authorization"] = buildSignature(headers)
        return headers
    }

    /**
     * A missing key would appear as the text "null" in the string, but buildHeaders always sets
     * all four keys before it calls this.
     */
    private fun buildSignature(headers: Map<String, String>): String {
        val raw = "POST\n" +
            "${headers["CONTENT-MD5"]}\n" +
            "${headers["CONTENT-TYPE"]}\n" +
            "${headers["DATE"]}\n" +
            "${headers["cms-signature"]}"
        return hmacSha1Hex(raw)
    }

    /**
     * The body and the headers both come from the same jsonBody string, so the UTF-8 bytes that
     * are hashed are the bytes that are posted.
     */
    private fun buildCall(url: String, jsonBody: String): Call {
        val body = RequestBody.create(JSON_MEDIA_TYPE, jsonBody.toByteArray(Charsets.UTF_8))
        val headers = buildHeaders(jsonBody)
        val requestBuilder = Request.Builder().url(url)
        // addHeader appends each name and value pair; the entries are added in the map's insertion
        // order.
        headers.forEach { (name, value) ->
            requestBuilder.addHeader(name, value)
        }
        return client.newCall(requestBuilder.post(body).build())
    }

    /**
     * Cancels both the queued calls and the running calls on this client's dispatcher, which
     * covers every request made through this instance.
     */
    fun cancelAll2() {
        client.dispatcher().cancelAll()
    }
}
