package app.wolf

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * Every callback does nothing unless runtimeDirector is set and reports that callback's index as
 * redirected. Indices 0 to 6 are used once each, all under the same key.
 */
open class ActivityCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(p0: Activity) {
        // The return leaves the callback once dispatched, so code added below it would run only
        // when no redirect applies.
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 0) }?.let {
            it.invocationDispatch("-39ab08bc", 0, this, p0)
            return
        }
    }

    override fun onActivityStarted(p0: Activity) {
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 1) }?.let {
            it.invocationDispatch("-39ab08bc", 1, this, p0)
            return
        }
    }

    override fun onActivityDestroyed(p0: Activity) {
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 2) }?.let {
            it.invocationDispatch("-39ab08bc", 2, this, p0)
            return
        }
    }

    override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 3) }?.let {
            it.invocationDispatch("-39ab08bc", 3, this, p0, p1)
            return
        }
    }

    override fun onActivityStopped(p0: Activity) {
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 4) }?.let {
            it.invocationDispatch("-39ab08bc", 4, this, p0)
            return
        }
    }

    /**
     * p1 is null when the activity is created fresh rather than recreated, and is passed to the
     * dispatch unchanged.
     */
    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 5) }?.let {
            it.invocationDispatch("-39ab08bc", 5, this, p0, p1)
            return
        }
    }

    override fun onActivityResumed(p0: Activity) {
        runtimeDirector?.takeIf { it.isRedirect("-39ab08bc", 6) }?.let {
            it.invocationDispatch("-39ab08bc", 6, this, p0)
            return
        }
    }
    companion object{
        // Hotfix hook: when set and a method is redirected, the call is dispatched to it instead.
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
