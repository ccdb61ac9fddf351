package cacheapi

import android.app.Activity
import android.view.View
import floating.FxFloatingView
import floating.FxViewHolder

/** The app-wide floating window: shown over whichever screen is in front until it is cancelled. */
interface CacheApi {
    val fxHolder: FxViewHolder?
    val floatingView: FxFloatingView?
    val rootView: View?

    fun isShowing(): Boolean

    fun show()

    /** Takes the window off screen; [show] brings it back. */
    fun hide()

    /** Takes the window off screen for good. */
    fun cancel()

    fun getView(): View?

    /** Runs [callback] on the window's content now (when it exists) and after it is rebuilt. */
    fun setHolderCallback(callback: (FxViewHolder) -> Unit)

    fun setClickListener(listener: (View) -> Unit)

    /** Moves the window onto [activity]'s screen. */
    fun attachTo(activity: Activity)
}
