package com.landaren.telsalia.playcenter.third

import android.app.Activity
import android.content.ClipboardManager
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import b8.GameTimeManager
import b9.AppHolder
import b9.R
import app.constants.BuildConfig
import com.landaRen.sdk.webview.MiHoYoWebview
import com.landaren.zennorio.commonlib.bean.GamepadType
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.manager.AlertSerial
import com.landaren.zennorio.commonlib.manager.ZennoRioStep
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.interfaces.sdkholder.SdkHolderService
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackEnterGame
import com.landaren.zennorio.track.TrackExit
import com.landaren.zennorio.track.TrackGamePadTips
import com.landaren.zennorio.track.TrackHelper
import com.landaren.zennorio.track.TrackPictureDownloadEnd
import com.landaren.zennorio.track.TrackPictureDownloadStart
import com.landaren.zennorio.track.TrackPictureSaveEnd
import com.landaren.zennorio.track.TrackPlayerNoActionEnd
import com.landaren.zennorio.track.TrackPlayerNoActionOutKnockWindow
import com.landaren.zennorio.track.TrackPlayerNoActionStart
import com.landaren.zennorio.track.TrackPlayerNoGameActionEnd
import com.landaren.zennorio.track.TrackPlayerNoGameActionStart
import com.landaren.combo.MHYCombo
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.INoticeModule
import com.landaren.telsalia.torvinor.AndroidDataEntity
import com.landaren.telsalia.torvinor.TorviNorManager
import com.landaren.telsalia.torvinor.SdkLoginManager
import com.landaren.telsalia.playcenter.entity.FloatMlRecyclerViewBean
import com.landaren.telsalia.playcenter.entity.GameDataEntity
import com.landaren.telsalia.playcenter.entity.GameKeepAliveBean
import com.landaren.telsalia.playcenter.main.MainActivity
import app.cloudstream.WLDefaultConfig
import e8.Tracker
import f7.PatchDialogConfig
import f8.EventLogger
import g6.GameRegionHolder
import g6.SpKeys
import h9.FloatViewModel
import h9.NetStateBean
import i9.DialogFactory
import i9.TipLimiter
import j9.ImageSaveManager
import java.io.File
import java.lang.reflect.Method
import java.util.Stack
import java.util.concurrent.TimeUnit
import jb.Logger
import app.floatball.FloatMenuManager
import l6.AccountConfig
import l6.AccountManager
import l6.CloudReporter
import l6.FloatWindowState
import n7.UpdatePluginCallback
import org.json.JSONException
import org.json.JSONObject
import q6.CloudDataStore
import q6.CpsUtils
import q6.GsonUtils
import q6.MainHandler
import q6.PrefUtils
import q6.SpExt
import q6.ViewUtils
import r2.LanguageManager
import app.dialog.CommonDialog
import app.dialog.GamepadTipDialog
import app.dialog.SimpleDialog

abstract class BaseSdkHolder : SdkHolderService {

    companion object {
        const val INVOKE = "invoke"
        const val INVOKE_RETURN = "invoke_return"
        const val WEBVIEW = "webview"
        const val INIT = "Init"
        const val LOAD = "load"
        const val SHOW = "show"
        const val ON_GET_WEBVIEW_PAGE_CLOSE = "on_get_webview_page_close"
        const val TIMEOUT_MS = 60_000L
        const val DEFAULT_STEP = 1
        const val KEY_FRESHER_WIZARD_HAS_SHOWN = "key_fresher_wizard_has_shown"
        const val KEY_FIRST_SELECT_FLUENCY_PRIORITY_TIP_HAS_SHOWN =
            "key_first_select_fluency_priority_tip_has_shown"
    }

    protected val cloudDataActions: List<String> = listOf(
        "cloud_transmit_data",
        "cloud_set_data",
        "cloud_get_data"
    )

    protected val loginEnterGameActions: List<String> = listOf(
        "login_enter_game",
        "login_will_enter_game"
    )

    var gameStarted: Boolean = false

    var viewModel: FloatViewModel? = null

    var transNo: String? = null

    var reconnectManager: ReconnectManager? = null

    // Index of the pending "login_pay" invoke, -999999 when none
    var pendingInvokeIndex: Int = -999999

    var noOperationActive = false

    var noOperationStartTime: Long = -1L

    var keepAliveTime: Int = 5

    var cloudReady: Boolean = false

    var gamepadConfigEnabled: Boolean = false

    var performanceTipEnabled: Boolean = false

    var gameKeepAliveBean: GameKeepAliveBean? = null

    var lastGamepadTipTime = 0L

    var gameDialog: GamepadTipDialog? = null

    protected var badNetworkQueueLength: Int =
        Box.getInt("length_point_queue", 180)

    protected var badNetworkQueue: PointCheckQueue? = null

    protected val badNetworkTipLimiter: TipLimiter = TipLimiter("bad_network")

    protected var badNetworkRatio: Float =
        Box.getFloat("ratio_show_bad_network_tip", 0.6f)

    private var badNetworkTipEnabled: Boolean =
        Box.getBoolean("enable_bad_network_tip", false)

    protected var webViewList: MutableList<WebViewInfo> = ArrayList()

    protected var webViewStack: Stack<WebViewInfo> = Stack()

    // Runs once the top non-fullscreen WebView has been closed
    protected var pendingAction: () -> Unit = {}

    private var badPerformanceQueue: PointCheckQueue? = null

    protected val badPerformanceTipLimiter: TipLimiter = TipLimiter("bad_performance")

    protected var keepAliveDisposable: xg.c_2? = null

    protected var maxKeepAliveCount: Int = 5

    protected var keepAlivePaused: Boolean = false

    protected var gameKeepAliveDisposable: xg.c_2? = null

    protected var maxGameKeepAliveCount: Int = 15

    protected var debugKeepAliveDisposable: xg.c_2? = null

    val activity: AppCompatActivity?
        get() = viewModel?.activity

    fun getKeepAliveDuration(duration: Int?): Int {
        var keepAliveDuration = duration
        if (MainHandler.isDebugMode()) {
            if (WLDefaultConfig.debugKeepAliveDuration.length > 0) {
                keepAliveDuration = Integer.parseInt(WLDefaultConfig.debugKeepAliveDuration)
            }
        }
        val value = keepAliveDuration ?: Box.getInt("keep_alive_duration", 15)
        return if (value in 1..60) value else 15
    }

    fun onStartGameError(code: Int, extra: String?, msg: String?) {
        Logger.debug("startGameError:code:$code, msg:$msg,p2:$extra")
        CloudReporter.getInstance().reportStep(
            providerName(), LinkedHashMap(), ZennoRioStep.GAME_ERROR,
            "welink_code:$code,welink_msg:$msg,alicode:$extra,isStartGameScreenSuccess:$gameStarted"
        )
        viewModel?.startGameResult?.value = false
        viewModel?.closeMenuEvent?.postValue(null)
        noOperationActive = false
        viewModel?.noOperationTip?.emit(Pair(false, 0))
    }

