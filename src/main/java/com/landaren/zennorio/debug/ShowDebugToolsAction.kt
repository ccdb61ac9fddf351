/*
 * Opens the DebugDialogHelper dialog on the top activity, which must exist and be an
 * AppCompatActivity.
 */
package com.landaren.zennorio.debug

import androidx.appcompat.app.AppCompatActivity
import app.debug.DebugDialogHelper
import app.topactivity.TopActivityHolder

/**
 * 调试工具入口
 */
object ShowDebugToolsAction : (() -> Unit) {

    override fun invoke() {
        DebugDialogHelper.showDialog(TopActivityHolder.getTopActivity()!! as AppCompatActivity)
    }

}
