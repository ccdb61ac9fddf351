/*
 * Bridges a cloud-streamed game and the app for one play session at a time. Messages from the game
 * (JSON with an action f, a payload p and a request index i) enter handleOnGameData. There,
 * interceptGameData answers app-side requests, webview actions become reflective calls on the
 * WebView class, and invoke actions are handled locally or forwarded to TorviNorManager. Every
 * reply leaves through sendMsgToGame, which also tracks the WebView stack and the pending payment
 * before passing the message on under gameDataTag. Alongside this, RxJava interval timers keep the
 * game alive, and playback stats feed bad-network and bad-performance queues that raise banners.
 * Gamepad states are screened for shortcuts, and dialogs end the session. init must run before any
 * of this, because it calls reset and supplies the view model that every activity lookup goes
 * through.
 */
package com.landaren.telsalia.playcenter.third

import account.AccountSession
import account.KibanaManager
import account.WalletDataCenter
import android.app.Activity
import android.content.ClipboardManager
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import app.combo.CloudDefaultConfig
import app.dialog.BackPressDialog
import app.dialog.GamepadTipsDialog
import app.dialog.LoadingNoticeDialog
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.norrelor.PlaybackStats
import app.patch.dialog.ExecutingCloudSdkPatchDialogConfig
import app.util.JsonUtils
import app.util.SpUtils
import app.util.getMainHandler
import app.util.isDebugBuild
import app.util.isDebugMode
import app.util.putString
import app.zennorio.config.ZennoRioConfig
import com.landaRen.sdk.webview.MiHoYoWebview
import com.landaren.zennorio.commonlib.bean.GamepadType
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.manager.AlertSerial
import com.landaren.zennorio.commonlib.manager.ZennoRioStep
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.getAppContext
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.zennorio.commonlib.utils.getChannel
import com.landaren.zennorio.commonlib.utils.isAppForeground
import com.landaren.zennorio.commonlib.utils.showToastView
import com.landaren.zennorio.interfaces.sdkholder.SdkHolderService
import com.landaren.zennorio.interfaces.sdkholder.UpdatePluginCallback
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
import com.landaren.telsalia.playcenter.bean.ImeShowData
import com.landaren.telsalia.playcenter.entity.FloatMlRecyclerViewBean
import com.landaren.telsalia.playcenter.entity.GameDataEntity
import com.landaren.telsalia.playcenter.entity.GameKeepAliveBean
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.telsalia.playcenter.main.MainViewModel
import com.landaren.telsalia.playcenter.view.FloatViewManager
import com.landaren.zennorio.richTap.RichTapManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import app.imagesave.ImageSaveManager
import java.io.File
import java.lang.reflect.Method
import java.util.Stack
import kotlin.jvm.internal.Ref
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import playcenter.DialogFactory
import res.R
import track.sendLog

/**
 * Holds one session's state at a time: init fills it and reset clears it, so the same instance can
 * serve session after session.
 */
abstract class BaseSdkHolder : SdkHolderService {

