/*
 * A TextView that, once laid out, scrolls its text as an endless marquee when the text is wider
 * than the content area, and otherwise right-aligns it.
 */
package com.landaRen.sdk.platform.common.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    /**
     * 超过总宽度则走跑马灯
     */
    init {
        // A marquee only runs on a focused or selected TextView, so the view must be able to take
        // focus.
        isFocusable = true
        isFocusableInTouchMode = true

        // Posted so that width is already known. The check runs only once, and later text changes
        // are not measured again.
        post {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                runtimeDirector.invocationDispatch(0, null, arrayOf(this))
            } else {
                val fullText = text.toString()
                val paint = paint
                val maxWidth =
                    (width - paddingLeft - paddingRight).toFloat()
                if (paint.measureText(fullText) > maxWidth) {
                    requestFocus()
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                    marqueeRepeatLimit = -1
                } else {
                    gravity = Gravity.RIGHT
                }
            }
        }
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
