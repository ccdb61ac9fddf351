/*
 * Collects log records as key-value maps, keeps them encrypted in a local database table and
 * uploads them in batches from one background handler thread. Callers use report or alarm, which
 * enrich the map and post a WHAT_SAVE message; saveData then encrypts and stores the entity, or
 * keeps it in a memory cache instead. start posts the first WHAT_REPORT message, and each report
 * run reads a batch, sends it and schedules the next run with a growing delay after failures. init
 * must run before any message is handled, because saving and reporting both use dbUtils, which
 * only init creates.
 */
package com.landaren.combo.trace

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import com.torvinor.support.base.utils.ClassFieldAESUtils
import com.torvinor.support.base.utils.RC4Utils
import com.landaRen.support.db.DbException
import com.landaRen.support.db.DbUtils
import com.landaRen.support.db.sqlite.Selector
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.PreferenceTools
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.devicefingerprint.BranoMexProxy
import com.landaren.combo.framework.LaunchTrace
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.utils.JSONHelper
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.FIFOCache
import com.landaren.platform.utilities.LogRetentionHelper
import com.landaren.platform.utilities.URLUtils

import org.json.JSONException

class KibanaDataReport {

    companion object {
        /**
         * When set and isRedirect returns true for a method's index, that method's own body is
         * skipped and the call with its arguments goes to invocationDispatch; any result is cast
         * to the method's return type.
         */
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * The only instance, created once through KibanaHolder; the constructor is private, so
         * getInstance is the single entry point.
         */
        private val instance: KibanaDataReport = KibanaHolder.holder
        /**
         * Holds entities whose encryption failed in saveData; the next save that encrypts
         * successfully drains it into the database.
         */
        val memCache: FIFOCache<KibanaEntity> = FIFOCache(100)
        /**
         * Holds entities kept only in memory on the oversea minor path; the report loop uploads
         * these ahead of the database rows.
         */
        val memCacheForUpload: FIFOCache<KibanaEntity> = FIFOCache(100)
        const val DB_VERSION = 2

        const val WHAT_SAVE = 1
        const val WHAT_REPORT = 2
        const val DB_NAME = "mihoyo_kibana"
        const val DB_TABLE_NAME = "mihoyo_kibana"
        const val HTTP_PATH = "common/h5log/log/batch?topic=plat_explog_sdk_v2"
        const val MAX_REQUEST_COUNT = 4
        /**
         * Base delay between report runs, 10 000 ms, and the value reportInterval returns to after
         * a successful upload.
         */
        const val TIME_INTERVAL = (10 * 1000).toLong()
        const val CACHE_CAP = 100
        /**
         * Maximum number of rows queryNewestData reads for one upload.
         */
        const val BATCH_NUM_LIMIT = 20
        const val THREAD_NAME = "kibana_report"
        const val ERR_TYPE = "error_type"
        const val ERR_MSG = "error_msg"

        fun getInstance(): KibanaDataReport {
            return instance
        }

    }

    object KibanaHolder {
        val holder = KibanaDataReport()
    }

