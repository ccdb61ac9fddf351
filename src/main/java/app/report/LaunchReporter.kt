/*
 * Builds a JSON launch event for an activity and hands it as a string to the deep-link handler's
 * reporter. reportLaunch serializes cBody to a string inside logInfo. It groups logInfo with
 * device and version info in clientReportInfo, then wraps that in the top-level event object.
 */
package app.report

import android.app.Activity
import android.os.Build
import com.landaren.sdk.rennotro.const_.LaunchType
import rennotro.deeplink.DeepLinkHandler
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

internal object LaunchReporter {

    private val secretKey: String = "HMAC_SECRET_PLACEHOLDER"
    /**
     * Generated once when the object is initialized, so all reports in one process share it.
     */
    private val lifecycleId = UUID.randomUUID().toString()

    /**
     * Hashes the string's UTF-8 bytes; "%02x" turns each digest byte into two lowercase hex
     * digits.
     */
    private fun String.md5(): String {
        val md5 = MessageDigest.getInstance("MD5")
        return md5.digest(toByteArray()).joinToString("") {
            "%02x".format(it)
        }
    }

    /**
     * Keys HMAC-SHA1 with secretKey's bytes and returns lowercase hex. If the algorithm or key is
     * rejected, it prints the stack trace and returns an empty string.
     */
    private fun String.hmacSha1(): String {
        try {
            val signingKey = SecretKeySpec(secretKey.toByteArray(), "HmacSHA1")
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(signingKey)
            val rawHmac = mac.doFinal(this.toByteArray())
            return rawHmac.toHex()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }
        return ""
    }

    private fun ByteArray.toHex(): String {
        val hexString = StringBuilder()
        for (i in this.indices) {
            // Masking maps a signed byte to 0..255, so -1 becomes "ff". A byte of 10 gives "a",
            // which the padding below makes "0a".
            val hex = Integer.toHexString(0xFF and this[i].toInt())
            if (hex.length == 1) {
                hexString.append('0')
            }
            hexString.append(hex)
        }
        return hexString.toString().lowercase()
    }

    /**
     * type：
     * start：首次启动
     * open：二次启动
     * actionId：客户端动作ID
     * cBody：扩展字段json，lifecycle_id 利用uuid产生
     */
    fun reportLaunch(activity: Activity, launchType: LaunchType, uriString: String) {
        val cBodyJson = JSONObject()
        cBodyJson.put("stage", 1)
        cBodyJson.put("lifecycle_id", lifecycleId)
        cBodyJson.put("url", uriString)
        // As an expression, this when must cover every LaunchType, so ON_CREATE maps to start and
        // NEW_INTENT to open.
        cBodyJson.put("type", when (launchType) {
            LaunchType.ON_CREATE -> "start"
            LaunchType.NEW_INTENT -> "open"
        })
        val logInfo = JSONObject()
        logInfo.put("actionId", "1035")
        // This is in seconds, while eventTimeMs below is in milliseconds. Each field reads the
        // clock separately, so they may differ slightly.
        logInfo.put("logTime", System.currentTimeMillis() / 1000)
        logInfo.put("cBody", cBodyJson.toString())
        val deviceInfo = JSONObject()
        deviceInfo.put("bundleId", activity.packageName)
        deviceInfo.put("platform", "android")
        deviceInfo.put("systemInfo", Build.VERSION.SDK_INT.toString())
        deviceInfo.put("deviceModel", Build.MODEL)
        // 写个固定值
        val versionInfo = JSONObject()
        versionInfo.put("sdkVersion", "1.0.0")
        versionInfo.put("logVersion", "1.0.0")
        val clientReportInfo = JSONObject()
        clientReportInfo.put("logInfo", logInfo)
        clientReportInfo.put("deviceInfo", deviceInfo)
        clientReportInfo.put("versionInfo", versionInfo)
        clientReportInfo.put("eventTimeMs", System.currentTimeMillis().toString())
        val data = JSONObject()
        data.put("eventTime", (System.currentTimeMillis() / 1000).toString())
        data.put("eventId", 100004)
        data.put("eventName", "ClientReport")
        data.put("applicationId", 0)
        data.put("applicationName", "examplelink")
        data.put("uploadContent", clientReportInfo)
        // If reporter is null, nothing is sent and the event is dropped.
        DeepLinkHandler.reporter?.reportUploadData(data.toString())
    }
}
