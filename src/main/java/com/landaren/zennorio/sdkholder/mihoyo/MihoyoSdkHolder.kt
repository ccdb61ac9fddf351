/*
 * Connects the host app's sdk-holder contract to a cloud-gaming client core. sdkInit loads the
 * patched core, records its version and creates the single ClientCore instance. Core events come
 * back through a forwarder into the IClientCoreEvent callbacks in this class. startGame launches a
 * session from dispatched game data or a debug direct link, and app commands such as bitrate, fps,
 * input and messages go straight to the core. Connection callbacks drive a first-connect flag, a
 * bounded silent-reconnect counter, a one-shot instant-launch redispatch and a cloud-pass
 * redispatch that blocks stop and disconnect handling while it runs, and statistics and game data
 * are parsed from JSON before reaching the base class.
 */
package com.landaren.zennorio.sdkholder.mihoyo

import abtest3.ABTestUtils
import account.AccountSession
import account.CloudSDKLoadEvent
import account.KibanaManager
import account.WalletDataCenter
import app.base.ConfigKeys2
import app.base.InternalConfigKeys
import app.zalreria.CoreEventForwarder
import app.zalreria.ErrorDialogBuilder
import app.combo.CloudDefaultConfig
import app.zennorio.config.ZennoRioConfig
import app.context.RuntimeConfigManager
import app.dialog.LoadingNoticeDialog
import app.dialog.MessageRemarkDialog
import app.dispatch.DispatchGame
import app.language2.MultiLanguageManager
import app.norrelor.PlaybackStats
import app.log.SoraLog
import app.service.ServiceLoader2
import track.sendLog
import app.util.AesCipher
import app.util.EventBus
import app.util.JsonUtils
import app.util.getBoolean
import app.util.getMainHandler
import app.util.getString
import app.util.putBoolean2
import app.util.putString2
import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.cgsdk.ClientCore
import com.landaren.cgsdk.IClientCoreEvent
import com.landaren.zennorio.commonlib.bean.GamepadType
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CgBox
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.manager.ZennoRioStep
import com.landaren.zennorio.commonlib.utils.AppForegroundTracker
import com.landaren.zennorio.commonlib.utils.DevicesUtils
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.getServerCode
import com.landaren.zennorio.commonlib.utils.parseFloatOrZero
import com.landaren.zennorio.commonlib.utils.runOnMainDelayed
import com.landaren.zennorio.commonlib.utils.showToastView
import com.landaren.zennorio.commonlib.view.dialog.ImageTipsDialog
import com.landaren.zennorio.interfaces.sdkholder.SdkHolderService
import com.landaren.zennorio.richTap.RichTapManager
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackCaSDKErrorCode
import com.landaren.zennorio.track.TrackLauncherError
import com.landaren.zennorio.track.TrackPlayerGamepadState
import com.landaren.telsalia.torvinor.AndroidDataEntity
import com.landaren.telsalia.playcenter.ActivityTracker
import com.landaren.telsalia.playcenter.bean.ImeShowData
import com.landaren.telsalia.playcenter.dispatch.LauncherError
import com.landaren.telsalia.playcenter.entity.GameDataEntity
import com.landaren.telsalia.playcenter.third.BaseSdkHolder
import com.landaren.sora.sdk.abtest.bean.AbTestBean
import org.json.JSONArray
import org.json.JSONObject
import com.landaren.zennorio.interfaces.sdkholder.ErrorCodeMapper
import com.landaren.zennorio.interfaces.sdkholder.NodeListListener
import com.landaren.zennorio.interfaces.sdkholder.UpdatePluginCallback
import com.landaren.zennorio.interfaces.sdkholder.WhenLaunchListener
import res.R

/**
 * The host looks this class up by its router path as the sdk-holder service. It implements the
 * core's event interface, but the core receives it wrapped in CoreEventForwarder inside sdkInit,
 * so no callback arrives before sdkInit has run.
 */
@Route(path = "/SdkHolderService/sdkholder", name = "MihoyoSdkHolder")
class MihoyoSdkHolder : BaseSdkHolder(), IClientCoreEvent {
    companion object {
        /**
         * 未连接成功时静默重连的最大次数
         */
        const val MAX_SILENT_RECONNECT_COUNT = 20

        /**
         * These are the three states of the bluetooth-gamepad interference tip. NONE lets
         * onRFInterfereNotice act, WAIT defers the dialog until onPopNotificationEnd, and SHOWED
         * blocks the tip. SHOWED is persisted and reloaded by init.
         */
        const val GAMEPAD_BY_BLUETOOTH_SHOW_TYPE_NONE: Int = 0 //未提示
        const val GAMEPAD_BY_BLUETOOTH_SHOW_TYPE_SHOWED: Int = 1 //已提示
        const val GAMEPAD_BY_BLUETOOTH_SHOW_TYPE_WAIT: Int = 2 //等待提示
    }

    //未连接成功时，自动重新拉起游戏的次数
    private var mSilentReconnectCount: Int = 0;
    /**
     * This flag is true while a delayed silent reconnect is posted. Further disconnects within
     * that second return early, so at most one silent reconnect is pending at a time.
     */
    private var mIsWaitSilentReconnect: Boolean = false
    private var mNodeListListener: NodeListListener? = null
    /**
     * The first onConnectSucc after startGame sets this flag. It decides whether a later success
     * counts as a reconnect, and whether onDisconnected uses silent retries (false) or the
     * reconnect manager (true). startGame and cloudSdkExitGame clear it.
     */
    private var mHasConnected: Boolean = false
    /**
     * This flag limits the instant-launch redispatch in onGameStopInternal to one attempt per
     * init. A failed retry re-enters the stop path and falls through to normal error handling
     * instead of retrying again.
     */
    private var mIsRetryDispatchGame: Boolean = false
    /**
     * The instance is created only at the end of sdkInit. Every use is a null-safe call, so
     * commands issued before then are skipped and the methods with results return false.
     */
    private var mClientCore: ClientCore? = null
    private var mGamepadByBluetoothShowType: Int = GAMEPAD_BY_BLUETOOTH_SHOW_TYPE_NONE
    /**
     * These values are filled from onConnectionActive and copied into every PlaybackStats that
     * onStatisticInfo builds. They stay empty strings until that callback delivers both keys.
     */
    private var mCaIp: String = ""
    private var mCaPort: String = ""
    /**
     * This holds the patch version of the last successful updateSdk, and a failed update leaves it
     * unchanged. sdkInit reports it next to the version actually loaded.
     */
    private var mCurrentUpdatedVersion: String = ""

    override fun getBizData(): String {
        return "";
    }

    override fun getExtData(): String {
        return "";
    }

    override fun providerName(): String {
        return "mihoyo"
    }

    /**
     * Stops the core session and clears mHasConnected, so the next onConnectSucc counts as a first
     * connect. It also writes "H265" to CloudDefaultConfig.systemLanguage, the same value
     * onStatisticInfo writes for any codec other than 1.
     */
    override fun cloudSdkExitGame() {
        mClientCore?.stopGame()
        CloudDefaultConfig.systemLanguage = "H265"
        mHasConnected = false
    }

    /**
     * The base-class exit handling runs before the core session is stopped.
     */
    override fun exitGame(exitType: Int, exitCode: Int) {
        super.exitGame(exitType, exitCode)
        cloudSdkExitGame()
    }

    /**
     * Asks the core to reconnect with an argument of 25000. The silent-retry path in
     * onDisconnected reaches the core through this method.
     */
    override fun reconnect() {
        mClientCore?.reconnectServer(25000)
    }

    override fun resetAllTouch() {
        mClientCore?.resetGameInputControl(ClientCore.GameContorlType.TOUCH_SCREEN.value)
    }

    /**
     * Each call returns a new ErrorDialogBuilder.
     */
    override fun obtainErrorCodeMapper(): ErrorCodeMapper? {
        return ErrorDialogBuilder()
    }

