/*
 * Connects the Porte account SDK's UI hooks to the host's own UI and tracking. init routes web
 * pages, toasts, select and confirm dialogs, and real-name and reactivation views to host
 * managers. It also registers listeners that turn verification results, login-flow errors and
 * network progress into tracking calls or loading toasts. Each dialog handler closes the host UI,
 * passes the user's choice back to Porte's listener, then records a step through traceRiskVerify,
 * which tags the event with the current login type. unInit removes the six view handlers set on
 * PorteCustomUIHelper and clears the network listener.
 */
package com.rentezo.ui.custom

import com.torvinor.framework.trace.FrameworkTracker
import com.torvinor.framework.view.PermissionDialogUtils
import com.torvinor.module.passport.platform.IPassportABTestResponseListener
import com.torvinor.module.platform.CommonUIManager
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.login.localphone.LocalPhoneConstants
import com.landaRen.sdk.platform.module.login.localphone.LocalPhoneLoginManager
import com.landaRen.sdk.platform.module.login.reactive.ReactivateManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.account.LoginFlowTracker
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack
import com.landaren.combo.support.ToastUtils
import com.landaren.platform.account.sdk.Porte
import com.landaren.platform.account.sdk.PorteAccountManager
import com.landaren.platform.account.sdk.PorteInfo
import com.landaren.platform.account.sdk.bean.OneKeyLoginInfo
import com.landaren.platform.account.sdk.callback.ILoginFlowErrorListener
import com.landaren.platform.account.sdk.callback.IOneKeyLoginGetPhoneCallback
import com.landaren.platform.account.sdk.config.PorteBoxConfigManager
import com.landaren.platform.account.sdk.constant.LoginType
import com.landaren.platform.account.sdk.network.INetworkProgressListener
import com.landaren.platform.account.sdk.network.NetworkProgress
import com.landaren.platform.account.sdk.network.RequestStage
import com.landaren.platform.account.sdk.ui.IPorteCustomModule
import com.landaren.platform.account.sdk.ui.IPorteGeeVerifyEventListener
import com.landaren.platform.account.sdk.ui.IPorteRiskEventListener
import com.landaren.platform.account.sdk.ui.PorteCustomDialogType
import com.landaren.platform.account.sdk.ui.PorteCustomUIHelper
import org.json.JSONObject
import java.util.HashMap

/**
 * 宿主自行实现的custom模块
 * 主要负责接收porte中的一些事件，自行处理
 * **/
class PorteCustomModule : IPorteCustomModule {

