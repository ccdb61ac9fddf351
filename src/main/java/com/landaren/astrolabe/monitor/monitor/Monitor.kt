/*
 * Collects monitoring events as JSON, stores them in local database tables through DBHelper, and
 * uploads them in batches. All database work and every upload run on one HandlerThread. monitor()
 * posts a save message, and init() schedules a report message that reposts itself every ten
 * seconds. Each report round reads up to ten HIGH-priority events per table, wraps them in a
 * {"data": [...]} object, encrypts that string and posts it, then deletes the batch only when the
 * parsed response has retcode 0. init() must run first, because until then handler is null and
 * events passed to monitor() are dropped.
 */
package com.landaren.astrolabe.monitor.monitor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.util.Log
import app.common.DeviceInfo2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landaren.astrolabe.crypto.CryptoUtils
import com.landaren.astrolabe.monitor.DBEvent
import com.landaren.astrolabe.monitor.DBHelper
import com.landaren.astrolabe.monitor.Priority
import com.landaren.astrolabe.upload.base.network.BaseRequest
import com.landaren.astrolabe.upload.base.network.HttpMethod
import http.HttpManager
import http.RequestMessage
import http.ResponseMessage
import http.ResponseParser
import network.upload.UploadResponse
import org.json.JSONArray
import org.json.JSONObject
import java.net.URI

/**
 * Used as a process-wide singleton through getInstance(), and it keeps the Context passed to
 * init(), which is why the static-leak lint warning is suppressed.
 */
@SuppressLint("StaticFieldLeak")
class Monitor {

    private var mContext: Context? = null

    private var handler: Handler? = null

    /**
     * Keys are TABLE_NAME plus "cn" or "os" when areaSensitive is set, otherwise the bare
     * TABLE_NAME; saving and reporting look tables up by these exact keys.
     */
    private val monitorDbHelperMap = HashMap<String, DBHelper>()

    /**
     * Picks the save table in area-sensitive mode and the upload endpoint otherwise; setArea()
     * changes it.
     */
    private var area: String = "cn"

    private var areaSensitive = false

    /**
     * Runs on the Monitor-Looper thread, so all DBHelper reads and writes happen one at a time;
     * returning true marks every message as handled.
     */
    private val monitorHandler = Handler.Callback { msg ->
        when (msg.what) {
            WHAT_MONITOR_SAVE -> {
                if (msg.obj is DBEvent) {
                    val dbEvent = msg.obj as DBEvent
                    // In area-sensitive mode the event goes to the current area's table; if no
                    // table matches, the bare TABLE_NAME entry is tried, and with neither present
                    // the event is not stored.
                    if (areaSensitive && monitorDbHelperMap.containsKey(TABLE_NAME + area)) {
                        val dbHelper = monitorDbHelperMap[TABLE_NAME + area]
                        dbHelper?.saveData(dbEvent)
                    } else if (monitorDbHelperMap.containsKey(TABLE_NAME)) {
                        val dbHelper = monitorDbHelperMap[TABLE_NAME]
                        dbHelper?.saveData(dbEvent)
                    }
                }
            }

            WHAT_MONITOR_REPORT -> {
                // Catching here keeps the rescheduling below running after a failed round; an
                // escaping exception would end the periodic reporting.
                try {
                    reportEvent()
                } catch (e: Exception) {
                    Log.e(TAG, "monitorHandler failed", e)
                }
                // Reposting itself keeps the report loop going at monitorTimeInterval (10 000 ms).
                handler?.let {
                    it.sendMessageDelayed(Message.obtain(it, WHAT_MONITOR_REPORT, null), monitorTimeInterval)
                }
            }
        }
        true
    }

