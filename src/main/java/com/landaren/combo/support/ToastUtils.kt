package com.landaren.combo.support

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.Toast
import com.torvinor.support.base.utils.AppContextUtils

/**
 * Short toasts for the SDK's screens, shown on the main thread with the application context.
 * Empty texts and calls before the application context is set show nothing.
 */
object ToastUtils {

    /** showWithTimeLimit drops a repeat of the same text within this many milliseconds. */
    private const val TIME_LIMIT = 2000L

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private var lastText: String? = null
    private var lastTime = 0L

    @JvmStatic
    fun show(text: String?) {
        if (text.isNullOrEmpty()) return
        val context = AppContextUtils.getAppContext() ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * Like [show], but the same text is shown at most once in [TIME_LIMIT] ms.
     */
    @JvmStatic
    @Synchronized
    fun showWithTimeLimit(text: String?) {
        if (text.isNullOrEmpty()) return
        val now = SystemClock.elapsedRealtime()
        if (text == lastText && now - lastTime < TIME_LIMIT) return
        lastText = text
        lastTime = now
        show(text)
    }
}
