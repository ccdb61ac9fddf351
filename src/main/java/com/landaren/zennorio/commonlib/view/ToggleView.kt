/*
 * Draws a two-state switch on a canvas: a stadium-shaped track filled with a bitmap or a solid
 * color, and a round knob with an optional offset shadow that slides between an off and an on
 * position. onSizeChanged derives all geometry, paths and shaders from the view size. onDraw reads
 * state and lastState, counts moveProgress and flashProgress down by 0.1 per frame, and keeps
 * invalidating until both reach zero. A tap, or setStateAnimated, sets both progresses to 1 so the
 * knob animates, while setState and setChecked change state without resetting progress. The
 * checked flag follows only the final states and is the only value saved as instance state.
 */
package com.landaren.zennorio.commonlib.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.toBitmap
import app.log.SoraLog
import com.landaren.zennorio.commonlib.R

/**
 * Extends AppCompatTextView but replaces its measuring and draws the track and knob on top of
 * whatever super.onDraw renders.
 */
class ToggleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var width = 0f
    /**
     * Track height, 0.91 of the view height; the remaining 0.09 becomes offsetY.
     */
    private var thumbSize = 0f
    private var centerX = 0f
    private var centerY = 0f
    /**
     * How far the knob's right side stretches during motion, and how far bMidX sits left of
     * bOnLeftX.
     */
    private var shadowOffset = 0f
    /**
     * Used only to derive shadowOffset.
     */
    private var radius = 0f
    /**
     * Knob diameter: the track height minus a 0.12 inset on each side.
     */
    private var trackInner = 0f
    private var trackLeft = 0f
    private var trackTop = 0f
    private var trackRight = 0f
    private var trackBottom = 0f
    /**
     * Knob left-edge x positions that calcBTranslate interpolates between; bOnLeftX is the on rest
     * position and bMidX lies shadowOffset left of it.
     */
    private var bOnLeftX = 0f
    private var bMidX = 0f
    private var bOffRightX = 0f
    /**
     * Stay null when the matching drawable attribute is absent; onDraw then falls back to colorOn,
     * colorOff or a plain color.
     */
    private var shaderOn: BitmapShader? = null
    private var shaderOff: BitmapShader? = null
    private var shaderRound: BitmapShader? = null

    /**
     * 对应关闭状态的左边界位置
     */
    private var bOffLeftX = 0f
    /**
     * Vertical shift of the shadow below the knob.
     */
    private var offsetY = 0f

    /**
     * Called only after a tap toggles the view, with the new checked value.
     */
    private var onCheckedChangeListener: ((v: ToggleView, isChecked: Boolean) -> Unit)? = null
    fun setOnCheckedChangeListener(listener: ((v: ToggleView, isChecked: Boolean) -> Unit)?) {
        onCheckedChangeListener = listener
    }

    /**
     * Called on ACTION_UP while the view is disabled, instead of toggling.
     */
    var onEnableListener: ((v: ToggleView) -> Unit)? = null
    /**
     * Set to 1 when setStateAnimated changes between on and off, then counted down in onDraw; it
     * keeps redraws going and, together with moveProgress, gates taps.
     */
    private var flashProgress = 0f
    /**
     * Animation position: 1 at the start, 0 at rest; fed through the interpolator into
     * calcBTranslate and buildThumbPath.
     */
    private var moveProgress = 0f
    private var shadowShader: RadialGradient? = null
    private var viewWidth = 0
    private var viewHeight = 0
    private var innerWidth = 0f
    private var innerHeight = 0f
    private var left = 0f
    private var top = 0f
    private var colorOn = DEFAULT_COLOR_ON
    private var colorOff = DEFAULT_COLOR_OFF
    private var showShadow = true
    private val paint = Paint()
    private val trackPath = Path()
    private val thumbPath = Path()
    private val thumbRect = RectF()
    /**
     * Maps x to x to the fourth power, so 0.9 becomes 0.6561: the knob covers a third of its path
     * in the first frame and eases into rest.
     */
    private val interpolator = AccelerateInterpolator(2f)
    /**
     * calcBTranslate uses state minus lastState to pick the knob's path.
     */
    private var state = STATE_OFF
    private var lastState = STATE_OFF

    /**
     * 是否根据 enable 状态处理颜色透明度
     */
    var colorAlphaEnable = true

    private var drawableOn: Drawable? = null
    private var drawableOff: Drawable? = null
    private var drawableRound: Drawable? = null
    private var checked = false

    /**
     * Builds a stadium: the left half-circle of thumbRect, then the right half-circle shifted
     * right by progress times shadowOffset. Progress 0 gives a circle; with shadowOffset 4.32 and
     * progress 0.656, the knob widens by about 2.84.
     */
    private fun buildThumbPath(progress: Float) {
        thumbPath.reset()
        thumbRect.left = trackLeft
        thumbRect.right = trackRight
        thumbPath.arcTo(thumbRect, 90f, 180f)
        thumbRect.left = trackLeft + progress * shadowOffset
        thumbRect.right = trackRight + progress * shadowOffset
        thumbPath.arcTo(thumbRect, 270f, 180f)
        thumbPath.close()
    }

    /**
     * Interpolates the knob's left edge from a start position (progress 1) to the final one
     * (progress 0), choosing the pair by the transition. For example, a tap from off ends with
     * lastState TURNING_ON and state ON, a difference of 2, so the edge moves from bOffRightX to
     * bOnLeftX. Differences 3 and -3 are direct off/on jumps.
     */
    private fun calcBTranslate(progress: Float): Float {
        var result = 0f
        SoraLog.instance.debug("ToggleView calcBTranslate state : $state , lastState : $lastState")
        when (state - lastState) {
            0 -> {
                if (state == STATE_ON) {
                    result = bOnLeftX
                } else if (state == STATE_OFF) {
                    result = bOffLeftX
                }
            }
            1 -> {
                if (state == STATE_TURNING_ON) {
                    result = bOffRightX - (bOffRightX - bOffLeftX) * progress
                } else if (state == STATE_ON) {
                    result = bOnLeftX - (bOnLeftX - bMidX) * progress
                }
            }
            2 -> {
                if (state == STATE_ON) {
                    result = bOnLeftX - (bOnLeftX - bOffRightX) * progress
                } else if (state == STATE_TURNING_OFF) {
                    result = bMidX - (bMidX - bOffLeftX) * progress
                }
            }
            3 -> {
                result = bOnLeftX - (bOnLeftX - bOffLeftX) * progress
            }
            -3 -> {
                result = bOffLeftX + (bOnLeftX - bOffLeftX) * progress
            }
            -2 -> {
                if (state == STATE_OFF) {
                    result = bOffLeftX + (bMidX - bOffLeftX) * progress
                } else if (state == STATE_TURNING_ON) {
                    result = bOffRightX + (bOnLeftX - bOffRightX) * progress
                }
            }
            -1 -> {
                if (state == STATE_TURNING_OFF) {
                    result = bMidX + (bOnLeftX - bMidX) * progress
                } else if (state == STATE_OFF) {
                    result = bOffLeftX + (bOffRightX - bOffLeftX) * progress
                }
            }
        }
        SoraLog.instance.debug("ToggleView calcBTranslate result : $result , bOffLeftX : $bOffLeftX")
        // thumbRect already starts at trackLeft, which equals bOffLeftX, so the canvas needs only
        // the difference; the off rest position translates by 0.
        return result - bOffLeftX
    }

    private fun getTrackColor(isOn: Boolean): Int {
        val color = if (isOn) colorOn else colorOff
        return if (!isEnabled) {
            applyAlpha(0.3f, color)
        } else {
            color
        }
    }

    private fun applyAlpha(alpha: Float, color: Int): Int {
        if (!colorAlphaEnable) {
            return color
        }
        // Replaces the color's own alpha: 0.3 gives 76, or 0x4C shifted into the top byte, and the
        // input is clamped to 0..255 first.
        val alphaInt = Math.min(255, Math.max(0, (alpha * 255).toInt())) shl 24
        val rgb = 0x00ffffff and color
        return alphaInt + rgb
    }

    private fun getBitmapShader(isOn: Boolean): BitmapShader? {
        return if (isOn) {
            shaderOn
        } else {
            shaderOff
        }
    }

    /**
     * 是否打开状态，动画播放过程中返回打开关系
     */
    fun isChecked(): Boolean {
        return checked
    }

    /**
     * 设置当前状态，会直接设置checked属性
     * @param state 目标状态
     * @see setChecked
     */
    fun setState(state: Int) {
        // Only the final states update checked; turning states leave it as it was.
        if (!checked && state == STATE_ON) {
            checked = true
        } else if (checked && state == STATE_OFF) {
            checked = false
        }
        // The previous state must be recorded before overwriting, or calcBTranslate cannot tell
        // the transition.
        lastState = this.state
        this.state = state
        // Progress is left untouched, so without a running animation the knob jumps straight to
        // its target.
        postInvalidate()
    }

    /**
     * 设置关闭/打开状态，经过动画变化到对应状态，会直接设置 checked 属性
     * @param state 状态，只能是 STATE_ON 和 STATE_OFF
     */
    @Synchronized
    fun setStateAnimated(state: Int) {
        // Turning states are rejected here; only the two rest states may be targets.
        if (state != STATE_ON && state != STATE_OFF) {
            return
        }
        if (state == STATE_ON && (lastState == STATE_OFF || lastState == STATE_TURNING_ON)) {
            flashProgress = 1f
        } else if (state == STATE_OFF && (lastState == STATE_ON || lastState == STATE_TURNING_OFF)) {
            flashProgress = 1f
        }
        // Always restarts the motion, even when the state does not change.
        moveProgress = 1f
        setState(state)
    }

    fun setCheckedAnimated(targetChecked: Boolean) {
        // checked changes at once and the state 300 ms later, so isChecked reports the target
        // during the delay. setState then finds checked already matching and leaves it.
        checked = targetChecked
        this.postDelayed({
            setStateAnimated(if (targetChecked) STATE_ON else STATE_OFF)
        }, 300)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.isAntiAlias = true
        // TURNING_OFF still counts as on, so the track keeps the on fill until the final state.
        val isOn = state == STATE_ON || state == STATE_TURNING_OFF
        paint.style = Paint.Style.FILL
        val shader = getBitmapShader(isOn)
        // setShader returns its argument, so null means no bitmap for this side; passing it also
        // clears the knob shader from the previous frame.
        if (paint.setShader(shader) == null) {
            paint.color = getTrackColor(isOn)
        }
        canvas.drawPath(trackPath, paint)
        // Decremented before use, so the first frame after setting 1 draws at 0.9; about ten
        // frames reach 0.
        flashProgress = if (flashProgress - 0.1f > 0) flashProgress - 0.1f else 0f
        moveProgress = if (moveProgress - 0.1f > 0) moveProgress - 0.1f else 0f
        interpolator.getInterpolation(flashProgress)
        val moveInter = interpolator.getInterpolation(moveProgress)
        canvas.save()
        val transX = calcBTranslate(moveInter)
        SoraLog.instance.debug("ToggleView btn transX : $transX")
        // The shadow is drawn offsetY lower than the knob, which gives it its drop.
        canvas.translate(transX, offsetY)
        // Turning states use the inverted progress, so their stretch grows as the motion ends.
        buildThumbPath(if (state == STATE_TURNING_OFF || state == STATE_TURNING_ON) 1 - moveInter else moveInter)
        if (showShadow) {
            paint.style = Paint.Style.FILL
            paint.color = -0xcccccd
            // The radial gradient replaces the color set above.
            paint.setShader(shadowShader)
            canvas.drawPath(thumbPath, paint)
        }
        paint.setShader(null)
        // Returns to the unshifted height so the knob sits above its shadow.
        canvas.translate(0f, -offsetY)
        // Shrinks the knob by 2% around a point inside the translated canvas.
        canvas.scale(0.98f, 0.98f, trackInner / 2, trackInner / 2)
        paint.style = Paint.Style.FILL
        shaderRound?.let { paint.setShader(it) } ?: paint.setColor(-1)
        canvas.drawPath(thumbPath, paint)
        // Schedules the next frame only while either progress is still running.
        if (flashProgress > 0.0f || moveProgress > 0.0f) {
            invalidate()
        }
    }

    /**
     * Takes the size from each spec whatever its mode, so wrap_content fills the available space.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
    }

    /**
     * Example with a 100x50 view: thumbSize 45.5, trackLeft 5.46, trackInner 34.58, shadowOffset
     * 4.32, bOnLeftX 59.96, offsetY 4.5, so the on knob translates by 54.5 and its right edge ends
     * at 94.54.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        SoraLog.instance.debug("ToggleView onSizeChanged $w , $h")
        viewWidth = w
        viewHeight = h
        top = 0f
        innerWidth = viewWidth - 0f
        left = 0f
        width = (viewWidth + 0f) / 1f
        thumbSize = (viewHeight + 0f) / 1f * 0.91f
        innerHeight = thumbSize - 0f
        centerX = (width + 0f) / 2f
        centerY = (thumbSize + 0f) / 2f
        offsetY = viewHeight - thumbSize
        trackLeft = thumbSize * 0.12f
        trackTop = thumbSize * 0.12f
        trackRight = thumbSize - thumbSize * 0.12f
        trackBottom = thumbSize - thumbSize * 0.12f
        trackInner = trackRight - trackLeft
        radius = ((thumbSize - 0f) / 2f) * 0.95f
        shadowOffset = radius * 0.2f
        // Leaves the same 0.12 inset on the right as trackLeft leaves on the left.
        bOnLeftX = innerWidth - trackInner - thumbSize * 0.12f
        bMidX = bOnLeftX - shadowOffset
        bOffLeftX = trackLeft
        // The stretch pushes only the knob's right side out, so on the off side it keeps its left
        // edge.
        bOffRightX = bOffLeftX
        // Track stadium: a left half-circle of diameter thumbSize at x 0 and a right one ending at
        // width, joined by close().
        val rectF = RectF(left, top, thumbSize, thumbSize)
        trackPath.reset()
        trackPath.arcTo(rectF, 90f, 180f)
        rectF.left = width - thumbSize
        rectF.right = width
        trackPath.arcTo(rectF, 270f, 180f)
        trackPath.close()
        thumbRect.left = trackLeft
        thumbRect.right = trackRight
        thumbRect.top = trackTop
        thumbRect.bottom = trackBottom
        // Black-to-transparent gradient of the knob's radius, used to fill the shadow.
        shadowShader = RadialGradient(
            trackInner / 2f,
            trackInner / 2f,
            trackInner / 2f,
            -0x1000000,
            0,
            Shader.TileMode.CLAMP
        )
        // Track bitmaps are sized to the track bounds and the knob bitmap to thumbRect, then
        // rebuilt on every size change.
        drawableOn?.toBitmap(width.toInt(), thumbSize.toInt(), Bitmap.Config.ARGB_8888)?.let {
            shaderOn = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        drawableOff?.toBitmap(width.toInt(), thumbSize.toInt(), Bitmap.Config.ARGB_8888)?.let {
            shaderOff = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        drawableRound?.toBitmap(
            thumbRect.width().toInt(),
            thumbRect.height().toInt(),
            Bitmap.Config.ARGB_8888
        )?.let {
            shaderRound = BitmapShader(it, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
    }

    /**
     * Taps are handled only at rest, and only when one of the two progresses is zero.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if ((state == STATE_ON || state == STATE_OFF) && flashProgress * moveProgress == 0f) {
            when (event.action) {
                // Claiming ACTION_DOWN makes the ACTION_UP arrive here.
                MotionEvent.ACTION_DOWN -> {
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    if (!isEnabled) {
                        onEnableListener?.invoke(this)
                        return super.onTouchEvent(event)
                    }

                    // setState sets lastState to the rest state again before entering the turning
                    // state.
                    lastState = state
                    when (state) {
                        STATE_OFF -> {
                            setState(STATE_TURNING_ON)
                        }
                        STATE_ON -> {
                            setState(STATE_TURNING_OFF)
                        }
                    }
                    moveProgress = 1f
                    invalidate()
                    // The turning state is replaced in the same call, so onDraw sees only the
                    // final state with the turning state as lastState, a difference of 2 or -2.
                    when (state) {
                        STATE_TURNING_ON -> {
                            setStateAnimated(STATE_ON)
                        }
                        STATE_TURNING_OFF -> {
                            setStateAnimated(STATE_OFF)
                        }
                    }
                    // By now checked already holds the new value.
                    onCheckedChangeListener?.invoke(this, checked)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * No animation unless one is already running; from off, the difference 3 with progress 0 lands
     * on bOnLeftX directly.
     */
    fun setChecked(targetChecked: Boolean) {
        setState(if (targetChecked) STATE_ON else STATE_OFF)
    }

    /**
     * Disables the view and the dimming it would cause, so every tap reports the current and
     * opposite value to listener instead of toggling; changing the state is left to the caller.
     */
    fun setPreCheckChangeListener(listener: (v: ToggleView, cur: Boolean, target: Boolean) -> Unit) {
        this.isEnabled = false
        colorAlphaEnable = false
        onEnableListener = {
            listener(this, checked, !checked)
        }
    }

    companion object {
        const val DEFAULT_COLOR_ON = Color.YELLOW
        const val DEFAULT_COLOR_OFF = Color.WHITE
        /**
         * calcBTranslate relies on these values through their differences, so renumbering them
         * changes which path the knob takes.
         */
        const val STATE_OFF = 1
        const val STATE_TURNING_ON = 2
        const val STATE_TURNING_OFF = 3
        const val STATE_ON = 4
    }

    /**
     * Runs after all property initializers above, so the attribute values are not overwritten by
     * the defaults.
     */
    init {
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ToggleView)
        try {
            colorOn = typedArray.getColor(R.styleable.ToggleView_color_on, DEFAULT_COLOR_ON)
            colorOff = typedArray.getColor(R.styleable.ToggleView_color_off, DEFAULT_COLOR_OFF)
            showShadow = typedArray.getBoolean(R.styleable.ToggleView_showShadow, true)
            drawableOn = typedArray.getDrawable(R.styleable.ToggleView_drawable_on)
            drawableOff = typedArray.getDrawable(R.styleable.ToggleView_drawable_off)
            drawableRound = typedArray.getDrawable(R.styleable.ToggleView_drawable_round)
            checked = typedArray.getBoolean(R.styleable.ToggleView_checked, false)
            this.state = if (checked) STATE_ON else STATE_OFF
        } finally {
            typedArray.recycle()
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Only checked is saved; state is rebuilt from it on restore.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = ToggleViewSavedState(superState)
        savedState.isChecked = checked
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any other Parcelable type returns early without being passed to super.
        val savedState = state as? ToggleViewSavedState ?: return
        super.onRestoreInstanceState(savedState.superState)
        checked = savedState.isChecked
        this.state = if (checked) STATE_ON else STATE_OFF
    }

    class ToggleViewSavedState : BaseSavedState {
        var isChecked = false

        constructor(parcelable: Parcelable?) : super(parcelable)
        /**
         * Reads in the order writeToParcel writes: the base state first, then the flag, which
         * defaults to false if not a Boolean.
         */
        constructor(parcel: Parcel) : super(parcel) {
            isChecked = parcel.readValue(null) as? Boolean ?: false
        }

        override fun toString(): String {
            return ("MiHoYo.ToggleView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " checked=" + isChecked + "}")
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeValue(isChecked)
        }

        companion object {
            /**
             * Exposed as a static field named CREATOR, which Parcelable requires.
             */
            @JvmField
            val CREATOR = object: Parcelable.Creator<ToggleViewSavedState> {
                override fun createFromParcel(parcel: Parcel): ToggleViewSavedState {
                    return ToggleViewSavedState(parcel)
                }

                override fun newArray(size: Int): Array<ToggleViewSavedState?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }
}
