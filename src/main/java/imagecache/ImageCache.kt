/*
 * Keeps a single floating view per instance and moves it between activities. The current activity
 * is held weakly. show() places the view on that activity's decor view, and attachTo() switches
 * activities and places it again while it should show. hide() and cancel() only take the view off
 * its parent. The view, its holder and its touch handling are made on the first placement; later
 * placements re-add the same view and run the holder callback again.
 */
package imagecache

import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import cacheapi.CacheApi
import floating.FxFloatingView
import floating.FxViewHolder
import imageloader.ImageHelper
import java.lang.ref.WeakReference
import kotlin.math.hypot

/**
 * The floating window built from an [ImageHelper]: its view is made on the first screen it is
 * attached to, laid over that screen's content while it shows, and moved along as screens change.
 */
class ImageCache(private val helper: ImageHelper) : CacheApi {

    /**
     * Held weakly so a finished screen can be collected; detachFrom sets it to null.
     */
    private var activity: WeakReference<Activity>? = helper.startActivity
    private var view: FxFloatingView? = null
    private var holder: FxViewHolder? = null
    private var showing = false
    private var cancelled = false
    private var holderCallback: ((FxViewHolder) -> Unit)? = helper.holderCallback
    private var clickListener: ((View) -> Unit)? = helper.clickListener

    override val fxHolder: FxViewHolder? get() = holder
    override val floatingView: FxFloatingView? get() = view
    override val rootView: View? get() = view

    /**
     * The showing flag alone is not enough: it is set even when there is no activity or no usable
     * decor view to place the view on.
     */
    override fun isShowing(): Boolean = showing && view?.parent != null

    override fun show() {
        cancelled = false
        showing = true
        activity?.get()?.let { place(it) }
    }

    override fun hide() {
        showing = false
        removeView()
    }

    override fun cancel() {
        cancelled = true
        hide()
    }

    override fun getView(): View? = view

    override fun setHolderCallback(callback: (FxViewHolder) -> Unit) {
        holderCallback = callback
        holder?.let(callback)
    }

    override fun setClickListener(listener: (View) -> Unit) {
        clickListener = listener
        view?.setOnClickListener { listener(it) }
    }

    override fun attachTo(activity: Activity) {
        this.activity = WeakReference(activity)
        // cancel() also clears showing, so after it only show() brings the window back.
        if (showing && !cancelled) place(activity)
    }

    /** Takes the window off [activity]'s screen when that screen goes away. */
    fun detachFrom(activity: Activity) {
        // A call for any screen other than the one held is ignored.
        if (this.activity?.get() === activity) {
            removeView()
            this.activity = null
        }
    }

    private fun place(activity: Activity) {
        // Without a FrameLayout decor view nothing is placed, though showing stays true.
        val decor = activity.window?.decorView as? FrameLayout ?: return
        val floating = view ?: FxFloatingView(activity).also { created ->
            val content = LayoutInflater.from(activity).inflate(helper.layoutId, created, false)
            created.addView(content)
            view = created
            holder = FxViewHolder(content)
            // A drag moves the window with the finger, and on release an edge-attached window
            // goes to the nearer side edge; a touch that does not move is a tap.
            var dx = 0f; var dy = 0f; var downX = 0f; var downY = 0f; var dragging = false
            if (helper.draggable) created.setOnTouchListener { v, e ->
                when (e.actionMasked) {
                    // dx and dy hold the offset from the finger to the view's origin, so the view
                    // keeps its grab point while it moves.
                    MotionEvent.ACTION_DOWN -> { dx = v.x - e.rawX; dy = v.y - e.rawY; downX = e.rawX; downY = e.rawY; dragging = false }
                    MotionEvent.ACTION_MOVE -> {
                        // Once past the touch slop, the gesture stays a drag until the next down.
                        dragging = dragging || hypot(e.rawX - downX, e.rawY - downY) > ViewConfiguration.get(v.context).scaledTouchSlop
                        if (dragging) { v.x = e.rawX + dx; v.y = e.rawY + dy }
                    }
                    MotionEvent.ACTION_UP -> if (!dragging) v.performClick() else if (helper.edgeAttached) {
                        val width = (v.parent as View).width
                        // Snaps by the view's centre: in a parent 1080 wide, a view 100 wide at x
                        // 600 has its centre at 650, which is past 540, so x becomes 980.
                        v.x = if (v.x + v.width / 2f < width / 2f) 0f else (width - v.width).toFloat()
                    }
                }
                // Consuming every event keeps the up event coming; a tap reaches the click
                // listener through performClick.
                true
            }
        }
        // Set on each placement so the listener kept from setClickListener also applies to a
        // reused view.
        floating.setOnClickListener { v -> clickListener?.invoke(v) }
        floating.placeIn(decor)
        // Runs on every placement, not only when the view is made.
        holder?.let { h -> holderCallback?.invoke(h) }
    }

    private fun removeView() {
        (view?.parent as? FrameLayout)?.removeView(view)
    }
}