    override fun sendMsgToGame(data: String?, name: String) {
        super.sendMsgToGame(data, name)
        // The base handling runs even for null or empty data. Only non-empty data goes on to
        // reporting, encryption and sending.
        if (TextUtils.isEmpty(data) || data == null)
            return

        // A message whose JSON payload carries an index listed in mGameDataReportFilterSet is
        // still sent, but it is not reported, and its index is removed. Each filter entry
        // therefore suppresses one report. Example: with the set {5}, a payload {"index":5} skips
        // the report and empties the set, so the next index-5 message is reported. A missing index
        // reads as -1 and is never skipped, and a parse error falls through to reporting.
        val skipRecord: Boolean = with(mGameDataReportFilterSet) {
            if (this.isEmpty()) {
                return@with false
            } else {
                try {
                    val entity: AndroidDataEntity? = JsonUtils.fromJson(data, AndroidDataEntity::class.java)
                    val payload: String? = entity?.p
                    if (!payload.isNullOrEmpty()) {
                        val index: Long = JSONObject(payload).optLong("index", -1)
                        if (index >= 0 && contains(index)) {
                            remove(index)
                            return@with true
                        }
                    }
                } catch (e: Exception) {
                    SoraLog.d("sendMsgToGame: Exception: e=${e.message}, StackTrace=${e.printStackTrace()}")
                }
                return@with false
            }
        }

        if (!skipRecord) {
            SoraLog.d("sendMsgToGame: $data")
            KibanaManager.instance.reportStep(
                providerName(),
                LinkedHashMap(),
                ZennoRioStep.SEND_MSG_TO_GAME,
                data
            )
        }

        // The payload is AES-encrypted with the default cipher and sent as UTF-8 bytes; when the
        // cipher refuses, nothing is sent.
        val key: String = try {
            AesCipher.encryptDefault(data)
        } catch (e: Exception) {
            SoraLog.d("sendMsgToGame: encrypt Exception: e=${e.message}")
            return
        }
        mClientCore?.sendGameData(name, key.toByteArray(charset = Charsets.UTF_8))
    }

    /**
     * Example: arguments of 2000 and 8000 reach the core as 2048000 and 8192000.
     */
    override fun setBitrate(bottomBitrate: Int, topBitrate: Int) {
        //码率调整 值的单位为KB
        mClientCore?.setBitrate(bottomBitrate * 1024, topBitrate * 1024)
    }

    /**
     * qosPolicy is shifted by one only to pick a bitrate preset, and the core still receives the
     * original value. qosPolicy 0 applies the selected item's bottom and top. qosPolicy 1 keeps
     * the selected top but takes the bottom from bitrateConfig.fluentBottom. Any other value
     * changes no bitrate. No bitrate is set when no item is selected, or for policy 1 when
     * bitrateConfig is null. Without a core the method returns false.
     */
    override fun setQosPolicy(qosPolicy: Int): Boolean {
        val policy: Int = qosPolicy + 1

        when {
            policy == 1 -> {
                CloudDefaultConfig.bitrateItems.firstOrNull { it.selected }?.also {
                    setBitrate(it.bottom, it.top)
                }
            }
            policy == 2 -> {
                CloudDefaultConfig.bitrateItems.firstOrNull { it.selected }?.also {
                    CloudDefaultConfig.bitrateConfig?.also { config ->
                        setBitrate(config.fluentBottom, it.top)
                    }
                }
            }
            else -> Unit
        }

        return mClientCore?.setQosPolicy(qosPolicy) ?: false
    }

    override fun setFps(fps: Int) {
        SoraLog.d("setFps: fps = $fps")
        mClientCore?.setFps(fps)
    }

    /**
     * The keep-playing call runs 500 ms later on the main thread. mClientCore is read when the
     * delay ends, so the call is skipped if the core is null at that point.
     */
    override fun simulateTap() {
        SoraLog.d("call simulateTap")
        runOnMainDelayed(500L) {
            SoraLog.d("simulateTap inner")
            mClientCore?.keepPlaying()
        }
    }

    /**
     * Without a core this returns false and the mode is not applied.
     */
    override fun setGraphicsMode(graphicsMode: Int): Boolean {
        SoraLog.d("setGraphicsMode: mode = $graphicsMode")
        return mClientCore?.setGraphicsMode(graphicsMode) ?: false
    }

    override fun onStatisticInfo(data: String?) {
        if (data == null)
            return
        SoraLog.d("sdk onStatisticInfo : $data")
        // The whole payload is parsed here, before the guarded blocks. Each of the two jank blocks
        // below catches only its own errors and ignores them.
        val obj: JSONObject = JSONObject(data)
        try {
            // Video jank entries above 83 update three WalletDataCenter counters: two are
            // incremented and one sums the entry values. The loop stops at the smaller of the
            // declared size and the real array length. Example: size 3 with list [90, 50, 100]
            // adds 2 to pageSize and pageIndex and 190 to lastRefreshTime.
            val videoFrameLossSize: Int = obj.optInt("video_janks_list_size", 0)
            if (videoFrameLossSize > 0) {
                val videoFrameLossArray: JSONArray? = obj.optJSONArray("video_janks_list")
                videoFrameLossArray?.also {
                    for (i in 0 until minOf(videoFrameLossSize, it.length())) {
                        val item: Int = it.getInt(i)
                        if (item > 83) {
                            WalletDataCenter.pageSize++
                            WalletDataCenter.pageIndex++
                            WalletDataCenter.lastRefreshTime += item
                        }
                    }
                }
            }
        } catch (e: Exception) { }

        try {
            // Audio janks follow the same pattern with an inclusive threshold of 20. The size
            // comes from audio_janks_size and the entries from audio_janks_list. Example: [20, 10]
            // adds 1 to rank and 20 to bonusTime.
            val audioFrameLossSize: Int = obj.optInt("audio_janks_size", 0)
            if (audioFrameLossSize > 0) {
                val audioFrameLossArray = obj.optJSONArray("audio_janks_list")
                audioFrameLossArray?.also {
                    for (i in 0 until minOf(audioFrameLossSize, it.length())) {
                        val item = it.getInt(i)
                        if (item >= 20) {
                            WalletDataCenter.rank++
                            WalletDataCenter.bonusTime += item
                        }
                    }
                }
            }
        } catch (e: Exception) { }

        // A video_codec of 1 records "H264"; any other value, including a missing field, records
        // "H265".
        CloudDefaultConfig.systemLanguage = if (obj.optInt("video_codec") == 1) "H264" else "H265"
        // Delay and loss are each graded 0 to 3 against three thresholds read from netStateConfig,
        // and the graded values end up in the stats object.
        with(CloudDefaultConfig.netStateConfig) {
            var lossState = 0
            var delayState = 0
            var isSuccess = true
            val rttValue = obj.optLong("rtt_ms", 0L)
            // The delay grade is the first band the rtt falls below. An rtt of 0, which is also
            // the default for a missing field, gets the worst grade, 3. Example with delay [50,
            // 100, 200]: rtt 120 grades 2 and rtt 250 grades 3.
            if (rttValue != 0L) {
                when {
                    rttValue < this.delay[0] -> delayState = 0
                    rttValue in this.delay[0] until this.delay[1] -> delayState = 1
                    rttValue in this.delay[1] until this.delay[2] -> delayState = 2
                    else -> delayState = 3
                }
            } else {
                delayState = 3
            }

            // The loss ratio is turned into a percentage and rounded to one decimal through a
            // formatted string. Example: 0.0234 becomes "2.3", which parses to 2.3.
            var strFloat = String.format("%.1f", 100 * obj.optDouble("video_loss_ratio", 0.0))
            val lossRatioFloat = parseFloatOrZero(strFloat)
            // Loss has no zero special case, unlike delay. A ratio of 0 is compared against
            // loss[0] like any other value.
            when {
                lossRatioFloat < loss[0] -> lossState = 0
                lossRatioFloat >= loss[0] && lossRatioFloat < loss[1] -> lossState = 1
                lossRatioFloat >= loss[1] && lossRatioFloat < loss[2] -> lossState = 2
                else -> lossState = 3
            }

            // The success flag is whatever CloudDefaultConfig.isBadFps returns for the decode fps,
            // so the initial true is overwritten.
            isSuccess = CloudDefaultConfig.isBadFps(activity, obj.optInt("video_decode_fps", 0))
            // Each field takes a specific stats key whatever its name says. For example,
            // resolution carries the render fps, errorCode the decode fps and fps the loss
            // percent. Read the right-hand side to know what onNetState actually receives.
            val playbackStats: PlaybackStats = PlaybackStats().also {
                it.sessionStart = rttValue
                it.resolution = obj.optInt("video_render_fps", 0)
                it.errorCode = obj.optInt("video_decode_fps", 0)
                it.retryCount = obj.optInt("video_capture_fps", 0)
                it.frameCount = obj.optInt("video_receive_fps", 0)
                // The receive rate in kbps is divided by 1024 and then by 8. Example: 8192 becomes
                // 1.0.
                it.ratio = obj.optLong("receive_rate_kbps", 0L) / 1024F / 8F
                it.fps = lossRatioFloat.toDouble()
                it.latency = obj.optLong("video_decode_time_ms", 0L)
                it.version = WalletDataCenter.divider
                // The combined grade is the worse of the two, so delay 1 with loss 3 gives 3.
                it.packetLoss = maxOf(delayState, lossState)
                it.bufferCount = delayState
                it.stallCount = lossState
                it.networkType = mCaIp
                it.model = mCaPort
                it.timestamp = obj.optLong("available_bandwidth_kbps", 0L)
                it.success = isSuccess

                // -1 stands in for a missing rtc_vqc_level.
                it.lastErrorCode = obj.optInt("rtc_vqc_level", -1)
                it.startupDelay = obj.optLong("delay_info_ping_rtt_ms", 0L)
                it.pauseTime = obj.optLong("delay_info_trace_delay_ms", 0L)
                it.loadTime = obj.optLong("delay_info_frame_recv_ms", 0L)
            }

            // Each stats callback produces exactly one network-state update for the base class.
            onNetState(playbackStats)
        }
    }

