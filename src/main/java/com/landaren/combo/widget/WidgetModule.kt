/*
 * Connects the host app's lifecycle and config events to home-screen widgets. It stores account,
 * role, environment, language, request URL and config flags through WidgetSPUtils, then asks
 * widget providers to redraw by sending a refresh broadcast limited to this package. init must run
 * first, because the other entry points that touch widgets return early while the stored
 * application context is null. Lifecycle hooks and setLanguage funnel into refreshInternal, which
 * maps an event name to what it saves before calling refresh, and refresh picks the broadcast
 * target from a widget key. The nested Dispatcher routes string-named calls from outside, and
 * refresh_widget is the only name it acts on.
 */
package com.landaren.combo.widget

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.torvinor.module.platform.data.SDKData
import com.landaRen.support.utils.FontNameUtils
import com.landaren.combo.base.IComboDispatcher
import com.landaren.combo.base.annotations.ComboDispatcher
import com.landaren.combo.base.annotations.ComboInvoke
import com.landaren.combo.base.annotations.ComboModule
import com.landaren.combo.config.ComboProdConfig
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.framework.ComboInternal
import com.landaren.combo.framework.DefaultInvokeCallback
import com.landaren.combo.info.SDKInfo
import com.landaren.combo.interf.IWidgetModuleInternal
import com.landaren.combo.widget.base.WidgetSPUtils
import com.landaren.combo.widget.hkrpg.StarRailCalendarWidgetProvider
import com.landaren.combo.widget.hkrpg.StarRailRecordWidgetProvider
import com.landaren.combo.widget.hkrpg.data.WidgetAccountData
import com.landaren.combo.widget.hkrpg.data.WidgetBoxData
import com.landaren.combo.widget.hkrpg.data.WidgetRequestUrls
import com.landaren.combo.widget.hkrpg.data.WidgetRoleData
import com.landaren.combo.widget.hkrpg.trace.WidgetTraceEvent
import com.landaren.combo.widget.hkrpg.trace.WidgetTracer
import com.landaren.combo.widget.hkrpg.utils.WidgetUITextUtil

import kotlin.jvm.JvmField

import org.json.JSONObject

@ComboModule(
    moduleName = "widget",
    dispatchPath = "widget"
)
object WidgetModule : IWidgetModuleInternal {

    @JvmField
    var context: Application? = null

    override fun init(context: Application) {

        this.context = context

        // Box data is saved only when the prod config reports ready; whenFail is empty, so a
        // failed load saves nothing.
        ConfigCenter.prodConfig()
            .registerConfigReadyCallback(object :
                ComboProdConfig.IConfigReadyCallback {
                override fun whenReady(config: Map<String, Any?>) {
                    runCatching {
                        // Each flag is true only when the value's string form is exactly "true",
                        // so a missing key, "TRUE" or Boolean false all yield false, while Boolean
                        // true yields true; runCatching swallows any save failure so the callback
                        // never throws.
                        WidgetSPUtils.saveBoxData(
                            context,
                            WidgetBoxData(
                                config["widget_calender_background_selected_disable"]?.toString() == "true",
                                config["widget_datas_disable"]?.toString() == "true"
                            )
                        )
                    }
                }

                override fun whenFail(config: Map<String, Any?>) {

                }
            })

    }

