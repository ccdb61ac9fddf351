/*
 * Widget display flags; both default to false, so everything stays enabled.
 */
package com.landaren.combo.widget.hkrpg.data

data class WidgetBoxData(
    val bgSettingDisable: Boolean = false, // 是否禁用用户自定义背景图
    val dataDisable: Boolean = false, // 是否禁用数据模块
)
