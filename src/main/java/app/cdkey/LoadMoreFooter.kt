/*
 * Supplies the footer view for a load-more list and switches it between loading and end states.
 * createView inflates the footer layout and caches its two sections and their children in nullable
 * fields. updateStatus then shows or hides those cached views for each status, so it depends on
 * createView having run first. Before that, every field is null and the safe calls turn
 * updateStatus into a no-op. READY hides both sections. LOADING shows the loading section with a
 * spinning icon and localized text. NO_MORE shows only the end section.
 */
package app.cdkey

import app.anim.DurationAnimation
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.language2.MultiLanguageManager
import app.util.ViewTracker
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setVisible
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.sora.widget.recyclerview.loadmorev2.ISoraLoadMoreAction
import loadmore2.LifecycleObserverListener
import app.res.R

class LoadMoreFooter : LifecycleObserverListener(){

    private var loadEndLayout: View? = null
    private var noMoreText: TextView? = null
    private var loadMoreLayout: View? = null
    private var loadingIcon: ImageView? = null
    private var loadingText: TextView? = null

    override fun createView(context: Context): View {
        // Hotfix redirect
        val director = runtimeDirector
        if (director != null && director.isRedirect("7d173bca", 0)) {
            // The dispatched result is cast to View, so a non-View result throws
            // ClassCastException here.
            return director.invocationDispatch("7d173bca", 0, this, context) as View
        }
        val view: View = View.inflate(context, R.layout.footer_consume_list, null)
        ViewTracker.track(view)

        loadEndLayout = view.findViewById(R.id.layoutLoadEnd)
        noMoreText = view.findViewById(R.id.tvFooterNoMore)
        loadMoreLayout = view.findViewById(R.id.layoutLoadMore)
        loadingIcon = view.findViewById(R.id.ivFooterLoading)
        loadingText = view.findViewById(R.id.tvFooterLoading)

        // Inflating with a null parent leaves the root without layout params, so the code sets
        // them here: full width, and height wrapped to the content.
        val params =
                ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        view.layoutParams = params
        return view
    }

    override fun updateStatus(status: ISoraLoadMoreAction.Status) {
        // Hotfix redirect
        val director = runtimeDirector
        if (director != null && director.isRedirect("7d173bca", 1)) {
            director.invocationDispatch("7d173bca", 1, this, status)
            return
        }
        when (status) {
            ISoraLoadMoreAction.Status.READY -> {
                loadEndLayout?.setGone()
                loadMoreLayout?.setGone()
            }

            ISoraLoadMoreAction.Status.LOADING -> {
                loadEndLayout?.setGone()
                loadMoreLayout?.setVisible()
                // Each LOADING update starts a fresh DurationAnimation on the icon, which replaces
                // any animation already running on it.
                loadingIcon?.let {
                    val animation = DurationAnimation(it.context, 600)
                    it.startAnimation(animation)
                }
                loadingText?.text = MultiLanguageManager.formatToBuilder("status_loading")
            }

            ISoraLoadMoreAction.Status.NO_MORE -> {
                loadEndLayout?.setVisible()
                noMoreText?.text =
                        MultiLanguageManager.formatToBuilder("status_no_thing_more")
                loadMoreLayout?.setGone()
            }

            else -> {}
        }
    }

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
