/*
 * Shows a full-screen device limit page and reports to a registered listener when that page is
 * destroyed without a recorded click. The listener and the clicked flag live in the companion, so
 * all instances share them and they persist between openings. onCreateSafe clears the flag.
 * Something must call setClick(true) before the page goes away, or onDestroy calls
 * onAbnormalClose.
 */
package com.landaren.combo

import android.annotation.SuppressLint
import android.os.Bundle
import com.torvinor.support.base.BaseUIEventActivity
import com.landaren.combo.views.DeviceLimitLayout
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 玩家设备限制页面Activity
 */
class DeviceLimitActivity : BaseUIEventActivity() {

    companion object {

        @JvmField
        var m__m: RuntimeDirector? = null;

        // Hotfix director for the companion's own methods, separate from the activity's
        private var companionRuntimeDirector: RuntimeDirector? = null

        /**
         * Only one listener is kept; registering again replaces it, and unRegisterListener sets it
         * back to null.
         */
        @JvmField
        var deviceLimitActivityListener: IDeviceLimitActivityListener? = null

        @JvmField
        var clicked = false

        /**
         * Each companion method first offers the call to companionRuntimeDirector under its own
         * index, 0 to 2, and skips its body when redirected.
         */
        fun registerListener(listener: IDeviceLimitActivityListener) {
            val runtimeDirector: RuntimeDirector? = companionRuntimeDirector
            if (runtimeDirector?.isRedirect(0) == true) {
                runtimeDirector.invocationDispatch(0, this, arrayOf(listener))
                return
            }
            deviceLimitActivityListener = listener
        }

        fun unRegisterListener() {
            val runtimeDirector: RuntimeDirector? = companionRuntimeDirector
            if (runtimeDirector?.isRedirect(1) == true) {
                runtimeDirector.invocationDispatch(1, this, arrayOf<Any>())
                return
            }
            deviceLimitActivityListener = null
        }

        fun setClick(click: Boolean) {
            val runtimeDirector: RuntimeDirector? = companionRuntimeDirector
            if (runtimeDirector?.isRedirect(2) == true) {
                runtimeDirector.invocationDispatch(2, this, arrayOf(click))
                return
            }
            clicked = click
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateSafe(savedInstanceState: Bundle?) {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(savedInstanceState))
            return
        }
        super.onCreateSafe(savedInstanceState)
        setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
        // Resets the flag left by an earlier showing, so each new page starts as not clicked.
        setClick(false)
        setContentView(DeviceLimitLayout(this))
    }

    override fun onDestroy() {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector?.isRedirect(1) == true) {
            runtimeDirector.invocationDispatch(1, this, arrayOf<Any>())
            return
        }
        super.onDestroy()
        // Checked after super.onDestroy; with no listener registered nothing happens.
        if (!clicked) {
            deviceLimitActivityListener?.onAbnormalClose()
        }
    }
}
