/*
 * Runs scan-to-login for a signed-in user: open launches a QR scanner loaded by reflection and
 * gets the scanned text back through a dynamic proxy, and deal sends that text either to the
 * passport module or to the combo ticket check in pandaScan. In the combo path, a signed
 * scanQRCode request checks the ticket, the user confirms on the Login.ScanConfirmLogin screen,
 * and login posts a signed confirmQRCode request that carries the user's raw data. In the passport
 * path, the module fetches the code's status and then confirms or cancels through the URL it
 * returns. Both paths build their confirmation screen with showConfirm and report back by calling
 * onValid or onInvalid on the scanner object by reflection.
 */
package com.landaren.combo.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.CommonPresenter
import com.torvinor.module.platform.CommonUIManager
import com.torvinor.module.platform.TokenInvalidAction
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.utils.EnsureTipsDialogUtils
import com.torvinor.module.platform.utils.PlatformTools
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.support.utils.ReflectionUtils
import com.landaRen.support.utils.StringUtils
import com.landaRen.support.utils.Tools
import com.landaren.combo.ScanConfirmActivity
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.DefaultActivityLikeListener
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.support.ToastUtils
import com.landaren.combo.trace.H5LogProxy
import com.landaren.platform.account.sdk.callback.IFetchQRStatusCallback
import com.landaren.platform.account.sdk.callback.IQRLoginCallback
import com.landaren.platform.account.sdk.constant.ErrorCode
import com.landaren.platform.account.sdk.login.qr.PorteQRLoginManager
import com.landaren.platform.account.sdk.login.qr.ScanQRLoginEntity
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import org.json.JSONObject

/**
 * Implements Serializable because the anonymous proxy handler built in open calls the private
 * deal, so it holds a reference to this instance, and that handler is serialized along with the
 * scanner config in the intent.
 */
class QRManager private constructor() : Serializable {

    /**
     * Holder object that creates the single private instance the first time it is accessed.
     */
    object Holder {

        val holder = QRManager()
    }

    companion object {

        /**
         * Shared entry point; all state passes through method parameters and closures, so the
         * instance itself holds no fields.
         */
        val instance: QRManager = Holder.holder
    }

