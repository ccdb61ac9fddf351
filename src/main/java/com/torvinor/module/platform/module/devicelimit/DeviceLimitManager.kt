/*
 * Runs a device-limit check for a login and lets the user bind the current device when the server
 * asks for it. checkDeviceLimit reports success at once if runtime or prod config turns the check
 * off. Otherwise it sends a signed check request and branches on the returned code: a limit alert,
 * a replaceable tips screen leading to a confirmation dialog and a bind request, or a login
 * invalidation. The confirmation dialog is kept in a shared field so the bind-request callback can
 * close it. Dialogs are posted to the main looper with a short delay and are skipped when there is
 * no live activity.
 */
package com.torvinor.module.platform.module.devicelimit

import com.torvinor.framework.base.SDKConfig
import com.torvinor.module.platform.CommonPresenter
import com.torvinor.module.platform.CommonUIManager
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.utils.PlatformTools
import com.torvinor.openapi.ComboApplication
import com.landaRen.support.utils.Tools
import com.landaren.combo.DeviceLimitActivity
import com.landaren.combo.IDeviceLimitActivityListener
import com.landaren.combo.MHYCombo
import com.landaren.combo.base.IInvokeCallback
import com.landaren.combo.common.BaseResponse
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.dialog.OneButtonTitleDialog
import com.landaren.combo.dialog.TwoButtonCustomDialog
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.net.rxadapter.Result
import com.landaren.combo.net.rxadapter.RxJavaObservableAdapter
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.DefaultActivityLikeListener
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.views.OneButtonTitleDialogLayout
import com.landaren.combo.views.TwoButtonCustomDialogLayout
import okhttp3.Headers
import org.json.JSONObject
import rx.Observable
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper

object DeviceLimitManager {

    /**
     * Holds the confirmation dialog that is showing, if any. showConfirm replaces it, and
     * closeConfirm dismisses and clears it, including from the bind-request callbacks.
     */
    private var confirmDialog: TwoButtonCustomDialog? = null

