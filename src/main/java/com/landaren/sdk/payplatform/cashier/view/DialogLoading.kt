/*
 * Shows a loading overlay: a rounded background box with a circle spinning at its centre. All
 * sizes are scaled from ScreenUtils.getMinScreenPx against 375. A lifecycle observer starts the
 * spin on resume and clears it on pause. The window is transparent, undimmed, unanimated and
 * non-cancelable, and it stays unfocusable until shown, when the immersive flags are applied
 * again.
 */
package com.landaren.sdk.payplatform.cashier.view

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.landaRen.support.bg.RoundCorner
import com.landaren.sdk.payplatform.lasion.databinding.FragmentLaisonPayLoadingBinding
import com.landaren.sdk.payplatform.utils.LasionLog
import com.landaren.sdk.payplatform.utils.ScreenUtils

class DialogLoading : DialogFragment() {
    private lateinit var loadingFragment: FragmentLaisonPayLoadingBinding

    /**
     * Same immersive setup as the cancel dialog: it hides the status and navigation bars, and on
     * API 28 and up it lets the window draw into cutout short edges.
     */
    private fun setBarFullTransparent() {
        LasionLog.v("setStatusBarFullTransparent")
        // 设置状态栏透明
        dialog?.window?.decorView?.let {
            it.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val window: Window? = dialog?.window
            val params = window?.attributes
            params?.let { it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES }
            window?.attributes = params
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        loadingFragment = FragmentLaisonPayLoadingBinding.inflate(inflater, container, false)

        // Every size below is screenPx * n / 375 with integer division. For example, a value of
        // 1080 gives a corner radius of 46 px, a box of 184 px and a circle of 92 px.
        val screenPx = ScreenUtils.getMinScreenPx(context)
        loadingFragment.imageLoadingBg.background = RoundCorner(
            Color.parseColor("#99000000"),
            screenPx * 16 / 375
        )

        loadingFragment.imageLoadingBg.layoutParams = FrameLayout.LayoutParams(
            screenPx * 64 / 375,
            screenPx * 64 / 375
        ).apply {
            gravity = Gravity.CENTER
        }

        loadingFragment.imageLoadingCircle.layoutParams = FrameLayout.LayoutParams(
            screenPx * 32 / 375,
            screenPx * 32 / 375
        ).apply {
            gravity = Gravity.CENTER
        }

        // Turns a full circle about the view's own centre every 1000 ms at constant speed, and
        // repeats without end until cleared.
        val rotateAnimation = RotateAnimation(
            0.0F,
            360.0F,
            Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F
        ).also {
            it.repeatCount = Animation.INFINITE
            it.duration = 1000L
            it.interpolator = LinearInterpolator()
        }

        // The observer is bound to the fragment lifecycle, so the spinner runs only while the
        // fragment is resumed and starts again from zero on each resume.
        lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    loadingFragment.imageLoadingCircle.startAnimation(rotateAnimation)
                }
                if (event == Lifecycle.Event.ON_PAUSE) {
                    loadingFragment.imageLoadingCircle.clearAnimation()
                }
            }
        )
        dialog?.apply {
            setBarFullTransparent()
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            // A dim amount of zero leaves the content behind untouched; reassigning the attributes
            // on the next line applies it to the window.
            window?.attributes?.dimAmount = 0.0F
            window?.attributes = window?.attributes
            // These calls go to the Dialog, which is the apply receiver, so back presses and
            // outside touches do not cancel it.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        // A value of zero removes the window's enter and exit animations, so the overlay appears
        // and disappears at once.
        dialog?.window?.setWindowAnimations(0)

        return loadingFragment.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the window unfocusable until it is shown, then restore focus and immersive mode
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // This replaces any earlier show listener; once the window is visible, focus is given back
        // and the immersive flags are reapplied.
        dialog?.setOnShowListener {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            setBarFullTransparent()
        }
    }
}
