/*
 * Runs as a bound service that answers a Messenger request by loading a native library,
 * initialising an identifier SDK through reflection and sending back oaid, vaid and aaid strings.
 * A MSG_REQUEST reaches the main-thread handler, which calls loadMsaSDK; that arms a timeout,
 * loads the library, sets the certificate and then calls initSDK. Every initSDK path ends by
 * calling a guarded callback that sends at most one MSG_RESULT per request, while progress goes
 * out as MSG_EVENT messages through eventListener. The three id fields are shared by all paths,
 * and fillingErrorId overwrites them with an error marker whenever a step fails.
 */
package com.landaren.platform.oaidkit

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Process
import android.provider.Settings
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.getkeepsafe.relinker.ReLinker
import com.hihonor.ads.identifier.AdvertisingIdClient
import com.landaren.platform.oaidkit.interf.IOAIDInitListener
import com.landaren.platform.oaidkit.util.LogUtil
import com.landaren.platform.utilities.XDeviceUtils
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Clients bind, then send MSG_REQUEST with a replyTo Messenger; results and events come back only
 * to that Messenger.
 */
class OAIDLoadService : Service() {

    /**
     * Replaced on every incoming message, so events and results always go to the sender of the
     * latest message.
     */
    private var replyTo: Messenger? = null
    /**
     * Written by the SDK callback, the HMS fallback, the honor path or fillingErrorId, and read
     * when the result bundle is built.
     */
    var oaid = ""
    var vaid = ""
    var aaid = ""

    /**
     * Bound to the main looper, so requests, the timeout runnable and the honor result report all
     * run on the main thread one after another.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val data = msg.data
            replyTo = msg.replyTo
            // The service's own process id, sent back so the client can tell which process
            // produced the ids.
            val pid = Process.myPid()
            when (msg.what) {
                MSG_REQUEST -> {
                    // Missing keys fall back to defaults: cert becomes "", directlyCall false and
                    // expireTime 0, which makes the timeout fire soon after handleMessage returns.
                    val cert = data.getString(KEY_CERT) ?: ""
                    val directlyCall = data.getBoolean(KEY_DIRECTLY_CALL)
                    val expireTime = data.getLong(KEY_EXPIRE_TIME)
                    // The lambda runs at most once per request, after either the SDK finished or
                    // the timeout set error values.
                    loadMsaSDK(cert, directlyCall, expireTime) {
                        val bundle = Bundle().apply {
                            putString(KEY_OAID, oaid)
                            putString(KEY_VAID, vaid)
                            putString(KEY_AAID, aaid)
                            putInt(KEY_PID, pid)
                        }

                        val message = Message.obtain()
                        message.what = MSG_RESULT
                        message.data = bundle
                        try {
                            // With no replyTo nothing is sent; a send failure, such as a dead
                            // client, is only printed.
                            replyTo?.send(message)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    private val messenger = Messenger(handler)

    /**
     * Puts the same marker in all three ids, e.g. key 1008009 gives "error_1008009" for oaid, vaid
     * and aaid.
     */
    private fun fillingErrorId(key: Int) {
        oaid = "error_" + key
        vaid = "error_" + key
        aaid = "error_" + key
    }

    /**
     * Reads oaid from the global setting "pps_oaid"; only oaid changes, and vaid and aaid keep
     * their earlier values.
     */
    private fun getHuaweiOaidResult() {
        try {
            eventListener.onEvent(
                OAIDInitEvent.ON_GET_OAID,
                "",
                "get oaid by hms"
            )
            LogUtil.i("get oaid by hms")
            oaid = Settings.Global.getString(
                applicationContext.contentResolver,
                "pps_oaid"
            )
        } catch (e: Throwable) {
            fillingErrorId(1008009)
            LogUtil.w("hms get oaid faild", e)
        }
    }

    /**
     * Calls the static InitCert(Context, String) by reflection; a failure marks error 1008004 but
     * loadMsaSDK still goes on to initSDK.
     */
    private fun initCert(context: Context, cert: String) {
        try {
            val mdidSdkHelperClass =
                Class.forName("com.bun.miitmdid.core.MdidSdkHelper")
            val initCertMethod = mdidSdkHelperClass.getMethod("InitCert", Context::class.java, String::class.java)
            initCertMethod?.invoke(null, context, cert)
        } catch (e: Throwable) {
            LogUtil.w("init cert error", e)
            fillingErrorId(1008004)
        }
    }