    private constructor() {
        // Every WHAT_SAVE and WHAT_REPORT message runs on this one thread, so saves and uploads
        // never overlap one another.
        val t = HandlerThread(THREAD_NAME)
        t.start()
        kibanaHandler = Handler(t.looper, object : Handler.Callback {
            override fun handleMessage(message: Message): Boolean {
                if (m__m?.isRedirect(17) == true) {
                    return m__m?.invocationDispatch(17, null, arrayOf(this@KibanaDataReport, message)) as Boolean
                } else {
                    when (message.what) {
                        WHAT_SAVE -> {
                            val obj = message.obj
                            if (obj is KibanaEntity) {
                                saveData(obj)
                            }
                        }

                        WHAT_REPORT -> {
                            // Once reporting is disabled, the run returns without scheduling
                            // another, so the loop stops for the rest of the process.
                            if (!requestEnable) {
                                return true
                            }

                            // With nothing in memory or the database, only the reschedule at the
                            // end of this branch runs.
                            if (memCacheForUpload.size() <= 0 && !hasData()) {
                                //无数据，无可上报内容
                            } else {
                                val preparedUpList = ArrayList<Map<String, Any?>>()

                                var list: List<KibanaEntity?>? = null
                                var lrsag = LogRetentionHelper.Lrsag.DEFAULT
                                // The in-memory upload cache is used only when it has entries; it
                                // is cleared before the request, so those entries are not kept in
                                // memory for a retry.
                                if (ConfigCenter.currentConfig().isOversea() && memCacheForUpload.size() > 0) {
                                    // Always upload the cache in foreign countries.
                                    list = memCacheForUpload.all
                                    memCacheForUpload.clear()
                                    lrsag = LogRetentionHelper.Lrsag.MINOR
                                } else {
                                    // Otherwise a batch of up to BATCH_NUM_LIMIT decrypted rows is
                                    // read; null means the query failed, and the batch then ends
                                    // up empty.
                                    list = queryNewestData()
                                }

                                if (list != null) {
                                    val size = list.size
                                    for (i in 0 until size) {
                                        val item = list[i]
                                        if (item == null) {
                                            continue
                                        }
                                        val itemData = item.data
                                        if (itemData != null) {
                                            try {
                                                // Each entity's data is a JSON string; an entry that
                                                // cannot be parsed is logged and left out of the
                                                // batch.
                                                val map: MutableMap<String, Any?>? = GsonUtils.toMaps(itemData)
                                                if (map == null) {
                                                    LogUtils.w("data is null")
                                                    continue
                                                }

                                                // Skip entries matched by the filter rules
                                                if (H5LogReportFilterConfig.needFilter(map)) {
                                                    continue
                                                }

                                                // plus builds a new map, so the parsed entry stays
                                                // unchanged and any device_id already in it is
                                                // overwritten.
                                                val cloneMap = map.plus("device_id" to SDKInfo.deviceId())
                                                preparedUpList.add(cloneMap)
                                            } catch (je: JSONException) {
                                                LogUtils.w("report find single data error", je)
                                            }
                                        }
                                    }
                                }

                                // When every entry was null, unparseable or filtered out, the
                                // batch is deleted so the same rows are not read again, and the
                                // next run keeps the current delay without counting an attempt.
                                if (preparedUpList.isEmpty()) {
                                    delete(list)
                                    kibanaHandler.sendMessageDelayed(
                                        Message.obtain(kibanaHandler, WHAT_REPORT, null), reportInterval
                                    )
                                    return true
                                }

                                // The whole batch is wrapped as {"data": [...]}, serialized and
                                // encrypted with RC4Utils, then posted as the single "data" form
                                // parameter.
                                val pkg = hashMapOf("data" to preparedUpList)
                                val params: HashMap<String, Any> = hashMapOf(
                                    "data" to RC4Utils.encrypt(JSONHelper.toJSONString(pkg))
                                )

                                // For the MINOR path the topic query parameter is replaced and an
                                // lrsag parameter carrying lrsag.code is appended.
                                var url = ConfigCenter.currentConfig().url("h5log").removeSuffix("?")
                                if (lrsag == LogRetentionHelper.Lrsag.MINOR) {
                                    url = URLUtils.addURLQuery(
                                        URLUtils.replaceQueryParamIfExist(
                                            url, "topic", "plat_explog_sdk_v2_minor"
                                        ),
                                        "lrsag", lrsag.code.toString()
                                    )
                                }
                                val response = ComboNetClient.default()
                                    .requestUrl(url)
                                    .withRequestConfig {
                                        it.post(params)
                                        // The skip_report header is set on this request so it can
                                        // be told apart from other traffic.
                                        it.header("skip_report", "true")
                                    }
                                    .executeCall(String::class.java)

                                // The delay doubles and the attempt counter rises before the
                                // result is checked; success resets both. With four failures in a
                                // row the delay goes 10 000, 20 000, 40 000, 80 000, 160 000 ms.
                                reportInterval *= 2
                                requestTimes++
                                if (response != null) {
                                    try {
                                        if (response.isSuccess) {
                                            reportInterval = TIME_INTERVAL
                                            requestTimes = 0
                                            // Rows are removed only after a successful response,
                                            // so a failed batch is read again on the next run.
                                            delete(list)
                                        }
                                    } catch (e: JSONException) {
                                        LogUtils.w("parse http result error", e)
                                    }
                                }

                                // After MAX_REQUEST_COUNT failures in a row reporting is disabled;
                                // the run already scheduled below is the last one, and it returns
                                // early.
                                if (requestTimes >= MAX_REQUEST_COUNT) {
                                    requestEnable = false
                                }
                            }
                            // Each run schedules the next, so one WHAT_REPORT message from start
                            // keeps the loop going.
                            kibanaHandler.sendMessageDelayed(
                                Message.obtain(kibanaHandler, WHAT_REPORT, null), reportInterval
                            )
                        }
                    }
                    return true
                }
            }
        })
    }

    /**
     * Read once when the instance is created and added to every reported record.
     */
    private val launchTraceId = LaunchTrace.getLaunchTraceId()

