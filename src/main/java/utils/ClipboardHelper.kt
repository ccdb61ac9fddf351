/*
 * Reads and writes plain text on the system clipboard. copyToClipboard builds a new clip from the
 * content. When the current clip's first item has non-blank text, it appends that item as a second
 * item, then replaces the primary clip.
 */
package utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardHelper {

    private fun getClipboardManager(context: Context): ClipboardManager {
        // The cast throws if the service returned is not a ClipboardManager.
        return context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    }

    fun getPlainText(context: Context): String {
        val clipData: ClipData? = getClipboardManager(context).primaryClip
        val item: ClipData.Item? = clipData?.getItemAt(0)
        // Returns an empty string when there is no clip or when its first item has no text.
        return item?.text?.toString() ?: ""
    }

    fun copyToClipboard(context: Context, content: String) {
        val clipData = ClipData.newPlainText("myssdk-share", content)

        if (getPlainText(context).isNotBlank()) {
            val item: ClipData.Item? = getClipboardManager(context).primaryClip?.getItemAt(0)
            clipData.addItem(item)
        }

        getClipboardManager(context).setPrimaryClip(clipData)
    }
}
