/*
 * Routes a url from an activity. Http urls go to WebManager2. Urls with the cloudrpg scheme are
 * dispatched by host to a screen or action, and anything else shows an unsupported toast. The
 * Boolean result tells the caller whether openUrl acted on the url. Before any parsing, settings
 * and the account's user id decide whether a branch may run at all.
 */
package app.router

import account.AccountSession
import android.app.Activity
import app.base.ConfigKeys2
import app.language2.MultiLanguageManager
import app.launch.Launcher
import app.log.SoraLog
import app.service.ServiceLoader2
import app.startup.AnnouncementLauncher
import app.startup.AppUtils
import app.web.WebManager2
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.parseUri
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.zennorio.ui.SplashActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object SchemaRouter {

    /**
     * Host names matched against uri.host; a host outside this set falls through to the toast at
     * the end.
     */
    const val HOST_HOME = "home"
    const val HOST_LAUNCH = "launch"
    const val HOST_ENQUEUE = "enqueue"
    const val HOST_PAY = "pay"
    const val HOST_NOTICE = "notice"
    const val HOST_FEEDBACK = "feedback"
    const val HOST_WEBVIEW = "webview"

    // Hotfix patch hook; when set, calls may be redirected to a patch
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Returns true only when a branch accepts the url, including enqueue, which does nothing. It
     * returns false when the url is stored for the splash screen, rejected, or a branch's
     * precondition fails.
     */
    fun openUrl(context: Activity, url: String?): Boolean {
        val director = m__m
        if (director != null && director.isRedirect("-61bff129", 0)) {
            return director.invocationDispatch("-61bff129", 0, this, context, url) as Boolean
        }
        SoraLog.instance.debug("openNativePage : url -> $url")
        val settings = ConfigKeys2.settings
        // Keep the url and go through the splash screen first
        if (! settings.isPreviewEnabled()) {
            settings.setDirectLinkIp(url)
            settings.setUserLinkEnabled(true)
            SplashActivity.startActivity(context)
            return false
        }

        if (url.isNullOrEmpty())
            return false

        // Checked before parsing, so http links never need the custom scheme.
        if (AppUtils.isHttpUrl(url)) {
            WebManager2.openUrl(context, url)
            return true
        }

        val uri = parseUri(url)

        // A non-http url must parse and carry the cloudrpg scheme; otherwise a toast shows and
        // false is returned.
        if (uri == null || uri.scheme != "cloudrpg") {
            showToast(MultiLanguageManager.translate("router_function_not_supported"))
            return false
        }

        when (uri.host) {
            HOST_ENQUEUE -> return true

            HOST_HOME -> {
                // Home and launch both return false while direct linking is enabled, with no
                // toast.
                if (settings.isDirectLinkEnabled()) return false
                MiHoYoCloudMainActivity.launchActivity(context)
                return true
            }

            HOST_FEEDBACK -> {
                // For feedback, webview, pay, notice and launch, a missing user id yields false
                // without a toast.
                if (! AccountSession.hasUserId()) return false
                WebManager2.openUrl(context, CloudConfig.getFeedbackUrl())
                return true
            }

            HOST_WEBVIEW -> {
                if (! AccountSession.hasUserId()) return false
                // A missing parameter, or one that throws while being read, becomes an empty
                // string, which then returns false.
                val link = try {
                    uri.getQueryParameter("link") ?: ""
                } catch (e: Exception) {
                    ""
                }
                if (link.isEmpty()) return false
                WebManager2.openUrl(context, link)
                return true
            }

            HOST_PAY -> {
                if (! AccountSession.hasUserId()) return false
                // The tab value is parsed but not used
                try {
                    uri.getQueryParameter("tab")?.toInt()
                } catch (e: Exception) {
                }

                // If no pay service is found, the ?. skips the call, yet this branch still returns
                // true.
                ServiceLoader2.getPayService()?.pay2(context, source = TrackPlayerRecharge.Source.Schema)

                return true
            }

            HOST_NOTICE -> {
                if (! AccountSession.hasUserId()) return false
                AnnouncementLauncher.showAnnouncement(context)
                return true
            }

            HOST_LAUNCH -> {
                if (settings.isDirectLinkEnabled()) return false
                if (! AccountSession.hasUserId()) return false
                // Defaults to true when the preference has never been stored.
                val autoSelectRecommend = SPUtils.getPreferences().getBoolean("key_auto_select_recommend_checked", true)
                Launcher.startGame(context, "hkrpg_cn", autoSelectRecommend, 3, 700L)
                return true
            }
        }

        if (!uri.host.isNullOrEmpty()) {
            showToast(MultiLanguageManager.translate("router_function_not_supported"))
        }

        return false
    }
}
