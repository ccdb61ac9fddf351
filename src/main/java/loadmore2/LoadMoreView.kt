package loadmore2

import android.content.Context
import android.view.View
import com.landaren.sora.widget.recyclerview.loadmorev2.ISoraLoadMoreAction

/** The footer UI of a load-more list: its view, and what it shows for each loading status. */
interface LoadMoreView {
    fun createView(context: Context): View

    fun updateStatus(status: ISoraLoadMoreAction.Status)
}