    /**
     * Every path must end by calling resultAction, either directly here, from the honor thread's
     * report or from the SDK listener proxy, or the request waits for the timeout.
     */
    private fun initSDK(
        context: Context,
        directlyCall: Boolean,
        resultAction: () -> Unit
    ) {
        var mIIdentifierListenerClass: Class<*>? = null
        var mMdidSdkHelperClass: Class<*>? = null
        // The compile-time reference throws if the class is absent at runtime, so the older
        // package's listener interface is tried next.
        try {
            mIIdentifierListenerClass =
                IIdentifierListener::class.java
        } catch (t: Throwable) {
            try {
                mIIdentifierListenerClass =
                    com.bun.supplier.IIdentifierListener::class.java
            } catch (t: Throwable) {
                LogUtil.w("IIdentifierListener not found", t)
            }
        }

        try {
            mMdidSdkHelperClass =
                Class.forName("com.bun.miitmdid.core.MdidSdkHelper")
        } catch (t: Throwable) {
            LogUtil.w("MdidSdkHelper not found", t)
        }
        // Without both classes nothing can be initialised, so the request finishes at once with
        // error 1008001.
        if (mIIdentifierListenerClass == null || mMdidSdkHelperClass == null) {
            fillingErrorId(1008001)
            eventListener.onEvent(
                OAIDInitEvent.OAID_INIT_FINISH,
                "",
                ""
            )
            resultAction()
            return
        }

        // Stays 0 when the helper has no readable SDK_VERSION_CODE field; the value is only
        // reported and logged.
        var msaSdkCode = 0
        try {
            val field = mMdidSdkHelperClass.getDeclaredField("SDK_VERSION_CODE")
            field.isAccessible = true
            msaSdkCode = field.getInt(null)
        } catch (t: Throwable) { }
        eventListener.onEvent(
            OAIDInitEvent.ON_GET_VERSION,
            "",
            "$msaSdkCode"
        )
        val initSdkReflectMethod: Method
        var result = 0
        val manufacturer = XDeviceUtils.getDeviceManufacturer().lowercase()

        // 这里专门针对荣耀进行特殊处理
        if (directlyCall && manufacturer == "honor") {
            eventListener.onEvent(
                OAIDInitEvent.ON_GET_OAID,
                "",
                "get oaid by honor"
            )
            LogUtil.i("get oaid by honor")
            // getAdvertisingIdInfo runs off the main thread; the report is posted back to the main
            // looper so it runs in order with the timeout.
            val thread = Thread {
                val resultReport = Runnable {
                    eventListener.onEvent(
                        OAIDInitEvent.OAID_RESULT,
                        if (OAIDErrorCode.usable(oaid)) "success" else "fail",
                        oaid
                    )
                    eventListener.onEvent(
                        OAIDInitEvent.OAID_INIT_FINISH,
                        "",
                        ""
                    )
                    resultAction()
                }
                try {
                    val info: AdvertisingIdClient.Info? =
                        AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
                    // A null info leaves oaid unchanged; a limited id replaces all three ids with
                    // error 1008010.
                    if (info != null) {
                        oaid = info.id
                        if (info.isLimit) {
                            LogUtil.i("honor get oaid limit")
                            fillingErrorId(1008010)
                        }
                    }
                } catch (t: Throwable) {
                    fillingErrorId(1008009)
                    LogUtil.w("honer get oaid faild", t)
                } finally {
                    // In finally so the result report and resultAction run whether the lookup
                    // succeeded, was limited or threw.
                    Handler(Looper.getMainLooper()).post(resultReport)
                }
            }
            thread.start()
            return
        }
        LogUtil.i("$manufacturer get oaid by msa, version: $msaSdkCode")
        try {
            // Implements whichever listener interface was found; any method called on the proxy is
            // treated as the id result callback and returns null.
            val obj: Any = Proxy.newProxyInstance(
                mIIdentifierListenerClass!!.classLoader, arrayOf(
                    mIIdentifierListenerClass
                )
            ) { proxy, method, args ->
                try {
                    // One argument means the callback passes only the supplier; two means
                    // (isSupported flag, supplier), so the flag comes from args[0].
                    val idSupplier: Any? = if (args.size < 2) {
                        args[0]
                    } else {
                        args[1]
                    }
                    val clazz = idSupplier!!.javaClass
                    var isSupport = false
                    if (args.size < 2) {
                        val methodIsSupport = clazz.getMethod("isSupported")
                        isSupport = (methodIsSupport.invoke(idSupplier) as? Boolean) ?: false
                    } else {
                        isSupport = (args[0] as? Boolean) ?: false
                    }
                    if (isSupport) {
                        eventListener.onEvent(
                            OAIDInitEvent.ON_GET_OAID,
                            "",
                            "get oaid by msa"
                        )

                        // getOAID is required and a failure drops to the outer catch; the vaid,
                        // aaid and isLimited calls may fail, leaving vaid and aaid as before and
                        // isLimit false.
                        val oaidGet = clazz.getMethod("getOAID")
                        oaid = oaidGet.invoke(idSupplier) as String

                        var isLimit = false
                        try {
                            val vaidGet = clazz.getMethod("getVAID")
                            vaid = vaidGet.invoke(idSupplier) as String

                            val aaidGet = clazz.getMethod("getAAID")
                            aaid = aaidGet.invoke(idSupplier) as String

                            val isLimitGet = clazz.getMethod("isLimited")
                            isLimit = isLimitGet.invoke(idSupplier) as Boolean
                        } catch (t: Throwable) { }

                        if (isLimit) {
                            LogUtil.i("$manufacturer get oaid limit")
                            fillingErrorId(1008010)
                        }
                        // For "huawei" a negative check result replaces oaid with the value from
                        // the HMS setting before the result is reported.
                        if (OAIDInitializer.oaidInvalidCheck(oaid) < 0 && manufacturer == "huawei") {
                            // oaid 无效时改用 hms 获取
                            getHuaweiOaidResult()
                        }
                        eventListener.onEvent(
                            OAIDInitEvent.OAID_RESULT,
                            if (OAIDErrorCode.usable(oaid)) "success" else "fail",
                            oaid
                        )
                    } else {
                        fillingErrorId(1008005)
                    }

                    eventListener.onEvent(
                        OAIDInitEvent.OAID_INIT_FINISH,
                        "",
                        ""
                    )
                    resultAction()
                } catch (e: Throwable) {
                    // result holds the InitSdk return only if the callback came after invoke
                    // returned; a callback during InitSdk sees 0 and gives "error_0".
                    fillingErrorId(result)
                    LogUtil.w("oaid-service get oaid error", e)
                    eventListener.onEvent(
                        OAIDInitEvent.OAID_INIT_FINISH,
                        "",
                        ""
                    )
                    resultAction()
                }
                null
            }

            // The three-argument InitSdk is tried first; any exception from it, missing method or
            // failed call, falls through to the six-argument form.
            try {
                // version 1
                initSdkReflectMethod = mMdidSdkHelperClass.getMethod(
                    "InitSdk",
                    Context::class.java,
                    java.lang.Boolean.TYPE,
                    mIIdentifierListenerClass
                )
                result = initSdkReflectMethod?.invoke(null, context, true, obj) as Int
            } catch (e: Exception) {
                // version 2
                val initSdkReflectMethodV2 = mMdidSdkHelperClass.getMethod(
                    "InitSdk",
                    Context::class.java,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    mIIdentifierListenerClass
                )
                result = initSdkReflectMethodV2.invoke(
                    null,
                    context,
                    true,
                    true,
                    true,
                    true,
                    obj
                ) as Int
            }
        } catch (e: Throwable) {
            LogUtil.w("init oaid sdk error", e)
            fillingErrorId(1008006)
            eventListener.onEvent(
                OAIDInitEvent.OAID_INIT_FINISH,
                "",
                ""
            )
            resultAction()
            return
        }

        // Maps the InitSdk return code to the log text that goes out in the INIT_RESULT event.
        val resultMsg = when (result) {
            1008610 -> "成功"
            1008611 -> "不支持的厂商"
            1008612 -> "不支持设备"
            1008613 -> "加载配置文件出错"
            1008614 -> "回调中"
            1008615 -> "反射出错"
            1008616 -> "oaid证书异常"
            else -> "其他原因"
        }

        // 1008610 and 1008614 are not treated as failures because the listener proxy is still
        // expected to finish the request.
        val resultStatus = when (result) {
            1008610 -> "success"
            1008614 -> "unknown"
            else -> "fail"
        }
        eventListener.onEvent(
            OAIDInitEvent.INIT_RESULT,
            resultStatus,
            "init result: $resultMsg"
        )
        // Only failures finish here; if the proxy also called resultAction, the AtomicBoolean in
        // loadMsaSDK drops the second call.
        if (resultStatus == "fail") {
            // A failed SDK on "huawei" still gets an oaid from the HMS setting, reported before
            // the finish event.
            if (manufacturer == "huawei") {
                getHuaweiOaidResult()
                eventListener.onEvent(
                    OAIDInitEvent.OAID_RESULT,
                    if (OAIDErrorCode.usable(oaid)) "success" else "fail",
                    oaid
                )
            }

            eventListener.onEvent(
                OAIDInitEvent.OAID_INIT_FINISH,
                "",
                ""
            )
            resultAction()
        }
    }

