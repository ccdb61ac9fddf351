/*
 * ScrollView that limits its measured height to maxHeight. That value is read through a getter the
 * shared m__m director can redirect at index 0, while onMeasure, at index 1, builds the
 * replacement height spec.
 */
package com.torvinor.module.ua.view

import android.content.Context
import android.widget.ScrollView
import com.torvinor.framework.utils.ComboLog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class MaxHeightScrollView(
    context: Context,
    maxHeight: Int
) : ScrollView(context) {

    /**
     * Every read goes through this getter, including the one in onMeasure, so a redirect here also
     * changes the cap used for measuring.
     */
    val maxHeight: Int = maxHeight
        get() {
            val hotfixTmp = m__m
            if (hotfixTmp != null && hotfixTmp.isRedirect(0)) {
                return hotfixTmp.invocationDispatch(0, this, EmptyArgs.EMPTY) as Int
            }
            return field
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val hotfixTmp = m__m
        if (hotfixTmp != null && hotfixTmp.isRedirect(1)) {
            hotfixTmp.invocationDispatch(
                1,
                this,
                arrayOf(widthMeasureSpec, heightMeasureSpec)
            )
            return
        }
        var newHeightMeasureSpec = heightMeasureSpec
        try {
            // The parent's height spec is replaced, even when EXACTLY, unless it already limits
            // the height below maxHeight, so this view never measures taller than maxHeight.
            val parentMode = MeasureSpec.getMode(heightMeasureSpec)
            val parentSize = MeasureSpec.getSize(heightMeasureSpec)
            // E.g. with maxHeight 500: AT_MOST 300 and EXACTLY 300 are kept, while EXACTLY 900,
            // AT_MOST 500 and UNSPECIFIED all become AT_MOST 500, since a size equal to maxHeight
            // is not below it.
            newHeightMeasureSpec =
                if (parentMode != MeasureSpec.UNSPECIFIED && parentSize < maxHeight) heightMeasureSpec
                else MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
        } catch (e: Exception) {
            // An exception is only logged, and newHeightMeasureSpec keeps the parent's spec it
            // started with.
            ComboLog.d("MaxHeightScrollView", e)
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
