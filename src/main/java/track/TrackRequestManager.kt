/*
 * Uploads a batch of track points as a signed JSON POST to the log URL in the tracker config, and
 * reports the outcome through the upload callback. upload sends nothing until a stored agreement
 * flag is non-blank. It then drops points marked lrsag = 1 when no age gate is required, and
 * clears that marker on the points it keeps. buildRequest serializes the kept points, puts the
 * body's MD5, content type, epoch-second date and signature method into headers, and signs them
 * with HMAC-SHA1 for the Authorization header. Only a 2xx status counts as success.
 */
package track

import account.AccountSession
import app.log.SoraLog
import app.tracker.Tracker
import app.tracker.request.TrackRequest
import app.tracker.request.TrackRequest.UploadCallback
import app.appcontext.Md5Utils
import app.tracker2.TrackLogger
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.gson
import com.landaren.zennorio.track.CommonTrackBodyInfo
import com.landaren.sora.tracker.entities.TrackPointInfo
import http.interceptor.LrsagInterceptor
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

/**
 *
 *   自定义 RequestManager ， 用于指定发射到我们自己的服务器上
 *
 */
class TrackRequestManager : TrackRequest() {

    private val tag = TrackLogger.getTag()
    val timeoutSeconds = 15L

    private val contentType = "application/json;"

    /**
     * Every OkHttp log line goes to the error log, including request and response bodies once init
     * sets level BODY.
     */
    private val loggingInterceptor = HttpLoggingInterceptor { TrackLogger.logError("okhttp response : $it") }

    object TrackSetting {
        const val LOG_ID = "cms-signature"
        const val CONTENT_TYPE = "CONTENT-TYPE"
        const val CONTENT_MD5 = "CONTENT-MD5"
        const val DATE = "DATE"
    }


    /**
     * Kotlin runs initializers in declaration order, so the level is set after the interceptor
     * exists and before the client below is built.
     */
    init {
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
    }

