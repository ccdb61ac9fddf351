/*
 * Opens a PreventEpilepsyDialog on the given activity and dismisses it on close, ignoring params;
 * the dialog field links the two calls.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import app.dialog.PreventEpilepsyDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider

/**
 * Snapshot page: the epilepsy warning shown before play.
 */
@Route(path = "/epilepsyTips/epilepsyTips", name = "EpilepsyTipsPageProvider")
class EpilepsyTipsPageProvider : IPageProvider {

    private var dialog: PreventEpilepsyDialog? = null

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        // Dismissing any earlier dialog first keeps a repeated openPage from stacking two
        // warnings.
        dialog?.dismiss()
        dialog = PreventEpilepsyDialog(activity).also { it.show() }
    }

    override fun closePage() {
        dialog?.dismiss()
        dialog = null
    }
}
