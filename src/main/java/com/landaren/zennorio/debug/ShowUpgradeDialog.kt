/*
 * Builds an UpgradeDialog on the top activity with sample release notes and shows it at once.
 */
package com.landaren.zennorio.debug

import com.landaren.zennorio.upgrade.ui.UpgradeDialog
import app.topactivity.TopActivityHolder

/**
 * Dialog(升级弹窗) 调试时展示升级弹窗
 *
 */
object ShowUpgradeDialog : (() -> Unit) {

    override fun invoke() {
        val act = TopActivityHolder.getTopActivity()!!
        // The seventh argument is 1 here and 2 in ShowOutdatedVersionDialog; apart from the
        // message, it is the only argument that differs between them.
        UpgradeDialog(
            act,
            "1.优化了什么什么的\n2.提高了什么什么\n3.加快了什么什么",
            "更新啦",
            "",
            "",
            16,
            1,
            0,
            0,
            "1.0.0",
            "",
            null,
            ""
        ).show()
    }

}
