/*
 * Collects key-value log events, adds device and app fields to each, stores them in SQLite and
 * posts them in encrypted batches from a background thread. start must run first: it sets config
 * and appContext, starts a HandlerThread whose Handler dispatches to messageCallback, opens the
 * KibanaDbHelper, and queues the first sync. report builds the JSON on the caller's thread and
 * queues an insert. Each sync loads one page of rows, posts them through config, deletes them when
 * the reply has retcode 0, and re-queues itself every SYNC_INTERVAL_MS.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import app.crypto.KibanaCipher
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

class KibanaReporter  {
    var config: ReporterConfig? = null
    var handler: Handler? = null
    var dbHelper: KibanaDbHelper? = null

    /**
     * Row shape shared with KibanaDbHelper; id stays 0 until a row is read back from the table,
     * and data holds the JSON text.
     */
    class ReportEntry {
        var id: Int = 0
        var data: String? = ""
    }

    /**
     * An inner class so its lazy fields can read the reporter's config; mRecordTime and mTimestamp
     * are fixed when the builder is constructed, while the lazy fields resolve on the first
     * toJson.
     */
    inner class LogBuilder {
        var mRecordTime: String = KibanaTimeFormats.recordLogTimeFormat().format(Date())
        var mClientType: String = "android"
        var mSysVersion: String? = Build.VERSION.RELEASE
        val mDeviceId: String? by lazy {
            config?.getDeviceId()
        }
        val mDeviceModel: String? = Build.MODEL
        /**
         * Reads the bluetooth_name secure setting only on SDK S and below; a null or empty value,
         * a newer SDK or an exception gives "unknown", and a missing appContext gives "".
         */
        val mDeviceName: String by lazy {
            if (appContext == null) {
                return@lazy ""
            }
            var deviceName: String? = null
            try {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
                    val name: String? = Settings.Secure.getString(
                        appContext!!.getContentResolver(),
                        "bluetooth_name")
                    if(name != null && !name.isEmpty()){
                        deviceName = name
                    }
                }
            } catch ( e:Exception) {
                e.printStackTrace()
            }
            return@lazy deviceName ?: "unknown";
        }
        val mBundleId: String? by lazy {
            var info=appContext
            if(info==null)
                null
            else{
                var i=info.applicationInfo
                i?.packageName
            }
        }
        val mEnv: String? by lazy {
          config?.getEnv()
        }
        /**
         * Needs appContext set by start; without it the null assertion throws inside toJson's try,
         * and toJson then returns {}. A failed package lookup leaves 0.
         */
        val mAppVersionCode: Int by lazy {
            val packageManager = appContext!!.packageManager
            var versionCode = 0;
            try {
                versionCode = packageManager.getPackageInfo(
                    appContext!!.packageName,
                    0).versionCode;
            } catch ( e: PackageManager.NameNotFoundException) {
                e.printStackTrace();
            }
            return@lazy versionCode;
        }
        /**
         * A failed package lookup yields "0.0.0".
         */
        val mAppVersionName: String by lazy {
            val packageManager = appContext!!.packageManager
            var versionName = "0.0.0";
            try {
                versionName = packageManager.getPackageInfo(
                    appContext!!.packageName,
                    0).versionName;
            } catch ( e: PackageManager.NameNotFoundException) {
                e.printStackTrace();
                versionName = "0.0.0"
            }
            return@lazy versionName;
        }

        val mTimestamp: String? = KibanaTimeFormats.timestampFormat().format(Date())

        /**
         * Caller keys are written after the default fields, so a caller key such as env replaces
         * the default value; any exception returns an empty JSON object.
         */
        fun toJson(map: Map<String, Any>?): String? {
            try {
                val def = hashMapOf(
                    "record_log_time" to mRecordTime,
                    "clientType" to mClientType,
                    "sys_version" to mSysVersion,
                    "device_id" to mDeviceId,
                    "device_model" to mDeviceModel,
                    "device_name" to mDeviceName,
                    "bundle_id" to mBundleId,
                    "env" to mEnv,
                    "app_version_code" to mAppVersionCode,
                    "app_version_name" to mAppVersionName,
                    "@timestamp" to mTimestamp
                );
                val result = JSONObject(
                    def
                )
                return if (map == null) {
                    result.toString();
                } else {
                    for (entry in map.entries) {
                        result.putOpt(entry.key, entry.value)
                    }
                    result.toString()
                }
            } catch ( e:Exception) {
                KibanaLog.logException("to json error", e)
                return JSONObject().toString()
            }
        }
    }
    /**
     * Both names append config's app name, so they must first be read after start has assigned
     * config; read earlier, the lazy value would keep the text "null".
     */
    val dbName: String by lazy { DB_PREFIX + config?.getAppName() }
    val tableName: String by lazy { TABLE_PREFIX + config?.getAppName() }
    /**
     * Time of the last flushIfDue send in whole seconds since the epoch; starting at 0 lets the
     * first call pass the interval check.
     */
    var lastSendTime: Int = 0
    fun start(applicationContext: Context, configArg: ReporterConfig) {
        KibanaCipher.initialize()
        this.config=configArg
        // Prefers the application context so the static appContext does not keep whatever context
        // was passed in.
        appContext = if (applicationContext.applicationContext == null) applicationContext else applicationContext.applicationContext
        // An empty configured name falls back to threadName.
        val name = if(TextUtils.isEmpty(configArg.getHandlerThreadName())){
            threadName
        } else {
            configArg.getHandlerThreadName()
        }
        val thread = HandlerThread(name)
        thread.start()
        handler = Handler(thread.looper, messageCallback)
        val helper = KibanaDbHelper(
            applicationContext,
            dbName,
            tableName,
            null,
            DB_VERSION,
            configArg.getBatchCount()
        )
        helper.openDatabase()
        dbHelper = helper
        // The first sync runs at once on the new thread and sends anything still stored; each sync
        // then schedules the next one.
        handler!!.sendMessage(Message.obtain(handler, MSG_SYNC, null))
    }
    /**
     * All database work runs here on the handler thread, so inserts and syncs are processed one at
     * a time in message order.
     */
    private val messageCallback:Handler.Callback  = object : Handler.Callback {
            override fun handleMessage(msg: Message): Boolean {
                when (msg.what) {
                    MSG_INSERT -> {
                        val obj = msg.obj
                        if (obj is ReportEntry) {
                            if (dbHelper != null) {
                                dbHelper!!.insertEntry(obj)
                            }
                        }
                    }

                    MSG_SYNC -> {
                        if (dbHelper != null && dbHelper!!.hasRecords()) {
                            val reportDatas: MutableList<Map<String, Any?>> = ArrayList()
                            val entries: List<ReportEntry>? = dbHelper?.loadEntries()
                            if (entries != null) {
                                for (entity in entries) {
                                    val data = entity.data
                                    if (data != null) {
                                        try {
                                            // An empty row is logged and skipped, and a row that
                                            // fails to parse is logged; both stay in entries, so a
                                            // successful post deletes them with the batch.
                                            val item: Map<String, Any?>? =
                                                JSONObject(data).toMap()
                                            if (item == null || item.isEmpty()) {
                                                KibanaLog.warn("data is null")
                                            } else {
                                                reportDatas.add(item)
                                            }
                                        } catch (e: JSONException) {
                                            KibanaLog.error("report find single data error", e)
                                        }
                                    }
                                }
                                try {
                                    // The batch is wrapped as a JSON object with a data array,
                                    // serialised, encrypted, and sent as the data field of params.
                                    val def = hashMapOf("data" to reportDatas);
                                    val params0 =JSONObject(def as Map<*, *>).toString()
                                    val params = hashMapOf("data" to KibanaCipher.encrypt(params0))
                                    val result = config?.post(params, null)
                                    KibanaLog.debug("postSync: result = $result, params = $params")
                                    // Only retcode 0 deletes the loaded rows; any other code, a
                                    // missing field or a JSON parse error keeps them for the next
                                    // sync.
                                    val json: JSONObject? =JSONObject(result)
                                    val retcode = json?.optInt("retcode", -1)?:-1
                                    if (retcode == 0) {
                                        dbHelper?.deleteByIds(entries)
                                    }
                                } catch (e: JSONException) {
                                    KibanaLog.error("parse http result error", e)
                                } catch (e: OutOfMemoryError) {
                                    KibanaLog.warn("Too many log to report.")
                                    dbHelper?.deleteByIds(entries)
                                }
                            }
                        }
                        // The next sync is queued even when the table was empty or the post
                        // failed, so syncing repeats every 10 seconds for as long as handler is
                        // set.
                        if (handler != null) {
                            handler!!.sendMessageDelayed(
                                Message.obtain(handler, MSG_SYNC, null),
                                SYNC_INTERVAL_MS
                            )
                        }
                    }
                }
                return true
            }
        }
    fun report( datas: Map<String, Any>) {
            val entity = ReportEntry()
            entity.data = LogBuilder().toJson(datas)
            // A missing config or a limit of 0 or less disables the size check. For example, with
            // a limit of 1000, a 1500-character JSON is replaced by an entry holding module
            // kibanaLogTooLong, the limit, the length and the first 64 characters as a sample.
            val limit = if (config == null) -1L else config!!.getMaxBodySize()
            val length = if (entity.data == null) 0 else entity.data!!.length
            if (limit > 0 && length > limit) {
                val data = entity.data
                entity.data = LogBuilder().toJson(
                        mapOf(
                            "module" to "kibanaLogTooLong",
                            "limit" to limit,
                            "length" to length,
                            "sample" to (if (data == null) "" else truncate(data, 64)),
                        )
                        );
            }
            if (handler != null) {
                handler!!.sendMessage(Message.obtain(handler, MSG_INSERT, entity))
            }
        }
    /**
     * Returns s unchanged when length is negative or larger than s, and otherwise returns the
     * first length characters, e.g. truncate("abcdef", 4) gives "abcd".
     */
    fun truncate( s : String,  length:Int):String {
        var rs = s
        if (length < 0) {
            return rs
        }
        if (s.length < length) {
            return rs
        }
        rs = s.substring(0, length)
        return rs
    }
    /**
     * lastSendTime is in seconds and now is in milliseconds. For example, lastSendTime 100 and now
     * 102500 give 102500 - 100000 = 2500, which is below 3000, so no sync is sent.
     */
    fun flushIfDue() {
        val now=System.currentTimeMillis()
        if (now - lastSendTime * 1000L < MIN_INTERVAL_MS) {
            return
        }
        if (handler != null) {
            handler!!.sendMessage(Message.obtain(handler, MSG_SYNC, null))
            lastSendTime = (now / 1000).toInt()
        }
    }

    companion object {
        private val MIN_INTERVAL_MS = 3000
        var appContext: Context?=null
        private const val MSG_INSERT = 1
        private const val MSG_SYNC = 2
        private const val SYNC_INTERVAL_MS = 10000L
        private const val DB_PREFIX = "kibana_db_"
        private const val TABLE_PREFIX = "kibana_table_"
        private const val DB_VERSION = 1

        private const val ENCODED_KEY = "YOUR_KIBANA_KEY"
        private var mThreadName = "kibana_thread_0"
        /**
         * Everything after the 14-character prefix is read as an integer and the name is rebuilt
         * from it, so it stays kibana_thread_0 while mThreadName keeps that form.
         */
        val threadName: String
            get() {
                // Rebuild the name from the number after the "kibana_thread_" prefix
                mThreadName = "kibana_thread_" + mThreadName.substring(14).toInt()
                return mThreadName
            }

        fun setThreadNameHint(name: String?) {
        }
    }
}
