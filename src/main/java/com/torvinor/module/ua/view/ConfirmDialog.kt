/*
 * Alert dialog that hosts ConfirmLayout as its content and sizes and styles its window on
 * creation. Window setup runs after super.onCreate and before setContentView. On newer platforms
 * the system bars are hidden through the insets controller, and on older ones through legacy UI
 * visibility flags.
 */
package com.torvinor.module.ua.view

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import com.torvinor.support.base.utils.WindowUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

internal class ConfirmDialog(context: Context) : AlertDialog(context) {

    companion object {
        // Hotfix hook: when set, calls may be dispatched to a patch
        @JvmField
        var redirector: RuntimeDirector? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val redirector = redirector
        if (null != redirector && redirector.isRedirect(0)) {
            redirector.invocationDispatch(0, this, arrayOf<Any?>(savedInstanceState))
        } else {
            super.onCreate(savedInstanceState)
            window?.let {
                WindowUtils.onWindowCreate(it)
                // Width is 560 design units converted by ScreenUtils; height wraps the content.
                val width = ScreenUtils.getDesignPx(it.context, 560F)
                it.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                // From Android 11 (R), setDecorFitsSystemWindows and insetsController take the
                // place of the systemUiVisibility flags used in the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    it.setDecorFitsSystemWindows(false)
                    it.insetsController?.let { controller ->
                        controller.hide(WindowInsets.Type.systemBars())
                        // Bars hidden this way reappear briefly on a swipe and then hide again.
                        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    }
                } else {
                    it.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE

                }
            }
            setContentView(ConfirmLayout(context))
        }
    }
}
