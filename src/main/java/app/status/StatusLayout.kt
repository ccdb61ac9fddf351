package app.status

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.collection.ArraySet

/**
 * A FrameLayout that shows one status view at a time. Each view is created lazily by a provider,
 * added as a child, and positioned by an anchor's gravity and offset instead of FrameLayout's own
 * child placement.
 */
class StatusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Shared fallback for every instance. It is consulted only after the instance's
         * statusViewProvider returns null for an anchor, layout params or a view.
         */
        var defaultProvider: StatusViewProvider? = null

        const val STATUS_DEFAULT = "DEFAULT"
        const val STATUS_LOADING = "LOADING"
        const val STATUS_EMPTY = "EMPTY"
        const val STATUS_ERROR = "ERROR"
        const val STATUS_NO_INTERNET = "NO_INTERNET"
        /**
         * Seeds statusSet, which only indexOfStatus reads. Statuses outside this list still work
         * with setStatus.
         */
        val STATUSES = arrayOf(
            STATUS_DEFAULT, STATUS_LOADING, STATUS_EMPTY, STATUS_ERROR, STATUS_NO_INTERNET
        )
    }

    var statusViewProvider: StatusViewProvider? = null
    private var clickAdapter: ClickAdapter? = null
    var status = STATUS_DEFAULT
        private set

    /**
     * ArraySet stores entries in its own internal order, so indexOfStatus is not promised to
     * follow the order of STATUSES or of addStatuses calls.
     */
    private val statusSet = ArraySet<String>().apply { addAll(STATUSES) }
    private val configs = HashMap<String, StatusConfig?>()
    /**
     * Filled lazily by ensureStatusView, which stores only non-null entries. Its keys are what
     * getStatusOf uses to tell status views apart from ordinary children.
     */
    private val statusViews = HashMap<String, StatusEntry?>()
    /**
     * Cache filled by getAnchor, so a provider's createAnchor runs at most once per status until
     * removeAnchor clears it.
     */
    private val anchors = HashMap<String, StatusAnchor>()
    private val clickBinders = HashMap<String, ClickBinder>()

    /**
     * Scratch lists reused by onLayout, which clears them at the start and end of each pass.
     */
    private val laidOutViews = ArrayList<View>()
    private val deferredViews = ArrayList<View>()

    /**
     * Keeps the provider that created the view, so applyConfig reaches that same provider even
     * when statusViewProvider and defaultProvider differ.
     */
    class StatusEntry(val statusView: StatusView, val provider: StatusViewProvider)

    /**
     * A null anchorView means this layout itself. The offset is added after the gravity position
     * is computed.
     */
    class StatusAnchor(
        val anchorView: View?,
        val gravity: Int = Gravity.NO_GRAVITY,
        val offset: Point = Point()
    )

    interface StatusView {
        fun getView(): View
        fun onShow() {
            getView().visibility = VISIBLE
        }

        // GONE rather than INVISIBLE, so onLayout skips hidden status views entirely.
        fun hide() {
            getView().visibility = GONE
        }
    }

    interface StatusViewProvider {
        fun createAnchor(context: Context, status: String): StatusAnchor? {
            return null
        }

        fun createLayoutParams(context: Context, status: String): LayoutParams? {
            return null
        }

        /**
         * Returning null lets createStatusView fall through to defaultProvider.
         */
        fun createStatusView(context: Context, status: String): StatusView?
        fun applyConfig(statusView: StatusView, config: StatusConfig) {}
    }

    open class DefaultStatusView(val context: Context, @LayoutRes val layoutRes: Int) :
        StatusView {
        /**
         * Inflated with a null root, so the layout file's root layout_ attributes are not applied.
         * Placement comes from createLayoutParams and the anchor instead.
         */
        private val view: View by lazy {
            LayoutInflater.from(context).inflate(layoutRes, null, false)
        }

        override fun getView(): View {
            return view
        }
    }

    class DefaultClickAdapter : ClickAdapter {
        override fun bindClick(view: View, clickListener: OnClickListener) {
            view.setOnClickListener(clickListener)
        }
    }

    interface StatusConfig

    /**
     * Holds listeners per view id across view creation. bindTo reapplies every stored listener
     * each time it is called.
     */
    open class ClickBinder {
        private val listeners = SparseArray<OnClickListener>()

        fun bindTo(view: View, clickAdapter: ClickAdapter) {
            for (i in 0 until listeners.size()) {
                val key = listeners.keyAt(i)
                val listener = listeners.valueAt(i)
                // id 0 targets the status view itself
                if (key == 0) {
                    clickAdapter.bindClick(view, listener)
                } else {
                    // Ids missing from the status view are skipped without error.
                    view.findViewById<View>(key)?.let { clickAdapter.bindClick(it, listener) }
                }
            }
        }

        /**
         * Null removes the id, so later bindTo calls no longer bind it.
         */
        fun putListener(id: Int, listener: OnClickListener?) {
            if (listener == null) {
                listeners.remove(id)
            } else {
                listeners.put(id, listener)
            }
        }
    }

    interface ClickAdapter {
        fun bindClick(view: View, clickListener: OnClickListener)
    }

    private val clickAdapterOrDefault: ClickAdapter
        get() {
            // Creates a DefaultClickAdapter on first use and keeps it. After
            // setClickAdapter(null), the next access creates a fresh default.
            return clickAdapter ?: DefaultClickAdapter().also { clickAdapter = it }
        }

    fun setClickAdapter(clickAdapter: ClickAdapter?) {
        this.clickAdapter = clickAdapter
    }

    private val listeners = ArrayList<StatusListener>()

    interface StatusListener {
        fun onStatusChanged(status: String)
    }

    private fun dispatchStatusChanged(status: String) {
        for (listener in listeners) {
            listener.onStatusChanged(status)
        }
    }

    fun addListener(listener: StatusListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: StatusListener) {
        listeners.remove(listener)
    }

    fun setAnchor(status: String, anchor: StatusAnchor) {
        anchors[status] = anchor
    }

    /**
     * Binds immediately only if the status view already exists, because findStatusView never
     * creates one. Otherwise the listener is bound when setStatus shows that status.
     */
    fun setClickListener(status: String, id: Int, listener: OnClickListener?) {
        getClickBinder(status).let {
            it.putListener(id, listener)
            findStatusView(status)?.getView()?.let { view ->
                it.bindTo(view, clickAdapterOrDefault)
            }
        }
    }

    /**
     * Order matters here. The old view is hidden first, then the new one is created if needed,
     * gets click bindings and config, and is shown. The status field changes even when no provider
     * can build a view, in which case the result is false.
     */
    fun setStatus(status: String): Boolean {
        val oldStatus = this.status
        this.status = status
        // getStatusView creates the old status view if it is missing, adding it as a child before
        // hiding it.
        getStatusView(oldStatus)?.hide()
        val entry = ensureStatusView(status)
        entry?.let {
            getClickBinder(status).bindTo(it.statusView.getView(), clickAdapterOrDefault)
            getConfig(status)?.let { config -> it.provider.applyConfig(it.statusView, config) }
            it.statusView.onShow()
        }
        // Setting the same status again re-hides and re-shows its view but notifies no listeners.
        // Posting delivers the callback on a later main-thread turn, after this call returns.
        if (oldStatus != this.status) {
            post { dispatchStatusChanged(status) }
        }
        return entry != null
    }

    /**
     * Affects only indexOfStatus, not which statuses setStatus accepts.
     */
    fun addStatuses(vararg status: String) {
        statusSet.addAll(status)
    }

    protected open fun isChild(v: View?): Boolean {
        for (i in 0 until childCount) {
            if (getChildAt(i) == v) {
                return true
            }
        }
        return false
    }

    protected open fun layoutByParams(v: View) {
        // Cast to FrameLayout's LayoutParams, which addView in ensureStatusView always supplies
        // for status views.
        val lp = v.layoutParams as LayoutParams
        // Margins become offsets from the gravity position, e.g. leftMargin 30 and rightMargin 10
        // give offsetRight 20.
        val offsetRight = lp.leftMargin - lp.rightMargin
        val offsetBottom = lp.topMargin - lp.bottomMargin
        layoutRelativeTo(v, lp.gravity, this, offsetRight, offsetBottom)
    }

    /**
     * Without an anchor view, the status view is positioned inside this layout's own bounds.
     */
    protected open fun layoutAtAnchor(v: View, anchor: StatusAnchor) {
        layoutRelativeTo(
            v, anchor.gravity, anchor.anchorView ?: this, anchor.offset.x, anchor.offset.y
        )
    }

    @SuppressLint("RtlHardcoded")
    protected open fun layoutRelativeTo(
        v: View, gravity: Int, anchorView: View, offsetX: Int, offsetY: Int
    ) {
        // Anchoring a view to itself would use its own bounds to place it, so this case is
        // rejected.
        if (v == anchorView) {
            throw RuntimeException("不能关联到自己")
        }
        // Measured sizes are used because layout runs after measure; the view's current width may
        // be stale.
        val vw = v.measuredWidth
        val vh = v.measuredHeight
        val ab = getRelativeBounds(anchorView)
        // Horizontal gravity is resolved through the layout direction, so START and END work;
        // vertical gravity needs no resolution. Example: anchor left 0, width 300, view width 100
        // with CENTER_HORIZONTAL gives 0 + (300 - 100) / 2 = 100, plus offsetX.
        val left = when (Gravity.getAbsoluteGravity(gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK) {
                Gravity.LEFT -> ab.left
                Gravity.RIGHT -> ab.right - vw
                Gravity.CENTER_HORIZONTAL -> ab.left + ((ab.width() - vw) / 2)
                else -> ab.left
            } + offsetX
        val top = when (gravity and Gravity.VERTICAL_GRAVITY_MASK) {
            Gravity.TOP -> ab.top
            Gravity.BOTTOM -> ab.bottom - vh
            Gravity.CENTER_VERTICAL -> ab.top + ((ab.height() - vh) / 2)
            else -> ab.top
        } + offsetY
        v.layout(left, top, left + vw, top + vh)
    }

    /**
     * Lookup only. Unlike getStatusView, it never creates or adds a view.
     */
    fun findStatusView(status: String): StatusView? {
        return getStatusEntry(status)?.statusView
    }

    fun getStatusEntry(status: String): StatusEntry? {
        return statusViews[status]
    }

    fun getStatusView(status: String): StatusView? {
        return ensureStatusView(status)?.statusView
    }

    /**
     * When no provider builds a view, nothing is cached, so each later call tries creation again.
     */
    private fun ensureStatusView(status: String): StatusEntry? {
        var entry = getStatusEntry(status)
        if (entry == null) {
            entry = createStatusView(status)
            if (entry != null) {
                statusViews[status] = entry
                addView(entry.statusView.getView(), createLayoutParams(status))
            } else {
                statusViews.remove(status)
            }
        }
        return entry
    }

    fun removeAnchor(status: String) {
        anchors.remove(status)
    }


    fun setConfig(status: String, config: StatusConfig?) {
        if (config == null) {
            configs.remove(status)
        } else {
            configs[status] = config
        }
    }

    /**
     * Linear search over the cached entries. Returns null for children that are not status views.
     */
    fun getStatusOf(view: View): String? {
        return statusViews.entries.find { it.value?.statusView?.getView() == view }?.key
    }

    /**
     * Reapplies config to the current status view without changing visibility or click bindings.
     */
    fun refreshStatus() {
        ensureStatusView(status)?.let {
            getConfig(status)?.let { config -> it.provider.applyConfig(it.statusView, config) }
        }
    }

    fun createDefaultAnchor(): StatusAnchor {
        return StatusAnchor(null, Gravity.CENTER)
    }

    protected open fun createAnchor(status: String): StatusAnchor {
        return statusViewProvider?.createAnchor(context, status)
            ?: defaultProvider?.createAnchor(context, status) ?: createDefaultAnchor()
    }

    /**
     * Unlike getConfig, a missing anchor is created and cached, so the result is never null.
     */
    fun getAnchor(status: String): StatusAnchor {
        return anchors[status] ?: createAnchor(status).also { anchors[status] = it }
    }

    fun getConfig(status: String): StatusConfig? {
        return configs[status]
    }

    /**
     * -2 is WRAP_CONTENT for both width and height.
     */
    protected open fun createLayoutParams(status: String): LayoutParams {
        return statusViewProvider?.createLayoutParams(context, status)
            ?: defaultProvider?.createLayoutParams(context, status) ?: LayoutParams(-2, -2)
    }

    /**
     * Tries the instance provider before the shared default. The first non-null view wins.
     */
    protected open fun createStatusView(status: String): StatusEntry? {
        statusViewProvider?.let { provider ->
            provider.createStatusView(context, status)?.let { return StatusEntry(it, provider) }
        }
        defaultProvider?.let { provider ->
            provider.createStatusView(context, status)?.let { return StatusEntry(it, provider) }
        }
        return null
    }

    fun getClickBinder(status: String): ClickBinder {
        return clickBinders[status] ?: ClickBinder().also { clickBinders[status] = it }
    }

    /**
     * Returns -1 for a status not in statusSet.
     */
    fun indexOfStatus(status: String): Int {
        return statusSet.indexOf(status)
    }

    /**
     * 在relativeView中的偏移
     * @param view child
     * @return [Rect]
     */
    fun getRelativeBounds(view: View): Rect {
        // Other views are located by the difference of window positions. Example: a view at window
        // (50, 200) inside this layout at (0, 120), with a size of 80×40, gives Rect(50, 80, 130,
        // 120).
        return if (view == this) {
            Rect(0, 0, width, height)
        } else {
            val p1 = IntArray(2)
            view.getLocationInWindow(p1)
            val p2 = IntArray(2)
            getLocationInWindow(p2)
            val left = p1[0] - p2[0]
            val top = p1[1] - p2[1]
            Rect(left, top, left + view.width, top + view.height)
        }
    }

    /**
     * First pass places ordinary children by their params and status views at their anchors.
     * Status views anchored to another child are deferred to a second pass, so the anchor child
     * already has its final position when its bounds are read.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        laidOutViews.clear()
        deferredViews.clear()
        for (i in 0 until childCount) {
            val v = getChildAt(i)
            // GONE children, including hidden status views, are left unpositioned.
            if (v != null && v.visibility != GONE) {
                val status = getStatusOf(v)
                if (status != null) {
                    val anchor = getAnchor(status)
                    // views anchored to another child are laid out after the other children
                    if (anchor.anchorView != null && anchor.anchorView.let { isChild(it) }) {
                        if (!laidOutViews.contains(v)) {
                            deferredViews.add(v)
                            continue
                        }
                    }
                    layoutAtAnchor(v, anchor)
                } else {
                    layoutByParams(v)
                }
                laidOutViews.add(v)
            }
        }
        for (v in deferredViews) {
            val status = getStatusOf(v)
            if (status != null) {
                layoutAtAnchor(v, getAnchor(status))
            } else {
                layoutByParams(v)
            }
        }
        // Cleared again so the lists hold no view references between passes.
        laidOutViews.clear()
        deferredViews.clear()
    }
}
