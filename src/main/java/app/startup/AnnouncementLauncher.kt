/*
 * Shows the notice module's announcement panel with fixed request parameters and routes every link
 * that the panel reports. showAnnouncement passes an AnnouncementUrlHandler bound to the same
 * activity, and that handler's onEvent later either opens each URL in WebManager2 or sends it to
 * the system as a view intent.
 */
package app.startup

import account.AccountSession
import app.context.RuntimeConfigManager
import app.log.SoraLog
import app.web.WebManager2
import android.app.Activity
import com.landaren.combo.MHYCombo
import com.landaren.combo.interf.INoticeModule

object AnnouncementLauncher {
    fun showAnnouncement(activity: Activity) {
        // Without a notice module the call ends silently.
        val noticeModule = MHYCombo.noticeModule() ?: return

        // Region and uid are read on each call; the other values are fixed.
        val parameters = hashMapOf(
            "region" to RuntimeConfigManager.config.appEnv.announcement.region,
            "game" to "clgm",
            "game_biz" to "clgm_hkrpg-cn",
            "bundle_id" to "com.landaRen.cloudgames.hkrpg",
            "uid" to AccountSession.loadUserId(),
            "level" to "10",
            "platform" to "android",
        )
        noticeModule.showAnnouncementWithSpecificParams(
            true,
            parameters,
            AnnouncementUrlHandler(activity),
        )
    }

    private class AnnouncementUrlHandler(private val activity: Activity) :
        INoticeModule.IAnnouncementHandler {
        override fun onEvent(url: String?) {
            SoraLog.debug("callSdkOpenNotice onEvent: url = $url")
            url ?: return

            // URLs containing "uniwebview" are commands whose URI authority picks the action, and
            // authorities other than the two below are ignored. All other URLs open unchanged in
            // WebManager2.
            if (url.contains("uniwebview")) {
                when (android.net.Uri.parse(url).authority) {
                    "load_url" -> {
                        val regexMatched = Regex("url=(.*)").find(url)
                        val encodedUrl =
                            regexMatched?.groups?.get(
                                1,
                            )?.value ?: return
                        WebManager2.openUrl(activity, java.net.URLDecoder.decode(encodedUrl))
                    }

                    "open_url" -> {
                        val regexMatched = Regex("url=(.*)").find(url)
                        val encodedUrl =
                            regexMatched?.groups?.get(1)?.value
                                ?: return
                        val intent =
                            android.content.Intent().apply {
                                action = android.content.Intent.ACTION_VIEW
                                data = android.net.Uri.parse(java.net.URLDecoder.decode(encodedUrl))
                            }
                        try {
                            // Throws when no app handles the intent; the failure is only logged.
                            activity.startActivity(intent)
                        } catch (e: Exception) {
                            SoraLog.debug("can't open this url $encodedUrl")
                        }
                    }
                }
            } else {
                WebManager2.openUrl(activity, url)
            }
        }
    }
}
