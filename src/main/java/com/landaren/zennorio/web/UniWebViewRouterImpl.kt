/*
 * Handles links that start with "uniwebview" coming from a web view and chooses an action by the
 * link's authority. The action can open a decoded URL in the app's web manager, close the named
 * web view, hand a URL to the system VIEW intent, or start a game from a cloud_goto link.
 * handleUniWebViewUrl returns true only when the link was handled. It returns false for null,
 * foreign, unknown or incomplete links, so the caller can deal with them otherwise. Both overrides
 * first offer the call to m__m under the "-3bb4ea45" key.
 */
package com.landaren.zennorio.web

import account.AccountSession
import account.WebCloseEvent
import app.zennorio.config.ZennoRioConfig
import app.launch.Launcher
import app.log.SoraLog
import app.util.EventBus
import app.web.WebManager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.web.UniWebViewRouterService
import com.landaren.combo.MHYCombo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.net.URLDecoder

@Route(path = "/UniWebViewRouterService/uniwebview", name = "UniWebViewRouterImpl")
class UniWebViewRouterImpl : UniWebViewRouterService {
    override fun handleUniWebViewUrl(context: Activity, uniWebViewUrl: String?, name: String): Boolean {
        var runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector?.isRedirect("-3bb4ea45", 0) == true) {
            runtimeDirector.invocationDispatch("-3bb4ea45", 0, this, context, uniWebViewUrl, name) as Boolean
        } else {
            SoraLog.d("UniWebViewRouterImpl handleUniWebViewUrl: uniWebViewUrl = $uniWebViewUrl")
            if (uniWebViewUrl == null) {
                false
            } else if (!uniWebViewUrl.startsWith("uniwebview")) {
                false
            } else {
                val urlSchemeUri = Uri.parse(uniWebViewUrl)
                when (urlSchemeUri.authority) {
                    "load_url" -> {
                        val resultMatch = Regex("url=(.*)").find(uniWebViewUrl)
                        val resultUrl = resultMatch?.groups?.get(1)?.value
                        if (resultUrl != null) {
                            SoraLog.d("handleUniWebViewUrl: load_url: resultUrl = $resultUrl")
                            WebManager2.openUrl(context, URLDecoder.decode(resultUrl))
                            return true
                        }
                        return false
                    }
                    "close" -> {
                        // The name passed by the caller picks which web view to close; if
                        // webViewModule() returns null, nothing is closed yet true is still
                        // returned.
                        MHYCombo.webViewModule()?.close(name)
                        return true
                    }
                    "open_url" -> {
                        val resultMatch = Regex("url=(.*)").find(uniWebViewUrl)
                        val resultUrl = resultMatch?.groups?.get(1)?.value
                        if (resultUrl != null) {
                            SoraLog.d("handleUniWebViewUrl: open_url: resultUrl = $resultUrl")

                            val intent = Intent()
                            intent.action = "android.intent.action.VIEW"
                            intent.data = Uri.parse(URLDecoder.decode(resultUrl))
                            // startActivity throws when no activity can handle the URI, and that
                            // is reported as false instead of crashing.
                            return try {
                                context.startActivity(intent)
                                true
                            } catch (e: Exception) {
                                SoraLog.d("can't open this url $resultUrl")
                                false
                            }
                        }
                        return false
                    }
                    "cloud_goto" -> {
                        val target = urlSchemeUri.getQueryParameter("target")
                        // Only the target "launch" is handled; any other or missing target falls
                        // through to the final false.
                        when(target) {
                            "launch" -> {
                                // On the overseas configuration the web view is closed and a
                                // WebCloseEvent is posted, but false is returned without starting
                                // anything.
                                if(ZennoRioConfig.isOversea) {
                                    MHYCombo.webViewModule()?.close(name)
                                    EventBus.post(WebCloseEvent())
                                    return false
                                } else {
                                    // Without a signed-in user id, nothing is closed or started.
                                    if (!AccountSession.hasUserId()) return false
                                    // The stored preference defaults to true when it was never
                                    // written.
                                    val checked = SPUtils.getSharedPreferences().getBoolean("key_auto_select_recommend_checked", true)
                                    Launcher.startGame(context, "hkrpg_cn", checked, 2, 700L)
                                    MHYCombo.webViewModule()?.close(name)
                                    EventBus.post(WebCloseEvent())
                                }
                                return true
                            }
                        }

                    }
                }
                false
            }
        }

    }


    override fun init(context: Context?) {
        var runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector?.isRedirect("-3bb4ea45", 1) == true) {
            runtimeDirector.invocationDispatch("-3bb4ea45", 1, this, context)
            return
        }
        super.init(context)
    }

    companion object{
        @JvmField
        var m__m: RuntimeDirector? = null;
    }

}
