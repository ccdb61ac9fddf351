/*
 * Builds the widget's display strings from MultiLangManager and keeps a stored copy of them
 * through WidgetSPUtils. loadMemoryOrDefault reads every WidgetUIText field live, using the key
 * constants declared here. saveUIText writes that live set to storage. getUIText returns the
 * stored set whenever one is present and falls back to the live strings otherwise. Once a copy has
 * been saved, widgets keep showing it until saveUIText runs again.
 */
package com.landaren.combo.widget.hkrpg.utils

import android.content.Context
import com.landaren.combo.language.MultiLangManager
import com.landaren.combo.widget.base.WidgetSPUtils
import com.landaren.combo.widget.hkrpg.data.WidgetUIText

object WidgetUITextUtil {

    /**
     * These are the keys looked up in MultiLangManager, and each one feeds exactly one
     * WidgetUIText field in loadMemoryOrDefault. A key's value therefore has to match the entry
     * name used in the loaded language data.
     */
    const val LANG_KEY_WIDGET_REFRESH = "widget_refresh"

    const val LANG_KEY_ENTER_GAME = "widget_enter_game"

    const val LANG_KEY_TIME_FORMAT = "widget_time_format"

    const val LANG_KEY_RECOVERY_TODAY = "widget_recovery_today"

    const val LANG_KEY_RECOVERY_TOMORROW = "widget_recovery_tomorrow"

    const val LANG_KEY_RECOVERY_AFTER_TOMORROW = "widget_recovery_after_tomorrow"

    const val LANG_KEY_RECOVERY_AFTER_DAYS = "widget_recovery_after_days"

    const val LANG_KEY_STAMINA_RECOVERY = "widget_stamina_recovery"

    const val LANG_KEY_STAMINA_SEPARATE = "widget_stamina_separate"

    const val LANG_KEY_NOT_LOGIN_RPG = "widget_not_login_rpg"

    const val LANG_KEY_CLICK_LOGIN = "widget_click_login"

    const val LANG_KEY_NOT_SEARCH_ROLE = "widget_not_search_role"

    const val LANG_KEY_CLICK_CHECK_ROLE = "widget_click_check_role"

    const val LANG_KEY_DATAS_LOADING = "widget_datas_loading"

    const val LANG_KEY_REQUEST_FAIL = "widget_request_fail"

    const val LANG_KEY_RPG_CALENDER_BACKGROUND_DEFAULT = "widget_rpg_calender_background_default"

    const val LANG_KEY_WIDGET_NO_EVENT = "widget_no_event"

    const val LANG_KEY_WIDGET_NET_ERROR = "widget_net_error"

    const val LANG_KEY_WIDGET_RETRY = "widget_retry"

    const val LANG_KEY_WIDGET_LOADING = "widget_loading"

    const val LANG_KEY_WIDGET_SELECT_BACKGROUND = "widget_select_backgroud"

    /**
     * It never touches storage: every field comes straight from MultiLangManager. The result
     * reflects whatever language data is loaded at the moment of the call.
     */
    private fun loadMemoryOrDefault(): WidgetUIText {
        return WidgetUIText(
            refresh = MultiLangManager.getString(LANG_KEY_WIDGET_REFRESH),
            enterGame = MultiLangManager.getString(LANG_KEY_ENTER_GAME),
            timeFormat = MultiLangManager.getString(LANG_KEY_TIME_FORMAT),
            recoveryToday = MultiLangManager.getString(LANG_KEY_RECOVERY_TODAY),
            recoveryTomorrow = MultiLangManager.getString(LANG_KEY_RECOVERY_TOMORROW),
            recoveryAfterTomorrow = MultiLangManager.getString(LANG_KEY_RECOVERY_AFTER_TOMORROW),
            recoveryAfterDays = MultiLangManager.getString(LANG_KEY_RECOVERY_AFTER_DAYS),
            staminaRecovery = MultiLangManager.getString(LANG_KEY_STAMINA_RECOVERY),
            staminaSeparate = MultiLangManager.getString(LANG_KEY_STAMINA_SEPARATE),
            notLogin = MultiLangManager.getString(LANG_KEY_NOT_LOGIN_RPG),
            clickLogin = MultiLangManager.getString(LANG_KEY_CLICK_LOGIN),
            notSearchRole = MultiLangManager.getString(LANG_KEY_NOT_SEARCH_ROLE),
            clickCheckRole = MultiLangManager.getString(LANG_KEY_CLICK_CHECK_ROLE),
            datasLoading = MultiLangManager.getString(LANG_KEY_DATAS_LOADING),
            requestFail = MultiLangManager.getString(LANG_KEY_REQUEST_FAIL),
            calenderBackgroundDefault = MultiLangManager.getString(LANG_KEY_RPG_CALENDER_BACKGROUND_DEFAULT),
            noEvent = MultiLangManager.getString(LANG_KEY_WIDGET_NO_EVENT),
            netError = MultiLangManager.getString(LANG_KEY_WIDGET_NET_ERROR),
            retry = MultiLangManager.getString(LANG_KEY_WIDGET_RETRY),
            loading = MultiLangManager.getString(LANG_KEY_WIDGET_LOADING),
            selectBackground = MultiLangManager.getString(LANG_KEY_WIDGET_SELECT_BACKGROUND)
        )
    }


    /**
     * The stored copy wins over the live strings. MultiLangManager is read here only when
     * WidgetSPUtils returns null, as it may before the first saveUIText.
     */
    fun getUIText(context: Context): WidgetUIText {
        val cache = WidgetSPUtils.getUIText(context)
        return cache ?: loadMemoryOrDefault()
    }

    /**
     * Overwrites the stored copy with a fresh snapshot of whatever MultiLangManager returns at
     * this moment, and later getUIText calls see that snapshot.
     */
    fun saveUIText(context: Context) {
        val uiText = loadMemoryOrDefault()
        WidgetSPUtils.saveUIText(context, uiText)
    }


}