    /**
     * Added after LrsagInterceptor, so the logging interceptor sees the request as that
     * interceptor leaves it; both connect and read give up after 15 seconds.
     */
    private val client = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .protocols(Collections.unmodifiableList(listOf(Protocol.HTTP_1_1)))
            .addInterceptor(LrsagInterceptor())
            .addInterceptor(loggingInterceptor)
            .build()

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    override fun upload(points: List<TrackPointInfo>, requestListener: UploadCallback) {
        // The empty default makes a missing key count as not agreed, so the upload fails without
        // sending.
        val agreed = SPUtils.getSp(SPUtils.SpName.SP_TABLE_COMMON).getString("comm_app_first_run_dia_agree_new", "")
        if (!agreed.isNullOrBlank()) {
            val filterPoints = mutableListOf<TrackPointInfo>()
            // Read once for the whole batch, so every point is judged against the same value.
            val needFtc = AccountSession.isAgeGateRequired
            points.forEach { item ->
                try {
                    val bodyInfo = item.uploadContent?.logInfo?.getcBody() as? CommonTrackBodyInfo
                    SoraLog.instance.debugWithTag(tag, "TrackRequestManager postTrackRequest: needFtc = $needFtc, lrsag = ${bodyInfo?.lrsag}")
                    // 丢弃
                    if (bodyInfo?.lrsag == 1
                            && !needFtc){
                        SoraLog.instance.debugWithTag(tag, "TrackRequestManager postTrackRequest: 丢弃此条数据，needFtc = $needFtc, lrsag = ${bodyInfo.lrsag}")
                    } else {
                        // This changes the point's own body object, so the serialized upload
                        // carries null instead of the marker.
                        bodyInfo?.lrsag = null // 上报不需要此字段
                        filterPoints.add(item)
                    }
                } catch (e: Exception) {
                    filterPoints.add(item)
                }
            }
            // Success is reported when every point was dropped; an empty input batch is not caught
            // here and is sent as an empty JSON array.
            if (filterPoints.isEmpty() && points.isNotEmpty()) {
                SoraLog.instance.debugWithTag(tag, "TrackRequestManager postTrackRequest: 全部u13数据被丢弃，直接回调成功")
                requestListener.onSuccess()
                return
            }
            val logUrl = Tracker.instance.trackConfig?.logUrl
            // With no log URL configured, nothing is sent and the listener gets onFailure.
            if (logUrl != null) {
                TrackLogger.log(tag, "target url : $logUrl 准备发射 ${filterPoints.size} 个点位到服务器！  current execute thread is : ${Thread.currentThread().name}  ")
                val request = buildRequest(logUrl, filterPoints)
                try {
                    // execute is synchronous, so the calling thread blocks until the response
                    // arrives or a timeout ends it.
                    val response = client.newCall(request).execute()
                    val code = response.code()
                    // Only the status code is used; the body is closed at once so the connection
                    // is released.
                    response.body()?.close()
                    if (isSuccessCode(code)) {
                        TrackLogger.log(tag, "发射成功! 服务器返回码是： $code")
                        requestListener.onSuccess()
                    } else {
                        TrackLogger.log(tag, "track request failed, response code is $code")
                        requestListener.onFailure()
                    }
                } catch (e: Exception) {
                    TrackLogger.log(tag, "track request exception ${e.message}")
                    requestListener.onFailure()
                }
            } else {
                requestListener.onFailure()
            }
        } else {
            TrackLogger.log(tag, "还没有同意隐私协议")
            requestListener.onFailure()
        }

    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun buildRequest(targetUrl: String, points: List<TrackPointInfo>): Request {
        val body = gson.toJson(points)

        val signature = "hmac-sha1"
        val md5 = md5Hex(body)
        val content_type = "application/json"
        val date = (System.currentTimeMillis() / 1000).toString()

        val tags = mapOf(
                TrackSetting.LOG_ID to signature,
                TrackSetting.CONTENT_TYPE to content_type,
                TrackSetting.CONTENT_MD5 to md5,
                TrackSetting.DATE to date
        )

        // The signed text is POST followed by the MD5, content type, date and signature method,
        // one per line in that order; any change to the order or line breaks changes the HMAC.
        val signedText = """POST
${tags[TrackSetting.CONTENT_MD5]}
${tags[TrackSetting.CONTENT_TYPE]}
${tags[TrackSetting.DATE]}
${tags[TrackSetting.LOG_ID]}"""

        val hmacSha1 = hmacSha1Hex(signedText)
        val builder = Request.Builder().url(targetUrl)
        for ((key, value) in tags) {
            builder.addHeader(key, value)
        }
        builder.addHeader("Authorization", hmacSha1)
        // A null media type means the body sets no content type itself; the CONTENT-TYPE value
        // comes from the header loop above.
        builder.post(RequestBody.create(null, body))
        return builder.build()
    }

    @Throws(NoSuchAlgorithmException::class)
    fun md5Hex(text: String): String {
        val md = MessageDigest.getInstance("MD5")
        // The digest covers the UTF-8 bytes of the exact JSON that is posted, so the header
        // matches the body.
        return Md5Utils.toHex(md.digest(text.toByteArray(Charsets.UTF_8))).lowercase()
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun hmacSha1Hex(text: String): String {
        // The key is the UTF-8 bytes of the configured logKey; with no config or key SecretKeySpec
        // receives null and throws, and upload does not catch this because buildRequest runs
        // outside its try.
        val keySpec = SecretKeySpec(Tracker.instance.trackConfig?.logKey?.toByteArray(Charsets.UTF_8), "HmacSHA1")
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(keySpec)
        val byteArray = mac.doFinal(text.toByteArray(Charsets.UTF_8))
        return Md5Utils.toHex(byteArray).lowercase()
    }


    /**
     * Covers all 2xx codes, e.g. 204 counts as success, while 304 and 404 do not.
     */
    fun isSuccessCode(code: Int) = code in 200..299
}
