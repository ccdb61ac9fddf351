/*
 * Forces each line the span covers to a fixed pixel height by rescaling the font metrics.
 */
package app.widget

import android.graphics.Paint
import android.text.style.LineHeightSpan

class LineHeightAdjustSpan(private val lineHeight: Int) : LineHeightSpan {//线条span，能固定文本行高
    override fun chooseHeight(text: CharSequence?, start: Int, end: Int, spanstartv: Int, v: Int, fm: Paint.FontMetricsInt?) {
        val originHeight = fm!!.descent - fm.ascent
        if (originHeight <= 0) return
        // Example: lineHeight 60, ascent -40 and descent 10 give a scale of 1.2, so descent
        // becomes 12 and ascent becomes -48.
        val lineHeightScale = lineHeight * 1.0f / originHeight
        fm.descent = Math.round(fm.descent * lineHeightScale)
        fm.ascent = fm.descent - lineHeight
    }
}