    fun onNoOperationKickOut(code: Int) {
        noOperationActive = false
        Tracker.track(
            ActionType.PLAYER_NO_ACTION_END,
            TrackPlayerNoActionEnd(
                transNo ?: "",
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - noOperationStartTime), 300, 1
            )
        )
        dialogCloseGameClick(code, 8) {
            Tracker.track(
                ActionType.PLAYER_NO_ACTION_OUT_KNOCK_WINDOW,
                TrackPlayerNoActionOutKnockWindow(
                    transNo ?: "",
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - noOperationStartTime), 300
                )
            )
        }
    }

    fun handleGameData(entity: GameDataEntity, decrypt: String) {
        val activity = this.activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        CloudReporter.getInstance().reportStep(
            providerName(), LinkedHashMap(), ZennoRioStep.GAME_SEND_MSG_TO_APP,
            getReportMessage(entity, decrypt)
        )
        if (interceptGameData(entity)) {
            return
        }
        val sdkEntity = GsonUtils.fromJson(entity.p, GameDataEntity.SdkPEntity::class.java)
        if (TextUtils.equals("webview", entity.f)) {
            val map = GsonUtils.fromJson(sdkEntity.p, Map::class.java)
            val paramTypes = ArrayList<Class<*>>()
            val params = ArrayList<Any>()
            if (sdkEntity.f == "init") {
                paramTypes.add(Activity::class.java)
                params.add(activity)
            }
            if (sdkEntity.f == "load") {
                val jsonParams = JSONObject(sdkEntity.p)
                val url = jsonParams.getString("url")
                val name = jsonParams.getString("name")
                val isFullscreen = try {
                    val uri = Uri.parse(url)
                    val mode = uri.getQueryParameter("mode") ?: ""
                    val winMode = uri.getQueryParameter("win_mode") ?: ""
                    mode == "fullscreen" || winMode == "fullscreen"
                } catch (e: Exception) {
                    false
                }
                webViewList.add(WebViewInfo(name, url, isFullscreen))
            }
            if (sdkEntity.f == "show") {
                Logger.debug("call webview show , should keepAlive for game")
                keepAlive()
                val name = JSONObject(sdkEntity.p).getString("name") ?: ""
                webViewList.firstOrNull { it.name == name }?.let {
                    webViewList.remove(it)
                    webViewStack.push(it)
                } ?: Logger.debug("Show un-loaded WebView. Shouldn't happen")
            }
            if (map != null) {
                for ((_, entryValue) in map) {
                    var value: Any = entryValue ?: return
                    if (entryValue is Double) {
                        value = entryValue.toInt()
                    }
                    paramTypes.add(value::class.javaPrimitiveType ?: value.javaClass)
                    params.add(value)
                }
            }
            if (sdkEntity.f == "pre_load") {
                sdkEntity.f = "preload"
            }
            val method: Method? = try {
                MiHoYoWebview::class.java.getDeclaredMethod(
                    MainHandler.toCamelCase(sdkEntity.f),
                    *paramTypes.toTypedArray()
                )
            } catch (e: Exception) {
                MiHoYoWebview::class.java.declaredMethods.firstOrNull {
                    it.name == MainHandler.toCamelCase(sdkEntity.f) && isParamsMatch(it, params)
                }
            }
            if (method != null) {
                val result = method.invoke(null, *params.toTypedArray())
                if (result != null) {
                    val response = AndroidDataEntity()
                    response.f = "on_get_invoke_response"
                    response.p = GsonUtils.toString(mapOf("index" to entity.i, "data" to result))
                    sendMsgToGame(GsonUtils.toString(response))
                }
                return
            }
            Logger.debug("Cannot find the method " + MainHandler.toCamelCase(sdkEntity.f))
            if (MainHandler.isDebuggable(activity)) {
                throw RuntimeException("Cannot find the method " + MainHandler.toCamelCase(sdkEntity.f))
            }
            CloudReporter.getInstance().reportEvent(
                mutableMapOf("module" to "WebViewSdkInvokeError", "methodName" to sdkEntity.f)
            )
            return
        }
        if (TextUtils.equals("invoke", entity.f)) {
            if (TextUtils.equals("Init", sdkEntity.f)) {
                sdkEntity.f = "login_init"
                val boxConfig = AndroidDataEntity()
                boxConfig.f = "on_set_box_config"
                boxConfig.p = JSONObject().also {
                    it.put("save_image_loading", Box.getBoolean("save_image_loading", true))
                    it.put(
                        "save_image_time_out",
                        Box.getInt("save_image_loading_timeout", 10).takeIf { timeout -> timeout in 1..99 } ?: 10
                    )
                    it.put("get_clipboard_data_timeout", Box.getInt("get_clipboard_data_timeout", 3))
                    it.put("share_time_out", Box.getInt("share_time_out", 10))
                    it.put("share_text_max_length", Box.getInt("share_text_max_length", 1048576))
                }.toString()
                sendMsgToGame(GsonUtils.toString(boxConfig))
            }
            if (sdkEntity.f == "all_set_env") {
                sdkEntity.f = "all_set_env_and_gamebiz"
                sdkEntity.p = GsonUtils.toString(mapOf("env" to sdkEntity.p, "game_biz" to "hkrpg_cn"))
            }
            if (sdkEntity.f != "login_enter_game" && sdkEntity.f != "login_will_enter_game") {
                if (sdkEntity.f == "login_logout" || sdkEntity.f == "login_logout_without_confirm") {
                    SdkLoginManager.getInstance().logoutWithoutConfirm()
                    return
                }
                if (sdkEntity.f == "login_switch_role") {
                    ViewUtils.showToast(LanguageManager.getString("game_receive_game_logout"))
                    (activity as? MainActivity)?.setExitType(6)
                    activity.finish()
                    return
                }
                if (sdkEntity.f == "login_open_user_center") {
                    val dialog = SimpleDialog(activity)
                    dialog.setTitleText(LanguageManager.getString("comm_dialog_title_tip"))
                    dialog.setMessage(LanguageManager.getString("sdk_user_center_content"))
                    dialog.setConfirmText(LanguageManager.getString("common_i_know"))
                    dialog.setCancelVisible(false)
                    dialog.setOnConfirmClick { dialog.dismiss() }
                    dialog.show()
                    return
                }
                if (sdkEntity.f == "cloud_set_sensor_level") {
                    val key = sdkEntity.p
                    Logger.debug("receive sensor command from game , key : $key")
                    val levels = WLDefaultConfig.sensorLevels
                    if (levels != null) {
                        val level = levels.levels[key]
                        if (level != null) {
                            setCustomSensorParameter(level.x, level.y)
                            Logger.debug("set sensor parameter to welink : (${level.x} , ${level.y})")
                        } else {
                            levels.levels[levels.defaultLevel]?.let {
                                setCustomSensorParameter(it.x, it.y)
                                Logger.debug("set sensor parameter to welink (use default) : (${it.x} , ${it.y})")
                            }
                        }
                    }
                    return
                }
                if (sdkEntity.f == "login_get_product_list" &&
                    CloudConfig.isFunctionBlocked(activity, "cg.key_ingame_get_product_list")
                ) {
                    val response = AndroidDataEntity()
                    response.f = "on_get_invoke_response"
                    response.p = GsonUtils.toString(
                        mapOf(
                            "index" to entity.i,
                            "data" to GsonUtils.toString(
                                mapOf("ret" to -1, "msg" to "product list has been blocked by cloudys")
                            )
                        )
                    )
                    sendMsgToGame(GsonUtils.toString(response))
                    return
                }
                if (sdkEntity.f == "launch_show_user_agreement_with_parameters") {
                    val response = AndroidDataEntity()
                    response.f = "on_get_invoke_response"
                    response.p = GsonUtils.toString(
                        mapOf(
                            "index" to entity.i,
                            "data" to GsonUtils.toString(
                                mapOf("ret" to 1, "msg" to "agree user agreement | not updated")
                            )
                        )
                    )
                    sendMsgToGame(GsonUtils.toString(response))
                    return
                }
                if (sdkEntity.f == "login_pay") {
                    if (CloudConfig.isFunctionBlocked(activity, "cg.key_ingame_payment")) {
                        ViewUtils.showToast(LanguageManager.getString("game_payment_is_blocked"))
                        val response = AndroidDataEntity()
                        response.f = "on_get_invoke_response"
                        response.p = GsonUtils.toString(
                            mapOf(
                                "index" to entity.i,
                                "data" to GsonUtils.toString(
                                    mapOf("ret" to -108, "msg" to "Cancel, ingame payment is blocked by cloudys")
                                )
                            )
                        )
                        sendMsgToGame(GsonUtils.toString(response))
                        return
                    }
                    pendingInvokeIndex = entity.i
                } else if (sdkEntity.f == "all_set_language") {
                    Logger.debug(
                        "sdkEntity.f == all_set_language, call WLDefaultConfig.saveGameLanguageCode(" +
                            sdkEntity.p + ")"
                    )
                    WLDefaultConfig.saveGameLanguageCode(sdkEntity.p)
                } else if (sdkEntity.f == "cloud_keep_alive") {
                    try {
                        val bean = GsonUtils.fromJson(sdkEntity.p, GameKeepAliveBean::class.java)
                        if (bean.enable == true) {
                            gameKeepAliveBean = bean
                            bean.timestamp = System.currentTimeMillis()
                            keepGameAlive(false, getKeepAliveDuration(bean.duration))
                            Tracker.track(
                                ActionType.PLAYER_NO_GAME_ACTION_START,
                                TrackPlayerNoGameActionStart(
                                    transNo ?: "",
                                    bean.stage ?: "",
                                    getKeepAliveDuration(bean.duration) * 60
                                )
                            )
                        } else if (bean.enable == false) {
                            keepGameAlive(true, 0)
                            gameKeepAliveBean?.let {
                                Tracker.track(
                                    ActionType.PLAYER_NO_GAME_ACTION_END,
                                    TrackPlayerNoGameActionEnd(
                                        transNo ?: "",
                                        it.stage ?: "",
                                        getKeepAliveDuration(bean.duration) * 60,
                                        (System.currentTimeMillis() - it.timestamp) / 1000
                                    )
                                )
                            }
                            gameKeepAliveBean = null
                        }
                    } catch (e: Exception) {
                    }
                    return
                }
            } else {
                MHYCombo.INSTANCE.attributionModule()?.reportAttribution("cloud_event_3", emptyMap())
                if (BuildConfig.isOversea) {
                    EventLogger.logEvent("cloud_event_3", null)
                }
                try {
                    val roleId = JSONObject(sdkEntity.p).optString("role_id")
                    Logger.debug("uid:$roleId")
                    if (!TextUtils.isEmpty(roleId)) {
                        AccountManager.setUid(roleId!!)
                        TrackHelper.refreshUserInfo()
                    }
                    val serverName = JSONObject(sdkEntity.p).optString("server_name")
                    Logger.debug("gameRegion = $serverName")
                    if (serverName != null && serverName.length > 0) {
                        GameRegionHolder.setRegion(serverName)
                    }
                } catch (e: JSONException) {
                    Logger.error("enter game parse json error", e)
                }
            }
            TorviNorManager.getInstance().invoke(sdkEntity.f, sdkEntity.p, entity.i)
        } else {
            if (sdkEntity.f == "info_get_cps") {
                val response = AndroidDataEntity()
                response.f = "on_get_invoke_response"
                response.p = GsonUtils.toString(mapOf("index" to entity.i, "data" to CpsUtils.getCps(activity)))
                sendMsgToGame(GsonUtils.toString(response))
            } else if (sdkEntity.f == "info_get_uapc") {
                val response = AndroidDataEntity()
                response.f = "on_get_invoke_response"
                response.p = GsonUtils.toString(mapOf("index" to entity.i, "data" to ""))
                sendMsgToGame(GsonUtils.toString(response))
            } else {
                var result = TorviNorManager.getInstance().invokeReturn(sdkEntity.f, sdkEntity.p)
                if (TextUtils.isEmpty(result)) {
                    result = ""
                }
                val response = AndroidDataEntity()
                response.f = "on_get_invoke_response"
                response.p = GsonUtils.toString(mapOf("index" to entity.i, "data" to result!!))
                sendMsgToGame(GsonUtils.toString(response))
            }
        }
    }

    /**
     * Handles the app-side messages directly; returns true when the message is consumed here.
     */
    fun interceptGameData(data: GameDataEntity): Boolean {
        Logger.debug("interceptGameData:$data")
        if (data.f == "invoke" || data.f == "invoke_return" || data.f == "webview") {
            return false
        }
        if (data.f == "cloud_set_data") {
            val map = GsonUtils.fromJson(data.p, Map::class.java)
            if (map != null) {
                for ((key, value) in map) {
                    value?.toString()?.let {
                        CloudDataStore.save(
                            AppHolder.getApplication(),
                            key.toString(),
                            it.toByteArray(Charsets.UTF_8)
                        )
                    }
                }
            }
            return true
        }
        if (data.f == "cloud_get_data") {
            if (data.p == "account_id") {
                val response = AndroidDataEntity()
                response.f = "on_get_invoke_response"
                response.p = GsonUtils.toString(
                    mapOf(
                        "index" to data.i,
                        "data" to GsonUtils.toString(
                            mapOf("account_id" to MHYCombo.INSTANCE.accountModule()?.accountId)
                        )
                    )
                )
                sendMsgToGame(GsonUtils.toString(response))
            } else {
                CloudDataStore.load(AppHolder.getApplication(), data.p) { bytes: ByteArray ->
                    val response = AndroidDataEntity()
                    response.f = "on_get_invoke_response"
                    response.p = GsonUtils.toString(
                        mapOf("index" to data.i, "data" to String(bytes, 0, bytes.size, Charsets.UTF_8))
                    )
                    sendMsgToGame(GsonUtils.toString(response))
                }
            }
            return true
        }
        if (data.f == "pet_test") {
            val response = AndroidDataEntity()
            response.f = "on_get_invoke_response"
            response.p = GsonUtils.toString(mapOf("index" to data.i, "data" to data.p))
            sendMsgToGame(GsonUtils.toString(response))
            return true
        }
        if (data.f == "cloud_transmit_data") {
            val imageSaveData = GsonUtils.fromJson(data.p, Map::class.java)
            if (imageSaveData.containsKey("data") && imageSaveData.containsKey("name") &&
                imageSaveData.containsKey("part") && imageSaveData.containsKey("total")
            ) {
                CloudReporter.getInstance().reportStep(
                    providerName(), LinkedHashMap(), ZennoRioStep.GAME_SEND_MSG_TO_APP,
                    "saveImageData:name:" + imageSaveData["name"] + ",part:" + imageSaveData["part"] +
                        ",total:" + imageSaveData["total"] + ",index:" + data.i
                )
                var downloadStartTime = System.currentTimeMillis()
                var downloadEndTime = 0L
                val activity = this.activity
                if (activity != null) {
                    ImageSaveManager.getInstance().save(
                        activity.applicationContext,
                        imageSaveData["name"].toString(),
                        imageSaveData["data"].toString(),
                        imageSaveData["part"].toString().toDouble().toInt(),
                        imageSaveData["total"].toString().toDouble().toInt(),
                        object : ImageSaveManager.Callback {
                            override fun onFinish(success: Boolean, fileName: String, size: Long) {
                                Logger.debug("ImageSave onFinish, result : $success")
                                val cost = System.currentTimeMillis() - downloadEndTime
                                Tracker.track(
                                    ActionType.PICTURE_SAVE_END,
                                    TrackPictureSaveEnd(if (success) 1 else 2, cost, fileName, size)
                                )
                                Logger.debug("ImageSave cost : $cost (ms)")
                                if (!Box.getBoolean("save_image_loading", true)) {
                                    return
                                }
                                viewModel?.topNotice?.let {
                                    val title = if (success) {
                                        LanguageManager.getStringOrDefault(
                                            "title_save_image_success",
                                            LanguageManager.getString("default_title_save_image_success")
                                        )
                                    } else {
                                        LanguageManager.getStringOrDefault(
                                            "title_save_image_failed",
                                            LanguageManager.getString("default_title_save_image_failed")
                                        )
                                    }
                                    val buttonText = LanguageManager.getString("common_i_know")
                                    it.emit(
                                        MainActivity.TopNotice(
                                            title, buttonText, null, 7L,
                                            highlightButton = false,
                                            onClose = null,
                                            type = 6
                                        )
                                    )
                                }
                            }

                            override fun onDownloadEnd(success: Boolean, fileName: String, size: Long) {
                                downloadEndTime = System.currentTimeMillis()
                                Tracker.track(
                                    ActionType.PICTURE_DOWNLOAD_END,
                                    TrackPictureDownloadEnd(
                                        if (!success) 2 else 1,
                                        downloadEndTime - downloadStartTime,
                                        fileName,
                                        size
                                    )
                                )
                            }

                            override fun onStart(fileName: String) {
                                Logger.debug("ImageSave onStart $fileName")
                                Tracker.track(ActionType.PICTURE_DOWNLOAD_START, TrackPictureDownloadStart(fileName))
                                downloadStartTime = System.currentTimeMillis()
                            }
                        }
                    )
                }
                val response = AndroidDataEntity()
                response.f = "on_get_invoke_response"
                response.p = GsonUtils.toString(
                    mapOf(
                        "index" to data.i,
                        "data" to imageSaveData["part"].toString().toDouble().toInt().toString()
                    )
                )
                sendMsgToGame(GsonUtils.toString(response))
                return true
            }
            Logger.warn("cloud_transmit_data , and params is empty," + data.p)
            return true
        }
        if (data.f == "cloud_get_clipboard_data") {
            val response = AndroidDataEntity()
            response.f = "on_get_invoke_response"
            response.p = GsonUtils.toString(
                mapOf(
                    "index" to data.i,
                    "data" to GsonUtils.toString(
                        mapOf("ret" to 0, "key" to data.p, "content" to getClipboardText())
                    )
                )
            )
            if (MainHandler.isDebuggable(AppHolder.getApplication()) && WLDefaultConfig.clipboardDelay > 0L) {
                MainHandler.handler().postDelayed({
                    sendMsgToGame(GsonUtils.toString(response))
                }, WLDefaultConfig.clipboardDelay)
                return true
            }
            sendMsgToGame(GsonUtils.toString(response))
            return true
        }
        return false
    }

    fun onGamepadStateChanged(
        buttons: Int, leftTrigger: Int, rightTrigger: Int, leftThumbX: Int, leftThumbY: Int,
        rightThumbX: Int, rightThumbY: Int
    ): Boolean {
        if (!gamepadConfigEnabled) {
            Logger.debug("onGamepadStateChanged: configEnableGamePad() = false, return false")
            return false
        }
        activity?.runOnUiThread {
            viewModel?.noOperationTip?.emit(Pair(false, 0))
        }
        Logger.debug(
            "onGamepadStateChanged: buttons = $buttons, leftTrigger = $leftTrigger, rightTrigger = " +
                "$rightTrigger, leftThumbX = $leftThumbX, leftThumbY = $leftThumbY, rightThumbX = " +
                "$rightThumbX, rightThumbY = $rightThumbY"
        )
        if (buttons == 0 && leftTrigger == 0 && rightTrigger == 0 && leftThumbX == 0 && leftThumbY == 0 &&
            rightThumbX == 0 && rightThumbY == 0
        ) {
            Logger.debug("onGamepadStateChanged: 松开按钮事件 return true")
            return true
        }
        val isFloatWindow = FloatWindowState.isFloatWindow()
        val isL1Pressed = (buttons and 0x100) != 0
        val isButtonOptionsPressed = (buttons and 0x10) != 0
        val isButtonBPressed = (buttons and 0x2000) != 0
        Logger.debug(
            "onGamepadStateChanged: buttons = $buttons, isL1Pressed = $isL1Pressed, isButtonOptionsPressed = " +
                "$isButtonOptionsPressed, isFloatWindow = $isFloatWindow"
        )
        if (isL1Pressed && isButtonOptionsPressed) {
            Logger.debug("onGamepadStateChanged: use Shortcut Keys, isFloatWindow = $isFloatWindow")
            if (gameDialog?.isShowing == true) {
                activity?.runOnUiThread {
                    gameDialog?.dismiss()
                }
                toggleFloatMenu()
                return false
            }
            if (!isFloatWindow) {
                toggleFloatMenu()
                return false
            }
            if (isFloatMenuShowing()) {
                toggleFloatMenu()
                return false
            }
        }
        if (isButtonBPressed && gameDialog?.isShowing == true) {
            activity?.runOnUiThread {
                gameDialog?.dismiss()
            }
            return false
        }
        if (!isFloatMenuShowing() && !isFloatWindow) {
            if (!PrefUtils.getBoolean(ViewUtils.appContext(), "mihoyo_app_already_first_clicked_gamepad", false)) {
                Logger.debug("onGamepadStateChanged: first use gamepad, isFloatWindow = $isFloatWindow")
                activity?.runOnUiThread {
                    showGamepadTip()
                    PrefUtils.putBoolean(ViewUtils.appContext(), "mihoyo_app_already_first_clicked_gamepad", true)
                }
            }
            Logger.debug("onGamepadStateChanged: isFloatWindow = $isFloatWindow, return true")
            return true
        }
        if (!isL1Pressed || !isButtonOptionsPressed) {
            if (gameDialog?.isShowing != true && System.currentTimeMillis() - lastGamepadTipTime > 2000) {
                lastGamepadTipTime = System.currentTimeMillis()
                activity?.runOnUiThread {
                    FloatMenuManager.getInstance().showGamepadHint()
                }
            }
        }
        Logger.debug("onGamepadStateChanged: $isL1Pressed $isButtonOptionsPressed $isFloatWindow, return false")
        return false
    }

    fun isFloatMenuShowing(): Boolean {
        return FloatMenuManager.getInstance().isShowing()
    }

    fun keepAlive(cancel: Boolean = false) {
        if (cancel) {
            keepAliveDisposable?.let {
                if (!it.isDisposed) {
                    it
                } else {
                    null
                }
            }?.dispose()
            Logger.debug("Cancel keepAlive.")
            return
        }
        keepAliveDisposable?.let {
            if (!it.isDisposed) {
                Logger.debug("KeepAlive has started.")
                return
            }
        }
        maxKeepAliveCount = 5
        keepAliveDisposable = sg.z_2
            .e3(0L, 60L, TimeUnit.SECONDS, vh.b_2.e())
            .R1(ah.g_2<Throwable> { it.printStackTrace() })
            .X1(ah.g_2<Long> {
                if (maxKeepAliveCount < 0) {
                    Logger.debug("Has arrived the max count of keepAlive")
                    keepAliveDisposable?.let {
                        if (!it.isDisposed) {
                            it
                        } else {
                            null
                        }
                    }?.dispose()
                    return@g_2
                }
                Logger.debug("keepAlive doOnNext")
                if (ViewUtils.isAppForeground()) {
                    if (keepAlivePaused) {
                        maxKeepAliveCount = 5
                    }
                    keepAlivePaused = false
                    keepAliveForGame()
                    viewModel?.noOperationTip?.emit(Pair(false, 0))
                    maxKeepAliveCount--
                } else {
                    keepAlivePaused = true
                }
            }).C5()
    }

    fun keepGameAlive(cancel: Boolean = false, keepAliveDuration: Int) {
        Logger.debug("keepGameAlive: cancel = $cancel, keepAliveDuration = $keepAliveDuration")
        if (cancel) {
            gameKeepAliveDisposable?.let {
                if (!it.isDisposed) {
                    it
                } else {
                    null
                }
            }?.dispose()
            Logger.debug("Cancel keepGameAlive.")
            return
        }
        gameKeepAliveDisposable?.let {
            if (!it.isDisposed) {
                it
            } else {
                null
            }
        }?.dispose()

        maxGameKeepAliveCount = keepAliveDuration - keepAliveTime
        Logger.debug("keepGameAlive: mMaxGameKeepAliveCount = $maxGameKeepAliveCount")

        if (maxGameKeepAliveCount <= 0) {
            Logger.debug("keepGameAlive: mMaxGameKeepAliveCount <= 0, skip")
            return
        }

        gameKeepAliveDisposable = sg.z_2
            .e3(0L, 60L, TimeUnit.SECONDS, vh.b_2.e())
            .R1(ah.g_2<Throwable> { it.printStackTrace() })
            .X1(ah.g_2<Long> {
                if (maxGameKeepAliveCount < 0) {
                    Logger.debug("Has arrived the max count of keepGameAlive")
                    gameKeepAliveDisposable?.let {
                        if (!it.isDisposed) {
                            it
                        } else {
                            null
                        }
                    }?.dispose()
                    return@g_2
                }
                Logger.debug("keepGameAlive doOnNext")
                AccountConfig.setKeepAliveType(1)
                keepAliveForGame()
                viewModel?.noOperationTip?.emit(Pair(false, 0))
                maxGameKeepAliveCount--
            }).C5()
    }

    fun onNoOperation(countdown: Int, seconds: Int) {
        if (!noOperationActive) {
            Tracker.track(
                ActionType.PLAYER_NO_ACTION_START,
                TrackPlayerNoActionStart(transNo ?: "", 300, seconds)
            )
            noOperationStartTime = System.currentTimeMillis() - seconds * 1000
        }
        noOperationActive = true
        var tipTime = 0
        try {
            val configTipTime = Box.getInt("time_of_no_operation_tip", 20)
            tipTime = if (10 > configTipTime || 60 < configTipTime) 20 else configTipTime
        } catch (e: Exception) {
        }
        if (countdown <= tipTime) {
            viewModel?.noOperationTip?.emit(Pair(true, countdown))
        }
    }

    fun onStartGameSuccess() {
        GameTimeManager.getInstance().start()
        CloudReporter.getInstance().reportStep(providerName(), LinkedHashMap(), ZennoRioStep.START_GAME_SUCCESS)
        if (!gameStarted) {
            WLDefaultConfig.saveStartGameTime(System.currentTimeMillis())
        }
        gameStarted = true
        Tracker.track(
            ActionType.ENTER_GAME,
            TrackEnterGame(
                transNo ?: "",
                AccountConfig.nodeId,
                AccountConfig.nodeName,
                AccountConfig.dispatchType
            )
        )
        if (!TextUtils.isEmpty(WLDefaultConfig.nodeName)) {
            SpExt.putString(SPUtils.getSp(), "key_node_of_last_time_enter", WLDefaultConfig.nodeName)
        }
        AccountConfig.setQueueTime(0L)
        AccountConfig.setQueueRank(0)
        viewModel?.startGameResult?.value = true
        if (!WLDefaultConfig.bitrateList.isEmpty()) {
            val bean = WLDefaultConfig.bitrateList.firstOrNull { it.selected }
                ?: WLDefaultConfig.bitrateList[0]
            viewModel?.selectedBitrate?.postValue(bean)
        }
        openSensor(Box.getBoolean("open_sensor", true))
        WLDefaultConfig.sensorLevels?.levels?.let { levels ->
            levels[WLDefaultConfig.sensorLevels?.defaultLevel]?.let {
                setCustomSensorParameter(it.x, it.y)
                Logger.debug("set sensor parameter onStart (use default) : (${it.x} , ${it.y})")
            }
        }
        val fps = PrefUtils.getInt(activity, "mihoyo_app_last_select_fps").takeIf { it > 0 }
        setFps(fps ?: 30)
        MHYCombo.INSTANCE.noticeModule()?.registerOnAnnouncementEvent(object : INoticeModule.IOnAnnouncementEvent {
            override fun onClose() {
                keepAlive(true)
                simulateTap()
                viewModel?.noOperationTip?.emit(Pair(false, 0))
            }

            override fun onShow() {
                keepAlive(false)
            }
        })
    }

    fun onNetStateChanged(netStateBean: NetStateBean) {
        viewModel?.networkState?.netStateBean?.postValue(netStateBean)
        checkBadNetwork(netStateBean)
        checkBadPerformance(netStateBean)
    }

    private fun isParamsMatch(method: Method, params: List<Any>): Boolean {
        if (method.parameterTypes.size != params.size) {
            return false
        }
        for (i in params.indices) {
            val clazz = method.parameterTypes[i]
            val mismatch = if (clazz.isPrimitive) {
                params[i]::class.javaPrimitiveType != clazz
            } else {
                !clazz.isInstance(params[i])
            }
            if (mismatch) {
                return false
            }
        }
        return true
    }

    fun reset() {
        gameStarted = false
        viewModel = null
        transNo = null
        performanceTipEnabled = false
        reconnectManager = null
        pendingInvokeIndex = -999999
        noOperationActive = false
        noOperationStartTime = -1L
        badNetworkQueueLength = Box.getInt("length_point_queue", 180)
        badNetworkQueue = null
        badNetworkTipLimiter.reset()
        badNetworkRatio = Box.getFloat("ratio_show_bad_network_tip", 0.6f)
        badNetworkTipEnabled = Box.getBoolean("enable_bad_network_tip", false)
        webViewList = ArrayList()
        webViewStack = Stack()
        pendingAction = {}
        badPerformanceQueue = null
        badPerformanceTipLimiter.reset()
        cloudReady = false
        gamepadConfigEnabled = WLDefaultConfig.isGamepadEnabled()
    }

    override fun exitGame(exitType: Int, exitCode: Int) {
        Logger.debug("exitGame")
        gameStarted = false

        if (exitCode != 0) {
            CloudReporter.getInstance().alert(AlertSerial.GAME_EXCEPTION_ERROR, "游戏异常退出($exitCode)", exitCode)
        }

        val exitGameTrack = TrackExit(exitType, exitCode, transNo ?: "")
        Tracker.track(ActionType.QUIT_GAME, exitGameTrack)

        viewModel?.onExitGame()
        keepAlive(true)
        keepGameAlive(true, 0)
        gameKeepAliveBean = null
        GameRegionHolder.setRegion("")
        CloudReporter.getInstance().reportStep(providerName(), LinkedHashMap(), ZennoRioStep.EXIT_GAME)
        // 退出游戏时，登出SDK
        logoutGame()
        AccountConfig.apply {
            setRoleId("")
            setRoleName("")
            setServerId("")
            setLevel("-")
            setChannel("")
        }
        // 置空UserId
        AccountManager.setUid("0")
        // 清除埋点上报的用户Id和操作名称
        TrackHelper.refreshUserInfo()
    }

    override fun init(model: ViewModel, transNo: String, performanceTipEnabled: Boolean) {
        val floatViewModel = model as? FloatViewModel
        if (floatViewModel != null) {
            reset()
            viewModel = floatViewModel
            this.transNo = transNo
            this.performanceTipEnabled = performanceTipEnabled
            reconnectManager = ReconnectManager(floatViewModel, this)
            viewModel?.let {
                it.selectedBitrate.observe(it.activity, Observer<FloatMlRecyclerViewBean> { bean ->
                    Logger.debug("设置码率：$bean")
                    AccountConfig.setMaxBitrate(bean.top)
                    when (PrefUtils.getInt(activity, "mihoyo_app_last_select_quality_mode")) {
                        1 -> setBitrate(bean.bottom, bean.top)
                        2 -> {
                            val config = WLDefaultConfig.bitrateConfig
                            if (config != null) {
                                setBitrate(config.fluentBottom, bean.top)
                            } else {
                                setBitrate(bean.bottom, bean.top)
                            }
                        }
                        else -> setBitrate(bean.bottom, bean.top)
                    }
                })
            }
            openAutoReconnectServer(false)
            setVideoScreen(0)
        }
    }

    /**
     * Whether the bitrate or frame rate can still be lowered.
     */
    fun canDowngrade(): Boolean {
        if (!WLDefaultConfig.bitrateList.isEmpty()) {
            val bean = WLDefaultConfig.bitrateList.lastOrNull()
            if (bean == null || !bean.selected) {
                return true
            }
        }
        val lastFps = PrefUtils.getInt(activity, "mihoyo_app_last_select_fps").takeIf { it > 0 } ?: 30
        val lowestFps = PrefUtils.getInt(activity, "mihoyo_app_lowest_fps").takeIf { it > 0 } ?: 30
        return lastFps != lowestFps
    }

    fun closeFloatMenu() {
        activity?.runOnUiThread {
            FloatMenuManager.getInstance().close()
        }
    }

    private fun checkBadNetwork(netStateBean: NetStateBean) {
        if (!badNetworkTipEnabled) {
            return
        }
        val queueLength = badNetworkQueueLength
        if (queueLength <= 0 || queueLength > 600) {
            return
        }
        val ratio = badNetworkRatio
        if (ratio < 0 || ratio > 1) {
            return
        }
        if (badNetworkQueue == null) {
            badNetworkQueue = PointCheckQueue(queueLength, "BAD_NETWORK")
        }
        badNetworkQueue?.offer(
            if (maxOf(netStateBean.delayLevel, netStateBean.lossLevel) < 3 && !netStateBean.isBadFps) {
                PointCheckQueue.PointHandle.GOOD
            } else {
                Logger.info(
                    "BadNetwork : delayLevel = ${netStateBean.delayLevel}, lossLevel = " +
                        "${netStateBean.lossLevel}, isBadFps = ${netStateBean.isBadFps}"
                )
                PointCheckQueue.PointHandle.BAD
            }
        )
        if (badNetworkQueue?.reachRatio(badNetworkRatio) == true) {
            badNetworkQueue?.clear()
            if (badNetworkTipLimiter.canShow()) {
                badNetworkTipLimiter.markShown(System.currentTimeMillis())
                viewModel?.topNotice?.let {
                    val title = if (canDowngrade()) {
                        LanguageManager.getStringOrDefault(
                            "notice_bad_network",
                            LanguageManager.getString("default_bad_network_tip")
                        )
                    } else {
                        LanguageManager.getStringOrDefault(
                            "notice_worse_network",
                            LanguageManager.getString("default_worse_network_tip")
                        )
                    }
                    val buttonText = if (canDowngrade()) {
                        LanguageManager.getString("game_change_bitrate")
                    } else {
                        LanguageManager.getString("common_i_know")
                    }
                    val onButtonClick = Runnable {
                        if (canDowngrade()) {
                            FloatMenuManager.getInstance().open(1)
                        }
                    }
                    val type = if (canDowngrade()) 5 else 9
                    val highlightButton = canDowngrade()
                    it.emit(
                        MainActivity.TopNotice(
                            title, buttonText, onButtonClick, 7L,
                            highlightButton = highlightButton,
                            onClose = null,
                            type = type
                        )
                    )
                }
            }
        }
    }

    override fun noOperationEnd() {
        if (noOperationActive) {
            Tracker.track(
                ActionType.PLAYER_NO_ACTION_END,
                TrackPlayerNoActionEnd(
                    transNo ?: "",
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - noOperationStartTime), 300, 2
                )
            )
            noOperationStartTime = -1L
            noOperationActive = false
        }
    }

    private fun checkBadPerformance(netStateBean: NetStateBean) {
        if (CloudConfig.skipBadFpsTip()) {
            return
        }
        if (!performanceTipEnabled) {
            return
        }
        if (!SPUtils.getSp().getBoolean(SpKeys.badFpsTipKey(), false)) {
            badPerformanceQueue = null
            return
        }
        if (!Box.getBoolean("enable_bad_fps_tip", true)) {
            return
        }
        if (badPerformanceQueue == null) {
            val queueLength = Box.getInt("fps_length_point_queue", 60).takeIf { it in 1..600 } ?: 60
            badPerformanceQueue = PointCheckQueue(queueLength, "BAD_PERFORMANCE")
        }
        val threshold = Box.getFloat("fps_bad_point_threshold", 0.15f).takeIf { it > 0.0f && it < 1.0f } ?: 0.15f
        Logger.debug(
            "BAD_PERFORMANCE check,  (${netStateBean.targetFps}) - (${netStateBean.realFps}) > " +
                "(${netStateBean.targetFps} * $threshold) ?"
        )
        if (netStateBean.targetFps - netStateBean.realFps > netStateBean.targetFps * threshold) {
            badPerformanceQueue?.offer(PointCheckQueue.PointHandle.BAD)
        } else {
            badPerformanceQueue?.offer(PointCheckQueue.PointHandle.GOOD)
        }
        val ratio = Box.getFloat("ratio_show_bad_fps_tip", 0.8f)
            .takeIf { it.toDouble() >= 0.0 && it.toDouble() <= 1.0 } ?: 0.8f
        if (badPerformanceQueue?.reachRatio(ratio) == true) {
            badPerformanceQueue?.clear()
            if (badPerformanceTipLimiter.canShow()) {
                badPerformanceTipLimiter.markShown(System.currentTimeMillis())
                viewModel?.topNotice?.emit(
                    MainActivity.TopNotice(
                        LanguageManager.getString("tip_render_performence_insufficient"),
                        LanguageManager.getString("game_change_bitrate"),
                        Runnable { FloatMenuManager.getInstance().open(1) },
                        7L,
                        highlightButton = true,
                        onClose = null,
                        type = 14
                    )
                )
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
        Logger.debug("onPause")
        CloudReporter.getInstance().reportStep(providerName(), LinkedHashMap(), ZennoRioStep.PAUSE_GAME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
        Logger.debug("onResume")
        CloudReporter.getInstance().reportStep(providerName(), LinkedHashMap(), ZennoRioStep.RESUME_GAME)
    }

    fun logoutGame() {
        MHYCombo.INSTANCE.accountModule()?.switchRole(object : IAccountModule.ISwitchRoleCallback {
            override fun onFailure(message: String?, code: Long) {
            }

            override fun onSuccess() {
            }
        })
        MHYCombo.INSTANCE.accountModule()?.exitGame(object : IAccountModule.IExitGameCallback {
            override fun onExit(code: Int, message: String?) {
            }
        })
    }

    fun onReceiveGameData(decrypt: String) {
        if (MainHandler.isDebugMode()) {
            GsonUtils.fromJson(decrypt, GameDataEntity::class.java)?.let {
                handleGameData(it, decrypt)
            }
        }
    }

    fun debugKeepAlive(cancel: Boolean = false) {
        val activity = this.activity
        if (activity == null || !MainHandler.isDebuggable(activity)) {
            return
        }
        if (cancel) {
            debugKeepAliveDisposable?.let {
                if (!it.isDisposed) {
                    it
                } else {
                    null
                }
            }?.dispose()
            Logger.debug("Cancel debugKeepAlive.")
            return
        }
        debugKeepAliveDisposable?.let {
            if (!it.isDisposed) {
                it
            } else {
                null
            }
        }?.also {
            Logger.debug("debugKeepAlive has started.")
            return
        }
        debugKeepAliveDisposable =
            sg.z_2
                .e3(0L, 30L, TimeUnit.SECONDS, vh.b_2.e())
                .R1(ah.g_2<Throwable> { it.printStackTrace() })
                .X1(
                    ah.g_2<Long> {
                        Logger.debug("debugKeepAlive doOnNext")
                        keepAliveForGame()
                    }
                ).C5()
    }

    fun showGamepadTip() {
        activity?.let {
            val dialog = GamepadTipDialog(it, GamepadType.LOGITECH)
            dialog.show()
            Tracker.track(ActionType.GAME_PAD_TIPS, TrackGamePadTips(transNo ?: ""))
            gameDialog = dialog
        }
    }

    override fun sendMsgToGame(msg: String?) {
        if (TextUtils.isEmpty(msg)) {
            return
        }
        val entity = GsonUtils.fromJson(msg, GameDataEntity::class.java)
        if (entity.f == "on_get_webview_page_close") {
            val name = JSONObject(entity.p).getString("name") ?: ""
            if (!webViewStack.isEmpty() && webViewStack.peek().name == name) {
                webViewStack.pop()
            } else {
                Logger.debug("close WebView but not the top.")
            }
            if (webViewStack.isEmpty() || !webViewStack.isEmpty() && webViewStack.peek().isFullscreen) {
                pendingAction()
                pendingAction = {}
            }
            if (webViewStack.isEmpty()) {
                keepAlive(true)
            }
        } else if (entity.f == "on_get_invoke_response") {
            val map = GsonUtils.toMap(entity.p)
            if (map != null) {
                val index = map["index"]?.toString()?.let { it.toDouble().toInt() } ?: -999999
                val data = map["data"]?.toString() ?: ""
                if (index == pendingInvokeIndex && !TextUtils.isEmpty(data)) {
                    pendingInvokeIndex = -999999
                    val result = GsonUtils.toMap(data)
                    if (result != null) {
                        val ret = result["ret"]?.toString()?.let { it.toDouble().toInt() } ?: -1
                        if (ret == 0) {
                            viewModel?.onPaySuccess()
                        }
                    }
                }
            }
        }
    }

    fun dialogCloseGameClick(code: Int, exitType: Int = 4, onConfirmClickBlock: () -> Unit = {}) {
        if (!webViewStack.isEmpty() && !webViewStack.peek().isFullscreen) {
            pendingAction = { dialogCloseGameClick(code, exitType) }
            return
        }
        val activity = this.activity
        if (activity != null) {
            val dialog = DialogFactory.createCloseGameDialog(activity, code) {
                onConfirmClickBlock()
                (activity as? MainActivity)?.setExitType(exitType)
                activity.finish()
            }
            if (dialog != null) {
                dialog.setOnConfirmClick {
                    dialog.dismiss()
                    onConfirmClickBlock()
                    (activity as? MainActivity)?.setExitType(exitType)
                    activity.finish()
                }
                dialog.show()
            }
            viewModel?.closeMenuEvent?.postValue(null)
        }
    }

    fun showMessage(msg: String) {
        viewModel?.toastMessage?.value = msg
    }

    fun showExitDialog(canCharge: Boolean, title: String, msg: String, exitType: Int) {
        val activity = this.activity
        if (activity != null) {
            val onExit: () -> Unit = {
                (activity as? MainActivity)?.setExitType(exitType)
                activity.finish()
            }
            val dialog: CommonDialog
            if (canCharge) {
                val chargeDialog = object : CommonDialog(activity) {
                    override fun onBackPressed() {
                        onExit()
                    }
                }
                dialog = chargeDialog
                dialog.setTitleText(title)
                dialog.setMessage(msg)
                if (viewModel?.coinPrivilegeState == 1) {
                    dialog.setTipColor(R.color.gray_gray01)
                    dialog.setTip(LanguageManager.getString("game_time_run_out_dialog_coin_privilege_tips"))
                    dialog.setTipGravity(8388611)
                }
                dialog.setCanceledOnTouchOutside(false)
                if (CloudConfig.isFunctionBlocked(dialog.context, "cg.key_function_charge")) {
                    dialog.setCancelVisible(false)
                    dialog.setConfirmText(LanguageManager.getString("exit"))
                } else {
                    dialog.setCancelText(LanguageManager.getString("exit"))
                    dialog.setConfirmText(LanguageManager.getString("common_goto_charge"))
                    dialog.setCancelVisible(true)
                }
                dialog.setOnCancelClick {
                    chargeDialog.dismiss()
                    activity.finish()
                }
                dialog.setOnConfirmClick {
                    chargeDialog.dismiss()
                    activity.finish()
                }
            } else {
                dialog = DialogFactory.createExitDialog(
                    activity, title, msg, LanguageManager.getString("exit"),
                    iconRes = 0,
                    onExit = onExit
                )
                dialog.setOnConfirmClick {
                    dialog.dismiss()
                    (activity as? MainActivity)?.setExitType(exitType)
                    activity.finish()
                }
            }
            dialog.show()
            return
        }
        showUnknownDialog(exitType)
    }

    private fun getReportMessage(entity: GameDataEntity, decrypt: String): String {
        if (cloudDataActions.contains(entity.f)) {
            return entity.f
        }
        val sdkEntity = GsonUtils.fromJson(entity.p, GameDataEntity.SdkPEntity::class.java)
        if (sdkEntity != null && loginEnterGameActions.contains(sdkEntity.f)) {
            return entity.f + " , " + sdkEntity.f
        }
        return decrypt
    }

    fun showTopNotice(
        title: CharSequence?,
        buttonText: CharSequence?,
        onButtonClick: Runnable?,
        duration: Long = 7L,
        showClose: Boolean = false,
        highlightButton: Boolean = false,
        onClose: Runnable? = null,
        secondButtonText: CharSequence? = "",
        @ColorRes buttonColor: Int = R.color.text_btn_style2,
        content: CharSequence? = "",
        deadline: Long = -1L,
        type: Int
    ) {
        viewModel?.topNotice?.emit(
            MainActivity.TopNotice(
                title, buttonText, onButtonClick, duration, showClose, highlightButton, onClose,
                secondButtonText, buttonColor, content, deadline, type
            )
        )
    }

    fun toggleFloatMenu() {
        activity?.runOnUiThread {
            if (isFloatMenuShowing()) {
                FloatMenuManager.getInstance().close()
            } else {
                FloatMenuManager.getInstance().open(3)
            }
        }
    }

    fun showUnknownDialog(code: Int, exitType: Int = 4) {
        if (!webViewStack.isEmpty() && !webViewStack.peek().isFullscreen) {
            pendingAction = { showUnknownDialog(code, exitType) }
            return
        }
        val activity = this.activity
        if (activity != null) {
            val dialog = DialogFactory.createUnknownDialog(activity, code) {
                (activity as? MainActivity)?.setExitType(exitType)
                activity.finish()
            }
            dialog.setOnConfirmClick {
                dialog.dismiss()
                (activity as? MainActivity)?.setExitType(exitType)
                activity.finish()
            }
            dialog.show()
            viewModel?.closeMenuEvent?.postValue(null)
        }
    }

    fun getBoxKeepAliveTime(): Int {
        try {
            val configKeepAliveTime =
                JSONObject(Box.getString("keep_alive_config", "")).getJSONObject("android").getInt("default")
            keepAliveTime = if (1 > configKeepAliveTime || 30 < configKeepAliveTime) 5 else configKeepAliveTime
            Logger.debug(
                "getBoxKeepAliveTime: configKeepAliveTime = $configKeepAliveTime, mKeepAliveTime = $keepAliveTime"
            )
        } catch (e: Exception) {
            Logger.debug("getBoxKeepAliveTime error: mKeepAliveTime = $keepAliveTime")
        }
        return keepAliveTime
    }

    private fun getClipboardText(): String {
        val manager = activity?.getSystemService("clipboard") as? ClipboardManager
        return manager?.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
    }

    override fun canCloudSdkPatchAlert(): Boolean {
        return false
    }

    override fun getCloudSdkPatchDialogConfig(): PatchDialogConfig? {
        return null
    }

    override fun processGenericMotionEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun processKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    override fun rollbackSdk(workPath: String, updatePluginCallback: UpdatePluginCallback) {
    }

    override fun showCloudSdkPatchDialogCallback() {
    }

    override fun uninstallPlugin() {
    }

    override fun updatePlugin(patch: File, size: Long, patchInfo: String, updatePluginCallback: UpdatePluginCallback) {
    }

    override fun updateSdk(
        patchVersion: String,
        workPath: String,
        updateFile: String,
        updatePluginCallback: UpdatePluginCallback
    ) {
    }

    data class WebViewInfo(val name: String, val url: String, val isFullscreen: Boolean)
}
