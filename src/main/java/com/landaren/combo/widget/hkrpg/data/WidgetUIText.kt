/*
 * Holds the text strings for the widget's on-screen labels and messages as a plain value object
 * with no behavior of its own.
 */
package com.landaren.combo.widget.hkrpg.data

/**
 * Each property defaults to an empty string, so a field that is not passed stays empty rather than
 * null, while an explicit null is still allowed and must be handled where the text is used.
 */
data class WidgetUIText(
    val refresh: String? = "",

    val enterGame: String? = "",

    val timeFormat: String? = "",

    val recoveryToday: String? = "",

    val recoveryTomorrow: String? = "",

    val recoveryAfterTomorrow: String? = "",

    val recoveryAfterDays: String? = "",

    val staminaRecovery: String? = "",

    val staminaSeparate: String? = "",

    val notLogin: String? = "",

    val clickLogin: String? = "",

    val notSearchRole: String? = "",

    val clickCheckRole: String? = "",

    val datasLoading: String? = "",

    val requestFail: String? = "",

    val calenderBackgroundDefault: String? = "",

    val noEvent: String? = "",

    val netError: String? = "",

    val retry: String? = "",

    val loading: String? = "",

    val selectBackground: String? = "",
)
