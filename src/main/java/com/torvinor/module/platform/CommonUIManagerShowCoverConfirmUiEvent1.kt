/*
 * Presents the "Common.Confirm" interface by starting ConfirmActivity from the current activity,
 * and closeActivity finishes whichever activity it receives; getLifecyclePresenter builds a new
 * CommonPresenter for this event's interfaceId on each call.
 */
package com.torvinor.module.platform

import android.app.Activity
import android.content.Intent
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.ConfirmActivity
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent

/**
 * UI event that shows the confirm dialog in its own activity.
 */
internal class CommonUIManagerShowCoverConfirmUiEvent1 :
    BaseActivityComboUIEvent<CommonPresenter>("Common.Confirm") {

    override fun getLifecyclePresenter(): CommonPresenter {
        return CommonPresenter(interfaceId)
    }

    override fun closeActivity(activity: Activity) {
        activity.finish()
    }

    override fun show() {
        // If no activity is current the method just returns, so the confirm dialog is not shown
        // and nothing reports it.
        val activity = ComboApplication.getCurrentActivity() ?: return
        val intent = Intent(activity, ConfirmActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(activity, intent)
    }
}
