/*
 * Draws a bitmap-based on/off switch: a rounded track with a round thumb that slides between two
 * end points. Drawables or colors from XML are turned into bitmaps sized in onSizeChanged, and
 * onDraw picks the on or off pair by the checked state. A click goes through toggle into
 * setChecked, which stores the state and notifies the listener. It then either animates thumbX
 * from where it is or jumps it to the end point. Bitmaps are created only in onSizeChanged, so the
 * view must be laid out before it draws.
 */
package com.landaren.zennorio.commonlib.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.graphics.drawable.toBitmap
import com.landaren.zennorio.commonlib.R

class ToggleViewV2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  interface OnCheckedChangeListener {
    fun onCheckedChanged(toggleView: ToggleViewV2, oldChecked: Boolean, newChecked: Boolean)
  }

  /**
   * These are set only by createBitmaps, and reading them before the first onSizeChanged throws
   * because they are lateinit.
   */
  private lateinit var trackBitmapOn: Bitmap
  private lateinit var trackBitmapOff: Bitmap
  private lateinit var thumbBitmapOn: Bitmap
  private lateinit var thumbBitmapOff: Bitmap

  // 尺寸与位置参数
  private var width = 0f
  private var height = 0f
  private var thumbRadius = 0f
  private var trackRadius = 0f
  private val trackRect = RectF()

  // 动画相关
  private var thumbX = 0f // 当前X坐标（一直作为滑块圆心实时位置）
  private var centerY = 0f // 圆心Y坐标（固定为轨道中心）
  private var offThumbX = 0f // 关闭状态X坐标
  private var onThumbX = 0f // 开启状态X坐标
  private var animator: ValueAnimator? = null
  private var unusedOffset = 0f // 未使用区域宽度（左侧和右侧相同）
  private var animationDuration = DEFAULT_DURATION

  // 绘图工具
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val clipPath = Path() // 用于圆角裁剪的Path

  // 自定义属性
  private var thumbRatio = DEFAULT_THUMB_RATIO
  private var checked = false
  private var trackOnDrawable: Drawable? = null
  private var trackOffDrawable: Drawable? = null
  private var thumbOnDrawable: Drawable? = null
  private var thumbOffDrawable: Drawable? = null
  private var trackCornerRadius = 0f

  // 监听器
  private var listener: OnCheckedChangeListener? = null

  init {
    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleViewV2)
    try {
      checked = typedArray.getBoolean(R.styleable.ToggleViewV2_tv_checked, false)
      trackOnDrawable = loadDrawable(typedArray, R.styleable.ToggleViewV2_tv_track_on)
      trackOffDrawable = loadDrawable(typedArray, R.styleable.ToggleViewV2_tv_track_off)
      thumbOnDrawable = loadDrawable(typedArray, R.styleable.ToggleViewV2_tv_thumb_on)
      thumbOffDrawable = loadDrawable(typedArray, R.styleable.ToggleViewV2_tv_thumb_off)
      animationDuration =
          typedArray.getInt(R.styleable.ToggleViewV2_tv_animation_duration, DEFAULT_DURATION)
      trackCornerRadius = typedArray.getDimension(R.styleable.ToggleViewV2_tv_track_corner_radius, 0F)
      // The ratio is clamped to 0.5..1, so the thumb diameter is between half and all of the view
      // height.
      thumbRatio = typedArray.getFloat(R.styleable.ToggleViewV2_tv_thumb_ratio, DEFAULT_THUMB_RATIO)
          .coerceIn(0.5f, 1f)
    } finally {
      typedArray.recycle()
    }

    setOnClickListener { toggle() }

    paint.style = Paint.Style.FILL
  }

  /**
   * Returns the drawable for a drawable reference and a ColorDrawable for a color value. It
   * returns null when the attribute is absent or the color is 0, which is fully transparent.
   */
  private fun loadDrawable(typedArray: TypedArray, index: Int): Drawable? {
    return if (typedArray.hasValue(index)) {
      when {
        typedArray.getDrawable(index) != null -> typedArray.getDrawable(index)
        typedArray.getColor(index, 0) != 0 -> ColorDrawable(typedArray.getColor(index, 0))
        else -> null
      }
    } else null
  }

  // Drawable转Bitmap，无Drawable时返回空白Bitmap
  private fun drawableToBitmap(drawable: Drawable?, width: Int, height: Int): Bitmap {
    // A missing drawable gives an empty transparent bitmap of the same size, so that part draws
    // nothing.
    return drawable?.toBitmap(width, height, Bitmap.Config.ARGB_8888)
        ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    width = getWidth().toFloat()
    height = getHeight().toFloat()
    // A positive corner radius from XML wins; otherwise the track is a pill whose radius is half
    // the height.
    trackRadius = if (trackCornerRadius > 0) trackCornerRadius else height / 2f
    trackRect.set(0f, 0f, width, height)
    thumbRadius = height * thumbRatio / 2.0f
    centerY = height / 2f
    // For example, height 40 and ratio 0.8 give thumbRadius 16 and unusedOffset 4, so offThumbX is
    // 20 and, for width 80, onThumbX is 60. The thumb then keeps the same 4-pixel gap to the top,
    // the bottom and each end.
    unusedOffset = (height - thumbRadius * 2) / 2f
    offThumbX = thumbRadius + unusedOffset
    onThumbX = width - thumbRadius - unusedOffset
    // The end points move with the size, so the thumb is reset to the rest position of the current
    // state.
    thumbX = if (checked) onThumbX else offThumbX
    createBitmaps()
  }

  /**
   * Bitmap creation needs sizes of at least 1 pixel, so the view and the thumb diameter must not
   * come out as 0 here.
   */
  private fun createBitmaps() {
    trackBitmapOn = drawableToBitmap(trackOnDrawable, width.toInt(), height.toInt())
    trackBitmapOff = drawableToBitmap(trackOffDrawable, width.toInt(), height.toInt())
    thumbBitmapOn =
        drawableToBitmap(thumbOnDrawable, (thumbRadius * 2).toInt(), (thumbRadius * 2).toInt())
    thumbBitmapOff =
        drawableToBitmap(thumbOffDrawable, (thumbRadius * 2).toInt(), (thumbRadius * 2).toInt())
  }

  private fun drawTrack(canvas: Canvas) {
    clipPath.reset()
    clipPath.addRoundRect(trackRect, trackRadius, trackRadius, Path.Direction.CW)
    // The clip is never restored, so the thumb drawn after it is also clipped to the rounded
    // track.
    canvas.clipPath(clipPath)
    val currentBitmap = if (checked) trackBitmapOn else trackBitmapOff
    // A null source rect scales the whole bitmap into trackRect.
    canvas.drawBitmap(currentBitmap, null, trackRect, paint)
  }

  // 绘制滑块：以当前圆心位置和滑块半径确定绘制区域
  private fun drawThumb(canvas: Canvas) {
    // The thumb bitmap switches to the new state at once, while its position may still be
    // animating.
    val currentThumb = if (checked) thumbBitmapOn else thumbBitmapOff
    canvas.drawBitmap(
        currentThumb, null,
        RectF(
            thumbX - thumbRadius,
            centerY - thumbRadius,
            thumbX + thumbRadius,
            centerY + thumbRadius
        ),
        paint
    )
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    drawTrack(canvas)
    drawThumb(canvas)
  }

  fun isChecked() = checked

  fun setChecked(newValue: Boolean, animate: Boolean = true, notifyListener: Boolean = true) {
    // Setting the same value returns early, with no listener call and no animation.
    if (checked == newValue) return
    val oldValue = checked
    checked = newValue
    // The listener runs before the thumb moves, so isChecked already returns the new value inside
    // it.
    if (notifyListener) {
      listener?.onCheckedChanged(this, oldValue, newValue)
    }
    if (animate) {
      startToggleAnimation()
    } else {
      // 直接设置终点位置
      animator?.cancel()
      thumbX = if (checked) onThumbX else offThumbX
      invalidate()
    }
  }

  // 从当前位置动画移动到目标状态的位置
  private fun startToggleAnimation() {
    // Starting from the current thumbX lets a change made mid-animation continue from where the
    // thumb is instead of jumping.
    val startThumbX = thumbX // 动画起点为当前位置
    val endThumbX = if (checked) onThumbX else offThumbX // 终点在可用范围内

    // Cancelling first keeps the old update listener from writing thumbX alongside the new one.
    animator?.cancel()
    animator = ValueAnimator.ofFloat(startThumbX, endThumbX).apply {
      duration = animationDuration.toLong()
      interpolator = AccelerateDecelerateInterpolator()
      addUpdateListener { animation ->
        thumbX = animation.animatedValue as Float // 实时更新位置
        invalidate()
      }
      start()
    }
  }

  private fun toggle() {
    // Clicks made while an animation is running are ignored.
    if (animator?.isRunning == true) return
    setChecked(!checked, true)
  }

  fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
    this.listener = listener
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Cancelling stops updates after detach, and the thumb snaps to its end point so it is in
    // place when drawn again.
    animator?.cancel()
    thumbX = if (checked) onThumbX else offThumbX
  }

  companion object {
    const val DEFAULT_DURATION = 300
    const val DEFAULT_THUMB_RATIO = 0.8f
  }
}
