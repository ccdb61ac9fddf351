/*
 * Runs a full-screen, transparent dialog tied to an activity. prepareWindow sets the dialog
 * window's flags and copies the activity's display-cutout mode, then measures the notch in
 * portrait short-edges mode. hideSystemUI hides the system bars, onStart applies the
 * ComboFontManager font to the whole decor view, and a back gesture is routed to onBackPressed.
 * Every method first checks the shared static runtimeDirector: when it is set and isRedirect(n) is
 * true, the call goes to invocationDispatch with that method's index (0 to 6) and the method's own
 * body is skipped.
 */
package com.torvinor.module.notice

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.DisplayCutout
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import com.torvinor.framework.utils.ComboLog
import com.torvinor.support.base.BaseLifeCyleDialog
import com.landaren.combo.font.ComboFontManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

open class BaseDialog(@JvmField val activity: Activity) :
    BaseLifeCyleDialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen) {
    /**
     * Every window step uses a safe call, so with no window the method only logs.
     */
    internal fun prepareWindow() {
        val director = runtimeDirector
        if (director != null && director.isRedirect(1)) {
            director.invocationDispatch(1, this, EmptyArgs.emptyArgs)
            return
        }
        ComboLog.d("Preparing window layout for web view dialog.")
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Touches outside the dialog window's bounds go to the windows behind it instead of being
        // consumed.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        // The window is neither resized nor panned when the soft keyboard opens.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // This is null when the activity has no window; the elvis below then keeps the
            // dialog's own mode.
            val currentCutoutMode = activity.window?.attributes?.layoutInDisplayCutoutMode
            val layoutParams = window?.attributes
            if (layoutParams != null) {
                layoutParams.layoutInDisplayCutoutMode =
                    currentCutoutMode ?: layoutParams.layoutInDisplayCutoutMode
            }
            // Assigning attributes back is what makes the window apply the copied cutout mode.
            window?.attributes = layoutParams

            // The notch is measured only in short-edges mode in portrait; in every other case
            // showSafeInsetHeight is not called.
            if (currentCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Read the cutout once the decor view has been laid out.
                    window?.decorView?.post {
                        // Index 6 is dispatched with a null receiver and the dialog as the only
                        // argument.
                        val lambdaDirector = runtimeDirector
                        if (lambdaDirector != null && lambdaDirector.isRedirect(6)) {
                            lambdaDirector.invocationDispatch(6, null, arrayOf<Any?>(this))
                            return@post
                        }
                        // rootWindowInsets is null before the view is attached, and displayCutout
                        // is null on a screen without a cutout; both cases end in the error log.
                        val cutout: DisplayCutout? =
                            window?.decorView?.rootWindowInsets?.displayCutout
                        if (cutout == null) {
                            ComboLog.e("cutout==null, is not notch screen")
                        } else {
                            // safeInsetTop is in pixels; subclasses can override
                            // showSafeInsetHeight to use it, while the base only logs it.
                            showSafeInsetHeight(cutout.safeInsetTop)
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示刘海高度
     */
    open fun showSafeInsetHeight(top: Int) {
        val director = runtimeDirector
        if (director != null && director.isRedirect(5)) {
            director.invocationDispatch(5, this, arrayOf<Any?>(top))
            return
        }
        ComboLog.d("show safe inset height :$top")
    }

    override fun onStart() {
        val director = runtimeDirector
        if (director != null && director.isRedirect(2)) {
            director.invocationDispatch(2, this, EmptyArgs.emptyArgs)
            return
        }
        super.onStart()
        window?.decorView?.let {
            // This runs after super.onStart and on the decor view, so the font reaches the views
            // the content holds at that point.
            val entirePath = ComboFontManager.getFontEntirePath(it.context)
            ComboFontManager.applyFont(
                it,
                entirePath,
                ComboFontManager.createTypeface(it.context)
            )
        }
    }

    internal fun hideSystemUI() {
        val director = runtimeDirector
        if (director != null && director.isRedirect(4)) {
            director.invocationDispatch(4, this, EmptyArgs.emptyArgs)
            return
        }
        // Enables sticky immersive mode.
        window?.run {
            // From Android R, setDecorFitsSystemWindows(false) lets content draw under the bars,
            // and a swipe shows them briefly before they hide again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setDecorFitsSystemWindows(false)
                // A null controller leaves the bars visible.
                insetsController?.let {
                    it.hide(WindowInsets.Type.systemBars())
                    it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                // Set the content to appear under the system bars so that the
                                // content doesn't resize when the system bars hide and show.
                                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                // Hide status bar
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                // Hide navigation bar
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
    }

    override fun onBackInvoked() {
        val director = runtimeDirector
        if (director != null && director.isRedirect(3)) {
            director.invocationDispatch(3, this, EmptyArgs.emptyArgs)
            return
        }
        // Both back paths end in onBackPressed.
        onBackPressed()
    }

    fun getActivity(): Activity {
        val director = runtimeDirector
        if (director != null && director.isRedirect(0)) {
            // If the dispatch returns something other than an Activity, this cast throws
            // ClassCastException.
            return director.invocationDispatch(0, this, EmptyArgs.emptyArgs) as Activity
        }
        return activity
    }

    companion object {
        /**
         * Static, so one director serves every BaseDialog instance.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