    /**
     * Area-sensitive mode uploads both tables each round, cn to KIBANA_CN and os to KIBANA_OS;
     * otherwise the single table goes to KIBANA_OS when area is "os" and to KIBANA_CN for any
     * other value.
     */
    private fun reportEvent() {
        if (areaSensitive) {
           monitorDbHelperMap[TABLE_NAME + "cn"]?.let { reportReal(it, KIBANA_CN + PATH) }
           monitorDbHelperMap[TABLE_NAME + "os"]?.let { reportReal(it, KIBANA_OS + PATH) }
        } else {
            monitorDbHelperMap[TABLE_NAME]?.let { reportReal(it, if (area != "os") KIBANA_CN + PATH else KIBANA_OS + PATH) }
        }
    }

    /**
     * Returns early while the static handlerThread is alive, so repeated calls keep the first
     * configuration; tables are created before the handler exists.
     */
    fun init(context: Context, area: String, areaSensitive: Boolean) {
        if (handlerThread != null && handlerThread!!.isAlive) return
        mContext = context
        this.areaSensitive = areaSensitive
        if (areaSensitive) {
            monitorDbHelperMap[TABLE_NAME + "cn"] = DBHelper(context, "mihoyo-shenhe", TABLE_NAME + "cn", null, 1).apply {
                init()
            }
            monitorDbHelperMap[TABLE_NAME + "os"] = DBHelper(context, "mihoyo-shenhe", TABLE_NAME + "os", null, 1).apply {
                init()
            }
        } else {
            monitorDbHelperMap[TABLE_NAME] = DBHelper(context, "mihoyo-shenhe", TABLE_NAME, null, 1).apply {
                init()
            }
        }

        handlerThread = HandlerThread(THREAD_NAME)
        handlerThread!!.start()
        // getLooper() blocks until the started thread has prepared its Looper, so the handler can
        // be built right away.
        val handlerThreadLooper = handlerThread!!.looper
        handler = Handler(handlerThreadLooper, monitorHandler)
        handler!!.sendMessageDelayed(Message.obtain(handler, WHAT_MONITOR_REPORT, null), monitorTimeInterval)
    }

    /**
     * Serializes on the caller's thread and hands only the string to the handler; if serialization
     * fails the content is an empty string, and reportReal skips events with empty content.
     */
    fun monitor(params: Map<String, Any?> ){
        val entity = MonitorEntity()
        val toString = entity.toJson(params)
        handler?.sendMessage(Message.obtain(handler, WHAT_MONITOR_SAVE, DBEvent(toString, Priority.HIGH)))
    }

    /**
     * Data always holds report_tag, gains error_stack and error_stack_message with an exception,
     * and extra_error_message with exceptionMessage. extraMap entries are copied last and can
     * overwrite any of these, e.g. extraMap ("report_tag" to "x") sends report_tag "x".
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun monitor(
        reportTAG: String,
        exception: Throwable? = null,
        exceptionMessage: String? = null,
        extraMap: Map<String, String>? = null
    ) {
        val data = hashMapOf<String, Any?>("report_tag" to reportTAG)
        exception?.run {
            data["error_stack"] = getStackTrace(this)
            data["error_stack_message"] = exception.toString()
        }

        exceptionMessage?.run {
            data["extra_error_message"] = this
        }

        extraMap?.apply {
            this.forEach { (key, value) -> data[key] = value }
        }
        monitor(data)
    }

    /**
     * One line per frame, each ending in a newline; the message and the cause chain are not
     * included.
     */
    private fun getStackTrace(tr: Throwable): String {
        val sb = StringBuilder()
        for (element in tr.stackTrace) {
            sb.append(element.toString())
            sb.append("\n")
        }
        return sb.toString()
    }

    fun setArea(area: String) {
        this.area = area
    }

    /**
     * Reads at most queryCount (10) events per call, so a backlog drains ten events per table per
     * round.
     */
    private fun reportReal(dbHelper: DBHelper?, url: String) {
        dbHelper?.let {
            if (!dbHelper.hasData()) return
            dbHelper.queryData(queryCount, Priority.HIGH).let { data -> reportReal(dbHelper, url, data) }
        }
    }

