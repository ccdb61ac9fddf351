/*
 * Exposes launch-time services to callers of the combo bridge: permissions, notifications, safe
 * area, user agreement, consent banner, vibration, auto-test switches and disk space. Most calls
 * are forwarded to LaunchHandler or to an optional sub-module from ComboInternal. Bridge calls
 * arrive through the nested Dispatcher as a function name plus a parameter string. The dispatcher
 * either passes that string through raw or reads fields from it as JSON. Callback-style calls
 * reply through an IInvokeCallback bound to the caller's callbackId, while value-style calls
 * return a string at once. init reports the last abnormal process exit and then registers for
 * production config.
 */
package com.torvinor.framework

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import com.torvinor.framework.base.SDKConfig
import com.torvinor.framework.module.launch.LaunchCloseEventManager
import com.torvinor.framework.module.launch.LaunchHandler
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboInvokeReturn
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.base.annotations.ComboParam
import com.landaren.combo.config.ComboProdConfig
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.interf.ILaunchModuleInternal
import com.landaren.combo.interf.IUAModule
import com.landaren.combo.interf.PermissionRequestInfoV2
import com.landaren.combo.trace.H5LogProxy
import com.landaren.platform.utilities.permissions.IRequestPermissionV2ResultCallback
import java.io.BufferedReader
import java.io.InputStreamReader
import org.json.JSONObject

/**
 * Launch Module
 */
@ComboModule(dispatchPath = "launch", moduleName = "launch-module")
object LaunchModule : ILaunchModuleInternal {

    /**
     * Function names the Dispatcher matches in its when branches, so each value must stay unique
     * and identical to the funcName in the matching annotation; a name handled by only one of
     * invoke or invokeReturn gets the "no such method" reply from the other.
     */
    const val IS_TAPTAP_INSTALLED = "is_taptap_installed"
    const val OPEN_TAPTAP_LINK = "open_taptap_link"
    const val OPEN_URL = "open_url"
    const val ENABLE_ALL_AUTO_TEST = "enable_all_auto_test"
    const val ENABLE_AUTO_TEST = "enable_auto_test"
    const val ENABLE_UI_AUTO_TEST = "enable_ui_auto_test"
    const val ENABLE_OAID = "enable_oaid"
    const val IS_MULTI_PERMISSION_OPEN = "is_multi_permission_open"
    const val REQUEST_MULTI_PERMISSION = "request_multi_permission"
    const val IS_PERMISSION_OPEN = "is_permission_open"
    const val REQUEST_PERMISSION = "request_permission"
    const val REQUEST_PERMISSION_V2 = "request_permission_v2"
    const val CHECK_NOTIFICATION_PERMISSION = "check_notification_permission"
    const val IS_NOTIFICATION_OPEN = "is_notification_open"
    const val GET_DISK_FREE_SPACE = "get_disk_free_space"

    /**
     * The V2 notification-setting and request-permission entries read their arguments from a JSON
     * object, whereas the older variants receive the raw parameter string unchanged.
     */
    const val OPEN_NOTIFICATION_SETTING = "open_notification_setting"
    const val OPEN_NOTIFICATION_SETTING_V2 = "open_notification_setting_v2"
    const val SHOW_NOTIFICATION = "show_notification"
    const val DEL_NOTIFICATION = "del_notification"
    const val GET_SAFE_AREA = "get_safe_area"
    const val SHOW_USER_AGREEMENT_WITH_PARAMETERS_COMPLIANCE =
        "show_user_agreement_with_parameters_compliance"
    const val SHOW_USER_AGREEMENT_WITH_PARAMETERS = "show_user_agreement_with_parameters"
    const val SHOW_USER_AGREEMENT = "show_user_agreement"
    const val SET_SAFE_AREA_CHANGED_NOTIFY_SWITCH = "set_safe_area_changed_notify_switch"
    const val IS_HEADSET_BLUETOOTH_PERMISSION_OPEN =
        "is_headset_bluetooth_permission_open"
    const val REQUEST_HEADSET_BLUETOOTH_PERMISSION =
        "request_headset_bluetooth_permission"
    /**
     * JSON key under which the consent banner level is read, shared by the annotation and by the
     * Dispatcher's optString lookup so both use the same field.
     */
    const val SHOW_CONSENT_BANNER_PARAM_LEVEL = "level"
    const val SHOW_CONSENT_BANNER = "show_consent_banner"
    const val CLOSE_ALL_UI = "close_all_ui"
    const val VIBRATION_SUPPORTED_TYPE = "vibration_supported_type"
    const val TRIGGER_VIBRATION = "trigger_vibration"

