/*
 * Keeps one floating debug panel for the whole process and passes every activity lifecycle event
 * on to it. register adds the lifecycle callbacks to the Application, and setAppInfo stores the id
 * and channel that showPanel hands to the next panel it builds, so they must be set before
 * showPanel to reach that panel. showPanel destroys any current panel before creating its
 * replacement. The callbacks do nothing while no panel exists or its activityHolder is null.
 */
package debug.overlay

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import app.floating.FloatingView

@SuppressLint("StaticFieldLeak")
object DebugOverlay {

    /**
     * Null until the first showPanel call, then always the most recently created panel.
     */
    private var panel: FloatingView? = null

    private var appId: String? = null
    private var appChannel: String? = null

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityCallbacks())
    }

    fun setAppInfo(appId: String?, appChannel: String?) {
        this.appId = appId
        this.appChannel = appChannel
    }

    fun showPanel(activity: Activity, buttonText: String, backUri: Uri) {
        // Destroying first means at most one panel is alive at a time.
        panel?.destroy()
        // The panel field is assigned before init runs, so lifecycle events raised during init
        // already reach the new panel.
        FloatingView().also { panel = it }.init(activity, buttonText, backUri, appChannel, appId)
    }

    /**
     * Each callback uses safe calls, so events that arrive before any panel exists are simply
     * dropped.
     */
    private class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            panel?.activityHolder?.onActivityCreated(activity, savedInstanceState)
        }

        override fun onActivityDestroyed(activity: Activity) {
            panel?.activityHolder?.onActivityDestroyed(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            panel?.activityHolder?.onActivityPaused(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            panel?.activityHolder?.onActivityResumed(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            panel?.activityHolder?.onActivitySaveInstanceState(activity, outState)
        }

        override fun onActivityStarted(activity: Activity) {
            panel?.activityHolder?.onActivityStarted(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            panel?.activityHolder?.onActivityStopped(activity)
        }
    }
}
