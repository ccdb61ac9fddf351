/*
 * Gives activities a guarded start: onCreate checks the shared app status and calls finish() when
 * it is STATUS_FORCE_KILLED, otherwise it runs onCreateSafe, which subclasses override for their
 * own setup. The default onCreateSafe makes the window untitled and full-screen, and hides the
 * keyboard whenever the decor view is touched.
 */
package com.torvinor.support.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.torvinor.support.base.utils.WindowUtils
import com.landaRen.support.utils.AppStatusManager

open class BaseActivity : BaseLifeCyleActivity() {

    private fun validateAppStatus(bundle: Bundle?) {

        if (AppStatusManager.getInstance().appStatus == AppStatusManager.AppStatus.STATUS_FORCE_KILLED) {
            finish()
        } else {
            onCreateSafe(bundle)
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        validateAppStatus(bundle)
    }

    @SuppressLint("ClickableViewAccessibility")
    open fun onCreateSafe(bundle: Bundle?) {

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        WindowUtils.onWindowCreate(window)

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Returning true consumes every touch that reaches the decor view.
        window.decorView.setOnTouchListener(View.OnTouchListener { _, _ ->
            com.landaRen.support.utils.Tools.hideKeyboard(this)
            true
        })
    }
}
