/*
 * Reads widget feature switches from the box data returned by WidgetSPUtils. Each call fetches
 * that data again, and missing data counts as not disabled (false).
 */
package com.landaren.combo.widget.base

import android.content.Context

/**
 * Description: 原生控件模块配置管理类
 **/
object WidgetBox {

    const val KEY_DATA_DISABLE = "widget_datas_disable"

    const val KEY_BG_SETTING_DISABLE = "widget_calender_background_selected_disable"

    fun bgSettingDisable(context: Context): Boolean {
        val boxData = WidgetSPUtils.getBoxData(context)
        return boxData?.bgSettingDisable ?: false
    }

    fun dataDisable(context: Context): Boolean {
        val boxData = WidgetSPUtils.getBoxData(context)
        return boxData?.dataDisable ?: false
    }
}