    /**
     * Guards start so the report loop is begun at most once.
     */
    private var isStart = false
    private var reportInterval = TIME_INTERVAL
    lateinit var dbUtils: DbUtils
    lateinit var kibanaHandler: Handler
    private var requestEnable = true
    private var requestTimes = 0
    /**
     * Fields merged into every later report; access is synchronized on the map itself, since
     * callers may be on any thread.
     */
    private val extraData: MutableMap<String, Any?> = mutableMapOf()

    /**
     * Runs only when updateTable has set the kibana_db_is_update flag during a schema upgrade:
     * rows not yet marked isAes are encrypted and saved back, rows that fail encryption stay as
     * they are, and the flag is then cleared whatever the outcome.
     */
    private fun checkAesSecret(context: Context) {
        if (m__m?.isRedirect(14) == true) {
            m__m?.invocationDispatch(14, this, arrayOf(context))
        } else {
            val is_update = PreferenceTools.getBoolean(context, "kibana_db_is_update")
            if (is_update) {
                val list = dbUtils.findAll(KibanaEntity::class.java)
                val realNeedList: MutableList<KibanaEntity> = ArrayList()
                if (!list.isNullOrEmpty()) {
                    val iterator = list.iterator()
                    while (iterator.hasNext()) {
                        val entity = iterator.next()
                        if (!entity.isAes) {
                            encrypt(context, entity)?.let {
                                realNeedList.add(it)
                                iterator.remove()
                            }
                        }
                    }
                }
                if (realNeedList.isNotEmpty()) dbUtils.saveOrUpdateAll(realNeedList)
                PreferenceTools.saveBoolean(context, "kibana_db_is_update", false)
            }
        }
    }

    /**
     * Deletes rows by id one at a time; a DbException stops the loop, so rows after the failing
     * one remain.
     */
    private fun delete(list: List<KibanaEntity?>?) {
        if (m__m?.isRedirect(12) == true) {
            m__m?.invocationDispatch(12, this, arrayOf(list))
        } else {
            synchronized(this) {
                if (list == null) {
                    return@synchronized
                }
                try {
                    for (data in list) {
                        dbUtils.deleteById(KibanaEntity::class.java, data?.id)
                    }
                } catch (e: DbException) {
                    LogUtils.w("del data exception", e)
                }
            }
        }
    }

    /**
     * Returns false both for an empty table and when the count fails.
     */
    private fun hasData(): Boolean {
        if (m__m?.isRedirect(9) == true) {
            return m__m?.invocationDispatch(9, this, arrayOf<Any?>()) as Boolean
        } else {
            var result = false
            synchronized(this) {
                try {
                    result = (dbUtils.count(KibanaEntity::class.java) != 0L)
                } catch (e: DbException) {
                    LogUtils.w("has data exception", e)
                }
            }
            return result
        }
    }

    /**
     * Reads up to BATCH_NUM_LIMIT rows, decrypting each; a row that cannot be decrypted is deleted
     * from the table instead of being returned. This query orders by id with the flag true, while
     * the pruning in saveData uses false, so the two take opposite ends of the id range.
     */
    private fun queryNewestData(): List<KibanaEntity>? {
        if (m__m?.isRedirect(11) == true) {
            return m__m?.invocationDispatch(11, this, arrayOf<Any?>()) as List<KibanaEntity>?
        } else {
            val result: MutableList<KibanaEntity> = ArrayList()
            synchronized(this) {
                var list: List<KibanaEntity>
                try {
                    list = dbUtils.findAll(
                        Selector.from(KibanaEntity::class.java).orderBy("id", true).limit(BATCH_NUM_LIMIT)
                    )
                    list.forEach { data ->
                        val realData = decrypt(getApplicationContext(), data)
                        realData?.let {
                            result.add(it)
                        } ?: run {
                            dbUtils.delete(data)
                        }
                    }
                } catch (e: DbException) {
                    LogUtils.w("query newest data exception", e)
                    // A database error returns null rather than a partial list.
                    return null
                }
            }
            return result
        }
    }

