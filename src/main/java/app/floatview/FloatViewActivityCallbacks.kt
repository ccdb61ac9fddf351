/*
 * Tracks the most recently resumed activity through a weak reference and hands each resumed
 * activity to the floating view for attaching; the other lifecycle hooks do nothing.
 */
package app.floatview

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.floating.FloatingView
import com.landaren.sdk.rennotro.protocol.RennoTroProtocolActivity
import java.lang.ref.WeakReference

class FloatViewActivityCallbacks(private val floatViewControl: FloatingView) : Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so a finished activity can still be collected; get() may then return null.
     */
    var activityRef: WeakReference<Activity>? = null
        private set

    fun clearActivityRef() {
        activityRef?.clear()
        activityRef = null
    }

    fun recordActivity(activity: Activity) {
        // Resuming the same activity twice keeps the existing reference.
        if (activityRef?.get() != activity) {
            activityRef = WeakReference(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Such activities are neither recorded nor attached to.
        if (activity is RennoTroProtocolActivity) return
        recordActivity(activity)
        floatViewControl.attachNewActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityPaused(activity: Activity) {
    }
}