    override fun onAppLaunch(context: Context, uri: Uri?) {
        try {
            // A null uri or one without from=widget reports nothing, and any exception from
            // parsing or reporting is dropped.
            if (uri?.getQueryParameter("from") == "widget") {
                WidgetTracer.report(
                    context, "", WidgetTraceEvent(4),
                    hashMapOf(
                        "url" to uri.toString()
                    )
                )
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    override fun onGameInitStart() {
    }

    override fun onGameInitSuccess() {
        // Stores request URLs from the current config and refreshes all widgets, as the GAME_INIT
        // branch shows.
        refreshInternal("GAME_INIT")
    }

    @ComboInvoke(
        funcName = "refresh_widget"
    )
    override fun refresh(lang: String?) {
        val appCtx = context?.applicationContext ?: return
        try {
            // lang selects the target: null, empty or "all" gives an Intent with no component,
            // which reaches any receiver in this package registered for the action, while the two
            // known keys each address one provider class explicitly.
            val intent: Intent? = when (lang) {
                null, "", "all" -> {
                    Intent()
                }
                "hkrpg_battle_chronicle" -> {
                    Intent(appCtx, StarRailRecordWidgetProvider::class.java)
                }
                "hkrpg_activity_calendar" -> {
                    Intent(appCtx, StarRailCalendarWidgetProvider::class.java)
                }
                else -> {
                    null
                }
            }
            // Action and package are set after the when so targeted and untargeted intents share
            // them, and setPackage keeps the broadcast inside this app.
            intent?.action = "com.landaren.combo.widget.starrail.ACTION_REFRESH_FROM_APP"
            intent?.setPackage(appCtx.packageName)
            appCtx.sendBroadcast(intent)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun refreshInternal(event: String) {
        val appCtx = context?.applicationContext ?: return
        // Each event name decides what is cached before widgets redraw; an unknown name does
        // nothing, and ENV_LOAD saves or clears state without sending a refresh.
        when (event) {
            "ACCOUNT_IN" -> {
                val aid = ComboInternal.accountChannelInternal().currentAid()
                val mid = ComboInternal.accountChannelInternal().currentMid()
                // The token arrives through a callback, so the save and the refresh both run
                // inside it, in that order; account data is stored only when aid and the token are
                // non-empty, and mid is not checked.
                ComboInternal.accountChannelInternal().currentCookieToken {
                    if (!aid.isNullOrEmpty() && it.isNotEmpty()) {
                        //save cookieToken
                        WidgetSPUtils.saveAccountData(
                            appCtx,
                            WidgetAccountData(
                                aid, mid, it
                            )
                        )
                    }
                    refresh("all")
                }
            }
            "ACCOUNT_OUT" -> {
                //帐号登出：清空账号缓存，清空角色缓存
                WidgetSPUtils.clearRoleData(appCtx)
                WidgetSPUtils.clearAccountData(appCtx)
                refresh("all")
            }
            "ROLE_IN" -> {
                //角色切换、登录完成：保存角色信息
                val roleId = SDKData.getInstance().gameData.roleId
                val serverId = SDKData.getInstance().gameData.serverId
                val nickName = SDKData.getInstance().gameData.serverName
                // Role data is saved only when both role and server IDs are non-empty, but the
                // refresh still runs otherwise, so widgets redraw with whatever role is already
                // cached.
                if (roleId.isNotEmpty() && serverId.isNotEmpty()) {
                    WidgetSPUtils.saveRoleData(
                        appCtx,
                        WidgetRoleData(
                            roleId, serverId, nickName
                        )
                    )
                }
                refresh("all")
            }
            "GAME_BACKGROUND" -> {
                //切后台：刷新小组件
                refresh("all")
            }
            "ENV_LOAD" -> {
                // Only the exact value "Pretest" stores the pre_game env; any other value,
                // including an empty one, clears it.
                if (SDKData.getInstance().initData.widgetDataSource == "Pretest") {
                    WidgetSPUtils.saveEnv(appCtx, "pre_game")
                } else {
                    WidgetSPUtils.clearEnv(appCtx)
                }
            }
            "SET_LANG" -> {
                //切语言：刷新小组件
                refresh("all")
            }
            "LANG_DOWNLOAD" -> {
                // The UI text is saved before the refresh broadcast is sent.
                WidgetUITextUtil.saveUIText(appCtx)
                refresh("all")
            }
            "GAME_INIT" -> {
                // The three config URLs are read together and stored as one WidgetRequestUrls
                // before the refresh.
                val url1 = ConfigCenter.currentConfig()
                    .url("widget_get_widget")
                val url2 = ConfigCenter.currentConfig()
                    .url("widget_get_act_calender_widget")
                val url3 = ConfigCenter.currentConfig()
                    .url("widget_get_widget_avatar_list")
                WidgetSPUtils.saveRequestUrls(
                    appCtx,
                    WidgetRequestUrls(
                        url1, url2,
                        url3
                    )
                )
                refresh("all")
            }
            else -> {

            }
        }
    }

    override fun onGameReconnection() {
    }

    override fun setEnvironment(env: Int) {
    }

    override fun setLanguage(lang: String) {
        val appCtx = context?.applicationContext ?: return
        // The stored language is compared with a name derived from SDKInfo.callerInfo.language
        // rather than from the lang argument; saving and the SET_LANG refresh happen only when
        // that name differs, so repeated calls with no change send no broadcast.
        val newLangName = FontNameUtils.getNewLangName(SDKInfo.callerInfo.language)
        if (newLangName != WidgetSPUtils.getLang(appCtx)) {
            WidgetSPUtils.saveLang(appCtx, newLangName)
            //刷新
            refreshInternal("SET_LANG")
        }
    }

    override fun onGameEnter(userId: String, region: String) {
    }

    override fun onGameExit() {
    }

    @ComboDispatcher(
        moduleName = "widget",
        dispatchPath = "widget"
    )
    object Dispatcher : IComboDispatcher {

        override fun invoke(
            functionName: String,
            arguments: String?,
            callbackId: Int,
        ) {
            val realArgs = arguments ?: ""
            // Missing or malformed arguments fall back to an empty JSONObject instead of throwing.
            val argsJson = try {
                JSONObject(realArgs)
            } catch (ignore: Exception) {
                JSONObject()
            }
            // Unknown names get a -10 error through the callback only when callbackId is
            // non-negative, and refresh_widget sends no callback at all.
            when (functionName) {
                "refresh_widget" -> {
                    // The raw argument string, not the parsed JSON, becomes the widget key, so a
                    // caller passes "all" or "hkrpg_activity_calendar" directly.
                    WidgetModule.refresh(realArgs)
                }
                else -> {
                    // return error
                    if (callbackId >= 0) {
                        // ret 不能为0，0表示成功
                        DefaultInvokeCallback(callbackId, "", "").callback(
                            -10,
                            "no such method: $functionName found in combo."
                        )
                    }
                }
            }
        }

        /**
         * Returns the same -10 error JSON for every functionName, naming this dispatcher class, so
         * no synchronous call is handled.
         */
        override fun invokeReturn(functionName: String, arguments: String?): String {
            val realArgs = arguments ?: ""
            val argsJson = try {
                JSONObject(realArgs)
            } catch (ignore: Exception) {
                JSONObject()
            }
            return "{\"ret\":\"-10\",\"msg\":\"no such method: $functionName found in ${Dispatcher::class.java.name}\"}"
        }
    }
}
