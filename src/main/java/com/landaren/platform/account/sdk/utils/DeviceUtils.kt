package com.landaren.platform.account.sdk.utils

import android.content.Context
import java.util.UUID

/** The passport SDK's own device id: made once and kept in the app's preferences. */
internal object DeviceUtils {
    private const val PREFS = "porte_device"
    private const val KEY = "device_id"

    fun getDeviceID(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY, null)?.takeIf { it.isNotEmpty() }?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString(KEY, id).apply()
        return id
    }
}
