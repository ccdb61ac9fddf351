/*
 * Opens the "Common.AlertNative" interface as an AlertActivity started from the current activity,
 * names that interface to the activity through an extra, and adds a boolean
 * need_adapter_compliance extra when the constructor flag is true; closeActivity finishes the
 * given activity and the presenter is keyed by interfaceId.
 */
package com.torvinor.module.platform

import android.app.Activity
import android.content.Intent
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.AlertActivity
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent

/**
 * UI event that shows the native alert in its own activity.
 */
internal class CommonUIManagerShowDefaultNativeAlertUiEvent1(private val needAdapterCompliance : Boolean) :
    BaseActivityComboUIEvent<CommonPresenter>("Common.AlertNative") {

    override fun getLifecyclePresenter(): CommonPresenter {
        return CommonPresenter(interfaceId)
    }

    override fun closeActivity(activity: Activity) {
        activity.finish()
    }

    override fun show() {
        val activity = ComboApplication.getCurrentActivity() ?: return
        val intent = Intent(activity, AlertActivity::class.java)
        // The "ALTER_CLASS" extra carries the interface id to the shared AlertActivity; the cover
        // alert event starts the same activity without it.
        intent.putExtra("ALTER_CLASS", "Common.AlertNative")
        // With CLEAR_TOP added, if an AlertActivity already sits in the task, the activities above
        // it are finished rather than another copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The extra is put only when true, so otherwise the activity finds it absent rather than
        // false.
        if (needAdapterCompliance) {
            intent.putExtra("need_adapter_compliance", true)
        }
        startActivity(activity, intent)
    }
}
