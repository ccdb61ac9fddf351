/*
 * Holds startup helpers and the consent-gated initialization sequence. initAfterUserAgreement is
 * the entry point: after an agreement-version check and a one-shot guard, it defers SDK setup
 * through runAfterAgreement. That method runs its block at once if userAgreed is already set;
 * otherwise it first asks the server whether to load the exam config. The deferred block sets
 * userAgreed, so later runAfterAgreement calls skip the request. The top-level functions handle
 * the notification prompt, hiding the keyboard and recursive view scaling.
 */
package app.startup

import app.util.putBoolean
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.SPUtils.SpName
import com.landaren.zennorio.commonlib.utils.areNotificationsEnabled2
import com.landaren.telsalia.torvinor.sdkholder.TorviNorHolderFactory
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.IBinder
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.children
import account.AccountSession
import account.CloudSDKLoadEvent
import account.KibanaManager
import account.LogoutEvent
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import abtest3.ABTestUtils
import app.appcontext.AppInfo2
import app.zennorio.config.ZennoRioConfig
import app.channel.ChannelProvider
import app.context.RuntimeConfigManager
import app.crash.CrashPlugin
import app.crash.FrozenCrashConfig
import app.event.LoginSuccessEvent
import app.host.bindActivity
import app.language2.MultiLanguageManager
import app.lifecycle.LanguageLifecycle
import app.log.SoraLog
import app.net.SimpleRetrofitClient
import app.login.LoginService
import app.security.RsaKeyHolder
import app.service.ServiceLoader2
import app.tracker.Tracker
import app.tracker2.TrackLogger
import app.util.ChannelInfo
import app.util.EventBus
import app.util.RomDetector
import app.util.RsaUtils
import app.util.isDebugBuild
import app.util.putBoolean2
import com.landaren.astrolabe.core.Astrolabe
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.DevicesUtils
import com.landaren.zennorio.commonlib.utils.LanguageUtils
import com.landaren.zennorio.commonlib.utils.applySchedulers
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.zennorio.commonlib.utils.getAppVersionName
import com.landaren.zennorio.commonlib.utils.getChannel
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.richTap.RichTapManager
import com.landaren.zennorio.track.TrackHelper
import com.landaren.sora.tracker.entities.EventType
import com.landaren.sora.tracker.entities.ReportApplication
import java.util.regex.Pattern
import track.TrackRequestManager

/**
 * Prompts at most once while the stored flag survives, and returns early below API 33 or when
 * notifications are already enabled. The flag is written before the request, so a denied or failed
 * request is not repeated. Any exception is printed and swallowed.
 */
fun requestNotificationPermission(activity: Activity) {
    try {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (activity.areNotificationsEnabled2()) return

        val sp: SharedPreferences = SPUtils.getSP(SpName.SP_TABLE_COMMON)
        val key = "key_notification_permission"
        val hasRequest = sp.getBoolean(key, false)
        if (hasRequest) return
        SPUtils.getSP(SpName.SP_TABLE_COMMON)
            .putBoolean(key, true)

        TorviNorHolderFactory.torviNorHolder?.requestPermissionV2ForNative(
            activity,
            NOTIFICATION_PERMISSION_REQUEST_CODE
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Uses the given view's token, otherwise the decor view's token for an Activity; a non-Activity
 * context with no view returns without hiding anything.
 */
fun Context.hideSoftInput(view: View? = null) {
    val windowToken: IBinder? = when {
        view != null -> view.windowToken
        this is Activity -> window.decorView.windowToken
        else -> return
    }
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Scales padding, margins and fixed sizes per axis and text by the larger factor, then recurses
 * into children. Results are truncated, so padding 7 at scale 0.5 becomes 3. With scaleX 1.5 and
 * scaleY 0.8, 20px text becomes 30px. Repeated calls compound.
 */
fun View.scaleView(scaleX: Float, scaleY: Float) {
    val view = this
    view.setPadding(
        (view.paddingLeft * scaleX).toInt(),
        (view.paddingTop * scaleY).toInt(),
        (view.paddingRight * scaleX).toInt(),
        (view.paddingBottom * scaleY).toInt()
    )
    if (view is android.widget.TextView) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize * maxOf(scaleX, scaleY))
    }
    val layoutParams = view.layoutParams
    if (layoutParams != null) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // Only positive sizes are scaled, which leaves MATCH_PARENT and WRAP_CONTENT, both
            // negative constants, untouched.
            if (it.width > 0) it.width = (it.width * scaleX).toInt()
            it.leftMargin = (it.leftMargin * scaleX).toInt()
            it.rightMargin = (it.rightMargin * scaleX).toInt()
            if (it.height > 0) it.height = (it.height * scaleY).toInt()
            it.topMargin = (it.topMargin * scaleY).toInt()
            it.bottomMargin = (it.bottomMargin * scaleY).toInt()
        }
        view.layoutParams = layoutParams
    }
    if (view is ViewGroup) {
        for (child in view.children) {
            child.scaleView(scaleX, scaleY)
        }
    }
}

