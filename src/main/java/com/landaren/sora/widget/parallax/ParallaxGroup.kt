/*
 * Lays out children larger than itself and slides them as the device tilts, giving a parallax
 * effect. Each child's FrameLayoutParams set how much bigger it is measured (scale weight) and
 * whether it stays centered or moves with or against the tilt (frame type). Between startSensor
 * and stopSensor, gravity readings flow through updateDeflection into the shared deflection pair,
 * which lays the children out again at once.
 */
package com.landaren.sora.widget.parallax

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.ViewGroup
import sensor.GravitySensorHelper
import widget.R

class ParallaxGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ViewGroup(context, attrs, defStyleAttr) {


    /**
     * Index 0 backs deflectionX and index 1 backs deflectionY; resetDeflection zeroes it directly.
     */
    private val deflections = FloatArray(2)

    /**
     * Created on first use, so calling stopSensor or resetDeflection before any start still builds
     * it.
     */
    private val gravitySensorHelper by lazy {
        GravitySensorHelper().apply {
            listener = GravitySensorHelper.ScaledGravityListener(object : GravitySensorHelper.GravityListener { override fun onGravityChanged(x: Float, y: Float) = updateDeflection(x, y) })
        }
    }

    /**
     * Read only in startSensor, so a change applies on the next start.
     */
    var sensorDelay: SensorDelay = SensorDelay.UI

    var deflectionX: Float
        get() = deflections[0]
        private set(value) {
            deflections[0] = value
        }
    var deflectionY: Float
        get() = deflections[1]
        private set(value) {
            deflections[1] = value
        }


    /**
     * Offsets stay in [-2 * maxTranslation, 0] so the oversized child always covers the group.
     * Example: width 1000 at weight 1.2 gives scaledWidth 1200 and maxTranslationX 100; FIXED puts
     * left at -100 (centered), SAME_DIRECTION with deflectionX 0.5 gives 100 * (0.5 - 1) = -50,
     * and REVERSE gives -150.
     */
    private fun layoutChildren() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val param = child.layoutParams as FrameLayoutParams
            val scaleWeight = param.scaleWeight
            val scaledWidth: Int = (width * scaleWeight).toInt()
            val scaledHeight: Int = (height * scaleWeight).toInt()
            val maxTranslationX = (( scaledWidth - width) * 0.5f).toInt()
            val maxTranslationY = (( scaledHeight - height) * 0.5f).toInt()
            var translationLeft = maxTranslationX * -1
            var translationTop = maxTranslationY * -1

            val frameType = param.frameType
            when(frameType) {
                FrameType.SAME_DIRECTION -> {
                    translationLeft = ((maxTranslationX * (clampValue(deflectionX, -1f ,1f) -1))).toInt()
                    translationTop = ((maxTranslationY * (clampValue(deflectionY, -1f ,1f) -1))).toInt()
                }
                FrameType.REVERSE -> {
                    translationLeft = ((maxTranslationX * (clampValue(deflectionX, -1f ,1f ) * -1 - 1))).toInt()
                    translationTop = ((maxTranslationY * (clampValue(deflectionY, -1f ,1f) * -1 - 1))).toInt()
                }
                else -> {}
            }

            if (translationLeft > 0) {
                translationLeft = 0
            }
            if (translationLeft < maxTranslationX * -2 ) {
                translationLeft = maxTranslationX * -2
            }

            if (translationTop > 0) {
                translationTop = 0
            }
            if (translationTop < maxTranslationY *-2) {
                translationTop = maxTranslationY *-2
            }

