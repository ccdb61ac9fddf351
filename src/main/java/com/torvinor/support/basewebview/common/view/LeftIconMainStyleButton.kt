/*
 * Button that centers its left compound drawable and its text as one block by recomputing the
 * horizontal padding before each draw.
 */
package com.torvinor.support.basewebview.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import com.torvinor.support.base.view.MainStyleButton
import kotlin.math.max

@SuppressLint("AppCompatCustomView")
class LeftIconMainStyleButton @JvmOverloads constructor(context: Context) :
        MainStyleButton(context) {

    init {
        // 取消英文按钮大写
        isAllCaps = false
    }

    override fun onDraw(canvas: Canvas) {
        try {
            // 将左图与文字整体居中
            val drawable = compoundDrawables[0]
            drawable?.run {
                val imageWidth = drawable.intrinsicWidth
                val textWidth = paint.measureText(text.toString()) + compoundDrawablePadding
                val currentWidth = imageWidth + textWidth // 按钮总宽度
                // For example, width 300, icon 40 and text 90 plus padding 10 give (300 - 140) / 2
                // = 80 on each side; the value is clamped to 0 when the content is wider than the
                // button.
                val left = max(0, ((width - currentWidth) / 2).toInt())
                setPadding(left, 0, left, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDraw(canvas)
    }
}
