/*
 * Collects log, step, HTTP, payment and alert records into maps, stamps each with shared session
 * and device fields, and hands them to a KibanaReporter that batches them and posts them as JSON.
 * Every report method tags a module_name and funnels into send. Until init starts the reporter,
 * send parks the raw maps in pendingDatas, and init replays them once the initialized flag turns
 * true.
 */
package account

import android.content.Context
import app.context.RuntimeConfigManager
import app.device.KibanaReporter
import app.device.ReporterConfig
import app.log.SoraLog
import app.common.DeviceInfo2
import app.util.JsonUtils
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.manager.AlertSerial
import com.landaren.zennorio.commonlib.manager.ZennoRioStep
import com.landaren.zennorio.commonlib.manager.SelronexStep
import com.landaren.zennorio.commonlib.manager.PayStep
import com.landaren.zennorio.commonlib.utils.DevicesUtils
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.zennorio.commonlib.utils.getChannel
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Kibana日志上报管理器
 *
 * 支持:
 * - 日志
 * - 阶段
 * - 告警
 */
class KibanaManager private constructor() {
    /**
     * One reporter shared by init, which calls start, and send, which calls report and flushIfDue;
     * send only reaches it after initialized is true.
     */
    val reporter = KibanaReporter()

    companion object {
        // Appended to the environment's kibanaReportUrl by plain concatenation, with no separator
        // added.
        const val BATCH_PATH: String = "common/h5log/log/batch?topic=plat_zennorio"

        @get:JvmName("instance")
        val instance: KibanaManager = SingletonHolder.holder

        @JvmStatic
        fun getInstance(): KibanaManager = instance

        const val MODULE_NAME_KEY = "module_name" //key-模块类型

        // Character cap applied by reportStep alone; the other report methods forward data
        // unchanged.
        const val MAX_DATA_LENGTH = 10240 //单条上报data长度上限
    }

    /**
     * Volatile so the unlocked first check in send sees init's write; init makes that write under
     * the pendingDatas lock, so no send can queue a map after the flag turns true.
     */
    @Volatile
    var initialized = false
    /**
     * Lazy, so it is read from RuntimeConfigManager on the first upload rather than at
     * construction; the environment config only has to be loaded by then.
     */
    private val batchUrl: String by lazy {
        RuntimeConfigManager.getConfig().appEnv.kibanaReportUrl + BATCH_PATH
    }

    /**
     * 初始化前缓存的上报参数列表
     */
    val pendingDatas = CopyOnWriteArrayList<MutableMap<String, Any>>()


    /**
     * 上报公共参数，各个上报进行统一封装
     */
    fun send(
        data: Map<String, Any?>,
        immediate: Boolean = false
    ) {
        // Callers often pass read-only maps; the common fields go into a copy.
        @Suppress("UNCHECKED_CAST") val datas = HashMap(data) as MutableMap<String, Any>
        // Double-checked: once initialized, the fast path skips the lock, and the second check
        // under the lock stops a map being queued after init has flipped the flag. Queued maps
        // hold only the caller's fields; the common fields are added when init replays them
        // through send.
        if (!initialized) {
            synchronized(pendingDatas) {
                if (!initialized) {
                    pendingDatas.add(datas)
                    return
                }
            }
        }
        datas["uid"] = AccountSession.uid
        datas["aid"] = AccountSession.loadUserId()
        // Falls back to orderId when deviceId is null or empty.
        datas["nodeID"] = if (WalletDataCenter.deviceId.isNullOrEmpty()) WalletDataCenter.orderId else WalletDataCenter.deviceId
        datas["machineRoom"] = WalletDataCenter.divider
        datas["session"] = WalletDataCenter.productId
        datas["channel"] = getChannel(getApplication())
        datas["deviceBrandModel"] = DeviceInfo2.getDeviceBrandModel()
        datas["sdkBranoMex"] = WalletDataCenter.sceneId
        reporter.report(datas)
        // Flushes early only when the remote switch (default true) and the caller both ask; of the
        // methods here, only reportAlert passes immediate = true.
        if (isImmediateReport() && immediate) {
            reporter.flushIfDue()
        }
    }

    fun init(context: Context) {
        // Second and later calls return at once, so the reporter is started and the queue replayed
        // only on the first call.
        if (initialized) return
        val appContext = context.applicationContext
        reporter.start(appContext, object : ReporterConfig {
            override fun getAppName(): String {
                return "cloud_game"
            }

            override fun getDeviceId(): String? {
                return DevicesUtils.getDeviceId(appContext)
            }

            override fun getEnv(): String {
                return RuntimeConfigManager.getConfig().appEnv.env.toString()
            }

            // Posts the reporter's batch map as a JSON body to batchUrl and returns the response
            // text; on any exception it logs the message and returns an empty string instead of
            // throwing.
            override fun post(map: Map<String, Any>?, headers: Map<String, String>?): String? {
                return try {
                    val body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        JsonUtils.toJson(map)
                    )
                    val request = Request.Builder()
                        .url(batchUrl)
                        .post(body)
                        .build()
                    val client = OkHttpClient()
                    client.newCall(request).execute().body()?.string()
                } catch (e: Exception) {
                    SoraLog.error("kibana http error:" + e.message)
                    ""
                }
            }

            // 500 × 1024 = 512000 bytes.
            override fun getMaxBodySize(): Long {
                return 500 * 1024L
            }

            override fun getBatchCount(): Int {
                return 10
            }
        })

