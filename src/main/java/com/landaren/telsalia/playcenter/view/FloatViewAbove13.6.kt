/*
 * Shows a draggable floating ball and holds the state for its panel. The inner FloatIconView
 * inflates the icon, places it from a saved screen fraction or a default spot, and moves it by
 * rewriting its layout margins as the finger drags. Each touch phase is passed to moveCallback as
 * the code 1 (down), 2 (move) or 3 (up or cancel). clickCallback fires only when an UP ends a
 * gesture that stayed within 5 dp of the down point. Icon size is read from the static
 * FloatBallManager.ballWidth, ballHeight and ballMargin, which init and resetLayout overwrite and
 * updateMargins reads.
 */
package com.landaren.telsalia.playcenter.view

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.track.TrackNetState
import app.floatball.FloatBallManager
import log.Logger
import panel.PanelAdapter
import panel.PanelController
import playcenter.R
import utils.ScreenUtils2
import utils.ViewUtils
import viewmodel.FloatViewModel

/**
 * @Desc 全局浮球/二级面板
 */
class FloatViewAbove13 : FloatBallManager.BaseFloatView(), LifecycleObserver {

    private lateinit var pageRouter: Lazy<*>

    private lateinit var viewModel: FloatViewModel

    private lateinit var tipTextView: TextView
    private lateinit var contentLayout: ContentLayout

    private var floatX: Int = 0
    private var floatY: Int =0
    private var expanded: Boolean = false

    private lateinit var iconRunnable: Runnable

    var panelShown: Boolean = false

    /**
     * Bundles a tip and its duration into a Runnable so it can be posted; run forwards both to
     * showTip with 0 as the last argument.
     */
    inner class TipRunnable(val tip: String, val duration: Long) : Runnable {
        override fun run() {
            showTip(this.tip, this.duration, 0)
        }

    }

    private var floatIconView: FloatIconView? = null
    private var iconOffset: Float = 0.0f

