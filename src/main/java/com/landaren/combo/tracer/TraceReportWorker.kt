/*
 * Uploads trace events in batches on its own handler thread. start queues a REPORT message, and
 * each message runs either osReport or cnReport, chosen from the current config. Each builds a
 * JSON array of events and sends it through reportInternal, which signs the body, posts it,
 * updates the backoff state and, on a zero result code, calls reportSucceed. reportSucceed resets
 * the backoff and may delete the uploaded rows. Each report then calls scheduleNext, which queues
 * the next REPORT after reportInterval unless requestEnable is false. The fields reportInterval,
 * requestTimes, requestEnable and deleteStoredOnSucceed are shared between these steps. Every
 * method first checks m__m for a redirect.
 */
package com.landaren.combo.tracer

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import com.torvinor.support.base.utils.AESUtils
import com.landaRen.support.utils.MD5Utils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.log.ILogger
import com.landaren.combo.log.LoggerFactory
import com.landaren.combo.net.NetClient
import com.landaren.combo.tracer.db.TraceEventDao
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.LogRetentionHelper
import com.landaren.platform.utilities.URLUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import util.EmptyArgs

@SuppressLint("StaticFieldLeak")
object TraceReportWorker {

    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * First delay used by start, and the value reportSucceed restores.
     */
    private const val TIME_INTERVAL = 10 * 1000L// 初始上报时间间隔为 10秒

    private const val SECRET_KEY = "YOUR_TRACER_SECRET_KEY"

    private const val REPORT = 0x1

    private val sHandler: Handler

    private val logger: ILogger = LoggerFactory.default()

    private var reportInterval = TIME_INTERVAL

    private var requestTimes = 0 // 请求次数

    private var requestEnable = true // 是否允许上报，指数逐退

    /**
     * Set per batch, just before reportInternal. It tells reportSucceed whether the batch came
     * from the database and should be deleted from it.
     */
    private var deleteStoredOnSucceed = true

    /**
     * The object initializer runs on first access to TraceReportWorker, for example start(). It
     * starts the report thread once.
     */
    init {
        val handlerThread = HandlerThread("report-thread")
        handlerThread.start()
        sHandler = object : Handler(handlerThread.looper) {
            @JvmField
            var m__m: RuntimeDirector? = null

            override fun handleMessage(msg: Message) {
                m__m?.let {
                    if (it.isRedirect(0)) {
                        it.invocationDispatch(0, this, arrayOf(msg))
                        return // void method 热修复时的返回值处理
                    }
                }

                when (msg.what) {
                    REPORT -> {
                        // The region is read on every tick, so a config change takes effect at the
                        // next report.
                        if (ConfigCenter.currentConfig().isOversea()) {
                            osReport()
                        } else {
                            cnReport()
                        }
                    }
                }
            }
        }
    }