    /**
     * Stores one entity: records over 100 * 1024 = 102 400 UTF-8 bytes are dropped, the oversea
     * minor case goes to memory only, and otherwise the entity is encrypted and written with any
     * earlier entries queued in memCache.
     */
    private fun saveData(entity: KibanaEntity) {
        if (m__m?.isRedirect(10) == true) {
            m__m?.invocationDispatch(10, this, arrayOf(entity))
        } else {
            if ((entity.data?.toByteArray(Charsets.UTF_8)?.size ?: 0) > (100 * 1024)) {
                return
            }

            // 满足条件时只放入内存上报缓存，直接返回
            if (ConfigCenter.currentConfig().isOversea() && LogRetentionHelper.isMinor()) {
                // Pending failed-encryption entries move into the upload cache first, so on this
                // path nothing goes to the database.
                if (memCache.size() > 0) {
                    memCacheForUpload.addAll(memCache.all)
                    memCache.clear()
                }
                memCacheForUpload.add(entity)
                return
            }

            val res: MutableList<KibanaEntity> = ArrayList()

            encrypt(getApplicationContext(), entity)?.let {
                res.add(it)
            } ?: run {
                // Only entities with non-empty data are kept in memCache for a later attempt;
                // empty ones are dropped.
                if (!entity.data.isNullOrEmpty()) {
                    LogUtils.w("h5log data encrypt error, add it to cache.")
                    memCache.add(entity)
                }
                return
            }
            if (memCache.size() > 0) {
                // The size is taken first, so the loop handles each entry present at the start at
                // most once; an old entry that fails encryption again is removed and not put back.
                var size = memCache.size()
                while (memCache.size() > 0 && size > 0) {
                    --size
                    val olddata = memCache.peek()
                    memCache.remove()
                    if (olddata == null) {
                        continue
                    }
                    encrypt(getApplicationContext(), olddata)?.let {
                        res.add(it)
                    }
                }
            }
            synchronized(this) {
                try {
                    // When the table has 1000 or more rows, 300 rows are deleted before the new
                    // ones are saved, so a save at 1000 rows leaves 700 plus the new entries.
                    if (dbUtils.count(KibanaEntity::class.java) >= 1000) {
                        val list1 = dbUtils.findAll<KibanaEntity>(
                            Selector.from(KibanaEntity::class.java).orderBy("id", false).limit(300)
                        )
                        dbUtils.deleteAll(list1)
                    }
                    dbUtils.saveOrUpdateAll(res)
                } catch (e: DbException) {
                    LogUtils.w("save data exception", e)
                }
            }
        }
    }

