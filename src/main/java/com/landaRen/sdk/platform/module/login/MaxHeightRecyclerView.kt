/*
 * Limits a RecyclerView's height to the maxHeight given at construction. The parent's height spec
 * is replaced by AT_MOST maxHeight, so the list fits its content up to that cap.
 */
package com.landaRen.sdk.platform.module.login

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class MaxHeightRecyclerView(context: Context, @JvmField val maxHeight:Int) : RecyclerView(context) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val runtimeDirector: RuntimeDirector? = runtimeDirector
        if (runtimeDirector?.isRedirect(0) == true) {
            runtimeDirector.invocationDispatch(0,  this, arrayOf(widthSpec, heightSpec))
            return
        }
        // With maxHeight 600, a list whose rows need 300 can measure 300. A list needing 1000 is
        // held to 600 and scrolls.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST))
    }

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
