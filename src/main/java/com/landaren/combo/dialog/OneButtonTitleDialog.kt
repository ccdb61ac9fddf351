/*
 * A fullscreen dialog with no action bar that shows a OneButtonTitleDialogLayout built from the
 * constructor's texts and listener.
 */
package com.landaren.combo.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.torvinor.support.base.utils.WindowUtils
import com.landaren.combo.views.OneButtonTitleDialogLayout

/**
 * 只有一个按钮的 Dialog ，点击事件需要自己监听
 */
class OneButtonTitleDialog(
    context: Context,
    title: String,
    content: String,
    buttonText: String,
    clickListener: OneButtonTitleDialogLayout.OnClickListener
) : AlertDialog(
    context,
    android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen // 设置主题去掉上方 ActionBar
) {

    /**
     * This is public so callers can reach the layout. The button listener goes straight to the
     * layout, and reacting to the click is left to that listener.
     */
    val mLayout: OneButtonTitleDialogLayout

    init {
        mLayout = OneButtonTitleDialogLayout(context, title, content, buttonText, clickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = this.window
        setContentView(mLayout)
        WindowUtils.onWindowCreate(window!!)
        // A back press still cancels the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
    }
}
