/*
 * Caps the measured height of a ScrollView at a pixel value taken from the maxHeight attribute or
 * assigned through mMaxHeight. Construction with attributes runs parseAttributes to fill
 * maxHeight. onMeasure then substitutes an AT_MOST spec of that size for the parent's height spec
 * whenever the value is positive, so the content scrolls once it grows past the cap. Each method
 * and accessor first offers the call to the RuntimeDirector in m__m, which may run it through
 * invocationDispatch.
 */
package com.landaren.zennorio.commonlib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import resource.R
import util.EmptyArgs

class MihoyoMaxHeightScrollView : ScrollView {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Values of 0 or below disable the cap; match_parent (-1) and wrap_content (-2) from
     * getLayoutDimension fall in that range.
     */
    private var maxHeight = 0

    var mMaxHeight: Int
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect("56da2e3e", 0)) {
                runtimeDirector.invocationDispatch("56da2e3e", 0, this, EmptyArgs.EMPTY) as Int
            } else {
                maxHeight
            }
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("56da2e3e", 1)) {
                runtimeDirector.invocationDispatch("56da2e3e", 1, this, value)
            } else {
                maxHeight = value
            }
        }

    /**
     * Built from code alone, no attributes are read and maxHeight stays 0.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        parseAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        parseAttributes(context, attrs)
    }

    fun parseAttributes(context: Context, attrs: AttributeSet?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("56da2e3e", 2)) {
            runtimeDirector.invocationDispatch("56da2e3e", 2, this, context, attrs)
            return
        }

        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.MihoyoMaxHeightScrollView)
        maxHeight = attrArray.getLayoutDimension(R.styleable.MihoyoMaxHeightScrollView_maxHeight, maxHeight)
        // The TypedArray is returned to the pool here and must not be read afterwards.
        attrArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("56da2e3e", 3)) {
            runtimeDirector.invocationDispatch("56da2e3e", 3, this, widthMeasureSpec, heightMeasureSpec)
            return
        }
        var mHeightMeasureSpec = heightMeasureSpec

        if (maxHeight > 0) {
            // Example: cap 500 px and content 1200 px gives a view at most 500 px tall that
            // scrolls the rest. Any limit the parent passed in is ignored.
            mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, mHeightMeasureSpec)
    }

}
