/*
 * Routes key and generic motion events to a single global listener, and each registration replaces
 * the previous one. With no listener registered, dispatch returns false. isActive becomes true on
 * a focus gain and becomes false only through reset.
 */
package account

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

internal object InputEventRouter {

    private var listener: InputEventListener? = null

    var isActive: Boolean = false

    fun registerListener(listener: InputEventListener) {
        this.listener = listener
    }

    fun reset() {
        listener = null
        isActive = false
    }

    fun dispatchMotionEvent(event: MotionEvent): Boolean {
        return listener?.dispatchGenericMotionEvent(event) ?: false
    }

    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return listener?.dispatchKeyEvent(event) ?: false
    }

    fun notifyFocusChanged(hasFocus: Boolean, view: View?) {
        if (hasFocus) {
            isActive = true
        }
        listener?.onFocusChanged(hasFocus, view)
    }

}
