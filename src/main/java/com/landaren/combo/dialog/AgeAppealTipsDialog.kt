/*
 * Shows an AgeAppealTipsDialogLayout in a standard AlertDialog. The layout is built and given the
 * click listener in the constructor, so it exists before show. onCreate installs it as content and
 * then hands the window to WindowUtils.onWindowCreate, skipping that step when there is no window.
 */
package com.landaren.combo.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.torvinor.support.base.utils.WindowUtils
import com.landaren.combo.views.AgeAppealTipsDialogLayout

class AgeAppealTipsDialog(
    context: Context,
    listener: AgeAppealTipsDialogLayout.OnClickListener?,
    titleText: String,
    tipText1: String,
    tipText2: String,
    underBtnText: String,
    upBtnText: String
) : AlertDialog(context) {

    private val mLayout: AgeAppealTipsDialogLayout

    init {
        mLayout = AgeAppealTipsDialogLayout(context, titleText, tipText1, tipText2, underBtnText, upBtnText)
        mLayout.setOnClickListener(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        setContentView(mLayout)
        window?.let {
            WindowUtils.onWindowCreate(it)
        }
    }
}
