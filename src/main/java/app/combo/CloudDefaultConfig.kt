package app.combo

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.util.SpUtils
import com.google.gson.Gson
import com.landaren.telsalia.playcenter.entity.BitrateConfig
import com.landaren.telsalia.playcenter.entity.FloatMlRecyclerViewBean
import com.landaren.telsalia.playcenter.entity.NetStateConfig
import com.landaren.telsalia.playcenter.entity.SensorLevels
import com.landaren.zennorio.commonlib.utils.getScreenResolution
import com.landaren.zennorio.interfaces.sdkholder.SdkHolderService
import app.service.ServiceLoader2

/**
 * The state of the current cloud game: the dispatch waiting to be entered, the node and stream it
 * was given, the bitrate gears and fps, and the launch parameters sent with every dispatch.
 * Lives as long as the process.
 */
object CloudDefaultConfig {
    private const val KEY_LAST_SELECT_FPS = "mihoyo_app_last_select_fps"
    private const val DEFAULT_FPS = 30

    /** The direct-connect target of the debug tools: ip, port, cf, gamePath, wlEnv, gameId, connectType. */
    val defaultParams: MutableMap<String, Any> = mutableMapOf(
        "ip" to "", "port" to 0, "cf" to "", "gamePath" to "", "wlEnv" to 1, "gameId" to "", "connectType" to 0
    )

    // The dispatch that SplashActivity/the home page enters (see setDispatchState).
    var wlDispatchMsg: String = ""
    var dispatchTime: Long = 0L
    var transNo: String = ""
    var dispatchIndex: Int = 0
    var isDispatchLocked: Boolean = false
    /** True once the queued dispatch has been taken into a game. */
    var isDispatched: Boolean = false

    /** The fps the debug tools chose, or -1 for the user's own choice. */
    @get:JvmName("selectedGearIndex")
    var selectedGearIndex: Int = -1

    /** The video codec the stream reports ("H264" or "H265"). */
    @get:JvmName("systemLanguage")
    var systemLanguage: String = ""

    /** The version of the streaming SDK in use. */
    var deviceProfile: String = ""
    /** The internal dispatch configuration the debug tools set; empty when none. */
    var customInternalConfiguration: String = ""
    var netStateConfig: NetStateConfig = NetStateConfig.DEFAULT
    var bitrateConfig: BitrateConfig? = null
    /** The bitrate gears of bitrateConfig; one of them is selected. */
    @get:JvmName("bitrateListValue")
    val bitrateList: MutableList<FloatMlRecyclerViewBean> = mutableListOf()
    val bitrateItems: List<FloatMlRecyclerViewBean> get() = bitrateList
    internal var sensorLevels: SensorLevels? = null
    var debugKeepAliveDuration: String = ""
    var clipboardDelay: Long = 0L

    private var cloudVersion = ""
    private var gameVersion = ""
    private var packageName = ""
    private var streamWidth = 0
    private var streamHeight = 0
    private var gameStartTime = 0L
    private var gameLanguageCode = ""
    private var deviceOs = ""
    private var clientVersion = ""
    private var cachedCmdLine = ""
    private var dispatchRequest: Any? = null
    private var notifications: List<Any> = emptyList()
    private var notifyMessages: List<Any> = emptyList()

    /** The node name shown in game. */
    val nodeName: String get() = cloudVersion

    /** Records the dispatch to enter: the SDK message, when it came, and its launch details. */
    fun setDispatchState(sdkMsg: String, time: Long, transNo: String, costMethod: Int, superResolution: Boolean) {
        wlDispatchMsg = sdkMsg
        dispatchTime = time
        this.transNo = transNo
        dispatchIndex = costMethod
        isDispatchLocked = superResolution
        isDispatched = false
    }

    /** Forgets the dispatch, so it is entered at most once. */
    fun resetState() {
        wlDispatchMsg = ""
        dispatchTime = 0L
        transNo = ""
        dispatchIndex = 0
        isDispatchLocked = false
    }

