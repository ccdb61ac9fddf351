/*
 * Shows a TipsLayout as a transparent, undimmed banner pinned to the top of the screen over the
 * given activity. Its vertical offset depends on the activity's requested orientation. In
 * landscape, a horizontal offset also accounts for status bar and navigation bar sizes. The banner
 * can be dismissed with back but not by touching outside.
 */
package com.landaren.combo.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.StatusBarUtils
import com.landaren.combo.views.TipsLayout

class TipsDialog(
    activity: Activity,
    tips: String
) : AlertDialog(activity) {

    private val mLayout: TipsLayout = TipsLayout(activity, tips)
    private val mActivity = activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mLayout)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.attributes?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        if (mActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            val y = ScreenUtils.getStatusBarHeight(mActivity)
            // Portrait places the tip just below the status bar. If the reported height is zero or
            // negative, the design-scaled TOP_PX of 16 is used instead.
            window?.attributes?.y = if ( y <= 0) {
                ScreenUtils.getDesignPx(context, TOP_PX)
            } else {
                y
            }
        } else {
            window?.attributes?.y = ScreenUtils.getDesignPx(context, TOP_LANDSCAPE_PX)

            // With CENTER_HORIZONTAL gravity, x shifts the window from the centre. For example, a
            // 60px status bar and a 48px navigation bar give an offset of 12.
            window?.attributes?.x = if (ScreenUtils.checkDeviceHasNavigationBar(mActivity)) {
                ScreenUtils.getStatusBarHeight(mActivity) - ScreenUtils.getNavigationBarHeight(mActivity)
            } else {
                ScreenUtils.getStatusBarHeight(mActivity)
            }
        }
        window?.setDimAmount(0f)
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setWindowAnimations(-1)
        window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        StatusBarUtils.setTransparent(window)
        setCanceledOnTouchOutside(false)
        setCancelable(true)
    }

    companion object {
        private const val TOP_PX = 16f
        private const val TOP_LANDSCAPE_PX = 8f
    }
}