    /**
     * moveCallback receives a phase code plus coordinates: 1 with the touch offset inside the
     * view, and 2 or 3 with the drag position minus that offset.
     */
    inner class FloatIconView(
        context: Context,
        srcId: Int,
        norreLorRect: Rect?,
        private val clickCallback: () -> Unit,
        private val moveCallback: (event: Int, x: Int, y: Int) -> Unit
    ) : LinearLayout(context) {

        private var downX = 0
        private var downRawX = 0

        private var downY = 0
        private var downRawY = 0

        private var pressed = false

        private var contentView: View

        init {
            var x = 0f
            var y = 0f
            contentView =
                LayoutInflater.from(context).inflate(R.layout.view_float_icon, this)
            (getCachedView(R.id.ivNormalIcon) as AppCompatImageView).setImageResource(srcId)
            // Height and margin are set equal to ballWidth, so the icon is square and
            // updateMargins subtracts that same size on both axes.
            FloatBallManager.ballHeight = FloatBallManager.ballWidth
            FloatBallManager.ballMargin = FloatBallManager.ballWidth

            // The square container size is also used for the overlap rectangle below and for the
            // minimum width and height at the end of init.
            val params = LinearLayout.LayoutParams(
                    FloatBallManager.ballWidth,
                    FloatBallManager.ballWidth
                ).apply {
                    (getCachedView(R.id.clIcon) as ConstraintLayout).layoutParams = this
                }

            val llParams = LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
            this.setPadding(iconPaddingLeft, iconPaddingTop, iconPaddingRight, iconPaddingBottom)
            // Saved positions are fractions of the screen size, and NaN means nothing was saved;
            // for example, lastX 0.5 on a 1080-pixel-wide screen gives x = 540.
            val lastX = SPUtils.getPreferences().getFloat("lastX", Float.NaN)
            val lastY = SPUtils.getPreferences().getFloat(KEY_LAST_Y, Float.NaN)
            if (lastX.isNaN() || lastY.isNaN()) {
                // The default top is one third of the screen height minus ui2Dp(42); a
                // 2400-pixel-high screen gives 800 minus that value.
                val defaultY = ScreenUtils2.getScreenHeight(getActivity()) / 3 - ViewUtils.ui2Dp(
                    42
                )
                y = defaultY.toFloat()
                x = 0f
                // The icon's default box sits at the left edge. If it overlaps norreLorRect, x
                // moves to that rect's right edge so the icon starts beside it.
                val fakeLayoutRect = Rect(0, defaultY, 0 + params.width, defaultY + params.height)
                if (norreLorRect != null) {
                    if (fakeLayoutRect.intersect(norreLorRect)) {
                        // 有交集
                        x = (0 + norreLorRect.right).toFloat()
                        y = defaultY.toFloat()
                    }
                }
            } else {
                x = lastX * ScreenUtils2.getScreenWidth(getActivity())
                y = lastY * ScreenUtils2.getScreenHeight(getActivity())
            }
            llParams.setMargins(
                x.toInt(), y.toInt(),
                0,
                0
            )

            // The content stays hidden until the posted callback has reapplied the margins 100 ms
            // later, then it is shown.
            contentView.visibility = View.INVISIBLE
            postDelayed({
                updateMargins(x.toInt(), y.toInt())
                getView().visibility = View.VISIBLE
            }, 100)

            layoutParams = llParams
            this.minimumHeight = params.height
            this.minimumWidth = params.width
            this.isFocusable = true
            this.isClickable = true
            pressed = true
        }

        /**
         * X stacks the icon and shortcut content vertically, with 3 dp of top and bottom padding;
         * every other type lays them out horizontally, with left and right padding.
         */
        fun applyEndType(type: EndType){
            when(type){
                EndType.X -> {
                    (getCachedView(R.id.rootLlFloatIcon) as LinearLayout).apply {
                        orientation = VERTICAL
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    (getCachedView(R.id.llGamepadShortcutKeyContent) as LinearLayout).apply {
                        orientation = VERTICAL
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    (getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).apply {
                        setPadding(0, ViewUtils.ui2Dp(3), 0, ViewUtils.ui2Dp(3))
                    }
                }else -> {
                (getCachedView(R.id.rootLlFloatIcon) as LinearLayout).apply {
                    orientation = HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                }
                (getCachedView(R.id.llGamepadShortcutKeyContent) as LinearLayout).apply {
                    orientation = HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                }
                (getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).apply {
                    setPadding(ViewUtils.ui2Dp(3), 0, ViewUtils.ui2Dp(3), 0)
                }
            }
            }
        }

        /**
         * Shows the normal icon and hides the gamepad icon and shortcut content. The container
         * becomes 72 units square and the shortcut key collapses to 0×0. The static ball sizes are
         * reset to match, so later updateMargins calls use 72.
         */
        fun resetLayout() {
            (getCachedView(R.id.ivNormalIcon) as ImageView).alpha = 1f
            (getCachedView(R.id.ivGamepadIcon) as ImageView).alpha = 0f
            val containerParams = (getCachedView(R.id.clIcon) as ConstraintLayout).layoutParams
            containerParams.width = ViewUtils.ui2Dp(72.0f)
            containerParams.height = ViewUtils.ui2Dp(72.0f)
            (getCachedView(R.id.clIcon) as ConstraintLayout).scaleX = 1f
            (getCachedView(R.id.clIcon) as ConstraintLayout).scaleY = 1f
            (getCachedView(R.id.clIcon) as ConstraintLayout).layoutParams = containerParams
            val shortcutKeyParams = (getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams
            shortcutKeyParams.width = 0
            shortcutKeyParams.height = 0
            (getCachedView(R.id.llGamepadShortcutKey) as LinearLayout).layoutParams = shortcutKeyParams
            FloatBallManager.ballHeight = ViewUtils.ui2Dp(72F)
            FloatBallManager.ballMargin = ViewUtils.ui2Dp(72F)
            (getCachedView(R.id.llGamepadShortcutKeyContent) as LinearLayout).alpha = 0f
        }

        /**
         * Margins change only when the current params are RelativeLayout.LayoutParams. The right
         * and bottom margins pin the box to the ball size: on a 1080-wide display with x 100 and
         * ballHeight 150, the right margin is 830.
         */
        fun updateMargins(x: Int, y: Int) {
            val layoutParams = this.layoutParams as? RelativeLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.setMargins(
                    x,
                    y,
                    ScreenUtils2.getDisplayWidth(context) - x - FloatBallManager.ballHeight,
                    ScreenUtils2.getDisplayHeight(context) - y - FloatBallManager.ballMargin
                )
            }

            this@FloatIconView.setLayoutParams(layoutParams)
        }

        fun getView(): View {
            return contentView
        }

        override fun onTouchEvent(event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // The down position from computeDragX/Y is kept as the reference for the click
                // threshold, and the offset inside the view is kept to subtract from later
                // positions.
                downRawX = computeDragX(event).toInt()
                downRawY = computeDragY(event).toInt()
                downX = event.x.toInt()
                downY = event.y.toInt()
                moveCallback(
                    1,
                    downX,
                    downY
                )
                pressed = true
            }

            if (event?.action == MotionEvent.ACTION_MOVE) {
                val x = computeDragX(event).toInt() - downX
                val y = computeDragY(event).toInt() - downY
                Logger.d(
                        "IconView onTouchEvent: downRawX = $downRawX, downRawY = $downRawY, downx = $downX, downY = $downY," +
                        "event.x = ${event.x}, event.y = ${event.y}" +
                        "transRawX = ${computeDragX(event).toInt()},transRawY = ${computeDragY(event).toInt()}," +
                        "x = $x, y = $y"
                )
                moveCallback(
                        2,
                        x,
                        y
                )
                // The icon's margins follow the reported drag position immediately, on every MOVE
                // event.
                updateMargins(x, y)

//                何时超出移动范围
                val fixedMovingRange = ScreenUtils2.dp2Px(context, 5f)
                if (computeDragX(event).toInt() > downRawX - fixedMovingRange &&
                        computeDragX(event).toInt() < downRawX + fixedMovingRange &&
                        computeDragY(event).toInt() > downRawY - fixedMovingRange &&
                        computeDragY(event).toInt() < downRawY + fixedMovingRange
                ) {

                } else {

                    //超出移动范围，不再视为点击
                    pressed = false
                }
            }

            // UP and CANCEL both report phase 3, but only UP can trigger a click. The reference
            // values are then zeroed for the next gesture.
            if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                val x = computeDragX(event).toInt() - downX
                val y = computeDragY(event).toInt() - downY
                moveCallback(
                        3,
                        x,
                        y
                )
                if (pressed && event?.action == MotionEvent.ACTION_UP) {
                    clickCallback()
                }
                downRawY = 0
                downY = 0
                downRawX = 0
                downX = 0
            }

            // The view is marked clickable in init, so the superclass normally consumes the DOWN
            // and keeps receiving the later events.
            return super.onTouchEvent(event)
        }

        /**
         * Replaces the view that getView returns, including the view shown by the delayed callback
         * in init.
         */
        fun setView(contentView: View) {
            this.contentView = contentView
        }

        /**
         * Maps view ids to findViewById results for getCachedView; an entry stays until
         * clearViewCache runs.
         */
        private var viewCache: HashMap<Int, View?>? = null

        fun clearViewCache() {
            viewCache?.clear()
        }

        /**
         * 获取view
         * @param viewId view id
         */
        fun getCachedView(viewId: Int): View? {
            if (viewCache == null) {
                viewCache = HashMap()
            }
            var view = viewCache!![viewId]
            if (view == null) {
                view = findViewById<View>(viewId)
                viewCache!![viewId] = view
            }
            return view
        }
    }

    /**
     * Holds timestamp, network state, the view model, the panel adapter and controller, the page
     * name and the content view; most of them are lateinit and must be assigned before they are
     * read.
     */
    class ContentLayout(context: Context) : RelativeLayout(context) {
        var timestamp: Long = 0
        lateinit var netState: TrackNetState
        private var viewCache: HashMap<Int, View?>? = null
        lateinit var viewModel: FloatViewModel
        lateinit var adapter: PanelAdapter
        lateinit var controller: PanelController
        lateinit var pageName: String
        lateinit var contentView: View
    }

    /**
     * Chooses the arrangement in applyEndType: X is vertical, and Y is horizontal.
     */
    enum class EndType{
        X,
        Y;
    }

    companion object {

        /**
         * Preference key for the saved vertical position, stored as a fraction of the screen
         * height.
         */
        const val KEY_LAST_Y = "lastY"

        /**
         * Lives in the companion object, so a single value is shared by every instance.
         */
        var sharedText: String = ""

    }
}
