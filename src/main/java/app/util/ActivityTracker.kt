/*
 * Keeps one process-wide ActivityTracker that remembers the last Activity handed to setActivity
 * through a weak reference. The instance comes from the private holder object. The instance
 * getter, getTracker, setActivity and getActivity each first ask the companion's or the holder's
 * own RuntimeDirector whether to hand the call to invocationDispatch.
 */
package app.util

import android.app.Activity
import util.EmptyArgs
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.lang.ref.WeakReference

class ActivityTracker private constructor() {
    
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
        /**
         * 单例实例，由 ActivityTrackerHolder 持有
         */
        @JvmStatic
        val instance: ActivityTracker = ActivityTrackerHolder.getTracker()
            get() {
                val rd = m__m
                if (rd != null && rd.isRedirect("387696a6", 0)) {
                    return rd.invocationDispatch("387696a6", 0, this, EmptyArgs.EMPTY) as ActivityTracker
                }
                // With no redirect, returns the tracker captured once when the companion was
                // initialized, so every caller shares the same object.
                return field
            }
    }

    /**
     * 静态内部类持有单例实例
     */
    private object ActivityTrackerHolder {
        /**
         * This is separate from the companion's m__m, so the two redirect checks are switched
         * independently.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
        private val tracker: ActivityTracker = ActivityTracker()
        fun getTracker(): ActivityTracker {
            val rd = m__m
            if (rd != null && rd.isRedirect("57086241", 0)) {
                return rd.invocationDispatch("57086241", 0, this, EmptyArgs.EMPTY) as ActivityTracker
            } else {
            return tracker
            }
        }
    }

    /**
     * The weak reference lets the Activity be garbage-collected. getActivity then yields null, as
     * it also does before any setActivity call or after setActivity(null).
     */
    private var activityRef: WeakReference<Activity?>? = null

    fun setActivity(activity: Activity?) {
        val rd = m__m
        if (rd != null && rd.isRedirect("-167a5722", 0)) {
            rd.invocationDispatch("-167a5722", 0, this, activity)
        } else {
        activityRef = WeakReference(activity)
        }
    }

    fun getActivity(): Activity? {
        val rd = m__m
        if (rd != null && rd.isRedirect("-167a5722", 1)) {
            return rd.invocationDispatch("-167a5722", 1, this, EmptyArgs.EMPTY) as Activity?
        }
        return activityRef?.get()
    }
}