            // The right edge is left plus the scaled width, e.g. -50 + 1200 = 1150.
            child.layout(translationLeft, translationTop, scaledWidth + translationLeft ,scaledHeight + translationTop)
        }
    }

    /**
     * X is negated and Y is not. Children are placed directly without requestLayout; before the
     * group is sized, width and height are 0 and each child gets an empty frame.
     */
    fun updateDeflection(x: Float, y: Float) {
        deflectionX = -1f * x
        deflectionY = y
        layoutChildren()
    }

    fun clampValue(targetValue: Float, min: Float, max: Float): Float {
        return when {
            targetValue < min -> min
            targetValue > max -> max
            else -> targetValue
        }
    }

    /**
     * Only FrameLayoutParams pass, so other params are swapped through generateLayoutParams(p);
     * the casts in onMeasure and layoutChildren rely on this.
     */
    override fun checkLayoutParams(p: LayoutParams?) = (p is FrameLayoutParams)

    fun startSensor() {
        gravitySensorHelper.sensorDelay = sensorDelay.flag
        gravitySensorHelper.start(context)
    }

    fun stopSensor() {
        gravitySensorHelper.stop(context)
    }

    /**
     * Children keep their positions until the next reading or layout pass, since nothing lays them
     * out again here.
     */
    fun resetDeflection() {
        gravitySensorHelper.reset()
        deflections.indices.forEach {
            deflections[it] = 0f
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return FrameLayoutParams()
    }

    /**
     * Exceptions from stopping are only printed, so super still runs.
     */
    override fun onDetachedFromWindow() {
        try {
            stopSensor()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        super.onDetachedFromWindow()
    }

    @SuppressLint("CustomViewStyleable")
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        val par = FrameLayoutParams()
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ParallaxGroup_Layout)
            // XML children default to SAME_DIRECTION and weight 1.2, unlike the FIXED and 1 of
            // params built in code; the attribute value is used as an enum ordinal.
            par.frameType = FrameType.values()[
                typedArray.getInt(R.styleable.ParallaxGroup_Layout_layout_frameType, FrameType.SAME_DIRECTION.ordinal)
            ]
            par.scaleWeight = typedArray.getFloat(R.styleable.ParallaxGroup_Layout_layout_scaleWeight, 1.2f)
            typedArray.recycle()
        }
        return par
    }

    // The converted params are not used; a default instance is always returned.
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        if (p != null) {
            FrameLayoutParams.from(p)
        }
        return FrameLayoutParams()
    }

    /**
     * 已经做了非负操作
     */
    class FrameLayoutParams : LayoutParams {

        var frameType: FrameType = FrameType.FIXED

        /**
         * Values below 1 become 1, so maxTranslationX and maxTranslationY are never negative.
         */
        var scaleWeight: Float = 1f
        set(value) {
            field = if (value < 1f) 1f else value
        }

        /**
         * These zero sizes are never read; onMeasure sizes children from the group's size and the
         * scale weight.
         */
        constructor() : super(0,0)

        companion object {
            // Sources that are not FrameLayoutParams yield the defaults FIXED and 1.
            fun from(layoutParams: LayoutParams) : FrameLayoutParams {
                return FrameLayoutParams().apply {
                    if (layoutParams is FrameLayoutParams) {
                        frameType = layoutParams.frameType
                        scaleWeight = layoutParams.scaleWeight
                    }
                }
            }
        }
    }

    enum class FrameType {
        FIXED,
        SAME_DIRECTION,
        REVERSE
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
       layoutChildren()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // With any unspecified dimension the group reports 0 by 0 and measures no children.
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(0, 0)
            return
        }

        // AT_MOST sizes are taken in full, like EXACTLY. Each child is measured exactly at the
        // scaled size, e.g. 1000 by 800 at weight 1.2 gives 1200 by 960.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val param = child.layoutParams as FrameLayoutParams

            val scaleWeight = param.scaleWeight
            val realWidth = (width * scaleWeight).toInt()
            val realHeight = (height * scaleWeight).toInt()
            child.measure(
                MeasureSpec.makeMeasureSpec(realWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(width, height)
    }

    /**
     * Each entry carries the SensorManager delay constant handed to the sensor helper.
     */
    enum class SensorDelay (val flag: Int)  {
        FASTEST(SensorManager.SENSOR_DELAY_FASTEST),
        GAME(SensorManager.SENSOR_DELAY_GAME),
        UI(SensorManager.SENSOR_DELAY_UI),
        NORMAL(SensorManager.SENSOR_DELAY_NORMAL)
    }
}
