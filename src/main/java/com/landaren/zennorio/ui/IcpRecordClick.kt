/*
 * Opens the record-number URL in whichever app handles a VIEW intent, serving as the click action
 * the about screen attaches.
 */
package com.landaren.zennorio.ui

import android.content.Intent
import android.net.Uri
import app.language2.MultiLanguageManager
import app.log.SoraLog
import com.landaren.zennorio.commonlib.utils.showToast

class IcpRecordClick(
    private val url: String,
    private val activity: AboutActivity
) : () -> Unit {

    override fun invoke() {
        try {
            val intent = Intent().apply {
                action = "android.intent.action.VIEW"
                data = Uri.parse(url)
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            SoraLog.debug("mIcpRecordNumber: can't open this url $url")
            showToast(MultiLanguageManager.getText("router_function_not_supported"))
        }
    }
}