    /**
     * uid is sent as the "region" parameter, and null becomes an empty string. The caller hears
     * callbackSuccess("") when the check passes or is skipped, and callback(-1, "") when it is
     * rejected or fails.
     */
    fun checkDeviceLimit(uid: String?, callback: IInvokeCallback) {
        val deviceConfig = ConfigCenter.runtimeConfig().deviceLimitConfig()
        // The check runs only if the config exists, enable is not false and envs contains the
        // current env string. A null enable does not skip the check, but a null envs list does,
        // because null != true.
        if(deviceConfig == null || deviceConfig.enable == false ||
            deviceConfig.envs?.contains(ConfigCenter.currentConfig().env.toString()) != true){
            callback.callbackSuccess("")
            return
        }
        val prodConfig = ConfigCenter.prodConfig().config
        // The string template turns a missing key into "null", so only a value whose string form
        // is exactly "true" turns the check off.
        if("${prodConfig["disable_device_limit"]}" == "true"){
            callback.callbackSuccess("")
            return
        }
        val regionId = uid ?: ""
        // Handles the bind request sent from the confirmation dialog. It is built once, so each
        // press of the confirm button reuses it.
        val bindDeviceCallback = object : ComboResponseCallback<Any>() {
            override fun onFailure(code: Int, t: Throwable) {
                ReplaceableUIManager.closeToastWithLoading()
                val errorMsg = t.message ?: "http_unknow_host"
                // -603 and -105 close the dialog and end the flow. For -604, -2 and -1 only a
                // toast is shown, the dialog stays open and the caller is not called back, so the
                // user can confirm again. Any other code closes the dialog and reports -1.
                when (code) {
                    -603 -> {
                        // 设备数量超出上限
                        closeConfirm()
                        showLimitAlert {
                            callback.callback(-1, "")
                        }
                    }
                    -105 -> {
                        // token过期
                        closeConfirm()
                        callback.callback(-1, "")
                        ReplaceableUIManager.showToast(errorMsg)
                        MHYCombo.accountModule()?.invalidLoginState()
                    }
                    -604, -2, -1 -> {
                        // 仅提示，保留确认弹窗
                        ReplaceableUIManager.showToast(errorMsg)
                    }
                    else -> {
                        closeConfirm()
                        ReplaceableUIManager.showToast(errorMsg)
                        callback.callback(-1, "")
                    }
                }
            }

            // A successful bind hides the loading toast and the dialog before success is reported
            // to the caller.
            override fun onSuccess(response: Any?) {
                ReplaceableUIManager.closeToastWithLoading()
                closeConfirm()
                callback.callbackSuccess("")
            }
        }
        // Receives the parsed check response together with its HTTP headers, so the -602 branch
        // can read the limit header.
        val subscriber = object : DeviceLimitSubscriber<Any>() {

            override fun call0(baseResponse: BaseResponse<Any>, headers: Headers) {
                val retCode = baseResponse.retCode
                // An empty server message is replaced by the fallback key before it is used in a
                // toast.
                val msg = baseResponse.message().ifEmpty {
                    "http_unknow_host"
                }
                // 0 passes, -603 means the device limit is reached, -602 means this device is not
                // bound yet and -105 means the token has expired. Any other code shows the message
                // and fails.
                when (retCode) {
                    0 -> {
                        callback.callbackSuccess("")
                    }
                    -603 -> {
                        // 设备数量超出上限
                        showLimitAlert {
                            callback.callback(-1, "")
                        }
                    }
                    -602 -> {
                        // 设备未绑定，展示绑定提示
                        val title = PlatformTools.getString("bind_device_title")
                        // The client name used in the first tips line depends on whether
                        // SDKInfo.isZennoRio is set.
                        val clientName = if (SDKInfo.isZennoRio) {
                            PlatformTools.getString("client_name_cloud_android")
                        } else {
                            PlatformTools.getString("client_name_android")
                        }
                        var detail = ""
                        // The maximum device count comes from the X-Rpc-Limit-Max header. If the
                        // header is absent, the count is an empty string.
                        val count = headers.get("X-Rpc-Limit-Max")?.toString() ?: ""
                        // If the format call throws, detail stays "". showTips then registers
                        // TipsPart1 as not visible, because its visibility is
                        // tipsPart1.isNotEmpty().
                        try{
                            detail = String.format(PlatformTools.getString("bind_device_content_first"),count,clientName)
                        }catch (e:Exception){}
                        val part2 = PlatformTools.getString("bind_device_content_second")
                        val part3 = PlatformTools.getString("bind_device_warn_android")
                        val deviceLimitParam = TipsParam(title, detail, part2, part3)
                        // Button actions for the tips screen. Both buttons flag
                        // DeviceLimitActivity and close the "Login.DeviceLimit" interface before
                        // going on.
                        val deviceLimitAction = object : CommonUIManager.IConfirmAction {
                            override fun onLeftButtonClick(params: JSONObject?, normalCallback: INormalCallback?) {
                                DeviceLimitActivity.setClick(true)
                                ReplaceableUIManager.closeUserInterface("Login.DeviceLimit")
                                // Refusing to bind ends the flow with -1.
                                callback.callback(-1, "")
                            }

                            override fun onRightButtonClick(params: JSONObject?, normalCallback: INormalCallback?) {
                                DeviceLimitActivity.setClick(true)
                                ReplaceableUIManager.closeUserInterface("Login.DeviceLimit")
                                // Cancel in the confirmation dialog reopens the same tips screen
                                // with this same action, so the user can go back and forth.
                                // Confirm shows a loading toast and sends the bind request, whose
                                // result reaches bindDeviceCallback.
                                showConfirm({
                                    showTips(deviceLimitParam, this)
                                }, {
                                    // 绑定设备
                                    ReplaceableUIManager.showToastWithLoading(MultiLangManager.getString("phone_message_request"))
                                    requestBindDevice(regionId, bindDeviceCallback)
                                })
                            }

                            // Back presses are ignored, so the user must pick one of the buttons.
                            override fun onBackPressed() {
                            }
                        }
                        showTips(deviceLimitParam, deviceLimitAction)
                    }
                    -105 -> {
                        // token过期
                        callback.callback(-1, "")
                        ReplaceableUIManager.showToast(msg)
                        MHYCombo.accountModule()?.invalidLoginState()
                    }
                    else -> {
                        ReplaceableUIManager.showToast(msg)
                        callback.callback(-1, "")
                    }
                }
            }
            // A stream-level error, as opposed to a server return code, fails the check with -1.
            override fun handleOnError(e: Throwable?) {
                callback.callback(-1, "")
            }
        }
        // Registered before the request is subscribed, so it is in place before any tips screen
        // opens. If the activity closes abnormally, the caller gets -1 and the listener is
        // removed.
        DeviceLimitActivity.registerListener(object : IDeviceLimitActivityListener {

            override fun onAbnormalClose() {
                callback.callback(-1, "")
                DeviceLimitActivity.unRegisterListener()
            }
        })

        // Subscribing is what sends the check request.
        val observable = requestDeviceLimit(regionId)
        observable.subscribe(subscriber)
    }

