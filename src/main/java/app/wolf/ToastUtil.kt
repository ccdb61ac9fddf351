package app.wolf

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Toasts for the developer tool's monitors, which may speak from any thread (a crashing one too). */
object ToastUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Shown at once on a thread with a looper; from any other thread it is posted to the main one. */
    fun show(msg: String, context: Context) {
        if (Looper.myLooper() != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
        }
    }
}