    /**
     * Sends each event as MSG_EVENT with the enum name, result and message; nothing is sent before
     * a request has set replyTo.
     */
    private val eventListener = object : IOAIDInitListener {
        override fun onEvent(event: OAIDInitEvent, result: String, msg: String) {
            val message = Message.obtain()
            message.what = MSG_EVENT
            val bundle = Bundle().apply {
                putString(KEY_EVENT, event.name)
                putString(KEY_RESULT, result)
                putString(KEY_MSG, msg)
            }
            message.data = bundle
            try {
                replyTo?.send(message)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun loadMsaSDK(
        cert: String,
        directlyCall: Boolean,
        expireTime: Long,
        resultAction: () -> Unit
    ) {
        // A new flag per request. The flag lets exactly one of the normal finish and the timeout
        // below call resultAction, and every later call is dropped.
        val requestFinish = AtomicBoolean(false)
        val syncAction = {
            if (requestFinish.compareAndSet(false, true)) {
                LogUtil.i("oaid-service load msa sdk finish")
                resultAction.invoke()
            }
        }
        // The timeout stays posted after a normal finish; it then runs but loses the compareAndSet
        // and does nothing. With expireTime 3000, a request still open after 3 s gets
        // "error_1008007" in all ids.
        Handler(Looper.getMainLooper()).postDelayed({
            if (requestFinish.compareAndSet(false, true)) {
                // 超时仍未完成时以超时错误码回调
                fillingErrorId(1008007)
                LogUtil.i("oaid-service load msa sdk finish after timeout")
                resultAction.invoke()
            }
        }, expireTime)
        try {
            // A load failure marks error 1008002 but initCert and initSDK still run, and later
            // steps may overwrite that marker.
            ReLinker.log { LogUtil.i(it) }.loadLibrary(applicationContext, "msaoaidsec")
        } catch (t: Throwable) {
            LogUtil.w("load oaid so error", t)
            fillingErrorId(1008002)
        }

        initCert(applicationContext, cert)
        // initSDK runs inside handleMessage on the main thread, so a callback it makes
        // synchronously always beats the timeout runnable.
        initSDK(applicationContext, directlyCall, syncAction)
    }

    /**
     * Each bind wraps the current default handler again, so uncaught exceptions send an
     * ON_UNCAUGHT_EXCEPTION and an OAID_INIT_FINISH event before passing the exception to the
     * earlier handler.
     */
    override fun onBind(intent: Intent): IBinder {
        val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            eventListener.onEvent(OAIDInitEvent.ON_UNCAUGHT_EXCEPTION, "", e.stackTraceToString())
            eventListener.onEvent(OAIDInitEvent.OAID_INIT_FINISH, "", "")
            defaultExceptionHandler?.uncaughtException(thread, e)
        }
        return messenger.binder
    }

    companion object {

        /**
         * Bundle keys shared with the client: result keys, request keys (cert, expire_time,
         * directly_call) and event keys.
         */
        const val KEY_OAID = "oaid"
        const val KEY_VAID = "vaid"
        const val KEY_AAID = "aaid"
        const val KEY_PID = "pid"
        const val KEY_CERT = "cert"
        const val KEY_EXPIRE_TIME = "expire_time"
        const val KEY_DIRECTLY_CALL = "directly_call"
        const val KEY_EVENT = "event"
        const val KEY_RESULT = "result"
        const val KEY_MSG = "msg"

        /**
         * Message.what codes: 101 from client to service, 102 and 103 from service back to the
         * client.
         */
        const val MSG_REQUEST = 101
        const val MSG_RESULT = 102
        const val MSG_EVENT = 103
    }
}
