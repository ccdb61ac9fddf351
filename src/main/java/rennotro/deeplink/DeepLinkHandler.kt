/*
 * Reads the data URI of an activity's launch intent, passes it to the launch listener and
 * LaunchReporter, and then checks its channel and backurl query parameters. When the channel and
 * the back URL's scheme both resolve through TelsaLiaManager, it shows a DebugOverlay panel with a
 * back-button label and the back URL. Any other outcome is only logged. The object also keeps a
 * reporter and an area set through its update methods, and it registers DebugOverlay with the
 * application in init.
 */
package rennotro.deeplink

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.util.Log
import app.report.LaunchReporter
import com.landaren.sdk.rennotro.const_.Area
import com.landaren.sdk.rennotro.const_.LaunchType
import com.landaren.sdk.rennotro.internal.config.MarketingChannel
import debug.overlay.DebugOverlay
import rennotro.config.TelsaLiaManager
import launch.AppLaunchCallback as AppLaunchListener
import report.ReportCallback as ComboRennoTroReporter

/**
 * 处理外部跳转链接
 */
object DeepLinkHandler {

    /**
     * Anyone can read this, but only updateReporter writes it.
     */
    var reporter: ComboRennoTroReporter? = null
        private set
    /**
     * Anyone can read this, but only updateArea writes it.
     */
    var area : Area? = null
        private set
    var appLaunchListener: AppLaunchListener? = null

    fun handleLaunchUri(activity: Activity?, launchType: LaunchType = LaunchType.ON_CREATE) {
        activity?.intent?.data?.run {
            try {
                Log.i("RennoTro", "uri is $this")
                appLaunchListener?.onAppLaunch(launchType, this)
                //上报应用dplink启动情况
                LaunchReporter.reportLaunch(activity, launchType, toString())
                val utm = getQueryParameter("utm")
                val channel = getQueryParameter("channel")
                val query = getQueryParameter("backurl")
                // The launch has already been notified and reported by this point. return@run
                // yields Unit rather than null, so the trailing "uri is null" log does not fire as
                // well.
                if (channel.isNullOrEmpty() || query.isNullOrEmpty()) {
                    Log.w("RennoTro", "null query,channel:$channel|backUrl:$query")
                    return@run
                }
                val backUrlUri = Uri.parse(query)
                if (backUrlUri == null) {
                    Log.i("RennoTro", "backUrlUri is null")
                    return@run
                }
                val marketingChannel = TelsaLiaManager.getMarketingChannel(channel)
                if (marketingChannel == null) {
                    Log.i("RennoTro", "not support channel:$channel")
                    return@run
                }
                val app = TelsaLiaManager.getApp(backUrlUri.scheme)
                if (app == null) {
                    Log.i("RennoTro", "not support scheme:${backUrlUri.scheme}")
                    return@run
                }

                // 头条渠道使用 app 中的 back 文案，其余渠道直接使用 market 中的 back 文案
                val backButtonName = if (marketingChannel == MarketingChannel.TOUTIAO) {
                    app.backButtonName
                } else {
                    marketingChannel.backButtonName
                }
                DebugOverlay.showPanel(activity, backButtonName, backUrlUri)
            } catch (e: Exception) {
                Log.i("RennoTro", "analyzeUri exception:$e")
            }
        } ?: Log.i("RennoTro", "uri is null")
    }

    /** The launch entry's call: the link of [activity]'s intent is handled. */
    fun onActivityResume(activity: Activity?, launchType: LaunchType) = handleLaunchUri(activity, launchType)

    fun init(application: Application) {
        DebugOverlay.register(application)
    }

    fun updateReporter(comboRennoTroReporter: ComboRennoTroReporter) {
        reporter = comboRennoTroReporter
    }

    fun updateArea(area: Area) {
        this.area = area
    }

    /**
     * This only forwards scheme and activityName to DebugOverlay.setAppInfo and reports nothing
     * itself.
     */
    fun reportLaunch(scheme: String? , activityName: String?) {
        DebugOverlay.setAppInfo(scheme , activityName)
    }

}
