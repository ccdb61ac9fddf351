/*
 * Refreshes every placed instance of the record home-screen widget from a background worker. It
 * checks that widgets exist and that data is enabled, checks for a stored account and role,
 * fetches the record, and turns the result into RemoteViews. update drives that flow. showErrorUi
 * builds the error and loading states, while updateContentUi assembles the normal view from
 * setStaminaInfo, getLeftBottomView and setRightInfo. Both builders use the same layout and first
 * call updateTitleInfo. They then attach click targets that open URLs through setOpenGameAction or
 * broadcast a refresh to the widget provider. A successful record is cached per language and
 * reused when a later fetch yields nothing usable.
 */
package com.landaren.combo.widget.hkrpg

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.work.Data
import androidx.work.WorkerParameters

import com.landaRen.support.utils.DrawableUtils
import com.landaren.combo.config.ConfigCenter
import com.landaren.combo.widget.R
import com.landaren.combo.widget.base.AppInfoUtils
import com.landaren.combo.widget.base.BaseWidgetWorker
import com.landaren.combo.widget.base.ErrorCase
import com.landaren.combo.widget.base.ErrorCode
import com.landaren.combo.widget.base.WidgetBox
import com.landaren.combo.widget.base.WidgetImageManager
import com.landaren.combo.widget.base.WidgetNetClient
import com.landaren.combo.widget.base.WidgetSPUtils
import com.landaren.combo.widget.base.setOpenGameAction
import com.landaren.combo.widget.hkrpg.data.ActivityInfo
import com.landaren.combo.widget.hkrpg.data.StarRailRecordWidgetData
import com.landaren.combo.widget.hkrpg.data.WidgetUIText
import com.landaren.combo.widget.hkrpg.utils.StarRailRennoTroUtil
import com.landaren.combo.widget.hkrpg.utils.StarRailRequestExecuteRequest
import com.landaren.combo.widget.hkrpg.utils.StarRailViewUtils
import com.landaren.combo.widget.hkrpg.utils.WidgetTimeHelper
import com.landaren.combo.widget.hkrpg.utils.WidgetUITextUtil
import com.landaren.platform.utilities.ui.ScreenTools

/**
 * Describe：崩铁桌面小组件 Worker
 */
