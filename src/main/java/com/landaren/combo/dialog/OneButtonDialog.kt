/*
 * Shows a full-screen, action-bar-free dialog whose whole content is a OneButtonTitleDialogLayout
 * with an empty title, the given message and the button text; the button press reaches the onClick
 * lambda passed to the constructor.
 */
package com.landaren.combo.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.torvinor.support.base.utils.WindowUtils
import com.landaren.combo.views.OneButtonTitleDialogLayout

/** A message with one button; [onClick] runs when the button is pressed. */
class OneButtonDialog(
    context: Context,
    private val onClick: () -> Unit,
    message: String,
    buttonText: String
) : AlertDialog(context, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen) {

    private val layout = OneButtonTitleDialogLayout(context, "", message, buttonText,
        object : OneButtonTitleDialogLayout.OnClickListener {
            override fun onClick() {
                // The label is needed: an unqualified onClick() here would call this listener's
                // own method and recurse forever, not the constructor's lambda.
                this@OneButtonDialog.onClick()
            }
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        // The window is null-checked because it may be absent.
        window?.let { WindowUtils.onWindowCreate(it) }
    }
}
