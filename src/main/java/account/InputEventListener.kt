package account

import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

/**
 * Receives the input events InputEventRouter takes from a dialog window before its views do;
 * the dispatch methods return true when they consumed the event.
 */
interface InputEventListener {
    fun dispatchGenericMotionEvent(event: MotionEvent): Boolean

    fun dispatchKeyEvent(event: KeyEvent): Boolean

    fun onFocusChanged(hasFocus: Boolean, view: View?)
}
