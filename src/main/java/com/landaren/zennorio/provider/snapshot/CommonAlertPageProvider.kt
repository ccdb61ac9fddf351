package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.interfaces.arouter.IPageProvider

/**
 * A common alert showing one text key ("l10nKey") in the place ("slot", a [TextSlot] name; the
 * message by default) where the app shows it, its view labelled with the key for the snapshot.
 */
@Route(path = "/commonAlert/commonAlert", name = "CommonAlertPageProvider")
class CommonAlertPageProvider : IPageProvider {

    /** Where an alert shows a text; a toast's text shows as a toast. */
    enum class TextSlot { TITLE, MESSAGE, CONFIRM, CANCEL, TOAST_WITH_CONTENT }

    private var dialog: MessageRemarkDialog? = null

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val key = params["l10nKey"] as? String ?: ""
        val slot = TextSlot.values().firstOrNull { it.name == params["slot"] } ?: TextSlot.MESSAGE
        val text = MultiLanguageManager.translate(key)
        if (slot == TextSlot.TOAST_WITH_CONTENT) return text.showToast()
        dialog = MessageRemarkDialog(activity).apply {
            when (slot) {
                TextSlot.TITLE -> setTitleText(text)
                TextSlot.CONFIRM -> setConfirmText(text)
                TextSlot.CANCEL -> setCancelText(text)
                else -> setMessage(text)
            }
            show()
            SlotDescriptionAction(slot, this, key).invoke()
        }
    }

    override fun closePage() {
        dialog?.dismiss()
        dialog = null
    }
}
