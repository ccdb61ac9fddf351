package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import sdk.core.SdkManager

/** Keeps the floating window on the screen in front: it moves to each activity as it resumes. */
class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        SdkManager.getCache()?.attachTo(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        SdkManager.getCache()?.detachFrom(activity)
    }
}
