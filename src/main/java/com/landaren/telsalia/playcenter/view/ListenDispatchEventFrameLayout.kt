/*
 * A FrameLayout whose touch interception can be decided from outside. A non-null
 * mInterceptListener gets each intercepted MotionEvent, and its Boolean result is returned
 * directly; with no listener, FrameLayout's own onInterceptTouchEvent answers. The getter, the
 * setter and the override each check the RuntimeDirector in m__m before running their body.
 */
package com.landaren.telsalia.playcenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class ListenDispatchEventFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The override reads this through the getter, so the answer for index 0 also decides which
     * listener is asked.
     */
    var mInterceptListener: ((MotionEvent?) -> Boolean)? = null
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector?.isRedirect("148974d5", 0) ?: false) {
                return runtimeDirector?.invocationDispatch(
                    "148974d5",
                    0,
                    this,
                    *emptyArray<Any?>()
                ) as ((MotionEvent?) -> Boolean)?
            }
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector?.isRedirect("148974d5", 1) ?: false) {
                runtimeDirector?.invocationDispatch("148974d5", 1, this, *arrayOf<Any?>(value))
                return
            }
            field = value
        }


    /**
     * Example: a listener that returns true only for ACTION_DOWN takes the whole gesture at its
     * start, and the children then receive just a cancel; a listener that always returns false
     * lets every event reach the children.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("148974d5", 2) ?: false) {
            return runtimeDirector?.invocationDispatch(
                "148974d5",
                2,
                this,
                *arrayOf<Any?>(event)
            ) as Boolean
        }

        // 监听事件拦截
        return mInterceptListener?.invoke(event) ?: super.onInterceptTouchEvent(event)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