    /**
     * Called from the upgrade listener while init creates dbUtils; it sets the kibana_db_is_update
     * flag that checkAesSecret, run right after, reads.
     */
    private fun updateTable(db: DbUtils, clazz: Class<*>) {
        if (m__m?.isRedirect(13) == true) {
            m__m?.invocationDispatch(13, this, arrayOf(db, clazz))
        } else {
            try {
                if (db.tableIsExist(clazz)) {
                    PreferenceTools.saveBoolean(getApplicationContext(), "kibana_db_is_update", true)
                    val sql_table = "select * from $DB_TABLE_NAME"
                    val map: MutableMap<String?, String?> = HashMap()
                    val cursor = db.execQuery(sql_table)
                    // The query is used only to read column names; its rows are not read.
                    for (i in 0 until cursor.columnCount) {
                        LogUtils.i("find in table push_info column " + cursor.getColumnName(i))
                        map[cursor.getColumnName(i)] = cursor.getColumnName(i)
                    }
                    cursor.close()
                    val col = KibanaEntity.Companion.col
                    // Each KibanaEntity.col key missing from the table is added as a column: type
                    // code 1 becomes TEXT, codes 0, 2 and 3 become INTEGER, and any other code
                    // adds nothing.
                    for (filedName in col.keys) {
                        LogUtils.i("find in entity field $filedName")
                        if (!map.containsKey(filedName)) {
                            map[filedName] = filedName
                            LogUtils.i("need add field $filedName")
                            if (col.get(filedName) != null && 1 == col.get(filedName)) {
                                //采用字符串保存
                                val add_sql = "alter table $DB_TABLE_NAME add $filedName TEXT "
                                db.execNonQuery(add_sql)
                                LogUtils.i("exec sql:$add_sql")
                            } else if (col.get(filedName) != null && 0 == col.get(filedName)
                                || col.get(filedName) != null && 2 == col.get(filedName)
                                || col.get(filedName) != null && 3 == col.get(filedName)
                            ) {
                                //采用整数保存
                                val add_sql = "alter table $DB_TABLE_NAME add $filedName INTEGER "
                                db.execNonQuery(add_sql)
                                LogUtils.i("exec sql:$add_sql")
                            }
                        }
                    }
                }
            } catch (e: DbException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a record from tk_code and tk_message; entries in map with the same keys replace them
     * before it is passed to report.
     */
    fun alarm(tkCode: Int, tkMessage: String, map: Map<String, Any?>?) {
        if (m__m?.isRedirect(7) == true) {
            m__m?.invocationDispatch(7, this, arrayOf(tkCode, tkMessage, map))
        } else {
            val data = mutableMapOf<String, Any?>("tk_code" to tkCode, "tk_message" to tkMessage)
            map?.let {
                if (it.isNotEmpty()) {
                    data.putAll(it)
                }
            }
            report(data)
        }
    }

    /**
     * Marks the entity as encrypted and returns the decrypted result, or null on any Throwable;
     * queryNewestData deletes rows for which this returns null.
     */
    internal fun decrypt(context: Context, entity: KibanaEntity): KibanaEntity? {
        return if (m__m?.isRedirect(16) == true) {
            m__m?.invocationDispatch(16, this, arrayOf(context, entity)) as KibanaEntity?
        } else {
            try {
                entity.isAes = true
                ClassFieldAESUtils.decrypt(context, entity)
            } catch (t: Throwable) {
                LogUtils.e("kibana decrypt error ${t.message}")
                null
            }
        }
    }

    /**
     * Returns the encrypted entity and sets isAes only if encryption succeeded; null on any
     * Throwable, which saveData and checkAesSecret treat as a failure.
     */
    internal fun encrypt(context: Context, entity: KibanaEntity): KibanaEntity? {
        return if (m__m?.isRedirect(15) == true) {
            m__m?.invocationDispatch(15, this, arrayOf(context, entity)) as KibanaEntity?
        } else {
            try {
                val encrypted = ClassFieldAESUtils.encrypt(context, entity)
                entity.isAes = true
                encrypted
            } catch (t: Throwable) {
                LogUtils.e("kibana encrypt error ${t.message}")
                null
            }
        }
    }

    /**
     * Must run before start or any report is handled: it creates dbUtils, which may upgrade the
     * schema through updateTable, and then re-encrypts rows if that upgrade happened.
     */
    fun init(context: Context) {
        if (m__m?.isRedirect(4) == true) {
            m__m?.invocationDispatch(4, this, arrayOf(context))
        } else {
            dbUtils = DbUtils.create(
                context, DB_NAME, DB_VERSION,
                DbUtils.DbUpgradeListener { db: DbUtils, oldVersion: Int, newVersion: Int ->
                    if (m__m?.isRedirect(18) == true) {
                        m__m?.invocationDispatch(18, null, arrayOf(this, db, oldVersion, newVersion))
                    } else if (oldVersion != newVersion) {
                        // The upgrade work runs only when the stored and requested versions
                        // differ.
                        updateTable(db, KibanaEntity::class.java)
                    }
                })
            checkAesSecret(context)
        }
    }

    /**
     * Enriches the map and hands it to the handler thread; it returns at once, and saving happens
     * later in saveData.
     */
    fun report(map: Map<String, Any?>?) {
        if (m__m?.isRedirect(6) == true) {
            m__m?.invocationDispatch(6, this, arrayOf(map))
        } else {
            try {
                val data = KibanaEntity()
                // A null map stays null, so no trace, fingerprint or extra fields are added for
                // it.
                val maps = map?.toMutableMap()
                maps?.put("launch_trace_id", launchTraceId)
                maps?.put("device_fp", BranoMexProxy.getInstance()?.obtain())
                // extraData is merged last, so its keys override both the caller's values and
                // launch_trace_id or device_fp.
                synchronized(extraData) {
                    maps?.putAll(extraData)
                }
                data.data = SingleDataEntity().toJson(maps)
                val message = Message.obtain(kibanaHandler, WHAT_SAVE, data)
                kibanaHandler.sendMessage(message)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Merges into extraData; existing keys are overwritten and nothing is ever removed.
     */
    fun setExtraData(data: Map<String, Any?>) {
        if (m__m?.isRedirect(8) == true) {
            m__m?.invocationDispatch(8, this, arrayOf(data))
        } else {
            synchronized(extraData) {
                extraData.putAll(data)
            }
        }
    }

    fun start() {
        if (m__m?.isRedirect(5) == true) {
            m__m?.invocationDispatch(5, this, arrayOf<Any?>())
        } else {
            // isStart is a plain field read and written without a lock, so start is expected to be
            // called from one thread.
            if (isStart) {
                return
            }
            isStart = true
            try {
                // The first run is sent with no delay; later runs are scheduled by the handler
                // itself.
                val message = Message.obtain(kibanaHandler, WHAT_REPORT, null)
                message.sendToTarget()
            } catch (t: Throwable) {
                LogUtils.e("start kibana report error ${t.stackTraceToString()}")
            }
        }
    }


}
