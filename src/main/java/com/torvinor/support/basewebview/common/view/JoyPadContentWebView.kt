/*
 * Routes gamepad input for a web content view. Joystick motion and gamepad key events are first
 * offered to overridable handlers, and events they don't consume go to the normal View dispatch.
 * By default the handlers consume events unless JoyPadConfig enables combo handling. A
 * configurable close button calls a replaceable processor, which by default presses back on a
 * hosting Activity. The view requests focus when attached, so key events reach it.
 */
package com.torvinor.support.basewebview.common.view

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.torvinor.support.basewebview.joypad.IJoyPadCloseEventProcessor
import com.torvinor.support.basewebview.joypad.JoyPadConfig
import com.landaRen.support.utils.LogUtils

/**
 * Desc: JoyPad相关处理
 */
abstract class JoyPadContentWebView(context: Context) : BaseContentWebView(context) {

    companion object {
        /**
         * A single main-thread handler shared by all instances.
         */
        var mMainHandler: Handler = Handler(Looper.getMainLooper())
    }

    init {
        // The notification is posted rather than called, so it runs after the current main-thread
        // work, including the rest of construction.
        mMainHandler.post {
            JoyPadConfig.notifySetJoyPad()
        }
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        // Joystick and gamepad events always return true to the caller, even when passed to super;
        // the result from super is dropped.
        return if (event != null && (event.source and InputDevice.SOURCE_CLASS_JOYSTICK) == InputDevice.SOURCE_CLASS_JOYSTICK) {
            if (!dispatchJoyStickGenericMotionEvent(event)) {
                super.dispatchGenericMotionEvent(event)
            }
            true
        } else {
            super.dispatchGenericMotionEvent(event)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return if (event != null && (event.source and InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
            if (!dispatchJoyPadKeyEvent(event)) {
                super.dispatchKeyEvent(event)
            }
            LogUtils.d("JoyPadContentWebView dispatchKeyEvent $this: ${event.keyCode}, ${event.action}")
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isFocusable = true
        isFocusableInTouchMode = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Turns off the default highlight drawn around a focused view.
            defaultFocusHighlightEnabled = false
        }
        requestFocus()
    }

    /**
     * 手柄控制串流键盘交互封装
     * @return false 继续将键盘事件抛给系统处理， true 直接吞噬键盘事件。
     */
    open fun dispatchJoyPadKeyEvent(event: KeyEvent): Boolean {
        // The close check comes first and returns the processor's result; the default processor
        // returns false when the context is not an Activity, and the key then goes to super.
        if (JoyPadConfig.joyPadCloseEnable && isJoyPadCloseKeyDown(event)) {
            return mJoyPadCloseEventProcessor.onJoyPadCloseEvent()
        }
        // With combo handling off this returns true, so super is skipped and the key is swallowed;
        // with it on, the key goes to super.
        return !JoyPadConfig.joyPadComboEnable
    }

    /**
     * 手柄摇杆事件派发到 Web 内核处理
     * @return false 继续将摇杆事件抛给系统处理， true 直接吞噬摇杆事件。
     */
    open fun dispatchJoyStickGenericMotionEvent(event: MotionEvent): Boolean {
        return !JoyPadConfig.joyPadComboEnable
    }

    /**
     * 手柄退出按钮是否被按下（类型 0~3 依次对应 A、B、X、Y 键）
     */
    fun isJoyPadCloseKeyDown(event: KeyEvent): Boolean {
        // A type outside 0..3 never matches. Only ACTION_DOWN counts, so releasing the button does
        // not fire again, e.g. type 1 matches only a B press-down.
        return when (JoyPadConfig.joyPadCloseButtonType) {
            0 -> {
                event.keyCode == KeyEvent.KEYCODE_BUTTON_A
            }
            1 -> {
                event.keyCode == KeyEvent.KEYCODE_BUTTON_B
            }
            2 -> {
                event.keyCode == KeyEvent.KEYCODE_BUTTON_X
            }
            3 -> {
                event.keyCode == KeyEvent.KEYCODE_BUTTON_Y
            }
            else -> {
                false
            }
        } && event.action == KeyEvent.ACTION_DOWN
    }

    /**
     * The default processor calls onBackPressed when the view's context is an Activity and reports
     * the event handled.
     */
    private var mJoyPadCloseEventProcessor: IJoyPadCloseEventProcessor =
        object : IJoyPadCloseEventProcessor {
            override fun onJoyPadCloseEvent(): Boolean {
                return if (context is Activity) {
                    (context as Activity).onBackPressed()
                    true
                } else {
                    false
                }
            }
        }

    open fun setJoyPadCloseEventProcessor(processor: IJoyPadCloseEventProcessor) {
        mJoyPadCloseEventProcessor = processor
    }
}