    /**
     * 定时上报数据
     */
    private fun cnReport() {
        m__m?.apply {
            if (isRedirect(1)) {
                invocationDispatch(1, this@TraceReportWorker, EmptyArgs.EMPTY)
                return // void method 热修复时的返回值处理
            }
        }

        // On an empty result the method returns without scheduleNext, so polling stops until
        // start() queues a new message.
        val jsonStrArray = TraceEventDao.queryCountEvents(30)
        if (jsonStrArray.isEmpty()) {
            return
        }
        try {
            // A row that fails to decrypt or lacks "uploadContent" throws. The catch below then
            // prints the error, and no next report is scheduled.
            val jsonArray = jsonStrArray.map {
                JSONObject(AESUtils.decrypt(it)).also { obj ->
                    obj.getJSONObject("uploadContent")?.optJSONObject("deviceInfo")
                        ?.put("deviceId", SDKInfo.deviceId())
                }
            }
            // Rows in this batch came from the database, so a success deletes that many rows.
            deleteStoredOnSucceed = true
            reportInternal(JSONArray(jsonArray))
            scheduleNext()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun osReport() {
        m__m?.apply {
            if (isRedirect(0)) {
                invocationDispatch(0, this@TraceReportWorker, EmptyArgs.EMPTY)
                return // void method 热修复时的返回值处理
            }
        }

        try {
            val isAgeGate: Boolean
            val eventArray: JSONArray
            // Events cached in memory take priority. Stored rows are read only when the cache is
            // empty.
            TracePersistenceWorker.memCacheForUpload.getAll().apply {
                // 未成年用户
                if (this.isNotEmpty()) {
                    isAgeGate = true
                    // The cache is cleared before the upload, so these events are not sent again
                    // if the request fails.
                    TracePersistenceWorker.memCacheForUpload.clear()
                    // Cached events were never encrypted, so decrypt is false here.
                    val jsonArray = convert2JSONObj(this, false)
                    eventArray = JSONArray(jsonArray)
                } else {
                    // 普通用户
                    isAgeGate = false
                    val jsonStr = TraceEventDao.queryCountEvents(30)
                    if (jsonStr.isEmpty()) {
                        return
                    }
                    val jsonArray = convert2JSONObj(jsonStr, true)
                    eventArray = JSONArray(jsonArray)
                }
            }

            // Memory-cache batches must not delete database rows on success.
            deleteStoredOnSucceed = !isAgeGate
            // The tracking URL gets an "lrsag" query carrying the MINOR code, with a trailing
            // lambda that returns isAgeGate passed to addURLQuery.
            reportInternal(
                reportEntities = eventArray,
                url = URLUtils.addURLQuery(
                    ConfigCenter.currentConfig().url("sdkTrackingUrl"),
                    "lrsag",
                    LogRetentionHelper.Lrsag.MINOR.code.toString()
                ) {
                    isAgeGate
                }
            )
            scheduleNext()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun convert2JSONObj(strList: List<String>, decrypt: Boolean): List<JSONObject> {
        m__m?.apply {
            if (isRedirect(6)) {
                return invocationDispatch(6, null, arrayOf(strList, decrypt)) as List<JSONObject>
            }
        }

        // Each string becomes a JSONObject, with the current device id written into
        // uploadContent.deviceInfo when that object exists. A missing "uploadContent" throws.
        return strList.map {
            val json = if (decrypt) {
                AESUtils.decrypt(it)
            } else {
                it
            }

            JSONObject(json).also { obj ->
                obj.getJSONObject("uploadContent")?.optJSONObject("deviceInfo")
                    ?.put("deviceId", SDKInfo.deviceId())
            }
        }
    }

    private fun reportInternal(reportEntities: JSONArray, url: String? = null) {
        m__m?.apply {
            if (isRedirect(4)) {
                invocationDispatch(4, this@TraceReportWorker, arrayOf(reportEntities, url))
                return // void method 热修复时的返回值处理
            }
        }

        // reportSucceed deletes this many of the oldest stored rows when the batch came from storage.
        val eventCount = reportEntities.length()
        val paramsJson = reportEntities.toString()
        // The MD5 is taken over the exact string that is posted, so CONTENT-MD5 matches the body.
        val md5 = MD5Utils.toMD5(paramsJson)
        val header = mutableMapOf(
            Pair("cms-signature", "hmac-sha1"),
            Pair("CONTENT-TYPE", "application/json; charset=utf-8"),
            Pair("CONTENT-MD5", md5),
            Pair("DATE", (System.currentTimeMillis() / 1000).toString()),
        )

        // The string to sign looks like "POST\n<md5>\napplication/json;
        // charset=utf-8\n<seconds>\nhmac-sha1", HMAC-SHA1 signed with SECRET_KEY to give the
        // Authorization value.
        val value = ("POST" + "\n" + header["CONTENT-MD5"] + "\n" + header["CONTENT-TYPE"] + "\n"
                + header["DATE"] + "\n" + header["cms-signature"])
        header["Authorization"] = TraceShaUtils.sha1(value, SECRET_KEY)

        val httpResult = NetClient.Builder().build(false).url(url ?: ConfigCenter.currentConfig().url("sdkTrackingUrl"))
            .withRequestConfig {
                header.forEach { iterator ->
                    it.addHeader(iterator.key, iterator.value)
                }
                it.post(paramsJson)
            }.execute(String::class.java).body
        logger.d("tracer report http result:" + httpResult)
        // Every attempt counts, whatever the result. The interval doubles before the next
        // schedule, giving waits of 20 s, 40 s and 80 s; the fourth attempt without a success
        // disables further scheduling. reportSucceed resets the count, the interval and
        // requestEnable.
        requestTimes++
        reportInterval *= 2
        if (requestTimes >= 4) {
            requestEnable = false
        }

        // A null or empty body returns after the attempt was already counted, so network failures
        // still move toward disabling reports.
        httpResult ?: return
        if (TextUtils.isEmpty(httpResult)) {
            // 异常返回，断网情况
            return
        }
        try {
            val jsonObject = JSONObject(httpResult)
            // Only code 0 counts as success. A missing or non-numeric code throws a JSONException,
            // which is ignored, and the batch stays stored.
            if (jsonObject.getInt("code") == 0) {
                reportSucceed(eventCount)
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * report succeed, delete uploaded events
     */
    private fun reportSucceed(eventCount: Int) {
        m__m?.apply {
            if (isRedirect(5)) {
                invocationDispatch(5, this@TraceReportWorker, arrayOf(eventCount))
                return // void method 热修复时的返回值处理
            }
        }

        requestTimes = 0
        requestEnable = true
        reportInterval = TIME_INTERVAL // 上报成功重置时间
        if (deleteStoredOnSucceed) {
            // The deleted count equals the batch size, not the number of rows that were queried.
            TraceEventDao.deleteOldestEvents(eventCount)
        }
    }

    private fun scheduleNext() {
        m__m?.apply {
            if (isRedirect(2)) {
                invocationDispatch(2, this@TraceReportWorker, EmptyArgs.EMPTY)
                return // void method 热修复时的返回值处理
            }
        }

        // Once disabled, no message is queued. Only start() re-enables reporting.
        if (!requestEnable) {
            return
        }
        val message = Message.obtain()
        message.what = REPORT
        sHandler.sendMessageDelayed(message, reportInterval)
    }

    fun start() {
        m__m?.apply {
            if (isRedirect(3)) {
                invocationDispatch(3, this@TraceReportWorker, EmptyArgs.EMPTY)
                return // void method 热修复时的返回值处理
            }
        }

        // This prevents a second timer chain. While a REPORT is pending, start() does nothing, not
        // even reset requestEnable.
        if (!sHandler.hasMessages(REPORT)) {
            requestEnable = true
            scheduleNext()
        }
    }
}
