/*
 * Routes error logging to android.util.Log, under the tag "wolf-log" or a caller's tag, gated by
 * an on/off flag. Every method first asks the optional runtime director whether its call is
 * redirected. If so, the arguments go to invocationDispatch with that method's own index and the
 * local body is skipped, so behaviour depends on which director is set.
 */
package app.monitor

import android.util.Log
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.JvmStatic
import util.EmptyArgs

object Logger {
    /**
     * Starts true; only logError and logErrorWithTag check it.
     */
    private var enabled = true

    @JvmField
    var runtimeDirector: RuntimeDirector? = null

    @JvmStatic
    fun  logInfo(logStr: String) {
        runtimeDirector?.let {
            // Static entry points pass null as the receiver, while the instance methods below pass
            // this.
            if (it.isRedirect("68059689", 4)) {
                it.invocationDispatch("68059689", 4, null, logStr)
                return
            }
        }
    }

    @JvmStatic
    fun  logVerbose(tag: String, logStr: String) {
        runtimeDirector?.let {
            if (it.isRedirect("68059689", 2)) {
                it.invocationDispatch("68059689", 2, null, tag, logStr)
                return
            }
        }
    }

    @JvmStatic
    fun logDebug(tag: String, suffix: String, logStr: String) {
        runtimeDirector?.let {
            if (it.isRedirect("68059689", 3)) {
                it.invocationDispatch("68059689", 3, null, tag, suffix, logStr)
                return
            }
        }
    }

    @JvmStatic
    fun logError(logStr: String) {
        runtimeDirector?.let {
            if (it.isRedirect("68059689", 6)) {
                it.invocationDispatch("68059689", 6, null, logStr)
                return
            }
        }

        if (enabled) {
            Log.e("wolf-log", logStr)
        }
    }

    @JvmStatic
    fun logErrorWithTag(tag: String, logStr: String) {
        runtimeDirector?.let {
            if (it.isRedirect("68059689", 5)) {
                it.invocationDispatch("68059689", 5, null, tag, logStr)
                return
            }
        }

        if (enabled) {
            Log.e(tag, logStr)
        }
    }

    fun getStackTraceString2(e: Throwable) : String{
        runtimeDirector?.let {
            if (it.isRedirect("68059689", 7)) {
                // The dispatched result is cast to String, so a director returning another type
                // throws ClassCastException.
                return it.invocationDispatch("68059689", 7, this, e) as String
            }
        }

        return Log.getStackTraceString(e)
    }

    fun isEnabled() : Boolean {
        runtimeDirector?.let {
            if (it.isRedirect("68059689", 0)) {
                // Passes no arguments beyond the receiver.
                return it.invocationDispatch("68059689", 0, this, *EmptyArgs.ARGS) as Boolean
            }
        }

        return enabled
    }

    fun setEnabled(enabled: Boolean) {
        runtimeDirector?.let {
            if (it.isRedirect("68059689", 1)) {
                it.invocationDispatch("68059689", 1, this, enabled)
                return
            }
        }

        this.enabled = enabled
    }
}
