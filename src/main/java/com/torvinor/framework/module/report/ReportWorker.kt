/*
 * Uploads queued report events on a dedicated background thread and reschedules itself with a
 * growing delay. start queues a REPORT message, and sHandler then runs report on that thread.
 * report takes a batch from PersistenceWorker's memory cache or, when that is empty, from
 * ReportEventDao, fills in each event's device info and passes the batch to reportInternal.
 * reportInternal signs the JSON body with HMAC-SHA1 headers and posts it to the configured
 * tracking URL; a response code of 0 resets the backoff and deletes that many of the oldest stored
 * events. The shared fields requestTimes, reportInterval and requestEnable decide whether and when
 * scheduleNext queues the next run.
 */
package com.torvinor.framework.module.report

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.module.report.db.ReportEventDao
import com.torvinor.framework.utils.ComboLog
import com.torvinor.support.base.utils.AESUtils
import com.torvinor.support.base.utils.DeviceUtils
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.MD5Utils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.net.NetClient
import com.landaren.combo.utils.JSONHelper
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.LogRetentionHelper
import com.landaren.platform.utilities.URLUtils
import org.json.JSONException
import org.json.JSONObject
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@SuppressLint("StaticFieldLeak")
object ReportWorker {

    @JvmField
    var redirector: RuntimeDirector? = null

    const val SECRET_KEY = "YOUR_SECRET_KEY"
    const val REPORT = 1
    /**
     * This is the base delay of 10,000 ms; reportInternal doubles it after each request, and
     * reportSucceed restores it.
     */
    const val TIME_INTERVAL = (10 * 1000).toLong()
    /**
     * Counts requests since the last code-0 response; reaching 4 clears requestEnable, and after
     * that scheduleNext queues nothing.
     */
    @JvmField
    var requestTimes = 0
    /**
     * Without any success the runs come at 10 s (queued by start), then 20 s, 40 s and 80 s. The
     * fourth request raises requestTimes to 4, which stops rescheduling.
     */
    @JvmField
    var reportInterval = TIME_INTERVAL
    @JvmField
    var requestEnable = true

    /**
     * Creating the object starts a HandlerThread named report-thread. Its looper handles every
     * REPORT message one at a time, so network and database work happen off the caller's thread.
     */
    @JvmField
    val sHandler: Handler = object : Handler(HandlerThread("report-thread").also { it.start() }.looper) {

        var redirector: RuntimeDirector? = null

        override fun handleMessage(msg: Message) {
            val redirector = redirector
            if (redirector != null && redirector.isRedirect(0)) {
                redirector.invocationDispatch(
                    0,
                    this,
                    arrayOf<Any>(msg)
                )
                return
            }
            if (msg.what == REPORT) {
                report()
            }
        }
    }

    fun init() {
        val redirector = redirector
        if (redirector != null && redirector.isRedirect(0)) {
            redirector.invocationDispatch(
                0,
                this,
                arrayOfNulls<Any>(0)
            )
        }
    }