    /**
     * Registers every hook in one pass. The AB-test, Gee-verify, login-flow-error and risk-event
     * listeners set here are not removed by unInit; only the helper's view handlers and the
     * network listener are.
     */
    override fun init() {
        val arguments = PorteCustomUIHelper
        // Turns on real-name handling inside the login flow, so Porte can call the real-name view
        // handler registered further down.
        arguments.setLoginRealNameEnable(true)
        //设置一台设备最多可以绑定的账号数量
        PorteAccountManager.accountNumberLimit = 50
        // If passportPlatform() returns null, the safe call skips registration, so the one-key
        // phone prefetch below never runs.
        MDKInternal.passportPlatform()?.registerABTestResponseListener(object : IPassportABTestResponseListener {
            override fun onOpen() {
                PorteBoxConfigManager.whenBoxReady({
                    //请将获取取号方案相关的代码逻辑放在这里
                    if (MDKConfig.getInstance().initConfig.isLocalPhoneLoginOpen && LocalPhoneLoginManager.isSpecialDevice) {
                        return@whenBoxReady
                    }
                    if (!MDKConfig.getInstance().initConfig.isLocalPhoneLoginOpen) {
                        return@whenBoxReady
                    }
                    // The timeout is read once and used twice: as the request timeout passed to
                    // oneKeyLoginGetPhone and as the "op" value in the failure trace.
                    val localPhoneTimeout = LocalPhoneLoginManager.localPhoneTimeout
                    MDKInternal.passportPlatform()?.oneKeyLoginGetPhone(object : IOneKeyLoginGetPhoneCallback {
                        override fun onFailed(code: Int, msg: String) {
                            val map: HashMap<String, Any?> = HashMap<String, Any?>()

                            map["op"] = localPhoneTimeout
                            map["source"] = LocalPhoneConstants.INIT

                            // For example, code 1001 with msg "x" yields the reason "code:1001
                            // msg:x".
                            val format = StringUtils.safeFormat("code:%s msg:%s", code, msg)
                            map["reason"] = format
                            map["result"] = "fail"

                            MDKInternalTracker.traceOneKeyLogin(1, map);
                        }

                        // Only failures are traced; a successful prefetch records nothing here.
                        override fun onSuccess(info: OneKeyLoginInfo) {
                            //无需处理
                        }
                    }, localPhoneTimeout)
                }, 2000L)
            }

            override fun onClose() {
            }

        })

        arguments.registerWebHandler { context, url, _, listener ->
            PorteWebActivity.openWeb(url, listener)
            // The top of UIStack is checked after the web page has been opened. An empty stack
            // gives null, and the captcha reset is skipped.
            if (UIStack.peek()?.eventId() == "Login.PhoneLogin") {
                //短信登录页打开网页后重置 captcha
                LoginManager.getInstance().resetCaptcha()
            }
        }
        arguments.registerToastHandler { context, content ->
            ToastUtils.show(content)
        }
        // Every select dialog is traced under scene 4 whatever its type: step 15 when shown, 16
        // for either button, and 17 for close or back.
        arguments.registerSelectDialogHandler { context, type, title, content, leftButton, rightButton, listener ->
            var traceType = 4;
            // An empty button label falls back to the localized "ensure" string, so both buttons
            // can end up with the same text.
            CommonUIManager.showSelectCoverAlert(
                content,
                if (leftButton.isEmpty()) MDKTools.getString("ensure") else leftButton,
                if (rightButton.isEmpty()) MDKTools.getString("ensure") else rightButton,
                object : CommonUIManager.IRiskSelectAction {
                    // Each callback runs in the same order: close the "Common.PopupDialog" UI,
                    // notify Porte's listener, then trace. Close and back both map to Porte's
                    // cancel callback.
                    override fun onCloseButtonClick(json: JSONObject?, cb: INormalCallback?) {
                        ReplaceableUIManager.closeUserInterface("Common.PopupDialog")
                        listener.onCancelButtonClick()
                        traceRiskVerify(traceType, 17)
                    }

                    override fun onSelectSecondButtonClick(json: JSONObject?, cb: INormalCallback?) {
                        ReplaceableUIManager.closeUserInterface("Common.PopupDialog")
                        listener.onSecondButtonClick()
                        traceRiskVerify(traceType, 16)
                    }

                    override fun onSelectFirstButtonClick(json: JSONObject?, cb: INormalCallback?) {
                        ReplaceableUIManager.closeUserInterface("Common.PopupDialog")
                        listener.onFirstButtonClick()
                        traceRiskVerify(traceType, 16)
                    }

                    override fun onBackPressed() {
                        ReplaceableUIManager.closeUserInterface("Common.PopupDialog")
                        listener.onCancelButtonClick()
                        traceRiskVerify(traceType, 17)
                    }
                })
            // The "shown" step is traced once, right after showSelectCoverAlert is called, not
            // when the user acts.
            traceRiskVerify(4, 15)
        }
        // Only protect-ban (3) and risk (4) dialogs get their own scene number. The camera dialogs
        // and any unknown type are traced with scene 0.
        arguments.registerConfirmDialogHandler { context, type, title, content, _, positiveButtonText, listener ->
            var traceType = when (type) {
                PorteCustomDialogType.PROTECT_BAN_DIALOG -> {
                    3
                }
                PorteCustomDialogType.RISK_DIALOG -> {
                    4
                }
                else -> {
                    0
                }
            }
            when (type) {
                PorteCustomDialogType.PROTECT_BAN_DIALOG -> {
                    // The protect-ban dialog shows a single confirm button labeled with the
                    // reset-password string. Confirm maps to positive; close and back both map to
                    // negative.
                    val reBind = MDKTools.getString("login_reset_password")
                    CommonUIManager.showCoverAlert(
                        content, reBind, true,
                        object : CommonUIManager.IAlertAction {
                            override fun onConfirmButtonClick(json: JSONObject?, cb: INormalCallback?) {
                                ReplaceableUIManager.closeUserInterface("Common.Alert")
                                listener.onPositiveButtonClick()
                                traceRiskVerify(traceType, 16)
                            }

                            override fun onCloseButtonClick(json: JSONObject?, cb: INormalCallback?) {
                                ReplaceableUIManager.closeUserInterface("Common.Alert")
                                listener.onNegativeButtonClick()
                                traceRiskVerify(traceType, 17)
                            }

                            override fun onBackPressed() {
                                ReplaceableUIManager.closeUserInterface("Common.Alert")
                                listener.onNegativeButtonClick()
                                traceRiskVerify(traceType, 17)
                            }
                        }
                    )
                }
                PorteCustomDialogType.RISK_DIALOG -> {
                    // The first button's label is passed as an empty string, and the second button
                    // carries the positive action. An empty positiveButtonText falls back to
                    // "ensure".
                    CommonUIManager.showSelectCoverAlert(
                        content,
                        "",
                        if (positiveButtonText.isEmpty()) MDKTools.getString("ensure") else positiveButtonText,
                        object : CommonUIManager.IRiskSelectAction {
                            override fun onCloseButtonClick(json: JSONObject?, cb: INormalCallback?) {
                                ReplaceableUIManager.closeUserInterface("Common.PopupDialog")
                                listener.onNegativeButtonClick()
                                traceRiskVerify(traceType, 17)
                            }

                            override fun onSelectSecondButtonClick(json: JSONObject?, cb: INormalCallback?) {
                                ReplaceableUIManager.closeUserInterface("Common.PopupDialog")
                                listener.onPositiveButtonClick()
                                traceRiskVerify(traceType, 16)
                            }

                            // A first-button click is neither forwarded to Porte nor traced.
                            override fun onSelectFirstButtonClick(json: JSONObject?, cb: INormalCallback?) {

                            }

                            // Back behaves like close: the dialog is dismissed, Porte gets the
                            // negative callback, and step 17 is traced.
                            override fun onBackPressed() {
                                ReplaceableUIManager.closeUserInterface("Common.PopupDialog")
                                listener.onNegativeButtonClick()
                                traceRiskVerify(traceType, 17)
                            }
                        }
                    )
                }
                PorteCustomDialogType.CAMERA_PERMISSION_DIALOG -> {
                    // Shown on the current activity. The first lambda forwards positive and traces
                    // step 16; the second forwards negative and traces 17.
                    PermissionDialogUtils.showOneButtonDialog(
                        ComboApplication.getCurrentActivity(), MDKTools.getString("real_people_request_camera_tip"), MultiLangManager.getString("tips_button_confirm"),
                        {
                            listener.onPositiveButtonClick()
                            traceRiskVerify(traceType, 16)
                        }, {
                            listener.onNegativeButtonClick()
                            traceRiskVerify(traceType, 17)
                        }
                    )
                }
                PorteCustomDialogType.CAMERA_GO_SETTING_DIALOG -> {
                    // Same wiring as the permission dialog, with a cancel label and a
                    // go-to-settings label. The first lambda is positive, the second negative.
                    PermissionDialogUtils.showTwoButtonDialog(
                        ComboApplication.getCurrentActivity(), MDKTools.getString("real_people_setting_camera_tip"), MDKTools.getString("cancel"), MDKTools.getString("combo_qrcode_goto_setting"),
                        {
                            listener.onPositiveButtonClick()
                            traceRiskVerify(traceType, 16)
                        }, {
                            listener.onNegativeButtonClick()
                            traceRiskVerify(traceType, 17)
                        }
                    )
                }
                else -> {

                }
            }
            // Step 15 is traced for every type, including unknown ones where no dialog is shown;
            // those are logged with scene 0.
            traceRiskVerify(traceType, 15)
        }
        // Each outcome is mapped to its ManMachineVerify result constant and logged through
        // traceGeeVerify. actionType and duration pass through unchanged.
        Porte.registerGeeVerifyEventListener(object : IPorteGeeVerifyEventListener {
            override fun onCancel(actionType: String, duration: String) {
                val result = ManMachineVerify.RESULT_CANCEL
                traceGeeVerify(actionType, result, duration)
            }

            override fun onFailed(actionType: String, duration: String) {
                val result = ManMachineVerify.RESULT_FAIL
                traceGeeVerify(actionType, result, duration)
            }

            override fun onSuccess(actionType: String, duration: String) {
                val result = ManMachineVerify.RESULT_SUCCESS
                traceGeeVerify(actionType, result, duration)
            }
        })
        // Forwards each Porte login-flow error to LoginFlowTracker. Note that onHttpRequestError
        // passes only the URL and drops msg, and a tap-bind error always reports the fixed text
        // "tap bind error".
        Porte.registerLoginFlowErrorListener(object : ILoginFlowErrorListener {
            override fun onGeeTestError(msg: String) {
                LoginFlowTracker.geeTestError(null, msg)
            }

            override fun onHttpRequestError(url: String, msg: String) {
                LoginFlowTracker.httpRequestErrorReport(url)
            }

            override fun onRealNameVerifyError(code: Int, msg: String) {
                LoginFlowTracker.realNameVerifyError(innerCode = code, msg = msg)
            }

            override fun onRiskVerifyError(code: Int, msg: String) {
                LoginFlowTracker.riskVerifyError(innerCode = code, msg = msg)
            }

            override fun onShanYanError(msg: String) {
                LoginFlowTracker.shanyanError(null, msg)
            }

            override fun onTapBindError(code: Int) {
                LoginFlowTracker.tapBindError(code, "tap bind error")
            }
        })
        // Risk view lifecycle events also use scene 4: step 18 for open, 19 for close, 20 for
        // failure and 21 for success. Together with the dialog steps 15–17, scene 4 covers both
        // the dialog and the view.
        arguments.registerRiskEventListener(object : IPorteRiskEventListener {
            override fun onSuccess() {
                traceRiskVerify(4, 21)
            }

            override fun onFailed() {
                traceRiskVerify(4, 20)
            }

            override fun closeView() {
                traceRiskVerify(4, 19)
            }

            override fun openView() {
                traceRiskVerify(4, 18)
            }
        })
        // Only type and listener come from Porte. The activity argument is not used, and the other
        // two arguments to passportOpenRealName are fixed values.
        arguments.registerRealNameViewHandler { activity, type, listener ->
            RealNameManager.getInstance().passportOpenRealName(type, "", true, listener)
        }
        // Only the login type and listener are forwarded; the remaining handler arguments are
        // ignored.
        arguments.registerReactivateViewHandler { activity ,type, _, _, _, _, listener ->
            ReactivateManager.passportOpenReactivateView(loginType = type, listener = listener,)
        }
        // A network start shows a loading toast only when a current activity exists and is not
        // finishing.
        NetworkProgress.setListener(object : INetworkProgressListener {
            override fun onNetworkStart(stage: Int) {
                val activity = ComboApplication.getCurrentActivity()
                if(activity != null && !activity.isFinishing){
                    // The LOGIN stage gets the "login_request" text; any other stage value gets
                    // "phone_message_request".
                    val text = when( stage ){
                        RequestStage.LOGIN.value -> {
                            MDKTools.getString("login_request")
                        }
                        else -> {
                            MultiLangManager.getString("phone_message_request")
                        }
                    }
                    ReplaceableUIManager.showToastWithLoading(text)
                }
            }

            // Closes the loading toast unconditionally, even when onNetworkStart showed nothing
            // because no usable activity was present.
            override fun onNetworkStop() {
                ReplaceableUIManager.closeToastWithLoading()
            }
        })
    }

