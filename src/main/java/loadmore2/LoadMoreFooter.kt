/*
 * Builds the load-more footer from LoadMoreFooterBinding and switches which of its three
 * indicators is shown as the load status changes. createView must run first, because it stores the
 * binding that onStatusChanged reads; until then every status update does nothing. Clicking the
 * error view passes the current status to statusListener.
 */
package loadmore2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.appcontext.ViewUtils
import app.appcontext.setOnClick

import databinding.LoadMoreFooterBinding

import com.landaren.sora.widget.recyclerview.loadmorev2.ISoraLoadMoreAction.Status

class LoadMoreFooter : LifecycleObserverListener() {

    var binding: LoadMoreFooterBinding? = null

    override fun createView(context: Context): View {
        return LoadMoreFooterBinding.inflate(LayoutInflater.from(context), null, false).apply {
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            error.setOnClick {
                statusListener?.invoke(status)
            }
        }.also {
            binding = it
        }.root
    }

    /**
     * 观察者
     */
    override fun onStatusChanged(status: Status) {
        // All three indicators are hidden first, so at most one is visible after each change; a
        // status not matched below leaves all of them hidden.
        binding?.let { ViewUtils.setVisible(it.loading, false) }
        binding?.let { ViewUtils.setVisible(it.noMore, false) }
        binding?.let { ViewUtils.setVisible(it.error, false) }
        when (status) {
            Status.READY, Status.LOADING -> {
                binding?.let { ViewUtils.setVisible(it.loading, true) }
            }
            Status.NO_MORE -> {
                binding?.let { ViewUtils.setVisible(it.noMore, true) }
            }
            Status.ERROR -> {
                binding?.let { ViewUtils.setVisible(it.error, true) }
            }
            else -> {
            }
        }
    }
}