    private fun report() {
        val redirector = redirector
        if (redirector != null && redirector.isRedirect(1)) {
            redirector.invocationDispatch(
                1,
                this,
                arrayOfNulls<Any>(0)
            )
            return
        }
        var isFromMemory = true

        // The memory cache takes priority, and its entries are treated as plain JSON. Otherwise
        // stored rows are fetched with a count of 30, isFromMemory becomes false, and each row is
        // decrypted below.
        val reportEncryptEvents: List<String> = PersistenceWorker.getEventInMemoryCache().let {
            if (it.isNotEmpty()) {
                // The cache is cleared before the upload, so entries taken from memory are not
                // read from it again if the request fails.
                PersistenceWorker.clearEventMemoryCache()
                it
            } else {
                isFromMemory = false
                val events = ReportEventDao.queryCountEvents(30)
                events
            }
        }
        // An empty batch returns before scheduleNext, so the loop stops until start is called
        // again.
        if (reportEncryptEvents.isEmpty()) {
            return
        }

        val activity = SDKConfig.getInstance().getActivity()

        val deviceId = SDKInfo.deviceId()
        val plat = SDKInfo.clientType.toString()
        val userName = DeviceUtils.getUserName(activity)
        val deviceModel = DeviceUtils.getDeviceModel()
        val bundleId = activity.applicationInfo.packageName
        val deviceOs = DeviceUtils.getDeviceVersion()
        // 1048576 is 1024 × 1024, so the value is scaled down by that factor and truncated to a
        // Long; for example 4294967296 becomes 4096.
        val ramCapacity = (DeviceUtils.getTotalRamSpace(activity) / 1048576).toLong()
        val branoMex = BranoMexProxy.getInstance()?.obtain() ?: ""
        val deviceSciX = DeviceUtils.getScreenResolutionX(activity)
        val deviceSciY = DeviceUtils.getScreenResolutionY(activity)
        val processorCount = DeviceUtils.getCpuCores()
        val processorType = DeviceUtils.getCpuModel()
        var oaid = ""
        val oaidInternal = ComboInternal.oaidInternal()
        if (oaidInternal != null) {
            oaid = oaidInternal.validOAID ?: ""
        }
        try {
            val reportEntity = mutableListOf<ReportEntity?>()
            val iterator = reportEncryptEvents.iterator()
            var reportEvent: ReportEntity?
            while (iterator.hasNext()) {
                val event = iterator.next()
                val decryptStr = if (isFromMemory) {
                    event
                } else {
                    AESUtils.decrypt(event)
                }
                // If parsing yields null, or uploadContent is null, the cast below throws. Control
                // then jumps to the catch, the batch is not sent, stored rows stay in place and
                // the next run is still scheduled.
                reportEvent = GsonUtils.toBean(decryptStr, ReportEntity::class.java)
                (reportEvent?.uploadContent as UploadContent).let {
                    it.deviceInfo?.run {
                        val oriPlat = plat
                        // Right-hand names resolve to the locals gathered above, because Kotlin
                        // prefers local variables over the receiver's properties.
                        this.deviceId = deviceId
                        this.plat = oriPlat
                        this.deviceName = userName
                        this.deviceModel = deviceModel
                        this.bundleId = bundleId
                        this.os = deviceOs
                        this.ramCapacity = ramCapacity
                        this.branoMex = branoMex
                        this.deviceSciX = deviceSciX
                        this.deviceSciY = deviceSciY
                        this.processorCount = processorCount
                        this.processorType = processorType ?: ""
                        // plat.toInt() below throws NumberFormatException if the client type text
                        // is not numeric, which also sends control to the catch.
                        if (SDKInfo.isCloudSubChannel) {
                            val cloudDeviceInfo = SDKInfo.zennoRioDeviceInfo
                            // On a cloud sub-channel, only plat 28 keeps the OAID; others take
                            // idfa from the cloud info. A null idfa becomes "".
                            if (plat.toInt() == 28) {
                                this.oaid = oaid
                            } else {
                                this.idfa = cloudDeviceInfo?.idfa?.toString() ?: ""
                            }
                        } else {
                            this.oaid = oaid
                        }
                    }
                    it.deviceInfo?.channelSubid = SDKInfo.subChannelId()
                    it.deviceInfo?.channelSubidInt = SDKInfo.subChannelId()

                    if (it.logInfo != null) {
                        it.logInfo!!.actionId = it.logInfo!!.actionId
                    }
                }
                reportEntity.add(reportEvent)
            }

            // Sending happens only after every event has parsed; scheduleNext runs on both the
            // normal path and the exception path.
            reportInternal(reportEntity, isFromMemory)

            scheduleNext()
        } catch (e: Exception) {
            e.printStackTrace()
            scheduleNext()
        }
    }