    private fun reportReal(dbHelper: DBHelper?, url: String, data: List<DBEvent>?) {
        // Returns before building anything when the network is down, leaving the events for a
        // later round.
        if (!DeviceInfo2.isNetworkAvailable) return
        dbHelper?: return
        data?: return
        if (data.isNullOrEmpty()) {
            return
        }
        val dataArray = JSONArray()
        // Entries with empty or invalid JSON content are left out of the array, but they remain in
        // data and are deleted with the batch on success.
        for (info in data) {
            try {
                if (info.content.isNotEmpty()) {
                    dataArray.put(JSONObject(info.content))
                }
            } catch (e: Exception) {
                e.run {
                    Log.w(TAG, "shenhe jsonobject error: $e")
                }
            }
        }
        val dataObject = JSONObject()
        dataObject.put("data", dataArray);

        // The body sent is {"data": <encryptRC4Throwing output for the whole {"data": [...]}
        // string>}.
        val requestObj = JSONObject()
        runCatching {
            CryptoUtils.encryptRC4Throwing(dataObject.toString())
        }.onSuccess {
            requestObj.put("data", it)
        }.onFailure {
            it.printStackTrace()
        }

        // Upload failures are swallowed; the events stay in the database for the next round
        runCatching {
            // result is null when no Context was stored, and then nothing is sent or deleted.
            val result = mContext?.let { context ->
                val requestMessage = RequestMessage().apply { setUri(URI.create(url)) }
                requestMessage.headers["Content-Type"] = "application/json"
                requestMessage.setBody(requestObj.toString())
                requestMessage.setMethod(HttpMethod.POST)
                val request = BaseRequest<RequestMessage>().apply {
                    payload = requestMessage
                }
                HttpManager.instance.get()
                    .execute(context, request, MihoyoMonitorResponseParser())
            }

            result?.apply {
                // Only retcode 0 deletes the batch; FAILED_CODE (-1) and any other code leave it
                // for the next round.
                if (this.retcode == SUCCESS_CODE){
                    dbHelper.delData(data)
                }
            }
        }
    }

    /**
     * With these defaults, a null response parses to retcode -1, which counts as failure.
     */
    class MihoyoMonitorResult: UploadResponse(){
        var retcode = FAILED_CODE
        var message = ""
        var data: String? = null
    }

    /**
     * Gson fills fields by name from the body JSON, so retcode comes from a top-level "retcode"
     * key.
     */
    class MihoyoMonitorResponseParser: ResponseParser<MihoyoMonitorResult>{
        override fun parse(response: ResponseMessage?): MihoyoMonitorResult {
            var result = MihoyoMonitorResult()
            response?.let {
                val bodyString = it.rawResponse.body()?.string()
                result = Gson().fromJson(bodyString, object : TypeToken<MihoyoMonitorResult>() {}.getType())
            }
            return result
        }
    }

    object MonitorHolder{
        val holder: Monitor = Monitor()
    }

    companion object {
        private const val KIBANA_CN = "http://127.0.0.1:18080/"
        private const val KIBANA_OS = "http://127.0.0.1:18080/"
        private const val TABLE_NAME = "shenhe_local_monitor"
        private const val TAG = "Monitor"
        private const val THREAD_NAME = "Monitor-Looper"
        private const val PATH = "common/h5log/log/batch?topic=plat_apm_sdk"
        /**
         * Static, so the alive check in init() holds across all Monitor objects.
         */
        private var handlerThread: HandlerThread? = null
        private val instance: Monitor = MonitorHolder.holder

        fun getInstance() = instance

        private const val WHAT_MONITOR_SAVE = 1
        private const val WHAT_MONITOR_REPORT = 2
        /**
         * Ten seconds between report rounds.
         */
        private const val monitorTimeInterval = 1000 * 10L
        private const val queryCount = 10

        private const val SUCCESS_CODE = 0

        private const val FAILED_CODE = -1

    }

}
