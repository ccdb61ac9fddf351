/*
 * Connects an OAID initializer to the SDK module system. init waits for the production config.
 * Once both the enable flag and the "enable_oaid" entry allow it, it reads an expire time, starts
 * OAIDInitializer with any PEM cert already on disk, and requests a fresh cert in the background.
 * InitEventListener relays initializer events to MDKTracker and H5LogProxy, sharing a per-run
 * trace id and MSA version through Ref holders. The module-wide fields enable, env and expireTime
 * are read later by the listener and by the delayed validity check, so whenReady sets expireTime
 * before initOAID uses it.
 */
package com.landaren.oaidkit

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import cert.result.CertResult
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.trace.MDKTracker
import com.torvinor.support.base.BaseInfo
import com.torvinor.support.base.getMd5
import com.torvinor.support.base.utils.DeviceUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.config.ComboProdConfig
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.font.DownloadHelper
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IComboOAIDModuleInternal
import com.landaren.combo.net.okhttp.OkHttpRequestBuilder
import com.landaren.combo.trace.H5LogProxy
import com.landaren.platform.oaidkit.OAIDInitEvent
import com.landaren.platform.oaidkit.OAIDInitializer
import com.landaren.platform.oaidkit.interf.IOAIDInitListener
import com.landaren.platform.utilities.XDeviceUtils
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * @dispatchPath oaid
 * @className OAIDModule
 */
@ComboModule(dispatchPath = "oaid", moduleName = "combo-oaid")
object OAIDModule : IComboOAIDModuleInternal {
    /**
     * Checked only inside whenReady, so setEnable(false) suppresses initialization only if it is
     * called before the config becomes ready.
     */
    @JvmField
    var enable: Boolean = true

    /**
     * Read only when the oaid_init event is reported; nothing else in this object uses it.
     */
    @JvmField
    var env: Int = 2

    /**
     * Millisecond value passed to the initializer and also used to schedule the validity check at
     * expireTime + 1000. whenReady overwrites it, falling back to 6000.
     */
    @JvmField
    var expireTime: Long = 6000

    override fun setEnable(enable: Boolean) {
        this.enable = enable
    }

    override fun init(application: Application) {
        // Cloud sub-channel builds register no config callback, so none of the OAID setup or cert
        // fetching runs.
        if (SDKInfo.isCloudSubChannel) {
            return
        }

        // Deferred because the on/off switch, the process and HMS flags and the expire time all
        // come from this config.
        ConfigCenter.prodConfig().registerConfigReadyCallback(ConfigReadyCallback(application))
    }

    override fun getValidOAID(): String {
        // Callers get an empty string, not the raw value, until BaseInfo is initialized and for
        // oversea configs.
        if (!BaseInfo.getInstance().isInit) {
            return ""
        }
        if (ConfigCenter.currentConfig().isOversea) {
            return ""
        }
        val currentOAID = OAIDInitializer.getOAID()
        // A negative code from oaidInvalidCheck marks the OAID invalid. The delayed check in
        // initOAID applies the same test.
        return if (OAIDInitializer.oaidInvalidCheck(currentOAID) >= 0) currentOAID else ""
    }

    override fun getOaidExpireTime(): Long = expireTime

    /**
     * Unlike getValidOAID, this skips the init, region and validity checks.
     */
    override fun getRawOaid(): String = OAIDInitializer.getOAID()

    override fun setOAID(oaid: String) {
        OAIDInitializer.setOAID(oaid)
    }

    override fun setEnvironment(env: Int) {
        this.env = env
    }

    override fun setLanguage(lang: String) {
    }

    private class ConfigReadyCallback(private val application: Application) : ComboProdConfig.IConfigReadyCallback {

        /**
         * Runs on config readiness. The module flag is checked first, then the config switch, and
         * only then does setup start.
         */
        override fun whenReady(configs: Map<String, Any?>) {
            if (!enable) {
                LogUtils.w("oaid module disabled")
                H5LogProxy.recordEvent(mapOf("event" to "oaid_disable"))
                return
            }
            // A missing, false or non-Boolean entry all count as disabled, because only an exact
            // true passes.
            if (configs["enable_oaid"] != true) {
                return
            }
            // These casts throw if the config holds a non-null value that is not a Boolean. A null
            // value is passed on to the initializer unchanged.
            val multiProcess = configs["oaid_multi_process"] as Boolean?
            val callHms = configs["oaid_call_hms"] as Boolean?
            val timeStr = configs["oaid_expire_time"]?.toString()
            // Uses the String overload. For example, config {"xiaomi":3000} on a device whose
            // manufacturer lowercases to "xiaomi" gives 3000, and an absent entry keeps 6000.
            expireTime = timeStr?.let(::getOaidExpireTime) ?: 6000
            // initOAID reads the cert file synchronously, so a cert downloaded by the following
            // fetchCert is only picked up by a later initOAID call.
            initOAID(application, multiProcess, callHms)
            fetchCert(application)
        }

        override fun whenFail(configs: Map<String, Any?>) {
            // do nothing
        }
    }