    /**
     * Static core setup that startGame runs before each launch. It combines the oversea flag, a
     * server code derived from a fixed string, the app environment, and the user and device ids.
     */
    override fun setSdkRuntimeEnvironment(uin: Int, env: Int, userId: String, deviceId: String) {
        ClientCore.setRuntimeEnvironment(
            ZennoRioConfig.isOversea,
            "900009".getServerCode(),
            env,
            userId,
            deviceId
        )
    }

    override fun getSdkVer(): String {
        return ClientCore.getSdkVersion()
    }

    override fun getGamePluginSDKVersionCode(): Int {
        return 0
    }

    /**
     * Resets the per-session retry state and drops the old surface view. The bluetooth tip state
     * is reloaded from preferences: a tip shown in an earlier session stays SHOWED, and otherwise
     * the state restarts at NONE, which discards a pending WAIT.
     */
    override fun init(viewModel: ViewModel, transNo: String, firstInit: Boolean) {
        super.init(viewModel, transNo, firstInit)
        mIsWaitSilentReconnect = false
        mSilentReconnectCount = 0
        surfaceView = null
        mIsRetryDispatchGame = false

        val sharedPreferences = SPUtils.getInstance()
        mGamepadByBluetoothShowType = if (sharedPreferences.getBoolean("key_gamepad_by_bluetooth_show")) {
            GAMEPAD_BY_BLUETOOTH_SHOW_TYPE_SHOWED
        } else {
            GAMEPAD_BY_BLUETOOTH_SHOW_TYPE_NONE
        }
    }

    /**
     * 是否开启传感器，由配置决定
     */
    override fun isImuSensorEnabled(isActivated: Boolean): Boolean {
        // isActivated is only logged. The result is the mi_cloud_open_sensor box flag, which
        // defaults to true.
        SoraLog.d("isImuSensorEnabled: isActivated = $isActivated")
        return Box.getBoolean("mi_cloud_open_sensor", true)
    }

    override fun setVideoScreen(clockwise: Int) {
    }

    override fun switchForwardErrorCorrection(enable: Boolean) {
    }

    override fun switchDataRetransmission(enable: Boolean) {
    }

    override fun sendEditMsgToGame(info: String, isActivated: Boolean) {
        // IME text reaches the core only while input is active; otherwise it is dropped.
        if (isActivated) {
            mClientCore?.sendImeString(info)
        }
    }

    override fun keepAliveForGame() {
        SoraLog.d("keepAliveForGame")
        mClientCore?.keepPlaying()
    }

    override fun openSensor(enable: Boolean) {
    }

    override fun setCustomSensorParameter(addThreshold: Double, magnification: Double) {
    }

    override fun openAutoReconnectServer(isActivated: Boolean) {
    }

    override fun getMediaCodecType(): Int {
        return 1
    }

    /**
     * Maps the flag to 1 or 0 for the current core instance. Compare enableSuperResolution, which
     * sets the static pipeline switch instead.
     */
    override fun openSuperResolution(isActivated: Boolean) {
        mClientCore?.setSuperResolution(if (isActivated) 1 else 0)
    }

    /**
     * Super resolution can only be checked once the render pipeline exists. If it was requested
     * but the core cannot do it, false is posted and mEnableSuperResolution is cleared, so later
     * checks see it as off. A missing core makes the capability test fail the same way.
     */
    override fun onRenderPipelineCreated() {
        if (mEnableSuperResolution) {
            if (mClientCore?.isSuperResolutionCapable() == true) {
                mMainViewModel?.superResolutionLiveData?.postNewValue(true)
            } else {
                mMainViewModel?.superResolutionLiveData?.postNewValue(false)
                mEnableSuperResolution = false
            }
        } else {
            mMainViewModel?.superResolutionLiveData?.postNewValue(false)
        }
    }

    override fun probePipeline(resolution: IntArray): SdkHolderService.ProbeResult {
        //尝试下发ab配置
        val abRtcConfig: AbTestBean? = ABTestUtils.findBeanByExpName("Android_rtc_configs")
        // Configuration is pushed into the core before probing so that the probe reflects it. The
        // rtc_configs value from the Android_rtc_configs experiment goes first, and only when it
        // is non-empty.
        SoraLog.d("probePipeline: abRtcConfig = ${abRtcConfig?.configMap.toString()}")

        abRtcConfig?.configMap?.get("rtc_configs")?.takeIf { it.isNotEmpty() }?.also {
            SoraLog.d("probePipeline: setABTestConfiguration rtc_configs = $it")
            mClientCore?.setABTestConfiguration(it)
        }

        //尝试下发内部分发区配置
        val internalCode: String = if (CloudDefaultConfig.isPaused()) {
            CloudDefaultConfig.customInternalConfiguration
        } else {
            CgBox.getString(InternalConfigKeys.holder.internalConfigName, "")
        }

        mClientCore?.setInternalConfiguration(internalCode)

        // Only the first two entries of the resolution array are read, so it needs at least two.
        // The fourth ProbeResult field is true only for OPENGL or VULKAN pipelines. A missing core
        // or a null probe yields ProbeResult.unsupported.
        return mClientCore?.probeVideoPipeline(resolution[0], resolution[1])?.run {
            SdkHolderService.ProbeResult(
                isSupported(),
                streamWidth,
                streamHeight,
                pipeline == ClientCore.Pipeline.OPENGL || pipeline == ClientCore.Pipeline.VULKAN,
                isH264
            )
        } ?: SdkHolderService.ProbeResult.unsupported
    }

    /**
     * A static switch on ClientCore, so it needs no instance, unlike openSuperResolution.
     */
    override fun enableSuperResolution(isActivated: Boolean) {
        ClientCore.enableSuperResolutionPipeline(
            if (isActivated) 1 else 0
        )
    }