        // Replay re-enters send, which now takes the live path, stamps the common fields onto each
        // queued map and reports it.
        synchronized(pendingDatas) { initialized = true }
        if (pendingDatas.isNotEmpty()) {
            pendingDatas.forEach(::send)
            pendingDatas.clear()
        }
    }

    fun reportStep(
        moduleName: String,
        datas: MutableMap<String, Any>,
        step: ZennoRioStep,
        data: String? = null
    ) {
        // Writes into the caller's map, so step, data and module_name stay in it after the call;
        // send itself works on a copy.
        datas["step"] = step.step
        data?.let {
            it.let {
                // Example: a 12000-character string keeps its first 10240 characters followed by "
                // --- OverMaxLength"; strings of 10240 characters or fewer pass unchanged.
                if (it.length > MAX_DATA_LENGTH) {
                    it.substring(0, MAX_DATA_LENGTH) + " --- OverMaxLength"
                } else it
            }.also { real -> datas["data"] = real }
        }
        datas[MODULE_NAME_KEY] = moduleName
        send(datas)
    }

    /**
     * 上报http请求日志
     */
    fun reportHttp(datas: MutableMap<String, Any>) {
        datas[MODULE_NAME_KEY] = "http"
        send(datas)
    }

    /**
     * 上报Http请求重试日志
     */
    fun reportHttpRetry(datas: MutableMap<String, Any>) {
        datas[MODULE_NAME_KEY] = "httpRetry"
        send(datas)
    }

    /**
     * 上报支付相关日志
     */
    fun reportPay(
        datas: MutableMap<String, Any>,
        step: PayStep,
        data: String? = null
    ) {
        datas["step"] = step.step
        // No length cap here, unlike reportStep.
        data?.let { datas["data"] = it }
        datas[MODULE_NAME_KEY] = "pay"
        send(datas)
    }

    /**
     * 上报 Selronex 日志
     */
    fun reportSelronex(
        datas: MutableMap<String, Any>,
        step: SelronexStep,
        data: String? = null
    ) {
        datas["step"] = step.step
        data?.let { datas["data"] = it }
        datas[MODULE_NAME_KEY] = "selronex_report"
        send(datas)
    }

    /**
     * 上报设备信息
     */
    fun reportDeviceUtils(
        datas: Map<String, Any?>
    ) {
        // Map plus builds a new map, so the caller's read-only map is left unchanged.
        send(datas + (MODULE_NAME_KEY to "device_utils"))
    }

    /**
     * 上报文件下载日志
     */
    fun reportDownloader(
        datas: Map<String, Any?>
    ) {
        send(datas + (MODULE_NAME_KEY to "downloader"))
    }

    /**
     * 上报告警信息
     */
    fun reportAlert(serial: AlertSerial, message: String, extra: Int) {
        // Uses tk_code -1 and a fresh random alert_record_id on each call, so two identical alerts
        // still yield distinct records; immediate = true asks for a flush.
        send(
            mutableMapOf(
                "tk_code" to -1,
                "tk_message" to message,
                "tk_timestamp" to System.currentTimeMillis(),
                "alert_serial" to serial.serial,
                "alert_record_id" to UUID.randomUUID().toString(),
                "extra" to extra,
                MODULE_NAME_KEY to "alert"
            ), true
        )
    }

    /**
     * Same record as reportAlert, but takes the serial as a raw Int and sends without the
     * immediate flag, so it waits for normal batching.
     */
    fun reportAlertSerial(serial: Int, message: String, extra: Int) {
        send(
            mutableMapOf(
                "tk_code" to -1,
                "tk_message" to message,
                "tk_timestamp" to System.currentTimeMillis(),
                "alert_serial" to serial,
                "alert_record_id" to UUID.randomUUID().toString(),
                "extra" to extra,
                MODULE_NAME_KEY to "alert"
            )
        )
    }

    fun isImmediateReport(): Boolean {
        // Remote switch read on every send call; it defaults to true when unset.
        return Box.getBoolean("enable_h5log_report_immediately", true)
    }

    /**
     * 上传 MhyPatch 运行数据
     */
    fun reportMhyPatch(datas: Map<String, Any?>) {
        send(datas + (MODULE_NAME_KEY to "mhy_patch"))
    }

    /**
     * 上传 WlPatch 运行数据
     */
    fun reportWlPatch(datas: MutableMap<String, Any>) {
        datas[MODULE_NAME_KEY] = "wl_patch"
        send(datas)
    }


    /**
     * 上报支付阶段日志，数据为字符串
     */
    fun reportPayStep(datas: Map<String, String>, step: PayStep, data: String? = null) {
        // Copies the String map into a HashMap<String, Any> so reportPay can add step and
        // module_name without touching the caller's map.
        reportPay(HashMap<String, Any>(datas), step, data)
    }

    /**
     * 上报补丁下载日志
     */
    fun reportPatchDownload(datas: Map<String, Any>) {
        val report = HashMap(datas)
        report[MODULE_NAME_KEY] = "patch_download"
        send(report)
    }

    /**
     * Holds the single instance; the private constructor makes this the only place KibanaManager
     * is built.
     */
    private object SingletonHolder {
        val holder = KibanaManager()
    }
}