@Suppress("SpellCheckingInspection")
class StarRailRecordWidgetWorker(context: Context, workerParameters: WorkerParameters) :
    BaseWidgetWorker(context, workerParameters) {

    /**
     * Returns false only when no widget of this provider is placed or the manager lookup throws.
     * Every other path pushes some RemoteViews to all widget ids and returns true, including the
     * login, role, loading and error states.
     */
    @SuppressLint("CheckResult")
    override suspend fun update(context: Context, inputData: Data?): Boolean {

        // Declared nullable outside the try so later steps can reach it. Once widgetIds is
        // non-null the manager must have been obtained, so the safe calls further down do not skip
        // the update.
        var widgetManager: AppWidgetManager? = null
        val widgetIds = try {
            widgetManager = AppWidgetManager.getInstance(context)
            widgetManager?.getAppWidgetIds(
                ComponentName(
                    context,
                    StarRailRecordWidgetProvider::class.java
                )
            )
        } catch (e: Exception) {
            // Any failure while querying the manager is treated the same as having no widgets
            // placed.
            null
        }
        if (widgetIds == null || widgetIds.isEmpty()) {
            return false
        }

        // When data is disabled, the load-error state is shown without reading or clearing any
        // stored account or record data, and the run still counts as handled.
        if (WidgetBox.dataDisable(context)) {
            widgetManager?.updateAppWidget(
                widgetIds,
                showErrorUi(context, ErrorCase.LOAD_ERROR)
            )
            return true
        }

        // The language keys both the request header and the cached record slot. Null is replaced
        // so the cache calls below always receive a non-null key.
        val language = WidgetSPUtils.getLang(context).orEmpty()
        val env = WidgetSPUtils.getEnv(context)
        // A missing request URL gives an empty value, which skips the network call and leads to
        // the cached-record fallback at the end.
        val url =
            WidgetSPUtils.getRequestUrls(context)?.recordUrl ?: ""
        val accountInfo = WidgetSPUtils.getAccountData(context)
        val roleInfo = WidgetSPUtils.getRoleData(context)
        val roleId = roleInfo?.roleId
        val serverId = roleInfo?.serverId
        val serverName = roleInfo?.serverName
        // Login needs an account whose aid and cookieToken are both present. If either is missing,
        // the login prompt is shown and this language's cached record is cleared, so a later
        // failed fetch cannot fall back to data from the old session.
        if (accountInfo == null || accountInfo.aid.isNullOrEmpty() || accountInfo.cookieToken.isNullOrEmpty()) {
            Log.i(TAG, "not login!!")
            widgetManager?.updateAppWidget(
                widgetIds,
                showErrorUi(context, ErrorCase.NO_LOGIN)
            )
            WidgetSPUtils.clearRecordData(context, language)
            return true
        }
        // The request needs both the role and server ids. Without them the role prompt is shown
        // and the cache is cleared the same way.
        if (roleId.isNullOrEmpty() || serverId.isNullOrEmpty()) {
            Log.i(TAG, "no role!!")
            widgetManager?.updateAppWidget(widgetIds, showErrorUi(context, ErrorCase.NO_ROLE))
            WidgetSPUtils.clearRecordData(context, language)
            return true
        }
        // The request carries the role and server ids plus headers: a cookie built from the stored
        // account fields and the language. Any Throwable from building or executing the call is
        // printed and turned into null, which later selects the cache fallback.
        val recordResponse = if (url.isNotEmpty()) {
            try {
                Log.i("SR_Widget", "start network request $url")
                WidgetNetClient.default()
                    .requestUrl(url)
                    .withRequestConfig(
                        StarRailRequestExecuteRequest(
                            roleId,
                            serverId,
                            mutableMapOf(
                                "cookie" to "account_id_v2=${accountInfo.aid};account_mid_v2=${accountInfo.mid};cookie_token_v2=${accountInfo.cookieToken}",
                                "x-rpc-language" to language
                            ).also {
                                // Adding the env header after the map is built leaves it absent,
                                // rather than empty, when no env is stored.
                                if (!env.isNullOrEmpty()) {
                                    it["x-rpc-env"] = env
                                }
                            }.toList().toTypedArray()
                        )
                    )
                    .executeCall(StarRailRecordWidgetData::class.java)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        // The retCode checks below are tested in order. A null response, caused by no URL or a
        // failed call, matches none of the code checks and ends in the final else.
        val recordData = recordResponse?.data
        // On a not-logged-in response, the stored account is cleared as well as the record. The
        // next run therefore stops at the login check before any request is sent.
        if (recordResponse?.retCode == ErrorCode.NOT_LOGIN) {
            //cookie失效
            widgetManager?.updateAppWidget(widgetIds, showErrorUi(context, ErrorCase.NO_LOGIN))
            WidgetSPUtils.clearAccountData(context)
            WidgetSPUtils.clearRecordData(context, language)
        } else if (recordResponse?.retCode == ErrorCode.NO_ROLE) {
            // A no-role response keeps the account but drops the cached record for this language.
            widgetManager?.updateAppWidget(widgetIds, showErrorUi(context, ErrorCase.NO_ROLE))
            WidgetSPUtils.clearRecordData(context, language)
        } else if (recordResponse?.retCode == 10102 || recordResponse?.retCode == 10104
            || recordResponse?.retCode == 1008
        ) {
            // These three retCode values show the loading state and clear the cache instead of
            // falling back to it.
            widgetManager?.updateAppWidget(widgetIds, showErrorUi(context, ErrorCase.LOADING))
            WidgetSPUtils.clearRecordData(context, language)
        } else if (recordResponse?.retCode == 0 && recordData != null) {
            // Success needs retCode 0 and non-null data. The record is rendered first and then
            // saved as this language's cache.
            widgetManager?.apply {
                updateAppWidget(widgetIds, updateContentUi(context, recordData, serverName))
            }
            WidgetSPUtils.saveRecordData(context, language, recordData)
        } else {
            // Every other outcome reuses the last cached record for this language. That covers
            // other retCodes, code 0 with null data, or no response at all. The load error is
            // shown only when nothing is cached.
            val data = WidgetSPUtils.getRecordData(context, language)
            if (data != null) {
                widgetManager?.apply {
                    updateAppWidget(widgetIds, updateContentUi(context, data, serverName))
                }
            } else {
                widgetManager?.apply {
                    updateAppWidget(widgetIds, showErrorUi(context, ErrorCase.LOAD_ERROR))
                }
            }
        }
        return true
    }

    /**
     * Builds a complete widget in one of the error states on the main layout. The title bar,
     * refresh button and root and launch click targets are set in every case, so the user can
     * still retry or open the page. URLs come from defaultUrl because no response extras are
     * available here.
     */
    private fun showErrorUi(context: Context, errorCase: ErrorCase): RemoteViews {
        return RemoteViews(
            context.packageName,
            R.layout.combo_widget_hkrpg_layout_br
        ).apply {
            val targetText = WidgetUITextUtil.getUIText(context)
            updateTitleInfo(this, context, targetText)
            // Each state sets its message only when its text is non-null, otherwise the layout's
            // own text stays. NO_LOGIN and NO_ROLE also show main_notice with a hint, while
            // LOAD_ERROR and LOADING hide it. Any other ErrorCase value sets nothing in this
            // block.
            when (errorCase) {
                ErrorCase.NO_LOGIN -> {
                    targetText.notLogin?.let {
                        setTextViewText(R.id.tv_error_message, it)
                    }
                    targetText.clickLogin?.let {
                        setTextViewText(R.id.main_notice, it)
                    }
                    setViewVisibility(R.id.main_notice, View.VISIBLE)
                    setViewVisibility(R.id.error_view, View.VISIBLE)
                    setImageViewResource(
                        R.id.iv_error_icon,
                        R.drawable.combo_widget_hkrpg_icon_error_no_login
                    )
                }
                ErrorCase.NO_ROLE -> {
                    targetText.notSearchRole?.let {
                        setTextViewText(R.id.tv_error_message, it)
                    }
                    targetText.clickCheckRole?.let {
                        setTextViewText(R.id.main_notice, it)
                    }
                    setViewVisibility(R.id.main_notice, View.VISIBLE)
                    setViewVisibility(R.id.error_view, View.VISIBLE)
                    setImageViewResource(
                        R.id.iv_error_icon,
                        R.drawable.combo_widget_hkrpg_icon_error_no_role
                    )
                }
                ErrorCase.LOAD_ERROR -> {
                    targetText.requestFail?.let {
                        setTextViewText(R.id.tv_error_message, it)
                    }
                    setViewVisibility(R.id.main_notice, View.GONE)
                    setViewVisibility(R.id.error_view, View.VISIBLE)
                    setImageViewResource(
                        R.id.iv_error_icon,
                        R.drawable.combo_widget_hkrpg_icon_load_error
                    )
                }
                ErrorCase.LOADING -> {
                    targetText.datasLoading?.let {
                        setTextViewText(R.id.tv_error_message, it)
                    }
                    setViewVisibility(R.id.main_notice, View.GONE)
                    setViewVisibility(R.id.error_view, View.VISIBLE)
                    setImageViewResource(
                        R.id.iv_error_icon,
                        R.drawable.combo_widget_hkrpg_icon_loading
                    )
                }
                else -> {}
            }
            // The root and the launch button pass different action strings so the two taps can be
            // told apart when the URL is built.
            setOpenGameAction(
                context, R.id.rootLayout, StarRailRennoTroUtil.defaultUrl(
                    context,
                    "hkrpg_battle_chronicle",
                    "com.landaren.combo.widget.starrail.ACTION_CLICK_MAIN"
                )
            )
            setOpenGameAction(
                context, R.id.launchGame, StarRailRennoTroUtil.defaultUrl(
                    context,
                    "hkrpg_battle_chronicle",
                    "com.landaren.combo.widget.starrail.ACTION_OPEN_GAME"
                )
            )
            // The refresh button sends a broadcast with this action to
            // StarRailRecordWidgetProvider through setClickAction.
            setClickAction(context, R.id.btn_refresh, "com.landaren.combo.widget.starrail.ACTION_REFRESH_IN_WIDGET")
        }
    }

    /**
     * Builds the normal widget from a fresh or cached record. It hides the error view and shows
     * the launch button, then fills the stamina area, the card-pool panel and the activity list in
     * turn. Each tappable region gets its own action string. All URLs are built by responseUrl
     * with the record's extraInfoMap.
     */
    private suspend fun updateContentUi(
        context: Context,
        recordData: StarRailRecordWidgetData,
        serverName: String?
    ): RemoteViews {
        return RemoteViews(
            context.packageName,
            R.layout.combo_widget_hkrpg_layout_br
        ).apply {
            val targetText = WidgetUITextUtil.getUIText(context)
            //title
            updateTitleInfo(this, context, targetText, serverName)
            // These are set explicitly so the content state does not depend on the layout's
            // default visibility for the error overlay and the launch button.
            setViewVisibility(R.id.error_view, View.GONE)
            setViewVisibility(R.id.launchGame, View.VISIBLE)

            //stamina
            setStaminaInfo(this, context, recordData, targetText)

            //card pool
            removeAllViews(R.id.left_bottom_container)
            // The left-bottom container is emptied and then given a newly built subtree holding
            // the card-pool titles and avatars.
            val leftBottomView = getLeftBottomView(context, recordData)
            addView(R.id.left_bottom_container, leftBottomView)


            //right
            val actList = recordData.activityCalendarV2.activityList
            // The activity list is drawn into at most four fixed rows by setRightInfo.
            setRightInfo(this, context, targetText, actList)
            val extraInfoMap = recordData.activityCalendarV2.extraInfoMap
            setClickAction(context, R.id.btn_refresh, "com.landaren.combo.widget.starrail.ACTION_REFRESH_IN_WIDGET")
            setOpenGameAction(
                context, R.id.rootLayout, StarRailRennoTroUtil.responseUrl(
                    context,
                    "hkrpg_battle_chronicle",
                    "com.landaren.combo.widget.starrail.ACTION_CLICK_MAIN",
                    extraInfoMap
                )
            )
            setOpenGameAction(
                context, R.id.launchGame, StarRailRennoTroUtil.responseUrl(
                    context,
                    "hkrpg_battle_chronicle",
                    "com.landaren.combo.widget.starrail.ACTION_OPEN_GAME",
                    extraInfoMap
                )
            )
            // The stamina, card-pool and activity regions each get a distinct action, while all of
            // them share the same extraInfoMap.
            setOpenGameAction(
                context, R.id.container_left, StarRailRennoTroUtil.responseUrl(
                    context,
                    "hkrpg_battle_chronicle",
                    "com.landaren.combo.widget.starrail.ACTION_CLICK_STAMINA",
                    extraInfoMap
                )
            )
            setOpenGameAction(
                context, R.id.left_bottom_container, StarRailRennoTroUtil.responseUrl(
                    context,
                    "hkrpg_battle_chronicle",
                    "com.landaren.combo.widget.starrail.ACTION_CLICK_CARD_POOL",
                    extraInfoMap
                )
            )
            setOpenGameAction(
                context, R.id.container_right, StarRailRennoTroUtil.responseUrl(
                    context,
                    "hkrpg_battle_chronicle",
                    "com.landaren.combo.widget.starrail.ACTION_CLICK_ACT",
                    extraInfoMap
                )
            )
        }
    }

    /**
     * Builds the card-pool panel from at most the first two pools. With one pool, its avatar view
     * becomes the child root directly and its title shows an icon. With two, the avatar views go
     * into group1 and group2 of a two-slot root and the title icons are hidden. With no pools, no
     * titles are added, childRootView stays null and the avatar container is left empty.
     */
    private suspend fun getLeftBottomView(
        context: Context,
        data: StarRailRecordWidgetData
    ): RemoteViews {
        val view = RemoteViews(context.packageName, R.layout.combo_widget_hkrpg_layout_left_container)
        // at most two card pools are shown
        val cardPoolList = data.activityCalendarV2.cardPoolList.take(2)
        // isMultiple is fixed before the loop because it decides both the root layout and whether
        // title icons appear.
        val isMultiple = cardPoolList.size > 1
        var childRootView: RemoteViews? = null
        if (isMultiple) {
            childRootView = RemoteViews(
                context.packageName,
                R.layout.combo_widget_hkrpg_layout_left_container_avatar_multip_root
            )
        }
        cardPoolList.forEachIndexed { index, cardPool ->
            val titleView = RemoteViews(
                context.packageName,
                R.layout.combo_widget_hkrpg_layout_left_container_title_item
            )
            // Titles use size 9 in the overseas config and 10 otherwise. They are drawn bold with
            // the left-panel alignment and the highlight colour for marked segments.
            val textSize = if (isOverSea) 9f else 10f
            val titleSnapView = StarRailViewUtils.createStringSnapView(
                context = context, data = cardPool.title,
                textSize = textSize, highlightColor = R.color.combo_widget_sr_highlight,
                normalColor = R.color.combo_widget_sr_right_content, isLeft = true,
                forceBold = true
            )
            titleView.removeAllViews(R.id.fl_title)
            titleView.addView(R.id.fl_title, titleSnapView)
            if (!isMultiple) {
                // The highlighted icon is used when any title segment is marked highlight. For
                // example, a title with one highlighted segment gets bg_left_title_icon and one
                // with none gets the default icon.
                if (cardPool.title.firstOrNull { it.isHighlight } != null) {
                    titleView.setImageViewResource(
                        R.id.iv_title_icon,
                        R.drawable.combo_widget_hkrpg_bg_left_title_icon
                    )
                } else {
                    titleView.setImageViewResource(
                        R.id.iv_title_icon,
                        R.drawable.combo_widget_hkrpg_bg_left_title_icon_default
                    )
                }
                titleView.setViewVisibility(R.id.iv_title_icon, View.VISIBLE)
            } else {
                titleView.setViewVisibility(R.id.iv_title_icon, View.GONE)
            }
            // Each pool appends its own title item, so two pools stack two titles in
            // tv_title_group in list order.
            view.addView(R.id.tv_title_group, titleView)
            val avatarView = StarRailAvatarsHelper().getAvatarView(context, cardPool.avatarInfo, isMultiple)
            if (isMultiple) {
                // Index 0 and 1 map to the two slots. Because the list was cut to two entries, the
                // null branch is never reached.
                val groupId = when (index) {
                    0 -> R.id.group1
                    1 -> R.id.group2
                    else -> null
                }
                groupId?.let {
                    childRootView?.addView(it, avatarView)
                }
            } else {
                // With a single pool there is no two-slot root, so that pool's avatar view itself
                // is what gets attached below.
                childRootView = avatarView
            }
        }
        // The root is attached once, after the loop, so the two-slot root already holds both
        // avatars when it is added.
        childRootView?.let {
            view.addView(R.id.br_avatar_container, it)
        }
        return view
    }

    /**
     * Picks one of two stamina displays by comparing current with max stamina. At or above max, it
     * shows the backup icon and currentBackupStamina and hides the total and the countdown. It
     * then shows the recovery label, highlighted only when isBackupStaminaFull. Below max, it
     * shows current against max and a countdown built from staminaRecoverTime.
     */
    private fun setStaminaInfo(
        rv: RemoteViews,
        context: Context,
        recordData: StarRailRecordWidgetData,
        targetText: WidgetUIText
    ) {
        // Equality also counts as full, so current 240 with max 240 takes the backup-stamina
        // branch.
        if (recordData.currentStamina >= recordData.maxStamina) {
            //满体力
            rv.setImageViewResource(R.id.iv_stamina, R.drawable.combo_widget_hkrpg_icon_backup_stamina)
            rv.setTextViewText(
                R.id.tv_stamina_current,
                recordData.currentBackupStamina.toString()
            )
            rv.setViewVisibility(R.id.tv_stamina_total, View.GONE)
            rv.setViewVisibility(R.id.remain_time, View.GONE)
            rv.setViewVisibility(R.id.stamina_full, View.VISIBLE)
            targetText.staminaRecovery?.let {
                rv.setTextViewText(R.id.stamina_full, it)
            }
            if (recordData.isBackupStaminaFull) {
                rv.setTextColor(
                    R.id.stamina_full,
                    ContextCompat.getColor(context, R.color.combo_widget_sr_highlight)
                )
            } else {
                rv.setTextColor(
                    R.id.stamina_full,
                    ContextCompat.getColor(context, R.color.combo_widget_sr_stamina_remain)
                )
            }
        } else {
            rv.setImageViewResource(R.id.iv_stamina, R.drawable.combo_widget_hkrpg_icon_stamina)
            // The countdown text comes from WidgetTimeHelper, using the recovery time and the
            // localized strings.
            val time = WidgetTimeHelper.calculateEndTimeText(
                recordData.staminaRecoverTime,
                targetText
            )
            rv.setTextViewText(R.id.remain_time, time)
            rv.setTextViewText(
                R.id.tv_stamina_current, recordData.currentStamina.toString()
            )
            rv.setViewVisibility(R.id.tv_stamina_total, View.VISIBLE)
            // The total is the separator text followed by max. With a separator "/" and max 240,
            // the pair reads "120" then "/240".
            rv.setTextViewText(
                R.id.tv_stamina_total,
                "${targetText.staminaSeparate}${recordData.maxStamina}"
            )
            rv.setViewVisibility(R.id.remain_time, View.VISIBLE)
            rv.setViewVisibility(R.id.stamina_full, View.GONE)
        }
    }

    /**
     * Renders up to four activities into fixed slots. All groups and separator lines are hidden
     * and every title and value container is emptied first, so only the slots this list uses
     * become visible. For example, with three activities the first three groups plus line2 and
     * line3 show, while the fourth group and line4 stay hidden. Entries past the fourth are
     * ignored.
     */
    private suspend fun setRightInfo(
        rv: RemoteViews,
        context: Context,
        targetText: WidgetUIText,
        actList: List<ActivityInfo>,
    ) {
        rv.setViewVisibility(R.id.first_group, View.GONE)
        rv.setViewVisibility(R.id.second_group, View.GONE)
        rv.setViewVisibility(R.id.third_group, View.GONE)
        rv.setViewVisibility(R.id.fourth_group, View.GONE)
        rv.setViewVisibility(R.id.line2, View.GONE)
        rv.setViewVisibility(R.id.line3, View.GONE)
        rv.setViewVisibility(R.id.line4, View.GONE)

        rv.removeAllViews(R.id.first_title)
        rv.removeAllViews(R.id.first_value)

        rv.removeAllViews(R.id.second_title)
        rv.removeAllViews(R.id.second_value)

        rv.removeAllViews(R.id.third_title)
        rv.removeAllViews(R.id.third_value)

        rv.removeAllViews(R.id.fourth_title)
        rv.removeAllViews(R.id.fourth_value)

        // An empty list swaps the whole activity layout for the no-event message.
        if (actList.isEmpty()) {
            rv.setViewVisibility(R.id.noMoreActError, View.VISIBLE)
            rv.setViewVisibility(R.id.actLayout, View.GONE)
            targetText.noEvent?.let {
                rv.setTextViewText(R.id.noMoreActivity, it)
            }
        } else {
            rv.setViewVisibility(R.id.noMoreActError, View.GONE)
            rv.setViewVisibility(R.id.actLayout, View.VISIBLE)

            // All four icon images are reset before the rows are filled. Any exception from these
            // calls is swallowed so the rows below are still drawn.
            try {
                rv.setImageViewBitmap(R.id.first_icon, null)
                rv.setImageViewBitmap(R.id.second_icon, null)
                rv.setImageViewBitmap(R.id.third_icon, null)
                rv.setImageViewBitmap(R.id.fourth_icon, null)
            } catch (e: Exception) {
                //ignore
            }
            actList.forEachIndexed { index, activityInfo ->
                when (index) {
                    // The first row passes no line, so no separator is shown above it.
                    0 -> {
                        rv.setRightItemVisible(
                            context = context,
                            group = R.id.first_group,
                            icon = R.id.first_icon,
                            title = R.id.first_title,
                            value = R.id.first_value,
                            activityInfo = activityInfo
                        )
                    }
                    1 -> {
                        rv.setRightItemVisible(
                            context = context,
                            group = R.id.second_group,
                            icon = R.id.second_icon,
                            title = R.id.second_title,
                            value = R.id.second_value,
                            activityInfo = activityInfo,
                            line = R.id.line2
                        )
                    }
                    2 -> {
                        rv.setRightItemVisible(
                            context = context,
                            group = R.id.third_group,
                            icon = R.id.third_icon,
                            title = R.id.third_title,
                            value = R.id.third_value,
                            activityInfo = activityInfo,
                            line = R.id.line3
                        )
                    }
                    3 -> {
                        rv.setRightItemVisible(
                            context = context,
                            group = R.id.fourth_group,
                            icon = R.id.fourth_icon,
                            title = R.id.fourth_title,
                            value = R.id.fourth_value,
                            activityInfo = activityInfo,
                            line = R.id.line4
                        )
                    }
                    else -> {

                    }
                }

            }
        }
    }

    /**
     * Fills one activity row. It shows the group, then appends snap views for the title and the
     * progress at size 10, loads the icon, and shows the separator when one is given. Highlighted
     * progress segments use the highlight colour, while title segments use the content colour
     * either way.
     */
    private suspend fun RemoteViews.setRightItemVisible(
        context: Context,
        @IdRes group: Int, @IdRes icon: Int, @IdRes title: Int, @IdRes value: Int,
        activityInfo: ActivityInfo, @IdRes line: Int? = null
    ) {
        setViewVisibility(group, View.VISIBLE)
        //标题
        val height = 10f
        addView(
            title,
            StarRailViewUtils.createStringSnapView(
                context = context, data = activityInfo.title,
                textSize = height, highlightColor = R.color.combo_widget_sr_right_content,
                normalColor = R.color.combo_widget_sr_right_content
            )
        )
        //进度
        addView(
            value,
            StarRailViewUtils.createStringSnapView(
                context = context, data = activityInfo.progress,
                textSize = height, highlightColor = R.color.combo_widget_sr_highlight,
                normalColor = R.color.combo_widget_sr_right_content
            )
        )
        //icon
        val iconUrl = if (AppInfoUtils.isDarkMode(context))
            // In dark mode the row uses darkIcon, otherwise icon. The loader also receives the
            // default drawable for when no URL can be used.
            activityInfo.darkIcon else activityInfo.icon
        val defaultIcon = R.drawable.combo_widget_hkrpg_icon_right_default
        // The bitmap is requested square, using the value getDp2px returns for 20 in both
        // dimensions, and the loader block applies a circle crop.
        val size = Size(ScreenTools.getDp2px(20), ScreenTools.getDp2px(20))
        val drawable =
            WidgetImageManager.loadBitmap(context, iconUrl, defaultIcon, size) {
                circleCrop()
            }
        // When the loader returns no bitmap in its first field, the default resource is set
        // directly.
        if (drawable.first != null) {
            setImageViewBitmap(
                icon,
                drawable.first
            )
        } else {
            setImageViewResource(icon, R.drawable.combo_widget_hkrpg_icon_right_default)
        }
        // Only the second, third and fourth rows pass a separator, so a line appears between rows
        // and never above the first.
        line?.let {
            setViewVisibility(it, View.VISIBLE)
        }
    }

    companion object {

        /**
         * The tag for this worker's login and role log lines.
         */
        const val TAG = "SR_Widget_Record"

        /**
         * Read once per process on first use, so every helper here sees the same overseas flag for
         * the process lifetime.
         */
        private val isOverSea: Boolean by lazy {
            ConfigCenter.currentConfig().isOversea()
        }

        /**
         * Sets a tap that broadcasts the given action to StarRailRecordWidgetProvider. All intents
         * use request code 0, so the PendingIntents differ only by action. FLAG_UPDATE_CURRENT
         * replaces the extras of an existing matching one.
         */
        private fun RemoteViews.setClickAction(
            context: Context,
            @IdRes id: Int,
            action: String,
            url: String = ""
        ) {
            // A url extra is attached only when url is non-empty. Every caller in this class
            // passes none, so the intent carries only its action.
            val extra = Bundle().takeIf {
                url.isNotEmpty()
            }?.also {
                it.putString("url", url)
            }

            val pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                Intent(context, StarRailRecordWidgetProvider::class.java).apply {
                    this.action = action
                    if (extra != null) {
                        putExtras(extra)
                    }
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            setOnClickPendingIntent(
                id,
                pendingIntent
            )
        }

        /**
         * Fills the title bar shared by every state. The label is the installed app's label in the
         * domestic config and serverName overseas, and any lookup failure leaves it blank. It also
         * sets the game icon, the title visibility and colours, and the refresh and enter-game
         * texts.
         */
        @SuppressLint("QueryPermissionsNeeded")
        private fun updateTitleInfo(
            rv: RemoteViews,
            context: Context,
            targetText: WidgetUIText,
            serverName: String? = null
        ) {
            rv.setViewVisibility(R.id.lay_btn_group, View.VISIBLE)
            var appIcon: Drawable? = null
            val appName = try {
                val pm: PackageManager = context.packageManager
                val applicationInfo = pm.getApplicationInfo(context.packageName, 0)
                appIcon = applicationInfo.loadIcon(pm)
                if (!isOverSea) {
                    pm.getApplicationLabel(applicationInfo).toString()
                } else {
                    serverName ?: ""
                }
            } catch (e: java.lang.Exception) {
                ""
            }
            // When the package icon could not be loaded, a bundled image is used instead. The
            // cloud check comes first, then VN, then the default path.
            val iconView = appIcon ?: DrawableUtils.getDrawable(
                context,
                if (AppInfoUtils.isCloud()) {
                    "sdk/img/widget_cloud_app_icon_default.png"
                } else if (AppInfoUtils.isVN(context)) {
                    "sdk/img/widget_vn_app_icon_default.png"
                } else {
                    "sdk/img/widget_app_icon_default.png"
                }
            )

            // A blank label falls back to the default app name in the domestic config and to
            // serverName overseas. Overseas with no server name, the title stays empty.
            val title = if (appName.isBlank()) {
                if (isOverSea) {
                    serverName ?: ""
                } else {
                    AppInfoUtils.getAppDefaultName(context)
                }
            } else {
                appName
            }
            iconView?.let {
                // The size is 16 times the screen density, but never under 16 pixels. Density 3.0
                // gives 48, while density 0.75 gives 12, which is raised to 16.
                val gameIconSize =
                    (16 * Resources.getSystem().displayMetrics.density).toInt().coerceAtLeast(16)
                rv.setImageViewBitmap(
                    R.id.iv_game_icon,
                    iconView.toBitmap(gameIconSize, gameIconSize)
                )
            }
            // A non-blank title is shown, and overseas it also gets a background and the progress
            // colour. A blank one hides both the text and the background.
            if (title.isNullOrBlank().not()) {
                rv.setViewVisibility(R.id.tv_widget_title, View.VISIBLE)
                rv.setTextViewText(R.id.tv_widget_title, title)
                if (isOverSea) {
                    rv.setViewVisibility(R.id.bg_widget_title, View.VISIBLE)
                    rv.setTextColor(R.id.tv_widget_title, ContextCompat.getColor(context, R.color.combo_widget_src_act_progress))
                } else {
                    rv.setViewVisibility(R.id.bg_widget_title, View.GONE)
                }
            } else {
                rv.setViewVisibility(R.id.bg_widget_title, View.GONE)
                rv.setViewVisibility(R.id.tv_widget_title, View.GONE)
            }
            targetText.refresh?.let {
                rv.setTextViewText(R.id.btn_refresh, it)
            }
            targetText.enterGame?.let {
                rv.setTextViewText(R.id.launchGame, it)
            }
        }

        /**
         * Puts one widget id into the loading state straight away, with the same title bar,
         * message, icon and click targets as showErrorUi builds for LOADING.
         */
        fun showLoadingUI(
            context: Context,
            appWidgetManager: AppWidgetManager?,
            appWidgetId: Int
        ) {
            // When no manager is passed in, this obtains one itself.
            val widgetManager = appWidgetManager ?: AppWidgetManager.getInstance(context)
            val remoteViews = RemoteViews(context.packageName, R.layout.combo_widget_hkrpg_layout_br)
            val targetText = WidgetUITextUtil.getUIText(context)
            updateTitleInfo(remoteViews, context, targetText)

            targetText.datasLoading?.let {
                remoteViews.setTextViewText(R.id.tv_error_message, it)
            }
            remoteViews.setViewVisibility(R.id.main_notice, View.GONE)
            remoteViews.setViewVisibility(R.id.error_view, View.VISIBLE)
            remoteViews.setImageViewResource(
                R.id.iv_error_icon,
                R.drawable.combo_widget_hkrpg_icon_loading
            )
            remoteViews.setOpenGameAction(
                context, R.id.rootLayout, StarRailRennoTroUtil.defaultUrl(
                    context,
                    "hkrpg_battle_chronicle",
                    "com.landaren.combo.widget.starrail.ACTION_CLICK_MAIN"
                )
            )
            remoteViews.setOpenGameAction(
                context, R.id.launchGame, StarRailRennoTroUtil.defaultUrl(
                    context,
                    "hkrpg_battle_chronicle",
                    "com.landaren.combo.widget.starrail.ACTION_OPEN_GAME"
                )
            )
            remoteViews.setClickAction(context, R.id.btn_refresh, "com.landaren.combo.widget.starrail.ACTION_REFRESH_IN_WIDGET")
            widgetManager.updateAppWidget(appWidgetId, remoteViews)
        }

    }
}
