/*
 * Shows the "Common.Alert" interface by launching AlertActivity from whatever activity is current,
 * and closes it by finishing the activity it is handed; getLifecyclePresenter returns a new
 * CommonPresenter keyed by this event's interfaceId on every call.
 */
package com.torvinor.module.platform

import android.app.Activity
import android.content.Intent
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.AlertActivity
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent

/**
 * UI event that shows the alert in its own activity.
 */
internal class CommonUIManagerShowCoverAlertUiEvent1 :
    BaseActivityComboUIEvent<CommonPresenter>("Common.Alert") {

    override fun getLifecyclePresenter(): CommonPresenter {
        return CommonPresenter(interfaceId)
    }

    override fun closeActivity(activity: Activity) {
        activity.finish()
    }

    override fun show() {
        // With no current activity, show returns quietly and no alert appears.
        val activity = ComboApplication.getCurrentActivity() ?: return
        val intent = Intent(activity, AlertActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(activity, intent)
    }
}
