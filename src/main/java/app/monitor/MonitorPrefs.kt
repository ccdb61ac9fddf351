/*
 * Stores monitor switches as booleans in a private shared-preferences file: one auto-open flag
 * plus one flag per monitor name. The setters write through putFlag and the getters read through
 * getPrefs. Each method can instead be taken over by the runtime director using its own index.
 */
package app.monitor

import android.content.Context
import android.content.SharedPreferences
import com.landaren.hotfix.runtime.patch.RuntimeDirector

object MonitorPrefs {

    const val PREFS_NAME = "wolf_sp"
    /**
     * Monitor flags use the monitor name itself as the key, so a monitor named "auto_open" would
     * share this flag.
     */
    const val AUTO_OPEN_KEY = "auto_open"

    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    fun setAutoOpenFlag(context: Context, enable: Boolean) {
        runtimeDirector?.let { r ->
            if (r.isRedirect("-6942f402", 0)) {
                r.invocationDispatch("-6942f402", 0, this, context, enable)
                return
            }
        }

        putFlag(context, AUTO_OPEN_KEY, enable)
    }

    fun isAutoOpen(context: Context) : Boolean {
        runtimeDirector?.let { r ->
            if (r.isRedirect("-6942f402", 1)) {
                return r.invocationDispatch("-6942f402", 1, this, context) as Boolean
            }
        }

        // An absent key reads as false, so auto-open stays off until it is set.
        return getPrefs(context).getBoolean(AUTO_OPEN_KEY, false)
    }

    fun setMonitorEnabled(context: Context, monitorName: String, enable: Boolean) {
        runtimeDirector?.let { r ->
            if (r.isRedirect("-6942f402", 3)) {
                r.invocationDispatch("-6942f402", 3, this, context, monitorName, enable)
                return
            }
        }
        putFlag(context, monitorName, enable)
    }

    fun isMonitorEnabled(context: Context, monitorName: String) : Boolean {
        runtimeDirector?.let { r ->
            if (r.isRedirect("-6942f402", 2)) {
                return r.invocationDispatch("-6942f402", 2, this, context, monitorName) as Boolean
            }
        }

        // Likewise reads false for a monitor never stored.
        return getPrefs(context).getBoolean(monitorName, false)
    }

    fun putFlag(context: Context, key: String, value: Boolean) {
        runtimeDirector?.let { r ->
            if (r.isRedirect("-6942f402", 6)) {
                r.invocationDispatch("-6942f402", 6, this, context, key, value)
                return
            }
        }

        // commit() writes synchronously on the calling thread; its success result is ignored.
        getEditor(context).putBoolean(key, value).commit()
    }

    fun getPrefs(context: Context) : SharedPreferences {
        runtimeDirector?.let { r ->
            if (r.isRedirect("-6942f402", 4)) {
                return r.invocationDispatch("-6942f402", 4, this, context) as SharedPreferences
            }
        }

        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getEditor(context: Context) : SharedPreferences.Editor {
        runtimeDirector?.let { r ->
            if (r.isRedirect("-6942f402", 5)) {
                return r.invocationDispatch("-6942f402", 5, this, context) as SharedPreferences.Editor
            }
        }

        // Opens the file directly instead of through getPrefs, so a redirect of getPrefs does not
        // change which file the editor writes.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
    }
}
