/*
 * A lifecycle listener for every activity event that does nothing on its own. Each of the seven
 * overrides asks the shared runtimeDirector whether its call is redirected. Only when it is does
 * the override hand its arguments to invocationDispatch and return. All overrides share one key
 * string and use a distinct index, so that pair decides which callback the hook takes. With
 * runtimeDirector null or not redirecting, every callback body is empty, which leaves subclasses
 * of this open class to supply behaviour.
 */
package app.wolf

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.landaren.hotfix.runtime.patch.RuntimeDirector

open class ActivityCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
        // The return inside let leaves the method right after the dispatch; with no redirect the
        // call falls through to an empty body.
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 0) }?.let {
            it.invocationDispatch("-39ab08bc", 0, this, activity)
            return
        }
    }

    override fun onActivityStarted(activity: Activity) {
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 1) }?.let {
            it.invocationDispatch("-39ab08bc", 1, this, activity)
            return
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 2) }?.let {
            it.invocationDispatch("-39ab08bc", 2, this, activity)
            return
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 3) }?.let {
            it.invocationDispatch("-39ab08bc", 3, this, activity, outState)
            return
        }
    }

    override fun onActivityStopped(activity: Activity) {
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 4) }?.let {
            it.invocationDispatch("-39ab08bc", 4, this, activity)
            return
        }
    }

    /**
     * savedInstanceState is null when the activity is created fresh rather than recreated, and is
     * passed to the dispatch unchanged.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 5) }?.let {
            it.invocationDispatch("-39ab08bc", 5, this, activity, savedInstanceState)
            return
        }
    }

    override fun onActivityResumed(activity: Activity) {
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 6) }?.let {
            it.invocationDispatch("-39ab08bc", 6, this, activity)
            return
        }
    }
    companion object{
        // Hotfix hook: when set and a method is redirected, the call is dispatched to it instead.
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