    /**
     * Value-style call: the Dispatcher turns the Boolean into "true" or "false".
     */
    @ComboInvokeReturn(funcName = IS_TAPTAP_INSTALLED)
    fun isTapTapInstalled(): Boolean {
        return LaunchHandler.instance.isTapTapInstalled()
    }

    /**
     * Adapts LaunchHandler's two lambdas to the bridge result: success replies code 0 with an
     * empty message, and failure replies -1 with the handler's message.
     */
    @ComboInvoke(funcName = OPEN_TAPTAP_LINK)
    fun openTapTapLink(link: String?, @ComboParam result: IInvokeCallback) {
        LaunchHandler.instance.openTapTapLink(
            link,
            {
                result.callback(0, "")
            },
            { msg ->
                result.callback(-1, msg)
            },
        )
    }

    @ComboInvoke(funcName = OPEN_URL)
    fun openUrl(url: String?) {
        LaunchHandler.instance.openUrl(url)
    }

    /**
     * Also part of ILaunchModuleInternal, so native code can call it directly as well as through
     * the bridge; the raw string is handed to LaunchHandler unparsed.
     */
    @ComboInvoke(funcName = ENABLE_ALL_AUTO_TEST)
    override fun setGlobalAutoTest(setTo: String?) {
        LaunchHandler.instance.setGlobalAutoTest(setTo)
    }

    override fun isGlobalAutoTest(): Boolean {
        return LaunchHandler.instance.getGlobalAutoTest()
    }

    /**
     * Kotlin's String?.toBoolean() is true only for "true" in any letter case, so null, "" or "1"
     * all clear the skip flag; if no user-agreement module is present the call does nothing.
     */
    @ComboInvoke(funcName = ENABLE_AUTO_TEST)
    fun enableAutoTest(skipTo: String?) {
        val skip = skipTo.toBoolean()
        ComboInternal.uaInternal()?.setSkipFlag(skip)
    }

    /**
     * The same parsed flag goes first to LaunchHandler's UI-test header and then to the passport
     * platform, which is skipped silently when that module is absent.
     */
    @ComboInvoke(funcName = ENABLE_UI_AUTO_TEST)
    fun enableUiAutoTest(setTo: String?) {
        LaunchHandler.instance.addHeaderForUiTest(
            setTo.toBoolean(),
        )
        ComboInternal.passportPlatformInternal()?.setAutoTestEnable(setTo.toBoolean())
    }

    /**
     * Parsed like the other switches: "True" enables, and anything else, including null, disables;
     * with no OAID module the call is a no-op.
     */
    @ComboInvoke(funcName = ENABLE_OAID)
    fun enableOAID(setTo: String?) {
        ComboInternal.oaidInternal()?.setEnable(setTo.toBoolean())
    }

    @ComboInvokeReturn(funcName = IS_MULTI_PERMISSION_OPEN)
    fun isMultiPermissionOpen(permissions: String?): Boolean {
        return LaunchHandler.instance.isMultiPermissionOpen(permissions)
    }

    /**
     * The permission list string is passed through untouched and LaunchHandler owns the reply on
     * the callback.
     */
    @ComboInvoke(funcName = REQUEST_MULTI_PERMISSION)
    fun requestMultiPermission(permissions: String?, result: IInvokeCallback) {
        LaunchHandler.instance.requestMultiPermission(permissions, result)
    }

    @ComboInvokeReturn(funcName = IS_PERMISSION_OPEN)
    fun isPermissionOpen(permission: String?): Boolean {
        return LaunchHandler.instance.isPermissionOpen(permission)
    }

    @ComboInvoke(funcName = REQUEST_PERMISSION)
    fun requestPermission(permission: String?, result: IInvokeCallback) {
        LaunchHandler.instance.requestPermission(permission, result)
    }

