/*
 * Builds a back button, an arrow icon plus a label, that the user can drag up and down or slide
 * off the left screen edge, and reports gestures through FloatButtonListener. FloatButton only
 * hosts one DraggableView, which reads the outer activity for every screen-size and safe-area
 * query. Touch handling runs DOWN, MOVE, then UP or CANCEL: DOWN records offsets and a scale
 * between screen coordinates and layout margins, MOVE repositions through dragTo, and release
 * either fires onTap or calls dismissOrSettle. The position lives only in the LayoutParams
 * margins, which updateLayout rebuilds whenever the orientation flips.
 */
package app.floatbutton

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.landaren.sdk.rennotro.internal.floatview.screentools.DisplayHelper
import kotlin.math.abs
import kotlin.math.min

@SuppressLint("ViewConstructor")
class FloatButton(
    private var activity: Activity,
    private val buttonText: String,
    private val backgroundColor: String?,
    private val textColor: String?,
    private val listener: FloatButtonListener?,
) : RelativeLayout(activity) {

    /**
     * Set once in init and never replaced.
     */
    private var dragView: DraggableView? = null

    init {
        dragView = DraggableView(context)
        addView(dragView)
    }

    /**
     * DraggableView reads this property on each layout, safe-area and screen-size query, so later
     * queries use the new activity.
     */
    fun updateActivity(activity: Activity) {
        this.activity = activity
    }

    @SuppressLint("SetTextI18n")
    inner class DraggableView(context: Context) : RelativeLayout(context) {

        /**
         * Null until the view is attached; it is refreshed on attach and on every ACTION_DOWN.
         */
        private var safeArea: Rect? = null
        // 1 = 横屏, 2 = 竖屏
        private var orientation: Int? = null
        /**
         * Button size in dp, converted to pixels by DisplayHelper.dp in updateLayout.
         */
        private val buttonWidth = 68
        private val buttonHeight = 24
        /**
         * Touch point inside this view at ACTION_DOWN, subtracted from raw coordinates to get the
         * view's top-left on screen.
         */
        private var touchOffsetX = 0
        private var touchOffsetY = 0
        /**
         * Raw screen position at ACTION_DOWN, the centre of the tap-slop square.
         */
        private var downRawX = 0
        private var downRawY = 0
        /**
         * Stays true until a move leaves the tap-slop square; on release it decides between onTap
         * and settling.
         */
        private var tapping = false
        private val tapSlop = DisplayHelper.dp(5)
        /**
         * Ratio of the view's on-screen top to its top margin, used to turn raw screen Y values
         * into margins.
         */
        private var scale: Float = 0f

        init {
            // A clickable view makes super.onTouchEvent return true for ACTION_DOWN, so MOVE and
            // UP keep arriving here.
            isClickable = true
            updateLayout()
            // Any parse failure, including a null color string, falls back to blue.
            var color = try {
                Color.parseColor(backgroundColor)
            } catch (e: Exception) {
                "parse bg color error use default:$e"
                Color.BLUE
            }
            val r: Int = DisplayHelper.screenWidth(activity) / 2
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            // Pairs run top-left, top-right, bottom-right, bottom-left, so the left corners stay
            // square against the screen edge and the right corners take a radius of half the
            // screen width.
            drawable.cornerRadii = floatArrayOf(0f, 0f,
                r.toFloat(), r.toFloat(),
                r.toFloat(), r.toFloat(),
                0f, 0f)
            drawable.setColor(color)
            background = drawable

            val textColor: Int = try {
                Color.parseColor(this@FloatButton.textColor)
            } catch (e: Exception) {
                "parse text color error use default:$e"
                Color.WHITE
            }
            try {
                // Looks the drawable up by name in the host package at runtime; any exception
                // skips the arrow while the label is still added below.
                val id = context.resources.getIdentifier("rennotro_arrow_back_round", "drawable", context.packageName)

                val arrowiVewSize = DisplayHelper.dp(16)
                val arrowLeftMargin = DisplayHelper.dp(2)
                val params = LayoutParams(arrowiVewSize, arrowiVewSize)
                params.leftMargin = arrowLeftMargin
                params.addRule(CENTER_VERTICAL)

                val backIVew = ImageView(context)
                backIVew.layoutParams = params
                backIVew.scaleType = ImageView.ScaleType.FIT_XY
                backIVew.setImageResource(id)
                backIVew.setColorFilter(textColor)

                addView(backIVew)
            } catch (e: Exception) {
                "get resource id error:$e"
            }


            val textView = TextView(context)
            textView.text = "返回$buttonText"
            textView.setTextColor(textColor)
            textView.gravity = Gravity.CENTER
            textView.includeFontPadding = false
            textView.setTextSize(10f)
            textView.setSingleLine(true)
            // 18dp clears the 16dp arrow plus its 2dp left margin, so the label starts just after
            // the icon.
            val textViewParams = DisplayHelper.dp(18)
            // WRAP_CONTENT width and MATCH_PARENT height, so the centered text fills the 24dp
            // button height.
            val layoutParams = LayoutParams(-2, -1)
            layoutParams.leftMargin = textViewParams
            layoutParams.rightMargin = DisplayHelper.dp(8)
            layoutParams.addRule(CENTER_VERTICAL)
            textView.layoutParams = layoutParams

            addView(textView)

            tapping = true
            // Starting at 1 keeps the divisions by scale valid before the first ACTION_DOWN has
            // measured a real ratio.
            scale = 1f
        }

        fun updateLayout() {
            val screenWidth: Int = DisplayHelper.screenWidth(activity)
            val screenHeight: Int = DisplayHelper.screenHeight(activity)

            val currentOrientation = if (screenWidth > screenHeight) 1 else 2
            // Returning early keeps a dragged position when onAttachedToWindow or a configuration
            // change repeats the call without an orientation flip.
            if (orientation != null && currentOrientation == orientation) return

            val buttonWidthInPx = DisplayHelper.dp(buttonWidth)
            val buttonHeightInPx = DisplayHelper.dp(buttonHeight)

            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                buttonHeightInPx
            )

            // Width wraps the label but never drops below 68dp.
            minimumWidth = buttonWidthInPx

            when (currentOrientation) {
                1 -> {
                    orientation = 1
                    // Landscape puts the button's centre at a quarter of the screen width; for
                    // example width 2400 and a 72px height give a top margin of 600 - 36 = 564.
                    params.setMargins(0, (screenWidth / 2) / 2 - buttonHeightInPx / 2, 0, 0)
                }

                else -> {
                    orientation = 2
                    // Portrait uses half the screen width; for example width 1080 and a 72px
                    // height give 540 - 36 = 504.
                    params.setMargins(0, (screenWidth / 2) - buttonHeightInPx / 2, 0, 0)
                }
            }
            this.layoutParams = params
        }

        // 避开刘海屏幕
        fun avoidSafeArea() {
            // 避开刘海屏幕
            val params = layoutParams as? LayoutParams
            if (params != null) {
                // Approximates the button's bounds from its top margin, minimumWidth and fixed
                // height, since margins are its only position data.
                val rect = Rect(0, params.topMargin, minimumWidth, params.topMargin + params.height)
                if (safeArea != null) {
                    if (rect.intersect(safeArea!!)) {
                        if (DisplayHelper.screenWidth(activity) > DisplayHelper.screenHeight(activity)) {
                            // In landscape the button moves down by the cutout's bottom; in
                            // portrait it shifts right past the cutout.
                            params.setMargins(0, params.topMargin + safeArea!!.bottom, 0, 0)
                        } else {
                            params.setMargins(safeArea!!.right, params.topMargin, 0, 0)
                        }
                    }
                }
            }
            setLayoutParams(params)
        }

        /**
         * Raw values are screen coordinates, unlike event.x and event.y, which are relative to
         * this view.
         */
        private fun getRawX(event: MotionEvent): Float {
            return event.rawX
        }

        private fun getRawY(event: MotionEvent): Float {
            return event.rawY
        }

        //根据当前位置, 选择是否收起,滑向左边收起
        fun dismissOrSettle(finalLeft: Int, finalTop: Int) {
            // 收起或者靠边
            if ((finalLeft < 0) && (abs(finalLeft) >= width / 2)) {
                // Dismisses when dragged left by at least half its width: with width 200,
                // finalLeft -120 dismisses, while -80 settles back.
                listener?.onDismiss()
            } else {
                val params = layoutParams as? LayoutParams
                if (params != null) {
                    // The release position is converted into margin space by dividing by the scale
                    // measured on ACTION_DOWN.
                    val rect = Rect(
                        0,
                        (finalTop / kotlin.math.abs(this.scale)).toInt(),
                        measuredWidth,
                        (finalTop / kotlin.math.abs(this.scale)).toInt() + measuredHeight
                    )

                    // 避开刘海屏幕
                    if (safeArea != null) {
                        // The cutout is scaled into the same margin space so the intersection test
                        // compares like with like.
                        val sf = Rect(
                            (safeArea!!.left / kotlin.math.abs(this.scale)).toInt(),
                            (safeArea!!.top / kotlin.math.abs(this.scale)).toInt(),
                            (safeArea!!.right / kotlin.math.abs(this.scale)).toInt(),
                            (safeArea!!.bottom / kotlin.math.abs(this.scale)).toInt()
                        )
                        // Rect.intersect returns true on overlap and shrinks rect to the overlap,
                        // which is not used afterwards.
                        if (rect.intersect(sf)) {
                            if (DisplayHelper.screenWidth(activity) > DisplayHelper.screenHeight(activity)) {
                                // 横屏
                                params.setMargins(
                                    0,
                                    (finalTop / this.scale).toInt() + sf.bottom,
                                    0,
                                    0
                                )
                            } else {
                                // 竖屏
                                params.setMargins(
                                    sf.right,
                                    (finalTop / kotlin.math.abs(this.scale)).toInt(),
                                    0,
                                    0
                                )
                            }
                        } else {
                            // With no cutout conflict the left margin returns to 0, undoing any
                            // leftward slide from dragTo.
                            params.setMargins(0, (finalTop / kotlin.math.abs(this.scale)).toInt(), 0, 0)
                        }
                    } else {
                        params.setMargins(0, (finalTop / kotlin.math.abs(this.scale)).toInt(), 0, 0)
                    }
                }

                // Reassigning layoutParams requests a new layout with the changed margins.
                this.layoutParams = params
            }
        }

        fun dragTo(finalLeft: Int, finalTop: Int) {
            var left: Int
            val params = layoutParams as? LayoutParams
            if (params != null) {
                if (finalLeft < 0) {
                    // Leftward slides are capped at the view's width: with measuredWidth 200,
                    // finalLeft -350 gives a left margin of -200.
                    left = 0 - (min(abs(finalLeft), measuredWidth))
                } else {
                    // A rightward position keeps the current left margin, so the view never moves
                    // right of where it sits.
                    left = params.leftMargin
                }
                // Vertical movement is unrestricted and turns the screen Y into a margin through
                // the scale.
                params.setMargins(left, (finalTop / kotlin.math.abs(this.scale)).toInt(), 0, 0)
            }
            this.layoutParams = params
        }


        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            updateLayout()
            safeArea = DisplayHelper.safeArea(activity)
            avoidSafeArea()
        }

        override fun onConfigurationChanged(newConfig: Configuration?) {
            super.onConfigurationChanged(newConfig)
            updateLayout()
        }

        override fun onTouchEvent(event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // Refreshes the cutout on each gesture because the insets can change after attach.
                safeArea = DisplayHelper.safeArea(activity)
                listener?.onDragStart()
                tapping = true
                touchOffsetX = event.x.toInt()
                touchOffsetY = event.y.toInt()
                downRawX = getRawX(event).toInt()
                downRawY = getRawY(event).toInt()
                // The screen Y of the view's top edge at touch-down.
                val moveTop = downRawY - touchOffsetY
                // 更新控件位置
                val params = layoutParams as? LayoutParams

                // 获取缩放比例(两次移动位置/两次移动触发下的margin), 减少偏移量使用
                if (params != null) {
                    val margin = params.topMargin
                    // Skipped when either value is 0, so the ratio is never 0 or a division by
                    // zero; for example a screen top of 600 over a margin of 504 gives about 1.19.
                    if (margin != 0 && moveTop != 0) {
                        scale = abs(moveTop.toFloat()) / abs(margin.toFloat())
                        if (scale == 0f) {
                            scale = 1f
                        }
                    }
                }
                setLayoutParams(params)
            } else if (event?.action == MotionEvent.ACTION_MOVE) {
                // Where the view's top-left would sit if it followed the finger.
                var moveLeft = getRawX(event).toInt() - touchOffsetX
                var moveTop = getRawY(event).toInt() - touchOffsetY
                dragTo(moveLeft, moveTop)
                // The comparisons are strict, so with a 15px slop a finger at 414px from the down
                // point still counts as a tap and at 415px it does not.
                if (!(getRawX(event).toInt() > downRawX - tapSlop &&
                            getRawX(event).toInt() < downRawX + tapSlop &&
                            getRawY(event).toInt() > downRawY - tapSlop &&
                            getRawY(event).toInt() < downRawY + tapSlop)
                ) {
                    tapping = false
                }
            } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                // CANCEL is handled like UP except that it never fires onTap. onDragEnd fires
                // before onTap or the settle step.
                listener?.onDragEnd()
                if (tapping) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        listener?.onTap()
                    }
                } else {
                    // The final top is clamped to the status bar height; for example 20 with a
                    // 75px bar becomes 75 before settling.
                    var finalTop = getRawY(event).toInt() - touchOffsetY
                    val statusBarHeight = DisplayHelper.statusBarHeight(context)
                    if (finalTop < statusBarHeight) {
                        finalTop = statusBarHeight
                    }
                    var finalLeft = getRawX(event).toInt() - touchOffsetX
                    dismissOrSettle(finalLeft, finalTop)
                }
                // Clears the per-gesture values so the next gesture starts clean.
                downRawX = 0
                downRawY = 0
                touchOffsetX = 0
                touchOffsetY = 0
            }
            // The return value comes from RelativeLayout, which is true here because the view is
            // clickable.
            return super.onTouchEvent(event)
        }
    }
}