    override fun startGame(surfaceView: FrameLayout, gameData: String) {
        // Without a live activity the launch is skipped entirely, and the surface view is not
        // stored.
        val liveActivity: Activity = activity ?: return

        this.surfaceView = surfaceView
        val userId: String = AccountSession.loadUserId()

        val env = RuntimeConfigManager.config.appEnv
        val i = env.env
        setSdkRuntimeEnvironment(
            0,
            i,
            userId,
            DevicesUtils.getDeviceId(liveActivity)
        )

        // Cleared so that the first onConnectSucc of this launch is treated as a fresh connect
        // rather than a reconnect.
        mHasConnected = false
        // Normal launches pass the dispatched game data straight to the core with a 20000
        // argument. Only the literal "fake" takes the debug direct-link path below.
        if (gameData != "fake") {
            mClientCore?.startGame(liveActivity, surfaceView, gameData, 20000)
            return
        }

        //调试直连逻辑
        val resolution: IntArray = CloudDefaultConfig.getActivityResolution(liveActivity)
        val sharedPreferences = SPUtils.getInstance()
        val ip = sharedPreferences.getString("debug_directly_link_ip")

        //调试直连逻辑
        mClientCore?.also {
            val pipeline = it.probeVideoPipeline(
                resolution[0],
                resolution[1]
            )

            val startGamePipeline: ClientCore.ProbeResult? = pipeline?.takeIf { it.isSupported }
            if (startGamePipeline != null) {
                SPUtils.getInstance().putString2(
                    "key_start_game_resolution",
                    "${resolution[0]}x${resolution[1]}"
                )

                mClientCore?.also { core ->
                    core.startGame(
                        liveActivity,
                        surfaceView,
                        startGamePipeline.streamWidth,
                        startGamePipeline.streamHeight,
                        100004,
                        AccountSession.loadUserId(),
                        ip,
                        CloudDefaultConfig.getCmdLine(liveActivity, true, resolution[0], resolution[1]),
                        200000
                    )
                    return
                }
            }
        }

        // This dialog appears only in the debug path, when the core is missing or the probe is
        // unsupported. It cannot be cancelled and does not exit the game by itself.
        MessageRemarkDialog(liveActivity).run {
            setTitleText(MultiLanguageManager.translate("launch_game_error"))
            setMessage(MultiLanguageManager.translate("cg_gpu_device_status_msg_WorkingProperly"))
            setConfirmText(MultiLanguageManager.translate("ok"))
            setCancelVisible(false)
            setCancelable(false)
            show()
        }
    }

    override fun processKeyEvent(event: KeyEvent): Boolean {
        return mClientCore?.processKeyEvent(event) ?: false
    }

    override fun processGenericMotionEvent(event: MotionEvent): Boolean {
        return mClientCore?.processGenericMotionEvent(event) ?: false
    }

