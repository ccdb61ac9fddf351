/*
 * A ConstraintLayout that lets outside code decide whether it intercepts touch events. When
 * mInterceptListener is set, its Boolean result replaces the layout's own decision; when it is
 * null, the default ConstraintLayout behaviour applies. The accessors and onInterceptTouchEvent
 * each first give the RuntimeDirector in m__m the chance to take over the call.
 */
package com.landaren.telsalia.playcenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class ListenDispatchEventConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * onInterceptTouchEvent reads this through the getter, so a redirect on index 0 also changes
     * which listener is consulted.
     */
    var mInterceptListener: ((MotionEvent?) -> Boolean)? = null
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector?.isRedirect("-7ea08bb7", 0) ?: false) {
                return runtimeDirector?.invocationDispatch(
                    "-7ea08bb7",
                    0,
                    this,
                    *emptyArray<Any?>()
                ) as ((MotionEvent?) -> Boolean)?
            }
            return field
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector?.isRedirect("-7ea08bb7", 1) ?: false) {
                runtimeDirector?.invocationDispatch("-7ea08bb7", 1, this, *arrayOf<Any?>(value))
                return
            }
            field = value
        }


    /**
     * If the listener returns true, this layout takes the gesture from its children, which then
     * get ACTION_CANCEL while later events go to the layout's onTouchEvent. If it returns false,
     * events keep flowing to the children.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector?.isRedirect("-7ea08bb7", 2) ?: false) {
            return runtimeDirector?.invocationDispatch(
                "-7ea08bb7",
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
