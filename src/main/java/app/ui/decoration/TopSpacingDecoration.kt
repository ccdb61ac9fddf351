/*
 * Sets a top gap before each RecyclerView item after the first. As with the horizontal decoration,
 * m__m may hand either method to invocationDispatch in place of its local body.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * 列表视图item上垂直方向的间距
 */
class TopSpacingDecoration(@JvmField val spacing: Int) : RecyclerView.ItemDecoration() {

companion object {
    // Set by the hotfix runtime, which looks this field up by name
    @JvmField
    var m__m: RuntimeDirector? = null
}

    /**
     * Index 0; getItemOffsets reads the field directly, so redirecting this getter leaves offsets
     * unchanged.
     */
    fun getSpacing(): Int {
        m__m?.let {
            if (it.isRedirect("-5df640e4", 0)) {
                return it.invocationDispatch(
                    "-5df640e4",
                    0,
                    this,
                    *EmptyArgs.EMPTY
                ) as Int
            }
        }
        return spacing
    }

    override fun getItemOffsets(
       rect: Rect,
       view: View,
       parent: RecyclerView,
       state: RecyclerView.State
    ) {
        m__m?.let {
            if (it.isRedirect("-5df640e4", 1)) {
                it.invocationDispatch(
                    "-5df640e4",
                    1,
                    this,
                    rect, view, parent, state
                )
                return
            }
        }
        super.getItemOffsets(rect, view, parent, state)
        // Only top is set after super zeroes the rect: with spacing 12, item 0 gets top 0 and item
        // 1 top 12, so gaps equal spacing. A view with no adapter position gets -1 and also
        // receives the gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            rect.top = spacing
        }
    }
}
