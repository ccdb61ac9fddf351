/*
 * A floating strip that shows network latency, packet loss, bandwidth and frame rate, docks
 * against a screen edge, and can be dragged to a new edge. Each state emitted by the holder's
 * LiveData goes through updateNetworkStats, and the first one also applies the saved
 * NetStateViewRecord. applyRecord sets which items show and the orientation, then positions the
 * view 100 ms later through computeSnapPoint and moveTo, which rewrites the view's margins.
 * Dragging works only after attachListener: touch moves shift the margins, edge zones flip the
 * orientation, and release snaps the view with an animation and reports side and percent through
 * onPositionChanged.
 */
package com.landaren.telsalia.playcenter.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.appcontext.findActivityFromView
import app.appglobal.AppResources
import com.google.gson.annotations.SerializedName
import com.landaren.zennorio.commonlib.utils.dpToPx
import com.landaren.zennorio.commonlib.utils.setGone
import com.landaren.zennorio.commonlib.utils.setInvisible
import com.landaren.zennorio.commonlib.utils.setVisible
import app.language2.MultiLanguageManager
import app.ui.binding.NetStateLayoutBinding
import app.log.SoraLog
import app.norrelor.NetStatusHolder
import app.util.NetworkUtils
import app.util.ScreenUtil
import app.util.getColor
import java.text.DecimalFormat

/**
 * The orientation of the view itself tracks the docking axis: HORIZONTAL means it sits on the top
 * or bottom edge, VERTICAL means the left or right edge, and the inner container is kept in the
 * same orientation.
 */