    override fun onConnectionActive(data: String?) {
        SoraLog.d("[onConnectionActive] $data")
        // remote_ip and remote_port are read with getString, which throws when a key is missing.
        // The error is only printed, and mCaIp keeps any value it was given before the throw.
        try {
            val obj = JSONObject(data)
            mCaIp = obj.getString("remote_ip")
            mCaPort = obj.getString("remote_port")
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onConnectSucc(code: Int, detail: String?) {
        SoraLog.d("onConnectSucc $code $detail")
        // The first success after startGame only sets mHasConnected. Later successes are
        // reconnects: they notify the reconnect manager and call voxResume.
        if (!mHasConnected){
            mHasConnected = true
        }else{
            mReconnectManager?.onReconnectSuccess()
            voxResume()
        }
    }

    override fun onRFInterfereNotice(wifiType: Int) {
        SoraLog.d("onRFInterfereNotice: wifiType = $wifiType")
        // Only wifiType 1 counts, and only while the tip state is NONE. If the gamepad tip is
        // currently showing, the bluetooth dialog opens now. Otherwise the state becomes WAIT and
        // onPopNotificationEnd shows the dialog later.
        if (wifiType != 1) {
            return
        }

        if (mGamepadByBluetoothShowType != GAMEPAD_BY_BLUETOOTH_SHOW_TYPE_NONE) {
            return
        }

        if (mMainViewModel?.gamepadTipLiveData?.value == true) {
            showGamepadByBluetoothDialog()
        } else {
            mGamepadByBluetoothShowType = GAMEPAD_BY_BLUETOOTH_SHOW_TYPE_WAIT
        }
    }

    override fun onDisconnected(code: Int, detail: String?) {
        // The steps run in a fixed order. Vibration stops first, a running cloud-pass redispatch
        // then swallows the event before it is tracked, and the play-card path comes next. After
        // that come silent retries before the first connect, or reconnect handling after it.
        SoraLog.d("onDisconnected $code $detail")
        RichTapManager.stopVibration()
        if (mIsRetryDispatchGameWithCloudPass) {
            SoraLog.d("onGameStop : mIsRetryDispatchGameWithCloudPass = true, ignore this code = $code")
            return
        }
        ActionType.CA_SDK_ERROR_CODE.sendLog(TrackCaSDKErrorCode(mDispatchTransNo ?: "", code, "onDisconnected"))

        // 如果开启了战绩包内游玩，即module_playCardReconnectInGame开启
        if (needDispatchWithPlayCard(code)) {
            // needDispatchWithPlayCard also returns true in background, after storing the code.
            // Error handling and the redispatch start here only in foreground; in background
            // onForeground replays the code later.
            if (AppForegroundTracker.instance.getForeground()) {
                handleOnGameError(code, null, detail)
                dispatchGameWithCloudPassTriggerErrorCode(code)
            }
            return
        }

        /* 在未连接成功时，进行自动重试 */
        if (!mHasConnected) {
            // Before the first connect, codes listed in start_game_failed_retry_error_codes are
            // retried silently, one second apart, while the count is below
            // MAX_SILENT_RECONNECT_COUNT. Example with the default list: -1011 keeps retrying
            // until 20 retries have been counted. The next listed disconnect, or any unlisted
            // code, shows the unknown-error dialog and resets the count to 0.
            val needSilentReconnect: Boolean = checkSilentReconnectCode(code)
            SoraLog.d("onDisconnected: needSilentReconnect = $needSilentReconnect , time : $mSilentReconnectCount / $MAX_SILENT_RECONNECT_COUNT")
            if (needSilentReconnect && mSilentReconnectCount < MAX_SILENT_RECONNECT_COUNT) {
                SoraLog.d("mIsWaitSilentReconnect = $mIsWaitSilentReconnect")
                if (mIsWaitSilentReconnect) {
                    return
                }
                mIsWaitSilentReconnect = true
                // The reconnect and the count increment happen only if the app is still launched
                // when the delay ends. The wait flag is cleared either way, so later disconnects
                // can schedule another retry.
                getMainHandler().postDelayed({
                    if (ConfigKeys2.isAppLaunched()) {
                        SoraLog.d("onDisconnected: call reconnect [Before], times : $mSilentReconnectCount")
                        reconnect()
                        mSilentReconnectCount += 1
                        SoraLog.d("onDisconnected: call reconnect [After], times : $mSilentReconnectCount")

                        KibanaManager.instance.send(mapOf("module_name" to "Launcher", "msg" to "StartGameFailedReconnect", "retryTimes" to mSilentReconnectCount, "session" to WalletDataCenter.productId))
                    }
                    mIsWaitSilentReconnect = false
                }, 1000)
            } else {
                handleOnGameError(code, null, detail)
                showUnknownDialog(code)
                /* reset */
                mSilentReconnectCount = 0
            }
        } else {
            // Once connected, -1019 and -1020 both start the reconnect manager with -1020. A -1020
            // during an active reconnect is reported as that attempt's failure instead. Other
            // codes get the error handling only.
            handleOnGameError(code, null, detail)
            when (code) {
                -1019 -> {
                    mReconnectManager?.startReconnect(-1020)
                }

                -1020 -> {
                    if (mReconnectManager?.isReconnecting() == true) {
                        mReconnectManager?.onReconnectFailed(code)
                    } else {
                        mReconnectManager?.startReconnect(-1020)
                    }
                }

                else -> Unit
            }
        }
    }

    override fun onReceivedFirstFrame() {
        SoraLog.d("onReceivedFirstFrame")
        // Keepalive is set only once frames arrive. The box value is multiplied by 60 * 1000, so 5
        // becomes 300000.
        mClientCore?.setKeepaliveConfig(getBoxKeepAliveTime() * 60 * 1000, 20000)
        onFirstFrame()
        // A visible retry-loading dialog means a cloud-pass redispatch has just produced frames.
        // The dialog is closed and the flag cleared, so stop and disconnect events are handled
        // again.
        if (mRetryLoadingDialog?.isShowing == true) {
            SoraLog.d("onReceivedFirstFrame: mRetryLoadingDialog isShowing, call dismiss")
            mRetryLoadingDialog?.dismiss()
            mIsRetryDispatchGameWithCloudPass = false
        }
    }

    override fun onPingResult(error: Int, extraInfo: String?) {
        // In this callback the error parameter carries the bandwidth, which is divided twice by
        // 1024, so 2097152 becomes 2.0. Nothing happens unless getNodeList has set a listener.
        // extraInfo must be valid JSON, because JSONObject throws otherwise.
        SoraLog.iWithTag("onPingResult", "bandwidth: $error, node: $extraInfo")
        mNodeListListener?.also {
            val resultObj = JSONObject(extraInfo)
            val pingArrayObj = resultObj.optString("ping_results") //ping结果
            val pingList =
                JsonUtils.parseList(pingArrayObj, NodePingResult::class.java)

            val resultMap: Map<String, Any> =
                hashMapOf("ping_results" to pingList, "bandwidth" to (error / 1024F / 1024F))
            // A node with negative rtt counts as failed. If every node failed, the listener gets
            // onError. Otherwise onSuccess receives only the reachable nodes, plus the full map as
            // its second argument.
            if (pingList.filter { it.rtt >= 0 }.isEmpty()) {
                it.onError(-1, "ping error", JsonUtils.toJson(resultMap))
            } else {
                val successMap: LinkedHashMap<String, Any?> = LinkedHashMap()
                successMap["ping_results"] = pingList.filter { it.rtt >= 0 }
                successMap["bandwidth"] = error / 1024F / 1024F
                it.onSuccess(JsonUtils.toJson(successMap), JsonUtils.toJson(resultMap))
            }
        }
    }

    override fun onGameInfo(code: Int, detail: String?) {
        SoraLog.d("cloud sdk, onGameInfo $code $detail")
        // Every code except -1041 is tracked. For -1025 this is the only tracking, because
        // onGameStopInternal runs with include false.
        if (code != -1041) {
            ActionType.CA_SDK_ERROR_CODE.sendLog(TrackCaSDKErrorCode(mDispatchTransNo ?: "", code, "onGameInfo"))
        }
        when (code) {
            -1025 -> {
                onGameStopInternal(code, detail, false)
            }

            -1021 -> {
                try {
                    val obj = JSONObject(detail)
                    // Both values are read in milliseconds and passed as seconds: the warning
                    // time, and the time left until kickout after it. Example: count_down 60000
                    // and kickout_timeout 180000 give noOperationTip(60, 120). A bad or missing
                    // detail gives (0, 0).
                    val countDown = obj.getInt("count_down") / 1000
                    val kickoutTimeout = obj.getInt("kickout_timeout") / 1000
                    noOperationTip(countDown, kickoutTimeout - countDown)
                } catch (e: Exception) {
                    noOperationTip(0, 0)
                }
            }

            -1039 -> {
                parseGameControlMode(detail)
            }

            -1041 -> {
                try {
                    val obj = JSONObject(detail)
                    // optLong returns 0 for a missing ugc_level_id, which shows no notice.
                    val ugcLevelId: Long = obj.optLong("ugc_level_id")
                    if (ugcLevelId != 0L) {
                        ugcLevelNotice(ugcLevelId)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    SoraLog.d("onGameInfo: -1041 Exception: ${Unit}")
                }
            }

            else -> Unit
        }
    }

    override fun onGameData(gameTag: String?, data: ByteArray?, length: Int) {
        val liveActivity: Activity? = activity
        // Data is reported and dropped when the activity is finishing or the data is null. Because
        // && binds tighter than ||, a null activity with non-null data still goes on.
        if (liveActivity != null && liveActivity.isFinishing || data == null) {
            KibanaManager.instance.reportStep(
                providerName(),
                hashMapOf(),
                ZennoRioStep.GAME_SEND_MSG_TO_APP,
                "game data is null or activity is finish"
            )
            return
        }
        // A null tag keeps the previous gameDataTag, so the last non-null tag is retained.
        gameDataTag = gameTag ?: gameDataTag
        try {
            // The first length bytes are read as UTF-8 text and decrypted with the default cipher.
            // JSON with event_type goes to the event handler. Anything else is parsed as
            // GameDataEntity and dropped when that yields null. Every failure is only logged.
            val decryptData = AesCipher.decryptDefault(String(data, 0, length, Charsets.UTF_8))
            val json = JSONObject(decryptData)
            if (json.has("event_type")) {
                val eventType = json.optString("event_type")
                handleOnGameDataEvent(json, eventType)
            } else {
                handleOnGameData(
                    JsonUtils.fromJson(decryptData, GameDataEntity::class.java) ?: return,
                    decryptData
                )
            }
        } catch (e: Exception) {
            SoraLog.d("onGameData Exception, e = ${e.message} ")
        }
    }

    override fun onHapticRichTapEvent(eventType: Int, index: Int, payload: String?) {
        // Type 1 plays a game rich-tap at an index, 2 stops rich-tap, and 10 plays a raw payload,
        // with null treated as an empty string. Other types are ignored.
        when (eventType) {
            1 -> {
                gameRichTap(index, payload)
            }

            2 -> {
                stopRichTap()
            }

            10 -> {
                richTap(payload ?: "")
            }
        }
    }

    override fun onGameStop(code: Int, detail: String?) {
        // This is the only caller that tracks the code inside the shared stop path.
        // onConnectFailed has already tracked it, and onGameInfo tracked -1025 before calling in.
        onGameStopInternal(code, detail, true)
    }

    /**
     * The shared stop path for onGameStop, onConnectFailed and onGameInfo(-1025). include controls
     * only whether the code is tracked here.
     */
    private fun onGameStopInternal(code: Int, detail: String?, include: Boolean) {
        SoraLog.d("onGameStop $code $detail")
        RichTapManager.stopVibration()
        if (mIsRetryDispatchGameWithCloudPass) {
            SoraLog.d("onGameStop : mIsRetryDispatchGameWithCloudPass = true, ignore this code = $code")
            return
        }
        if (include) {
            ActionType.CA_SDK_ERROR_CODE.sendLog(TrackCaSDKErrorCode(mDispatchTransNo ?: "", code, "onGameStop"))
        }

        //开始游戏时失败的重试逻辑
        if (ZennoRioConfig.module_instantLaunch && (code == -63002 || code == -63005)) {
            // With instant launch on, -63002 or -63005 before the start screen succeeded triggers
            // a single redispatch. The session is stopped and the launch state goes to 1, then to
            // 2 on success, when the new game data restarts on the saved surface view. On failure
            // the same stop is re-run, and since mIsRetryDispatchGame is now true it falls through
            // to normal handling. Without an activity the method just returns.
            if (!isStartGameScreenSuccess && !mIsRetryDispatchGame) {
                cloudSdkExitGame()
                activity?.also {
                    mIsRetryDispatchGame = true
                    //显示重试中的提示，并调度重连
                    mMainViewModel?.launchStateLiveData?.postValue(1)
                    DispatchGame.retryDispatchGame(
                        it,
                        1,
                        { sdkMsg ->
                            //调度成功
                            mMainViewModel?.launchStateLiveData?.postValue(2)
                            surfaceView?.also { view ->
                                startGame(view, sdkMsg)
                            }
                        },
                        {
                            ActionType.PLAYER_START_GAME_FAILED.sendLog(TrackLauncherError(LauncherError.ERROR_ON_RETRY_GAME_DISPATCH.value, mDispatchTransNo ?: ""))
                            onGameStopInternal(code, detail, include)
                        }
                    )
                }
                return
            }
        }

        // From here on, every code reaches the error handling before any dialog, redispatch or
        // exit.
        handleOnGameError(code, "", detail)
        // 如果开启了战绩包游玩，即module_playCardReconnectInGame开启
        if (needDispatchWithPlayCard(code)) {
            if (AppForegroundTracker.instance.getForeground()) {
                dispatchGameWithCloudPassTriggerErrorCode(code)
            }
            return
        }

        // Only -1025 stops the core session at this point.
        if (code == -1025) {
            cloudSdkExitGame()
        }

        when (code) {
            -1017 -> {
                //弹框处理
                try {
                    // An empty detail shows the unknown dialog and returns, which also skips
                    // comboExit.
                    if (TextUtils.isEmpty(detail)) {
                        showUnknownDialog(-1017)
                        return
                    }

                    val obj = JSONObject(detail)
                    // Title and content keys are suffixed with businessType and fall back to the
                    // type-5 texts. Overseas type 3 uses its own content key. Example:
                    // businessType 2 looks up title_mihoyo_custom_dialog_business_type2. The first
                    // flag passed to showKickOffDialog is true only for type 3.
                    val businessType = obj.optInt("businessType")
                    // 标题
                    val title = MultiLanguageManager.getText(
                        "title_mihoyo_custom_dialog_business_type$businessType",
                        MultiLanguageManager.translate("title_mihoyo_custom_dialog_business_type5")
                    )

                    // 内容
                    val isOverSea = ZennoRioConfig.isOversea
                    val key =
                        if (isOverSea && businessType == 3) "content_mihoyo_custom_dialog_business_type3_oversea" else "content_mihoyo_custom_dialog_business_type$businessType"
                    val content = MultiLanguageManager.getText(
                        key,
                        MultiLanguageManager.translate("content_mihoyo_custom_dialog_business_type5")
                    )

                    showKickOffDialog(businessType == 3, title, content, code)

                } catch (e: Exception) {
                    showUnknownDialog(-1017)
                }
            }

            -1022 -> {
                handleLongTimeNoOperation(-1022)
            }

            else -> {
                dialogCloseGameClick(code)
            }
        }
        // Runs after every branch of the code switch except the early return for an empty -1017
        // detail.
        comboExit()
    }

    override fun onPopNotificationEnd() {
        // Shows the bluetooth tip that onRFInterfereNotice deferred.
        if (mGamepadByBluetoothShowType == GAMEPAD_BY_BLUETOOTH_SHOW_TYPE_WAIT) {
            showGamepadByBluetoothDialog()
        }
    }

    /**
     * 展示蓝牙手柄适用提示框
     */
    private fun showGamepadByBluetoothDialog() {
        activity?.also {
            if (ZennoRioConfig.module_expectationManagementNewDialog){
                ImageTipsDialog(it, ImageTipsDialog.ImageTipsDialogType.ImageTipsDialogTypeBluetoothDisturb, false, 0,
                    { }, null, null).show()
            }else{
                MessageRemarkDialog(it).run {
                    setTitleText(MultiLanguageManager.translate("gamepad_bluetooth_conflict_tips_title"))
                    setMessage(MultiLanguageManager.translate("gamepad_bluetooth_conflict_tips_content"))
                    setConfirmText(MultiLanguageManager.translate("common_i_know"))
                    setCancelVisible(false)
                    setCancelable(false)
                    show()
                }
            }

        }
        // The state is marked SHOWED and persisted even when there is no activity to show the
        // dialog. init reloads the flag, so the tip does not return in this or later sessions.
        mGamepadByBluetoothShowType = GAMEPAD_BY_BLUETOOTH_SHOW_TYPE_SHOWED

        val sharedPreferences = SPUtils.getInstance()
        sharedPreferences.putBoolean2("key_gamepad_by_bluetooth_show", true)
    }

    override fun rollbackSdk(
        workPath: String, updatePluginCallback: UpdatePluginCallback
    ) {
        SoraLog.d("begin rollbackSdk")
        // The rollback result is reported, and the callback then receives 0 on success or 20 on
        // failure. Success also sets ActivityTracker.visible when the tracker is initialized.
        val result = ClientCore.rollbackSdk(workPath)
        SoraLog.d("end rollbackSdk, result = $result}")
        KibanaManager.instance.reportMhyPatch(
            mapOf(
                "step" to "uninstallMihoyoPatch",
                "result" to "$result"
            )
        )
        if (result) {
            if (ActivityTracker.isInitialized) {
                ActivityTracker.visible = true
            }
            updatePluginCallback.onResult(0)
        } else {
            updatePluginCallback.onResult(20)
        }
    }

    override fun updateSdk(
        patchVersion: String, workPath: String, updateFile: String, updatePluginCallback: UpdatePluginCallback
    ) {
        SoraLog.d("begin updateSdk, patchVersion = $patchVersion")
        // The reporting and the 0 or 20 callback work as in rollbackSdk. A successful update also
        // stores patchVersion for the version report in sdkInit.
        val result: Boolean = ClientCore.updateSdk(workPath, updateFile)
        SoraLog.d("end updateSdk, result = $result")
        mCurrentUpdatedVersion = if (result) patchVersion else mCurrentUpdatedVersion
        KibanaManager.instance.reportMhyPatch(
            mapOf(
                "step" to "updateMihoyoPlugin",
                "result" to "$result"
            )
        )
        if (result) {
            if (ActivityTracker.isInitialized) {
                ActivityTracker.visible = true
            }
            updatePluginCallback.onResult(0)
        } else {
            updatePluginCallback.onResult(20)
        }
    }

    override fun sdkInitWhenLaunch(callback: WhenLaunchListener?) {

    }

    override fun sdkInit(application: Application) {
        // The order is fixed: initialize the core, load the SDK from the patch directory, then
        // create the ClientCore instance last. Until that last step, every mClientCore call
        // elsewhere does nothing.
        ClientCore.initialize(application)
        val loadedSdkVersion =
            ClientCore.loadSdk(CloudConfig.getPatchDir(application).absolutePath)
        SoraLog.d(
            "sdkInit: ClientCore.loadSdk version = $loadedSdkVersion, ClientCore.getSdkVersion = ${
                ClientCore.getSdkVersion()
            }"
        )
        // Only a non-empty loaded version is saved through the patch service and sets
        // ActivityTracker.foreground. The version, empty or not, is still stored in deviceProfile
        // and posted as CloudSDKLoadEvent.
        if (loadedSdkVersion.isNotEmpty()) {
            ServiceLoader2.getPatchService()?.saveCurrentSdkVersion(
                application,
                loadedSdkVersion
            )
            ActivityTracker.foreground = true
        }
        CloudDefaultConfig.deviceProfile = loadedSdkVersion
        EventBus.post(CloudSDKLoadEvent(loadedSdkVersion))

        // 上报sdk版本
        KibanaManager.instance.reportMhyPatch(
            mapOf(
                "load_version" to loadedSdkVersion,
                "current_updated_version" to mCurrentUpdatedVersion,
                "build_config_version" to "6.2.0.25"
            )
        )

        // Upload log levels come from the upload_log_levels key in the config JSON of the
        // LogbackConfigs experiment. A missing experiment, an empty config, a missing key or a
        // parse or cast error all fall back to these defaults.
        val defaultLogLevels = intArrayOf(1, 2, 3, 10, 11, 12, 91, 92, 93)
        val logbackConfigs: AbTestBean? = ABTestUtils.findBeanByExpName("LogbackConfigs")
        SoraLog.d("sdkInit: logbackConfigs = ${logbackConfigs?.configMap.toString()}")

        logbackConfigs?.configMap?.get("config")?.takeIf { it.isNotEmpty() }?.also {
            try {
                SoraLog.d("sdkInit: setUploadLogLevels logbackConfigs = $it}")
                val logbackJson = JsonUtils.parseMap<Any>(it)

                val uploadLevels = logbackJson["upload_log_levels"] as ArrayList<Int>?
                ClientCore.setUploadLogLevels(uploadLevels?.toIntArray() ?: defaultLogLevels)
            } catch (e: Exception) {
                SoraLog.d("sdkInit: setUploadLogLevels err, use default, e = $e")
                ClientCore.setUploadLogLevels(defaultLogLevels)
            }
        } ?: run {
            SoraLog.d("sdkInit: setUploadLogLevels use default")
            ClientCore.setUploadLogLevels(defaultLogLevels)
        }
        // The core gets a forwarder that wraps this holder, and events reach the callbacks above
        // through it.
        mClientCore = ClientCore(CoreEventForwarder(this))
    }

    override fun showErrorCode(
        code: Int, name: String?, msg: String?, errorFunc: String, times: Int
    ) {
        // times is a delay in seconds: 3 posts the task to the main handler after 3000 ms, and 0
        // or less runs it immediately on the calling thread.
        val handleTask: ErrorDispatchTask = ErrorDispatchTask(errorFunc, this, code, msg ?: "")
        if (times > 0) {
            getMainHandler().postDelayed({
                handleTask.invoke()
            }, times * 1000L)
        } else {
            handleTask.invoke()
        }
    }

    override fun onBackground() {
        super.onBackground()
    }

    override fun onForeground() {
        super.onForeground()
        SoraLog.d("onForeground: mBackgroundTriggerCode = ${mBackgroundTriggerCode}")
        // A code stored by needDispatchWithPlayCard while in background is replayed as a
        // cloud-pass redispatch when the app returns. That redispatch clears the stored code.
        mBackgroundTriggerCode?.also {
            dispatchGameWithCloudPassTriggerErrorCode(it.toInt())
        }
    }

    override fun getNodeList(params: String, getNodeListCallback: NodeListListener) {
        // Only the latest listener is kept, so results from an earlier pending ping go to the
        // newer listener. The timeout is 2000 with the improved speed test and 10000 otherwise,
        // and results arrive in onPingResult.
        mNodeListListener = getNodeListCallback

        val timeout: Int = if (ZennoRioConfig.module_improvedSpeedTest) 2000 else 10000
        mClientCore?.startPing(params, timeout, 1)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() {
        super.onResume()
        // The resume and pause lifecycle events reach the core after the base class has handled
        // them.
        mClientCore?.resumeGame()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause() {
        super.onPause()
        mClientCore?.pauseGame()
    }

    override fun rfInterfereNotice() {
        // Takes the bluetooth-interference path as if the core had reported wifiType 1.
        onRFInterfereNotice(1)
    }

    override fun onGamepadDeviceChanged(
        vendorIdList: IntArray?, productIdList: IntArray?, count: Int
    ): Boolean {
        // priority is 2 when any gamepad is reported and 1 otherwise, and it is set before any
        // config check.
        WalletDataCenter.priority = if (count > 0) {
            2
        } else {
            1
        }
        val gamepadList: ArrayList<String> = ArrayList()
        try {
            SoraLog.d("onGamepadDeviceChanged: vendorIdList = ${JsonUtils.toJson(vendorIdList)},productIdList = ${JsonUtils.toJson(productIdList)}, count = $count")
            // Tracking runs whatever the config says. Each vendor id is paired with the product id
            // at the same index, or 0 when that is missing, and formatted as hex. Example: vendor
            // 18 with product 3 becomes "0x12-0x03".
            vendorIdList?.forEachIndexed { index, vendorId ->
                val productId: Int = productIdList?.getOrNull(index) ?: 0
                gamepadList.add("${"0x%02X".format(vendorId)}-${"0x%02X".format(productId)}")
            }
            ActionType.PLAYER_GAMEPAD_STATE.sendLog(TrackPlayerGamepadState(if (count <= 0) 0 else 1, JsonUtils.toJson(gamepadList)))
        } catch (e: Exception) {
            SoraLog.d("onGamepadDeviceChanged: track exception, e = ${e.message}")
        }

        // 如果配置关闭不做处理
        if (!configGamepadEnable) {
            // With gamepad support turned off by config, any enabled state is cleared and the
            // method returns false.
            SoraLog.d("onGamepadDeviceChanged: configEnableGamePad = false")
            if (isGamepadEnable) {
                isGamepadEnable = false
                if (mfloatBallGamePadStyleEnable) {
                    changeFloatViewIconState()
                }
            }
            return false
        }

        if (vendorIdList != null && vendorIdList.isNotEmpty()) {
            // Only the first device's formatted id decides the type, through prefix checks in this
            // order. No match means PS4.
            val gamepadType: GamepadType = when {
                gamepadList != null && gamepadList.getOrNull(0)?.startsWith("0x054E") == true -> GamepadType.XBOX
                gamepadList != null && gamepadList.getOrNull(0)?.startsWith("0x054C-0x0CE6") == true -> GamepadType.PS5
                gamepadList != null && gamepadList.getOrNull(0)?.startsWith("0x46D-0xAF9") == true -> GamepadType.LOGITECH
                else -> GamepadType.PS4
            }

            SoraLog.d("onGamepadDeviceChanged: gamepadList = ${JsonUtils.toJson(gamepadList)}, gamepadType = ${gamepadType.name}")
            // The float-ball icon is refreshed only when the enabled state or the type actually
            // changes, and only if that icon style is enabled.
            if (!isGamepadEnable || mGamepadType != gamepadType) {
                isGamepadEnable = true
                mGamepadType = gamepadType
                if (mfloatBallGamePadStyleEnable) {
                    changeFloatViewIconState()
                }
            }
        } else {
            if (isGamepadEnable) {
                isGamepadEnable = false
                if (mfloatBallGamePadStyleEnable) {
                    changeFloatViewIconState()
                }
            }
        }
        SoraLog.d("onGamepadDeviceChanged: return true")
        return true
    }

    override fun onGamepadStateChanged(
        vendorId: Int,
        productId: Int,
        buttons: Int,
        leftX: Int,
        leftY: Int,
        rightX: Int,
        rightY: Int,
        leftTrigger: Int,
        rightTrigger: Int
    ): Boolean {
        // The type is re-derived from the numeric ids on every state report, separately from the
        // string rules in onGamepadDeviceChanged. Vendor 1356 maps to PS4 only with product 1476
        // and to PS5 otherwise. Unknown vendors count as PS4.
        val gamepadType: GamepadType = when (vendorId) {
            1356 -> if (productId == 1476) GamepadType.PS4 else GamepadType.PS5
            1118 -> GamepadType.XBOX
            1133 -> GamepadType.LOGITECH
            else -> GamepadType.PS4
        }
        SoraLog.d("onGamepadStateChanged: vendorId = $vendorId, gamepadType = ${gamepadType.name}")
        if (mGamepadType != gamepadType) {
            mGamepadType = gamepadType
            if (mfloatBallGamePadStyleEnable) {
                changeFloatViewIconState()
            }
        }
        // The return value is whatever interceptGamepadKeyEvent decides for these buttons and
        // axes.
        return interceptGamepadKeyEvent(
            buttons,
            leftX,
            leftY,
            rightX,
            rightY,
            leftTrigger,
            rightTrigger
        )
    }

    override fun onConnectFailed(code: Int, detail: String?) {
        SoraLog.d("onConnectFailed $code $detail")
        // Tracked here under its own tag, then handled as a stop with include false so it is not
        // tracked twice.
        ActionType.CA_SDK_ERROR_CODE.sendLog(TrackCaSDKErrorCode(mDispatchTransNo ?: "", code, "onConnectFailed"))
        onGameStopInternal(code, detail, false)
    }

    override fun onClipboardStatusChanged(data: String?) {
        SoraLog.d("onClipboardStatusChanged : $data")
        // Remote clipboard text is copied into the local clipboard; null is ignored.
        if (data != null) {
            DevicesUtils.copyToClipboard(
                data, false
            )
        }
    }

    override fun onImeStatusChanged(data: String?) {
        SoraLog.d("onImeStatusChanged = $data")
        if (data == null) {
            return
        }
        try {
            val obj = JSONObject(data)
            // Only is_activated 1 opens the input view, prefilled with ime_text. Malformed JSON
            // shows an input-error toast.
            if (obj.optInt("is_activated", 0) == 1) {
                val imeText = obj.optString("ime_text", "")
                showInputView(ImeShowData(text = imeText))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SoraLog.d("onImeStatusChanged: catch exception, ${Unit}")
            showToastView(MultiLanguageManager.translate("toast_input_error"))
        }
    }

    private fun dispatchGameWithCloudPassTriggerErrorCode(code: Int) {
        SoraLog.d("dispatchGameWithCloudPassTriggerErrorCode: code = $code")
        KibanaManager.instance.reportStep(
            providerName(),
            hashMapOf(),
            ZennoRioStep.DISPATCH_GAME_WITH_CLOUD_PASS_BY_CODE,
            code.toString()
        )
        // The background code and return timestamp are cleared and the session stopped before the
        // activity check. These resets happen even when no redispatch follows.
        mBackgroundTriggerCode = null
        mBackToAppTimestamp = null
        cloudSdkExitGame()

        val liveActivity: AppCompatActivity = activity ?: return
        if (liveActivity.isFinishing || liveActivity.isDestroyed) {
            return
        }

        //重连服务停止
        if (mReconnectManager?.isReconnecting() == true) {
            mReconnectManager?.stopReconnect()
        }

        // While this flag is set, onDisconnected and onGameStopInternal ignore incoming codes.
        // onReceivedFirstFrame or the failure callback below clears it, and both also close the
        // loading dialog.
        mIsRetryDispatchGameWithCloudPass = true
        mMainViewModel?.resetLiveData?.postValue(null)
        mRetryLoadingDialog = LoadingNoticeDialog(
            ctx = liveActivity,
            title = MultiLanguageManager.translate("playcard_ingame_redispatch_loading_title"),
            isShowLoading = true,
            cancelable = true,
            bgDrawableId = R.drawable.bg_comm_black_bg_round9,
            messageColorId = R.color.white_alpha_100,
            messageStyle = R.style.FadeAnimationDialog,
            loadingResId = R.drawable.loading_white
        ).apply {
            show()
        }
        // Mode 0 is used here, and the instant-launch retry uses 1. Success goes to
        // RetryDispatchCallback. On failure the flag is cleared, and if the activity is still
        // alive the dialog closes and the normal close-game flow runs for the original code.
        DispatchGame.retryDispatchGame(
            liveActivity,
            0,
            RetryDispatchCallback(liveActivity, this),
            {
                //失败走正常逻辑
                SoraLog.d("dispatchGameWithCloudPassTriggerErrorCode: retryDispatchGame failure")
                mIsRetryDispatchGameWithCloudPass = false
                if (!liveActivity.isFinishing && !liveActivity.isDestroyed) {
                    mRetryLoadingDialog?.dismiss()
                    dialogCloseGameClick(code)
                    comboExit()
                }
            }
        )
    }

    /**
     * 判断是否配置了战绩包游玩功能
     */
    private fun needDispatchWithPlayCard(code: Int): Boolean {
        // A true result tells the caller to skip the normal flow. It requires the module flag, a
        // successful start screen, no wallet info or an available card, and a code in the
        // configured list.
        SoraLog.d("needDispatchWithPlayCard: code = $code")
        if (ZennoRioConfig.module_playCardReconnectInGame.not()) {
            SoraLog.d("needDispatchWithPlayCard: !module_playCardReconnectInGame, return false")
            return false
        }

        val walletInfo =
            mMainViewModel?.walletInfo
        if ((walletInfo == null || walletInfo.cardAvailable()) && isStartGameScreenSuccess) {
            if (checkDispatchWithPlayCardCode(code).not()) {
                SoraLog.d("needDispatchWithPlayCard: !checkDispatchWithPlayCardCode, return false")
                return false
            }
            if (AppForegroundTracker.instance.getForeground()) {
                // 判断是否在过期时间之内
                SoraLog.d("needDispatchWithPlayCard: isForeground")
                // In foreground the time since returning to the app must fit the configured
                // window, given in seconds with a default of 2. Example: 1500 ms qualifies and
                // 2500 ms does not. A null timestamp gives false.
                mBackToAppTimestamp?.also { backToAppTimestamp ->
                    val currentDuration: Long = System.currentTimeMillis() - backToAppTimestamp
                    val retryToDispatchDuration: Int =
                        Box.getInt("cloudpass_retry_to_dispatch_valid_duration", 2) * 1000
                    return if (currentDuration > retryToDispatchDuration) {
                        SoraLog.d("needDispatchWithPlayCard: currentDuration = $currentDuration, retryToDispatchValidDuration = $retryToDispatchDuration, invalid time, return false")
                        false
                    } else {
                        KibanaManager.instance.reportStep(
                            providerName(),
                            hashMapOf(),
                            ZennoRioStep.RECORD_CODE_GO_TO_DISPATCH_WHEN_FOREGROUND,
                            code.toString()
                        )
                        SoraLog.d("needDispatchWithPlayCard: return true")
                        true
                    }
                } ?: run {
                    SoraLog.d("needDispatchWithPlayCard: mBackToAppTimestamp is null, return false")
                    return false
                }
            } else {
                // In background the code is stored for onForeground and true is returned. A -1022
                // code also calls handleLongTimeNoOperation with false.
                SoraLog.d("needDispatchWithPlayCard: isBackground, record backgroundTriggerCode = $code")
                mBackgroundTriggerCode = code
                KibanaManager.instance.reportStep(
                    providerName(),
                    hashMapOf(),
                    ZennoRioStep.RECORD_CODE_WAIT_TO_DISPATCH_WHEN_BACKGROUND,
                    code.toString()
                )
                //触发一下1022弹窗
                if (code == -1022) {
                    handleLongTimeNoOperation(code, false)
                }
                return true
            }
        }
        SoraLog.d("needDispatchWithPlayCard: !cardAvailable or !isStartGameScreenSuccess, return false")
        return false
    }

    private fun checkDispatchWithPlayCardCode(incomingCode: Int): Boolean {
        // The config is a JSON array of strings compared with the decimal text of the code, so
        // ["-1017"] matches -1017.
        val codeList = JsonUtils.parseList(
            Box.getStringOrDefault(
                "cloudpass_retry_to_dispatch_error_codes", ""
            ), String::class.java
        )
        SoraLog.d("checkDispatchWithPlayCardCode: $codeList")
        return codeList.contains(incomingCode.toString())
    }

    private fun checkSilentReconnectCode(code: Int): Boolean {
        // Same string matching against start_game_failed_retry_error_codes. When the key is unset
        // the list is -1019, -1011 and -1020.
        val codeList = JsonUtils.parseList(
            Box.getStringOrDefault(
                "start_game_failed_retry_error_codes", "[\"-1019\",\"-1011\",\"-1020\"]"
            ), String::class.java
        )
        SoraLog.d("checkSilentReconnectCode: $codeList")
        return codeList.contains(code.toString())
    }

    @Keep
    data class NodePingResult(
        val ping_server_id: Int,
        val display_name: String,
        val region_id: String,
        val node_id: String,
        val province_id: Int,
        val isp_type: Int,
        val rtt: Int,
        val jitter: Float,
        val loss_rate: Float,
        val out_of_order_rate: Float
    )
}
