/*
 * Replacement span that draws nothing and returns `height` from getSize as its width, so the text
 * it covers becomes that many pixels of blank space.
 */
package app.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

//不绘制任何内容，只占用固定宽度的空白span
class FixedHeightSpan(private val height: Int) : ReplacementSpan() {
    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return height
    }

}
