/*
 * Caps the measured height of a RecyclerView at a pixel value read from the rvMaxHeight attribute
 * or set through mMaxHeight. The two constructors that take attributes call parseAttributes, which
 * stores the cap in maxHeight. onMeasure swaps the incoming height spec for an AT_MOST spec of
 * that size whenever the cap is positive. Each method and accessor first lets the RuntimeDirector
 * in m__m redirect the call to invocationDispatch.
 */
package com.landaren.zennorio.commonlib.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import resource.R
import util.EmptyArgs

class MihoyoMaxHeightRecycleView : RecyclerView {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Zero or less means no cap. getLayoutDimension yields -1 for match_parent and -2 for
     * wrap_content, so those values also leave the height uncapped.
     */
    private var maxHeight = 0

    var mMaxHeight: Int
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("5b95be2c", 0)) {
                return runtimeDirector.invocationDispatch("5b95be2c", 0, this, EmptyArgs.EMPTY) as Int
            }
            return maxHeight
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("5b95be2c", 1)) {
                runtimeDirector.invocationDispatch("5b95be2c", 1, this, value)
                return
            }
            maxHeight = value
        }

    /**
     * Code-only construction skips parseAttributes, so the cap stays 0 until mMaxHeight is set.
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
        if (runtimeDirector != null && runtimeDirector.isRedirect("5b95be2c", 2)) {
            runtimeDirector.invocationDispatch("5b95be2c", 2, this, context, attrs)
            return
        }

        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.MihoyoMaxHeightRecycleView)
        // The current maxHeight, 0 at this point, is the fallback when the attribute is absent.
        maxHeight = attrArray.getLayoutDimension(R.styleable.MihoyoMaxHeightRecycleView_rvMaxHeight, maxHeight)
        attrArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("5b95be2c", 3)) {
            runtimeDirector.invocationDispatch("5b95be2c", 3, this, widthMeasureSpec, heightMeasureSpec)
            return
        }
        var mHeightMeasureSpec = heightMeasureSpec

        if (maxHeight > 0) {
            // The parent's own height spec is dropped. With a cap of 400 px the view may measure
            // up to 400 even if the parent offered only 300, or offered an EXACTLY spec.
            mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, mHeightMeasureSpec)
    }

}
