/*
 * Holds one optional callback per Activity lifecycle event, each typed as an Activity extension so
 * it runs with the activity as receiver. The doOn methods only store a callback in the matching
 * property; nothing in this class invokes them.
 */
package app.ui.layout

import android.app.Activity
import android.os.Bundle

open class ActivityLifecycleHooks {
    var onCreate: (Activity.(Bundle?) -> Unit)? = null
    var onStart: (Activity.() -> Unit)? = null
    var onResume: (Activity.() -> Unit)? = null
    var onPause: (Activity.() -> Unit)? = null
    var onStop: (Activity.() -> Unit)? = null
    var onSaveInstanceState: (Activity.(Bundle?) -> Unit)? = null
    var onDestroy: (Activity.() -> Unit)? = null

    /**
     * Assigning replaces any earlier callback for this event rather than adding to it, so only the
     * last registration is kept; the same holds for every doOn method.
     */
    open fun doOnCreate(callback: Activity.(Bundle?) -> Unit) {
        onCreate = callback
    }

    open fun doOnDestroy(callback: Activity.() -> Unit) {
        onDestroy = callback
    }

    open fun doOnPause(callback: Activity.() -> Unit) {
        onPause = callback
    }

    open fun doOnResume(callback: Activity.() -> Unit) {
        onResume = callback
    }

    open fun doOnSaveInstanceState(callback: Activity.(Bundle?) -> Unit) {
        onSaveInstanceState = callback
    }

    open fun doOnStart(callback: Activity.() -> Unit) {
        onStart = callback
    }

    open fun doOnStop(callback: Activity.() -> Unit) {
        onStop = callback
    }
}