    private fun reportInternal(reportEntity: List<ReportEntity?>, isFromMemory: Boolean) {
        val redirector = redirector
        if (redirector != null && redirector.isRedirect(4)) {
            redirector.invocationDispatch(
                4,
                this,
                arrayOf(reportEntity, isFromMemory)
            )
            return
        }
        val reportCount = reportEntity.size
        val payload = JSONHelper.toJSONString(reportEntity)
        val map: MutableMap<String, String> = mutableMapOf(
            "cms-signature" to "hmac-sha1",
            "CONTENT-TYPE" to "application/json; charset=utf-8",
            "CONTENT-MD5" to MD5Utils.toMD5(payload),
            "DATE" to (System.currentTimeMillis() / 1000).toString()
        )
        // The signed string joins the method, body MD5, content type, time in seconds and
        // signature scheme with newlines, in that order. It reads these values from the same map
        // that is sent as headers.
        val digest = sha1(
            "POST\n${map["CONTENT-MD5"]}\n${map["CONTENT-TYPE"]}\n${map["DATE"]}\n${map["cms-signature"]}",
            SECRET_KEY
        )

        map["Authorization"] = digest
        val url = ConfigCenter.currentConfig().url("trackingUrl")
        val newUrl = URLUtils.addURLQuery(url, "lrsag", LogRetentionHelper.Lrsag.MINOR.code.toString()) { isFromMemory }
        val httpResponse = NetClient.Builder().build(false)
            .url(newUrl)
            .withRequestConfig { config ->
                for (key in map.keys) {
                    val value = map.getValue(key)
                    config.header(key, value)
                }
                config.post(payload)
            }.execute(String::class.java)
        ComboLog.d("reporter worker http result:${httpResponse.body}")
        // These run after every request, whatever the outcome; reportSucceed resets both, so after
        // a success the next delay is back to 10 s.
        requestTimes++
        reportInterval *= 2
        // A null or non-JSON body, or one without an integer code, throws JSONException, which is
        // ignored. That counts as a failure, like any code other than 0.
        try {
            val jsonObject = JSONObject(httpResponse.body ?: "")
            val code = jsonObject.getInt("code")
            if (code == 0) {
                reportSucceed(reportCount)
            }
        } catch (e: JSONException) {

        }
        // This check runs after the possible reset, so only four requests in a row without code 0
        // disable further scheduling.
        if (requestTimes >= 4) {
            requestEnable = false
        }
    }

    private fun reportSucceed(reportCount: Int) {
        val redirector = redirector
        if (redirector != null && redirector.isRedirect(5)) {
            redirector.invocationDispatch(
                5,
                this,
                arrayOf<Any>(reportCount)
            )
            return
        }
        requestTimes = 0
        reportInterval = TIME_INTERVAL
        ReportEventDao.deleteOldestEvents(reportCount)
    }

    private fun scheduleNext() {
        val redirector = redirector
        if (redirector != null && redirector.isRedirect(2)) {
            redirector.invocationDispatch(
                2,
                this,
                arrayOfNulls<Any>(0)
            )
            return
        }
        // Both conditions must hold; if either fails, no message is queued, and the loop ends
        // until start is called while they hold.
        if (requestEnable && ReportHandler.getInstance().hasSetEnv) {
            val message = Message.obtain()
            message.what = REPORT
            sHandler.sendMessageDelayed(message, reportInterval)
        }
    }

    /**
     * Returns the HMAC-SHA1 of data as lowercase hex, 40 characters for the 20-byte result, or an
     * empty string when the algorithm or key is rejected.
     */
    private fun sha1(data: String, key: String): String {
        val redirector = redirector
        return if (redirector != null && redirector.isRedirect(6)) {
            redirector.invocationDispatch(
                6,
                this,
                arrayOf(data, key)
            ) as String
        } else try {
            val signingKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA1")
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(signingKey)
            val rawHmac = mac.doFinal(data.toByteArray(Charsets.UTF_8))
            byte2hex(rawHmac)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
            ""
        }
    }

    private fun byte2hex(bytes: ByteArray?): String {
        val redirector = redirector
        if (redirector != null && redirector.isRedirect(7)) {
            return redirector.invocationDispatch(
                7,
                this,
                arrayOf<Any?>(bytes)
            ) as String
        }
        val hexString = StringBuilder()
        var i = 0
        while (bytes != null && i < bytes.size) {
            // Masking with 0xff maps a signed byte to 0–255; for example -1 becomes 255 and prints
            // as ff. A value below 16, such as 10, prints as a, so a 0 is added first to keep two
            // characters per byte.
            val hex = Integer.toHexString(bytes[i].toInt() and 0xff)
            if (hex.length == 1) {
                hexString.append('0')
            }
            hexString.append(hex)
            i++
        }
        return hexString.toString().lowercase()
    }

    fun start() {
        val redirector = redirector
        if (redirector != null && redirector.isRedirect(3)) {
            redirector.invocationDispatch(
                3,
                this,
                arrayOfNulls<Any>(0)
            )
            return
        }
        // Schedules only when no REPORT message is pending, so calling start while a run is
        // already queued does not queue another.
        if (!sHandler.hasMessages(REPORT)) {
            scheduleNext()
        }
    }
}
