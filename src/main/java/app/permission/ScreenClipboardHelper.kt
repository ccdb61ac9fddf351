/*
 * Reads the device screen size in pixels from the system display metrics and copies plain text to
 * the system clipboard.
 */
package app.permission

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

object ScreenClipboardHelper {
    private val displayMetrics: DisplayMetrics? = Resources.getSystem().displayMetrics

    /**
     * Falls back to 0 when no display metrics are available; screenHeight does the same.
     */
    val screenWidth: Int
        get() = displayMetrics?.widthPixels ?: 0

    val screenHeight: Int
        get() = displayMetrics?.heightPixels ?: 0

    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, text)
        // Replaces whatever clip the clipboard held before.
        clipboard.setPrimaryClip(clip)
    }
}