    /**
     * Native entry point sharing the same LaunchHandler path as the bridge call, but with a
     * non-null permission name.
     */
    override fun requestPermissionNative(permission: String, callback: IInvokeCallback) {
        LaunchHandler.instance.requestPermission(permission, callback)
    }

    /**
     * Bridge parameter silence_request arrives as request, and the three values are packed into
     * PermissionRequestInfoV2 in this order: request flag, request description, reject
     * description.
     */
    @ComboInvoke(funcName = REQUEST_PERMISSION_V2)
    fun requestPermissionV2(
        @ComboParam(paramName = "permission")
        permission: String?,
        @ComboParam(paramName = "silence_request")
        request: Boolean,
        @ComboParam(paramName = "request_description")
        requestDescription: String?,
        @ComboParam(paramName = "reject_description")
        rejectDescription: String?,
        @ComboParam
        callback: IInvokeCallback,
    ) {
        val requestInfo = PermissionRequestInfoV2(
            request,
            requestDescription,
            rejectDescription,
        )
        LaunchHandler.instance.requestPermissionV2(permission, requestInfo, callback)
    }

    /**
     * Native variant that takes an explicit Activity and a typed result callback instead of going
     * through the bridge.
     */
    override fun requestPermissionV2ForNative(
        activity: Activity,
        permission: String,
        permissionInfo: PermissionRequestInfoV2,
        callback: IRequestPermissionV2ResultCallback,
    ) {
        LaunchHandler.instance.requestPermissionV2ForNative(
            activity,
            permission,
            permissionInfo,
            callback,
        )
    }

    /**
     * Replies -1 when no Activity is held in SDKConfig, so a missing Activity cannot be told apart
     * from disabled notifications; when notifications are enabled it replies through
     * callbackSuccess with an empty message.
     */
    @ComboInvoke(funcName = CHECK_NOTIFICATION_PERMISSION)
    fun checkNotificationPermission(callback: IInvokeCallback) {
        val activity = SDKConfig.instance.activity
        if (activity == null) {
            callback.callback(-1, "")
            return
        }
        val notificationManagerCompat = NotificationManagerCompat.from(activity)
        if (notificationManagerCompat.areNotificationsEnabled()) {
            callback.callbackSuccess("")
        } else {
            callback.callback(-1, "")
        }
    }

