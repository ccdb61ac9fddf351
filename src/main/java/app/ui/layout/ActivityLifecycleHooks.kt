package app.ui.layout

import android.app.Activity
import android.os.Bundle

/**
 * Holds at most one callback per lifecycle event. Null means no callback is set for that event.
 */
open class ActivityLifecycleHooks {
    var onCreate: (Activity.(Bundle?) -> Unit)? = null
    var onStart: (Activity.() -> Unit)? = null
    var onResume: (Activity.() -> Unit)? = null
    var onPause: (Activity.() -> Unit)? = null
    var onStop: (Activity.() -> Unit)? = null
    var onSaveInstanceState: (Activity.(Bundle?) -> Unit)? = null
    var onDestroy: (Activity.() -> Unit)? = null

    /**
     * Each doOn setter replaces any callback stored earlier for that event rather than adding to
     * it.
     */
    open fun doOnCreate(obj: Activity.(Bundle?) -> Unit) {
        onCreate = obj
    }

    open fun doOnDestroy(obj: Activity.() -> Unit) {
        onDestroy = obj
    }

    open fun doOnPause(obj: Activity.() -> Unit) {
        onPause = obj
    }

    open fun doOnResume(obj: Activity.() -> Unit) {
        onResume = obj
    }

    open fun doOnSaveInstanceState(obj: Activity.(Bundle?) -> Unit) {
        onSaveInstanceState = obj
    }

    open fun doOnStart(obj: Activity.() -> Unit) {
        onStart = obj
    }

    open fun doOnStop(obj: Activity.() -> Unit) {
        onStop = obj
    }
}
