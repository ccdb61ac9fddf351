/*
 * UI event built with the name "Common.PopupDialog" that opens AlertSelectActivity over the
 * current activity and closes it by finishing that activity. Each override first asks the shared
 * RuntimeDirector whether its own slot is redirected: slot 0 for the presenter, 1 for show and 2
 * for closeActivity, so the slot numbers do not follow source order.
 */
package com.torvinor.module.platform

import android.app.Activity
import android.content.Intent
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.AlertSelectActivity
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.hotfix.runtime.patch.RuntimeDirector

internal class SelectCoverAlertUiEvent: BaseActivityComboUIEvent<CommonPresenter>(
    "Common.PopupDialog") {
    companion object {
        @JvmField var m__m: RuntimeDirector? = null
    }
    override fun getLifecyclePresenter(): CommonPresenter {
        // Hand over to an installed hotfix patch, if any
        val director = m__m
        if (director != null && director.isRedirect(0)) {
            return director.invocationDispatch(0, this, arrayOf()) as CommonPresenter
        }
        // A new presenter is built from interfaceId on every call.
        return CommonPresenter(interfaceId)
    }

    override fun closeActivity(activity: Activity) {
        val director = m__m
        if (director != null && director.isRedirect(2)) {
            director.invocationDispatch(2, this, arrayOf(activity))
            return
        }
        activity.finish()
    }

    override fun show() {
        val director = m__m
        if (director != null && director.isRedirect(1)) {
            director.invocationDispatch(1, this, arrayOf())
            return
        }
        // If there is no current activity, show returns without starting anything.
        val activity = ComboApplication.getCurrentActivity() ?: return
        val i = Intent(activity, AlertSelectActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(activity, i)
    }
}
