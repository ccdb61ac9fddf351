/*
 * Draws text with an outline: when the stroke is on, each frame draws the text twice. The first
 * pass draws the text as a stroke in the outline color and width, and the second fills it in the
 * normal text colors on top. Width and color come from the StrokeTextView XML attributes or the
 * setters, and each setter repaints the view.
 */
package com.landaren.zennorio.commonlib.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.landaren.zennorio.commonlib.R

class StrokeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
  private val paint = Paint().apply {
    style = Paint.Style.STROKE
    strokeWidth = 4f
    color = Color.BLACK
    isAntiAlias = true
  }

  private var strokeWidth: Float = 4f

  private var strokeColor: Int = Color.BLACK

  private var strokeEnable: Boolean = true

  /**
   * This only runs when XML attributes are given, and any attribute that is missing keeps the
   * default of 4 pixels or black.
   */
  init {
    attrs?.let {
      val typedArray = context.obtainStyledAttributes(it, R.styleable.StrokeTextView, 0, 0)
      strokeWidth = typedArray.getDimension(R.styleable.StrokeTextView_strokeWidth, strokeWidth)
      strokeColor = typedArray.getColor(R.styleable.StrokeTextView_strokeColor, strokeColor)
      paint.strokeWidth = strokeWidth
      paint.color = strokeColor
      typedArray.recycle()
    }
  }

  fun setStrokeWidth(width: Float) {
    strokeWidth = width
    paint.strokeWidth = width
    invalidate()
  }

  fun setStrokeColor(color: Int) {
    strokeColor = color
    paint.color = color
    invalidate()
  }

  fun setStrokeEnable(enable: Boolean) {
    strokeEnable = enable
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    if (strokeEnable) {
      // 使用 TextView 自身的文字画笔先绘制描边
      val textPaint = getPaint()
      // The whole color state list is kept so the fill pass gets back the text's own per-state
      // colors, not a single color.
      val textColor = textColors

      textPaint.style = Paint.Style.STROKE
      textPaint.strokeWidth = strokeWidth
      setTextColor(strokeColor)
      super.onDraw(canvas)

      // The style has to go back to FILL before the last super.onDraw, or the fill pass would also
      // draw only an outline.
      textPaint.style = Paint.Style.FILL
      setTextColor(textColor)
    }
    super.onDraw(canvas)
  }
}