    /**
     * One instance is created per initOAID call. The Ref holders are shared with initOAID's
     * delayed check, so a version recorded here also appears in that alarm.
     */
    private class InitEventListener(
        private val oaidVersion: String,
        private val traceId: String,
        private val msaVersionRef: Ref.ObjectRef<String>,
        private val md5Ref: Ref.ObjectRef<String>
    ) : IOAIDInitListener {
        override fun onEvent(event: OAIDInitEvent, result: String, msg: String) {
            ComboLog.d(event.name + ", result: " + result + ", message: " + msg)
            when (event) {
                OAIDInitEvent.ON_INIT -> {
                    MDKTracker.traceOAID(
                        modelId = 5,
                        value = hashMapOf(
                            OAID_VERSION to oaidVersion,
                            TRACE_ID to traceId
                        )
                    )
                }

                OAIDInitEvent.INIT_RESULT -> {
                    MDKTracker.traceOAID(
                        modelId = 6,
                        value = hashMapOf<String, String?>().apply {
                            put(OAID_VERSION, oaidVersion)
                            put(RESULT_KEY, result)
                            put(TRACE_ID, traceId)
                            // The failure reason is attached only when the result is exactly
                            // "fail".
                            if (result == "fail") {
                                put(FAIL_REASON, msg)
                            }
                        })
                    // md5Ref was filled before the initializer started, and it stays "" when no
                    // cert file existed.
                    H5LogProxy.recordEvent(mapOf(
                        "module" to "oaid",
                        "event_name" to "oaid_init",
                        "msa_version" to msaVersionRef.element,
                        "env" to env,
                        "msg" to msg,
                        "md5" to md5Ref.element,
                        "expire_time" to expireTime,
                    ))
                }

                OAIDInitEvent.ON_GET_OAID -> {
                    MDKTracker.traceOAID(
                        modelId = 9,
                        value = hashMapOf(
                            OAID_VERSION to oaidVersion,
                            TRACE_ID to traceId
                        )
                    )
                }

                OAIDInitEvent.OAID_RESULT -> {
                    MDKTracker.traceOAID(
                        modelId = 10,
                        value = hashMapOf<String, String?>().apply {
                            put(RESULT_KEY, result)
                            put(OAID_VERSION, oaidVersion)
                            put(TRACE_ID, traceId)
                            if (result == "fail") {
                                put(FAIL_REASON, msg)
                            }
                        })
                    H5LogProxy.recordEvent(mapOf(
                        "module" to "oaid",
                        "event_name" to "oaid_result",
                        "msa_version" to msaVersionRef.element,
                        "msg" to msg,
                        "expire_time" to expireTime,
                    ))
                }

                OAIDInitEvent.ON_GET_VERSION -> {
                    // Events reported before this one carry an empty msa_version.
                    msaVersionRef.element = msg
                }

                OAIDInitEvent.OAID_CHANGE -> {
                    H5LogProxy.recordEvent(mapOf(
                        "module" to "oaid",
                        "event_name" to "oaid_change",
                        "msg" to msg,
                        "msa_version" to msaVersionRef.element,
                        "expire_time" to expireTime,
                    ))
                }

                OAIDInitEvent.ON_UNCAUGHT_EXCEPTION -> {
                    H5LogProxy.recordEvent(mapOf(
                        "module" to "oaid",
                        "event_name" to "oaid_uncaught_exception",
                        "msg" to msg,
                        "expire_time" to expireTime,
                    ))
                }

                OAIDInitEvent.SERVICE_CONNECTION_ERROR -> {
                    H5LogProxy.recordEvent(mapOf(
                        "module" to "oaid",
                        "event_name" to "oaid_service_connection_error",
                        "msg" to msg,
                        "expire_time" to expireTime,
                    ))
                }

                else -> {
                }
            }
        }
    }

    /**
     * requestAgain marks the retry request, which limits each fetchCert chain to at most two
     * requests.
     */
    private class CertResponseCallback(
        private val context: Context,
        private val requestAgain: Boolean
    ) : ComboResponseCallback<CertResult>() {

        override fun onSuccess(result: CertResult?) {
            // A null body is dropped without logging or retrying.
            if (result == null) {
                return
            }
            downloadCert(context, result)
        }

        override fun onFailure(errorCode: Int, e: Throwable) {
            LogUtils.d("request oaid cert failed: " + e.message)
            H5LogProxy.recordEvent(mapOf(
                "event" to "request_oaid_cert",
                "result" to "failed",
                "fail reason" to e.message
            ))
            // Only the first failure triggers a retry. A failure of the retry itself is just
            // logged and recorded.
            if (!requestAgain) {
                fetchCert(context, true)
            }
        }
    }

    /**
     * The download outcome is only logged. The message argument is ignored.
     */
    private object CertDownloadCallback : Function2<Boolean, String?, kotlin.Unit> {
        override operator fun invoke(
            success: Boolean,
            msg: String?
        ) {
            LogUtils.d("download success: $success")
        }
    }

    private object TimeoutConfigurator : Function1<OkHttpClient.Builder, OkHttpClient.Builder> {
        override fun invoke(builder: OkHttpClient.Builder): OkHttpClient.Builder {
            // The 30-second limit covers the whole call, not just connect or read.
            return builder.callTimeout(30L, TimeUnit.SECONDS)
        }
    }

