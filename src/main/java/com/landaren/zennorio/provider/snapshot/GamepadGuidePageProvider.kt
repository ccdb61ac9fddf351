/*
 * Shows a gamepad tips dialog that is fixed to the PS4 layout and ignores params. It stores the
 * dialog as a DialogInterface so that closePage can dismiss it and clear the field.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import android.content.DialogInterface
import app.dialog.GamepadTipsDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.bean.GamepadType
import com.landaren.zennorio.interfaces.arouter.IPageProvider

@Route(path = "/gamepadGuide/gamepadGuide",name = "GamepadGuidePageProvider")
class GamepadGuidePageProvider : IPageProvider {
    var dialog: DialogInterface? = null

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val dialog = GamepadTipsDialog(activity, GamepadType.PS4)
        dialog.show()
        this.dialog = dialog
    }

    override fun closePage() {
        dialog?.dismiss()
        dialog = null
    }
}
