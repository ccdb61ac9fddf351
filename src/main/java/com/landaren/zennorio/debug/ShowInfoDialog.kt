/*
 * Builds an AbTestDialog on the current top activity and shows it, throwing if there is none.
 */
package com.landaren.zennorio.debug

import app.debugtools.AbTestDialog
import app.topactivity.TopActivityHolder

/**
 * Dialog(实验组) 调试时展示实验组弹窗
 *
 */
object ShowInfoDialog : (() -> Unit) {

    override fun invoke() {
        AbTestDialog(TopActivityHolder.getTopActivity()!!).show()
    }

}