    private class PackageNameQueryConfigurator(private val context: Context) :
        Function1<OkHttpRequestBuilder, OkHttpRequestBuilder> {
        override fun invoke(builder: OkHttpRequestBuilder): OkHttpRequestBuilder {
            // Sends the app's package name as the package_name query parameter.
            return builder.queries("package_name" to context.applicationContext.packageName)
        }
    }

    internal fun downloadCert(context: Context, cert: CertResult) {
        // This is the same path initOAID reads, under filesDir/oaid.
        val certPathFile = File(context.filesDir, "oaid/$CERT_NAME")
        // 下载 pem cert 文件
        if (certPathFile.exists() && certPathFile.getMd5() == cert.md5) {
            return
        }
        H5LogProxy.recordEvent(mapOf(
            "event" to "start_download_cert",
            "md5" to cert.md5,
        ))
        val downloadHelper = DownloadHelper.getInstance()
        downloadHelper.start(
            cert.url, certPathFile.path, cert.md5,
            CertDownloadCallback
        )
    }

    @Suppress("SameParameterValue")
    private fun getOAIDVersion(context: Context): String = try {
        val appInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        appInfo.metaData.getString(OAID_VERSION).takeUnless { it.isNullOrEmpty() }
            ?.also { ComboLog.d("oaid version: $it") } ?: ""
    } catch (e: Exception) {
        ComboLog.w(e)
        ""
    }

    /**
     * The config is a JSON object keyed by lowercased manufacturer, with the expire time as the
     * value.
     */
    internal fun getOaidExpireTime(config: String): Long {
        val mft = DeviceUtils.getDeviceManufacturer().lowercase()
        var expireTime: Long = 6000
        try {
            val obj = JSONObject(config)
            if (obj.has(mft)) {
                // optLong yields 0 when the value cannot be read as a number, so {"xiaomi":"x"}
                // gives 0, not 6000.
                expireTime = obj.optLong(mft)
            }
        } catch (e: Exception) {
            // Malformed JSON leaves the 6000 default in place.
            e.printStackTrace()
        }
        return expireTime
    }

    internal fun fetchCert(context: Context, requestAgain: Boolean = false) {
        // The "fetchOaidCert" URL template from the current config is filled with the game biz
        // value.
        val url = StringUtils.safeFormat(
            ConfigCenter.currentConfig().url("fetchOaidCert"),
            SDKInfo.gameBiz()
        )
        ComboNetClient.default()
            .requestUrl(url)
            .withClientConfig(TimeoutConfigurator)
            .withRequestConfig(PackageNameQueryConfigurator(context))
            .enqueue(CertResponseCallback(context, requestAgain))
    }

    internal fun initOAID(
        context: Context,
        isMultiProcess: Boolean?,
        isCallHms: Boolean?
    ) {
        val certPathFile = File(context.filesDir, "oaid/${CERT_NAME}")
        // Stays "" unless a cert file exists, and that empty value is what gets reported.
        val md5 = Ref.ObjectRef<String>().also { it.element = "" }
        val oaidVersion = getOAIDVersion(context)
        // A new trace id per call links the tracker events of one initialization run.
        val traceId = UUID.randomUUID().toString()
        val msaVersionRef = Ref.ObjectRef<String>()
        msaVersionRef.element = ""

        OAIDInitializer.initOAID(
            context,
            listener = InitEventListener(oaidVersion, traceId, msaVersionRef, md5),
            cert = if (certPathFile.exists()) {
                // The argument expression is evaluated before the initializer runs, so md5 is
                // already set when the listener can report it.
                md5.element = certPathFile.getMd5()
                certPathFile.readText()
            } else {
                null
            },
            isMultiProcess,
            isCallHms,
            expireTime = expireTime
        )
        // Runs on the main thread one second after the expire time; with the default 6000 that is
        // 7000 ms after init.
        Handler(Looper.getMainLooper()).postDelayed({
            val msgOaid = OAIDInitializer.getOAID()
            val oaidCode: Int = OAIDInitializer.oaidInvalidCheck(msgOaid)
            // An alarm fires only when the OAID read at that moment is invalid. A valid OAID
            // produces no report.
            if (oaidCode < 0) {
                H5LogProxy.alarm(-1, "oaid_invalid", mapOf(
                    "module" to "oaid",
                    "msg" to msgOaid,
                    "code" to oaidCode,
                    "msa_version" to msaVersionRef.element,
                    "mft_name" to XDeviceUtils.getDeviceManufacturer(),
                    "mft_os" to XDeviceUtils.getManufacturerOSVersion(context),
                    "expire_time" to expireTime,
                ))
            }
        }, expireTime + 1000)
    }

    /**
     * The cert is stored under this name in the filesDir/oaid directory.
     */
    const val CERT_NAME = "combo-oaid.cert.pem"
    const val OAID_VERSION = "oaid_version"
    const val TRACE_ID = "trace_id"
    const val FAIL_REASON = "fail_reason"
    const val RESULT_KEY = "result"
}