    /**
     * open_id and combo_token come from the current user data and are null when there is none. The
     * sign is computed after the four other fields are set and is then added to the same map.
     */
    private fun requestDeviceLimit(regionId:String): Observable<Result<BaseResponse<Any>>> {

        val params = HashMap<String, Any?>()
        params["app_id"] = SDKInfo.envInfo.appId
        params["open_id"] = SDKData.getInstance().userData?.openId
        params["combo_token"] = SDKData.getInstance().userData?.token
        params["region"] = regionId
        // The sign covers app_id, open_id, combo_token and region, but not itself, because it is
        // inserted afterwards.
        params["sign"] = Tools.signNew(params, SDKInfo.envInfo.appKey)
        val iCall = ComboNetClient.default()
            .requestWithUrlId("checkDeviceLimit")
            .withRequestConfig {
                it.post(params)
                ComboNetClient.fullCommonHeader(it)
            }
            .newCall(Any::class.java)
        // Wraps the call into an Observable of Result. Nothing is sent until someone subscribes.
        return RxJavaObservableAdapter.adaptResult(iCall)
    }

    /**
     * Sends the same signed parameters as the check to the "bindDevice" endpoint. The call is
     * queued asynchronously, and the outcome goes to the given callback.
     */
    private fun requestBindDevice(regionId:String,callback: ComboResponseCallback<Any>){
        val params = HashMap<String, Any?>()
        params["app_id"] = SDKInfo.envInfo.appId
        params["open_id"] = SDKData.getInstance().userData?.openId
        params["combo_token"] = SDKData.getInstance().userData?.token
        params["region"] = regionId
        params["sign"] = Tools.signNew(params, SDKInfo.envInfo.appKey)
        ComboNetClient.default()
            .requestWithUrlId("bindDevice")
            .withRequestConfig {
                it.post(params)
                ComboNetClient.fullCommonHeader(it)
            }
            .enqueue(callback)
    }

    /**
     * Runs 300 ms later on the main thread. It closes any previous dialog first, so confirmDialog
     * refers to at most one dialog. If no current activity exists, or it is finishing or
     * destroyed, nothing is shown and neither lambda ever runs.
     */
    private fun showConfirm(onCancel:()->Unit, onConfirm:()->Unit){
        Handler(Looper.getMainLooper()).postDelayed({
            closeConfirm()
            val activity = ComboApplication.getCurrentActivity() ?: return@postDelayed
            if (activity.isFinishing || activity.isDestroyed) {
                return@postDelayed
            }
            val listener:TwoButtonCustomDialogLayout.OnClickListener = object : TwoButtonCustomDialogLayout.OnClickListener{

                // Cancel closes the dialog itself. Confirm leaves it open until bindDeviceCallback
                // closes it, so a retryable failure keeps it on screen.
                override fun onLeftButtonClick() {
                    closeConfirm()
                    onCancel.invoke()
                }

                override fun onRightButtonClick() {
                    onConfirm.invoke()
                }
            }
            confirmDialog = TwoButtonCustomDialog(
                activity,
                listener,
                PlatformTools.getString("bind_device_title"),
                PlatformTools.getString("bind_device_confirm_title"),
                PlatformTools.getString("combo_platform_cancel"),
                PlatformTools.getString("bind_device_confirm")
            )
            // Outside touches and the back key cannot dismiss the dialog, so only its buttons end
            // it.
            confirmDialog?.setCanceledOnTouchOutside(false)
            confirmDialog?.setCancelable(false)
            confirmDialog?.show()
        }, 300)
    }

    /**
     * Runs 100 ms later on the main thread, with the same activity check as showConfirm. The
     * dialog cannot be cancelled, so onClick runs only when its single button is pressed.
     */
    private fun showLimitAlert(onClick:()->Unit){
        Handler(Looper.getMainLooper()).postDelayed({
            val activity = ComboApplication.getCurrentActivity() ?: return@postDelayed
            if (activity.isFinishing || activity.isDestroyed) {
                return@postDelayed
            }
            // A one-slot array lets the listener, created first, dismiss the dialog that is built
            // after it.
            val dialog = arrayOfNulls<OneButtonTitleDialog>(1)
            val listener: OneButtonTitleDialogLayout.OnClickListener = object : OneButtonTitleDialogLayout.OnClickListener{
                override fun onClick() {
                    dialog[0]?.dismiss()
                    onClick.invoke()
                }
            }
            dialog[0] = OneButtonTitleDialog(
                activity,
                PlatformTools.getString("bind_device_title"),
                PlatformTools.getString("bind_device_limit"),
                PlatformTools.getString("combo_platform_ensure"),
                listener
            )
            dialog[0]?.setCanceledOnTouchOutside(false)
            dialog[0]?.setCancelable(false)
            dialog[0]?.show()
        }, 100)
    }

