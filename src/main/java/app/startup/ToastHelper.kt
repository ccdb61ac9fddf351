package app.startup

import android.content.Context
import android.widget.Toast

/** Short toasts that the debug actions and dialogs show on the context they are given (none without one). */
object ToastHelper {

    fun show(context: Context?, msg: String) {
        context ?: return
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun showToast(context: Context?, msg: String) = show(context, msg)
}
