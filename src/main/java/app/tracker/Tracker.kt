/*
 * Tracker is a process-wide singleton that holds the tracking setup and forwards track points to a
 * TrackLogicCenter. init validates the config, creates the logic center, stores the provider and
 * config, and fills the shared CommonInfo with device, version and user data. track always
 * notifies the listener first, then queues the point only if init has run and realTrack is set.
 * flush hands queued points to the logic center at most once per three seconds, and it does
 * nothing before init.
 */
package app.tracker

import android.content.Context
import android.os.Build
import app.appcontext.AppInfo2
import com.landaren.zennorio.commonlib.utils.DevicesUtils as DeviceIdUtil
import app.appcontext.DeviceUtil
import app.appcontext.JsonParser2
import app.tracker.request.TrackRequest
import app.util.DisplayUtils
import app.tracker2.TrackLogger
import com.landaren.sora.tracker.entities.DeviceInfo
import com.landaren.sora.tracker.entities.EventType
import com.landaren.sora.tracker.entities.ReportApplication
import com.landaren.sora.tracker.entities.TrackPointInfo
import com.landaren.sora.tracker.entities.UserInfo
import com.landaren.sora.tracker.entities.VersionInfo

object Tracker {
    private var logicCenter: TrackLogicCenter? = null
    var dataProvider: DataProvider? = null
        private set
    var trackConfig: Config? = null
        private set
    var jsonParser: JsonParser2? = null
    private var listener: TrackListener? = null
    /**
     * Starting at 0 means the first flush always passes the throttle check.
     */
    var lastFlushTime = 0L

    var commonInfo = CommonInfo()

    /**
     * The same mutable instance is returned here, by currentCommonInfo and by commonInfo itself,
     * so edits through any of them are seen by all.
     */
    val commonInfoCache: CommonInfo get() = commonInfo

    @JvmStatic
    val instance: Tracker get() = this

    fun createBuilder() = TrackPointBuilder(this)

    fun currentCommonInfo(): CommonInfo = commonInfo

    fun setTrackListener(listener: TrackListener) {
        this.listener = listener
    }

    /**
     * Throws on the first blank field, and whitespace-only values count as blank. Because init
     * calls this before assigning anything, a rejected config leaves earlier state unchanged.
     */
    fun checkConfig(config: Config) {
        if (config.logUrl.isBlank()) throw IllegalArgumentException("logurl cannot be blank")
        if (config.logKey.isBlank()) throw IllegalArgumentException("logKey cannot be blank")
        if (config.logVersion.isBlank()) throw IllegalArgumentException("logVersion cannot be blank")
        if (config.clientVersion.isBlank()) throw IllegalArgumentException("clientVersion cannot be blank")
    }

    fun init(
        context: Context,
        trackConfig: Config,
        dataProvider: app.tracker.Tracker.DataProvider,
        trackRequest: TrackRequest,
        jsonParser: JsonParser2? = null,
        spareUrl: String? = null,
    ) {
        checkConfig(trackConfig)
        logicCenter = TrackLogicCenter(context, trackRequest)
        this.dataProvider = dataProvider
        this.trackConfig = trackConfig



        val deviceInfo = DeviceInfo().apply {
            platform = "Android"
            systemInfo = "Android ${Build.VERSION.RELEASE}"
            deviceName = DeviceUtil.getDeviceName()
            deviceId = DeviceIdUtil.getDeviceId(context)
            deviceModel = Build.MODEL
            // This reads the provider through the object property assigned above, so that
            // assignment must come first, or both channel fields become empty strings.
            registerCPS = Tracker.dataProvider?.getChannel() ?: ""
            cps = Tracker.dataProvider?.getChannel() ?: ""
            bundleId = context.packageName
            isp = AppInfo2.getIspName(context)
            sciX = DisplayUtils.getScreenWidth(context)
            sciY = DisplayUtils.getScreenHeight(context)
        }

        commonInfo.deviceInfo = deviceInfo

        commonInfo.versionInfo = VersionInfo().apply {
            clientVersion = trackConfig.clientVersion
            logVersion = trackConfig.logVersion
        }

        commonInfo.userInfo = UserInfo().apply {
            // The account id is read once here, so later account changes in the provider are not
            // reflected until commonInfo is updated.
            accountId = dataProvider.getAccountId()
        }
        this.jsonParser = jsonParser
    }

    fun isInitialized(): Boolean {
        // apply returns logicCenter itself, so the result is true exactly when init has run, and
        // an error is logged otherwise.
        return logicCenter.apply {
            if (this == null) {
                TrackLogger.logError("Tracker not init！")
            }
        } != null
    }

    fun flush() {
        // Throttle flushes to at most one every 3 seconds
        if (System.currentTimeMillis() - lastFlushTime < 3000L) {
            return
        }
        lastFlushTime = System.currentTimeMillis()
        logicCenter?.flushPoints()
    }

    internal fun track(info: TrackPointInfo, emitterConfig: TrackLogicCenter.EmitterConfig) {
        // The listener fires even when the tracker is uninitialized or realTrack is false.
        listener?.onTrackPoint(info)
        val config = trackConfig ?: return
        if (!isInitialized()) return
        if (!config.realTrack) return
        logicCenter?.addPoint(info, emitterConfig)
    }

    data class Config(
        val realTrack: Boolean,
        val logUrl: String,
        val logKey: String,
        val logVersion: String,
        val clientVersion: String,
        val eventType: EventType,
        val reportApplication: ReportApplication
    )

    interface TrackListener {
        fun onTrackPoint(trackPointInfo: TrackPointInfo)
    }

    interface DataProvider {
        fun getAccountId(): String
        fun getExtraParams(): Map<String, String>
        fun getChannel(): String
    }

    class CommonInfo(
        var deviceInfo: DeviceInfo? = null,
        var userInfo: UserInfo? = null,
        var versionInfo: VersionInfo? = null
    )

}
