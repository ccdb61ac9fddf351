/*
 * Holds the widget's account ids and cookie token, all nullable with defaults.
 */
package com.landaren.combo.widget.hkrpg.data

data class WidgetAccountData(
    val aid: String? = "",
    val mid: String? = "",
    val cookieToken: String? = "",
)