const val NOTIFICATION_PERMISSION_REQUEST_CODE = 1

object AppUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    private var userAgreed = false

    /**
     * Set once the deferred block has been scheduled, not when it finishes, so a second call
     * returns early even while that block is still pending.
     */
    private var initCalled = false

    fun isUserAgreed() = userAgreed

    fun setUserAgreed(userAgreed: Boolean) { this.userAgreed = userAgreed }

    fun buildHttpClient(): CrashPlugin {
        val frozenCrashConfig = FrozenCrashConfig.Builder().let {
            it.build()
        }

        val crashReporter = CrashPlugin(frozenCrashConfig)

        return crashReporter
    }

    /**
     * Returns without doing anything if checkAgreementVersion is set and the stored agreed version
     * differs from AppInfo2.getAgreementVersion(), or if an earlier call got through. Language
     * setup and default settings run right away. Config pulls, tracking and SDK setup wait in the
     * runAfterAgreement block, which may run after this method returns.
     */
    fun initAfterUserAgreement(application: Application, checkAgreementVersion: Boolean) {
        val versionOfAgreeUA = SPUtils.getSharedPreferences(SPUtils.SpName.SP_TABLE_COMMON)
            .getString("comm_app_first_run_dia_agree_new", "")
        if (checkAgreementVersion && versionOfAgreeUA != AppInfo2.getAgreementVersion()) {
            SoraLog.d("initAfterUserAgreement : versionOfAgreeUA")
            return
        }
        if (initCalled) {
            SoraLog.d("initAfterUserAgreement : hasCallInit, return")
            return
        }
        SoraLog.d("init after user-agreement")
        LanguageLifecycle.attachApplication(application)
        // init after agree
        runAfterAgreement {
            SoraLog.d("initAfterUserAgreement: checkDispatchEnvVersion complete")
            setUserAgreed(true)

            // Box is enabled only in this callback, after its client config has been pulled.
            Box.pullClientConfig(application) {
                SoraLog.d("initAfterUserAgreement: Box.pullClientConfig complete")
                Box.setEnabled(true)
            }
            CloudConfig.pullConfig(application)
            KibanaManager.getInstance().init(application)
            Astrolabe.setChannel(ChannelInfo.getChannelName(application))
            Astrolabe.setUserDeviceId(DevicesUtils.getDeviceId(application))
            initSdks(application)
            initTracker(application, application)
            ABTestUtils.initAbTest(application)
            RichTapManager.init(application)

            val service = ServiceLoader2.getPayService()
            service?.fetchStorePage()
        }

        LanguageUtils.initMultiLanguage(application)

        initDefaultSettings()

        initCalled = true
    }

    fun initSdks(application: Application) {
        initAstrolabe(application)
    }

    /**
     * Chooses the DEBUG or RELEASE compile type from the build and the OS or CN area from
     * ZennoRioConfig.isOversea. The crash plugin is added before Astrolabe.init and gets its
     * custom keys after init.
     */
    private fun initAstrolabe(application: Application) {
        SoraLog.d("init Astrolabe")
        val astroCompileType = if (isDebugBuild()) Astrolabe.CompileType.DEBUG else Astrolabe.CompileType.RELEASE
        val area = if (ZennoRioConfig.isOversea) Astrolabe.AREA.OS else Astrolabe.AREA.CN
        val astroConfig = Astrolabe.ConfigParams(
            "YOUR_ASTROLABE_APP_ID",
            "YOUR_ASTROLABE_APP_KEY",
            "",
            astroCompileType,
            area
        )
        val astroBuilder = Astrolabe.Builder(astroConfig)
        val plugin = buildHttpClient()
        astroBuilder.addPlugin(plugin)
        Astrolabe.init(application, astroBuilder)
        plugin.postCustomKey("cloudSdkBuildVersion", "6.2.0.25")
        plugin.postCustomKey("torviNorVersion", "2.54.0-20260824-091620")

        // Each CloudSDKLoadEvent overwrites cloudSdkLoadVersion with that event's version.
        EventBus.getEventsOfType(CloudSDKLoadEvent::class.java).subscribe { event ->
            plugin.postCustomKey("cloudSdkLoadVersion", event.version)
        }.bindActivity(application)
    }

    /**
     * Skipped when disableDefaultSettings is set. The last key goes to the common table; the
     * others go to the default preferences.
     */
    fun initDefaultSettings() {
        if (!ZennoRioConfig.disableDefaultSettings) {
            SPUtils.getSharedPreferences().putBoolean2("key_mi_coin_enqueue_speedup_settings", true)
            SPUtils.getSharedPreferences().putBoolean2("key_auto_select_recommend_checked", true)
            SPUtils.getSharedPreferences().putBoolean2("key_enqueue_vibrate_settings", true)
            SPUtils.getSharedPreferences().putBoolean2("KEY_KEEP_SCREEN_ON_WHEN_ENQUEUE", true)
            SPUtils.getSharedPreferences(SPUtils.SpName.SP_TABLE_COMMON).putBoolean2("key_super_resolution_compatible", false)
        }

    }

    /**
     * Requires a leading 1, a second digit from 2 to 9 and nine more digits. "12000000000" passes;
     * "10000000000" and the ten-digit "1200000000" fail.
     */
    fun isValidPhoneNumber(mobiles: String?): Boolean {
        val regExp = "^1[23456789]\\d{9}$"
        val p: Pattern = Pattern.compile(regExp)

        // null 检查先于校验
        if (mobiles.isNullOrEmpty()) {
            return false
        }
        val m = p.matcher(mobiles)
        return if (!m.matches()) {
            false
        } else {
            mobiles.length == 11
        }
    }

    /**
     * Returns "0" when the map is null or "strategy" is missing or empty.
     */
    fun getStrategy(context: Context): String {
        val map = ChannelProvider.getInfoMap(context)
        if (TextUtils.isEmpty(map?.get("strategy"))) {
            return "0"
        }
        return map?.get("strategy") ?: "0"
    }

    /**
     * When the server reports isExam and env is not 6, the exam config from assets is parsed
     * before the block runs. If it cannot be read, the current config stays. The block runs after
     * both success and error, so startup continues when the request fails.
     */
    fun runAfterAgreement(block: (() -> Unit)? = null) {
        if (userAgreed) {
            block?.invoke()
            return
        }
        SimpleRetrofitClient.create(LoginService::class.java, 5L, 5L, null)
            .checkDispatchEnvVersion(versionType = 2, version = AppInfo2.getAgreementVersion())
            .applySchedulers()
            .subscribe(
                { response ->
                    if (response != null && response.data?.isExam == true) {
                        SoraLog.d("checkDispatchEnvVersion onResponse: need change exam env")
                        if (RuntimeConfigManager.config.appEnv.env != 6) {
                            SoraLog.d("checkDispatchEnvVersion: current env is ${RuntimeConfigManager.config.appEnv.env}, need change exam env")
                            val localConfig = RuntimeConfigManager.readExamConfigFromAssets(getApplication())
                            localConfig?.let { RuntimeConfigManager.parseLocalConfig(it) }
                        }
                    }
                    block?.invoke()
                },
                { e ->
                    SoraLog.errorWithTag("checkDispatchEnvVersion error: ${e.javaClass.simpleName}, msg=${e.message}", e)
                    block?.invoke()
                }
            )
            .bindActivity(getApplication())
    }

    fun isHttpUrl(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) return false
        return url!!.startsWith("http://") || url.startsWith("https://")
    }

    fun encryptData(data: String): String = RsaUtils.encryptByPublicKey(data, RsaKeyHolder.getPublicKey())

    /**
     * The DataProvider methods read the session and channel on every call, so account changes
     * after init are reported. User info is refreshed on every login and logout event.
     */
    fun initTracker(context: Context, application: Application) {
        TrackHelper.registerActivityCallbacks(application)
        val config = RuntimeConfigManager.config
        val trackerHost = config.appEnv.tracker

        val trackConfig = Tracker.Config(
            realTrack = true,
            logUrl = trackerHost,
            logKey = "YOUR_TRACKER_APP_KEY",
            logVersion = "1.0.0",

            clientVersion = context.getAppVersionName(),

            eventType = EventType(eventTypeId = 100004, eventTypeName = "ClientReport"),

            reportApplication = ReportApplication(applicationId = 900009, applicationName = "cloudhkrpg")
        )

        Tracker.init(context, trackConfig, object : Tracker.DataProvider {
            override fun getAccountId(): String = AccountSession.loadUserId()
            override fun getExtraParams(): Map<String, String> = mapOf("gameUid" to AccountSession.uid)
            override fun getChannel(): String = getChannel(context)
        }, TrackRequestManager())

        TrackLogger.enabled = isDebugBuild()

        Tracker.currentCommonInfo().run {
            // A brand is appended after a comma and a platform version after a space: "A 12" with
            // brand "B" and version "3" becomes "A 12,B 3".
            if (RomDetector.isHarmonyOs()) {
                val attachInfo = RomDetector.getHuaweiOsBrand()
                if (attachInfo != null) {
                    val info = this.deviceInfo
                    if (info != null) {
                        info.systemInfo = "${info.systemInfo},$attachInfo"
                        val platformVersion = RomDetector.getHuaweiPlatformVersion()
                        if (platformVersion != null) {
                            info.systemInfo = "${info.systemInfo} $platformVersion"
                        }
                    }
                }
            }
        }

        TrackHelper.fillDeviceId(context)
        TrackHelper.addProcessObserver()
        EventBus.getEventsOfType(LoginSuccessEvent::class.java).subscribe {
            TrackHelper.fillUserInfo()
        }.bindActivity(application)
        EventBus.getEventsOfType(LogoutEvent::class.java).subscribe {
            TrackHelper.fillUserInfo()
        }.bindActivity(application)

        val autoTrackRunnable: Runnable = object : Runnable {
            override fun run() {
                SoraLog.d("autoTrackRunnable run")
                Tracker.flush()
                mainHandler.postDelayed(this, 10_000)
            }
        }
        // Flushes now, and each run reposts itself 10,000 ms later on the main looper with nothing
        // cancelling it, so every call to initTracker adds another loop.
        autoTrackRunnable.run()
    }

    /**
     * Null or blank input shows the empty toast and copies nothing.
     */
    fun copyToClipboard(path: String?) {
        if (path.isNullOrBlank()) {
            showToast(MultiLanguageManager.getString("copy_to_clipboard_empty"))
            return
        }
        val clipboard = getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", path)
        clipboard.setPrimaryClip(clip)
        showToast(MultiLanguageManager.getString("copy_to_clipboard_finished"))
    }

    /**
     * Shared by every throttle call, so throttled actions from different callers block each other.
     */
    var lastRunTime = 0L

    /**
     * Runs block only if more than interval ms of uptime have passed since the last run. With
     * interval 500 and a last run at 1000, a call at 1500 is skipped, and one at 1600 runs and
     * records 1600.
     */
    fun throttle(interval : Long, block : () -> Unit) {
        val now = SystemClock.uptimeMillis()
        if (now - lastRunTime > interval) {
            lastRunTime = now
            block()
        }
    }

    val HISTORY_SIZE = 8
    val INTERVAL_MILLIS = 3000L
    var recentTimes = LongArray(HISTORY_SIZE)


}
