/*
 * Builds an UpgradeDialog with fixed sample text on the top activity and shows it at once.
 */
package com.landaren.zennorio.debug

import com.landaren.zennorio.upgrade.ui.UpgradeDialog
import app.topactivity.TopActivityHolder

/**
 * Dialog(过期弹窗) 调试时展示版本过旧的升级弹窗
 *
 */
object ShowOutdatedVersionDialog : (() -> Unit) {

    override fun invoke() {
        val act = TopActivityHolder.getTopActivity()!!
        // The arguments match ShowUpgradeDialog except for the message and the seventh argument,
        // which is 2 here and 1 there.
        UpgradeDialog(
            act,
            "当前版本过旧，请更新以使用最新功能",
            "更新啦",
            "",
            "",
            16,
            2,
            0,
            0,
            "1.0.0",
            "",
            null,
            ""
        ).show()
    }

}
