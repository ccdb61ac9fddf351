/*
 * Refreshes the calendar home-screen widgets: each worker run looks up the placed widget ids,
 * checks the stored account and role, requests calendar data, and pushes one RemoteViews to all
 * ids at once. update picks one of three results: an error screen from showErrorUi, a content
 * screen from updateContentUi (which uses updateWidgetContentUi, getAvatar, getActItemView and
 * updateBgUI), or the last saved data when the request gives nothing usable. Companion helpers
 * build the loading screen and the click actions that every screen shares, and showLoadingUI can
 * be called without a worker. Every method first asks a RuntimeDirector whether its index is
 * redirected; if so, invocationDispatch runs instead and the body is skipped. The last good
 * calendar data is saved per language and is cleared on login, role and some request failures.
 */
package com.landaren.combo.widget.hkrpg

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.RemoteViews

import androidx.core.graphics.drawable.toBitmap
import androidx.work.Data
import androidx.work.WorkerParameters

import com.torvinor.framework.toIntSafely
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.widget.R
import com.landaren.combo.widget.base.BaseWidgetWorker
import com.landaren.combo.widget.base.ErrorCase
import com.landaren.combo.widget.base.ErrorCode
import com.landaren.combo.widget.base.WidgetBox
import com.landaren.combo.widget.base.WidgetImageManager
import com.landaren.combo.widget.base.WidgetNetClient
import com.landaren.combo.widget.base.WidgetSPUtils
import com.landaren.combo.widget.base.setOpenGameAction
import com.landaren.combo.widget.base.setOpenSettingAction
import com.landaren.combo.widget.hkrpg.bg.SRCBgLocal
import com.landaren.combo.widget.hkrpg.data.ActivityInfo
import com.landaren.combo.widget.hkrpg.data.StarRailCalendarWidgetAvatarList
import com.landaren.combo.widget.hkrpg.data.StarRailCalendarWidgetData
import com.landaren.combo.widget.hkrpg.data.StarRailCardPool
import com.landaren.combo.widget.hkrpg.data.WidgetUIText
import com.landaren.combo.widget.hkrpg.utils.StarRailRennoTroUtil
import com.landaren.combo.widget.hkrpg.utils.StarRailRequestExecuteRequest
import com.landaren.combo.widget.hkrpg.utils.StarRailViewUtils
import com.landaren.combo.widget.hkrpg.utils.WidgetTimeHelper
import com.landaren.combo.widget.hkrpg.utils.WidgetUITextUtil
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.ui.ScreenTools

/**
 * Each run gives every placed calendar widget the same RemoteViews, so all instances show
 * identical content.
 */