    /**
     * The login type is read when the trace is sent, not when the dialog opened. It is mapped to a
     * source label, and any unmatched type gives an empty string. For example, with the SMS login
     * type active, traceRiskVerify(4, 16) sends scene 4, step 16 and {"source":"sms"}.
     */
    private fun traceRiskVerify(scene: Int, step: Int) {
        val loginType: Int = PorteInfo.obtainLoginType()
        val eventInfo: Map<String, Any> = mapOf<String, Any>(
            "source" to if (loginType == LoginType.PWD_LOGIN.type) {
                "pwd"
            } else if (loginType == LoginType.SMS_LOGIN.type) {
                "sms"
            } else if (loginType == LoginType.ONEKEY_LOGIN.type) {
                "oneKey"
            } else if (loginType == LoginType.TAP_LOGIN.type) {
                "taptap"
            } else if (loginType == LoginType.MYS_AUTH.type) {
                "auth"
            } else if (loginType == LoginType.QR_LOGIN.type) {
                "qr_code"
            } else {
                ""
            }
        )
        MDKInternalTracker.traceVerify(scene, step, eventInfo)
    }

    /**
     * Builds a map with three string entries and logs it under FrameworkTracker.GEE_VERIFY_RESULT.
     */
    private fun traceGeeVerify(actionType: String, result: String, duration: String) {
        val map = HashMap<String, Any>()
        map["result"] = result
        map["action_type"] = actionType
        map["duration"] = duration
        FrameworkTracker.log(FrameworkTracker.GEE_VERIFY_RESULT, map)
    }

    /**
     * Removes the confirm, select, web, toast, real-name and reactivation handlers, then clears
     * the network listener. The risk event listener set on the same helper is left registered.
     */
    override fun unInit() {
        val arguments = PorteCustomUIHelper
        arguments.unRegisterConfirmDialogHandler()
        arguments.unRegisterSelectDialogHandler()
        arguments.unRegisterWebHandler()
        arguments.unRegisterToastHandler()
        arguments.unRegisterRealNameViewHandler()
        arguments.unRegisterReactivateViewHandler()
        NetworkProgress.cleanListener()
    }
}
