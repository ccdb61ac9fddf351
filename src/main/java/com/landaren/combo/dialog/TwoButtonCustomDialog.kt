/*
 * Shows a TwoButtonCustomDialogLayout in an AlertDialog, building the layout in the constructor
 * and installing it as content in onCreate.
 */
package com.landaren.combo.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.torvinor.support.base.utils.WindowUtils
import com.landaren.combo.views.TwoButtonCustomDialogLayout

class TwoButtonCustomDialog(
    context: Context,
    listener: TwoButtonCustomDialogLayout.OnClickListener?,
    titleText: String,
    tipText: CharSequence,
    leftText: String,
    rightText: String
) : AlertDialog(context) {

    private val mLayout: TwoButtonCustomDialogLayout

    init {
        mLayout = TwoButtonCustomDialogLayout(context, titleText, tipText, leftText, rightText)
        // The layout always receives a non-null adapter, which forwards each button click to the
        // caller's listener only when one was supplied. With a null listener, clicks reach nothing
        // here.
        mLayout.setOnClickListener(object : TwoButtonCustomDialogLayout.OnClickListener {
            override fun onLeftButtonClick() {
                listener?.onLeftButtonClick()
            }

            override fun onRightButtonClick() {
                listener?.onRightButtonClick()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        setContentView(mLayout)
        WindowUtils.onWindowCreate(window!!)
    }
}