    companion object {
        /**
         * These f values are the ones handleOnGameData routes on; the handlers compare against
         * equal string literals.
         */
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

    /**
     * For these actions getReportMessage reports only the action name, so their payload stays out
     * of the step report.
     */
    protected val cloudDataActions: List<String> = listOf(
        "cloud_transmit_data",
        "cloud_set_data",
        "cloud_get_data"
    )

    /**
     * These enter-game actions are reported as "f , sub-f", and in handleOnGameData they fill in
     * role id and region instead of being handled locally.
     */
    protected val loginEnterGameActions: List<String> = listOf(
        "login_enter_game",
        "login_will_enter_game"
    )

    /**
     * Set by onFirstFrame, where it limits saveStartGameTime to the first frame of a session;
     * reset and exitGame clear it, and the game-error report includes it.
     */
    var isStartGameScreenSuccess: Boolean = false

    var mMainViewModel: MainViewModel? = null

    var mDispatchTransNo: String? = null

    var mReconnectManager: ReconnectManager? = null

    /** The loading dialog shown while a play-card redispatch runs; the first frame closes it. */
    var mRetryLoadingDialog: LoadingNoticeDialog? = null

    /** True while a play-card redispatch runs: the SDK's stop codes are ignored meanwhile. */
    var mIsRetryDispatchGameWithCloudPass: Boolean = false

    /** A stop code raised in the background, redispatched once the app is in front again. */
    var mBackgroundTriggerCode: Int? = null

    /** When the app last came back to the front. */
    var mBackToAppTimestamp: Long? = null

    /** Indexes of messages to the game that are sent without being logged. */
    val mGameDataReportFilterSet: MutableSet<Long> = HashSet()

    var mEnableSuperResolution: Boolean = false

    /** The floating ball shows the gamepad's style while a gamepad is used. */
    var mfloatBallGamePadStyleEnable: Boolean = false

    var mGamepadType: GamepadType = GamepadType.PS4

    /** Whether a gamepad is connected and used. */
    var isGamepadEnable: Boolean = false

    /** The frame the stream is drawn into, set by startGame. */
    var surfaceView: FrameLayout? = null

    // Index of the pending "login_pay" invoke, -999999 when none
    var pendingInvokeIndex: Int = -999999

    /**
     * True from the first noOperationTip of an idle spell until its end is logged; it keeps later
     * countdown ticks from logging a second start.
     */
    var noOperationActive = false

    /**
     * The wall time the idle spell began, back-dated by noOperationTip to when idling started; -1
     * when no spell is active.
     */
    var noOperationStartTime: Long = -1L

    /**
     * Minutes subtracted from the game's requested keep-alive duration in keepGameAlive;
     * getBoxKeepAliveTime sets it from config, and it defaults to 5.
     */
    var keepAliveTime: Int = 5

    var cloudReady: Boolean = false

    /**
     * Read from CloudDefaultConfig in reset. While false, interceptGamepadKeyEvent passes every
     * state through and parseGameControlMode ignores mode changes.
     */
    var configGamepadEnable: Boolean = false

    var performanceTipEnabled: Boolean = false

    var gameKeepAliveBean: GameKeepAliveBean? = null

    /**
     * Time of the last shortcut hint, so the hint shows at most once every 2000 ms.
     */
    var lastGamepadTipTime = 0L

    /**
     * The first-use tips dialog from showGamepadTip; the B button or the shortcut closes it.
     */
    var gameDialog: GamepadTipsDialog? = null

    /**
     * Number of samples the bad-network queue holds; checkBadNetwork does nothing when this is
     * outside 1..600.
     */
    protected var badNetworkQueueLength: Int =
        Box.getInt("length_point_queue", 180)

    protected var badNetworkQueue: PointCheckQueue? = null

    /**
     * Decides whether another bad-network banner may appear; reset clears it for each session.
     */
    protected val badNetworkTipLimiter: TipLimiter = TipLimiter("bad_network")

    /**
     * Share of bad samples that raises the banner; a value outside 0..1 turns the check off.
     */
    protected var badNetworkRatio: Float =
        Box.getFloat("ratio_show_bad_network_tip", 0.6f)

    private var badNetworkTipEnabled: Boolean =
        Box.getBoolean("enable_bad_network_tip", false)

    /**
     * Pages the game has loaded but not yet shown; a show moves one onto webViewStack.
     */
    protected var webViewList: MutableList<WebViewInfo> = ArrayList()

    /**
     * Pages shown over the game, newest on top. sendMsgToGame pops them on close, and closing
     * dialogs wait while a non-fullscreen page is on top.
     */
    protected var webViewStack: Stack<WebViewInfo> = Stack()

    // Runs once the top non-fullscreen WebView has been closed
    protected var pendingAction: () -> Unit = {}

    /** The name the game's messages come with (onGameData's tag); the answers go back under it. */
    protected var gameDataTag: String = ""

    /**
     * Created lazily by checkBadPerformance and dropped whenever the user's fps-tip setting is
     * off, so it starts empty again later.
     */
    private var badPerformanceQueue: PointCheckQueue? = null

    protected val badPerformanceTipLimiter: TipLimiter = TipLimiter("bad_performance")

    /**
     * The 60 s app keep-alive timer started by keepAlive.
     */
    protected var keepAliveDisposable: Disposable? = null

    /**
     * Ticks left before the keepAlive timer disposes itself; it is set to 5 on each start and
     * after a background pause.
     */
    protected var maxKeepAliveCount: Int = 5

    /**
     * Set when a keepAlive tick finds the app in the background; the next foreground tick then
     * restores the full count.
     */
    protected var keepAlivePaused: Boolean = false

    /**
     * The game-requested keep-alive timer from keepGameAlive; it is replaced on every new request.
     */
    protected var gameKeepAliveDisposable: Disposable? = null

    /**
     * Ticks left for the game keep-alive, set to the requested duration minus keepAliveTime.
     */
    protected var maxGameKeepAliveCount: Int = 15

    /**
     * The 30 s debug-build timer from debugKeepAlive; it has no tick limit.
     */
    protected var debugKeepAliveDisposable: Disposable? = null

    /**
     * Null until init supplies a view model and again after reset, so every use goes through a
     * null check.
     */
    val activity: AppCompatActivity?
        get() = mMainViewModel?.activity

    /**
     * Gives the minutes for the game keep-alive. A debug-mode override from CloudDefaultConfig
     * wins, then the given value, then Box's keep_alive_duration (default 15). Anything outside
     * 1..60 falls back to 15: null with no Box key gives 15, 45 stays 45, and 0 or 90 gives 15.
     */
    fun getKeepAliveDuration(duration: Int?): Int {
        var keepAliveDuration = duration
        if (isDebugMode()) {
            if (CloudDefaultConfig.debugKeepAliveDuration.length > 0) {
                keepAliveDuration = Integer.parseInt(CloudDefaultConfig.debugKeepAliveDuration)
            }
        }
        val value = keepAliveDuration ?: Box.getInt("keep_alive_duration", 15)
        return if (value in 1..60) value else 15
    }

    /**
     * Reports the error together with the first-frame flag. It then marks the game not ready,
     * closes the quality panel, ends the idle state without logging and hides the idle countdown
     * with Pair(false, 0).
     */
    fun handleOnGameError(code: Int, extra: String?, msg: String?) {
        SoraLog.debug("startGameError:code:$code, msg:$msg,p2:$extra")
        KibanaManager.instance.reportStep(
            providerName(), LinkedHashMap(), ZennoRioStep.GAME_ERROR,
            "welink_code:$code,welink_msg:$msg,alicode:$extra,isStartGameScreenSuccess:$isStartGameScreenSuccess"
        )
        mMainViewModel?.gameReadyFlag?.value = false
        closeFloatMenu()
        noOperationActive = false
        mMainViewModel?.tapState()?.postValue(Pair(false, 0))
    }

    /**
     * Ends an idle spell the stream flagged. It logs the end with the seconds since
     * noOperationStartTime, then either shows a notice that leaves the game running or, by
     * default, the closing dialog with exit type 8.
     */
    fun handleLongTimeNoOperation(code: Int, closeGame: Boolean = true) {
        noOperationActive = false
        sendLog(
            ActionType.PLAYER_NO_ACTION_END,
            TrackPlayerNoActionEnd(
                mDispatchTransNo ?: "",
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - noOperationStartTime), 300, 1
            )
        )
        if (!closeGame) {
            // The game stays: the stop is redispatched once the app is in front again.
            activity?.let {
                // The factory's error dialog for the code is preferred, and the disconnect dialog
                // is the fallback; both get a back handler that returns false.
                val dialog = DialogFactory.createErrorDialog(it, code, null) { false }
                    ?: DialogFactory.createDisconnectDialog(it, code) { false }
                dialog.setOnEnsure { dialog.dismiss() }
                dialog.show()
            }
            return
        }
        // The out-of-window log runs only once the player confirms, and dialogCloseGameClick may
        // hold the dialog back until a non-fullscreen page closes.
        dialogCloseGameClick(code, 8) {
            sendLog(
                ActionType.PLAYER_NO_ACTION_OUT_KNOCK_WINDOW,
                TrackPlayerNoActionOutKnockWindow(
                    mDispatchTransNo ?: "",
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - noOperationStartTime), 300
                )
            )
        }
    }

    /**
     * Routes one message from the game by its f. For webview, a static method of the WebView class
     * is called by reflection. For invoke, the action is answered or handled here, or forwarded to
     * TorviNorManager.invoke with the index for a later reply. Any other f goes the synchronous
     * way through invokeReturn. Replies are on_get_invoke_response messages carrying the request's
     * index i.
     */
    fun handleOnGameData(entity: GameDataEntity, decrypt: String) {
        val activity = this.activity
        // Messages that arrive while the activity is missing, finishing or destroyed are dropped
        // without a reply.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        KibanaManager.instance.reportStep(
            providerName(), LinkedHashMap(), ZennoRioStep.GAME_SEND_MSG_TO_APP,
            getReportMessage(entity, decrypt)
        )
        // App-side requests (cloud data, clipboard, image chunks) are answered in
        // interceptGameData and stop here.
        if (interceptGameData(entity)) {
            return
        }
        // The payload p is itself JSON, with its own f (the SDK action) and p (its arguments).
        val sdkEntity = JsonUtils.fromJson(entity.p, GameDataEntity.SdkPEntity::class.java)
        if (TextUtils.equals("webview", entity.f)) {
            // The arguments object; its values become the reflective call's arguments in the map's
            // order.
            val map = JsonUtils.fromJson(sdkEntity.p, Map::class.java)
            val paramTypes = ArrayList<Class<*>>()
            val params = ArrayList<Any>()
            // init needs the activity as its first argument, ahead of the game's values.
            if (sdkEntity.f == "init") {
                paramTypes.add(Activity::class.java)
                params.add(activity)
            }
            if (sdkEntity.f == "load") {
                val jsonParams = JSONObject(sdkEntity.p)
                val url = jsonParams.getString("url")
                val name = jsonParams.getString("name")
                // A page counts as fullscreen when its url carries mode=fullscreen or
                // win_mode=fullscreen; a url that fails to parse counts as not fullscreen.
                val isFullscreen = try {
                    val uri = Uri.parse(url)
                    val mode = uri.getQueryParameter("mode") ?: ""
                    val winMode = uri.getQueryParameter("win_mode") ?: ""
                    mode == "fullscreen" || winMode == "fullscreen"
                } catch (e: Exception) {
                    false
                }
                // Loaded pages wait in webViewList until the game shows them.
                webViewList.add(WebViewInfo(name, url, isFullscreen))
            }
            if (sdkEntity.f == "show") {
                SoraLog.debug("call webview show , should keepAlive for game")
                // keepAlive pings the game while a page covers it; sendMsgToGame cancels the timer
                // once the stack is empty.
                keepAlive()
                val name = JSONObject(sdkEntity.p).getString("name") ?: ""
                // Showing moves the first loaded page with that name onto the stack, so the close
                // message can later pop it.
                webViewList.firstOrNull { it.name == name }?.let {
                    webViewList.remove(it)
                    webViewStack.push(it)
                } ?: SoraLog.debug("Show un-loaded WebView. Shouldn't happen")
            }
            if (map != null) {
                for ((_, entryValue) in map) {
                    var value: Any = entryValue ?: return
                    // Numbers parsed from the JSON arrive as Double; they are passed as Int so
                    // they match int parameters, for example 3.0 becomes 3.
                    if (entryValue is Double) {
                        value = entryValue.toInt()
                    }
                    // javaPrimitiveType maps Int and Boolean to int and boolean, so the exact
                    // lookup can find methods with primitive parameters; other values use their
                    // own class.
                    paramTypes.add(value::class.javaPrimitiveType ?: value.javaClass)
                    params.add(value)
                }
            }
            // The game's pre_load maps to the preload method; toCamelCase then turns names such as
            // get_url into getUrl.
            if (sdkEntity.f == "pre_load") {
                sdkEntity.f = "preload"
            }
            // The exact signature is tried first. When the types don't match exactly, any declared
            // method with the same name whose parameters accept the values (isParamsMatch) is used
            // instead.
            val method: Method? = try {
                MiHoYoWebview::class.java.getDeclaredMethod(
                    toCamelCase(sdkEntity.f),
                    *paramTypes.toTypedArray()
                )
            } catch (e: Exception) {
                MiHoYoWebview::class.java.declaredMethods.firstOrNull {
                    it.name == toCamelCase(sdkEntity.f) && isParamsMatch(it, params)
                }
            }
            if (method != null) {
                // invoke(null, …) calls the method statically; a null result sends no reply.
                val result = method.invoke(null, *params.toTypedArray())
                if (result != null) {
                    val response = AndroidDataEntity()
                    response.f = "on_get_invoke_response"
                    response.p = JsonUtils.toJson(mapOf("index" to entity.i, "data" to result))
                    sendMsgToGame(JsonUtils.toJson(response))
                }
                return
            }
            SoraLog.debug("Cannot find the method " + toCamelCase(sdkEntity.f))
            // A method that can't be found is fatal in debug builds and only reported in others.
            if (isDebugBuild()) {
                throw RuntimeException("Cannot find the method " + toCamelCase(sdkEntity.f))
            }
            KibanaManager.instance.send(
                mutableMapOf("module" to "WebViewSdkInvokeError", "methodName" to sdkEntity.f)
            )
            return
        }
        if (TextUtils.equals("invoke", entity.f)) {
            // Init is forwarded as login_init. Before that, the Box limits for image saving,
            // clipboard and sharing go to the game; a save timeout outside 1..99 falls back to 10.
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
                sendMsgToGame(JsonUtils.toJson(boxConfig))
            }
            // all_set_env is forwarded as all_set_env_and_gamebiz, with the env string and a fixed
            // game_biz wrapped into one JSON object.
            if (sdkEntity.f == "all_set_env") {
                sdkEntity.f = "all_set_env_and_gamebiz"
                sdkEntity.p = JsonUtils.toJson(mapOf("env" to sdkEntity.p, "game_biz" to "hkrpg_cn"))
            }
            // Actions other than entering the game: several are handled here and return without
            // being forwarded.
            if (sdkEntity.f != "login_enter_game" && sdkEntity.f != "login_will_enter_game") {
                // Both logout forms log out without asking for confirmation and are not forwarded.
                if (sdkEntity.f == "login_logout" || sdkEntity.f == "login_logout_without_confirm") {
                    SdkLoginManager.getInstance().logoutWithoutConfirm()
                    return
                }
                // Switching role ends the session: the exit type is set to 6 and the activity
                // finishes.
                if (sdkEntity.f == "login_switch_role") {
                    showToastView(MultiLanguageManager.getText("game_receive_game_logout"))
                    (activity as? MainActivity)?.setExitType(6)
                    activity.finish()
                    return
                }
                // The user center is not opened; a one-button notice is shown instead, and the
                // game gets no reply.
                if (sdkEntity.f == "login_open_user_center") {
                    val dialog = MessageRemarkDialog(activity)
                    dialog.setTitleText(MultiLanguageManager.getText("comm_dialog_title_tip"))
                    dialog.setMessage(MultiLanguageManager.getText("sdk_user_center_content"))
                    dialog.setConfirmText(MultiLanguageManager.getText("common_i_know"))
                    dialog.setCancelVisible(false)
                    dialog.setOnEnsure { dialog.dismiss() }
                    dialog.show()
                    return
                }
                // The payload names a sensor level. An unknown name uses the default level, and
                // with no levels configured nothing changes.
                if (sdkEntity.f == "cloud_set_sensor_level") {
                    val key = sdkEntity.p
                    SoraLog.debug("receive sensor command from game , key : $key")
                    val levels = CloudDefaultConfig.sensorLevels
                    if (levels != null) {
                        val level = levels.levels[key]
                        if (level != null) {
                            setCustomSensorParameter(level.x, level.y)
                            SoraLog.debug("set sensor parameter to welink : (${level.x} , ${level.y})")
                        } else {
                            levels.levels[levels.defaultLevel]?.let {
                                setCustomSensorParameter(it.x, it.y)
                                SoraLog.debug("set sensor parameter to welink (use default) : (${it.x} , ${it.y})")
                            }
                        }
                    }
                    return
                }
                // While this feature is shielded, the product list is refused with ret -1 and
                // never forwarded.
                if (sdkEntity.f == "login_get_product_list" &&
                    CloudConfig.isFeatureShielded(activity, "cg.key_ingame_get_product_list")
                ) {
                    val response = AndroidDataEntity()
                    response.f = "on_get_invoke_response"
                    response.p = JsonUtils.toJson(
                        mapOf(
                            "index" to entity.i,
                            "data" to JsonUtils.toJson(
                                mapOf("ret" to -1, "msg" to "product list has been blocked by cloudys")
                            )
                        )
                    )
                    sendMsgToGame(JsonUtils.toJson(response))
                    return
                }
                // This is answered at once with ret 1 and not forwarded.
                if (sdkEntity.f == "launch_show_user_agreement_with_parameters") {
                    val response = AndroidDataEntity()
                    response.f = "on_get_invoke_response"
                    response.p = JsonUtils.toJson(
                        mapOf(
                            "index" to entity.i,
                            "data" to JsonUtils.toJson(
                                mapOf("ret" to 1, "msg" to "agree user agreement | not updated")
                            )
                        )
                    )
                    sendMsgToGame(JsonUtils.toJson(response))
                    return
                }
                // Blocked payment is refused with ret -108. Otherwise the index is kept so
                // sendMsgToGame can spot the payment's reply and call onPaySuccess on ret 0, and
                // the call is forwarded.
                if (sdkEntity.f == "login_pay") {
                    if (CloudConfig.isFeatureShielded(activity, "cg.key_ingame_payment")) {
                        showToastView(MultiLanguageManager.getText("game_payment_is_blocked"))
                        val response = AndroidDataEntity()
                        response.f = "on_get_invoke_response"
                        response.p = JsonUtils.toJson(
                            mapOf(
                                "index" to entity.i,
                                "data" to JsonUtils.toJson(
                                    mapOf("ret" to -108, "msg" to "Cancel, ingame payment is blocked by cloudys")
                                )
                            )
                        )
                        sendMsgToGame(JsonUtils.toJson(response))
                        return
                    }
                    pendingInvokeIndex = entity.i
                } else if (sdkEntity.f == "all_set_language") {
                    SoraLog.debug(
                        "sdkEntity.f == all_set_language, call CloudDefaultConfig.saveGameLanguageCode(" +
                            sdkEntity.p + ")"
                    )
                    CloudDefaultConfig.saveGameLanguageCode(sdkEntity.p)
                } else if (sdkEntity.f == "cloud_keep_alive") {
                    try {
                        val bean = JsonUtils.fromJson(sdkEntity.p, GameKeepAliveBean::class.java)
                        if (bean.enable == true) {
                            gameKeepAliveBean = bean
                            // The start time is stamped so the end log can give the stage's length
                            // in seconds.
                            bean.timestamp = System.currentTimeMillis()
                            keepGameAlive(false, getKeepAliveDuration(bean.duration))
                            sendLog(
                                ActionType.PLAYER_NO_GAME_ACTION_START,
                                TrackPlayerNoGameActionStart(
                                    mDispatchTransNo ?: "",
                                    bean.stage ?: "",
                                    getKeepAliveDuration(bean.duration) * 60
                                )
                            )
                        } else if (bean.enable == false) {
                            keepGameAlive(true, 0)
                            gameKeepAliveBean?.let {
                                sendLog(
                                    ActionType.PLAYER_NO_GAME_ACTION_END,
                                    TrackPlayerNoGameActionEnd(
                                        mDispatchTransNo ?: "",
                                        it.stage ?: "",
                                        getKeepAliveDuration(it.duration) * 60,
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
                // Entering the game sends the attribution and oversea tracking events. Then
                // role_id and server_name from the payload set the wallet uid and region; empty
                // values leave them unchanged.
                MHYCombo.attributionModule()?.reportAttribution("cloud_event_3", emptyMap())
                if (ZennoRioConfig.isOversea) {
                    app.oversea.OverseaTracker.track("cloud_event_3", null)
                }
                try {
                    val roleId = JSONObject(sdkEntity.p).optString("role_id")
                    SoraLog.debug("uid:$roleId")
                    if (!TextUtils.isEmpty(roleId)) {
                        WalletDataCenter.uid = roleId!!
                        TrackHelper.fillUserInfo()
                    }
                    val serverName = JSONObject(sdkEntity.p).optString("server_name")
                    SoraLog.debug("gameRegion = $serverName")
                    if (serverName != null && serverName.length > 0) {
                        WalletDataCenter.setRegionCode(serverName)
                    }
                } catch (e: JSONException) {
                    SoraLog.error("enter game parse json error" + e)
                }
            }
            // Forwarded with the index; the answer comes back later through sendMsgToGame.
            TorviNorManager.getInstance().invoke(sdkEntity.f, sdkEntity.p, entity.i)
        } else {
            // Two info queries are answered here: one with the activity's channel, the other with
            // an empty string.
            if (sdkEntity.f == "info_get_cps") {
                val response = AndroidDataEntity()
                response.f = "on_get_invoke_response"
                response.p = JsonUtils.toJson(mapOf("index" to entity.i, "data" to getChannel(activity)))
                sendMsgToGame(JsonUtils.toJson(response))
            } else if (sdkEntity.f == "info_get_uapc") {
                val response = AndroidDataEntity()
                response.f = "on_get_invoke_response"
                response.p = JsonUtils.toJson(mapOf("index" to entity.i, "data" to ""))
                sendMsgToGame(JsonUtils.toJson(response))
            } else {
                // A synchronous call; a null or empty result is sent back as an empty string.
                var result = TorviNorManager.getInstance().invokeReturn(sdkEntity.f, sdkEntity.p)
                if (TextUtils.isEmpty(result)) {
                    result = ""
                }
                val response = AndroidDataEntity()
                response.f = "on_get_invoke_response"
                response.p = JsonUtils.toJson(mapOf("index" to entity.i, "data" to result!!))
                sendMsgToGame(JsonUtils.toJson(response))
            }
        }
    }

    /**
     * Handles the app-side messages directly; returns true when the message is consumed here.
     */
    fun interceptGameData(data: GameDataEntity): Boolean {
        SoraLog.debug("interceptGameData:$data")
        // The three SDK routes are left to handleOnGameData.
        if (data.f == "invoke" || data.f == "invoke_return" || data.f == "webview") {
            return false
        }
        // Each entry is stored as UTF-8 bytes under its key. Null values are skipped, and nothing
        // is sent back.
        if (data.f == "cloud_set_data") {
            val map = JsonUtils.fromJson(data.p, Map::class.java)
            if (map != null) {
                for ((key, value) in map) {
                    value?.toString()?.let {
                        CloudDataStore.save(
                            getApplication(),
                            key.toString(),
                            it.toByteArray(Charsets.UTF_8)
                        )
                    }
                }
            }
            return true
        }
        if (data.f == "cloud_get_data") {
            // account_id is answered from the account module, with null when there is none. Other
            // keys are read from CloudDataStore, and the reply is sent from its callback.
            if (data.p == "account_id") {
                val response = AndroidDataEntity()
                response.f = "on_get_invoke_response"
                response.p = JsonUtils.toJson(
                    mapOf(
                        "index" to data.i,
                        "data" to JsonUtils.toJson(
                            mapOf("account_id" to MHYCombo.accountModule()?.accountId)
                        )
                    )
                )
                sendMsgToGame(JsonUtils.toJson(response))
            } else {
                CloudDataStore.load(getApplication(), data.p) { bytes: ByteArray ->
                    val response = AndroidDataEntity()
                    response.f = "on_get_invoke_response"
                    response.p = JsonUtils.toJson(
                        mapOf("index" to data.i, "data" to String(bytes, 0, bytes.size, Charsets.UTF_8))
                    )
                    sendMsgToGame(JsonUtils.toJson(response))
                }
            }
            return true
        }
        // Echoes the payload back under the request's index.
        if (data.f == "pet_test") {
            val response = AndroidDataEntity()
            response.f = "on_get_invoke_response"
            response.p = JsonUtils.toJson(mapOf("index" to data.i, "data" to data.p))
            sendMsgToGame(JsonUtils.toJson(response))
            return true
        }
        // An image arrives in parts, and each part needs data, name, part and total. The part
        // number is sent back as the acknowledgement, so part 3.0 parsed from JSON is answered
        // with "3".
        if (data.f == "cloud_transmit_data") {
            val imageSaveData = JsonUtils.fromJson(data.p, Map::class.java)
            if (imageSaveData.containsKey("data") && imageSaveData.containsKey("name") &&
                imageSaveData.containsKey("part") && imageSaveData.containsKey("total")
            ) {
                KibanaManager.instance.reportStep(
                    providerName(), LinkedHashMap(), ZennoRioStep.GAME_SEND_MSG_TO_APP,
                    "saveImageData:name:" + imageSaveData["name"] + ",part:" + imageSaveData["part"] +
                        ",total:" + imageSaveData["total"] + ",index:" + data.i
                )
                val activity = this.activity
                // Without an activity the chunk is not saved, but it is still acknowledged.
                if (activity != null) {
                    ImageSaveManager.instance.saveChunk(
                        activity.applicationContext,
                        imageSaveData["name"].toString(),
                        imageSaveData["data"].toString(),
                        imageSaveData["part"].toString().toDouble().toInt(),
                        imageSaveData["total"].toString().toDouble().toInt(),
                        ImageSaveListener(Ref.LongRef(), Ref.LongRef(), this)
                    )
                }
                val response = AndroidDataEntity()
                response.f = "on_get_invoke_response"
                response.p = JsonUtils.toJson(
                    mapOf(
                        "index" to data.i,
                        "data" to imageSaveData["part"].toString().toDouble().toInt().toString()
                    )
                )
                sendMsgToGame(JsonUtils.toJson(response))
                return true
            }
            // An incomplete chunk is consumed with a warning and gets no reply.
            SoraLog.warn("cloud_transmit_data , and params is empty," + data.p)
            return true
        }
        // Returns the clipboard's first item, or an empty string, under the requested key with ret
        // 0; debug builds can delay the reply by clipboardDelay.
        if (data.f == "cloud_get_clipboard_data") {
            val response = AndroidDataEntity()
            response.f = "on_get_invoke_response"
            response.p = JsonUtils.toJson(
                mapOf(
                    "index" to data.i,
                    "data" to JsonUtils.toJson(
                        mapOf("ret" to 0, "key" to data.p, "content" to getClipboardText())
                    )
                )
            )
            if (isDebugBuild() && CloudDefaultConfig.clipboardDelay > 0L) {
                getMainHandler().postDelayed({
                    sendMsgToGame(JsonUtils.toJson(response))
                }, CloudDefaultConfig.clipboardDelay)
                return true
            }
            sendMsgToGame(JsonUtils.toJson(response))
            return true
        }
        // Any other f falls through to the last branch of handleOnGameData.
        return false
    }

    /**
     * Screens a gamepad state: true means it is handled here, false leaves it to the caller. With
     * gamepads off in config, nothing is screened. Past that check, any state hides the idle
     * countdown.
     */
    fun interceptGamepadKeyEvent(
        buttons: Int, leftThumbX: Int, leftThumbY: Int, rightThumbX: Int, rightThumbY: Int,
        leftTrigger: Int, rightTrigger: Int
    ): Boolean {
        if (!configGamepadEnable) {
            SoraLog.debug("onGamepadStateChanged: configEnableGamePad() = false, return false")
            return false
        }
        activity?.runOnUiThread {
            mMainViewModel?.tapState()?.postValue(Pair(false, 0))
        }
        SoraLog.debug(
            "onGamepadStateChanged: buttons = $buttons, leftTrigger = $leftTrigger, rightTrigger = " +
                "$rightTrigger, leftThumbX = $leftThumbX, leftThumbY = $leftThumbY, rightThumbX = " +
                "$rightThumbX, rightThumbY = $rightThumbY"
        )
        // An all-zero state is a release and is consumed.
        if (buttons == 0 && leftTrigger == 0 && rightTrigger == 0 && leftThumbX == 0 && leftThumbY == 0 &&
            rightThumbX == 0 && rightThumbY == 0
        ) {
            SoraLog.debug("onGamepadStateChanged: 松开按钮事件 return true")
            return true
        }
        val isFloatWindow = activity?.isInPictureInPictureMode == true
        val isL1Pressed = (buttons and 0x100) != 0
        val isButtonOptionsPressed = (buttons and 0x10) != 0
        val isButtonBPressed = (buttons and 0x2000) != 0
        SoraLog.debug(
            "onGamepadStateChanged: buttons = $buttons, isL1Pressed = $isL1Pressed, isButtonOptionsPressed = " +
                "$isButtonOptionsPressed, isFloatWindow = $isFloatWindow"
        )
        // L1 with Options is the shortcut. With the tips dialog open, it closes the dialog and
        // toggles the panel. Outside picture-in-picture, or while the panel shows, it toggles the
        // panel. In picture-in-picture with the panel hidden, it falls through.
        if (isL1Pressed && isButtonOptionsPressed) {
            SoraLog.debug("onGamepadStateChanged: use Shortcut Keys, isFloatWindow = $isFloatWindow")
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
        // B closes the tips dialog.
        if (isButtonBPressed && gameDialog?.isShowing == true) {
            activity?.runOnUiThread {
                gameDialog?.dismiss()
            }
            return false
        }
        // With the panel hidden and outside picture-in-picture, input goes to the game. The first
        // time ever, the tips dialog shows, and a saved flag keeps it from showing again.
        if (!isFloatMenuShowing() && !isFloatWindow) {
            if (!SpUtils.getBooleanOrDefault(getAppContext(), "mihoyo_app_already_first_clicked_gamepad", false)) {
                SoraLog.debug("onGamepadStateChanged: first use gamepad, isFloatWindow = $isFloatWindow")
                activity?.runOnUiThread {
                    showGamepadTip()
                    SpUtils.putBoolean3(getAppContext(), "mihoyo_app_already_first_clicked_gamepad", true)
                }
            }
            SoraLog.debug("onGamepadStateChanged: isFloatWindow = $isFloatWindow, return true")
            return true
        }
        // Otherwise, with the panel open or in picture-in-picture, a shortcut hint shows for 3000
        // ms, at most once every 2000 ms and never over the tips dialog.
        if (!isL1Pressed || !isButtonOptionsPressed) {
            if (gameDialog?.isShowing != true && System.currentTimeMillis() - lastGamepadTipTime > 2000) {
                lastGamepadTipTime = System.currentTimeMillis()
                activity?.runOnUiThread {
                    FloatViewManager.getInstance().showTip(MultiLanguageManager.getText("gamepad_shortcut_tips"), 3000L, 0L)
                }
            }
        }
        SoraLog.debug("onGamepadStateChanged: $isL1Pressed $isButtonOptionsPressed $isFloatWindow, return false")
        return false
    }

    /**
     * The quality panel serves as the float menu here.
     */
    fun isFloatMenuShowing(): Boolean {
        return (activity as? MainActivity)?.isQualityPanelShowing() == true
    }

    /**
     * Starts or cancels a 60 s timer on the io scheduler that pings the game while the app is in
     * front. The first tick fires at once, and each foreground tick pings and counts
     * maxKeepAliveCount down. From 5 it pings six times (5 down to 0), and the seventh tick
     * disposes the timer. Background ticks only mark a pause, after which the count goes back to
     * 5. Starting while running does nothing.
     */
    fun keepAlive(cancel: Boolean = false) {
        if (cancel) {
            keepAliveDisposable?.let {
                if (!it.isDisposed) {
                    it
                } else {
                    null
                }
            }?.dispose()
            SoraLog.debug("Cancel keepAlive.")
            return
        }
        keepAliveDisposable?.let {
            if (!it.isDisposed) {
                SoraLog.debug("KeepAlive has started.")
                return
            }
        }
        maxKeepAliveCount = 5
        keepAliveDisposable = Observable
            .interval(0L, 60L, TimeUnit.SECONDS, Schedulers.io())
            .doOnError(Consumer<Throwable> { it.printStackTrace() })
            .doOnNext(Consumer<Long> {
                if (maxKeepAliveCount < 0) {
                    SoraLog.debug("Has arrived the max count of keepAlive")
                    keepAliveDisposable?.let {
                        if (!it.isDisposed) {
                            it
                        } else {
                            null
                        }
                    }?.dispose()
                    return@Consumer
                }
                SoraLog.debug("keepAlive doOnNext")
                if (isAppForeground()) {
                    if (keepAlivePaused) {
                        maxKeepAliveCount = 5
                    }
                    keepAlivePaused = false
                    keepAliveForGame()
                    mMainViewModel?.tapState()?.postValue(Pair(false, 0))
                    maxKeepAliveCount--
                } else {
                    keepAlivePaused = true
                }
            }).subscribe()
    }

    /**
     * Runs the game-requested keep-alive, disposing any running timer first. It pings every 60 s
     * for duration minus keepAliveTime ticks: duration 15 with keepAliveTime 5 gives 10, so eleven
     * pings (10 down to 0) before the twelfth tick disposes it. A duration not above keepAliveTime
     * starts no timer. Unlike keepAlive, it pings in the background too; cancel only disposes.
     */
    fun keepGameAlive(cancel: Boolean = false, keepAliveDuration: Int) {
        SoraLog.debug("keepGameAlive: cancel = $cancel, keepAliveDuration = $keepAliveDuration")
        if (cancel) {
            gameKeepAliveDisposable?.let {
                if (!it.isDisposed) {
                    it
                } else {
                    null
                }
            }?.dispose()
            SoraLog.debug("Cancel keepGameAlive.")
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
        SoraLog.debug("keepGameAlive: mMaxGameKeepAliveCount = $maxGameKeepAliveCount")

        if (maxGameKeepAliveCount <= 0) {
            SoraLog.debug("keepGameAlive: mMaxGameKeepAliveCount <= 0, skip")
            return
        }

        gameKeepAliveDisposable = Observable
            .interval(0L, 60L, TimeUnit.SECONDS, Schedulers.io())
            .doOnError(Consumer<Throwable> { it.printStackTrace() })
            .doOnNext(Consumer<Long> {
                if (maxGameKeepAliveCount < 0) {
                    SoraLog.debug("Has arrived the max count of keepGameAlive")
                    gameKeepAliveDisposable?.let {
                        if (!it.isDisposed) {
                            it
                        } else {
                            null
                        }
                    }?.dispose()
                    return@Consumer
                }
                SoraLog.debug("keepGameAlive doOnNext")
                                keepAliveForGame()
                mMainViewModel?.tapState()?.postValue(Pair(false, 0))
                maxGameKeepAliveCount--
            }).subscribe()
    }

    /**
     * Called with the countdown and the seconds already idle. The first call of a spell logs its
     * start and back-dates noOperationStartTime, so 280 s idle gives now minus 280000 ms. The
     * countdown shows only within the Box tip window, limited to 10..60 and otherwise 20: with 20,
     * a countdown of 25 is hidden and 18 is shown. If reading Box throws, the window is 0.
     */
    fun noOperationTip(countdown: Int, seconds: Int) {
        if (!noOperationActive) {
            sendLog(
                ActionType.PLAYER_NO_ACTION_START,
                TrackPlayerNoActionStart(mDispatchTransNo ?: "", 300, seconds)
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
            mMainViewModel?.tapState()?.postValue(Pair(true, countdown))
        }
    }

    /**
     * Runs on the stream's first frame. It marks the session started and logs the entry with the
     * wallet's start time and retry count, then clears both. It also marks the game ready and
     * applies the selected bitrate (or the first entry), the default sensor level and the last fps
     * (30 when none). Announcements are tied to keepAlive here as well.
     */
    fun onFirstFrame() {
        mMainViewModel?.restartTicking()
        KibanaManager.instance.reportStep(providerName(), LinkedHashMap(), ZennoRioStep.START_GAME_SUCCESS)
        if (!isStartGameScreenSuccess) {
            CloudDefaultConfig.saveStartGameTime(System.currentTimeMillis())
        }
        isStartGameScreenSuccess = true
        sendLog(
            ActionType.ENTER_GAME,
            TrackEnterGame(
                mDispatchTransNo ?: "",
                WalletDataCenter.startTime,
                WalletDataCenter.retryCount,
                WalletDataCenter.mode
            )
        )
        if (!TextUtils.isEmpty(CloudDefaultConfig.nodeName)) {
            SPUtils.getSp().putString("key_node_of_last_time_enter", CloudDefaultConfig.nodeName)
        }
        WalletDataCenter.setStartTime(0L)
        WalletDataCenter.setRetryCount(0)
        mMainViewModel?.gameReadyFlag?.value = true
        if (!CloudDefaultConfig.bitrateList.isEmpty()) {
            val bean = CloudDefaultConfig.bitrateList.firstOrNull { it.selected }
                ?: CloudDefaultConfig.bitrateList[0]
            mMainViewModel?.getMlData()?.postValue(bean)
        }
        openSensor(Box.getBoolean("open_sensor", true))
        CloudDefaultConfig.sensorLevels?.levels?.let { levels ->
            levels[CloudDefaultConfig.sensorLevels?.defaultLevel]?.let {
                setCustomSensorParameter(it.x, it.y)
                SoraLog.debug("set sensor parameter onStart (use default) : (${it.x} , ${it.y})")
            }
        }
        setFps(activity?.let { CloudDefaultConfig.getLastSelectedFps(it) } ?: 30)
        // An announcement over the game starts keepAlive. When it closes, keepAlive stops, a tap
        // is simulated and the countdown is hidden.
        MHYCombo.noticeModule()?.registerOnAnnouncementEvent(object : INoticeModule.IOnAnnouncementEvent {
            override fun onClose() {
                keepAlive(true)
                simulateTap()
                mMainViewModel?.tapState()?.postValue(Pair(false, 0))
            }

            override fun onShow() {
                keepAlive(false)
            }
        })
    }

    /**
     * Each stats sample goes to the net status view and feeds both checks.
     */
    fun onNetState(playbackStats: PlaybackStats) {
        mMainViewModel?.netStatusHolder()?.statsData()?.postValue(playbackStats)
        checkBadNetwork(playbackStats)
        checkBadPerformance(playbackStats)
    }

    /**
     * Counts must match, then each parameter is checked. A primitive one needs exactly the value's
     * primitive type, so an Int matches int but not long. Any other accepts an instance of its
     * class, so a Map fits a Map or Object parameter.
     */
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

    /**
     * Clears the per-session state and re-reads the Box settings, so each session starts from
     * current config; init calls it before filling in the new session.
     */
    fun reset() {
        isStartGameScreenSuccess = false
        mMainViewModel = null
        mDispatchTransNo = null
        performanceTipEnabled = false
        mReconnectManager = null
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
        configGamepadEnable = CloudDefaultConfig.isGamepadEnabled()
    }

    /**
     * Reports and logs the exit, with an alert only for a non-zero code, and tells the view model.
     * It then stops both keep-alive timers and clears region, channel and uid so later tracking
     * carries no user.
     */
    override fun exitGame(exitType: Int, exitCode: Int) {
        SoraLog.debug("exitGame")
        isStartGameScreenSuccess = false

        if (exitCode != 0) {
            KibanaManager.instance.reportAlert(AlertSerial.GAME_EXCEPTION_ERROR, "游戏异常退出($exitCode)", exitCode)
        }

        val exitGameTrack = TrackExit(exitType, exitCode, mDispatchTransNo ?: "")
        sendLog(ActionType.QUIT_GAME, exitGameTrack)

        mMainViewModel?.exitState()?.postValue(true)
        keepAlive(true)
        keepGameAlive(true, 0)
        gameKeepAliveBean = null
        WalletDataCenter.setRegionCode("")
        KibanaManager.instance.reportStep(providerName(), LinkedHashMap(), ZennoRioStep.EXIT_GAME)
        // 退出游戏时，登出SDK
        comboExit()
        WalletDataCenter.channel = ""
        // 置空UserId
        WalletDataCenter.uid = "0"
        // 清除埋点上报的用户Id和操作名称
        TrackHelper.fillUserInfo()
    }

    /**
     * Does nothing unless the model is a MainViewModel. reset runs first, so the old session's
     * state is gone before the new fields are set.
     */
    override fun init(model: ViewModel, mDispatchTransNo: String, performanceTipEnabled: Boolean) {
        val floatViewModel = model as? MainViewModel
        if (floatViewModel != null) {
            reset()
            mMainViewModel = floatViewModel
            this.mDispatchTransNo = mDispatchTransNo
            this.performanceTipEnabled = performanceTipEnabled
            mReconnectManager = ReconnectManager(floatViewModel, this)
            // A page over the game that closes tells the game its name.
            MiHoYoWebview.setCallbackListener(object : MiHoYoWebview.Listener {
                override fun onClose() {}
                // The close message goes through sendMsgToGame, which pops the page from
                // webViewStack before passing it on.
                override fun onClose(name: String) = sendMsgToGame(JsonUtils.toJson(AndroidDataEntity().apply {
                    f = ON_GET_WEBVIEW_PAGE_CLOSE
                    p = JsonUtils.toJson(mapOf("name" to name))
                }))
                override fun onPageFinish() {}
            })
            mMainViewModel?.let {
                // Each bitrate choice is applied at once. Quality mode 2 uses the fluent floor
                // from bitrateConfig when present; every other mode uses the entry's own bottom
                // and top.
                it.getMlData().observe(it.activity, Observer<FloatMlRecyclerViewBean> { bean ->
                    SoraLog.debug("设置码率：$bean")
                    when (SpUtils.getInt2(activity, "mihoyo_app_last_select_quality_mode")) {
                        1 -> setBitrate(bean.bottom, bean.top)
                        2 -> {
                            val config = CloudDefaultConfig.bitrateConfig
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
        // If a bitrate list exists and its last entry isn't the selected one, the answer is true.
        // Otherwise the fps decides: last 60 and lowest 30 gives true, 30 and 30 gives false, and
        // unset values count as 30.
        if (!CloudDefaultConfig.bitrateList.isEmpty()) {
            val bean = CloudDefaultConfig.bitrateList.lastOrNull()
            if (bean == null || !bean.selected) {
                return true
            }
        }
        val lastFps = SpUtils.getInt2(activity, "mihoyo_app_last_select_fps").takeIf { it > 0 } ?: 30
        val lowestFps = SpUtils.getInt2(activity, "mihoyo_app_lowest_fps").takeIf { it > 0 } ?: 30
        return lastFps != lowestFps
    }

    /**
     * Posts to the UI thread, so it can be called from any thread.
     */
    fun closeFloatMenu() {
        activity?.runOnUiThread {
            (activity as? MainActivity)?.hideQualityPanel()
        }
    }

    /**
     * Adds one point per stats sample to a queue of badNetworkQueueLength. When the bad share
     * reaches badNetworkRatio, the queue empties and, if the limiter allows, a banner appears.
     * When canDowngrade holds, the banner offers the quality panel (type 5, highlighted button);
     * otherwise it only informs (type 9).
     */
    private fun checkBadNetwork(playbackStats: PlaybackStats) {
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
        badNetworkQueue?.addPoint(
            if (playbackStats.packetLoss < 3 && !playbackStats.success) {
                PointCheckQueue.PointHandle.GOOD
            } else {
                SoraLog.info(
                    "BadNetwork : delayLevel = ${playbackStats.bufferCount}, lossLevel = " +
                        "${playbackStats.stallCount}, isBadFps = ${playbackStats.success}"
                )
                PointCheckQueue.PointHandle.BAD
            }
        )
        if (badNetworkQueue?.isBadRatioReached(badNetworkRatio) == true) {
            // The queue empties whether or not the limiter then lets the banner show.
            badNetworkQueue?.reset()
            if (badNetworkTipLimiter.canShow()) {
                badNetworkTipLimiter.markShown(System.currentTimeMillis())
                mMainViewModel?.bannerLiveData()?.let {
                    val title = if (canDowngrade()) {
                        MultiLanguageManager.getTextOrDefault(
                            "notice_bad_network",
                            MultiLanguageManager.getText("default_bad_network_tip")
                        )
                    } else {
                        MultiLanguageManager.getTextOrDefault(
                            "notice_worse_network",
                            MultiLanguageManager.getText("default_worse_network_tip")
                        )
                    }
                    val buttonText = if (canDowngrade()) {
                        MultiLanguageManager.getText("game_change_bitrate")
                    } else {
                        MultiLanguageManager.getText("common_i_know")
                    }
                    val onButtonClick = Runnable {
                        if (canDowngrade()) {
                            (activity as? MainActivity)?.showQualityPanel()
                        }
                    }
                    val type = if (canDowngrade()) 5 else 9
                    val highlightButton = canDowngrade()
                    it.postValue(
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

    /**
     * Logs the end of an active idle spell once, with 2 as the last argument where
     * handleLongTimeNoOperation passes 1, and clears the spell; with no active spell it does
     * nothing.
     */
    override fun noOperationEnd() {
        if (noOperationActive) {
            sendLog(
                ActionType.PLAYER_NO_ACTION_END,
                TrackPlayerNoActionEnd(
                    mDispatchTransNo ?: "",
                    TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - noOperationStartTime), 300, 2
                )
            )
            noOperationStartTime = -1L
            noOperationActive = false
        }
    }

    /**
     * Uses the same queue-and-limiter scheme as checkBadNetwork, for frame rate. It runs only when
     * the feature isn't shielded, the session flag is on and both the user's key_bad_fps_tip and
     * Box's enable_bad_fps_tip are on; the user setting off drops the queue. The queue length is
     * 1..600 (else 60), the threshold strictly between 0 and 1 (else 0.15) and the ratio 0..1
     * (else 0.8).
     */
    private fun checkBadPerformance(playbackStats: PlaybackStats) {
        if (CloudConfig.isFeatureShielded(getAppContext(), "cg.key_bad_fps_tip")) {
            return
        }
        if (!performanceTipEnabled) {
            return
        }
        if (!SPUtils.getSp().getBoolean("key_bad_fps_tip", false)) {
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
        SoraLog.debug(
            "BAD_PERFORMANCE check,  (${playbackStats.retryCount}) - (${playbackStats.resolution}) > " +
                "(${playbackStats.retryCount} * $threshold) ?"
        )
        // A sample is bad when retryCount minus resolution exceeds threshold times retryCount: 60
        // and 50 at 0.15 gives 10 > 9, which is bad, while 60 and 55 gives 5, which is good.
        if (playbackStats.retryCount - playbackStats.resolution > playbackStats.retryCount * threshold) {
            badPerformanceQueue?.addPoint(PointCheckQueue.PointHandle.BAD)
        } else {
            badPerformanceQueue?.addPoint(PointCheckQueue.PointHandle.GOOD)
        }
        val ratio = Box.getFloat("ratio_show_bad_fps_tip", 0.8f)
            .takeIf { it.toDouble() >= 0.0 && it.toDouble() <= 1.0 } ?: 0.8f
        if (badPerformanceQueue?.isBadRatioReached(ratio) == true) {
            badPerformanceQueue?.reset()
            if (badPerformanceTipLimiter.canShow()) {
                badPerformanceTipLimiter.markShown(System.currentTimeMillis())
                mMainViewModel?.bannerLiveData()?.postValue(
                    MainActivity.TopNotice(
                        MultiLanguageManager.getText("tip_render_performence_insufficient"),
                        MultiLanguageManager.getText("game_change_bitrate"),
                        Runnable { (activity as? MainActivity)?.showQualityPanel() },
                        7L,
                        highlightButton = true,
                        onClose = null,
                        type = 14
                    )
                )
            }
        }
    }

    /**
     * Called for ON_PAUSE when registered as a lifecycle observer; it only reports the step.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
        SoraLog.debug("onPause")
        KibanaManager.instance.reportStep(providerName(), LinkedHashMap(), ZennoRioStep.PAUSE_GAME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
        SoraLog.debug("onResume")
        KibanaManager.instance.reportStep(providerName(), LinkedHashMap(), ZennoRioStep.RESUME_GAME)
    }

    /**
     * Asks the account module to switch role and then to exit. Both callbacks ignore the results,
     * and with no account module nothing happens.
     */
    fun comboExit() {
        MHYCombo.accountModule()?.switchRole(object : IAccountModule.ISwitchRoleCallback {
            override fun onFailed(errCode: Int, expception: Exception) {
            }

            override fun onSuccess(result: String) {
            }
        })
        MHYCombo.accountModule()?.exitGame(object : IAccountModule.IExitCallback {
            override fun onFailed(errCode: Int, expception: Exception) {
            }

            override fun onSuccess(result: String) {
            }
        })
    }

    /**
     * Only in debug mode: raw JSON is parsed and fed through handleOnGameData as if the game had
     * sent it.
     */
    fun onReceiveGameData(decrypt: String) {
        if (isDebugMode()) {
            JsonUtils.fromJson(decrypt, GameDataEntity::class.java)?.let {
                handleOnGameData(it, decrypt)
            }
        }
    }

    /**
     * Debug builds only: pings the game every 30 s, with no limit, until cancelled. Starting again
     * while it runs does nothing.
     */
    fun debugKeepAlive(cancel: Boolean = false) {
        val activity = this.activity
        if (activity == null || !isDebugBuild()) {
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
            SoraLog.debug("Cancel debugKeepAlive.")
            return
        }
        debugKeepAliveDisposable?.let {
            if (!it.isDisposed) {
                it
            } else {
                null
            }
        }?.also {
            SoraLog.debug("debugKeepAlive has started.")
            return
        }
        debugKeepAliveDisposable =
            Observable
                .interval(0L, 30L, TimeUnit.SECONDS, Schedulers.io())
                .doOnError(Consumer<Throwable> { it.printStackTrace() })
                .doOnNext(
                    Consumer<Long> {
                        SoraLog.debug("debugKeepAlive doOnNext")
                        keepAliveForGame()
                    }
                ).subscribe()
    }

    /**
     * The dialog is kept so that gamepad input can close it later.
     */
    fun showGamepadTip() {
        activity?.let {
            val dialog = GamepadTipsDialog(it, GamepadType.LOGITECH)
            dialog.show()
            sendLog(ActionType.GAME_PAD_TIPS, TrackGamePadTips(mDispatchTransNo ?: ""))
            gameDialog = dialog
        }
    }

    /**
     * Every reply passes here and is forwarded with gameDataTag after two kinds are checked. A
     * page close pops the top page when the names match. If no page, or a fullscreen one, is left
     * on top, the deferred action runs once and is cleared, and with no page left keepAlive stops.
     * An invoke response with the pending payment index and non-empty data clears that index.
     */
    override fun sendMsgToGame(msg: String?) {
        if (TextUtils.isEmpty(msg)) {
            return
        }
        val entity = JsonUtils.fromJson(msg, GameDataEntity::class.java)
        if (entity.f == "on_get_webview_page_close") {
            val name = JSONObject(entity.p).getString("name") ?: ""
            if (!webViewStack.isEmpty() && webViewStack.peek().name == name) {
                webViewStack.pop()
            } else {
                SoraLog.debug("close WebView but not the top.")
            }
            if (webViewStack.isEmpty() || !webViewStack.isEmpty() && webViewStack.peek().isFullscreen) {
                pendingAction()
                pendingAction = {}
            }
            if (webViewStack.isEmpty()) {
                keepAlive(true)
            }
        } else if (entity.f == "on_get_invoke_response") {
            val map = JsonUtils.parseMap<Any>(entity.p)
            if (map != null) {
                val index = map["index"]?.toString()?.let { it.toDouble().toInt() } ?: -999999
                val data = map["data"]?.toString() ?: ""
                if (index == pendingInvokeIndex && !TextUtils.isEmpty(data)) {
                    pendingInvokeIndex = -999999
                    val result = JsonUtils.parseMap<Any>(data)
                    if (result != null) {
                        val ret = result["ret"]?.toString()?.let { it.toDouble().toInt() } ?: -1
                        // Only ret 0 in the payment reply counts as paid; a missing ret counts as
                        // -1.
                        if (ret == 0) {
                            mMainViewModel?.onPaySuccess()
                        }
                    }
                }
            }
        }
        sendMsgToGame(msg, gameDataTag)
    }

    /**
     * Shows the closing dialog for a code; confirm or back runs the block, sets the exit type and
     * finishes. While a non-fullscreen page is on top, the whole call is stored in pendingAction
     * and runs when that page closes. A later deferred call replaces an earlier one.
     */
    fun dialogCloseGameClick(code: Int, exitType: Int = 4, onConfirmClickBlock: () -> Unit = {}) {
        if (!webViewStack.isEmpty() && !webViewStack.peek().isFullscreen) {
            pendingAction = { dialogCloseGameClick(code, exitType, onConfirmClickBlock) }
            return
        }
        val activity = this.activity
        if (activity != null) {
            val onBack: (BackPressDialog) -> Boolean = {
                onConfirmClickBlock()
                (activity as? MainActivity)?.setExitType(exitType)
                activity.finish()
                true
            }
            // The factory's error dialog for the code is used if it has one, the disconnect dialog
            // otherwise.
            val dialog = DialogFactory.createErrorDialog(activity, code, null, onBack)
                ?: DialogFactory.createDisconnectDialog(activity, code, onBack)
            if (dialog != null) {
                dialog.setOnEnsure {
                    dialog.dismiss()
                    onConfirmClickBlock()
                    (activity as? MainActivity)?.setExitType(exitType)
                    activity.finish()
                }
                dialog.show()
            }
            closeFloatMenu()
        }
    }

    /**
     * Uses setValue, so LiveData requires the call on the main thread.
     */
    fun showMessage(msg: String) {
        mMainViewModel?.messageLiveData?.value = msg
    }

    /**
     * Shows a forced-exit dialog. With canCharge, back exits with the exit type. If charging is
     * shielded, only an exit button shows; otherwise there are exit and go-charge buttons. Without
     * canCharge, a plain confirm dialog exits. With no activity, showUnknownDialog is used
     * instead.
     */
    fun showKickOffDialog(canCharge: Boolean, title: String, msg: String, exitType: Int) {
        val activity = this.activity
        if (activity != null) {
            val onExit: () -> Unit = {
                (activity as? MainActivity)?.setExitType(exitType)
                activity.finish()
            }
            val dialog: BackPressDialog
            if (canCharge) {
                val chargeDialog = object : BackPressDialog(activity) {
                    override fun interceptBackPress(): Boolean {
                        onExit()
                        return true
                    }
                }
                dialog = chargeDialog
                dialog.setTitleText(title)
                dialog.setMessage(msg)
                dialog.setCanceledOnTouchOutside(false)
                if (CloudConfig.isFeatureShielded(dialog.context, "cg.key_function_charge")) {
                    dialog.setCancelVisible(false)
                    dialog.setConfirmText(MultiLanguageManager.getText("exit"))
                } else {
                    dialog.setCancelText(MultiLanguageManager.getText("exit"))
                    dialog.setConfirmText(MultiLanguageManager.getText("common_goto_charge"))
                    dialog.setCancelVisible(true)
                }
                dialog.setOnCancel {
                    chargeDialog.dismiss()
                    activity.finish()
                }
                dialog.setOnEnsure {
                    chargeDialog.dismiss()
                    activity.finish()
                }
            } else {
                dialog = DialogFactory.createConfirmDialog(
                    activity, title, msg, MultiLanguageManager.getText("exit")
                ) { onExit(); true }
                dialog.setOnEnsure {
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

    /**
     * Shortens the step report. Cloud data actions give only their f, enter-game actions give "f ,
     * sub-f", and everything else gives the whole decrypted message.
     */
    private fun getReportMessage(entity: GameDataEntity, decrypt: String): String {
        if (cloudDataActions.contains(entity.f)) {
            return entity.f
        }
        val sdkEntity = JsonUtils.fromJson(entity.p, GameDataEntity.SdkPEntity::class.java)
        if (sdkEntity != null && loginEnterGameActions.contains(sdkEntity.f)) {
            return entity.f + " , " + sdkEntity.f
        }
        return decrypt
    }

    /**
     * Posts a banner to the view model; the default duration of 7 matches the banners the checks
     * above post.
     */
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
        mMainViewModel?.bannerLiveData()?.postValue(
            MainActivity.TopNotice(
                title, buttonText, onButtonClick, duration, showClose, highlightButton, onClose,
                secondButtonText, buttonColor, content, deadline, type
            )
        )
    }

    /**
     * Runs on the UI thread and decides by the panel's state at that moment.
     */
    fun toggleFloatMenu() {
        activity?.runOnUiThread {
            if (isFloatMenuShowing()) {
                (activity as? MainActivity)?.hideQualityPanel()
            } else {
                (activity as? MainActivity)?.showQualityPanel()
            }
        }
    }

    /**
     * Shows a disconnect dialog whose confirm or back ends the game with the exit type. Like
     * dialogCloseGameClick, it is deferred while a non-fullscreen page is on top.
     */
    fun showUnknownDialog(code: Int, exitType: Int = 4) {
        if (!webViewStack.isEmpty() && !webViewStack.peek().isFullscreen) {
            pendingAction = { showUnknownDialog(code, exitType) }
            return
        }
        val activity = this.activity
        if (activity != null) {
            val dialog = DialogFactory.createDisconnectDialog(activity, code) {
                (activity as? MainActivity)?.setExitType(exitType)
                activity.finish()
                true
            }
            dialog.setOnEnsure {
                dialog.dismiss()
                (activity as? MainActivity)?.setExitType(exitType)
                activity.finish()
            }
            dialog.show()
            closeFloatMenu()
        }
    }

    /**
     * Reads android.default from Box's keep_alive_config JSON. Values outside 1..30 become 5. A
     * missing or malformed config keeps the current value, so the result is what keepGameAlive
     * will subtract.
     */
    fun getBoxKeepAliveTime(): Int {
        try {
            val configKeepAliveTime =
                JSONObject(Box.getString("keep_alive_config", "")).getJSONObject("android").getInt("default")
            keepAliveTime = if (1 > configKeepAliveTime || 30 < configKeepAliveTime) 5 else configKeepAliveTime
            SoraLog.debug(
                "getBoxKeepAliveTime: configKeepAliveTime = $configKeepAliveTime, mKeepAliveTime = $keepAliveTime"
            )
        } catch (e: Exception) {
            SoraLog.debug("getBoxKeepAliveTime error: mKeepAliveTime = $keepAliveTime")
        }
        return keepAliveTime
    }

    /**
     * Returns the first clip item's text, or an empty string when there is no clip, no text or no
     * activity.
     */
    private fun getClipboardText(): String {
        val manager = activity?.getSystemService("clipboard") as? ClipboardManager
        return manager?.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
    }

    /**
     * This hook and the patch, plugin and input hooks below it do nothing: nothing is alerted, no
     * event is consumed and no plugin work is done.
     */
    override fun canCloudSdkPatchAlert(): Boolean {
        return false
    }

    override fun getCloudSdkPatchDialogConfig(): ExecutingCloudSdkPatchDialogConfig? {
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

    /** The stream's own messages to the client (they carry an event_type) are reported as they come. */
    fun handleOnGameDataEvent(json: JSONObject, eventType: String) {
        SoraLog.debug("handleOnGameDataEvent: $eventType")
        KibanaManager.instance.reportStep(providerName(), LinkedHashMap(), ZennoRioStep.GAME_SEND_MSG_TO_APP, json.toString())
    }

    /** A haptic effect the game plays: by its index when vibration is on. */
    fun gameRichTap(index: Int, payload: String?) {
        // Any vibration setting other than closed, including none at all, plays the effect.
        if (mMainViewModel?.vibrationType?.value != RichTapManager.VibrationType.VibrationTypeClose) {
            RichTapManager.playHapticFile(index, payload)
        }
    }

    fun stopRichTap() {
        RichTapManager.stopVibration()
    }

    /** A raw haptic payload from the game. */
    fun richTap(payload: String) {
        // Raw payloads are played under index 0.
        gameRichTap(0, payload)
    }

    /** How the game is controlled now (touch or gamepad): the gamepad mode follows it. */
    fun parseGameControlMode(data: String?) {
        SoraLog.debug("parseGameControlMode: $data")
        // Null or invalid data leaves the mode unchanged; a missing control_mode counts as 0.
        val mode = try {
            JSONObject(data ?: "").optInt("control_mode", 0)
        } catch (e: JSONException) {
            return
        }
        // Only a change is acted on: mode 1 means gamepad, anything else does not. The floating
        // ball updates only when its gamepad style is on.
        if (configGamepadEnable && isGamepadEnable != (mode == 1)) {
            isGamepadEnable = mode == 1
            if (mfloatBallGamePadStyleEnable) {
                changeFloatViewIconState()
            }
        }
    }

    /** A stage of a player-made level started: its performance hint is fetched and shown. */
    fun ugcLevelNotice(levelId: Long) {
        mMainViewModel?.loadStageInfo(levelId)
    }

    /** The game asks for text input: the input view opens with it. */
    fun showInputView(data: ImeShowData) {
        mMainViewModel?.imeShowData?.postValue(data)
    }

    /** The floating ball shows a gamepad while one is used. */
    fun changeFloatViewIconState() {
        activity?.runOnUiThread {
            FloatViewManager.getInstance().setMark(isGamepadEnable, FloatViewManager.FloatBallMarkEnum.FloatBallMarkGamepad)
        }
    }

    /** Voice chat goes on after a reconnect. */
    fun voxResume() {
        MHYCombo.voxModule()?.resume()
    }

    override fun onBackground() {
        SoraLog.debug("onBackground")
    }

    override fun onForeground() {
        mBackToAppTimestamp = System.currentTimeMillis()
    }

    /**
     * Splits on underscores, drops empty parts and capitalises all parts but the first:
     * login_get_product_list gives loginGetProductList, and _foo__bar gives fooBar.
     */
    private fun toCamelCase(name: String): String =
        name.split("_").filter { it.isNotEmpty() }.mapIndexed { i, part ->
            if (i == 0) part else part.replaceFirstChar { it.uppercase() }
        }.joinToString("")

    /**
     * A page the game loaded; its name links the load, show and close messages.
     */
    data class WebViewInfo(val name: String, val url: String, val isFullscreen: Boolean)
}
