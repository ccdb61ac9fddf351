/*
 * Tracks whether the app has any started activity and tells registered listeners when it moves
 * between foreground and background. One shared instance is registered once with the Application
 * through register. After that, the platform drives onActivityStarted and onActivityStopped, which
 * keep a running count of started activities and flip the foreground flag when that count crosses
 * zero. Listeners live in a copy-on-write list, so they can be added or removed while a
 * notification loop is running. The accessors, listener methods and lifecycle callbacks first
 * check a director field; when isRedirect answers true for their key and index, the call goes to
 * invocationDispatch instead of their own body.
 */
package com.landaren.zennorio.commonlib.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.log.SoraLog
import java.util.concurrent.CopyOnWriteArrayList

class AppForegroundTracker : Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * Checked by the instance methods and lifecycle callbacks; while it is null, each of them
         * runs its own body.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null

        /**
         * Checked only by instance and register in the companion, apart from the field above.
         */
        @JvmField
        var companionRuntimeDirector: RuntimeDirector? = null

        // Stays true until the callbacks have been registered once
        private var registrationEnabled = true
        /**
         * Created eagerly; instance returns it unless the companion director redirects the getter.
         */
        private val INSTANCE = AppForegroundTracker()

        @get:JvmName("instanceOf")
        val instance: AppForegroundTracker
            get() {
                val runtimeDirector = companionRuntimeDirector
                if (runtimeDirector != null && runtimeDirector.isRedirect("-35e3786d", 0)) {
                    return runtimeDirector.invocationDispatch("-35e3786d",
                        0,
                        this) as AppForegroundTracker
                } else {
                    return INSTANCE
                }
            }

        /**
         * Reads instance, so a redirected getter also redirects this call.
         */
        fun getInstance(): AppForegroundTracker = instance

        fun register(application: Application): AppForegroundTracker {
            val runtimeDirector = companionRuntimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("-35e3786d", 1)) {
                return runtimeDirector.invocationDispatch("-35e3786d",
                    1,
                    this,
                    application) as AppForegroundTracker
            }
            // Later calls, even with a different Application, return the instance without
            // registering it again; a second registration would make every start and stop count
            // twice.
            if (registrationEnabled) {
                application.registerActivityLifecycleCallbacks(instance)
                registrationEnabled = false
            }
            return instance
        }
    }

    /**
     * Written only by the start and stop callbacks; without a redirect, getForeground and
     * getBackground always return opposite values.
     */
    private var foreground = false

    // Number of activities currently started
    @Volatile
    private var startedCount = 0

    /**
     * The notify loops iterate over a snapshot of this list, so a listener that adds or removes
     * listeners during a callback changes the next event, not the current loop.
     */
    private val listeners: MutableList<ForegroundListener> = CopyOnWriteArrayList()

    fun addListener(listener: AppForegroundTracker.ForegroundListener) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("1e6a6e0b", 2)) {
            runtimeDirector.invocationDispatch("1e6a6e0b", 2, this, listener)
        } else {
            // Duplicates by equals are skipped, so a listener is called at most once per event.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    fun clearListeners() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("1e6a6e0b", 4)) {
            runtimeDirector.invocationDispatch("1e6a6e0b", 4, this)
        } else {
            listeners.clear()
        }
    }

    fun getForeground(): Boolean {
        val runtimeDirector = runtimeDirector
        return if (runtimeDirector != null && runtimeDirector.isRedirect("1e6a6e0b",
                0)
        ) runtimeDirector.invocationDispatch("1e6a6e0b",
            0,
            this) as Boolean else this.foreground
    }

    fun getBackground(): Boolean {
        val runtimeDirector = runtimeDirector
        return if (runtimeDirector != null && runtimeDirector.isRedirect("1e6a6e0b",
                1)
        ) runtimeDirector.invocationDispatch("1e6a6e0b",
            1,
            this) as Boolean else !this.foreground
    }

    fun removeListener(listener: AppForegroundTracker.ForegroundListener) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("1e6a6e0b", 3)) {
            runtimeDirector.invocationDispatch("1e6a6e0b", 3, this, listener)
        } else {
            // Removing a listener that was never added leaves the list unchanged.
            listeners.remove(listener)
        }
    }

    /**
     * Creation, resume, pause, save-state and destroy are not counted; without a redirect these
     * callbacks do nothing.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("1e6a6e0b", 5)) {
            runtimeDirector.invocationDispatch("1e6a6e0b", 5, this, activity, savedInstanceState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("1e6a6e0b", 6)) {
            runtimeDirector.invocationDispatch("1e6a6e0b", 6, this, activity)
        } else {
            SoraLog.debug("onActivityStarted $activity")
            // Example: A is started (count 1), then B starts (count 2, no callback), then A stops
            // (count 1, no callback), so switching between activities never reports background.
            this.startedCount++
            if (this.startedCount == 1) {
                this.foreground = true
                for (listener in this.listeners) {
                    // A failing listener must not keep the others from being notified
                    try {
                        listener.onForeground()
                    } catch (e: Exception) {
                        SoraLog.debug("onForeground listener $listener failed: ${e.stackTraceToString()}")
                    }
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("1e6a6e0b", 7)) {
            runtimeDirector.invocationDispatch("1e6a6e0b", 7, this, activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("1e6a6e0b", 8)) {
            runtimeDirector.invocationDispatch("1e6a6e0b", 8, this, activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("1e6a6e0b", 9)) {
            runtimeDirector.invocationDispatch("1e6a6e0b", 9, this, activity)
        } else {
            SoraLog.debug("onActivityStopped $activity")
            this.startedCount--
            if (this.startedCount <= 0) {
                this.foreground = false
                for (listener in this.listeners) {
                    // A failing listener must not keep the others from being notified
                    try {
                        listener.onBackground()
                    } catch (e: Exception) {
                        SoraLog.debug("onBackground listener $listener failed: ${e.stackTraceToString()}")
                    }
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("1e6a6e0b", 10)) {
            runtimeDirector.invocationDispatch("1e6a6e0b", 10, this, activity, outState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("1e6a6e0b", 11)) {
            runtimeDirector.invocationDispatch("1e6a6e0b", 11, this, activity)
        }
    }

    /**
     * Both hooks are called inside try blocks, so an exception thrown here is logged and the loop
     * goes on to the next listener.
     */
    interface ForegroundListener {
        fun onForeground()
        fun onBackground()
    }
}
