/*
 * Presents the "Common.Confirm" UI as a separate activity. show launches ConfirmActivity from the
 * current activity, closeActivity finishes the activity it is given, and getLifecyclePresenter
 * builds a CommonPresenter bound to this event's interfaceId. Each method first offers the call to
 * the static RuntimeDirector under its own index.
 */
package com.torvinor.module.platform

import android.app.Activity
import android.content.Intent
import com.torvinor.openapi.ComboApplication
import com.landaren.combo.ConfirmActivity
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class DefaultConfirmUIEvent : BaseActivityComboUIEvent<CommonPresenter>("Common.Confirm") {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun show() {
        m__m?.let { rd ->
            if (rd.isRedirect(1)) {
                rd.invocationDispatch(1, this, EmptyArgs.EMPTY)
                return
            }
        }
        // With no current activity nothing is launched and show returns silently.
        ComboApplication.getCurrentActivity()?.let {
            startActivity(it, Intent(it, ConfirmActivity::class.java).apply {
                // CLEAR_TOP means that if a ConfirmActivity already runs in the target task, the
                // activities above it are removed rather than a second copy being stacked.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }
    }

    override fun closeActivity(activity: Activity) {
        m__m?.let { rd ->
            if (rd.isRedirect(2)) {
                rd.invocationDispatch(2, this, arrayOf(activity))
                return
            }
        }
        activity.finish()
    }

    override fun getLifecyclePresenter(): CommonPresenter {
        m__m?.let { rd ->
            if (rd.isRedirect(0)) {
                return rd.invocationDispatch(0, this, EmptyArgs.EMPTY) as CommonPresenter
            }
        }
        // A new presenter is built on every call. A redirected path must return a CommonPresenter,
        // or the cast above throws.
        return CommonPresenter(interfaceId)
    }
}