class NetStateView constructor(
    context: Context, attr: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attr, defStyle) {
    companion object {
        /**
         * Public key under which callers can store a NetStateViewRecord; nothing in this class
         * reads or writes it.
         */
        const val RECORD_KEY = "key_net_state_record"

        /** 拖拽时左右两侧切换方向区域的宽度 */
        private val EDGE_LENGTH = 80.dpToPx()

        /** 拖拽时上下两侧切换方向区域的高度 */
        private val EDGE_THICKNESS = 32.dpToPx()

        /** @see NetStateViewRecord.SIDE_TOP **/
        private const val INITIAL_SIDE = 0

        private const val DEFAULT_MARGIN = 10
        /**
         * Opacity used from construction until attachListener raises it to 1, so a view that is
         * only displaying stats stays semi-transparent.
         */
        private const val DIM_ALPHA = 0.35f

        /** 网络状态Icon */
        fun getNetIcon(netState: Int) = if (NetworkUtils.isNetworkValid()) {
            // The wifi set of icons is used when NetworkUtils reports the network valid, and the
            // mobile set otherwise; in both sets states 0 to 3 go from green to red, and any other
            // value falls back to green.
            when (netState) {
                0 -> AppResources.drawable.net_wifi_green
                1 -> AppResources.drawable.net_wifi_yellow
                2 -> AppResources.drawable.net_wifi_orange
                3 -> AppResources.drawable.net_wifi_red
                else -> AppResources.drawable.net_wifi_green
            }
        } else {
            when (netState) {
                0 -> AppResources.drawable.net_mobile_green
                1 -> AppResources.drawable.net_mobile_yellow
                2 -> AppResources.drawable.net_mobile_orange
                3 -> AppResources.drawable.net_mobile_red
                else -> AppResources.drawable.net_mobile_green
            }
        }

        /**
         * Same 0 to 3 scale as getNetIcon, returning a colour resource id that still has to be
         * resolved with getColor; unknown states count as success.
         */
        fun getStateColor(netState: Int) = when (netState) {
            0 -> AppResources.color.function_success
            1 -> AppResources.color.function_notice
            2 -> AppResources.color.function_warn
            3 -> AppResources.color.function_error
            else -> AppResources.color.function_success
        }
    }

    /**
     * Persisted form of the strip's placement and content, serialized with Gson; each field also
     * accepts a single-letter alternate key when read.
     */
    @Keep
    data class NetStateViewRecord(
        @SerializedName(value = "side", alternate = ["a"])
        var side: Int,
        @SerializedName(value = "percent", alternate = ["b"])
        var percent: Float,
        @SerializedName(value = "flags", alternate = ["c"])
        val flags: MutableList<Boolean>
    ) {
        /**
         * SIDE_* values double as the on-wire side codes, and INDEX_FLAG_* give the meaning of
         * each position in flags.
         */
        companion object {
            const val SIDE_TOP = 0
            const val SIDE_BOTTOM = 1
            const val SIDE_LEFT = 2
            const val SIDE_RIGHT = 3

            /** 网络类型 */
            const val INDEX_FLAG_NETWORK_TYPE = 0

            /** 延时 */
            const val INDEX_FLAG_LATENCY = 1

            /** 丢包率 */
            const val INDEX_FLAG_LOSS = 2

            /** 带宽 */
            const val INDEX_FLAG_BANDWIDTH = 3

            /** 帧率 */
            const val INDEX_FLAG_FPS = 4

            /** 所有的内容都展示 */
            fun createDefault() = NetStateViewRecord(
                SIDE_TOP, 0.5f,
                mutableListOf(true, true, true, true, true)
            )

            fun default() = createDefault()
        }

        /**
         * Restores the defaults in place, so any holder of this record or of its flags list sees
         * the change.
         */
        fun reset() {
            side = SIDE_TOP
            percent = 0.5f
            // The list is refilled instead of replaced because flags is a val.
            flags.clear()
            flags.addAll(mutableListOf(true, true, true, true, true))
        }
    }

    /**
     * Lets a host react to drag editing: start and end of a gesture, plus the edge rectangles (in
     * raw screen coordinates) that switch orientation.
     */
    interface PositionListener {
        fun onDragStart()
        fun onDragEnd()
        fun onZonesChanged(top: Rect, bottom: Rect, left: Rect, right: Rect)
    }

    /**
     * Its stateLiveData is observed for the whole life of this view from the init block.
     */
    val viewModel = NetStatusHolder()

    /**
     * Receives the side code and the centre of the view as a fraction of the screen length along
     * that side after each snap animation ends; no-op by default.
     */
    var onPositionChanged: (Int, Float) -> Unit = { _, _ -> }

    private lateinit var binding: NetStateLayoutBinding

    private var positionListener: PositionListener? = null
    /**
     * While true, applyRecord returns at once and does not even remember the record.
     */
    private var suspended: Boolean = false

    /**
     * Area the snapped strip should keep clear of, used by computeSnapPoint; null means no
     * obstacle.
     */
    private var bounds: Rect? = null
    /**
     * Becomes true on the first updateNetworkStats call, which is when a stored record first gets
     * applied.
     */
    private var initialized: Boolean = false
    /**
     * Latest record given to applyRecord while not suspended, replayed once the first stats
     * arrive.
     */
    private var lastRecord: NetStateViewRecord? = null
    private var dragSlop = 0
    private var dragState = 0
    private var ready = false
    /**
     * Set by attachListener; gates the touch listener and the drag background in applyOrientation.
     */
    private var draggable = false
    /**
     * Last raw touch position, used to turn each ACTION_MOVE into a delta.
     */
    private var lastTouchX = 0
    private var lastTouchY = 0
    /**
     * Edge rectangles in raw screen pixels, refreshed by updateDragZones at the start of each
     * drag.
     */
    private val topZone = Rect()
    private val bottomZone = Rect()
    private val leftZone = Rect()
    private val rightZone = Rect()

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    init {
        isFocusable = false
        isClickable = false
        // Inflating with this as parent attaches the layout's views directly to this LinearLayout.
        binding = NetStateLayoutBinding.inflate(LayoutInflater.from(context), this)
        alpha = DIM_ALPHA

        // observeForever keeps no lifecycle owner, so updates keep arriving whether or not the
        // view is attached; each state's fields are passed in order to updateNetworkStats.
        viewModel.stateLiveData.observeForever {
            updateNetworkStats(
                it.sessionStart,
                it.bufferCount,
                it.ratio,
                it.errorCode,
                it.success,
                it.fps,
                it.stallCount
            )
        }

        dragSlop = DEFAULT_MARGIN
    }

    /**
     * Width is taken as the longer side of the host activity's screen, assuming landscape; without
     * an activity it falls back to the context's screen width.
     */
    private fun getScreenWidth() = findActivityFromView()?.let {
        ScreenUtil.getLongerSide(it)
    } ?: ScreenUtil.getScreenWidth(context)

    /**
     * Height counterpart of getScreenWidth: the shorter side, or the context's screen height
     * without an activity.
     */
    private fun getScreenHeight() = findActivityFromView()?.let {
        ScreenUtil.getShorterSide(it)
    } ?: ScreenUtil.getScreenHeight(context)

    /**
     * Lays out labels and padding for the target orientation curr; any value other than VERTICAL
     * gets the horizontal layout. changeParam picks the background: false (drag flips) gives the
     * drag background, true (applyRecord) gives the static one.
     */
    fun applyOrientation(prev: Int, curr: Int, changeParam: Boolean = false) {
        if (curr != VERTICAL) {

            // Horizontal layout: short labels, 16dp side padding and an 8dp gap before each label
            // so items sit in one row.
            gravity = Gravity.CENTER_VERTICAL
            binding.tvPing.text = MultiLanguageManager.getString("play_center_notice_delay")
            binding.tvLoss.text = MultiLanguageManager.getString("play_center_notice_pack_loss_rate")
            binding.tvBand.text = MultiLanguageManager.getString("play_center_notice_band")
            binding.tvFps.text = MultiLanguageManager.getString("play_center_notice_fps")
            binding.llNetStateContainer.setPadding(
                16.dpToPx(),
                3.dpToPx(),
                16.dpToPx(),
                3.dpToPx()
            )

            listOf(binding.tvPing, binding.tvBand, binding.tvLoss, binding.tvFps)
                .forEach {
                    it.setPadding(8.dpToPx(), 0, 0, 0)
                }

            listOf(
                binding.tvPingValue,
                binding.tvBandValue,
                binding.tvLossValue,
                binding.tvFpsValue
            ).forEach {
                it.setPadding(0, 0, 0, 0)
            }
        } else {
            // Vertical layout: longer checkbox labels stacked, with 10dp above each label and 4dp
            // above each value.
            gravity = Gravity.START

            binding.tvPing.text = MultiLanguageManager.getString("checkbox_latency")
            binding.tvLoss.text = MultiLanguageManager.getString("checkbox_loss")
            binding.tvBand.text = MultiLanguageManager.getString("checkbox_bandwidth")
            binding.tvFps.text = MultiLanguageManager.getString("checkbox_fps")
            binding.llNetStateContainer.setPadding(
                8.dpToPx(),
                16.dpToPx(),
                8.dpToPx(),
                16.dpToPx()
            )

            listOf(binding.tvPing, binding.tvBand, binding.tvLoss, binding.tvFps)
                .forEach {
                    it.setPadding(0, 10.dpToPx(), 0, 0)
                }

            listOf(
                binding.tvPingValue,
                binding.tvBandValue,
                binding.tvLossValue,
                binding.tvFpsValue
            ).forEach {
                it.setPadding(0, 4.dpToPx(), 0, 0)
            }
        }
        // The background only changes in edit mode; a view that was never attached keeps its
        // layout background.
        if (draggable) {
            binding.llNetStateContainer.background = createBackground(!changeParam)
        }
    }

    /**
     * Builds four edge zones from the screen size. Example with a 2000x1000 screen, 32dp as 96px
     * and 80dp as 240px: top is y 0 to 96, bottom y 904 to 1000, left x 0 to 240 and right x 1760
     * to 2000, both between y 96 and 904. Corners therefore belong to the top and bottom zones.
     */
    private fun updateDragZones() {
        val w = getScreenWidth()
        val h = getScreenHeight()
        topZone.set(0, 0, w, EDGE_THICKNESS)
        bottomZone.set(0, h - EDGE_THICKNESS, w, h)
        leftZone.set(0, EDGE_THICKNESS, EDGE_LENGTH, h - EDGE_THICKNESS)
        rightZone.set(w - EDGE_LENGTH, EDGE_THICKNESS, w, h - EDGE_THICKNESS)
        // 重置背景显示
        binding.llNetStateContainer.background = createBackground(true)

        // Hosts get the same Rect instances each time, which later calls overwrite.
        positionListener?.onZonesChanged(topZone, bottomZone, leftZone, rightZone)
    }

    /**
     * Moves the view by changing margins instead of translation: start and top grow by the delta
     * and are clamped at 0, while end and bottom shrink by the same delta and are not clamped.
     * Margins only change when the layout params are ConstraintLayout ones.
     */
    private fun updateMargins(dx: Int, dy: Int) {
        SoraLog.debug("updatePoint to (${x}, ${y})")
        val params: ViewGroup.MarginLayoutParams? =
            layoutParams as? ConstraintLayout.LayoutParams
        params?.let {
            val left = (it.marginStart + dx).coerceAtLeast(0)
            val right = it.marginEnd - dx
            val top = (((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + dy).coerceAtLeast(0)
            val bottom = ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) - dy
            SoraLog.debug("setMargins : [$left, $top, $right, $bottom]")
            it.setMargins(left, top, right, bottom)
            SoraLog.debug(
                "margins : [${(layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0}(${it.marginStart}), " +
                        "${(layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0}, " +
                        "${(layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0}(${it.marginEnd}), " +
                        "${(layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0}]"
            )
        }
        // Assigning layoutParams again requests a layout so the new margins take effect.
        layoutParams = params
    }

    /**
     * Turns an absolute target into a delta from the current laid-out position; e.g. left 100 and
     * target 40 give dx -60.
     */
    private fun moveTo(left: Int, top: Int) {
        SoraLog.debug("setLeftTopPointTo ($left, $top)")
        updateMargins(left - this.left, top - this.top)
    }

    /**
     * Interpolates linearly from the from-values to the to-values over 300 ms, calling moveTo on
     * every frame; only the end of the animation reports the new position.
     */
    private fun animateMove(
        fromLeft: Float,
        toLeft: Float,
        fromTop: Float,
        toTop: Float
    ) {
        // The 0 to 1 fraction is scaled onto both axes, so a move from left 100 to 700 is at 400
        // when the fraction is 0.5.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 300
        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Float
            moveTo(
                (fromLeft + (toLeft - fromLeft) * animatedValue).toInt(),
                (fromTop + (toTop - fromTop) * animatedValue).toInt()
            )
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                notifyPositionChanged()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        animator.start()
    }

    /**
     * Works out the side from which half of the screen the view is in, and the percent from its
     * centre along that side. Example: a horizontal strip with left 400 and right 800 on a
     * 2000-wide screen gives percent 600 / 2000 = 0.3.
     */
    private fun notifyPositionChanged() {
        when (orientation) {
            HORIZONTAL -> {
                val side = if (top < (getScreenHeight() / 2)) {
                    NetStateViewRecord.SIDE_TOP
                } else {
                    NetStateViewRecord.SIDE_BOTTOM
                }
                val percent = (left + right) / 2f / getScreenWidth()
                onPositionChanged.invoke(side, percent)
            }
            else -> {
                // For vertical strips the side is judged by the left edge, so a wide strip
                // starting just left of centre still counts as SIDE_LEFT.
                val side = if (left < (getScreenWidth() / 2)) {
                    NetStateViewRecord.SIDE_LEFT
                } else {
                    NetStateViewRecord.SIDE_RIGHT
                }
                val percent = (top + bottom) / 2f / getScreenHeight()
                onPositionChanged.invoke(side, percent)
            }
        }
    }

    /**
     * Returns the top-left point where a strip with the measured size should rest, given a rough
     * rectangle for it. The strip is pinned to the nearest edge on its cross axis, clamped to the
     * screen on its own axis, and moved around bounds when they get in the way. alignOnOtherSide
     * ends up true only when the strip still overlaps bounds, and then the strip is pushed off the
     * edge by the width or height of bounds.
     */
    fun computeSnapPoint(
        orientation: Int,
        fromPoint: Rect,
        bounds: Rect?
    ): Point {
        // 与边界重叠且无法避让时，额外偏移边界的宽度(高度)
        var alignOnOtherSide = true
        // 此处需要将屏幕的大小与边界拿出来分析优先级
        if (orientation == VERTICAL) {
            // Clamped only when a side goes past the screen; a strip partly off the top snaps to 0
            // and one past the bottom sits flush with the bottom.
            var endTop = when {
                fromPoint.top < 0 -> 0 // 快于屏幕上方
                fromPoint.bottom > getScreenHeight() -> // 快于屏幕下方
                    getScreenHeight() - measuredHeight
                else -> // 在正常范围内
                    fromPoint.top
            }

            val screenWidth = getScreenWidth()
            // Comparing left + right with the width is comparing the centre with half the width,
            // without dividing.
            val onLeft = (fromPoint.left + fromPoint.right) < screenWidth

            if (bounds != null) {
                val boundsOnLeft = bounds.left <= screenWidth / 2
                // Avoidance is needed only when the vertical spans touch (edges that are equal
                // count) and the strip and bounds are on the same half of the screen.
                if (endTop + measuredHeight >= bounds.top && endTop <= bounds.bottom && onLeft == boundsOnLeft) {
                    val spaceAbove = bounds.top
                    val spaceBelow = getScreenHeight() - bounds.bottom
                    // If neither the space above nor below fits the strip, alignOnOtherSide stays
                    // true and the strip is moved sideways past bounds instead.
                    if (measuredHeight <= Math.max(spaceAbove, spaceBelow)) {
                        if (measuredHeight < Math.min(spaceAbove, spaceBelow)) {
                            // When both gaps fit, the shorter move wins. Example: screen height
                            // 1000, bounds 400 to 600, height 300, fromTop 450: moving above costs
                            // |400-300-450| = 350 and moving below costs |600-450| = 150, so
                            // endTop becomes 600.
                            endTop = if (Math.abs(bounds.top - measuredHeight - fromPoint.top) >
                                Math.abs(bounds.bottom - fromPoint.top)
                            ) {
                                bounds.bottom
                            } else {
                                bounds.top - measuredHeight
                            }
                        } else {
                            // When only one gap fits, that gap is used; if both checks pass, the
                            // second assignment wins and the strip goes below.
                            if (measuredHeight < spaceAbove) endTop = bounds.top - measuredHeight
                            if (measuredHeight < spaceBelow) endTop = bounds.bottom
                        }
                        alignOnOtherSide = false
                    }
                } else {
                    alignOnOtherSide = false
                }
            } else {
                alignOnOtherSide = false
            }

            // Left docking gives x 0, right docking gives screen width minus the strip width, and
            // both shift inward by bounds.width() when the overlap could not be avoided
            // vertically.
            val endLeft = if (onLeft) {
                // 靠左侧
                if (alignOnOtherSide && bounds != null) bounds.width() else 0
            } else if (alignOnOtherSide) {
                // 靠右侧
                screenWidth - measuredWidth - (bounds?.width() ?: 0)
            } else {
                screenWidth - measuredWidth
            }
            return Point(endLeft, endTop)
        }

        // Horizontal case: clamp the left edge into the screen, then look for overlap with bounds
        // along x.
        var endLeft =
            if (fromPoint.left < 0) 0
            else if (fromPoint.right > getScreenWidth()) getScreenWidth() - measuredWidth
            else fromPoint.left

        if (bounds != null) {
            if (endLeft + measuredWidth >= bounds.left && endLeft <= bounds.right) {
                val spaceLeft = bounds.left
                val spaceRight = getScreenWidth() - bounds.right
                // Unlike the vertical case, the strip is moved along x only when it is at least as
                // wide as the smaller gap; a narrower strip keeps its x and alignOnOtherSide stays
                // true, so it is pushed down by the height of bounds. Example: width 2000, bounds
                // 900 to 1100, strip 400 at x 800: 400 < 900, so x stays 800.
                if (measuredWidth >= Math.min(spaceLeft, spaceRight)) {
                    // If the strip is wider than both gaps, it takes the side needing the shorter
                    // move (a tie goes right of bounds). Otherwise it goes right of bounds when it
                    // is too wide for the left gap, or left of bounds when it fits there.
                    endLeft = if (measuredWidth > Math.max(spaceLeft, spaceRight)) {
                        if (Math.abs(bounds.left - measuredWidth - fromPoint.left) >=
                            Math.abs(bounds.right - fromPoint.left)
                        ) {
                            bounds.right
                        } else {
                            bounds.left - measuredWidth
                        }
                    } else if (measuredWidth >= spaceLeft) {
                        bounds.right
                    } else {
                        bounds.left - measuredWidth
                    }
                    alignOnOtherSide = false
                }
            } else {
                alignOnOtherSide = false
            }
        } else {
            alignOnOtherSide = false
        }

        val screenHeight = getScreenHeight()
        // The centre decides the edge: the upper half docks at 0 and the lower half docks flush
        // with the bottom, each moved inward by bounds.height() when the overlap remains.
        val endTop =
            if ((fromPoint.top + fromPoint.bottom) < screenHeight) {
                if (alignOnOtherSide && bounds != null) bounds.height() else 0
            } else {
                if (alignOnOtherSide) {
                    screenHeight - measuredHeight - (bounds?.height() ?: 0)
                } else {
                    screenHeight - measuredHeight
                }
            }

        return Point(endLeft, endTop)
    }

    /**
     * Hook 触摸功能
     */
    private val dragTouchListener = object : OnTouchListener {
        // Installed on the drag handle only. It returns true for DOWN, MOVE, UP and CANCEL so the
        // handle keeps getting the whole gesture; other actions, a null event and the
        // non-draggable state are not consumed.
        override fun onTouch(v: View?, ev: MotionEvent?): Boolean {
            val event = ev ?: return false
            if (!draggable) {
                return false
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw coordinates are used because the handle itself moves with each step,
                    // which would skew view-local coordinates.
                    lastTouchX = event.rawX.toInt()
                    lastTouchY = event.rawY.toInt()
                    // Zones are rebuilt on every press so they match the current screen size
                    // before any edge test.
                    updateDragZones()
                    positionListener?.onDragStart()
                    return true
                }
                MotionEvent.ACTION_MOVE -> {
                    val curX = event.rawX.toInt()
                    val curY = event.rawY.toInt()
                    val dx = curX - lastTouchX
                    val dy = curY - lastTouchY
                    lastTouchX = curX
                    lastTouchY = curY
                    // Deltas are taken from the previous event, not from the press, so each step
                    // only moves the margins by the latest finger motion.
                    updateMargins(dx, dy)
                    updateOrientationForDrag(curX, curY, dx, dy)
                    return true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Resetting the last position means a stray MOVE before the next DOWN would be
                    // measured from 0.
                    lastTouchX = 0
                    lastTouchY = 0
                    endDrag()
                    return true
                }
            }
            return false
        }

        // A drag flips the orientation only when the finger enters a zone on the other axis: a
        // horizontal strip turns vertical in the left or right zone, and a vertical one turns
        // horizontal in the top or bottom zone. Staying in the same kind of zone does nothing.
        private fun updateOrientationForDrag(curX: Int, curY: Int, dx: Int, dy: Int) {
            SoraLog.debug("Dragging : ($curX, $curY), ($dx, $dy)")

            if (orientation == HORIZONTAL) {
                // 横屏
                // 校验左右边
                val left = leftZone.contains(curX, curY)
                val right = rightZone.contains(curX, curY)
                if (left || right) {
                    // applyOrientation is called before the orientation field is updated, and
                    // without changeParam it shows the drag background.
                    applyOrientation(orientation, VERTICAL)
                    orientation = VERTICAL
                    binding.llNetStateContainer.orientation = VERTICAL
                }
            } else {
                // 竖屏
                // 校验上下边
                val top = topZone.contains(curX, curY)
                val bottom = bottomZone.contains(curX, curY)

                if (top || bottom) {
                    applyOrientation(orientation, HORIZONTAL)
                    orientation = HORIZONTAL
                    binding.llNetStateContainer.orientation = HORIZONTAL
                }
            }
        }
    }

    /**
     * Vertical strips align their content toward the edge they dock on: the left half gets START
     * with the handle on the END side, and otherwise END with the handle on the START side, with
     * 4dp between the handle and the screen-centre side. Horizontal strips centre everything
     * vertically.
     */
    private fun updateLayoutGravity() {
        if (orientation == VERTICAL) {
            // 左右
            // 位于屏幕左半边时向左停靠， else 向右停靠
            if (right < getScreenWidth() / 2) {
                // 向左停靠
                binding.llNetStateContainer.gravity = Gravity.START
                // 添加右侧gravity
                (binding.iconDragNetState.layoutParams as? LayoutParams)?.let {
                    it.gravity = Gravity.END
                    it.setMargins(0, 0, 4.dpToPx(), 0)
                }
            } else {
                // 向右停靠
                binding.llNetStateContainer.gravity = Gravity.END
                // 添加左侧gravity
                (binding.iconDragNetState.layoutParams as? LayoutParams)?.let {
                    it.gravity = Gravity.START
                    it.setMargins(4.dpToPx(), 0, 0, 0)
                }
            }
        } else {
            binding.llNetStateContainer.gravity = Gravity.CENTER_VERTICAL
            (binding.iconDragNetState.layoutParams as? LayoutParams)?.let {
                it.gravity = Gravity.CENTER_VERTICAL
                it.setMargins(0, 0, 0, 0)
            }
        }
    }

    /**
     * Runs on UP or CANCEL: restores the static background, snaps to the computed point with
     * animation, fixes the gravity and tells the listener. The listener is called before the
     * animation finishes; the final side and percent come later through onPositionChanged.
     */
    private fun endDrag() {
        binding.llNetStateContainer.background = createBackground(false)
        // 移动到最终位置
        if (orientation != VERTICAL) {
            // The current laid-out rectangle is the starting point; the snap only uses the field
            // bounds set through setBounds.
            val point: Point =
                computeSnapPoint(
                    HORIZONTAL,
                    Rect(left, top, right, bottom),
                    bounds
                )
            SoraLog.debug("onDragEnd , endLeft : ${point.x} , endTop : ${point.y}")
            animateMove(left.toFloat(), point.x.toFloat(), top.toFloat(), point.y.toFloat())
        } else {
            val point: Point =
                computeSnapPoint(
                    VERTICAL,
                    Rect(left, top, right, bottom),
                    bounds
                )
            SoraLog.debug("onDragEnd , endLeft : ${point.x}, endTop : ${point.y}")
            animateMove(left.toFloat(), point.x.toFloat(), top.toFloat(), point.y.toFloat())
        }
        // Gravity is picked from the position before the snap animation moves the view.
        updateLayoutGravity()
        positionListener?.onDragEnd()
    }

    /**
     * Applies a saved record. Visibility and orientation change at once, and positioning waits 100
     * ms and then reads width and height. flags needs at least five entries, indexed as in the
     * INDEX_FLAG_* constants. The default bounds is the field's value at call time. With update
     * true, the view is hidden until it is positioned.
     */
    fun applyRecord(
        record: NetStateViewRecord,
        bounds: Rect? = this.bounds,
        update: Boolean = false
    ) {
        if (this.suspended) return
        lastRecord = record
        if (update) setInvisible()
        // Index 0 (network type) shows or hides only the icon; indexes 1 to 4 show or hide a label
        // together with its value.
        if (record.flags[0]) {
            binding.ivPingIcon.setVisible()
        } else {
            binding.ivPingIcon.setGone()
        }
        if (record.flags[1]) {
            listOf(binding.tvPing, binding.tvPingValue).forEach { it.setVisible() }
        } else {
            listOf(binding.tvPing, binding.tvPingValue).forEach { it.setGone() }
        }
        if (record.flags[2]) {
            listOf(binding.tvLoss, binding.tvLossValue).forEach { it.setVisible() }
        } else {
            listOf(binding.tvLoss, binding.tvLossValue).forEach { it.setGone() }
        }
        if (record.flags[3]) {
            listOf(binding.tvBand, binding.tvBandValue).forEach { it.setVisible() }
        } else {
            listOf(binding.tvBand, binding.tvBandValue).forEach { it.setGone() }
        }
        if (record.flags[4]) {
            listOf(binding.tvFps, binding.tvFpsValue).forEach { it.setVisible() }
        } else {
            listOf(binding.tvFps, binding.tvFpsValue).forEach { it.setGone() }
        }
        // Top and bottom make a horizontal strip; left, right and any unknown side code make a
        // vertical one.
        when (record.side) {
            NetStateViewRecord.SIDE_TOP, NetStateViewRecord.SIDE_BOTTOM -> {
                applyOrientation(orientation, HORIZONTAL, true)
                orientation = HORIZONTAL
                binding.llNetStateContainer.orientation = HORIZONTAL
            }
            else -> {
                applyOrientation(orientation, VERTICAL, true)
                orientation = VERTICAL
                binding.llNetStateContainer.orientation = VERTICAL
            }
        }
        updateLayoutGravity()
        // The delayed positioning uses the record captured now; a later applyRecord queues its own
        // run and does not cancel this one.
        postDelayed({
            positionForRecord(record, bounds, update)
        }, 100L)
    }

    /**
     * Builds a rough rectangle centred at the record's percent along its side and lets
     * computeSnapPoint adjust it. Example: screen width 2000, percent 0.5 and view width 400 give
     * 800 to 1200 on the top edge. Vertical sides use the screen height and percent the same way.
     */
    private fun positionForRecord(
        record: NetStateViewRecord,
        bounds: Rect?,
        update: Boolean
    ) {
        SoraLog.debug("screenWidth : ${getScreenWidth()} , screenHeight : ${getScreenHeight()} \nwidth : ${this.width} , height : ${this.height}")

        // No branch matches an unknown side code, so nothing moves, though the view is still made
        // visible when update is true.
        when (record.side) {
            NetStateViewRecord.SIDE_TOP -> {
                computeSnapPoint(
                    HORIZONTAL,
                    Rect(
                        (getScreenWidth() * record.percent)
                            .toInt() - this.width / 2, 0,
                        (getScreenWidth() * record.percent)
                            .toInt() + this.width / 2, this.height
                    ),
                    bounds
                ).let {
                    this.moveTo(it.x, it.y)
                }
            }
            NetStateViewRecord.SIDE_BOTTOM -> {
                computeSnapPoint(
                    HORIZONTAL,
                    Rect(
                        (getScreenWidth() * record.percent)
                            .toInt() - this.width / 2, getScreenHeight() - this.height,
                        (getScreenWidth() * record.percent)
                            .toInt() + this.width / 2, getScreenHeight()
                    ),
                    bounds
                ).let {
                    this.moveTo(it.x, it.y)
                }
            }
            NetStateViewRecord.SIDE_LEFT -> {
                computeSnapPoint(
                    VERTICAL,
                    Rect(
                        0, (getScreenHeight() * record.percent).toInt() - this.height / 2,
                        this.width, (getScreenHeight() * record.percent).toInt() + this.height / 2
                    ),
                    bounds
                ).let {
                    this.moveTo(it.x, it.y)
                }
            }
            NetStateViewRecord.SIDE_RIGHT -> {
                computeSnapPoint(
                    VERTICAL,
                    Rect(
                        getScreenWidth() - width,
                        (getScreenHeight() * record.percent).toInt() - this.height / 2,
                        getScreenWidth(), (getScreenHeight() * record.percent).toInt() + this.height / 2
                    ),
                    bounds
                ).let {
                    this.moveTo(it.x, it.y)
                }
            }
        }
        SoraLog.debug("apply record mid-point : (${(left + right) / 2}, ${(top + bottom) / 2})")
        // Matches the setInvisible done in applyRecord for the same update flag.
        if (update) setVisible()
    }

    /**
     * Only gates applyRecord; stats updates and dragging keep working while suspended.
     */
    fun setSuspended(suspended: Boolean) {
        this.suspended = suspended
    }

    /**
     * Fills the labels from one state sample and, on the very first sample, applies any record
     * saved earlier. Latency 0 is shown as " - ms" in white; otherwise the latency and loss
     * colours come from getStateColor, and fpsError turns the frame-rate pair red.
     */
    private fun updateNetworkStats(
        latency: Long,
        netState: Int,
        bandwidth: Float,
        fps: Int,
        fpsError: Boolean,
        lossRate: Double,
        lossState: Int
    ) {
        binding.ivPingIcon.setImageResource(
            getNetIcon(
                netState
            )
        )
        listOf(binding.tvPing, binding.tvPingValue).forEach {
            it.setTextColor(
                if (latency == 0L) getColor(AppResources.color.white)
                else getColor(getStateColor(netState))
            )
        }
        binding.tvPingValue.text = "${if (latency == 0L) " - " else latency}ms"
        listOf(binding.tvLoss, binding.tvLossValue).forEach {
            it.setTextColor(getColor(getStateColor(
                lossState
            )))
        }
        // One decimal place followed by a literal percent sign, so 0.1 shows as "0.1%".
        binding.tvLossValue.text = "%.1f%%".format(lossRate)
        // Bandwidth is multiplied by 1024 to get KB. At 1000 KB or more it shows MB with two
        // decimals (1.0 becomes 1024 KB and then "1.00MB/s"); below that, whole KB (0.5 becomes
        // "512KB/s"). Values from 1000 to 1023 KB show as "0.98MB/s" to "1.00MB/s".
        val kb = bandwidth * 1024
        if (kb >= 1000) {
            val decimalFormat = DecimalFormat("0.00")
            val mb = decimalFormat.format(kb / 1024)
            binding.tvBandValue.text = "${mb}MB/s"
        } else {
            binding.tvBandValue.text = "%.0fKB/s".format(kb)
        }
        listOf(binding.tvFps, binding.tvFpsValue).forEach {
            if (fpsError) {
                it.setTextColor(getColor(AppResources.color.function_error))
            } else {
                it.setTextColor(getColor(AppResources.color.white_alpha_100))
            }
        }
        binding.tvFpsValue.text = fps.toString()
        // 首次收到数据后再按记录摆放位置
        if (!initialized) {
            initialized = true
            lastRecord?.let { applyRecord(it) }
        }
    }

    /**
     * Stores the area for later snaps; positions already on screen do not change here.
     */
    fun setBounds(rect: Rect?) {
        bounds = rect
        refreshBounds()
    }

    private fun refreshBounds() {
    }

    /**
     * Switches to edit mode: sample stats fill the labels (which also counts as the first sample
     * and triggers any pending record), and the drag background, drag handle, touch handling and
     * full opacity are turned on. Dragging can't be turned off again here.
     */
    fun attachListener(listener: PositionListener) {
        positionListener = listener
        updateNetworkStats(20, 0, 1f, 60, false, 0.1, 0)
        binding.llNetStateContainer.background = createBackground(false)
        draggable = true
        binding.iconDragNetState.setVisible()
        binding.iconDragNetState.setOnTouchListener(dragTouchListener)
        alpha = 1f
    }

    /**
     * edit picks the drag or static drawable. If the resource can't be loaded, the fallback is a
     * 1px stroke in the brand text colour at 30% opacity (alpha 76) with no fill.
     */
    private fun createBackground(edit: Boolean): Drawable {
        val d = ContextCompat.getDrawable(
            context,
             if (edit) AppResources.drawable.bg_status_drag else AppResources.drawable.bg_status_static
        )
        return d ?: GradientDrawable().apply {
            val bgColor = ContextCompat.getColor(context, AppResources.color.text_brand_2)
            setStroke(
                1, Color.argb(
                    (255 * 0.3).toInt(),
                    Color.red(bgColor), Color.green(bgColor),
                    Color.blue(bgColor)
                )
            )
        }
    }
}
