package com.landaren.telsalia.playcenter.third

import android.content.Context
import android.util.Base64

/** The values the game keeps on this device (cloud_set_data / cloud_get_data), by key. */
object CloudDataStore {
    private const val PREFS = "cloud_game_data"

    fun save(context: Context, key: String, value: ByteArray) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).apply()
    }

    /** Hands [onLoaded] the value kept under [key], empty when there is none. */
    fun load(context: Context, key: String, onLoaded: (ByteArray) -> Unit) {
        val stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null)
        onLoaded(if (stored == null) ByteArray(0) else Base64.decode(stored, Base64.NO_WRAP))
    }
}
