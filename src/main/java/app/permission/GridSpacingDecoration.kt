/*
 * Adds spacing around grid items. Every item gets verticalSpacing on top. An item in span 0 gets
 * the full horizontal spacing on its left and half of it on its right, and an item in any other
 * span gets the mirror of that.
 */
package app.permission

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import wolf.ui.UiUtils

class GridSpacingDecoration(
    val horizontalSpacing: Int = DEFAULT_SPACING,
    val verticalSpacing: Int = DEFAULT_SPACING,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-fbf76ae", 2)) {
            runtimeDirector.invocationDispatch("-fbf76ae", 2, this, outRect, view, parent, state)
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        // The cast assumes the RecyclerView uses GridLayoutManager; other layout params throw
        // ClassCastException.
        val spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex

        outRect.top = verticalSpacing
        // With horizontalSpacing 10, span 0 gets left 10 and right 5, and span 1 gets left 5 and
        // right 10, so the gap between them is 10. With 11, integer half is 5, so the middle gap
        // is 10 while the edges get 11.
        if (spanIndex == 0) {
            outRect.left = horizontalSpacing;
            outRect.right = horizontalSpacing / 2;
        } else {
            outRect.right = horizontalSpacing;
            outRect.left = horizontalSpacing / 2;
        }
    }

    companion object {
        /**
         * Computed once through UiUtils.dpToPx(10f) when the companion is initialized;
         * getDefaultSpacing returns it unless redirected.
         */
        val DEFAULT_SPACING: Int = UiUtils.dpToPx(10f)

        @JvmField
        var m__m: RuntimeDirector? = null

        @JvmStatic
        fun getDefaultSpacing(): Int {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-fbf76ae", 3)) {
                return runtimeDirector.invocationDispatch("-fbf76ae", 3, null, *EmptyArgs.EMPTY) as Int
            } else {
                return DEFAULT_SPACING;
            }
        }
    }
}