    /**
     * Synchronous form of the check above, giving false when there is no Activity.
     */
    @ComboInvokeReturn(funcName = IS_NOTIFICATION_OPEN)
    fun isNotificationOpen(): Boolean {
        val activity = SDKConfig.instance.activity ?: return false
        val notificationManagerCompat = NotificationManagerCompat.from(activity)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    /**
     * Free bytes on the external storage root, as a decimal string: for example 5368709120 free
     * bytes returns "5368709120".
     */
    @ComboInvokeReturn(funcName = GET_DISK_FREE_SPACE)
    fun getDiskFreeSpace(): String {
        return Environment.getExternalStorageDirectory().freeSpace.toString()
    }

    @ComboInvoke(funcName = OPEN_NOTIFICATION_SETTING)
    fun openNotificationSetting() {
        LaunchHandler.instance.openNotificationSetting()
    }

    /**
     * Builds the same PermissionRequestInfoV2 as requestPermissionV2, but there is no callback, so
     * the caller gets no result.
     */
    @ComboInvoke(funcName = OPEN_NOTIFICATION_SETTING_V2)
    fun openNotificationSettingV2(
        @ComboParam(paramName = "silence_request")
        request: Boolean,
        @ComboParam(paramName = "request_description")
        requestDescription: String?,
        @ComboParam(paramName = "reject_description")
        rejectDescription: String?,
    ) {
        val requestInfo = PermissionRequestInfoV2(
            request,
            requestDescription,
            rejectDescription,
        )
        LaunchHandler.instance.openNotificationSettingV2(requestInfo)
    }

    @ComboInvoke(funcName = SHOW_NOTIFICATION)
    fun showNotification(obj: String?) {
        LaunchHandler.instance.showNotification(obj)
    }

    /**
     * The value is passed to LaunchHandler as the identifier of the notification to remove.
     */
    @ComboInvoke(funcName = DEL_NOTIFICATION)
    fun deleteNotification(uuid: String?) {
        LaunchHandler.instance.delNotification(uuid)
    }

    /**
     * The reply is produced by LaunchHandler, which delivers the safe area through the given
     * callback.
     */
    @ComboInvoke(funcName = GET_SAFE_AREA)
    fun getSafeArea(@ComboParam callback: IInvokeCallback) {
        LaunchHandler.instance.getSafeArea(callback)
    }

    /**
     * When no user-agreement module exists, the call returns and the callback is never invoked.
     */
    @ComboInvoke(funcName = SHOW_USER_AGREEMENT)
    fun showUserAgreement(@ComboParam callback: IInvokeCallback) {
        ComboInternal.uaInternal()?.show(UserAgreementCallback(callback))
    }

    /**
     * params!! throws NullPointerException when params is null, but only if the user-agreement
     * module exists; the Dispatcher always passes a non-null string.
     */
    @ComboInvoke(funcName = SHOW_USER_AGREEMENT_WITH_PARAMETERS)
    fun showUserAgreementWithParams(params: String?, @ComboParam callback: IInvokeCallback) {
        ComboInternal.uaInternal()
            ?.showWithParams(params!!, UserAgreementWithParamsCallback(callback))
    }

    /**
     * Same flow as showUserAgreementWithParams, routed to the compliance variant with its own
     * callback adapter.
     */
    @ComboInvoke(funcName = SHOW_USER_AGREEMENT_WITH_PARAMETERS_COMPLIANCE)
    fun showUserAgreementWithParamsCompliance(params: String?, @ComboParam callback: IInvokeCallback) {
        ComboInternal.uaInternal()
            ?.showWithParamsCompliance(
                params!!,
                UserAgreementWithParamsComplianceCallback(callback),
            )
    }

    /**
     * Strict comparison: only the exact lowercase "true" turns notifications on, so "TRUE" turns
     * them off here even though toBoolean elsewhere would accept it.
     */
    @ComboInvoke(funcName = SET_SAFE_AREA_CHANGED_NOTIFY_SWITCH)
    fun setSafeAreaChangedNotifySwitch(canNotify: String?) {
        LaunchHandler.instance.setSafeAreaChangedNotifySwitch(canNotify == "true")
    }

    /**
     * The obj argument is ignored; a missing headset Bluetooth module counts as permission not
     * open.
     */
    @ComboInvokeReturn(funcName = IS_HEADSET_BLUETOOTH_PERMISSION_OPEN)
    override fun headSetBluetoothPermissionOpen(obj: String?): Boolean {
        return ComboInternal.headsetBlueToothModuleInternal()?.headSetBluetoothPermissionOpen()
            ?: false
    }

    /**
     * Without the headset module the caller receives the plain-text reply "3" instead of a coded
     * callback.
     */
    @ComboInvoke(funcName = REQUEST_HEADSET_BLUETOOTH_PERMISSION)
    override fun requestHeadSetPermission(@ComboParam callback: IInvokeCallback) {
        val headsetBlueToothModuleInternal = ComboInternal.headsetBlueToothModuleInternal()
        if (headsetBlueToothModuleInternal != null) {
            headsetBlueToothModuleInternal.requestHeadSetPermission(callback)
        } else {
            callback.callbackPlainText("3")
        }
    }

    /**
     * Guards run in order: not oversea, then no ad-report module, then empty level. The first one
     * that fails logs its reason and replies through onEdgeCase. Only when all pass does the ad
     * module decide and reply itself.
     */
    @ComboInvoke(funcName = SHOW_CONSENT_BANNER)
    override fun showConsentBanner(
        @ComboParam(paramName = SHOW_CONSENT_BANNER_PARAM_LEVEL)
        level: String?,
        @ComboParam
        callback: IInvokeCallback,
    ) {
        val isOversea = ConfigCenter.currentConfig().isOversea
        if (!isOversea) {
            onEdgeCase(callback, "not oversea")
            return
        }
        val adModule = ComboInternal.adReportInternal() ?: run {
            onEdgeCase(callback, "adModule is null")
            return
        }
        if (level.isNullOrEmpty()) {
            onEdgeCase(callback, "level is null or empty")
            return
        }
        adModule.checkAndShowConsentBanner(level, callback)
    }

    /**
     * Every guarded exit gets the same answer, code 1 with shouldShowEdit false, and a consent
     * event naming the reason is recorded so the exits can be told apart in logs.
     */
    private fun onEdgeCase(callback: IInvokeCallback, reason: String) {
        H5LogProxy.recordEvent(
            mapOf(
                "module" to "consent",
                "msg" to "edgeCase",
                "reason" to reason,
            ),
        )
        callback.callback(1, "", mapOf("shouldShowEdit" to false))
    }

    /**
     * Broadcasts through LaunchCloseEventManager; this module does not track which UI is open.
     */
    @ComboInvoke(funcName = CLOSE_ALL_UI)
    fun closeAllUI() {
        LaunchCloseEventManager.notifyCloseEvent()
    }

    @ComboInvokeReturn(funcName = VIBRATION_SUPPORTED_TYPE)
    override fun getVibrationSupportedType(): String {
        return LaunchHandler.instance.getVibrationSupportedType()
    }

    /**
     * When called through the Dispatcher, missing JSON fields become 0 for msTime and NaN for
     * amplitude, as org.json's optLong and optDouble return.
     */
    @ComboInvoke(funcName = TRIGGER_VIBRATION)
    override fun triggerVibration(
        @ComboParam
        msTime: Long,
        @ComboParam
        amplitude: Double,
    ) {
        LaunchHandler.instance.triggerVibration(msTime, amplitude)
    }

    /**
     * Bridge entry for callback-style calls (invoke) and value-style calls (invokeReturn), keyed
     * by the same dispatch path and module name as the outer object.
     */
    @ComboDispatcher(dispatchPath = "launch", moduleName = "launch-module")
    object Dispatcher : IComboDispatcher {

        /**
         * callbackId identifies the caller's pending reply; each DefaultInvokeCallback below is
         * built with it, the function name and the "launch" path.
         */
        override fun invoke(functionName: String, params: String?, callbackId: Int) {
            // Null params become "" so raw-string handlers never see null; "" and any non-JSON
            // text fail to parse and fall back to an empty JSONObject, where every opt lookup
            // returns its default.
            val paramsStr = params ?: ""
            val paramsJson = try {
                JSONObject(paramsStr)
            } catch (e: Exception) {
                JSONObject()
            }
            when (functionName) {
                // Raw-string functions get paramsStr as-is, even when it is valid JSON; only the
                // branches that read paramsJson treat the parameters as an object.
                OPEN_TAPTAP_LINK -> {
                    LaunchModule.openTapTapLink(
                        link = paramsStr,
                        result = DefaultInvokeCallback(
                            callbackId,
                            OPEN_TAPTAP_LINK,
                            "launch",
                        ),
                    )
                }

                OPEN_URL -> {
                    LaunchModule.openUrl(url = paramsStr)
                }

                ENABLE_ALL_AUTO_TEST -> {
                    LaunchModule.setGlobalAutoTest(paramsStr)
                }

                ENABLE_AUTO_TEST -> {
                    LaunchModule.enableAutoTest(paramsStr)
                }

                ENABLE_UI_AUTO_TEST -> {
                    LaunchModule.enableUiAutoTest(paramsStr)
                }

                ENABLE_OAID -> {
                    LaunchModule.enableOAID(paramsStr)
                }

                REQUEST_MULTI_PERMISSION -> {
                    LaunchModule.requestMultiPermission(
                        permissions = paramsStr,
                        result = DefaultInvokeCallback(
                            callbackId,
                            REQUEST_MULTI_PERMISSION,
                            "launch",
                        ),
                    )
                }

                REQUEST_PERMISSION -> {
                    LaunchModule.requestPermission(
                        permission = paramsStr,
                        result = DefaultInvokeCallback(
                            callbackId,
                            REQUEST_PERMISSION,
                            "launch",
                        ),
                    )
                }

                // optString gives "" for a missing key and optBoolean gives false, so an empty
                // payload asks for permission "" with silence_request false.
                REQUEST_PERMISSION_V2 -> {
                    LaunchModule.requestPermissionV2(
                        permission = paramsJson.optString("permission"),
                        request = paramsJson.optBoolean("silence_request"),
                        requestDescription = paramsJson.optString("request_description"),
                        rejectDescription = paramsJson.optString("reject_description"),
                        callback = DefaultInvokeCallback(
                            callbackId,
                            REQUEST_PERMISSION_V2,
                            "launch",
                        ),
                    )
                }

                CHECK_NOTIFICATION_PERMISSION -> {
                    LaunchModule.checkNotificationPermission(
                        callback = DefaultInvokeCallback(
                            callbackId,
                            CHECK_NOTIFICATION_PERMISSION,
                            "launch",
                        ),
                    )
                }

                OPEN_NOTIFICATION_SETTING -> {
                    LaunchModule.openNotificationSetting()
                }

                // Same JSON fields as REQUEST_PERMISSION_V2, minus the permission name and the
                // callback.
                OPEN_NOTIFICATION_SETTING_V2 -> {
                    LaunchModule.openNotificationSettingV2(
                        request = paramsJson.optBoolean("silence_request"),
                        requestDescription = paramsJson.optString("request_description"),
                        rejectDescription = paramsJson.optString("reject_description"),
                    )
                }

                SHOW_NOTIFICATION -> {
                    LaunchModule.showNotification(obj = paramsStr)
                }

                DEL_NOTIFICATION -> {
                    LaunchModule.deleteNotification(uuid = paramsStr)
                }

                GET_SAFE_AREA -> {
                    LaunchModule.getSafeArea(
                        callback = DefaultInvokeCallback(
                            callbackId,
                            GET_SAFE_AREA,
                            "launch",
                        ),
                    )
                }

                SHOW_USER_AGREEMENT_WITH_PARAMETERS_COMPLIANCE -> {
                    LaunchModule.showUserAgreementWithParamsCompliance(
                        params = paramsStr,
                        callback = DefaultInvokeCallback(
                            callbackId,
                            SHOW_USER_AGREEMENT_WITH_PARAMETERS_COMPLIANCE,
                            "launch",
                        ),
                    )
                }

                SHOW_USER_AGREEMENT_WITH_PARAMETERS -> {
                    LaunchModule.showUserAgreementWithParams(
                        params = paramsStr,
                        callback = DefaultInvokeCallback(
                            callbackId,
                            SHOW_USER_AGREEMENT_WITH_PARAMETERS,
                            "launch",
                        ),
                    )
                }

                SHOW_USER_AGREEMENT -> {
                    LaunchModule.showUserAgreement(
                        callback = DefaultInvokeCallback(
                            callbackId,
                            SHOW_USER_AGREEMENT,
                            "launch",
                        ),
                    )
                }

                SET_SAFE_AREA_CHANGED_NOTIFY_SWITCH -> {
                    LaunchModule.setSafeAreaChangedNotifySwitch(canNotify = paramsStr)
                }

                REQUEST_HEADSET_BLUETOOTH_PERMISSION -> {
                    LaunchModule.requestHeadSetPermission(
                        callback = DefaultInvokeCallback(
                            callbackId,
                            REQUEST_HEADSET_BLUETOOTH_PERMISSION,
                            "launch",
                        ),
                    )
                }

                // A missing level becomes "", which showConsentBanner rejects through its
                // empty-level guard.
                SHOW_CONSENT_BANNER -> {
                    val level = paramsJson.optString(SHOW_CONSENT_BANNER_PARAM_LEVEL)
                    LaunchModule.showConsentBanner(
                        level,
                        callback = DefaultInvokeCallback(
                            callbackId,
                            SHOW_CONSENT_BANNER,
                            "launch",
                        ),
                    )
                }

                CLOSE_ALL_UI -> {
                    LaunchModule.closeAllUI()
                }

                TRIGGER_VIBRATION -> {
                    LaunchModule.triggerVibration(
                        msTime = paramsJson.optLong("msTime"),
                        amplitude = paramsJson.optDouble("amplitude"),
                    )
                }

                else -> {
                    // A negative callbackId, such as the -1 that ConfigReadyCallback sends,
                    // expects no reply, so unknown names from such callers are dropped silently;
                    // otherwise the caller gets code -10.
                    if (callbackId >= 0) {
                        DefaultInvokeCallback(callbackId, "", "").callback(
                            -10,
                            "no such method: $functionName found in combo.",
                        )
                    }
                }
            }
        }

        /**
         * Returns the result as text, so Boolean answers come back as "true" or "false" and free
         * space as its number string.
         */
        override fun invokeReturn(functionName: String, params: String?): String {
            val paramStr = params ?: ""
            val paramsJson = try {
                JSONObject(paramStr)
            } catch (e: Exception) {
                JSONObject()
            }
            when (functionName) {
                IS_TAPTAP_INSTALLED -> {
                    return LaunchModule.isTapTapInstalled().toString()
                }

                IS_MULTI_PERMISSION_OPEN -> {
                    return LaunchModule.isMultiPermissionOpen(permissions = paramStr).toString()
                }

                IS_PERMISSION_OPEN -> {
                    return LaunchModule.isPermissionOpen(permission = paramStr).toString()
                }

                IS_NOTIFICATION_OPEN -> {
                    return LaunchModule.isNotificationOpen().toString()
                }

                GET_DISK_FREE_SPACE -> {
                    return LaunchModule.getDiskFreeSpace().toString()
                }

                IS_HEADSET_BLUETOOTH_PERMISSION_OPEN -> {
                    return LaunchModule.headSetBluetoothPermissionOpen(obj = paramStr).toString()
                }

                VIBRATION_SUPPORTED_TYPE -> {
                    return LaunchModule.getVibrationSupportedType().toString()
                }

            }
            // Any name not listed above falls through to a JSON error with ret "-10", naming the
            // function and this Dispatcher's class.
            return "{\"ret\":\"-10\"," +
                    "\"msg\":\"no such method: $functionName found in ${Dispatcher::class.java.name}\"}"
        }
    }

    /**
     * Maps agreement outcomes to result codes: accept 0, refuse -1, skip 1. The skip reason is
     * discarded and onShown sends nothing, so the caller hears only the final outcome.
     */
    private class UserAgreementCallback constructor(
        private val callback: IInvokeCallback,
    ) : IUAModule.IUACallback {

        override fun onAccept() {
            callback.callback(0, "agree user agreement")
        }

        override fun onRefuse() {
            callback.callback(-1, "refuse user agreement")
        }

        override fun onSkip(reason: String) {
            callback.callback(1, "agree user agreement | not updated")
        }

        override fun onShown() {
        }
    }

    /**
     * Same code mapping as UserAgreementCallback, used for the parameterised agreement dialog.
     */
    private class UserAgreementWithParamsCallback constructor(
        private val callback: IInvokeCallback,
    ) : IUAModule.IUACallback {

        override fun onAccept() {
            callback.callback(0, "agree user agreement")
        }

        override fun onRefuse() {
            callback.callback(-1, "refuse user agreement")
        }

        override fun onSkip(reason: String) {
            callback.callback(1, "agree user agreement | not updated")
        }

        override fun onShown() {
        }
    }

    /**
     * Same code mapping again, used for the compliance variant, so all three agreement paths
     * report identical codes to callers.
     */
    private class UserAgreementWithParamsComplianceCallback constructor(
        private val callback: IInvokeCallback,
    ) : IUAModule.IUACallback {

        override fun onAccept() {
            callback.callback(0, "agree user agreement")
        }

        override fun onRefuse() {
            callback.callback(-1, "refuse user agreement")
        }

        override fun onSkip(reason: String) {
            callback.callback(1, "agree user agreement | not updated")
        }

        override fun onShown() {
        }
    }

    /**
     * Logged at error level under the safe-area tag, so the call shows up even when lower log
     * levels are filtered.
     */
    override fun initActivityWindowInsetApplyListener(activity: Activity) {
        Log.e("safe-area", "real call initActivityWindowInsetApplyListener")
        LaunchHandler.instance.initActivityWindowInsetApplyListener(activity)
    }

    /**
     * Forwards the new configuration so LaunchHandler can recompute the safe area for this
     * Activity; the configuration is logged first.
     */
    override fun onConfigurationChanged(
        activity: Activity,
        configuration: Configuration,
    ) {
        Log.e("safe-area", "real call onConfigurationChanged $configuration")
        LaunchHandler.instance.onConfigurationChanged(activity, configuration)
    }

    /**
     * Both auto-test hooks delegate entirely to LaunchHandler, which decides whether a function is
     * mocked and what string it returns.
     */
    override fun mockFunctionDueAutoTest(
        funcName: String?,
        type: Int,
        isFromGOL: Boolean,
    ): String {
        return LaunchHandler.instance.mockFunctionDueAutoTest(funcName, type, isFromGOL)
    }

    override fun needMockFunction(funcName: String?): Boolean {
        return LaunchHandler.instance.needMockFunction(funcName)
    }

    /**
     * Stops safe-area change notifications when the game exits, leaving the switch off until a
     * caller turns it on again.
     */
    override fun onGameExit() {
        LaunchHandler.instance.setSafeAreaChangedNotifySwitch(false)
    }

    /**
     * Registration of the config callback sits outside runCatching, so it still happens if reading
     * the exit history fails or returns early.
     */
    override fun init(context: Application) {
        // Report the reason and trace of the last process exit, unless the app exited by itself
        runCatching {
            // Historical exit reasons need API 30 (R); on older systems nothing is reported.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return@runCatching
            }
            val activityManager =
                context.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
            // pid 0 asks for any process of this package and maxNum 1 keeps only the most recent
            // exit record.
            val exitInfoList =
                activityManager.getHistoricalProcessExitReasons(context.packageName, 0, 1)
            if (exitInfoList.isNotEmpty()) {
                val exitInfo = exitInfoList[0]
                // A process that ended by its own exit call is treated as normal and not reported.
                if (exitInfo.reason == ApplicationExitInfo.REASON_EXIT_SELF) {
                    return@runCatching
                }
                // Not every exit record carries a trace, so a missing stream becomes an empty
                // string rather than skipping the report; the reader is closed by use.
                val trace = exitInfo.traceInputStream?.let {
                    BufferedReader(InputStreamReader(it, Charsets.UTF_8)).use { reader ->
                        reader.readText()
                    }
                } ?: ""
                // The event carries the record's text form, its description (or "") and the full
                // trace, all as one map.
                val traceMap = mutableMapOf<String, String>()
                traceMap["exitInfo"] = exitInfo.toString()
                traceMap["description"] = exitInfo.description ?: ""
                traceMap["trace"] = trace
                H5LogProxy.recordEvent(
                    traceMap,
                )
            }
        }
        ConfigCenter.prodConfig().registerConfigReadyCallback(ConfigReadyCallback())
    }

