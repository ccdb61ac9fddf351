/*
 * Shows a modal dialog with translated title, message, confirm and cancel texts when this route is
 * opened, and ignores params. Both buttons only dismiss it. The dialog is kept in a field so that
 * closePage can dismiss it and drop the reference. Calling closePage before openPage does nothing
 * because of the null-safe call.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider

@Route(path = "/gameMessage/gameMessage",name = "GameMessagePageProvider")
class GameMessagePageProvider:IPageProvider{
    /**
     * Holds the newest dialog only. A second openPage overwrites it, and the earlier dialog can no
     * longer be closed from here.
     */
    var dialog: MessageRemarkDialog? = null
    /**
     * 页面打开逻辑
     */
    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val messageDialog = MessageRemarkDialog(activity)
        messageDialog.setTitleText(MultiLanguageManager.translate("dialog_game_need_patch_title"))
        messageDialog.setMessage(MultiLanguageManager.translate("dialog_game_need_patch_message"))
        messageDialog.setConfirmText(MultiLanguageManager.translate("dialog_game_need_patch_confirm"))
        messageDialog.setCancelText(MultiLanguageManager.translate("dialog_game_need_patch_cancel"))
        messageDialog.setForceVertical(true)
        messageDialog.setOnCancel {
            messageDialog.dismiss()
        }
        messageDialog.setOnEnsure {
            messageDialog.dismiss()
        }
        // Cancelable is off, so closing is left to the two buttons or to closePage.
        messageDialog.setCancelable(false)


        dialog = messageDialog
        messageDialog.show()
    }

    /**
     * 关闭逻辑
     */
    override fun closePage() {
        dialog?.dismiss()
        dialog = null
    }
}
