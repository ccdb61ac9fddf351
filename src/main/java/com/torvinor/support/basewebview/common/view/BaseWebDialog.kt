/*
 * Base fullscreen dialog for web pages, with several window hooks. prepareWindow makes the window
 * transparent, fullscreen, hardware-accelerated and non-modal for outside touches. show enables
 * sticky immersive mode and covers the watermark on the dialog window. onStart applies the app
 * font to the whole decor view tree, and onStop removes the watermark that show added.
 * prepareWindow is not called from this class.
 */
package com.torvinor.support.basewebview.common.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import com.torvinor.framework.utils.ComboLog
import com.torvinor.support.base.BaseLifeCyleDialog
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.framework.ComboInternal

/**
 * Desc: web弹窗基类
 */
abstract class BaseWebDialog @JvmOverloads constructor(
        val activity: Activity
) : BaseLifeCyleDialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen) {
    /**
     * The listener puts the flags back whenever the system changes UI visibility, e.g. after a
     * swipe reveals the bars, so the dialog stays immersive.
     */
    fun hideSystemUI() {
        window?.run {
            val decorView = decorView
            val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or  // hide navigation bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN or  // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            decorView.systemUiVisibility = uiOptions
            decorView.setOnSystemUiVisibilityChangeListener { _ ->
                decorView.systemUiVisibility = uiOptions
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 应用字体
        val rootView = window?.decorView
        if (rootView != null) {
            ComboFontManager.applyFont(
                    rootView,
                    ComboFontManager.getFontEntirePath(rootView.context),
                    ComboFontManager.createTypeface(rootView.context)
            )
        }
    }

    override fun onStop() {
        super.onStop()
        this.window?.let {
            // 移除水印
            ComboInternal.waterMarkModuleInternal()?.removeWaterMark(it)
        }
    }

    fun prepareWindow() {
        ComboLog.d("Preparing window layout for web view dialog.")
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With FLAG_NOT_TOUCH_MODAL, touches outside the dialog's bounds go to the windows behind
        // it.
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        // The soft keyboard neither resizes nor pans this window.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // 设置全屏（去除状态栏）
        window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        // layoutInDisplayCutoutMode exists only from API 28. The host Activity's mode is copied,
        // and the dialog keeps its own value when the Activity has no window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 沿用 Activity 的刘海屏显示模式
            val cutoutMode =
                    activity.window?.attributes?.layoutInDisplayCutoutMode
            val attrs = window?.attributes
            attrs?.let { it.layoutInDisplayCutoutMode = cutoutMode ?: it.layoutInDisplayCutoutMode }
            // The attributes are assigned back so the window applies the changed cutout mode.
            window?.attributes = attrs
        }
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        hideSystemUI()
        this.window?.let {
            // 覆盖水印
            ComboInternal.waterMarkModuleInternal()?.coverWaterMark(it)
        }
    }
}
