/*
 * Shows the vibration guide dialog for a snapshot route and dismisses it on close, keeping the
 * instance in dialog between the two calls. openPage calls show directly rather than queueing it,
 * and with no captureDelayMs override the interface default applies.
 */
package com.landaren.zennorio.provider.snapshot

import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.view.dialog.VibrationGuideDialog
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity

@Route(path = "/richTapGuide/richTapGuide", name = "RichTapGuidePageProvider")
class RichTapGuidePageProvider : IPageProvider {

    @JvmField
    var dialog: VibrationGuideDialog? = null
    override fun init(context: Context?) {
        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        // A non-AppCompat activity returns early and leaves dialog unchanged.
        val host = activity as? AppCompatActivity ?: return
        // The vibration callback is not needed for the snapshot, so it does nothing.
        VibrationGuideDialog(host) { }.also { dialog = it }.show()
    }

    override fun closePage() {
        // Clearing the field afterwards makes a repeated closePage do nothing.
        dialog?.dismiss()
        dialog = null
    }

    override fun buildParams(pairs: Map<String, String>): Map<String, Any> =
        super.buildParams(pairs)

    override fun snapshotScanRoots(): List<View> =
        super.snapshotScanRoots()

}
