/*
 * Counts activity starts and stops, once registered as lifecycle callbacks, to tell foreground
 * from background. The first start fires onForeground, and a stop that brings stops level with
 * starts, outside a configuration change, resets both counts and fires onBackground.
 */
package app.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class ActivityTracker2 : Application.ActivityLifecycleCallbacks {
    private var startedCount = 0
    private var stoppedCount = 0
    private var firstActivityHash: Int? = null
    private var changingConfigurations = false

    val isBackground: Boolean get() = startedCount <= stoppedCount

    /**\u2003从后台切换到前台，在第一个ACTIVITY打开时触发*/
    open fun onForeground() {}
    /**\u2003子覆盖：APP移动到后台，最后一个ACTIVITY退出时触发*/
    open fun onBackground() {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }
    override fun onActivityStarted(activity: Activity) { startedCount++
        if (startedCount == 1) { firstActivityHash = activity.hashCode()
            onForeground() } }
    override fun onActivityResumed(activity: Activity) { }
    override fun onActivityPaused(activity: Activity) { }
    override fun onActivityStopped(activity: Activity) { changingConfigurations = activity.isChangingConfigurations
        // With one start counted, a stop of any activity but the first resets stops. Example: A
        // starts (1/0) and stops (1/1), so onBackground runs; on rotation its stop returns early
        // and the restart makes 2/1.
        if (startedCount == 1 && activity.hashCode() != firstActivityHash) { stoppedCount = 0 } else { stoppedCount++
            if (!isBackground || changingConfigurations) return
            startedCount = 0; stoppedCount = 0
            onBackground() } }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }
    override fun onActivityDestroyed(activity: Activity) { }
}