    /**
     * Runs once production config is ready and forwards it as JSON to the apm_set_box_config
     * bridge function.
     */
    private class ConfigReadyCallback : ComboProdConfig.IConfigReadyCallback {
        override fun whenReady(config: Map<String, Any?>) {
            kotlin.runCatching {
                // An empty config is not forwarded, and runCatching keeps a conversion or invoke
                // failure from escaping into the config center.
                if (config.isNotEmpty()) {
                    val boxConfig = JSONObject(config).toString()
                    // callbackId -1 marks this as fire-and-forget, so no reply comes back even if
                    // the function is unknown.
                    ComboInternal.invoke("apm_set_box_config", boxConfig, -1)
                }
            }
        }

        /**
         * A failed config load is ignored, so apm_set_box_config is simply not called.
         */
        override fun whenFail(config: Map<String, Any?>) {
        }
    }

    /**
     * Lifecycle hooks required by ILaunchModuleInternal; this module does nothing on them.
     */
    override fun onGameInitStart() {
    }

    override fun onGameInitSuccess() {
    }

    override fun onGameEnter(userId: String, region: String) {
    }

    override fun onGameReconnection() {
    }

    /**
     * Environment and language changes have no effect on this module.
     */
    override fun setEnvironment(env: Int) {
    }

    override fun setLanguage(lang: String) {
    }
}
