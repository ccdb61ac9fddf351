package floating

import android.util.SparseArray
import android.view.View

/** The floating window's content view and the views already looked up in it, by id. */
class FxViewHolder(private val itemView: View) {
    private val views = SparseArray<View>()

    fun itemView(): View = itemView

    fun viewCache(): SparseArray<View> = views
}
