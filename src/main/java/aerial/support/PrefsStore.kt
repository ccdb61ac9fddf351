/*
 * Keeps one private SharedPreferences file per app id, with typed int and string reads and writes.
 * init must run before any other call, or the lateinit field throws.
 */
package aerial.support

import android.content.Context
import android.content.SharedPreferences

object PrefsStore {

    private lateinit var sp: SharedPreferences

    fun init(context: Context, appId: String) {
        sp = context.getSharedPreferences(
            "Aerial_$appId",
            Context.MODE_PRIVATE,
        )
    }

    fun getInt(
        key: String,
        def: Int,
    ): Int {
        return sp.getInt(key, def)
    }

    fun getString(
        key: String,
        defaultValue: String = "",
    ): String {
        return sp.getString(key, defaultValue) ?: defaultValue
    }

    fun putInt3(
        key: String,
        value: Int,
    ) {
        // apply() updates memory at once and writes to disk in the background without reporting
        // failure.
        sp.edit().putInt(key, value).apply()
    }

    fun putString3(
        key: String,
        value: String,
    ) {
        sp.edit().putString(key, value).apply()
    }
}
