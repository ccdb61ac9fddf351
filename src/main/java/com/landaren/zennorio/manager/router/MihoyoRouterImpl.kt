/*
 * Turns in-app links into navigation. openNativePage sends http links to the web manager, and for
 * cloudrpg links it picks an action by the URI host, checking stored settings flags and whether
 * the account session has a user id. Until preview is enabled, the link is stored with the
 * user-link flag set, and the splash screen starts instead. Each override first asks the optional
 * m__m director whether to redirect by a fixed key and index; if it does, the director's result
 * replaces the body.
 */
package com.landaren.zennorio.manager.router

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.base.ConfigKeys2
import app.cdkey.CDKeyExchangeDialog
import app.launch.Launcher
import app.log.SoraLog
import app.language2.MultiLanguageManager
import app.service.ServiceLoader2
import app.startup.AnnouncementLauncher
import app.startup.AppUtils
import app.web.WebManager2
import account.AccountSession
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.parseUri
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.interfaces.router.RouterService
import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import com.landaren.zennorio.track.TrackPlayerRecharge
import com.landaren.zennorio.ui.AboutActivity
import com.landaren.zennorio.ui.ConsumeListActivity
import com.landaren.zennorio.ui.SplashActivity
import com.landaren.zennorio.ui.UnderstandActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Route(path = "/RouterService/router", name = "MihoyoRouterImpl")
class MihoyoRouterImpl : RouterService {

    /**
     * Index 2 is this method's dispatch slot; otherwise the interface's default init runs.
     */
    override fun init(context: Context?) {
        val director = m__m
        if (director != null && director.isRedirect("4f81a197", 2)) {
            director.invocationDispatch("4f81a197", 2, this, context)
            return
        }
        super.init(context)
    }

    /**
     * Returns true when a page, dialog or action was accepted; false covers deferral, an empty
     * URL, failed flag or login checks, and unknown links, where only unknown links also show a
     * localized "not supported" toast.
     */
    override fun openNativePage(activity: Activity, url: String?): Boolean {
        val director = m__m
        if (director != null && director.isRedirect("4f81a197", 0)) {
            return (director.invocationDispatch("4f81a197", 0, this, activity, url) as Boolean)
        }
        SoraLog.debug("openNativePage : url -> $url")

        val settings = ConfigKeys2.settings
        // Not ready yet: remember the link and go through the splash screen first
        if (settings.isPreviewEnabled().not()) {
            // The url is saved before the empty check, so a null or empty link is stored too.
            settings.setDirectLinkIp(url)
            settings.setUserLinkEnabled(true)

            SplashActivity.startActivity(activity)
            return false
        }
        if (url.isNullOrEmpty()) {
            return false
        }

        // A link that AppUtils treats as http opens at once with no login check, unlike the
        // webview host below.
        if (AppUtils.isHttpUrl(url)) {
            WebManager2.openUrl(
                activity,
                url
            )
            return true
        } else {
            // parseUri may give null; the safe call then makes the scheme null, so an unparsable
            // string is rejected like a wrong scheme.
            val uri = url.parseUri()
            if (uri?.scheme != "cloudrpg") {
                showToast(MultiLanguageManager.getString("router_function_not_supported"))
                return false
            }

            when (uri?.host) {
                //首页_
                "home" -> {
                    // home and launch are refused while the user-link flag set during deferral is
                    // still on.
                    if (settings.isUserLinkEnabled()) return false
                    MiHoYoCloudMainActivity.launchActivity(activity)

                    return true
                }
                //支付
                "pay" -> {
                    if (AccountSession.hasUserId().not()) {
                        return false
                    }

                    val tabIndex = try {
                        // A non-numeric tab such as tab=abc throws NumberFormatException and
                        // yields null instead of failing the route.
                        uri.getQueryParameter("tab")?.toInt()
                    } catch (e: Exception) {
                        null
                    }

                    val payService = ServiceLoader2.getPayService()
                    // With no pay service from ServiceLoader2 nothing opens, yet the route still
                    // returns true.
                    payService?.pay(
                        activity,
                        source = TrackPlayerRecharge.Source.Schema
                    )

                    return true
                }

                //公告
                "notice" -> {
                    if (AccountSession.hasUserId().not()) {
                        return false
                    }

                    AnnouncementLauncher.showAnnouncement(activity)

                    return true
                }

                //启动游戏
                "launch" -> {
                    if (settings.isUserLinkEnabled()) return false
                    if (AccountSession.hasUserId().not()) {
                        return false
                    }

                    // Defaults to true when the preference was never saved.
                    val autoSelectRecommend = SPUtils.prefs().getBoolean(
                        "key_auto_select_recommend_checked",
                        true
                    )
                    Launcher.startGame(
                        activity,
                        "hkrpg_cn",
                        autoSelectRecommend,
                        3,
                        700L
                    )

                    return true
                }

                //游戏入队,暂未添加入队逻辑
                "enqueue" -> {
                    return true
                }

                //新手引导
                "understand" -> {
                    UnderstandActivity.start(activity)

                    return true
                }

                //WebView
                "webview" -> {
                    if (AccountSession.hasUserId().not()) {
                        return false
                    }

                    // A missing link parameter gives null and an exception gives an empty string;
                    // both return false below.
                    val link = try {
                        uri.getQueryParameter("link")
                    } catch (e: Exception) {
                        ""
                    }
                    if (link.isNullOrEmpty()) {
                        return false
                    }

                    WebManager2.openUrl(
                        activity,
                        link
                    )

                    return true
                }

                //反馈中心
                "feedback" -> {
                    if (AccountSession.hasUserId().not()) {
                        return false
                    }

                    WebManager2.openUrl(
                        activity,
                        CloudConfig.getFeedbackUrl()
                    )

                    return true
                }
                //关于
                "about" -> {
                    AboutActivity.launch(activity)

                    return true
                }

                //CDKey
                "CDKey" -> {
                    (activity as? AppCompatActivity)?.let {
                        // Only an AppCompatActivity gets the dialog; for other activities nothing
                        // shows, but true is still returned.
                        CDKeyExchangeDialog(it).show()
                    }

                    return true
                }

                //消费记录
                "consumeHistory" -> {
                    ConsumeListActivity.start(activity)

                    return true
                }
            }
        }

        // Reached by any cloudrpg host not listed above, including a null host.
        showToast(MultiLanguageManager.getString("router_function_not_supported"))
        return false
    }

    override fun restartApp(activity: Activity) {
        val director = m__m
        // Index 1 is this method's slot; otherwise restarting means starting the splash screen
        // from the given activity.
        if (director != null && director.isRedirect("4f81a197", 1)) {
            director.invocationDispatch("4f81a197", 1, this, activity)
            return
        }
        SplashActivity.startActivity(activity)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

    }
}
