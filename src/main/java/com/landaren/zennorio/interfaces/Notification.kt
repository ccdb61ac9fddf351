/*
 * Holds one notification read from JSON, where created_at fills createAt in epoch seconds
 * (defaulting to the current time), and formats that time with a pattern fetched from
 * MultiLanguageManager.
 */
package com.landaren.zennorio.interfaces

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.language2.MultiLanguageManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keep stops code shrinking from stripping or renaming this class, so Gson can still fill its
 * fields by reflection.
 */
@Keep
data class Notification(
    val id: Long,
    val msg: String,
    @SerializedName("created_at")
    val createAt: Long = System.currentTimeMillis() / 1000
) {
    /**
     * Converts seconds to milliseconds before formatting, e.g. 60 becomes 60000.
     */
    val formatCreateAtTime: String
        get() = SimpleDateFormat(
            MultiLanguageManager.getText("date_display_with_letter_formatter"), Locale.getDefault()
        ).format(Date(createAt * 1000))
}