    fun setCloudVersion(version: String) { cloudVersion = version }
    fun getCloudVersion(): String = cloudVersion
    fun setGameVersion(version: String) { gameVersion = version }
    fun setPackageName(name: String) { packageName = name }
    fun getPackageName(): String = packageName
    fun getSystemLanguage(): String = systemLanguage
    fun getSelectedGearIndex(): Int = selectedGearIndex

    // The stream size the pipeline chose, sent as "<width>x<height>".
    fun setFpsLimit(width: Int) { streamWidth = width }
    fun getFpsLimit(): Int = streamWidth
    fun setBitrateLevel(height: Int) { streamHeight = height }
    fun getBitrateLevel(): Int = streamHeight

    fun saveStartGameTime(time: Long) { gameStartTime = time }
    fun getGameStartTime(): Long = gameStartTime
    fun getLastUpdateTime(): Long = gameStartTime
    fun getLastTimestamp(): Long = gameStartTime

    fun saveGameLanguageCode(code: String) { gameLanguageCode = code }
    fun setDeviceOs(os: String) { deviceOs = os }
    fun setClientVersion(version: String) { clientVersion = version }
    fun setCachedCmdLine(cmdLine: String) { cachedCmdLine = cmdLine }
    fun isCustomCmdLine(): Boolean = cachedCmdLine.isNotEmpty()
    fun isPaused(): Boolean = customInternalConfiguration.isNotEmpty()
    fun isGamepadEnabled(): Boolean = true
    fun isServiceReady(): Boolean = false

    fun setDispatchRequest(body: Any) { dispatchRequest = body }
    fun setNotifications(list: List<Any>) { notifications = list }
    fun setNotifyMessages(messages: List<Any>) { notifyMessages = messages }

    /** The activity's size, longer side first. */
    fun getActivityResolution(activity: Activity): IntArray = getScreenResolution(activity)

    /** The fps the user chose last, or the default 30. */
    fun getLastSelectedFps(context: Context): Int =
        SpUtils.getIntOrDefault(context, KEY_LAST_SELECT_FPS, DEFAULT_FPS).takeIf { it > 0 } ?: DEFAULT_FPS

    fun getDefaultFps(): Int = DEFAULT_FPS

    /** True when the decoder shows fewer than half the frames the user chose. */
    fun isBadFps(activity: Activity?, decodeFps: Int): Boolean {
        val chosen = activity?.let { getLastSelectedFps(it) } ?: DEFAULT_FPS
        return decodeFps in 1 until chosen / 2
    }

    /** Takes the bitrate gears of [config]; its default gear is selected. Null clears them. */
    fun resetBitrateConfig(config: BitrateConfig?) {
        bitrateConfig = config
        bitrateList.clear()
        config?.bitrateList?.forEachIndexed { index, item ->
            bitrateList += FloatMlRecyclerViewBean().apply {
                id = item.id
                name = item.name
                name_i18n = item.name_i18n ?: ""
                bottom = item.bottom
                top = item.top
                selected = index == config.defaultGear
            }
        }
    }

    fun getBitrateList(): List<FloatMlRecyclerViewBean> = bitrateList

    fun getSelectedBitrate(): FloatMlRecyclerViewBean? = bitrateList.firstOrNull { it.selected }

    /** What the streaming SDK can show on this activity's screen. */
    fun resolvePipeline(activity: AppCompatActivity): SdkHolderService.ProbeResult =
        ServiceLoader2.getSdkHolderService()?.probePipeline(getActivityResolution(activity))
            ?: SdkHolderService.ProbeResult.unsupported

    /** The launch parameters sent with a dispatch, as JSON. */
    fun buildLaunchParamsJson(activity: Activity, width: Int, height: Int): String = Gson().toJson(
        mapOf(
            "resolution" to "${width}x$height",
            "language" to gameLanguageCode,
            "device_os" to deviceOs,
            "client_version" to clientVersion
        )
    )

    /** The game's command line: the debug tools' own one, else the screen size. */
    fun getCmdLine(activity: Activity, directLink: Boolean, width: Int, height: Int): String =
        if (isCustomCmdLine()) cachedCmdLine else "-screen-width $width -screen-height $height"
}
