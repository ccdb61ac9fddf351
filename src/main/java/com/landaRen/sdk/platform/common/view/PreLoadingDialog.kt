/*
 * Shows AutoLoginNoticeNewLayout in a dialog with the LoadingDialog style. The content is built in
 * onCreate, and taps outside the dialog do not close it.
 */
package com.landaRen.sdk.platform.common.view

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.landaRen.sdk.platform.R
import com.landaRen.sdk.platform.module.login.view.AutoLoginNoticeNewLayout
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class PreLoadingDialog(context: Context) :
    Dialog(context, R.style.LoadingDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(savedInstanceState))
        } else {
            super.onCreate(savedInstanceState)
            setContentView(AutoLoginNoticeNewLayout(context))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28 the window may draw into display cutouts on its short edges.
                // Assigning the attributes back is what makes the window apply the change, and
                // both steps are skipped when there is no window.
                window?.attributes?.also {
                    it.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }.let {
                    window?.attributes = it
                }
            }
            setCanceledOnTouchOutside(false)
        }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
