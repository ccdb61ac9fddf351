/*
 * Shows a toast whose text comes from the route params and hides it on close, with captureDelayMs
 * allowing 500 ms before capture. openPage picks the text from l10nKey: one key is formatted with
 * a fixed day count, any other non-empty key is translated, and without a key a raw message param
 * or a network-error string is used.
 */
package com.landaren.zennorio.provider.snapshot

import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.utils.dismissToast
import com.landaren.zennorio.commonlib.utils.showToast
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import android.app.Activity
import android.content.Context
import android.view.View
import app.language2.MultiLanguageManager

@Route(path = "/toast/toast", name = "ToastPageProvider")
class ToastPageProvider : IPageProvider {

    override fun init(context: Context?) {
        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val l10nKey = params["l10nKey"] as? String
        val text = when {
            l10nKey == "pay_card_time_over_limit_toast" -> {
                // The fixed value 180 fills the format argument so the snapshot shows a complete
                // sentence.
                MultiLanguageManager.translateFormat(l10nKey, SNAPSHOT_PLAY_CARD_LIMIT_DAYS)
            }
            // An empty or missing key, or a key that is not a String, falls through to the message
            // param.
            !l10nKey.isNullOrEmpty() -> MultiLanguageManager.translate(l10nKey)
            else -> params["message"] as? String
                ?: MultiLanguageManager.translate("net_error_message_toast")
        }
        text.showToast(1)
    }

    override fun closePage() {
        dismissToast()
    }

    override fun buildParams(pairs: Map<String, String>): Map<String, Any> =
        super.buildParams(pairs)

    override fun snapshotScanRoots(): List<View> =
        super.snapshotScanRoots()

    override fun captureDelayMs(): Long = 500L

    companion object {
        const val SNAPSHOT_PLAY_CARD_LIMIT_DAYS = 180
    }

}
