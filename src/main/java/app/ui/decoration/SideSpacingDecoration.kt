/*
 * Sets horizontal gaps between RecyclerView items. Each method first asks the companion's
 * RuntimeDirector whether its index is redirected; if so, the dispatched call replaces the local
 * body.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * 横行列表的间距
 */
class SideSpacingDecoration(@JvmField val spacing: Int) : RecyclerView.ItemDecoration() {

companion object {
    // Set by the hotfix runtime, which looks this field up by name
    @JvmField
    var m__m: RuntimeDirector? = null
}

    /**
     * Index 0; getItemOffsets reads the field directly, so redirecting this getter does not change
     * offsets.
     */
    fun getSpacing(): Int {
        m__m?.let {
            if (it.isRedirect("4a6b8fe5", 0)) {
                return it.invocationDispatch(
                    "4a6b8fe5",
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
            if (it.isRedirect("4a6b8fe5", 1)) {
                it.invocationDispatch(
                    "4a6b8fe5",
                    1,
                    this,
                    rect, view, parent, state
                )
                return
            }
        }
        // super resets the rect to zero first. With spacing 8, item 0 gets left 0 and right 8,
        // item 1 left 8 and right 8, so neighbours sit 16 apart.
        super.getItemOffsets(rect, view, parent, state)
        if (parent.getChildAdapterPosition(view) != 0) {
            rect.left = spacing
        }
        rect.right = spacing
    }
}