    fun open(ext: String?) {
        // With no user data, scanning stops at a toast, because login later reads userData with !!
        // inside rawData.
        if (SDKData.getInstance().userData == null) {
            ReplaceableUIManager.showToast(PlatformTools.getString("combo_login_first"))
            return
        }
        // On channel 1, a user whose data has "guest" equal to true is turned away before the
        // scanner opens.
        if (SDKInfo.channelId == 1
                && SDKData.getInstance().userData?.getDataByKey("guest") == true) {
            ReplaceableUIManager.showToast(PlatformTools.getString("combo_guest_scan_invalid"))
            return
        }
        try {
            // The scanner activity and its config are reached only by class name, so if any class
            // or method is missing, the exception is caught below and only a warning is logged; no
            // screen opens.
            val clazz = ReflectionUtils.getClass("com.torvinor.module.platform.zxing.android.CaptureActivity")
            val intent = Intent(SDKConfig.getInstance().activity, clazz)

            val configClass = ReflectionUtils.newInstance("com.torvinor.module.platform.zxing.bean.ZxingConfig")
            // Sets the scanner's setFullScreenScan option to false on the config object.
            ReflectionUtils.invokeMethod(
                    configClass,
                    "setFullScreenScan",
                    arrayOf<Class<*>?>(Boolean::class.java),
                    arrayOf<Any?>(false)
            )

            // 扫码结果通过 ZxingConfig$ScanResult 的动态代理回调
            ReflectionUtils.invokeMethod(
                    configClass,
                    "setScanResult",
                    arrayOf<Class<*>?>(ReflectionUtils.getClass("com.torvinor.module.platform.zxing.bean.ZxingConfig\$ScanResult")),
                    arrayOf<Any?>(
                            ReflectionUtils.newInstanceInterface(
                                    QRManager::class.java.classLoader,
                                    "com.torvinor.module.platform.zxing.bean.ZxingConfig\$ScanResult",
                                    object : ScanResultProxy {
                                        // Called for every method of ScanResult; it takes args[0]
                                        // as the scanned text and args[1] as the scanner that
                                        // later receives onValid or onInvalid. Empty args still
                                        // reach deal, with both null.
                                        override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
                                            if (args == null) {
                                                deal(null, ext, null)
                                            } else {
                                                deal(args[0], ext, args[1])
                                            }
                                            // Returns null to the proxy caller, so ScanResult
                                            // methods are treated as returning nothing.
                                            return null
                                        }
                                    }
                            )
                    )
            )

            // UINoticeWords is built with its seven-String constructor, and the localized texts
            // are passed in the order that constructor expects.
            ReflectionUtils.invokeMethod(configClass,
                    "setNoticeWords",
                    arrayOf<Class<*>?>(ReflectionUtils.getClass("com.torvinor.module.platform.zxing.bean.UINoticeWords")),
                    arrayOf<Any?>(ReflectionUtils.newInstance("com.torvinor.module.platform.zxing.bean.UINoticeWords",
                            arrayOf<Class<*>?>(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java),
                            arrayOf<Any?>(PlatformTools.getString("combo_qrcode_title"),
                                    PlatformTools.getString("combo_go_setting"),
                                    PlatformTools.getString("combo_qrcode_notice_scan"),
                                    PlatformTools.getString("file_upload_setting_camera_title"),
                                    PlatformTools.getString("combo_qrcode_notice_permission"),
                                    PlatformTools.getString("combo_platform_cancel"),
                                    PlatformTools.getString("scan_tips_request_camera_permission")))))

            // The extra's key is read from the static INTENT_ZXING_CONFIG field, so it matches
            // whatever key the scanner activity reads.
            intent.putExtra(ReflectionUtils.getStaticFieldValue("com.torvinor.module.platform.zxing.common.Constant", "INTENT_ZXING_CONFIG") as String, configClass as Serializable)
            SDKConfig.getInstance().activity.startActivity(intent)
        } catch (e: Exception) {
            ComboLog.w("QRManager.open", e)
        }
    }

    private fun deal(result: Any?, ext: String?, scanner: Any?) {
        // On channel 1 with the passport open, only QR codes the passport module accepts as new
        // are handled. Anything else is logged with tk_code -1 and shown as invalid, and it never
        // reaches pandaScan.
        if (SDKInfo.channelId == 1 && MDKInternal.isOpenPassport()) {
            val qrUrl = result as String?
            // 新版二维码交给通行证模块处理
            if (qrUrl != null && qrUrl.length > 0) {
                val passportModule = ComboInternal.passportPlatformInternal()
                if (passportModule != null && passportModule.isNewQRCode(qrUrl)) {
                    // Gives the passport QR manager the scanQRCode URL from the current config
                    // before the status fetch runs.
                    PorteQRLoginManager.initPandaQRUrl(ConfigCenter.currentConfig().url("scanQRCode"))
                    passportScan(qrUrl, ext, scanner)
                    return
                }
            }

            H5LogProxy.recordEvent(hashMapOf(
                    "module" to "qr",
                    "function" to "deal_url",
                    "tk_code" to -1,
                    "tk_message" to qrUrl))

            val message = PlatformTools.getString("combo_invalid_qrcode")
            // The scanner's onInvalid is called only from the dialog's callback, after the tip is
            // shown.
            EnsureTipsDialogUtils.show(message, {
                ReflectionUtils.invokeMethod(scanner, "onInvalid", null, null)
            })
            return
        }
        // On every other channel, or when the passport is off, the text goes to the combo ticket
        // flow.
        pandaScan(result, ext, scanner)
    }

    /**
     * A Java proxy can be serialized only if its handler can, so this type joins InvocationHandler
     * and Serializable so the ScanResult proxy can travel inside the Serializable config.
     */
    interface ScanResultProxy : InvocationHandler, Serializable

    /**
     * Reads app_id, ticket and app_name from the scanned URL, checks them locally, then verifies
     * the ticket with the server. Scanning a null string makes Uri.parse throw before the try
     * block.
     */
    private fun pandaScan(result: Any?, ext: String?, scanner: Any?) {
        val uri = Uri.parse(result as String?)
        var appId: String? = ""
        var ticket: String? = ""
        var appName: String? = ""
        // A failure while reading parameters leaves each variable at "" or at whatever was read
        // before it, and the check below then rejects empty values.
        try {
            appId = uri.getQueryParameter("app_id")
            ticket = uri.getQueryParameter("ticket")
            appName = uri.getQueryParameter("app_name")
        } catch (ignore: Exception) {

        }

        if (TextUtils.isEmpty(appId) || appId != SDKInfo.envInfo.appId.toString() || TextUtils.isEmpty(ticket)) {
            val message = PlatformTools.getString("combo_invalid_qrcode")
            ToastUtils.showWithTimeLimit(message)
            ReflectionUtils.invokeMethod(scanner, "onInvalid", null, null)
            return
        }

        // ts is in whole seconds: 12345678 ms becomes 12345. The map is signed with the app key
        // before sign is added, so sign itself is not part of the signed fields.
        val req = hashMapOf<String, Any?>(
                "app_id" to appId.toInt(),
                "ticket" to ticket,
                "device" to SDKInfo.deviceId(),
                "ts" to System.currentTimeMillis() / 1000
        )

        val sign = Tools.signNew(req, SDKInfo.envInfo.appKey)
        req["sign"] = sign
        val t = object : ComboResponseCallback<Any>() {
            // The server has accepted the ticket: the scanner is marked valid, then the user is
            // asked to confirm logging in to appName.
            override fun onSuccess(result: Any?) {

                ReflectionUtils.invokeMethod(scanner, "onValid", null, null)

                val message = StringUtils.safeFormat(PlatformTools.getString("combo_ensure_login_tips"), appName)
                showConfirm(message, null, object : CommonUIManager.IConfirmAction {
                    override fun onBackPressed() {
                        ReplaceableUIManager.closeUserInterface("Login.ScanConfirmLogin")
                    }

                    override fun onLeftButtonClick(data: JSONObject?, callback: INormalCallback?) {
                        ReplaceableUIManager.closeUserInterface("Login.ScanConfirmLogin")
                    }

                    // Only the right button goes on to login. Back and the left button just close
                    // the confirmation screen.
                    override fun onRightButtonClick(data: JSONObject?, callback: INormalCallback?) {
                        ReplaceableUIManager.closeUserInterface("Login.ScanConfirmLogin")
                        login(appId.toInt(), ticket!!, ext)
                    }
                })
            }

            // Any failed ticket check is shown as an expired code, whatever the code is, and the
            // scanner is marked invalid.
            override fun onFailure(code: Int, t: Throwable) {
                ToastUtils.showWithTimeLimit(PlatformTools.getString("combo_expired_qrcode"))
                ReflectionUtils.invokeMethod(scanner, "onInvalid", null, null)
            }
        }
        ComboNetClient.default().requestWithUrlId("scanQRCode")
                .withRequestConfig { it.post(req) }
                .enqueue(t)
    }

    /**
     * Sends the confirmation that logs the scanning app in, with a payload of proto "Combo", the
     * user's raw JSON and ext. A null or empty ext is sent as "".
     */
    internal fun login(appId: Int, ticket: String, ext: String?) {
        val extPlus = if (TextUtils.isEmpty(ext)) "" else ext
        val payload = hashMapOf(
                "proto" to "Combo",
                "raw" to rawData,
                "ext" to extPlus
        )
        val req = hashMapOf<String, Any?>(
                "app_id" to appId,
                "ticket" to ticket,
                "device" to SDKInfo.deviceId(),
                "payload" to payload,
                "ts" to System.currentTimeMillis() / 1000
        )
        // The signature is computed over a flat copy where payload becomes payload.proto,
        // payload.raw and payload.ext, but the request itself still sends payload as a nested map,
        // with sign added at the top level.
        val tempMap = HashMap<String, Any?>()
        tempMap.putAll(req)
        tempMap.remove("payload")
        tempMap["payload.proto"] = payload["proto"]
        tempMap["payload.raw"] = payload["raw"]
        tempMap["payload.ext"] = payload["ext"]

        val sign = Tools.signNew(tempMap, SDKInfo.envInfo.appKey)

        req["sign"] = sign

        // Success shows nothing here; only failure gives feedback, as a toast.
        val t = object : ComboResponseCallback<Any>() {
            override fun onSuccess(result: Any?) {
            }

            override fun onFailure(code: Int, t: Throwable) {
                ReplaceableUIManager.showToast(PlatformTools.getString("combo_qrcode_failed"))
            }
        }
        ComboNetClient.default().requestWithUrlId("confirmQRCode")
                .withRequestConfig { it.post(req) }
                .enqueue(t)
    }

    /**
     * Builds the user's data as a JSON string for the login payload. If the channel gives extra QR
     * data, it is merged over the user data, and on a shared key the channel's value wins.
     */
    private val rawData
        get() : String {
            val accountChannel = ComboInternal.accountChannelInternal() as ICNChannelModule
            // Only this branch catches errors, and it falls back to "" so login can still send the
            // request.
            return if (accountChannel.getQrCodeRawData().isEmpty()) {
                try {
                    val userData = SDKData.getInstance().userData!!.toDataJSON()
                    JSONObject(userData).toString()
                } catch (e: Exception) {
                    ComboLog.e("get raw data error", e)
                    ""
                }
            } else {
                val userData = SDKData.getInstance().userData!!.toDataJSON()
                val newData = userData.toMutableMap()
                newData.putAll(accountChannel.getQrCodeRawData())
                JSONObject(newData).toString()
            }
        }

    /**
     * Builds the replaceable Login.ScanConfirmLogin screen: it registers the default
     * activity-based event, a back listener and four elements, and then shows the screen. The
     * elements are registered before showUserInterface so they exist when the screen appears.
     */
    private fun showConfirm(message: String, riskNote: String?, action: CommonUIManager.IConfirmAction) {
        val scanConfirmUIEvent = object : BaseActivityComboUIEvent<CommonPresenter>("Login.ScanConfirmLogin") {
            override fun getLifecyclePresenter(): CommonPresenter {
                return CommonPresenter(interfaceId)
            }

            override fun show() {
                val activity = SDKConfig.getInstance().activity
                val intent = Intent(activity, ScanConfirmActivity::class.java)
                // NEW_TASK lets the confirmation activity start from the SDK's current activity
                // reference.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(activity, intent)
            }

            override fun closeActivity(activity: Activity) {
                activity.finish()
            }
        }
        ReplaceableUIManager.registerDefaultInterfaceImpl(scanConfirmUIEvent)
        val interfaceEvent = ReplaceableUIManager.getInterfaceEvent("Login.ScanConfirmLogin")
        // Back presses on the screen go to the caller's action, which decides whether anything
        // beyond closing happens.
        interfaceEvent.registerActivityLikeListener(
                object : DefaultActivityLikeListener() {
                    override fun onBackPressed() {
                        action.onBackPressed()
                    }
                }
        )

        // The notice element is always visible with the prepared message, and its click handler
        // does nothing.
        val noticeElement = ComboElementFactory.baseElement(
                "Login.ScanConfirmLogin.Notice",
                { _, _ ->
                    //do nothing
                },
                message,
                true,
                null
        )
        interfaceEvent.elementsManager().registerElement(noticeElement)

        // The risk element is visible only when riskNote is non-empty, and its text is "" when
        // riskNote is null. The combo path always passes null, so it never shows there.
        val riskElement = ComboElementFactory.baseElement(
                "Login.ScanConfirmLogin.RiskNote",
                { _, _ ->
                    //do nothing
                },
                riskNote ?: "",
                !riskNote.isNullOrEmpty(),
                null
        )
        interfaceEvent.elementsManager().registerElement(riskElement)

        val leftBtnElement = ComboElementFactory.baseElement(
                "Login.ScanConfirmLogin.LeftButton",
                { jsonObject: JSONObject, callback: INormalCallback? ->
                    action.onLeftButtonClick(jsonObject, callback)
                },
                PlatformTools.getString("combo_platform_cancel"),
                true,
                null
        )
        interfaceEvent.elementsManager().registerElement(leftBtnElement)

        val rightBtnElement = ComboElementFactory.baseElement(
                "Login.ScanConfirmLogin.RightButton",
                { jsonObject: JSONObject, callback: INormalCallback? ->
                    action.onRightButtonClick(jsonObject, callback)
                },
                PlatformTools.getString("combo_ensure_login"),
                true,
                null
        )
        interfaceEvent.elementsManager().registerElement(rightBtnElement)

        ReplaceableUIManager.showUserInterface("Login.ScanConfirmLogin")
    }

    /**
     * Lets the passport module check the scanned code, then confirm or cancel by the retUrl it
     * returns. If the module is unavailable, the call does nothing.
     */
    private fun passportScan(result: String, ext: String?, scanner: Any?) {
        ComboInternal.passportPlatformInternal()?.let {
            it.fetchQRStatus(result, object : IFetchQRStatusCallback {
                override fun onSuccess(retUrl: String, response: ScanQRLoginEntity) {
                    ReflectionUtils.invokeMethod(scanner, "onValid", null, null)
                    // The risk wording is used only when the response has a non-empty riskNote.
                    // Both wordings format in the app name.
                    val tips = if (response.riskNote.isNullOrEmpty()) {
                        StringUtils.safeFormat(PlatformTools.getString("combo_ensure_login_tips_new"), response.appName)
                    } else {
                        StringUtils.safeFormat(PlatformTools.getString("combo_ensure_login_tips_risk"), response.appName)
                    }

                    showConfirm(tips, response.riskNote, object : CommonUIManager.IConfirmAction {
                        override fun onBackPressed() {
                            ReplaceableUIManager.closeUserInterface("Login.ScanConfirmLogin")
                        }

                        override fun onLeftButtonClick(data: JSONObject?, callback: INormalCallback?) {
                            ReplaceableUIManager.closeUserInterface("Login.ScanConfirmLogin")
                            // Cancelling also tells the passport module, unlike the combo path,
                            // which only closes the screen.
                            ComboInternal.passportPlatformInternal()?.cancelQRLogin(retUrl)
                        }

                        override fun onRightButtonClick(data: JSONObject?, callback: INormalCallback?) {
                            ReplaceableUIManager.closeUserInterface("Login.ScanConfirmLogin")
                            ComboInternal.passportPlatformInternal()?.confirmQRLogin(
                                    SDKConfig.getInstance().activity,
                                    retUrl,
                                    ext,
                                    object : IQRLoginCallback {
                                        override fun onSuccess() {
                                        }

                                        override fun onCancel(code: Int) {
                                        }

                                        override fun onFailed(code: Int, msg: String) {
                                            H5LogProxy.recordEvent(hashMapOf(
                                                    "module" to "qr",
                                                    "function" to "confirm",
                                                    "code" to code,
                                                    "msg" to msg))
                                            // An invalid token marks the scanner valid and hands
                                            // over to TokenInvalidAction instead of showing the
                                            // generic failure toast.
                                            if (ErrorCode.isTokenInvalid(code)) {
                                                ReflectionUtils.invokeMethod(scanner, "onValid", null, null)
                                                TokenInvalidAction.invoke(SDKConfig.getInstance().activity, msg, null)
                                            } else {
                                                ReplaceableUIManager.showToast(PlatformTools.getString("combo_qrcode_failed"))
                                            }
                                        }
                                    })
                        }
                    })
                }

                override fun onFailed(code: Int, msg: String) {
                    H5LogProxy.recordEvent(hashMapOf(
                            "module" to "qr",
                            "function" to "passport_scan",
                            "code" to code,
                            "msg" to msg))
                    if (ErrorCode.isTokenInvalid(code)) {
                        ReflectionUtils.invokeMethod(scanner, "onValid", null, null)
                        TokenInvalidAction.invoke(SDKConfig.getInstance().activity, msg, null)
                    } else {
                        // Codes -106 and -3501 show the expired-code text, network errors show the
                        // unknown-host text, and every other code shows the invalid-code text. The
                        // scanner gets onInvalid only after the dialog's callback runs.
                        val tips = if (code == -106 || code == -3501) {
                            PlatformTools.getString("combo_expired_qrcode")
                        } else if (ErrorCode.isNetWorkError(code)) {
                            MultiLangManager.getString("http_unknow_host")
                        } else {
                            PlatformTools.getString("combo_invalid_qrcode")
                        }
                        EnsureTipsDialogUtils.show(tips, {
                            ReflectionUtils.invokeMethod(scanner, "onInvalid", null, null)
                        })
                    }
                }
            })
        }
    }
}
