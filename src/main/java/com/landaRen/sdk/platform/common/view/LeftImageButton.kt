/*
 * A main-style button that keeps its left compound drawable and its text centered together: before
 * each draw it sets equal left and right padding from the spare width.
 */
package com.landaRen.sdk.platform.common.view

import android.content.Context
import android.graphics.Canvas
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class LeftImageButton(context: Context) : MainStyleButton(context) {

    override fun onDraw(canvas: Canvas) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(canvas))
        } else {
            try {
                // Example: width 300, drawable 40, drawable padding 10 and text 150 give content
                // 200, so the padding is 50 on each side. Without a left drawable, the padding is
                // left unchanged.
                compoundDrawables[0]?.let {
                    val drawableLen =
                        it.intrinsicWidth + compoundDrawablePadding +
                                paint.measureText(text.toString())
                    (((width - drawableLen) / 2).toInt()).let { padding ->
                        setPadding(padding, 0, padding, 0)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            super.onDraw(canvas)
        }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
