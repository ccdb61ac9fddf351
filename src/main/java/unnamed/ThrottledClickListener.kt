/*
 * Runs a click action at most once per intervalMillis on the elapsed-realtime clock.
 */
package unnamed

import android.os.SystemClock
import android.view.View

class ThrottledClickListener(private val intervalMillis: Long = 500L,
                             private val block: () -> Unit) : View.OnClickListener {
    private var lastClickTime = 0L
    override fun onClick(view: View) {

        //两次点击小于间隔直接return
        if (SystemClock.elapsedRealtime() - lastClickTime < intervalMillis) {
            return
        }

        // Only accepted clicks update the time, so ignored taps do not extend the wait.
        lastClickTime = SystemClock.elapsedRealtime()
        block()
    }
}
