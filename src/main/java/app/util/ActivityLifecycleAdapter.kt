/*
 * Gives each of the seven overridden lifecycle callbacks a body that does nothing unless m__m is
 * set and its isRedirect accepts "-136d33f2" with that callback's own index, in which case
 * invocationDispatch receives the call instead. Subclasses override only the callbacks they need.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * ActivityLifecycleCallbacks 的空实现，子类按需覆写。
 */
open class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {

    companion object {

        @JvmField
        var m__m: RuntimeDirector? = null

    }

    /**
     * A subclass override that does not call super skips this redirect check.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Reading the field once into a local keeps the null check and both calls on the same
        // object, even if m__m is reassigned meanwhile.
        val rd = m__m
        if (rd != null && rd.isRedirect("-136d33f2", 5)) {
            // Passes this adapter and then the callback's own arguments. Each callback has its own
            // index (created 5, started 1, resumed 0, paused 6, stopped 4, destroyed 2, save state
            // 3), so changing one sends it to another slot.
            rd.invocationDispatch("-136d33f2", 5, this, activity, savedInstanceState)
            return
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val rd = m__m
        if (rd != null && rd.isRedirect("-136d33f2", 1)) {
            rd.invocationDispatch("-136d33f2", 1, this, activity)
            return
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val rd = m__m
        if (rd != null && rd.isRedirect("-136d33f2", 0)) {
            rd.invocationDispatch("-136d33f2", 0, this, activity)
            return
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val rd = m__m
        if (rd != null && rd.isRedirect("-136d33f2", 6)) {
            rd.invocationDispatch("-136d33f2", 6, this, activity)
            return
        }
    }

    override fun onActivityStopped(activity: Activity) {
        val rd = m__m
        if (rd != null && rd.isRedirect("-136d33f2", 4)) {
            rd.invocationDispatch("-136d33f2", 4, this, activity)
            return
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val rd = m__m
        if (rd != null && rd.isRedirect("-136d33f2", 2)) {
            rd.invocationDispatch("-136d33f2", 2, this, activity)
            return
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        val rd = m__m
        if (rd != null && rd.isRedirect("-136d33f2", 3)) {
            rd.invocationDispatch("-136d33f2", 3, this, activity, outState)
            return
        }
    }

}