class StarRailCalendarWidgetWorker(
    context: Context,
    workerParameters: WorkerParameters
) : BaseWidgetWorker(context, workerParameters) {

    /**
     * Companion members need no worker instance, so the provider side can draw the loading screen;
     * they check companionRuntimeDirector, whose indexes are separate from those of m__m.
     */
    companion object {

        const val TAG = "SR_Widget_Calendar"

        /**
         * Instance methods check this director with their own index: update 0, updateContentUi 1,
         * updateWidgetContentUi 2, getAvatar 3, getActItemView 4, updateBgUI 5, showErrorUi 6.
         * While it is null, every body runs normally.
         */
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * Companion indexes: isOverSea 0, showLoadingUI 1, setClickAction 2,
         * switchToNormalViewVisible 3, setCommonAction 4.
         */
        private var companionRuntimeDirector: RuntimeDirector? = null

        /**
         * The first read caches the oversea flag for the life of the class, so a later change in
         * ConfigCenter's current config is not picked up.
         */
        private val overSea: Boolean by lazy { ConfigCenter.currentConfig().isOversea }

        /**
         * Wires the bottom bar shared by every screen: refresh, settings, a tap anywhere on the
         * widget, and the launch button. Error and loading screens pass no extraInfo and get
         * default urls; the content screen passes the response's extraInfoMap.
         */
        private fun setCommonAction(
            views: RemoteViews,
            context: Context,
            text: WidgetUIText,
            extraInfo: Map<String, String>? = null
        ) {
            // When redirected, the dispatch replaces the whole body; the return stops the normal
            // body from running as well.
            val iRuntimeDirector = companionRuntimeDirector
            if (iRuntimeDirector != null && iRuntimeDirector.isRedirect(4)) {
                iRuntimeDirector.invocationDispatch(
                    4, this, arrayOf(
                        views,
                        context,
                        text,
                        extraInfo
                    )
                )
                return
            }
            views.setViewVisibility(R.id.bottomGroup, View.VISIBLE)
            // Each label is set only when its text is non-null, so a missing text leaves the
            // layout's own text.
            text.refresh?.let { views.setTextViewText(R.id.btnRefresh, it) }
            text.enterGame?.let { views.setTextViewText(R.id.launchGame, it) }

            // Both urls use the same page key and differ only in action: applyUrl goes on the root
            // layout, launchBtnUrl on the launch button.
            val applyUrl = if (extraInfo == null) {
                StarRailRennoTroUtil.defaultUrl(
                    context, "hkrpg_activity_calendar",
                    "com.landaren.combo.widget.starrail.ACTION_CLICK_MAIN"
                )
            } else {
                StarRailRennoTroUtil.responseUrl(
                    context,
                    "hkrpg_activity_calendar",
                    "com.landaren.combo.widget.starrail.ACTION_CLICK_MAIN",
                    extraInfo
                )
            }
            val launchBtnUrl = if (extraInfo == null) {
                StarRailRennoTroUtil.defaultUrl(
                    context, "hkrpg_activity_calendar",
                    "com.landaren.combo.widget.starrail.ACTION_OPEN_GAME"
                )
            } else {
                StarRailRennoTroUtil.responseUrl(
                    context,
                    "hkrpg_activity_calendar",
                    "com.landaren.combo.widget.starrail.ACTION_OPEN_GAME",
                    extraInfo
                )
            }

            // Refresh is a broadcast to StarRailCalendarWidgetProvider, not a url, so the tap is
            // handled in the app's receiver instead of opening a page.
            this.setClickAction(
                views,
                context,
                R.id.refreshGroup,
                "com.landaren.combo.widget.starrail.ACTION_REFRESH_IN_WIDGET"
            )
            views.setOpenSettingAction(context, R.id.settingGroup)
            // The root gets the main-page url, while child areas such as the launch group and the
            // ones set in updateContentUi carry their own actions for taps inside them.
            views.setOpenGameAction(context, R.id.rootLayout, applyUrl)
            views.setOpenGameAction(context, R.id.launchGameGroup, launchBtnUrl)
        }

        /**
         * Sends a broadcast with the given action to StarRailCalendarWidgetProvider when the view
         * is tapped; url is attached only when non-empty.
         */
        private fun setClickAction(
            views: RemoteViews,
            context: Context,
            id: Int,
            action: String,
            url: String = ""
        ) {
            val iRuntimeDirector = companionRuntimeDirector
            if (iRuntimeDirector != null && iRuntimeDirector.isRedirect(2)) {
                iRuntimeDirector.invocationDispatch(
                    2, this, arrayOf(
                        views,
                        context,
                        id,
                        action,
                        url
                    )
                )
                return
            }
            // With the default url "" no bundle is built and the intent carries only its action.
            val bundle: Bundle? = if (url.isNotEmpty()) {
                val b = Bundle()
                b.putString("url", url)
                b
            } else {
                null
            }
            val intent = Intent(context, StarRailCalendarWidgetProvider::class.java)
            intent.action = action
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            // All these PendingIntents share request code 0. Android matches them by intent action
            // and component, not extras, so each action gets its own PendingIntent, and
            // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same action.
            val pi =
                PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE
                )
            views.setOnClickPendingIntent(id, pi)
        }

        /**
         * Wraps the lazy flag so it can be redirected at index 0; it decides whether the server
         * label is shown and whether card pool titles use 9f or 10f.
         */
        private fun isOverSea(): Boolean {
            val iRuntimeDirector = companionRuntimeDirector
            if (iRuntimeDirector != null && iRuntimeDirector.isRedirect(0)) {
                return iRuntimeDirector.invocationDispatch(0, this, arrayOf()) as Boolean
            }
            return overSea
        }

        /**
         * Resets the frame of the content screen. Loading becomes INVISIBLE, not GONE, so it keeps
         * its space in the layout; the settings entry is hidden when WidgetBox.bgSettingDisable is
         * true.
         */
        private fun switchToNormalViewVisible(views: RemoteViews, context: Context) {
            val iRuntimeDirector = companionRuntimeDirector
            if (iRuntimeDirector != null && iRuntimeDirector.isRedirect(3)) {
                iRuntimeDirector.invocationDispatch(3, this, arrayOf(views, context))
                return
            }
            views.setViewVisibility(R.id.topGroup, View.VISIBLE)
            views.setViewVisibility(R.id.bgView, View.VISIBLE)
            if (WidgetBox.bgSettingDisable(context)) {
                views.setViewVisibility(R.id.settingGroup, View.GONE)
            } else {
                views.setViewVisibility(R.id.settingGroup, View.VISIBLE)
            }
            views.setViewVisibility(R.id.loading, View.INVISIBLE)
        }

        /**
         * 显示加载转圈条
         */
        fun showLoadingUI(context: Context, manager: AppWidgetManager?, wid: Int) {

            // Pushes a loading screen to one widget id at once: the error group shows the loading
            // icon and datasLoading text with the spinner visible. No background bitmap is set
            // here, and a null manager falls back to AppWidgetManager.getInstance.
            val iRuntimeDirector = companionRuntimeDirector
            if (iRuntimeDirector != null && iRuntimeDirector.isRedirect(1)) {
                iRuntimeDirector.invocationDispatch(
                    1, this, arrayOf(
                        context,
                        manager,
                        wid
                    )
                )
                return
            }
            val appWidgetManager = manager ?: AppWidgetManager.getInstance(context)
            val views = RemoteViews(
                context.packageName,
                R.layout.combo_widget_hkrpg_layout_calendar
            )
            val text = WidgetUITextUtil.getUIText(context)
            views.setViewVisibility(R.id.topGroup, View.GONE)
            views.setViewVisibility(R.id.settingGroup, View.GONE)
            views.setViewVisibility(R.id.serverGroup, View.GONE)
            views.setViewVisibility(R.id.bgView, View.VISIBLE)
            views.setViewVisibility(R.id.loading, View.VISIBLE)

            views.setViewVisibility(R.id.errorGroup, View.VISIBLE)
            views.setViewVisibility(R.id.userErrorGroup, View.VISIBLE)
            views.setViewVisibility(R.id.noMoreActError, View.GONE)
            views.setViewVisibility(R.id.itemGroup, View.GONE)

            views.setViewVisibility(R.id.main_notice, View.GONE)
            text.datasLoading?.let { views.setTextViewText(R.id.tv_error_message, it) }
            views.setImageViewResource(
                R.id.iv_error_icon,
                R.drawable.combo_widget_hkrpg_icon_loading
            )

            // The loading screen still gets the refresh, settings and launch actions, with default
            // urls.
            setCommonAction(views, context, text)

            // Only the given id is updated, while update pushes to every placed id.
            appWidgetManager.updateAppWidget(wid, views)
        }
    }

    /**
     * Returns false only when no widget is placed or the id lookup fails; hasWidget is set before
     * any other step, so every later path, errors included, returns true.
     */
    override suspend fun update(context: Context, data: Data?): Boolean {
        val iRuntimeDirector = m__m
        if (iRuntimeDirector != null && iRuntimeDirector.isRedirect(0)) {
            return iRuntimeDirector.invocationDispatch(0, this, arrayOf(context, data)) as Boolean
        }
        var hasWidget = false
        // Both lookups turn exceptions into null, so a failing AppWidgetManager ends the run with
        // false instead of throwing.
        val appWidgetManager = try {
            AppWidgetManager.getInstance(context)
        } catch (e: Exception) {
            null
        }
        val appWidgetIds = try {
            appWidgetManager?.getAppWidgetIds(
                ComponentName(
                    context,
                    StarRailCalendarWidgetProvider::class.java
                )
            )
        } catch (e: Exception) {
            null
        }
        // A null or empty id array ends the run here, before any stored data is read or any
        // request is sent.
        if (appWidgetIds != null && appWidgetIds.isNotEmpty()) {
            hasWidget = true
        } else {
            return false
        }

        // When data is disabled, LOAD_ERROR is drawn before the account is read, and no cached
        // data is cleared.
        if (WidgetBox.dataDisable(context)) {
            appWidgetManager?.updateAppWidget(
                appWidgetIds,
                showErrorUi(context, ErrorCase.LOAD_ERROR)
            )
            return true
        }

        // A missing language becomes "", and langType also keys the saved calendar data, so each
        // language has its own cache.
        val langType = WidgetSPUtils.getLang(context) ?: ""
        val envType = WidgetSPUtils.getEnv(context)
        val requestUrl = WidgetSPUtils.getRequestUrls(context)?.calenderUrl
        val accountData = WidgetSPUtils.getAccountData(context)
        val roleData = WidgetSPUtils.getRoleData(context)
        val roleId = roleData?.roleId
        // A missing server id becomes "", so the role check below treats it the same as a missing
        // role.
        val gameId = roleData?.serverId ?: ""
        val serverName = roleData?.serverName
        val aid = accountData?.aid
        val ck = accountData?.cookieToken

        // 1. check login
        if (accountData == null || aid.isNullOrEmpty() || ck.isNullOrEmpty()) {
            // Drawing NO_LOGIN also clears the cached calendar for this language, so the
            // network-error fallback below finds no old content.
            Log.i(TAG, "not login!!")
            appWidgetManager?.updateAppWidget(appWidgetIds,
                showErrorUi(context, ErrorCase.NO_LOGIN))
            WidgetSPUtils.clearCalendarData(context, langType)
            return true
        }

        // 2. check role
        if (roleId.isNullOrEmpty() || gameId.isNullOrEmpty()) {
            // Same as the login case: the role error is drawn and the cached calendar for this
            // language is dropped.
            Log.i(TAG, "no role!!")
            appWidgetManager?.updateAppWidget(appWidgetIds,
                showErrorUi(context, ErrorCase.NO_ROLE))
            WidgetSPUtils.clearCalendarData(context, langType)
            return true
        }


        // 3. network
        val widgetRequest = if (!requestUrl.isNullOrEmpty()) {
            try {
                Log.i("SR_Widget", "start network request $requestUrl")
                val dataParam = mutableMapOf<String, String>().apply {
                    // The cookie header carries the three account values; the language header is
                    // always sent, even as "", and env is added only when non-empty.
                    put("cookie", "account_id_v2=${accountData.aid};account_mid_v2=${accountData.mid};cookie_token_v2=${accountData.cookieToken}")
                    put("x-rpc-language", langType)
                    if (!envType.isNullOrEmpty()) {
                        put("x-rpc-env", "$envType")
                    }
                }
                // The response is parsed as StarRailCalendarWidgetData; only its retCode and data
                // are read below.
                WidgetNetClient
                    .default()
                    .requestUrl(requestUrl)
                    .withRequestConfig(
                        StarRailRequestExecuteRequest(
                            roleId,
                            gameId,
                            dataParam.map { it.key to it.value }.toTypedArray()
                        )
                    )
                    .executeCall(StarRailCalendarWidgetData::class.java)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        val calendarData = widgetRequest?.data

        // Branches are tested in order and the first match wins; a null widgetRequest fails the
        // first four checks, because null never equals a code, so it lands in else.
        when {
            // NOT_LOGIN also wipes the stored account data. The next run then stops at the
            // login check without sending a request.
            widgetRequest?.retCode == ErrorCode.NOT_LOGIN -> {
                appWidgetManager?.updateAppWidget(
                    appWidgetIds,
                    showErrorUi(context, ErrorCase.NO_LOGIN)
                )
                WidgetSPUtils.clearAccountData(context)
                WidgetSPUtils.clearCalendarData(context, langType)
            }

            // Unlike NOT_LOGIN, NO_ROLE keeps the account data and clears only the cached
            // calendar.
            widgetRequest?.retCode == ErrorCode.NO_ROLE -> {
                appWidgetManager?.updateAppWidget(
                    appWidgetIds,
                    showErrorUi(context, ErrorCase.NO_ROLE)
                )
                WidgetSPUtils.clearCalendarData(context, langType)
            }

            // These three return codes draw the LOADING error screen and drop the cache, so they
            // never fall back to older content.
            widgetRequest?.retCode == 10102 || widgetRequest?.retCode == 10104 || widgetRequest?.retCode == 1008 -> {
                appWidgetManager?.updateAppWidget(
                    appWidgetIds,
                    showErrorUi(context, ErrorCase.LOADING)
                )
                WidgetSPUtils.clearCalendarData(context, langType)
            }

            // Success needs both retCode 0 and non-null data; code 0 with null data goes to else.
            // The saved copy becomes the fallback for later failed runs in the same language.
            widgetRequest?.retCode == 0 && calendarData != null -> {
                appWidgetManager?.updateAppWidget(
                    appWidgetIds,
                    updateContentUi(context, serverName, calendarData)
                )
                WidgetSPUtils.saveCalendarData(context, langType, calendarData)
            }

            else -> {//network error
                // Reached on any other code, an exception or a missing url. For example, a
                // timed-out request with a saved copy redraws the previous content with the
                // current serverName; with no copy, LOAD_ERROR is drawn.
                val lastData = WidgetSPUtils.getCalendarData(context, langType)
                if (lastData != null) {
                    appWidgetManager?.updateAppWidget(
                        appWidgetIds,
                        updateContentUi(context, serverName, lastData)
                    )
                } else {
                    appWidgetManager?.updateAppWidget(
                        appWidgetIds,
                        showErrorUi(context, ErrorCase.LOAD_ERROR)
                    )
                }
            }
        }
        // Always true at this point, because the early return above covers the false case.
        return hasWidget
    }

    /**
     * Builds a full error screen. The shared part hides the top and server groups, draws the
     * default background and shows the error group with no activity items; each case then sets the
     * settings entry, notice line, message and icon. Every error screen gets default-url actions.
     */
    private suspend fun showErrorUi(context: Context, ec: ErrorCase): RemoteViews {
        val iRuntimeDirector = m__m
        if (iRuntimeDirector != null && iRuntimeDirector.isRedirect(6)) {
            return iRuntimeDirector.invocationDispatch(6, this, arrayOf(context, ec)) as RemoteViews
        }
        val views = RemoteViews(
            context.packageName,
            R.layout.combo_widget_hkrpg_layout_calendar
        )
        val text = WidgetUITextUtil.getUIText(context)
        views.setViewVisibility(R.id.topGroup, View.GONE)
        views.setViewVisibility(R.id.serverGroup, View.GONE)
        // A null default background name is passed as "" to SRCBgLocal.getCacheOrDefault.
        updateBgUI(views, context, text.calenderBackgroundDefault ?: "")
        views.setViewVisibility(R.id.errorGroup, View.VISIBLE)
        views.setViewVisibility(R.id.userErrorGroup, View.VISIBLE)
        views.setViewVisibility(R.id.noMoreActError, View.GONE)
        views.setViewVisibility(R.id.itemGroup, View.GONE)
        // NO_LOGIN and NO_ROLE show the settings entry and a call-to-action notice; LOAD_ERROR and
        // LOADING hide both. Any other ErrorCase keeps the layout's default visibility for these
        // views.
        when (ec) {
            ErrorCase.NO_LOGIN -> {
                views.setViewVisibility(R.id.loading, View.INVISIBLE)
                views.setViewVisibility(R.id.bgView, View.VISIBLE)
                if (WidgetBox.bgSettingDisable(context)) {
                    views.setViewVisibility(R.id.settingGroup, View.GONE)
                } else {
                    views.setViewVisibility(R.id.settingGroup, View.VISIBLE)
                }
                views.setViewVisibility(R.id.main_notice, View.VISIBLE)
                text.notLogin?.let { views.setTextViewText(R.id.tv_error_message, it) }
                text.clickLogin?.let { views.setTextViewText(R.id.main_notice, it) }
                views.setImageViewResource(
                    R.id.iv_error_icon,
                    R.drawable.combo_widget_hkrpg_icon_error_no_login
                )
            }

            ErrorCase.NO_ROLE -> {
                views.setViewVisibility(R.id.loading, View.INVISIBLE)
                views.setViewVisibility(R.id.bgView, View.VISIBLE)
                if (WidgetBox.bgSettingDisable(context)) {
                    views.setViewVisibility(R.id.settingGroup, View.GONE)
                } else {
                    views.setViewVisibility(R.id.settingGroup, View.VISIBLE)
                }
                views.setViewVisibility(R.id.main_notice, View.VISIBLE)
                text.notSearchRole?.let { views.setTextViewText(R.id.tv_error_message, it) }
                text.clickCheckRole?.let { views.setTextViewText(R.id.main_notice, it) }
                views.setImageViewResource(
                    R.id.iv_error_icon,
                    R.drawable.combo_widget_hkrpg_icon_error_no_role
                )
            }

            ErrorCase.LOAD_ERROR -> {
                views.setViewVisibility(R.id.loading, View.INVISIBLE)
                views.setViewVisibility(R.id.bgView, View.VISIBLE)
                views.setViewVisibility(R.id.settingGroup, View.GONE)
                views.setViewVisibility(R.id.main_notice, View.GONE)
                text.requestFail?.let { views.setTextViewText(R.id.tv_error_message, it) }
                views.setImageViewResource(
                    R.id.iv_error_icon,
                    R.drawable.combo_widget_hkrpg_icon_load_error
                )
            }

            ErrorCase.LOADING -> {
                // LOADING uses the same icon and text as showLoadingUI, but the spinner stays
                // hidden.
                views.setViewVisibility(R.id.loading, View.INVISIBLE)
                views.setViewVisibility(R.id.bgView, View.VISIBLE)
                views.setViewVisibility(R.id.settingGroup, View.GONE)
                views.setViewVisibility(R.id.main_notice, View.GONE)
                text.datasLoading?.let { views.setTextViewText(R.id.tv_error_message, it) }
                views.setImageViewResource(
                    R.id.iv_error_icon,
                    R.drawable.combo_widget_hkrpg_icon_loading
                )
            }

            else -> {}
        }

        setCommonAction(views, context, text)
        return views
    }

    /**
     * Builds the content screen. The error group is hidden before updateWidgetContentUi runs
     * because that method shows it again when the activity list is empty; swapping the two steps
     * would hide the no-activity message.
     */
    private suspend fun updateContentUi(
        context: Context,
        serverName: String?,
        data: StarRailCalendarWidgetData
    ): RemoteViews {
        val iRuntimeDirector = m__m
        if (iRuntimeDirector != null && iRuntimeDirector.isRedirect(1)) {
            return iRuntimeDirector.invocationDispatch(
                1, this, arrayOf(
                    context,
                    serverName,
                    data
                )
            ) as RemoteViews
        }
        val views = RemoteViews(
            context.packageName,
            R.layout.combo_widget_hkrpg_layout_calendar
        )
        val text = WidgetUITextUtil.getUIText(context)
        switchToNormalViewVisible(views, context)

        views.setViewVisibility(R.id.errorGroup, View.GONE)
        updateWidgetContentUi(views, context, data, text)
        updateBgUI(views, context, text.calenderBackgroundDefault ?: "")

        // The server label appears only for oversea config and a non-empty name, so a known name
        // is still hidden otherwise.
        if (isOverSea() && !serverName.isNullOrEmpty()) {
            views.setViewVisibility(R.id.serverGroup, View.VISIBLE)
            views.setTextViewText(R.id.tvServer, serverName)
        } else {
            views.setViewVisibility(R.id.serverGroup, View.GONE)
        }
        // The response's extraInfo goes into every tap url on this screen, so all of them are
        // built with responseUrl.
        val extraInfo = data.activityCalendarV2.extraInfoMap
        setCommonAction(views, context, text, extraInfo)
        // Child areas get their own actions on top of the root action from setCommonAction:
        // stamina on the left, card pool on the right, and one activity action shared by the item
        // list and the no-activity message.
        views.setOpenGameAction(
            context,
            R.id.topLeft,
            StarRailRennoTroUtil.responseUrl(
                context,
                "hkrpg_activity_calendar",
                "com.landaren.combo.widget.starrail.ACTION_CLICK_STAMINA",
                extraInfo
            )
        )
        views.setOpenGameAction(
            context,
            R.id.topRight,
            StarRailRennoTroUtil.responseUrl(
                context,
                "hkrpg_activity_calendar",
                "com.landaren.combo.widget.starrail.ACTION_CLICK_CARD_POOL",
                extraInfo
            )
        )
        views.setOpenGameAction(
            context,
            R.id.itemGroup,
            StarRailRennoTroUtil.responseUrl(
                context,
                "hkrpg_activity_calendar",
                "com.landaren.combo.widget.starrail.ACTION_CLICK_ACT",
                extraInfo
            )
        )
        views.setOpenGameAction(
            context,
            R.id.noMoreActError,
            StarRailRennoTroUtil.responseUrl(
                context,
                "hkrpg_activity_calendar",
                "com.landaren.combo.widget.starrail.ACTION_CLICK_ACT",
                extraInfo
            )
        )

        return views
    }

    /**
     * Draws the widget background at 329x247dp. The resolved entry is either an avatar image,
     * loaded from its res string with SRCBgLocal.defaultBgResId as fallback, or a resource id
     * parsed from res. It is combined with a gradient and a solid 98dp strip in the cover color.
     * Any exception, for example a malformed color string in Color.parseColor, is printed, and
     * bgView keeps the layout's image.
     */
    private suspend fun updateBgUI(views: RemoteViews, context: Context, bg: String) {
        val iRuntimeDirector = m__m
        if (iRuntimeDirector != null && iRuntimeDirector.isRedirect(5)) {
            iRuntimeDirector.invocationDispatch(5, this, arrayOf(views, context, bg))
            return
        }
        try {
            val bgIdOrResPath = SRCBgLocal.getCacheOrDefault(context, bg)
            // The cover color is parsed first and may be replaced below when the avatar image
            // fails.
            var color = Color.parseColor(bgIdOrResPath.coverColorValue)
            val bgWidth = ScreenTools.getDp2px(329)
            val bgHeight = ScreenTools.getDp2px(247)
            val bgBitmap = when (bgIdOrResPath) {
                is StarRailCalendarWidgetAvatarList.AvatarInfo -> {
                    // loadBitmap returns a pair; first is the bitmap that is used, second tells
                    // whether the load succeeded and decides the color fallback below.
                    val a = WidgetImageManager.loadBitmap(
                        context,
                        bgIdOrResPath.res.toString(),
                        SRCBgLocal.defaultBgResId,
                        Size(bgWidth, bgHeight)
                    )
                    // fall back to the default cover color when the image could not be loaded
                    if (!a.second) {
                        color = Color.parseColor(SRCBgLocal.defaultCoverColor)
                    }
                    a.first
                }

                else -> {
                    // A res that is not a number becomes 0 through toIntSafely.
                    val resId = bgIdOrResPath.res.toString().toIntSafely(0)
                    WidgetImageManager.getWidgetBackgroundBitmapById(
                        context,
                        resId,
                        Size(bgWidth, bgHeight)
                    )
                }
            }

            // The gradient covers the full background size, while the solid strip is only 98dp
            // high; all three layers go to combineBgBitmap in this order.
            val fillColorBitmap = WidgetImageManager.createGradientBitmap(
                color,
                bgWidth,
                bgHeight
            )
            val colorDrawable = ColorDrawable(color)
            val backgroundBitmap = WidgetImageManager.combineBgBitmap(
                bgBitmap,
                fillColorBitmap,
                colorDrawable.toBitmap(bgWidth, ScreenTools.getDp2px(98))
            )
            views.setImageViewBitmap(R.id.bgView, backgroundBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds one activity row. marginTopPx is applied as top padding on the row root, which spaces
     * the rows apart. The 20dp icon loads with a default drawable, and title (12f), countdown tag
     * (10f) and progress (10f) are text views from StarRailViewUtils.
     */
    private suspend fun getActItemView(
        context: Context,
        info: ActivityInfo,
        marginTopPx: Int = 0
    ): RemoteViews {
        val iRuntimeDirector = m__m
        if (iRuntimeDirector != null && iRuntimeDirector.isRedirect(4)) {
            return iRuntimeDirector.invocationDispatch(
                4,
                this,
                arrayOf(context, info, marginTopPx)
            ) as RemoteViews
        }
        val view = RemoteViews(
            context.packageName,
            R.layout.combo_widget_hkrpg_layout_calendar_content_item
        )
        view.setViewPadding(
            R.id.rootLayout,
            0,
            marginTopPx,
            0,
            0
        )

        val icon = info.darkIcon

        val iconResult = WidgetImageManager.loadBitmap(
            context,
            icon,
            R.drawable.combo_widget_hkrpg_icon_right_default,
            overrideSize = Size(ScreenTools.getDp2px(20), ScreenTools.getDp2px(20))
        )
        // A null bitmap leaves the layout's own start icon in place.
        if (iconResult.first != null) {
            view.setImageViewBitmap(R.id.startIconView, iconResult.first)
        }

        val titleView = StarRailViewUtils.createStringSnapView(
            context,
            info.title,
            12f,
            normalColor = R.color.combo_widget_gray_0_light,
            highlightColor = R.color.combo_widget_gray_0_light
        )
        // Each slot is cleared before adding, so it holds one text view.
        view.removeAllViews(R.id.titleView)
        view.addView(R.id.titleView, titleView)

        view.removeAllViews(R.id.tagView)
        // For example, a countDown of "" hides the tag slot entirely.
        if (info.countDown.isEmpty()) {
            view.setViewVisibility(R.id.tagView, View.GONE)
        } else {
            val tagView = StarRailViewUtils.createStringSnapView(
                context,
                info.countDown,
                10f,
                normalColor = R.color.combo_widget_src_act_tag,
                highlightColor = R.color.combo_widget_src_act_tag
            )
            view.addView(R.id.tagView, tagView)
        }

        val stateView = StarRailViewUtils.createStringSnapView(
            context,
            info.progress,
            10f,
            normalColor = R.color.combo_widget_src_act_progress,
            highlightColor = R.color.combo_widget_src_act_progress
        )
        view.removeAllViews(R.id.currentStateView)
        view.addView(R.id.currentStateView, stateView)

        return view
    }

    /**
     * Builds the card pool area from at most the first two pools. With two, a multi-pool container
     * gets titles in tv1/tv2 and avatars in group1/group2. With one, the single avatar view is
     * returned directly, and its title is added by the caller. An empty list returns null.
     */
    private suspend fun getAvatar(
        context: Context,
        data: StarRailCalendarWidgetData
    ): RemoteViews? {
        val iRuntimeDirector = m__m
        if (iRuntimeDirector != null && iRuntimeDirector.isRedirect(3)) {
            return iRuntimeDirector.invocationDispatch(
                3,
                this,
                arrayOf(context, data)
            ) as RemoteViews?
        }
        var viewContainer: RemoteViews? = null
        val avatarList = data.activityCalendarV2.cardPoolList.take(2)
        val hasTwo = avatarList.size > 1
        if (hasTwo) {
            viewContainer = RemoteViews(
                context.packageName,
                R.layout.combo_widget_hkrpg_layout_src_container_avatar_multip_root
            )
        }
        // For example, three pools become two after take(2), and the third is never drawn.
        for ((i , info: StarRailCardPool) in avatarList.withIndex()) {

            if (hasTwo) {
                val views = StarRailViewUtils.createStringSnapViewCalendar(
                    context,
                    info.title,
                    if (isOverSea()) {
                        9f
                    } else {
                        10f
                    },
                    R.color.combo_widget_gray_0_light,
                    checkHighlight = true
                )
                // The continue only skips indexes past 1, which take(2) never produces.
                val resTitleId = when (i) {
                    0 -> R.id.tv1
                    1 -> R.id.tv2
                    else -> null
                } ?: continue
                viewContainer?.removeAllViews(resTitleId)
                viewContainer?.addView(resTitleId, views)

                val viewItem = StarRailCalendarAvatarsHelper().getAvatarView(
                    context,
                    info.avatarInfo,
                    hasTwo
                )
                val containerId = when (i) {
                    0 -> R.id.group1
                    1 -> R.id.group2
                    else -> null
                }
                if (containerId != null) {
                    viewContainer?.addView(containerId, viewItem)
                }
            } else {
                // With one pool the loop runs once and its avatar view becomes the whole result.
                viewContainer = StarRailCalendarAvatarsHelper().getAvatarView(
                    context,
                    info.avatarInfo,
                    hasTwo
                )
            }
        }
        return viewContainer
    }

    /**
     * Fills stamina, card pools and activities into views. It may turn the error group back on to
     * show the no-activity message, so it must run after the caller hides that group.
     */
    private suspend fun updateWidgetContentUi(
        views: RemoteViews,
        context: Context,
        data: StarRailCalendarWidgetData,
        text: WidgetUIText
    ) {
        val iRuntimeDirector = m__m
        if (iRuntimeDirector != null && iRuntimeDirector.isRedirect(2)) {
            iRuntimeDirector.invocationDispatch(
                2,
                this,
                arrayOf(
                    views,
                    context,
                    data,
                    text
                )
            )
            return
        }
        // At or above max the reserve value replaces the regular one: for current 240 and max 240
        // the reserve number shows with the backup icon, no total, and the recovery text. For
        // current 150 and max 240 it shows "150", then staminaSeparate followed by "240", and the
        // time left.
        if (data.baseInfo.currentStamina >= data.baseInfo.maxStamina) {
            views.setImageViewResource(
                R.id.staminaIcon,
                R.drawable.combo_widget_hkrpg_icon_backup_stamina
            )
            views.setViewVisibility(R.id.totalStamina, View.GONE)
            views.setTextViewText(
                R.id.currentStamina,
                data.baseInfo.currentReserveStamina.toString()
            )
            text.staminaRecovery?.let { views.setTextViewText(R.id.staminaMsg, it) }
        } else {
            views.setImageViewResource(
                R.id.staminaIcon,
                R.drawable.combo_widget_hkrpg_icon_stamina
            )
            views.setViewVisibility(R.id.totalStamina, View.VISIBLE)
            views.setTextViewText(R.id.currentStamina, data.baseInfo.currentStamina.toString())
            views.setTextViewText(
                R.id.totalStamina,
                text.staminaSeparate + data.baseInfo.maxStamina.toString()
            )
            // The remaining-time text is computed by WidgetTimeHelper from staminaRecoverTime.
            val end = WidgetTimeHelper.calculateEndTimeText(
                data.baseInfo.staminaRecoverTime,
                text
            )
            views.setTextViewText(
                R.id.staminaMsg,
                end
            )
        }

        // Both avatar slots are cleared before filling, so rebuilt views do not stack old
        // children.
        views.removeAllViews(R.id.avatar_container)
        views.removeAllViews(R.id.avatar_tv)
        if (data.activityCalendarV2.cardPoolList.isEmpty()) {
            views.setViewVisibility(R.id.avatar_container, View.GONE)
            views.setViewVisibility(R.id.avatar_title_small, View.GONE)
            views.setViewVisibility(R.id.avatar_title_big, View.GONE)
        } else {
            views.setViewVisibility(R.id.avatar_container, View.VISIBLE)
            // A null from getAvatar hides the container even though pools exist.
            getAvatar(context, data)?.let { it ->
                views.addView(R.id.avatar_container, it)
                views.setViewVisibility(R.id.avatar_container, View.VISIBLE)
            } ?: kotlin.run {
                views.setViewVisibility(R.id.avatar_container, View.GONE)
            }
            // One pool shows its title in the small title row; two or more use the big title, with
            // the titles placed inside the container by getAvatar.
            if (data.activityCalendarV2.cardPoolList.size == 1) {
                val singleItemCardView = StarRailViewUtils.createStringSnapViewSingleCardPool(
                    context,
                    data.activityCalendarV2.cardPoolList[0].title,
                    if (isOverSea()) {
                        9f
                    } else {
                        10f
                    },
                    R.color.combo_widget_gray_0_light, true
                )
                views.removeAllViews(R.id.avatar_tv)
                views.addView(R.id.avatar_tv, singleItemCardView)
                views.setViewVisibility(R.id.avatar_title_small, View.VISIBLE)
                views.setViewVisibility(R.id.avatar_title_big, View.GONE)
            } else {
                views.setViewVisibility(R.id.avatar_title_small, View.GONE)
                views.setViewVisibility(R.id.avatar_title_big, View.VISIBLE)
            }
        }

        // At most four activities are drawn; the rest are dropped.
        val datas = data.activityCalendarV2.activityList.take(4)
        // An empty list shows only the no-activity message in the error group and returns before
        // the item padding is set.
        if (datas.isEmpty()) {
            views.setViewVisibility(R.id.errorGroup, View.VISIBLE)
            views.setViewVisibility(R.id.noMoreActError, View.VISIBLE)
            views.setViewVisibility(R.id.userErrorGroup, View.GONE)
            views.setViewVisibility(R.id.itemGroup, View.GONE)

            text.noEvent?.let { views.setTextViewText(R.id.noMoreActivity, it) }
            return
        }

        views.setViewVisibility(R.id.itemGroup, View.VISIBLE)
        // The item group is emptied before the rows are added, so each build lists only the
        // current activities.
        views.removeAllViews(R.id.itemGroup)
        views.setViewVisibility(R.id.errorGroup, View.GONE)

        val itemHeight = ScreenTools.getDp2px(20)
        val itemMargin = ScreenTools.getDp2px(12)

        // usedHeight starts at the 8dp top and bottom padding and grows by 20dp per row and 12dp
        // per gap: four rows give 16 + 80 + 36 = 132dp, in pixels.
        var usedHeight = ScreenTools.getDp2px(8) * 2

        val itemStartPadding = ScreenTools.getDp2px(8)
        val itemEndPadding = ScreenTools.getDp2px(8)
        val itemTopPadding = ScreenTools.getDp2px(8)
        val itemBottomPadding = ScreenTools.getDp2px(8)
        views.setViewPadding(
            R.id.itemGroup,
            itemStartPadding,
            itemTopPadding,
            itemEndPadding,
            itemBottomPadding
        )
        datas.forEachIndexed { i, v ->
            val mt = if (i == 0) {
                0
            } else {
                usedHeight += itemMargin
                itemMargin
            }
            val itemView = getActItemView(context, v, mt)

            views.addView(R.id.itemGroup, itemView)
            usedHeight += itemHeight
        }
    }
}