    /**
     * Exceptions from dismiss are swallowed.
     */
    fun closeConfirm(){
        kotlin.runCatching {
            confirmDialog?.dismiss()
            confirmDialog = null
        }
    }

    /**
     * Registers a default implementation for "Login.DeviceLimit", fills its elements from params
     * and action, and then shows it. The elements must be registered before showUserInterface is
     * called.
     */
    private fun showTips(params: TipsParam, action: CommonUIManager.IConfirmAction){
        val eventId = "Login.DeviceLimit"
        val eventItem = object : BaseActivityComboUIEvent<CommonPresenter>(eventId){
            // Starts DeviceLimitActivity from the SDKConfig activity with NEW_TASK and CLEAR_TOP.
            override fun show() {
                val activity = SDKConfig.getInstance().activity
                val intent = Intent(activity, DeviceLimitActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(activity,intent)
            }

            override fun closeActivity(activity: Activity) {
                activity.finish()
            }

            override fun getLifecyclePresenter(): CommonPresenter {
                return CommonPresenter(interfaceId)
            }

        }
        ReplaceableUIManager.registerDefaultInterfaceImpl(eventItem)
        val userInterface = ReplaceableUIManager.getInterfaceEvent(eventId)
        // Back presses on the interface are ignored, which matches the action's empty
        // onBackPressed.
        userInterface.registerActivityLikeListener(object : DefaultActivityLikeListener() {
            override fun onBackPressed() {

            }
        })
        // The title is always visible. Each tips part below is visible only when its text is not
        // empty.
        val titleElement = ComboElementFactory.baseElement(
            "Login.DeviceLimit.Title",
            { _: JSONObject, _: INormalCallback? -> },
            params.title,
            true,
            null
        )
        userInterface.elementsManager().registerElement(titleElement)
        val part1Element = ComboElementFactory.baseElement(
            "Login.DeviceLimit.TipsPart1",
            { _: JSONObject, _: INormalCallback? -> },
            params.tipsPart1,
            params.tipsPart1.isNotEmpty(),
            null
        )
        userInterface.elementsManager().registerElement(part1Element)
        val part2Element = ComboElementFactory.baseElement(
            "Login.DeviceLimit.TipsPart2",
            { _: JSONObject, _: INormalCallback? -> },
            params.tipsPart2,
            params.tipsPart2.isNotEmpty(),
            null
        )
        userInterface.elementsManager().registerElement(part2Element)
        val part3Element = ComboElementFactory.baseElement(
            "Login.DeviceLimit.TipsPart3",
            { _: JSONObject, _: INormalCallback? -> },
            params.tipsPart3,
            params.tipsPart3.isNotEmpty(),
            null
        )
        userInterface.elementsManager().registerElement(part3Element)
        // The reject and agree buttons forward their JSON and callback to the action's left and
        // right handlers.
        val rejectElement = ComboElementFactory.baseElement(
            "Login.DeviceLimit.RejectButton",
            { jsonObject: JSONObject, callback: INormalCallback? ->
                action.onLeftButtonClick(jsonObject, callback)
            },
            PlatformTools.getString("refuse"),
            true,
            null
        )
        userInterface.elementsManager().registerElement(rejectElement)
        val confirmElement = ComboElementFactory.baseElement(
            "Login.DeviceLimit.ConfirmButton",
            { jsonObject: JSONObject, callback: INormalCallback? ->
                action.onRightButtonClick(jsonObject, callback)
            },
            PlatformTools.getString("agree"),
            true,
            null
        )
        userInterface.elementsManager().registerElement(confirmElement)
        ReplaceableUIManager.showUserInterface(eventId)
    }

    /**
     * The text for the tips screen: the title followed by three optional paragraphs.
     */
    data class TipsParam(
        val title:String,
        val tipsPart1:String,
        val tipsPart2:String,
        val tipsPart3:String
    )

}
